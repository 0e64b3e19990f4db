package com.landevex.app.data.repository;

import com.landevex.app.data.db.BaseDao;
import com.landevex.app.data.db.ChatMessageDao;
import com.landevex.app.data.db.po.ChatMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.f.k;

public class ChatMessageRepository extends BaseDao<ChatMessage> {

    /**
     * Deletes every message with this conversationId. Failures are printed and swallowed, so
     * callers cannot tell whether rows were removed.
     */
    public void deleteList(long conversationId) {
        try {
            manager
                .getWritableSession()
                .getChatMessageDao()
                .queryBuilder()
                .a(ChatMessageDao.Properties.ConversationId.a(conversationId))
                .e()
                .c();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public ChatMessage getById(long id) {
        return queryById(id, ChatMessage.class);
    }

    /**
     * page and pageSize below 1 become 1. Page 2 with pageSize 30 starts after 30 rows. Returns an
     * empty list, never null, on error.
     */
    public List<ChatMessage> getList(long conversationId, int page, int pageSize) {
        List<ChatMessage> returnList = null;

        try {
            int loadPage = page;
            if (loadPage < 1) {
                loadPage = 1;
            }

            int loadSize = pageSize;
            if (loadSize < 1) {
                loadSize = 1;
            }

            ChatMessageDao dao = (ChatMessageDao) manager.getReadableSession().getChatMessageDao();
            k<ChatMessage> qb = dao.queryBuilder();
            qb.a(ChatMessageDao.Properties.ConversationId.a(conversationId))
                    .b(ChatMessageDao.Properties.CreateTime)
                    .b((loadPage - 1) * loadSize)
                    .a(loadSize);

            returnList = qb.g();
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
            ChatMessageDao dao = (ChatMessageDao) manager.getReadableSession().getChatMessageDao();
            k<ChatMessage> qb = dao.queryBuilder();
            // LocalUid and SenderUid both match localUid, so only messages the local user sent in
            // this conversation are counted. Errors yield 0.
            qb.a(ChatMessageDao.Properties.LocalUid.a(localUid))
                    .a(ChatMessageDao.Properties.SenderUid.a(localUid))
                    .a(ChatMessageDao.Properties.ConversationId.a(conversationId));
            count = qb.o();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return count;
    }

    /**
     * Returns the first match after ordering by CreateTime, or null. Exceptions are not caught
     * here.
     */
    public ChatMessage getByMsgId(String msgId) {
        ChatMessageDao dao = (ChatMessageDao)manager.getReadableSession().getChatMessageDao();
        k<ChatMessage> qb = dao.queryBuilder();
        qb.a(ChatMessageDao.Properties.MsgId.a(msgId))
                .b(ChatMessageDao.Properties.CreateTime);
        List<ChatMessage> items = qb.g();
        if(items.size() > 0) {
            return items.get(0);
        } else {
            return null;
        }
    }

}
