package com.landevex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.AccountDataEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.net.auth.AuthManager;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.ui.activity.HomeActivity;
import com.landevex.app.ui.activity.LoginActivity;
import com.landevex.app.ui.activity.SplashActivity;
import com.landevex.app.ui.activity.call.NotifyCallActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.ApiServer;
import stubserver.Store;

/**
 * The tests' hands on the app: accounts registered and signed in through the app's logic, the
 * start through SplashActivity, the screens started after it, and the main looper run until the
 * answers in flight have come (the stand-in server answers on other threads).
 */
public final class AppDriver {
    public static final String PASSWORD = "secret1";
    private static int phones = 0;

    private AppDriver() {
    }

    /** A phone number not used before in this run. */
    public static String phone() {
        return "1390000" + String.format("%04d", ++phones);
    }

    /** Registers the phone as the app does (RegisterPresenter's order: password before the SMS code). */
    public static Account register(String phone) {
        return register(phone, PASSWORD);
    }

    public static Account register(String phone, String password) {
        UserLogic userLogic = LogicFactory.getUserLogic(RuntimeEnvironment.getApplication());
        Reply<EmptyDataEntity> sent = new Reply<>();
        LogicFactory.getSmsLogic(RuntimeEnvironment.getApplication()).sendRegisterSms(phone, sent);
        sent.get();
        Reply<Account> registered = new Reply<>();
        userLogic.register(phone, password, ApiServer.store().smsCode(phone, 1), "", registered);
        return registered.get();
    }

    /** A registered account with a finished profile. */
    public static Store.Account user(String phone, String nickName) {
        Store.Account account = ApiServer.store().account(register(phone).getUid());
        account.nickName = nickName;
        account.status = 1;
        return account;
    }

    /** Registers an account and signs it out again. */
    public static Store.Account registerAndSignOut(String phone, String password) {
        register(phone, password);
        settle();
        AuthManager.getInstance(RuntimeEnvironment.getApplication()).clearAuthInfo();
        return ApiServer.store().accountByMobile(phone);
    }

    public static void login(String phone) {
        LoginReply reply = new LoginReply();
        LogicFactory.getUserLogic(RuntimeEnvironment.getApplication()).loginByPhone(phone, PASSWORD, reply);
        reply.get();
    }

    /** Registers and signs in this device's user, complete, with coins on the server; answers the uid. */
    public static long signIn(String nickName, long coin) {
        Store.Account account = user(phone(), nickName);
        account.coin = coin;
        login(account.mobile);
        return account.uid;
    }

    /** Registers the phone's user, complete, and signs in as that user; answers the uid. */
    public static long signIn(String phone, String nickName) {
        long uid = user(phone, nickName).uid;
        login(phone);
        return uid;
    }

    /** A complete account signed in on the login screen: the home screen. */
    public static HomeActivity signedInHome(String phone, String nickName) {
        Store.Account account = registerAndSignOut(phone, PASSWORD);
        account.nickName = nickName;
        account.status = 1;
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_write_phone, phone);
        type(login, R.id.password, PASSWORD);
        tap(login, R.id.login_button);
        return next(login, HomeActivity.class);
    }

    /** Signs in as a user would and comes through the splash to the home screen. */
    public static HomeActivity startHome(String phone) {
        login(phone);
        return start(HomeActivity.class);
    }

    /** Runs the splash and the screen it starts, and waits for that screen's first answers. */
    public static <T extends Activity> T start(Class<T> expected) {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        T screen = next(splash, expected);
        assertTrue(splash.isFinishing());
        assertTrue(!screen.isFinishing());
        return screen;
    }

    /**
     * The screen that the given one started (waited for), brought up and settled. A system dialog
     * (permissions) and a screen that a push started meanwhile (the broker is shared with other test
     * runs, whose accounts may have the same uid) are passed over.
     */
    public static <T extends Activity> T next(final Activity from, final Class<T> expected) {
        settle(300);
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = Shadows.shadowOf(from).getNextStartedActivity();
                while (next[0] != null && (next[0].getComponent() == null
                        || "android.content.pm.action.REQUEST_PERMISSIONS".equals(next[0].getAction())
                        || expected != NotifyCallActivity.class && next[0].getComponent().getClassName()
                        .equals(NotifyCallActivity.class.getName()))) {
                    next[0] = Shadows.shadowOf(from).getNextStartedActivity();
                }
                return next[0] != null;
            }
        });
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        T screen = Robolectric.buildActivity(expected, next[0]).setup().get();
        settle();
        return screen;
    }

    /** Taps the view and answers the screen the given one started. */
    public static <T extends Activity> T next(Activity from, Class<T> expected, View tap) {
        tap.performClick();
        return next(from, expected);
    }

    /** Taps a view as a user does: one tap at a time (ButterKnife drops a tap right after another). */
    public static void tap(Activity screen, int id) {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.findViewById(id).performClick());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The text of the last toast (ToastUtils shows it in its own layout). */
    public static String toast() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.toast_name)).getText().toString();
    }

    public static void clickItem(ListView list, String text) {
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        fail(text + " not listed");
    }

    /** Lays the list out on a tall screen, so that its rows are there. */
    public static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    /** How many of the list's rows show whole as the screen lays the list out (a row as high as the list fits once). */
    public static int wholeRows(RecyclerView list) {
        settle();
        int whole = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.getHeight() > 0 && row.getTop() >= 0 && row.getBottom() <= list.getHeight()) {
                whole++;
            }
        }
        return whole;
    }

    /** The row of a list, laid out, that shows this text. */
    public static View rowWithText(RecyclerView list, String text) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The texts of the view's visible views (an empty field's hint in brackets), in tree order. */
    public static String texts(View view) {
        return texts(view, false);
    }

    /** As texts(view); with layOutLists, each list is laid out first (see layout). */
    public static String texts(View view, boolean layOutLists) {
        StringBuilder out = new StringBuilder();
        texts(view, layOutLists, out);
        return out.toString();
    }

    private static void texts(View view, boolean layOutLists, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (layOutLists && view instanceof RecyclerView) {
            layout((RecyclerView) view);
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
                texts(group.getChildAt(i), layOutLists, out);
            }
        }
    }

    /** Runs the main looper until the condition holds (at most 20 s). */
    public static void await(Callable<Boolean> condition) {
        await(condition, 0);
    }

    /** As await(condition); each round also advances the clock by stepMs (so that a screen lays out what changed). */
    public static void await(Callable<Boolean> condition, long stepMs) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!condition.call()) {
                assertTrue("timed out", System.currentTimeMillis() < end);
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs));
                sleep();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run until the requests in flight have been answered (at most 10 s). */
    public static void settle() {
        settle(1000);
    }

    /** Lets the main looper run until it has been quiet for quietMs (at most 10 s). */
    public static void settle(long quietMs) {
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

    public static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** A logic call's answer, waited for on the main looper (at most 10 s). */
    public static class Reply<T> implements LogicCallback<T> {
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

        private void waitDone() {
            long end = System.currentTimeMillis() + 10000;
            while (!done && System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                sleep();
            }
            assertTrue("no answer", done);
        }

        /** The result; the call must not have failed. */
        public T get() {
            waitDone();
            assertNull(error);
            return result;
        }

        /** The failure, as "code message". */
        public String error() {
            waitDone();
            return error;
        }
    }

    public static class LoginReply extends Reply<AccountDataEntity> implements UserLogic.PhoneLoginCallback {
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
