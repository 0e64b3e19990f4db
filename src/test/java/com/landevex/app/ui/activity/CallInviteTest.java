package com.landevex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landevex.app.LandevexApplication;
import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.data.entity.AccountDataEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.message.CloudMessageHandler;
import com.landevex.app.ui.activity.call.CallInviteListActivity;
import com.landevex.app.ui.activity.call.PublishCallInviteActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import stubserver.ApiServer;
import stubserver.OtherDevice;
import stubserver.Store;

/**
 * Call invites between this device and other users' (stubserver.OtherDevice): published from the
 * message tab, listed for others, robbed once, and the robber's call to the inviter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class CallInviteTest {
    private static final String PASSWORD = "secret1";
    private static int phones = 0;

    private OtherDevice other;
    private OtherDevice third;

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("landevex.api.host", ApiServer.start());
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void newDevice() throws Exception {
        // Robolectric keeps statics across tests: only this app's listener stays, and ButterKnife's
        // click debounce, re-enabled by a post that an earlier test's end may have dropped, is on.
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true);
        LandevexApplication app = (LandevexApplication) RuntimeEnvironment.getApplication();
        CloudMessageHandler.getInstance().clearAllListeners();
        CloudMessageHandler.getInstance().addListener(app.appMessageListener);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeOther() throws Exception {
        if (other != null) {
            other.close();
        }
        if (third != null) {
            third.close();
        }
    }

    @Test
    public void inviteFromTheMessageTabIsPushedListedAndRobbedOnce() throws Exception {
        long me = signIn("我", 1000);
        other = new OtherDevice(phone(), "小红", 0);
        third = new OtherDevice(phone(), "小兰", 0);
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.layout_tab_channel).performClick();
        settle(300);
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.layout_tab_channel));
        tab.getView().findViewById(R.id.btn_publish).performClick();
        PublishCallInviteActivity publish = next(home, PublishCallInviteActivity.class);
        publish.findViewById(R.id.btn_publish).performClick();

        JsonObject pushed = other.awaitPush(3, 9);
        assertEquals(me, pushed.get("fromUid").getAsLong());
        assertEquals(100, pushed.get("callPrice").getAsLong());
        JsonArray listed = other.request("POST", "call/invites", "size", "20").getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, listed.size());
        JsonObject invite = listed.get(0).getAsJsonObject();
        assertEquals(pushed.get("inviteId").getAsLong(), invite.get("id").getAsLong());
        assertTrue(invite.get("fromPay").getAsBoolean());

        String id = invite.get("id").getAsString();
        assertEquals(0, other.request("POST", "call/robInvite", "inviteId", id).get("status").getAsInt());
        JsonObject second = third.request("POST", "call/robInvite", "inviteId", id);
        assertEquals(-1, second.get("status").getAsInt());
        assertEquals("邀约已被抢走", second.get("message").getAsString());
        assertEquals(0, third.request("POST", "call/invites", "size", "20").getAsJsonObject("data")
                .getAsJsonArray("list").size());
    }

    @Test
    public void listedInviteIsRobbedAndTheInviterIsCalled() throws Exception {
        long me = signIn("我", 0);
        other = new OtherDevice(phone(), "小明", 1000);
        third = new OtherDevice(phone(), "小刚", 1000);
        JsonObject published = other.request("POST", "call/publishInvite", "selTopics", "[\"闲聊\"]",
                "callMediaType", "voice", "callPrice", "100", "isFromPay", "1");
        assertEquals(0, published.get("status").getAsInt());
        String id = third.request("POST", "call/invites", "size", "20").getAsJsonObject("data")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString();
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.layout_tab_channel).performClick();
        settle(300);
        Fragment tab = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.layout_tab_channel));
        tab.getView().findViewById(R.id.btn_rob_invite).performClick();
        CallInviteListActivity list = next(home, CallInviteListActivity.class);

        RecyclerView rows = (RecyclerView) list.findViewById(R.id.rv_item_list);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        View row = null;
        for (int i = 0; i < rows.getChildCount() && row == null; i++) {
            if (rows.getChildAt(i).findViewById(R.id.btn_call) != null) {
                row = rows.getChildAt(i);
            }
        }
        assertEquals("小明", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        row.findViewById(R.id.btn_call).performClick();
        VideoPersonalChatActivity call = next(list, VideoPersonalChatActivity.class);

        JsonObject ring = other.awaitPush(3, 1);
        assertEquals(me, ring.get("fromUid").getAsLong());
        assertEquals(other.account.uid, ring.get("payerUid").getAsLong());
        assertEquals(100, ring.get("prePay").getAsLong());
        assertEquals(View.VISIBLE, call.layoutMlWaiting.getVisibility());
        call.findViewById(R.id.btn_wait_cancel).performClick();
        other.awaitPush(3, 3);

        JsonObject late = third.request("POST", "call/robInvite", "inviteId", id);
        assertEquals("邀约已被抢走", late.get("message").getAsString());
    }

    // ------------------------------------------------------------------ helpers

    private static String phone() {
        return "1390000" + String.format("%04d", ++phones);
    }

    /** Registers and signs in this device's user, complete, with coins on the server; answers the uid. */
    private static long signIn(String nickName, long coin) {
        String phone = phone();
        UserLogic userLogic = LogicFactory.getUserLogic(RuntimeEnvironment.getApplication());
        Reply<EmptyDataEntity> sent = new Reply<>();
        LogicFactory.getSmsLogic(RuntimeEnvironment.getApplication()).sendRegisterSms(phone, sent);
        sent.get();
        Reply<Account> registered = new Reply<>();
        userLogic.register(phone, PASSWORD, ApiServer.store().smsCode(phone, 1), "", registered);
        long uid = registered.get().getUid();
        Store.Account onServer = ApiServer.store().account(uid);
        onServer.nickName = nickName;
        onServer.status = 1;
        onServer.coin = coin;
        LoginReply login = new LoginReply();
        userLogic.loginByPhone(phone, PASSWORD, login);
        login.get();
        return uid;
    }

    /** Runs the splash and the screen it starts. */
    private static <T extends Activity> T start(Class<T> expected) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return next(splash, expected);
    }

    /** Starts the screen the given one has just started. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        settle(300);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        settle(300);
        return screen;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
    }

    /** Lets the main looper run until it has been quiet for quietMs (at most 10 s). */
    private static void settle(long quietMs) {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10000;
        while (System.currentTimeMillis() - quietSince < quietMs && System.currentTimeMillis() < end) {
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
