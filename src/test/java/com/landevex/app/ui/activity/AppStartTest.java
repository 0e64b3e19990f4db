package com.landevex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.data.entity.AccountDataEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.ui.activity.user.RegisterInputUserInfoActivity;
import com.landevex.app.ui.fragment.ChatFragment;
import com.landevex.app.ui.fragment.MissionFragment;
import com.landevex.app.ui.fragment.MyProfileFragment;
import com.landevex.app.ui.fragment.SquareHomeFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;

import stubserver.ApiServer;
import stubserver.Store;

/**
 * The program's start: SplashActivity routes by the stored account, and the next screen comes up
 * (its whole lifecycle, its first requests answered by the stand-in server).
 * <p>
 * With {@code -Dlandevex.printScreen=true} the start with no account prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class AppStartTest {
    private static final String PASSWORD = "secret1";

    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("landevex.api.host", ApiServer.start());
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void startWithNoAccountReachesLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        if (Boolean.getBoolean("landevex.printScreen")) {
            // Surefire here sends System.out to the report file; the fork's own stderr reaches the console.
            PrintStream console = new PrintStream(new FileOutputStream(FileDescriptor.err), true, "UTF-8");
            console.print(describe(login));
        }
    }

    @Test
    public void startWithUnfinishedRegistrationReachesRegisterInfo() {
        Account account = register("13900000001");
        assertEquals(Integer.valueOf(0), account.getStatus());

        start(RegisterInputUserInfoActivity.class);
    }

    @Test
    public void startWithCompleteAccountReachesHomeWithTabs() {
        long uid = register("13900000002").getUid();
        Store.Account onServer = ApiServer.store().account(uid);
        onServer.nickName = "小明";
        onServer.status = 1;
        login("13900000002");
        assertEquals(Integer.valueOf(1), LogicFactory.getUserLogic(RuntimeEnvironment.getApplication())
                .loadLocalAccount().getStatus());

        HomeActivity home = start(HomeActivity.class);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof SquareHomeFragment);
        int[] tabs = {R.id.layout_tab_mission, R.id.layout_tab_channel, R.id.layout_tab_mine, R.id.layout_tab_square};
        Class<?>[] shown = {MissionFragment.class, ChatFragment.class, MyProfileFragment.class, SquareHomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            home.findViewById(tabs[i]).performClick();
            settle();
            Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabs[i]));
            assertEquals(shown[i], fragment.getClass());
            assertTrue(fragment.isVisible());
        }
    }

    /** Runs the splash and the screen it starts, and waits for that screen's first answers. */
    private static <T extends Activity> T start(Class<T> expected) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
        assertTrue(splash.isFinishing());
        assertEquals(expected.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, next).setup().get();
        settle();
        assertTrue(!screen.isFinishing());
        return screen;
    }

    private static Account register(String phone) {
        UserLogic userLogic = LogicFactory.getUserLogic(RuntimeEnvironment.getApplication());
        Reply<EmptyDataEntity> sent = new Reply<>();
        LogicFactory.getSmsLogic(RuntimeEnvironment.getApplication()).sendRegisterSms(phone, sent);
        sent.get();
        Reply<Account> registered = new Reply<>();
        // RegisterPresenter's order: password before the SMS code.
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

    /** The screen as shown: its activity, title and the texts of its visible views, in tree order. */
    private static String describe(Activity activity) {
        StringBuilder out = new StringBuilder();
        out.append("screen: ").append(activity.getClass().getName()).append('\n');
        out.append("title: ").append(activity.getTitle()).append('\n');
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                out.append("  ").append(text.getText()).append('\n');
            } else if (text instanceof EditText && text.getHint() != null) {
                out.append("  [").append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
