/*
 * Stores and reads chat messages per conversation: deleting every message of one conversation,
 * paging them newest CreateTime first, counting those the local user sent, and finding one by
 * msgId. deleteList, getList and countSendByLocalUid catch and print exceptions and then do
 * nothing, return an empty list or return 0; getByMsgId lets exceptions reach the caller.
 */
package com.landevex.app.data.repository;

import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.ChatMessageDao;
import com.landevex.app.data.db.po.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ChatMessageRepository extends BaseDao<ChatMessage> {

    public void deleteList(long conversationId) {
        try {
            // A bulk DELETE runs for the conversation without detaching entities, so ChatMessage
            // objects already cached in the session stay cached even though their rows are gone.
            manager
                .getWritableSession()
                .getChatMessageDao()
                .queryBuilder()
                .where(ChatMessageDao.Properties.ConversationId.eq(conversationId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ChatMessage getById(long id) {
        return queryById(id, ChatMessage.class);
    }

    public List<ChatMessage> getList(long conversationId, int page, int pageSize) {
        List<ChatMessage> returnList = null;

        try {
            // Page and pageSize below 1 are raised to 1 so the offset stays at zero or above.
            int loadPage = page;
            if (loadPage < 1) {
                loadPage = 1;
            }

            int loadSize = pageSize;
            if (loadSize < 1) {
                loadSize = 1;
            }

            ChatMessageDao dao = manager.getReadableSession().getChatMessageDao();
            QueryBuilder<ChatMessage> qb = dao.queryBuilder();
            // Newest first: page 1 holds the latest loadSize messages and higher pages go back in
            // time; for example, page 2 with size 20 gives messages 21 to 40 counted from the
            // newest.
            qb.where(ChatMessageDao.Properties.ConversationId.eq(conversationId))
                    .orderDesc(ChatMessageDao.Properties.CreateTime)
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

    public long countSendByLocalUid(long localUid, long conversationId) {
        long count = 0;
        try {
            ChatMessageDao dao = manager.getReadableSession().getChatMessageDao();
            QueryBuilder<ChatMessage> qb = dao.queryBuilder();
            // LocalUid and SenderUid are both matched against localUid, so only messages the local
            // user sent in this conversation, within that user's own rows, are counted.
            qb.where(ChatMessageDao.Properties.LocalUid.eq(localUid))
                    .where(ChatMessageDao.Properties.SenderUid.eq(localUid))
                    .where(ChatMessageDao.Properties.ConversationId.eq(conversationId));
            count = qb.count();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return count;
    }

    /**
     * When several rows share a msgId, the one with the latest CreateTime is returned; null when
     * none match.
     */
    public ChatMessage getByMsgId(String msgId) {
        ChatMessageDao dao = manager.getReadableSession().getChatMessageDao();
        QueryBuilder<ChatMessage> qb = dao.queryBuilder();
        qb.where(ChatMessageDao.Properties.MsgId.eq(msgId))
                .orderDesc(ChatMessageDao.Properties.CreateTime);
        List<ChatMessage> items = qb.list();
        if(items.size() > 0) {
            return items.get(0);
        } else {
            return null;
        }
    }

}
