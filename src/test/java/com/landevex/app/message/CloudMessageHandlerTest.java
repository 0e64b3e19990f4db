/*
 * Feeds push payloads to AliMessageReceiver.onMessage the way the push SDK delivers them, with
 * push Base64-encoding a JSON array of entries, then checks what lands in the conversation and
 * message repositories, the chat logic's unread total and the events posted on EventBus. setUp
 * leaves only the application's listener on the CloudMessageHandler singleton and saves a login
 * for ME, so stored rows belong to uid 100. The test object itself subscribes to ChatMessageEvent
 * and FeedNewMsgCountEvent and collects them in arrival order. The tests cover a single text
 * message, per-entry acceptance rules inside one array, and gifts, a feed notice and an
 * undecodable payload.
 */
package com.landevex.app.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.landevex.app.LandevexApplication;
import com.landevex.app.NewProcessApplication;
import com.landevex.app.data.db.DbManager;
import com.landevex.app.data.db.po.ChatMessage;
import com.landevex.app.data.db.po.Conversation;
import com.landevex.app.data.net.auth.AuthManager;
import com.landevex.app.data.repository.ChatMessageRepository;
import com.landevex.app.data.repository.ConversationRepository;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.event.ChatMessageEvent;
import com.landevex.app.event.FeedNewMsgCountEvent;
import com.landevex.app.logic.LogicFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Pushed messages as the push SDK hands them to AliMessageReceiver (Base64 of a JSON array of
 * {baseType, subType, msg}): CloudMessageHandler types them and the application's
 * AppMessageListener stores private chat in the local database, counts it unread and posts
 * ChatMessageEvent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class CloudMessageHandlerTest {
    /**
     * The uid saved as signed in; stored messages must carry it as localUid, and gifts count only
     * when it is their receiver.
     */
    private static final long ME = 100L;

    /**
     * JUnit makes a new instance for each test, so the list starts empty in each one.
     */
    private final List<Object> events = new ArrayList<>();
    private Context context;
    private ConversationRepository conversations;
    private ChatMessageRepository messages;

    /**
     * Public, and named onEvent, so that this EventBus version finds it when the test registers
     * itself.
     */
    public void onEvent(ChatMessageEvent event) {
        events.add(event);
    }

    public void onEvent(FeedNewMsgCountEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Robolectric keeps static singletons across tests: only this app's listener stays (the
        // application resets the sign-in store as a new process would).
        CloudMessageHandler.getInstance().clearAllListeners();
        CloudMessageHandler.getInstance().addListener(((LandevexApplication) context).appMessageListener);
        // The uid given here becomes the local uid of the stored conversations and messages, as
        // asserted in the first test.
        AuthManager.getInstance(context).saveAuthInfo("token", ME);
        conversations = RepositoryFactory.createConversationRepository();
        messages = RepositoryFactory.createChatMessageRepository();
        // Registered last, after the listener is in place, and unregistered in tearDown before the
        // database is closed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        DbManager.getInstance().closeDataBase();
    }

    private void push(String jsonArray) {
        // The JSON is encoded as UTF-8 and then as Base64 with NO_WRAP, so the content has no line
        // breaks. onMessage is called directly on a new receiver, and the asserts that follow
        // expect storage to be finished when it returns.
        CPushMessage message = new CPushMessage();
        message.setContent(android.util.Base64.encodeToString(jsonArray.getBytes(Charset.forName("UTF-8")),
                android.util.Base64.NO_WRAP));
        new AliMessageReceiver().onMessage(context, message);
    }

    /**
     * Places the fields inside msg, so chat(1, "\"a\":1") yields
     * {"baseType":2,"subType":1,"msg":{"a":1}}.
     */
    private static String chat(int subType, String fields) {
        return "{\"baseType\":2,\"subType\":" + subType + ",\"msg\":{" + fields + "}}";
    }

    private int unread() {
        return LogicFactory.getChatLogic(context).getUnReadMessageCount();
    }

    @Test
    public void pushedChatMessageIsStoredAndCountedUnread() {
        // A single subType 1 entry from sender 201; the sender's nickname and the text must be
        // copied onto the conversation, and the msgId and createTime onto the message.
        push("[" + chat(1, "\"conversationId\":555,\"msgId\":\"p1\",\"senderUid\":201,\"senderNickname\":\"小红\","
                + "\"senderAvatarUrl\":\"http://img/201.png\",\"content\":\"在吗\",\"createTime\":1000,\"identity\":11") + "]");

        Conversation conversation = conversations.getByUidPair(ME, 201L);
        assertEquals(1, conversation.getUnreadCount());
        assertEquals("小红", conversation.getOtherNickname());
        assertEquals("在吗", conversation.getLastMsgTips());
        List<ChatMessage> stored = messages.getList(conversation.getId(), 1, 20);
        assertEquals(1, stored.size());
        ChatMessage message = stored.get(0);
        assertEquals("p1", message.getMsgId());
        assertEquals("在吗", message.getContent());
        assertEquals(201L, message.getSenderUid());
        assertEquals(ME, message.getLocalUid());
        assertEquals(1000L, message.getCreateTime());
        // The conversation's lastMsgId must be the id the message was stored under.
        assertEquals(conversation.getLastMsgId(), (long) message.getId());
        assertEquals(1, unread());

        // Exactly one event, a ChatMessageEvent naming the other uid and the stored message.
        assertEquals(1, events.size());
        ChatMessageEvent event = (ChatMessageEvent) events.get(0);
        assertEquals(201L, event.otherUid);
        assertEquals(message.getId(), event.chatMsg.getId());
    }

    /**
     * One sender keeps one conversation and each message counts once; the subType decides the
     * content type; a text reply carrying the user's own words (formerContent) stores them first,
     * as sent by the user, without counting them; an entry without a sender or conversation, or of
     * an unknown subType, is stored nowhere, and entries after a bad one still go through.
     */
    @Test
    public void chatRulesPerEntry() {
        // Seven entries. Entry 1 is text from 201, and entries 2 to 5 are dropped for sender 0,
        // conversation 0, subType 6 and a missing subType. Entry 6 is a subType 2 image from 201,
        // whose msg contentType 1 is overridden, and entry 7 is 202's answer carrying
        // formerContent.
        push("[" + chat(1, "\"conversationId\":555,\"senderUid\":201,\"content\":\"a\",\"createTime\":1000") + ","
                + chat(1, "\"conversationId\":555,\"senderUid\":0,\"content\":\"no sender\"") + ","
                + chat(1, "\"conversationId\":0,\"senderUid\":203,\"content\":\"no conversation\"") + ","
                + chat(6, "\"conversationId\":555,\"senderUid\":204,\"content\":\"unknown subType\"") + ","
                + "{\"baseType\":2,\"msg\":{\"conversationId\":555,\"senderUid\":205}},"
                + chat(2, "\"conversationId\":555,\"senderUid\":201,\"contentType\":1,\"createTime\":2000,"
                + "\"resourceInfo\":{\"resourceType\":1,\"resourceUrl\":\"http://img/p.jpg\",\"width\":30,\"height\":40}") + ","
                + chat(1, "\"conversationId\":556,\"senderUid\":202,\"content\":\"答案\",\"formerContent\":\"我的问题\",\"createTime\":9000")
                + "]");

        Conversation first = conversations.getByUidPair(ME, 201L);
        // 2 unread from entries 1 and 6; the image is the last message, so its notice is the
        // conversation's tips.
        assertEquals(2, first.getUnreadCount());
        assertEquals("给你发送了1条图片", first.getLastMsgTips());
        List<ChatMessage> firstMessages = messages.getList(first.getId(), 1, 20);
        assertEquals(2, firstMessages.size());
        // The image comes first because its createTime of 2000 is later than the text's 1000;
        // stored contentType 2 comes from subType 2, not from the contentType field in msg.
        ChatMessage image = firstMessages.get(0);
        assertEquals(2, image.getContentType());
        assertEquals("http://img/p.jpg", image.getResourceUrl());
        assertEquals(30, image.getResourceWidth());
        assertEquals(40, image.getResourceHeight());

        Conversation second = conversations.getByUidPair(ME, 202L);
        // Only the answer counts as unread, while the user's own question is stored as sent by ME
        // with createTime 4000, before the answer's 9000, so it lists second.
        assertEquals(1, second.getUnreadCount());
        List<ChatMessage> secondMessages = messages.getList(second.getId(), 1, 20);
        assertEquals(2, secondMessages.size());
        assertEquals("答案", secondMessages.get(0).getContent());
        assertEquals(202L, secondMessages.get(0).getSenderUid());
        assertEquals("我的问题", secondMessages.get(1).getContent());
        assertEquals(ME, secondMessages.get(1).getSenderUid());
        assertEquals(4000L, secondMessages.get(1).getCreateTime());

        // 204 carried subType 6 and 205 no subType; 203 carried conversation 0. None of the three
        // gets a conversation.
        for (long uid : new long[]{203, 204, 205}) {
            assertNull(conversations.getByUidPair(ME, uid));
        }
        // 3 = the two messages counted for 201 plus the one for 202, which matches the three
        // events posted.
        assertEquals(3, unread());
        assertEquals(3, events.size());
    }

    /**
     * Gifts are chat only when sent in a chat (bizType "message") to the signed-in user; they are
     * stored as gift messages of the giver's conversation. A feed notice counts one new item.
     * A payload that is not Base64 JSON is dropped whole.
     */
    @Test
    public void giftsAndFeedNotices() {
        // Not Base64 JSON, so nothing is stored or posted; the next push must still be handled.
        push("not a push payload");
        // Four entries: a gift from 301 to ME in a chat, a gift to receiver 999, a gift with
        // bizType "live", and a baseType 1, subType 14 feed notice with an empty msg.
        push("[{\"baseType\":1,\"subType\":3,\"msg\":{\"uid\":301,\"receiverUid\":" + ME + ",\"bizType\":\"message\","
                + "\"nickName\":\"送礼人\",\"giftName\":\"玫瑰\",\"giftImgUrl\":\"http://img/rose.png\",\"num\":3}},"
                + "{\"baseType\":1,\"subType\":3,\"msg\":{\"uid\":302,\"receiverUid\":999,\"bizType\":\"message\",\"giftName\":\"x\"}},"
                + "{\"baseType\":1,\"subType\":3,\"msg\":{\"uid\":303,\"receiverUid\":" + ME + ",\"bizType\":\"live\",\"giftName\":\"x\"}},"
                + "{\"baseType\":1,\"subType\":14,\"msg\":{}}]");

        Conversation gift = conversations.getByUidPair(ME, 301L);
        assertEquals(1, gift.getUnreadCount());
        assertEquals("给你发送了1条礼物", gift.getLastMsgTips());
        ChatMessage message = messages.getById(gift.getLastMsgId());
        // 101 is the gift content type; resourceName holds giftName and resourceCount holds num.
        assertEquals(101, message.getContentType());
        assertEquals("玫瑰", message.getResourceName());
        assertEquals(3, message.getResourceCount());
        assertNull(conversations.getByUidPair(ME, 302L));
        assertNull(conversations.getByUidPair(ME, 303L));

        // Events arrive in array order: the ChatMessageEvent for 301's gift, then one
        // FeedNewMsgCountEvent with count 1; the dropped gifts and the undecodable push post none.
        assertEquals(2, events.size());
        assertEquals(301L, ((ChatMessageEvent) events.get(0)).otherUid);
        assertEquals(1, ((FeedNewMsgCountEvent) events.get(1)).count);
    }
}
