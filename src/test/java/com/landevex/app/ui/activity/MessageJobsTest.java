package com.landevex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.db.po.ChatMessage;
import com.landevex.app.data.db.po.Conversation;
import com.landevex.app.data.entity.AccountDataEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.navigation.Navigator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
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
    private static final String PASSWORD = "secret1";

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
        HomeActivity home = startAsB("13700000001");
        final long b = localUid();
        OtherDevice a = OtherDevice.register("13700000002", "小红");
        send(a, b, 1, "在吗", -1, null);
        send(a, b, 1, "晚上有空吗", -1, null);
        String url = a.call("POST", "file/upload", "type", "image", "name", "p.png", "data", "iVBORw0KGgo=")
                .get("data").getAsString();
        send(a, b, 2, "", -1, "{\"resourceType\":1,\"resourceUrl\":\"" + url + "\",\"width\":30,\"height\":40}");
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
        View row = rowWithText(home.getWindow().getDecorView(), "小红");
        assertNotNull(row);
        assertNotNull(viewWithText(row, "给你发送了1条图片"));
        assertNotNull(viewWithText(row, "3"));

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
        chat.doSendMessage();
        assertEquals(chat.getString(R.string.private_chat_tips_no_content), ShadowToast.getTextOfLatestToast());
        chat.etMessage.setText("我在");
        chat.doSendMessage();
        final Store store = ApiServer.store();
        final long aUid = a.account.uid;
        await(new Callable<Boolean>() {
            public Boolean call() {
                return store.messagesFrom(b, aUid).size() == 1;
            }
        });
        settle();
        assertEquals("我在", store.messagesFrom(b, aUid).get(0).content);
        assertEquals(3, store.messagesFrom(aUid, b).size());
        assertEquals(url, store.messagesFrom(aUid, b).get(2).resourceUrl);
        assertNotNull(viewWithText(chat.getWindow().getDecorView(), "我在"));
        assertEquals("我在", RepositoryFactory.createConversationRepository().getByUidPair(b, aUid).getLastMsgTips());
    }

    // ------------------------------------------------------------------ helpers
    private static void dump(View v, String ind) {
        try (java.io.FileWriter w = new java.io.FileWriter("/tmp/i13-dump.txt", true)) { w.write(ind + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "") + (v.getId() > 0 ? " id=" + v.getId() : "") + "\n"); } catch (java.io.IOException e) { }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + " ");
    }

    private static void send(OtherDevice from, long to, int type, String content, int price, String resourceJson) throws Exception {
        JsonObject r = from.call("POST", "message", "toUid", String.valueOf(to), "content", content,
                "chatMsgType", String.valueOf(type), "unlockPrice", String.valueOf(price),
                "resourceJson", resourceJson == null ? "" : resourceJson, "isGroupMsg", "0");
        assertEquals(r.toString(), 0, r.get("status").getAsInt());
    }

    private static long localUid() {
        return LogicFactory.getUserLogic(RuntimeEnvironment.getApplication()).getLocalUid();
    }

    /** B: registered and signed in on this device with a finished profile, on the home screen. */
    private static HomeActivity startAsB(String phone) {
        long uid = register(phone).getUid();
        Store.Account onServer = ApiServer.store().account(uid);
        onServer.nickName = "小明";
        onServer.status = 1;
        login(phone);
        HomeActivity home = start(HomeActivity.class);
        // The push binding subscribes asynchronously.
        settle();
        return home;
    }

    /** The nearest clickable item view (a list row) holding a text view with this text. */
    private static View rowWithText(View root, String text) {
        View v = viewWithText(root, text);
        while (v != null && !(v.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    private static View viewWithText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())
                && view.getVisibility() == View.VISIBLE) {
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

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the splash and the screen it starts, and waits for that screen's first answers. */
    private static <T extends Activity> T start(Class<T> expected) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, next).setup().get();
        settle();
        return screen;
    }

    private static Account register(String phone) {
        UserLogic userLogic = LogicFactory.getUserLogic(RuntimeEnvironment.getApplication());
        Reply<EmptyDataEntity> sent = new Reply<>();
        LogicFactory.getSmsLogic(RuntimeEnvironment.getApplication()).sendRegisterSms(phone, sent);
        sent.get();
        Reply<Account> registered = new Reply<>();
        userLogic.register(phone, PASSWORD, ApiServer.store().smsCode(phone, 1), "", registered);
        return registered.get();
    }

    private static void login(String phone) {
        LoginReply reply = new LoginReply();
        LogicFactory.getUserLogic(RuntimeEnvironment.getApplication()).loginByPhone(phone, PASSWORD, reply);
        reply.get();
    }

    /** Lets the main looper run until the requests in flight have been answered (at most 10 s). */
    private static void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        while (System.currentTimeMillis() - quietSince < 1000 && System.currentTimeMillis() < end) {
            if (!Shadows.shadowOf(Looper.getMainLooper()).isIdle()) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                quietSince = System.currentTimeMillis();
            }
            sleep();
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static class Reply<T> implements LogicCallback<T> {
        private boolean done;
        private T result;
        private String error;

        @Override
        public void onError(int errorCode, String errorMessage) {
            error = errorCode + " " + errorMessage;
            done = true;
        }

        @Override
        public void onFinish(T t) {
            result = t;
            done = true;
        }

        T get() {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                sleep();
            }
            assertTrue("no answer", done);
            assertNull(error);
            return result;
        }
    }

    private static class LoginReply extends Reply<AccountDataEntity> implements UserLogic.PhoneLoginCallback {
        @Override
        public void onPhoneError(String msg) {
            onError(-1, msg);
        }

        @Override
        public void onPasswordError(String msg) {
            onError(-1, msg);
        }
    }
}
