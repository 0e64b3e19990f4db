/*
 * Drives the app's first screen for three stored-account cases against one ApiServer shared by the
 * whole class: no account, an account with status 0, and an account whose server copy is complete.
 * The first two tests make no assertion after start, so they fail only if bringing that screen up
 * throws. The home test also clicks every tab in turn. The server's address reaches the app as the
 * landevex.api.host system property, so it must be set before any activity starts.
 */
package com.landevex.app.ui.activity;

import static com.landevex.app.AppDriver.login;
import static com.landevex.app.AppDriver.register;
import static com.landevex.app.AppDriver.settle;
import static com.landevex.app.AppDriver.start;
import static com.landevex.app.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.ui.activity.user.RegisterInputUserInfoActivity;
import com.landevex.app.ui.fragment.ChatFragment;
import com.landevex.app.ui.fragment.MissionFragment;
import com.landevex.app.ui.fragment.MyProfileFragment;
import com.landevex.app.ui.fragment.SquareHomeFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
    /**
     * Runs once before every test: ApiServer.start's answer is set as landevex.api.host before any
     * screen starts, so all tests in the class share one server and its store.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("landevex.api.host", ApiServer.start());
    }

    /**
     * Stops the shared server after the last test, since each test class starts its own in its
     * BeforeClass.
     */
    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /**
     * Has no assertion: it fails only if starting LoginActivity throws.
     */
    @Test
    public void startWithNoAccountReachesLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // Boolean.getBoolean reads a system property, so nothing is printed unless
        // -Dlandevex.printScreen=true is given. UTF-8 keeps the Chinese texts readable on the
        // console.
        if (Boolean.getBoolean("landevex.printScreen")) {
            // Surefire here sends System.out to the report file; the fork's own stderr reaches the console.
            PrintStream console = new PrintStream(new FileOutputStream(FileDescriptor.err), true, "UTF-8");
            console.print(describe(login));
        }
    }

    @Test
    public void startWithUnfinishedRegistrationReachesRegisterInfo() {
        // A freshly registered account has status 0, which is the unfinished-registration case
        // this test needs before it starts the profile-input screen.
        Account account = register("13900000001");
        assertEquals(Integer.valueOf(0), account.getStatus());

        start(RegisterInputUserInfoActivity.class);
    }

    @Test
    public void startWithCompleteAccountReachesHomeWithTabs() {
        long uid = register("13900000002").getUid();
        // The server-side copy gets a nickname and status 1 before login, so the account that
        // login stores locally arrives complete. The assertion below checks that the local copy
        // took status 1.
        Store.Account onServer = ApiServer.store().account(uid);
        onServer.nickName = "小明";
        onServer.status = 1;
        login("13900000002");
        assertEquals(Integer.valueOf(1), LogicFactory.getUserLogic(RuntimeEnvironment.getApplication())
                .loadLocalAccount().getStatus());

        HomeActivity home = start(HomeActivity.class);
        // Before any click, home already shows the square tab's fragment in fl_container.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fl_container) instanceof SquareHomeFragment);
        // The three arrays are parallel: index i pairs a tab view, the fragment class it must show
        // and a word its label must contain. For example, index 0 is the mission tab,
        // MissionFragment and 任务. Square comes last, so the loop also switches back to the
        // fragment home opened with.
        int[] tabs = {R.id.layout_tab_mission, R.id.layout_tab_channel, R.id.layout_tab_mine, R.id.layout_tab_square};
        Class<?>[] shown = {MissionFragment.class, ChatFragment.class, MyProfileFragment.class, SquareHomeFragment.class};
        String[] words = {"任务", "消息", "我的", "广场"};
        assertTrue(texts(home.findViewById(R.id.rl_start_room)).contains("开播"));
        for (int i = 0; i < tabs.length; i++) {
            assertTrue(texts(home.findViewById(tabs[i])).contains(words[i]));
            home.findViewById(tabs[i]).performClick();
            // settle lets the tab switch take effect before the lookup. Each tab's fragment is
            // tagged with the tab view's id as a string.
            settle();
            Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(String.valueOf(tabs[i]));
            assertEquals(shown[i], fragment.getClass());
            assertTrue(fragment.isVisible());
        }
    }

    /** The screen as shown: its activity, title and the texts of its visible views, in tree order. */
    private static String describe(Activity activity) {
        // The output is the class name and title, one line each, followed by texts of the whole
        // decor view, so everything the window shows is included.
        StringBuilder out = new StringBuilder();
        out.append("screen: ").append(activity.getClass().getName()).append('\n');
        out.append("title: ").append(activity.getTitle()).append('\n');
        out.append(texts(activity.getWindow().getDecorView()));
        return out.toString();
    }
}
