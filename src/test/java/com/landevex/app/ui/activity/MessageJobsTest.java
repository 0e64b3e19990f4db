/*
 * Exercises the message features end to end. B uses the app on this device through HomeActivity
 * and the screens it opens. A, and in some tests C, are OtherDevice accounts that call the shared
 * ApiServer and are checked in its Store. Sends, pushes and uploads finish asynchronously, so each
 * step is followed by await on a Callable until the app's data or the Store reaches the expected
 * state, and settle runs pending UI work in between. Screens only start their uploads; runUpload
 * runs them by building ChatService. Rows and labels are found by their text through viewWithText
 * and rowWithText. Each test registers its own phone numbers.
 */
package com.landevex.app.ui.activity;

import static com.landevex.app.AppDriver.await;
import static com.landevex.app.AppDriver.settle;
import static com.landevex.app.AppDriver.startHome;
import static com.landevex.app.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ContextMenu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.data.db.po.ChatMessage;
import com.landevex.app.data.db.po.Conversation;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.model.MediaFile;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.data.entity.CallInviteEntity;
import com.landevex.app.logic.CallInviteLogic;
import com.landevex.app.message.entity.CallInviteMsg;
import com.landevex.app.presentation.presenter.CallInvitePresenter;
import com.landevex.app.presentation.presenter.SysMessagePresenter;
import com.landevex.app.ui.activity.message.GroupMsgListActivity;
import com.landevex.app.ui.activity.message.SendGroupMsgActivity;
import com.landevex.app.view.ICallInviteView;
import com.landevex.app.service.ChatService;
import com.landevex.app.ui.activity.common.PickupMediaActivity;
import com.landevex.app.ui.activity.message.SysMsgListActivity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;
import stubserver.OtherDevice;
import stubserver.Store;

/**
 * The message jobs with two accounts: A calls the API from another device, B uses the app on this
 * device (signed in, so the push stand-in hands B's pushes to the app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class MessageJobsTest {
    /**
     * The server and its Store live for the whole class, so it is the separate phone numbers of
     * each test that keep their accounts and messages apart.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("landevex.api.host", ApiServer.start());
        // Other test runs on this machine share the broker: keep these uids apart from theirs.
        OtherDevice.skipUids();
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void privateChatBothWays() throws Exception {
        // B starts on home, then A sends two texts and an image. The image's URL comes from A's
        // own file upload and goes into the resource JSON that send passes through.
        HomeActivity home = startAsB("13700000001");
        final long b = localUid();
        OtherDevice a = OtherDevice.register("13700000002", "小红");
        // In send, the third argument is chatMsgType (1 here for text, 2 for the image below), and
        // a price of −1 sends the message without a lock.
        send(a, b, 1, "在吗", -1, null);
        send(a, b, 1, "晚上有空吗", -1, null);
        String url = a.call("POST", "file/upload", "type", "image", "name", "p.png", "data", "iVBORw0KGgo=")
                .get("data").getAsString();
        send(a, b, 2, "", -1, "{\"resourceType\":1,\"resourceUrl\":\"" + url + "\",\"width\":30,\"height\":40}");
        // Pushes arrive asynchronously, so the test polls the chat logic's unread count until it
        // reaches 3 before it checks the home badge.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return LogicFactory.getChatLogic(RuntimeEnvironment.getApplication()).getUnReadMessageCount() == 3;
            }
        });
        TextView badge = (TextView) home.findViewById(R.id.iv_message_remind);
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", badge.getText().toString());

        // The messages tab lists the conversation with its last message and unread count.
        home.findViewById(R.id.layout_tab_channel).performClick();
        settle();
        // The conversation row is found through A's nickname. Its last-message text is the image
        // summary 给你发送了1条图片, and its unread count is 3.
        View row = rowWithText(home.getWindow().getDecorView(), "小红");
        assertNotNull(row);
        assertNotNull(viewWithText(row, "给你发送了1条图片"));
        assertNotNull(viewWithText(row, "3"));

        // Robolectric only records the intent that the click starts, so the chat is built from
        // that intent. Opening it marks the messages read: the unread count drops to 0 and the
        // home badge hides.
        row.performClick();
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(PrivateChatActivity.class.getName(), open.getComponent().getClassName());
        PrivateChatActivity chat = Robolectric.buildActivity(PrivateChatActivity.class, open).setup().get();
        settle();
        assertNotNull(viewWithText(chat.getWindow().getDecorView(), "在吗"));
        assertNotNull(viewWithText(chat.getWindow().getDecorView(), "晚上有空吗"));
        assertEquals(0, LogicFactory.getChatLogic(RuntimeEnvironment.getApplication()).getUnReadMessageCount());
        assertEquals(View.GONE, badge.getVisibility());

        // An empty text is not sent; B's answer is stored on the server.
        chat.etMessage.setText("");
        // With empty text, doSendMessage stops at the no-content toast and nothing reaches the
        // server.
        chat.doSendMessage();
        assertEquals(chat.getString(R.string.private_chat_tips_no_content), ShadowToast.getTextOfLatestToast());
        // A takes messages from angels only (refused with the buy-VIP dialog), then from the users
        // A follows (refused with the server's word) until A follows B.
        final Store store = ApiServer.store();
        final long aUid = a.account.uid;
        // A first accepts messages only from angels, so B's send brings up the need-VIP dialog.
        // After the switch to followers, the server's refusal text comes back as a toast. At that
        // point the Store holds nothing from B to A.
        a.call("POST", "account/setChatAuthoritySetting", "settingType", "chatMsg", "settingValue", "angel");
        chat.etMessage.setText("在的");
        chat.doSendMessage();
        settle();
        assertEquals(chat.getString(R.string.dialog_private_chat_need_vip),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        a.call("POST", "account/setChatAuthoritySetting", "settingType", "chatMsg", "settingValue", "follower");
        chat.etMessage.setText("在的");
        chat.doSendMessage();
        settle();
        assertEquals("对方只接受关注的人的私信", ShadowToast.getTextOfLatestToast());
        assertEquals(0, store.messagesFrom(b, aUid).size());
        // Once A follows B, the same send goes through. The await polls the Store until B's
        // message is there.
        OtherDevice.follow(aUid, b);
        chat.etMessage.setText("我在");
        chat.doSendMessage();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return store.messagesFrom(b, aUid).size() == 1;
            }
        });
        settle();
        assertEquals("我在", store.messagesFrom(b, aUid).get(0).content);
        // A's three messages are stored in send order, so index 2 is the image, carrying the
        // uploaded URL.
        assertEquals(3, store.messagesFrom(aUid, b).size());
        assertEquals(url, store.messagesFrom(aUid, b).get(2).resourceUrl);
        assertNotNull(viewWithText(chat.getWindow().getDecorView(), "我在"));
        // The local conversation's last-message text now follows B's reply.
        assertEquals("我在", RepositoryFactory.createConversationRepository().getByUidPair(b, aUid).getLastMsgTips());

        // Clearing the conversation (its row's menu) empties it.
        chat.finish();
        settle();
        // The conversation id is read before deletion so that its messages can still be looked up
        // afterwards. contextMenuOf builds the menu that the row's long press opens, and item 0 is
        // the entry that the delete-success toast confirms.
        final long conversationId = RepositoryFactory.createConversationRepository().getByUidPair(b, aUid).getId();
        RoboMenu menu = contextMenuOf(rowWithText(home.getWindow().getDecorView(), "小红"));
        ((RoboMenuItem) menu.getItem(0)).click();
        settle();
        assertEquals(home.getString(R.string.conversation_tips_delete_success), ShadowToast.getTextOfLatestToast());
        // After deletion, the conversation and its messages are gone locally, the row leaves the
        // list, and the empty-list image shows.
        assertNull(RepositoryFactory.createConversationRepository().getByUidPair(b, aUid));
        assertEquals(0, RepositoryFactory.createChatMessageRepository().getList(conversationId, 1, 10).size());
        assertNull(rowWithText(home.getWindow().getDecorView(), "小红"));
        assertEquals(View.VISIBLE, home.findViewById(R.id.iv_no_message).getVisibility());
    }


    /**
     * A user B follows goes live: B's messages tab shows them on top, and no longer once the live
     * has ended and the list is pulled to refresh. The live of a user B does not follow is not shown.
     */
    @Test
    public void followedUserLiveOnTheMessagesTab() throws Exception {
        HomeActivity home = startAsB("13700000061");
        OtherDevice a = OtherDevice.register("13700000062", "小红");
        OtherDevice c = OtherDevice.register("13700000063", "路人");
        // follow(x, y) makes x a follower of y, as in the chat test where A follows B. So here B
        // follows A, and nobody follows C, whose live must not be shown.
        OtherDevice.follow(localUid(), a.account.uid);
        String liveId = goLive(a);
        goLive(c);
        home.findViewById(R.id.layout_tab_channel).performClick();
        settle();
        // The messages list is reached as a sibling of the empty-message image inside the same
        // parent, without looking up the tab's fragment.
        SuperRecyclerView tab = (SuperRecyclerView) ((View) home.findViewById(R.id.iv_no_message).getParent())
                .findViewById(R.id.rv_item_list);
        assertNotNull(viewWithText(tab, "小红"));
        assertNull(viewWithText(tab, "路人"));

        // Ending A's live through its id answers status 0. Pulling the list to refresh must then
        // drop A from the tab.
        assertEquals(0, a.call("POST", "live/" + liveId + "/over").get("status").getAsInt());
        tab.setRefreshing(true);
        settle();
        assertNull(viewWithText(tab, "小红"));
    }

    /** A locked image shows its price and unlocks once, paid from B's coins; refused when short. */
    @Test
    public void lockedMessageUnlocksOnceAndIsRefusedWhenCoinsAreShort() throws Exception {
        HomeActivity home = startAsB("13700000011");
        final long b = localUid();
        final Store store = ApiServer.store();
        // B's 30 coins cover the 20-coin image but not the 50-coin one after it: 30 − 20 leaves
        // 10, and 10 is less than 50.
        store.account(b).coin = 30;
        OtherDevice a = OtherDevice.register("13700000012", "小红");
        String url = a.call("POST", "file/upload", "type", "image", "name", "p.png", "data", "iVBORw0KGgo=")
                .get("data").getAsString();
        // Two locked images from A, priced 20 and 50. The Store keeps them in send order, which
        // gives their msgIds. Locally, a locked message is kept without its URL.
        send(a, b, 2, "", 20, "{\"resourceType\":1,\"resourceUrl\":\"" + url + "\"}");
        send(a, b, 2, "", 50, "{\"resourceType\":1,\"resourceUrl\":\"" + url + "\"}");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return LogicFactory.getChatLogic(RuntimeEnvironment.getApplication()).getUnReadMessageCount() == 2;
            }
        });
        final String cheap = store.messagesFrom(a.account.uid, b).get(0).msgId;
        String dear = store.messagesFrom(a.account.uid, b).get(1).msgId;
        assertNull(RepositoryFactory.createChatMessageRepository().getByMsgId(cheap).getResourceUrl());

        // From a user page, as the app opens a chat.
        Navigator.getInstance().gotoPrivateChat(home, 0, a.account.uid, "小红", null);
        PrivateChatActivity chat = Robolectric.buildActivity(PrivateChatActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        // The 20-coin row is found by its price text. Its lock opens the unlock dialog, which must
        // show the price formatted through super_vip_coin_unit.
        rowWithText(chat.getWindow().getDecorView(), "20金币").findViewById(R.id.iv_lock).performClick();
        Dialog unlock = ShadowDialog.getLatestDialog();
        assertNotNull(viewWithText(unlock.getWindow().getDecorView(), chat.getString(R.string.super_vip_coin_unit, 20)));
        unlock.findViewById(R.id.unlock).performClick();
        // After the unlock, the local unlockPrice becomes −1 and the URL is filled in. B pays 20
        // (30 → 10) and A gains 20 gems.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return RepositoryFactory.createChatMessageRepository().getByMsgId(cheap).getUnlockPrice() == -1;
            }
        });
        assertEquals(url, RepositoryFactory.createChatMessageRepository().getByMsgId(cheap).getResourceUrl());
        assertEquals(10, store.account(b).coin);
        assertEquals(20, a.account.gem);

        // Unlocked once: asked again (B's other device) it answers the image and charges nothing.
        JsonObject again = OtherDevice.of(b).call("POST", "message/chatMsgUnlock", "msgId", cheap);
        assertEquals(url, again.getAsJsonObject("data").getAsJsonObject("resourceInfo").get("resourceUrl").getAsString());
        assertEquals(10, store.account(b).coin);

        // 50 coins with 10: refused with the code's recharge dialog, still locked.
        rowWithText(chat.getWindow().getDecorView(), "50金币").findViewById(R.id.iv_lock).performClick();
        settle();
        // With 10 coins, the 50-coin unlock is refused. The await waits until a newer dialog
        // replaces the unlock dialog. That dialog must be showing, while the coins and the local
        // price of 50 stay unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.unlock).performClick();
        final Dialog asked = ShadowDialog.getLatestDialog();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != asked;
            }
        });
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(10, store.account(b).coin);
        assertEquals(50, RepositoryFactory.createChatMessageRepository().getByMsgId(dear).getUnlockPrice());
    }


    /**
     * B sends a locked image from the chat (picked, priced in the price dialog, uploaded); A
     * unlocks it; B is told by a system notice, listed in the system messages.
     */
    @Test
    public void pricedImageFromTheChatAndTheSystemNoticeOfItsUnlock() throws Exception {
        HomeActivity home = startAsB("13700000021");
        final long b = localUid();
        final Store store = ApiServer.store();
        OtherDevice a = OtherDevice.register("13700000022", "小红");
        // A needs coins for the 20-coin unlock later: 100 − 20 leaves the 80 checked below.
        a.account.coin = 100;
        Navigator.getInstance().gotoPrivateChat(home, 0, a.account.uid, "小红", null);
        PrivateChatActivity chat = Robolectric.buildActivity(PrivateChatActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        settle();

        // The image button starts the picker for a result. The test answers it with a temporary
        // PNG wrapped as a MediaFile, in the form the picker returns.
        chat.findViewById(R.id.rl_send_img).performClick();
        Intent pick = Shadows.shadowOf(chat).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(PickupMediaActivity.EXTRA_KEY_MEDIA_FILE, pngFile()));
        settle();
        // The price choice shows in a popup window. Index 2 must read 20金币 before it is selected,
        // because the send below takes the selected price.
        View priceDialog = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Spinner prices = (Spinner) priceDialog.findViewById(R.id.sp_price);
        assertEquals("20金币", prices.getItemAtPosition(2));
        prices.setSelection(2);
        settle();
        priceDialog.findViewById(R.id.btn_send).performClick();
        // The send only starts ChatService. runUpload runs it, and after that the Store must hold
        // one message from B to A.
        runUpload();
        final long aUid = a.account.uid;
        await(new Callable<Boolean>() {
            public Boolean call() {
                return store.messagesFrom(b, aUid).size() == 1;
            }
        });
        Store.Message sent = store.messagesFrom(b, aUid).get(0);
        assertEquals(20, sent.unlockPrice);
        // The uploaded file is kept under the server's files/ path, so the message's URL starts
        // with baseUrl followed by files/.
        assertTrue(sent.resourceUrl.startsWith(ApiServer.baseUrl() + "files/"));

        // A unlocks through the API and gets the same URL. A goes from 100 to 80 coins and B gains
        // 20 gems. The notice of the unlock then reaches the app, and SysMessagePresenter's unread
        // count becomes 1.
        JsonObject unlocked = a.call("POST", "message/chatMsgUnlock", "msgId", sent.msgId);
        assertEquals(sent.resourceUrl, unlocked.getAsJsonObject("data").getAsJsonObject("resourceInfo").get("resourceUrl").getAsString());
        assertEquals(80, a.account.coin);
        assertEquals(20, store.account(b).gem);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return SysMessagePresenter.getUnreadCount() == 1;
            }
        });
        chat.finish();
        // The profile tab's system messages entry shows the unread count and opens the list.
        home.findViewById(R.id.layout_tab_mine).performClick();
        // The mine tab's system-messages entry shows the count 1, and tapping it starts
        // SysMsgListActivity, which is built from that intent.
        settle();
        View profile = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.layout_tab_mine)).getView();
        assertEquals("1", ((TextView) profile.findViewById(R.id.tv_unread_count)).getText().toString());
        profile.findViewById(R.id.ll_sys_msg).performClick();
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(SysMsgListActivity.class.getName(), open.getComponent().getClassName());
        SysMsgListActivity list = Robolectric.buildActivity(SysMsgListActivity.class, open).setup().get();
        settle();
        // The list shows the unlock notice, and showing it brings the unread count back to 0.
        assertNotNull(viewWithText(list.getWindow().getDecorView(), "解锁了你的图片，收入20金币"));
        assertEquals(0, SysMessagePresenter.getUnreadCount());
        // A notice is handed out once.
        assertEquals(0, OtherDevice.of(b).call("POST", "notification/sysList").getAsJsonObject("data")
                .getAsJsonArray("list").size());
    }


    /**
     * B sends a group message (an image with words) to the followers: each follower gets it by
     * push as a chat message; B's messages tab shows the group conversation and its list. Without
     * an image nothing is sent, as the code checks.
     */
    @Test
    public void groupMessageReachesTheFollowers() throws Exception {
        HomeActivity home = startAsB("13700000031");
        final long b = localUid();
        final Store store = ApiServer.store();
        final OtherDevice a = OtherDevice.register("13700000032", "小红");
        final OtherDevice c = OtherDevice.register("13700000033", "小刚");
        // A third user registers without following B, so only A and C are expected to receive the
        // group message.
        OtherDevice.register("13700000034", "路人");
        OtherDevice.follow(a.account.uid, b);
        OtherDevice.follow(c.account.uid, b);

        Navigator.getInstance().gotoSendGroupMessage(home, 0);
        SendGroupMsgActivity compose = Robolectric.buildActivity(SendGroupMsgActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        // Sending before any image is picked stops at the no-media toast and starts no upload.
        compose.findViewById(R.id.text_actionbar_right).performClick();
        assertEquals(compose.getString(R.string.private_chat_tips_no_media), ShadowToast.getTextOfLatestToast());
        settle();
        ((TextView) compose.findViewById(R.id.et_content)).setText("周末一起玩");
        compose.findViewById(R.id.iv_add).performClick();
        Intent pick = Shadows.shadowOf(compose).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(compose).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putExtra(PickupMediaActivity.EXTRA_KEY_MEDIA_FILE, pngFile()));
        settle();
        // With text and a picked image, sending starts the upload, which runUpload runs.
        // Afterwards each follower holds exactly one message from B with the text, type 2 and an
        // uploaded URL, and the compose screen is finishing.
        compose.findViewById(R.id.text_actionbar_right).performClick();
        runUpload();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return store.messagesFrom(b, a.account.uid).size() == 1 && store.messagesFrom(b, c.account.uid).size() == 1;
            }
        });
        Store.Message toA = store.messagesFrom(b, a.account.uid).get(0);
        assertEquals("周末一起玩", toA.content);
        assertEquals(2, toA.chatMsgType);
        assertTrue(toA.resourceUrl.startsWith(ApiServer.baseUrl() + "files/"));
        settle();
        assertTrue(compose.isFinishing());

        home.findViewById(R.id.layout_tab_channel).performClick();
        settle();
        // The group conversation row is found by its title string. Its last-message text reads
        // 群发了1张图片, and tapping it opens GroupMsgListActivity, which shows the text.
        View row = rowWithText(home.getWindow().getDecorView(), home.getString(R.string.group_message_conversation_title));
        assertNotNull(viewWithText(row, "群发了1张图片"));
        row.performClick();
        Intent open = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(GroupMsgListActivity.class.getName(), open.getComponent().getClassName());
        GroupMsgListActivity list = Robolectric.buildActivity(GroupMsgListActivity.class, open).setup().get();
        settle();
        assertNotNull(viewWithText(list.getWindow().getDecorView(), "周末一起玩"));
    }

    /**
     * A call invite goes to the followers once a day (B follows A and is told by push), and its
     * text goes on the broadcast list; B's own invite starts from the server's default text.
     */
    @Test
    public void callInviteToFollowersOnceADay() throws Exception {
        startAsB("13700000041");
        long b = localUid();
        OtherDevice a = OtherDevice.register("13700000042", "小红");
        // B follows A, so A's notice to followers reaches B. The list is read once before the
        // push. The await then adds up what each later read returns until exactly one message has
        // been gathered.
        OtherDevice.follow(b, a.account.uid);
        CallInviteLogic.getCallInviteMsgList();
        assertEquals(0, a.call("POST", "user/pushNoticeToFollowers", "content", "有人聊天吗").get("status").getAsInt());
        final List<CallInviteMsg> told = new java.util.ArrayList<>();
        await(new Callable<Boolean>() {
            public Boolean call() {
                told.addAll(CallInviteLogic.getCallInviteMsgList().getList());
                return told.size() == 1;
            }
        });
        assertEquals("有人聊天吗", told.get(0).content);
        assertEquals(a.account.uid, told.get(0).uid);
        // The broadcast list holds the sender's nickname and the text, joined by a full-width
        // colon.
        assertEquals("小红：有人聊天吗", a.call("GET", "api/broadcast", "size", "10").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsString());

        // The presenter reports to InviteView, which records each callback as a string. Each await
        // waits for one more entry: first the default text, then the first push, then the second
        // push on the same day.
        final InviteView view = new InviteView();
        CallInvitePresenter presenter = new CallInvitePresenter(view);
        presenter.executeGetDefaultNoticeContent();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.calls.size() == 1;
            }
        });
        presenter.executeSendCallInvite("今晚有空");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.calls.size() == 2;
            }
        });
        presenter.executeSendCallInvite("再来一次");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.calls.size() == 3;
            }
        });
        // The second invite on the same day is refused through onTodayAlreadyPushed with the
        // server's message, not reported as a failure.
        assertEquals("[text:我在线，快来找我聊天吧, pushed, already:今天已经发布过邀约了]", view.calls.toString());
    }

    /**
     * The push, default-text and error callbacks each add a prefixed entry. The list and rob
     * callbacks add nothing, so they never advance the awaits above.
     */
    static class InviteView implements ICallInviteView {
        final List<String> calls = new java.util.ArrayList<>();

        @Override public void showCallInviteList(List<CallInviteEntity> list, boolean hasMore, boolean clear) { }
        @Override public void onPushSuccess() { calls.add("pushed"); }
        @Override public void onTodayAlreadyPushed(String message) { calls.add("already:" + message); }
        @Override public void onPushFailure(String message) { calls.add("failed:" + message); }
        @Override public void onShowDefaultPushContent(String content) { calls.add("text:" + content); }
        @Override public void onRobInviteSuccess(long callId, CallInviteEntity invite) { }
        @Override public void onRobInviteFailure(CallInviteEntity invite) { }
        @Override public void showError(long code, String msg) { calls.add("error:" + msg); }
        @Override public void onError(String msg) { calls.add("error:" + msg); }
    }


    /** B records an audio clip in the chat (SendAudioDialog); it is uploaded and sent to A. */
    @Test
    public void audioClipFromTheChat() throws Exception {
        HomeActivity home = startAsB("13700000051");
        final long b = localUid();
        final Store store = ApiServer.store();
        final OtherDevice a = OtherDevice.register("13700000052", "小红");
        // The device's player knows every clip as 2 s long.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                // Duration 2000 ms. The sent message must carry the same value as
                // resourceDuration.
                return new ShadowMediaPlayer.MediaInfo(2000, 0);
            }
        });
        Navigator.getInstance().gotoPrivateChat(home, 0, a.account.uid, "小红", null);
        PrivateChatActivity chat = Robolectric.buildActivity(PrivateChatActivity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        // The record button is pressed once to start and once to stop, 1.5 s apart, and send_audio
        // then sends the clip.
        chat.findViewById(R.id.rl_send_audio).performClick();
        settle();
        View recorder = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        recorder.findViewById(R.id.send_audio_button).performClick();
        Thread.sleep(1500);
        settle();
        recorder.findViewById(R.id.send_audio_button).performClick();
        settle();
        recorder.findViewById(R.id.send_audio).performClick();
        settle();
        // The microphone's bytes, in the file the recorder was given.
        ChatMessage clip = RepositoryFactory.createChatMessageRepository().getList(
                RepositoryFactory.createConversationRepository().getByUidPair(b, a.account.uid).getId(), 1, 1).get(0);
        // The newest local message (page 1, size 1) is the clip, with content type 4. Its
        // resourceUrl is still the local file, which gets three bytes before the upload runs.
        assertEquals(4, clip.getContentType());
        java.nio.file.Files.write(new java.io.File(clip.getResourceUrl()).toPath(), new byte[]{1, 2, 3});
        runUpload();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return store.messagesFrom(b, a.account.uid).size() == 1;
            }
        });
        Store.Message sent = store.messagesFrom(b, a.account.uid).get(0);
        // The server holds type 4, the 2000 ms duration taken from the player, and unlockPrice 0.
        assertEquals(4, sent.chatMsgType);
        assertEquals(2000, sent.resourceDuration);
        assertEquals(0, sent.unlockPrice);
        assertTrue(sent.resourceUrl.startsWith(ApiServer.baseUrl() + "files/"));
    }

    // ------------------------------------------------------------------ helpers

    /** The context menu a long press on the view opens, built by its listener. */
    private static RoboMenu contextMenuOf(View view) throws Exception {
        // Reflection reads the view's private listener holder to reach the context-menu listener
        // set on the row. This depends on the Android field names mListenerInfo and
        // mOnCreateContextMenuListener.
        java.lang.reflect.Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(view);
        java.lang.reflect.Field f = listeners.getClass().getDeclaredField("mOnCreateContextMenuListener");
        f.setAccessible(true);
        final RoboMenu menu = new RoboMenu(RuntimeEnvironment.getApplication());
        // The listener receives a ContextMenu proxy. setHeader calls return the proxy, so a
        // chained header call still works. Every other call is passed to the RoboMenu, which
        // collects the items the listener adds.
        ContextMenu proxy = (ContextMenu) java.lang.reflect.Proxy.newProxyInstance(ContextMenu.class.getClassLoader(),
                new Class<?>[]{ContextMenu.class}, new java.lang.reflect.InvocationHandler() {
                    @Override
                    public Object invoke(Object p, java.lang.reflect.Method m, Object[] args) throws Throwable {
                        return m.getName().startsWith("setHeader") ? p : m.invoke(menu, args);
                    }
                });
        ((View.OnCreateContextMenuListener) f.get(listeners)).onCreateContextMenu(proxy, view, null);
        return menu;
    }

    private static MediaFile pngFile() throws Exception {
        // A temporary file that begins with the PNG signature bytes. Type 0 is the MediaFile type
        // these tests use for images.
        java.io.File png = java.io.File.createTempFile("chat", ".png");
        java.nio.file.Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        MediaFile file = new MediaFile();
        file.setType(0);
        file.setPath(png.getPath());
        return file;
    }

    /** Runs the upload service the screen started, as the system would. */
    private static void runUpload() {
        // settle first, so that the screen has started its service. Started services are then
        // taken from the shadow's queue, skipping any others, until ChatService comes.
        // startCommand(0, 1) runs it with flags 0 and start id 1.
        settle();
        Intent upload = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (!upload.getComponent().getClassName().equals(ChatService.class.getName())) {
            upload = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        Robolectric.buildService(ChatService.class, upload).create().startCommand(0, 1);
    }

    private static void send(OtherDevice from, long to, int type, String content, int price, String resourceJson) throws Exception {
        // Sends as a direct message (isGroupMsg 0), with a null resource becoming an empty string.
        // The whole answer is the assertion message, so a refusal shows the server's words.
        JsonObject r = from.call("POST", "message", "toUid", String.valueOf(to), "content", content,
                "chatMsgType", String.valueOf(type), "unlockPrice", String.valueOf(price),
                "resourceJson", resourceJson == null ? "" : resourceJson, "isGroupMsg", "0");
        assertEquals(r.toString(), 0, r.get("status").getAsInt());
    }

    /** Starts a live in the user's room; answers its id. */
    private static String goLive(OtherDevice user) throws Exception {
        // Starts a live shown on the square, with no cover and no password, and reads its id from
        // data.live.id.
        return user.call("POST", "live", "title", "夜聊", "coverUrl", "", "pwd", "", "isShowSquare", "1")
                .getAsJsonObject("data").getAsJsonObject("live").get("id").getAsString();
    }

    private static long localUid() {
        return LogicFactory.getUserLogic(RuntimeEnvironment.getApplication()).getLocalUid();
    }

    /** B: registered and signed in on this device with a finished profile, on the home screen. */
    private static HomeActivity startAsB(String phone) {
        user(phone, "小明");
        HomeActivity home = startHome(phone);
        // The push binding subscribes asynchronously.
        settle();
        return home;
    }

    /** The nearest clickable item view (a list row) holding a text view with this text. */
    private static View rowWithText(View root, String text) {
        // Walks up from the matching text until the parent is a RecyclerView, so the result is the
        // row itself. It returns null if the text is absent or no RecyclerView encloses it.
        View v = viewWithText(root, text);
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** The shown text view with this text (none inside a hidden view). */
    private static View viewWithText(View view, String text) {
        // The search is depth-first and the first match wins. The text must match exactly, and a
        // view that is not VISIBLE hides its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = viewWithText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
