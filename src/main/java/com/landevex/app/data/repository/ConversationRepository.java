/*
 * Reads Conversation rows for a local user: by key, by conversation id with or without the local
 * uid, by a local and other uid pair, a page of conversations that already have a last message,
 * and summed unread counts. Lookups returning one row give the first match or null and catch and
 * print query exceptions; getUnReadCount does not catch them.
 */
package com.landevex.app.data.repository;

import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.ConversationDao;
import com.landevex.app.data.db.po.Conversation;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ConversationRepository extends BaseDao<Conversation> {

    public Conversation getById(long id) {
        return this.queryByKey(id, Conversation.class);
    }

    public Conversation getByConversationIdAndLocalUid(long conversationId, long localUid) {
        List<Conversation> conversations = null;
        try {
            ConversationDao dao = manager
                .getReadableSession()
                .getConversationDao();
            QueryBuilder<Conversation> qb = dao.queryBuilder();
            // Passing both conditions to one where call joins them with AND, the same as two
            // chained where calls.
            qb.where(ConversationDao.Properties.ConversationId.eq(conversationId),
                ConversationDao.Properties.LocalUid.eq(localUid));
            conversations = qb.list();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (conversations != null && conversations.size() > 0) {
            return conversations.get(0);
        } else {
            return null;
        }
    }

    public Conversation getByConversationId(long conversationId) {
        // Ids of zero or below return null without touching the database.
        if(conversationId <= 0) return null;
        List<Conversation> conversations = null;
        try {
            ConversationDao dao = manager
                .getReadableSession()
                .getConversationDao();
            QueryBuilder<Conversation> qb = dao.queryBuilder();
            qb.where(ConversationDao.Properties.ConversationId.eq(conversationId));
            conversations = qb.list();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (conversations != null && conversations.size() > 0) {
            return conversations.get(0);
        } else {
            return null;
        }
    }

    /**
     * Sums unreadCount over the local user's conversations; for example, rows holding 2, 0 and 5
     * give 7, the zero row being dropped by the UnreadCount > 0 condition.
     */
    public int getUnReadCount(long localUid, long otherUid) {
        int count = 0;

        ConversationDao dao = manager
            .getReadableSession()
            .getConversationDao();
        QueryBuilder<Conversation> qb = dao.queryBuilder();
        qb.where(ConversationDao.Properties.LocalUid.eq(localUid));

        // An otherUid of 0 or below means every partner; only a positive value narrows the sum to
        // one partner.
        if(otherUid > 0) {
            qb.where(ConversationDao.Properties.OtherUid.eq(otherUid));
        }

        qb.where(ConversationDao.Properties.UnreadCount.gt(0));

        List<Conversation> items = qb.list();
        if(items != null) {
            for (Conversation item : items) {
                count += item.unreadCount;
            }
        }

        return count;
    }

    public int getUnReadCount(long localUid) {
        // 0 fails the otherUid > 0 check, so this sums unread counts over all of the user's
        // conversations.
        return this.getUnReadCount(localUid, 0l);
    }

    /**
     * First row for this local and other uid pair, or null when none match or the query throws.
     */
    public Conversation getByUidPair(Long localUid, Long otherUid) {
        List<Conversation> conversations = null;
        try {
            ConversationDao dao = manager
                .getReadableSession()
                .getConversationDao();
            QueryBuilder<Conversation> qb = dao.queryBuilder();
            qb.where(ConversationDao.Properties.LocalUid.eq(localUid),
                ConversationDao.Properties.OtherUid.eq(otherUid));
            conversations = qb.list();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (conversations != null && conversations.size() > 0) {
            return conversations.get(0);
        } else {
            return null;
        }
    }

    public List<Conversation> getList(Long localUid, int page, int pageSize) {
        List<Conversation> returnList = null;

        try {

            // Page and pageSize below 1 are raised to 1, as in the other paged queries here.
            int loadPage = page;
            if (loadPage < 1) {
                loadPage = 1;
            }

            int loadSize = pageSize;
            if (loadSize < 1) {
                loadSize = 1;
            }

            ConversationDao dao = manager.getReadableSession().getConversationDao();
            QueryBuilder<Conversation> qb = dao.queryBuilder();
            // LastMsgId > 0 leaves out conversations that have no message yet; sorted by latest
            // update, page 2 with pageSize 15 skips the first 15 rows.
            qb.where(ConversationDao.Properties.LocalUid.eq(localUid),
                    ConversationDao.Properties.LastMsgId.gt(0))
                .orderDesc(ConversationDao.Properties.LastUpdateTime)
                .offset((loadPage - 1) * loadSize)
                .limit(loadSize);

            returnList = qb.list();
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        if (returnList == null) {
            returnList = new ArrayList<>();
        }

        return returnList;
    }

}
