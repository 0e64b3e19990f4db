/*
 * Drives registration, login, token expiry, profile completion and logout through the app's
 * presenters and UserLogic, with requests going to the in-process ApiServer whose host is
 * published as a system property for the whole class. Requests finish off the main thread, so
 * every step waits in await, which keeps idling the main looper until a Recorder view, an Answer
 * callback or an Events subscriber reports a result. Each test then checks the server side through
 * ApiServer.store(), the local account and token through UserLogic and AuthManager, and where the
 * next launch goes through the activity SplashActivity starts. The server stays up across the
 * class, so each test registers its own mobile number.
 */
package com.landevex.app.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.landevex.app.NewProcessApplication;
import com.landevex.app.data.db.DbManager;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.data.net.auth.AuthManager;
import com.landevex.app.data.entity.NearbyRecommendUserInfoEntity;
import com.landevex.app.event.LogoutEvent;
import com.landevex.app.event.TokenInvalidEvent;
import com.landevex.app.presentation.presenter.LoginPresenter;
import com.landevex.app.presentation.presenter.NearbyUserPresenter;
import com.landevex.app.presentation.presenter.RegisterInputUserInfoPresenter;
import com.landevex.app.presentation.presenter.RegisterPresenter;
import com.landevex.app.presentation.presenter.SettingPresenter;
import com.landevex.app.ui.activity.HomeActivity;
import com.landevex.app.ui.activity.LoginActivity;
import com.landevex.app.ui.activity.SplashActivity;
import com.landevex.app.ui.activity.user.RegisterInputUserInfoActivity;
import com.landevex.app.view.ILoginView;
import com.landevex.app.view.INearbyUserView;
import com.landevex.app.view.IRegisterUserInfoView;
import com.landevex.app.view.IRegisterView;
import com.landevex.app.view.ISettingView;

import de.greenrobot.event.EventBus;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

/**
 * The account jobs as the app joins them (presenters, UserLogic, RestClient and its interceptors)
 * against the API stand-in server running in-process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class UserLogicTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // ApiServer.start() returns the host the tests' requests must reach; it is published once,
        // before any test runs.
        System.setProperty("landevex.api.host", ApiServer.start());
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after all tests, because the server is shared by the whole class.
        ApiServer.stop();
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until done answers true (requests run on io threads). */
    private static void await(Callable<Boolean> done) throws Exception {
        // Gives up after 20000 ms; until then it polls done, runs whatever has been posted to the
        // main looper, and sleeps 10 ms between polls.
        long end = System.currentTimeMillis() + 20000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Results that are handed back to the main thread are not run until the main looper is
            // idled, so without this step done would stay false.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** What a screen's view was told, in order. */
    static class Recorder implements ILoginView, IRegisterView, IRegisterUserInfoView, INearbyUserView, ISettingView {
        /**
         * Entries are either a bare kind or "kind:detail". showErrorView and both showError
         * overloads all record "error:", so a test cannot tell them apart, and hideLoading plus
         * the second list callback record nothing. has matches by prefix, so has("error") does not
         * match "phoneError:" or "passwordError:" entries.
         */
        final List<String> calls = new ArrayList<>();
        Account registered;
        Account loaded;

        boolean has(String prefix) {
            for (String c : calls) {
                if (c.startsWith(prefix)) return true;
            }
            return false;
        }

        @Override public void showErrorView(String msg) { calls.add("error:" + msg); }
        @Override public void showPhoneErrorView(String msg) { calls.add("phoneError:" + msg); }
        @Override public void showPasswordErrorView(String msg) { calls.add("passwordError:" + msg); }
        @Override public void showLoginSuccessView(boolean imperfect) { calls.add("loggedIn:" + imperfect); }
        @Override public void showStartLoginView() { calls.add("start"); }
        @Override public void showError(String error) { calls.add("error:" + error); }
        @Override public void showLoading() { calls.add("loading"); }
        @Override public void hideLoading() { }
        @Override public void onSmsFail() { calls.add("smsFail"); }
        @Override public void onRegisterDone(Account account) { registered = account; calls.add("registered"); }
        @Override public void showUpdateAccountSuccessView() { calls.add("updated"); }
        @Override public void showLocalAccountView(Account account) { loaded = account; }
        @Override public void onSaveAccount() { calls.add("saving"); }
        @Override public void showNearbyUserList(List<NearbyRecommendUserInfoEntity> list) { calls.add("list"); }
        @Override public void showWantFuckedNearbyUserList(List<NearbyRecommendUserInfoEntity> list) { }
        @Override public void showError(long code, String msg) { calls.add("error:" + msg); }
    }

    /** Hears what the app posts when a token is no longer valid (count) and at logout. */
    public static class Events {
        /**
         * Only TokenInvalidEvent raises count; LogoutEvent raises logouts. The onEvent methods are
         * public because this version of EventBus finds subscriber methods by the name onEvent.
         */
        public int count;
        public int logouts;

        public void onEvent(TokenInvalidEvent event) {
            count++;
        }

        public void onEvent(LogoutEvent event) {
            logouts++;
        }
    }

    /** A LogicCallback that keeps its answer. */
    static class Answer<T> implements LogicCallback<T> {
        /**
         * done is set by either callback, so after await the caller checks code and error to tell
         * a failure from a result; code stays 0 on success.
         */
        T data;
        String error;
        int code;
        boolean done;

        @Override public void onFinish(T t) { data = t; done = true; }
        @Override public void onError(int c, String msg) { code = c; error = msg; done = true; }

        /**
         * Returns this so the result can be read in one expression, as in uploaded.await().data.
         */
        Answer<T> await() throws Exception {
            UserLogicTest.await(new Callable<Boolean>() {
                public Boolean call() {
                    return done;
                }
            });
            return this;
        }
    }

    /** The register screen's path: SMS code sent by the server, then register with it. */
    private Recorder register(final String mobile, String password) throws Exception {
        // The first wait ends once the server has stored a register-type SMS code for the mobile,
        // or an error is shown. That code is then read from the store and passed to
        // executeRegister with an empty last argument, and the second wait ends on "registered" or
        // an error.
        final Recorder view = new Recorder();
        RegisterPresenter presenter = new RegisterPresenter(view);
        presenter.executeSendSms(mobile);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ApiServer.store().smsCode(mobile, SmsLogic.CODE_TYPE_REGISTER) != null || view.has("error");
            }
        });
        presenter.executeRegister(mobile, password, ApiServer.store().smsCode(mobile, SmsLogic.CODE_TYPE_REGISTER), "");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.has("registered") || view.has("error");
            }
        });
        return view;
    }

    private Recorder login(String mobile, String password) throws Exception {
        // The wait also watches "passwordError" because has("error") does not match it.
        final Recorder view = new Recorder();
        new LoginPresenter(view).executeLogin(mobile, password);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.has("loggedIn") || view.has("error") || view.has("passwordError");
            }
        });
        return view;
    }

    private Intent nextStart() {
        // A fresh SplashActivity is built and set up, and the intent it starts tells where a
        // launch from the current stored state goes.
        return shadowOf(Robolectric.buildActivity(SplashActivity.class).setup().get()).getNextStartedActivity();
    }

    @Test
    public void registerThenLoginStoresTheAccountAndTheNextStartLoadsIt() throws Exception {
        Recorder registered = register("13800000001", "secret1");
        // Only "loading" and then "registered" reach the view; the account handed to
        // onRegisterDone carries the uid the server assigned to this mobile.
        assertEquals("[loading, registered]", registered.calls.toString());
        long uid = registered.registered.getUid();
        assertEquals(uid, ApiServer.store().accountByMobile("13800000001").uid);

        // Clears the saved login so that the login below starts signed out.
        AuthManager.getInstance(app).clearAuthInfo();
        // A new account has no profile yet: the login screen goes on to fill it in.
        assertEquals("[start, loggedIn:true]", login("13800000001", "secret1").calls.toString());

        // The database is reopened before loadLocalAccount, so the account is read back after a
        // reopen.
        DbManager.getInstance().closeDataBase();
        DbManager.getInstance().init(app);
        Account stored = new UserLogic(app).loadLocalAccount();
        assertEquals(uid, stored.getUid());
        assertEquals("13800000001", stored.getMobile());
        assertEquals(ApiServer.store().accountByMobile("13800000001").dNo, (long) stored.getDNo());
        // Status 0 goes with loggedIn:true above and with the next start at
        // RegisterInputUserInfoActivity; the profile test sees status 1 and HomeActivity once the
        // profile is saved.
        assertEquals(Integer.valueOf(0), stored.getStatus());
        // The token stored on the device must name a live server session for the same uid.
        assertEquals(uid, ApiServer.store().session(AuthManager.getToken(app)).uid);
        assertEquals(RegisterInputUserInfoActivity.class.getName(), nextStart().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        register("13800000002", "secret2");
        AuthManager.getInstance(app).clearAuthInfo();

        // The password refusal arrives as a general "error:" entry carrying the server's text,
        // after the "start" entry that showStartLoginView records.
        assertEquals("[start, error:密码错误]", login("13800000002", "wrong-one").calls.toString());
        assertFalse(new UserLogic(app).isLogined());
        assertEquals(LoginActivity.class.getName(), nextStart().getComponent().getClassName());
    }

    /** An expired token on the account's own request: login cleared, TokenInvalidEvent, next start at login. */
    @Test
    public void expiredTokenOnALogicRequestLogsOutAndTheNextStartGoesToLogin() throws Exception {
        register("13800000003", "secret3");
        // expireToken returns true here, confirming the server knew the token it is asked to
        // expire.
        assertTrue(ApiServer.store().expireToken(AuthManager.getToken(app)));
        Events events = new Events();
        // Subscribed before the request so that the TokenInvalidEvent is heard; unregistered in
        // finally so that a failing assert cannot leave it on the default bus for later tests.
        EventBus.getDefault().register(events);
        try {
            Answer<Account> refreshed = new Answer<>();
            new UserLogic(app).refreshUserInfo(refreshed);
            refreshed.await();
            // The expiry reaches the callback as code -1003 with the server's message, and exactly
            // one TokenInvalidEvent is posted.
            assertEquals(-1003, refreshed.code);
            assertEquals("登录已过期，请重新登录", refreshed.error);
            assertEquals(1, events.count);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertFalse(new UserLogic(app).isLogined());
        assertEquals(LoginActivity.class.getName(), nextStart().getComponent().getClassName());
    }

    /** The same on a screen's request (CommonPresenter): no error shown, the app starts again at login. */
    @Test
    public void expiredTokenOnAScreenRequestRestartsTheAppAtLogin() throws Exception {
        register("13800000005", "secret5");
        ApiServer.store().expireToken(AuthManager.getToken(app));
        Events events = new Events();
        EventBus.getDefault().register(events);
        try {
            final Recorder view = new Recorder();
            // Waits until either the event is counted or the view records something, so the empty
            // call list asserted below is checked after the request finished.
            new NearbyUserPresenter(view).executeGetNearbyUsers();
            await(new Callable<Boolean>() {
                public Boolean call() {
                    return events.count > 0 || !view.calls.isEmpty();
                }
            });
            assertEquals("[]", view.calls.toString());
        } finally {
            EventBus.getDefault().unregister(events);
        }
        // The app itself starts SplashActivity with FLAG_ACTIVITY_CLEAR_TASK, clearing the task; a
        // fresh start after that goes to login.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(LoginActivity.class.getName(), nextStart().getComponent().getClassName());
    }

    /**
     * Completing the profile after registering: the avatar uploaded and served back by its URL, the
     * fields saved on the server (read back through the app) and locally, and the next start goes home.
     */
    @Test
    public void completedProfileIsSavedAndReadBackAndTheNextStartGoesHome() throws Exception {
        register("13800000004", "secret4");
        // ISO-8859-1 turns each char into the single byte of the same value, so the file holds
        // exactly these bytes and the download can be compared byte for byte.
        byte[] image = "\u00ff\u00d8 not really a jpeg".getBytes("ISO-8859-1");
        File file = new File(app.getCacheDir(), "avatar.jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write(image);
        out.close();
        Answer<String> uploaded = new Answer<>();
        LogicFactory.getFileUploadLogic(app).uploadAvatar(file.getPath(), uploaded);
        String avatarUrl = uploaded.await().data;
        // The URL returned by the upload is fetched and read to the end one byte at a time; it
        // must return the uploaded bytes unchanged.
        InputStream served = new URL(avatarUrl).openStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = served.read()) >= 0; ) {
            bytes.write(b);
        }
        served.close();
        assertArrayEquals(image, bytes.toByteArray());

        final Recorder view = new Recorder();
        RegisterInputUserInfoPresenter presenter = new RegisterInputUserInfoPresenter(view);
        // The local account reaches the view without any await, so this load completes before the
        // call returns.
        presenter.executeLoadLocalAccount();
        assertEquals("13800000004", view.loaded.getMobile());
        presenter.setAvatarUrl(avatarUrl);
        presenter.setNickName("小明");
        presenter.setSex(1);
        presenter.setLocation("浙江", "杭州");
        // The view is told "saving" and then "updated", with no error in between.
        presenter.executeUpdateAccount();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.has("updated") || view.has("error");
            }
        });
        assertEquals("[saving, updated]", view.calls.toString());

        // A refresh from the server shows that the fields were saved there and not only locally;
        // status 1 now marks the profile as complete.
        Answer<Account> refreshed = new Answer<>();
        new UserLogic(app).refreshUserInfo(refreshed);
        Account account = refreshed.await().data;
        assertEquals("小明", account.getNickName());
        assertEquals(avatarUrl, account.getAvatarUrl());
        assertEquals(Integer.valueOf(1), account.getSex());
        assertEquals("杭州", account.getCity());
        assertEquals(Integer.valueOf(1), account.getStatus());
        assertEquals(HomeActivity.class.getName(), nextStart().getComponent().getClassName());
    }

    /** Logout from the settings screen: the server ends the session, the app forgets the login. */
    @Test
    public void logoutEndsTheSessionAndTheNextStartGoesToLogin() throws Exception {
        register("13800000006", "secret6");
        // The token is kept before logout so that afterwards the server can be asked whether its
        // session is gone.
        String token = AuthManager.getToken(app);
        final Events events = new Events();
        EventBus.getDefault().register(events);
        Recorder view = new Recorder();
        try {
            new SettingPresenter(view).executeLogout();
            await(new Callable<Boolean>() {
                public Boolean call() {
                    // The wait ends on the LogoutEvent; the settings view gets no calls at all.
                    return events.logouts > 0;
                }
            });
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals("[]", view.calls.toString());
        assertNull(ApiServer.store().session(token));
        assertFalse(new UserLogic(app).isLogined());
        // The app restarts at SplashActivity, and a fresh start from the cleared state goes to the
        // login screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(), nextStart().getComponent().getClassName());
    }

    /** What the register and login screens refuse, before asking the server and as the server answers. */
    @Test
    public void refusalsAreShownOnTheRegisterAndLoginScreens() throws Exception {
        Recorder login = new Recorder();
        LoginPresenter loginPresenter = new LoginPresenter(login);
        // Both refusals come before any request and are recorded synchronously, each after a
        // "start": the empty mobile as phoneError, and the four-character password as
        // passwordError.
        loginPresenter.executeLogin("", "secret7");
        loginPresenter.executeLogin("13800000007", "abcd");
        assertEquals("[start, phoneError:请输入正确的手机号码, start, passwordError:密码格式不正确]", login.calls.toString());

        final Recorder view = new Recorder();
        RegisterPresenter presenter = new RegisterPresenter(view);
        // A seven-digit mobile is refused at once with an error and no "loading".
        presenter.executeSendSms("1380000");
        assertEquals("[error:手机号码不正确]", view.calls.toString());

        // A successful SMS send records nothing on the view, so the call list grows only to 3:
        // "loading" and then the server's refusal of the code "000000".
        presenter.executeSendSms("13800000007");
        presenter.executeRegister("13800000007", "secret7", "000000", "");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.calls.size() == 3;
            }
        });
        assertEquals("[error:手机号码不正确, loading, error:验证码错误]", view.calls.toString());
        // The failed registration leaves the app signed out.
        assertFalse(new UserLogic(app).isLogined());

        // 13800000008 is registered first, and calls is cleared so that the single entry awaited
        // next is the server's answer to sending an SMS for an already registered number.
        register("13800000008", "secret8");
        view.calls.clear();
        presenter.executeSendSms("13800000008");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.calls.size() == 1;
            }
        });
        assertEquals("[error:该手机号已注册]", view.calls.toString());
    }
}
