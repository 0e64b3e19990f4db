/*
 * Stores and reads back private chat through the conversation and message repositories on a real
 * local database under Robolectric, with DbManager freshly initialised before each test and closed
 * after it. Two helpers build the data in the app's order: conversationWith finds or creates a
 * conversation for a uid pair, and receive saves a message and then re-saves its conversation. The
 * tests then check newest-first ordering, 1-based paging, per-user and per-pair unread totals,
 * deletion of one conversation, and reading data kept across an upgrade from the previous schema
 * version.
 */
package com.landevex.app.data.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.landevex.app.data.db.DaoMaster;
import com.landevex.app.data.db.DbManager;
import com.landevex.app.data.db.po.ChatMessage;
import com.landevex.app.data.db.po.Conversation;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Private chat as PrivateChatPresenter stores it: a conversation found by uid pair or created, the
 * message saved with the conversation's id, then the conversation saved again with that message as
 * its last and one more unread. The lists come back newest first, a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatStoreTest {
    /**
     * The signed-in uid whose conversations are listed; rows made for any other local uid, such as
     * 999, must stay out of its lists and totals.
     */
    private static final long ME = 100L;
    private ConversationRepository conversations;
    private ChatMessageRepository messages;

    @Before
    public void open() {
        // Static state outlives an earlier test class's application: start from a closed database.
        DbManager.getInstance().closeDataBase();
        DbManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The repositories are created only after init, and the schema test keeps using these same
        // instances after it reopens the database.
        conversations = RepositoryFactory.createConversationRepository();
        messages = RepositoryFactory.createChatMessageRepository();
    }

    @After
    public void close() {
        DbManager.getInstance().closeDataBase();
    }

    /**
     * Returns the stored conversation for the pair when there is one, leaving its times untouched;
     * only a new conversation gets createTime and lastUpdateTime set to now. receive reads
     * c.getId() straight after this, so it relies on insertOrUpdate leaving the new key on c.
     */
    private Conversation conversationWith(long localUid, long otherUid, long now) {
        Conversation c = conversations.getByUidPair(localUid, otherUid);
        if (c == null) {
            c = new Conversation();
            c.setLocalUid(localUid);
            c.setOtherUid(otherUid);
            c.setCreateTime(now);
            c.setLastUpdateTime(now);
            conversations.insertOrUpdate(c);
        }
        return c;
    }

    /**
     * The message is saved before the conversation is updated so that m has an id to record as
     * lastMsgId. createTime orders messages within a chat and now orders the conversations, so the
     * two clocks are independent. For example, receive(ME, 201, "b", 2000, 10) gives the 201
     * conversation one unread message and lastUpdateTime 10.
     */
    private Conversation receive(long localUid, long from, String text, long createTime, long now) {
        Conversation c = conversationWith(localUid, from, now);
        ChatMessage m = new ChatMessage();
        m.setConversationId(c.getId());
        m.setSenderUid(from);
        m.setLocalUid(localUid);
        m.setContent(text);
        m.setCreateTime(createTime);
        messages.insertOrUpdate(m);
        c.setLastMsgId(m.getId());
        c.setUnreadCount(c.getUnreadCount() + 1);
        c.setLastUpdateTime(now);
        conversations.insertOrUpdate(c);
        return c;
    }

    /**
     * Returns List<Object> so the result compares equal to Arrays.<Object>asList of the expected
     * strings.
     */
    private static List<Object> contents(List<ChatMessage> list) {
        List<Object> out = new ArrayList<>();
        for (ChatMessage m : list) out.add(m.getContent());
        return out;
    }

    /**
     * otherUid values come back boxed as Long, which is why the expected lists use 203L rather
     * than 203.
     */
    private static List<Object> others(List<Conversation> list) {
        List<Object> out = new ArrayList<>();
        for (Conversation c : list) out.add(c.getOtherUid());
        return out;
    }

    @Test
    public void storedChatIsListedBackNewestFirst() {
        // Conversation 201 ends with messages b(2000), a(1000), c(3000) and lastUpdateTime 40; 202
        // is updated at 20 and 203 at 50.
        Conversation a = receive(ME, 201, "b", 2000, 10);
        receive(ME, 202, "x", 1500, 20);
        receive(ME, 201, "a", 1000, 30);
        receive(ME, 201, "c", 3000, 40);
        receive(ME, 203, "y", 500, 50);
        // A second conversation with the same other uid 201 but local uid 999, so its message must
        // not appear in ME's lists.
        receive(999, 201, "other user's", 4000, 60);
        conversationWith(ME, 204, 70); // opened, nothing sent yet: not listed

        // Page 1 of size 20 holds all three messages ordered by createTime descending: c 3000, b
        // 2000, a 1000.
        List<ChatMessage> chat = messages.getList(a.getId(), 1, 20);
        assertEquals(3, chat.size());
        assertEquals(java.util.Arrays.<Object>asList("c", "b", "a"), contents(chat));
        assertEquals(java.util.Arrays.<Object>asList("c", "b"), contents(messages.getList(a.getId(), 1, 2)));
        // Pages are 1-based: page 2 of size 2 skips c and b and leaves only a.
        assertEquals(java.util.Arrays.<Object>asList("a"), contents(messages.getList(a.getId(), 2, 2)));

        // Ordered by lastUpdateTime descending: 203 (50), 201 (40), 202 (20); 204 would come first
        // at 70 if an empty conversation were listed.
        assertEquals(java.util.Arrays.<Object>asList(203L, 201L, 202L), others(conversations.getList(ME, 1, 20)));
        assertEquals(java.util.Arrays.<Object>asList(202L), others(conversations.getList(ME, 2, 2)));
        Conversation stored = conversations.getById(a.getId());
        assertEquals(3, stored.getUnreadCount());
        assertEquals("c", messages.getById(stored.getLastMsgId()).getContent());
        // 5 = 3 for 201 plus one each for 202 and 203; the conversation under uid 999 does not
        // count, and 204 holds none.
        assertEquals(5, conversations.getUnReadCount(ME));
        assertEquals(3, conversations.getUnReadCount(ME, 201));
    }

    /** Opening a chat clears its unread count; deleting it drops its messages and no others. */
    @Test
    public void readAndDeletedConversationsLeaveTheRestAlone() {
        Conversation a = receive(ME, 201, "a1", 1000, 10);
        receive(ME, 201, "a2", 2000, 20);
        Conversation b = receive(ME, 202, "b1", 1500, 30);

        // Reloaded from storage and saved with unread 0, as when the chat is opened; the total
        // falls from 3 to 1, leaving only 202's message.
        Conversation opened = conversations.getById(a.getId());
        opened.setUnreadCount(0);
        conversations.insertOrUpdate(opened);
        assertEquals(1, conversations.getUnReadCount(ME));
        assertEquals(0, conversations.getUnReadCount(ME, 201));

        // Messages are deleted by conversation id first, then the conversation row itself; the
        // remaining asserts check that 202's conversation and message are untouched.
        messages.deleteList(a.getId());
        conversations.delete(conversations.getById(a.getId()));
        assertTrue(messages.getList(a.getId(), 1, 20).isEmpty());
        assertEquals(java.util.Arrays.<Object>asList(202L), others(conversations.getList(ME, 1, 20)));
        assertEquals(java.util.Arrays.<Object>asList("b1"), contents(messages.getList(b.getId(), 1, 20)));
        assertNotNull(conversations.getByUidPair(ME, 202L));
    }

    /** An app update (an older schema version, a table from before a column was added) keeps the chat. */
    @Test
    public void chatSurvivesASchemaUpgrade() {
        Conversation a = receive(ME, 201, "a1", 1000, 10);
        receive(ME, 201, "a2", 2000, 20);
        Database db = DbManager.getInstance().getWritableSession().getDatabase();
        // Recreates the table as it was before RELATIVE_IDENTITY existed, keeping the two stored
        // rows.
        db.execSQL("ALTER TABLE ChatMessage DROP COLUMN RELATIVE_IDENTITY");
        // With user_version one below SCHEMA_VERSION, the next init opens the file as the previous
        // schema version.
        db.execSQL("PRAGMA user_version = " + (DaoMaster.SCHEMA_VERSION - 1));
        DbManager.getInstance().closeDataBase();
        DbManager.getInstance().init(RuntimeEnvironment.getApplication());

        // Both stored messages survive the reopen, still newest first, and the conversation keeps
        // its unread count of 2.
        assertEquals(java.util.Arrays.<Object>asList("a2", "a1"), contents(messages.getList(a.getId(), 1, 20)));
        assertEquals(java.util.Arrays.<Object>asList(201L), others(conversations.getList(ME, 1, 20)));
        assertEquals(2, conversations.getUnReadCount(ME, 201));
        // A write after the upgrade must work too: at createTime 3000 the new message is the
        // newest and fills a page of size 1.
        receive(ME, 201, "a3", 3000, 30);
        assertEquals("a3", messages.getList(a.getId(), 1, 1).get(0).getContent());
    }
}
