/*
 * Drives the app through its own screens in Robolectric against a local ApiServer, which is
 * started once per class and whose address reaches the app through the landevex.api.host system
 * property. The first test reports an uncaught exception before signing in so that the home can
 * show the crash notice at start. It then walks the mine tab, the settings, the about screen and
 * the system settings in the order these screens open each other. The second test opens links
 * through openLink, which checks the hand-off from ClientApiActivity to the splash and then to the
 * home before the test follows the link's target.
 */
package com.landevex.app.ui.activity;

import static com.landevex.app.AppDriver.await;
import static com.landevex.app.AppDriver.next;
import static com.landevex.app.AppDriver.registerAndSignOut;
import static com.landevex.app.AppDriver.settle;
import static com.landevex.app.AppDriver.signedInHome;
import static com.landevex.app.AppDriver.tap;
import static com.landevex.app.AppDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.AppDriver.Reply;
import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.data.net.auth.AuthManager;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.presentation.presenter.AccountSettingPresenter;
import com.landevex.app.ui.activity.user.MySaleQrCodeActivity;
import com.landevex.app.ui.activity.user.UserPageV2Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import rx.functions.Action1;

import stubserver.ApiServer;
import stubserver.Store;

/**
 * The settings and the screens around them, reached as the app reaches them (the "mine" tab, the
 * settings, the about screen's taps, the crash notice at the next start, links the app handles).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class SettingsJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs before any activity is built, so the app's network layer already sees the host
        // string that ApiServer.start returns.
        System.setProperty("landevex.api.host", ApiServer.start());
    }

    @AfterClass
    public static void stopServer() {
        // Runs once, after all tests of the class have finished.
        ApiServer.stop();
    }

    /**
     * A crash is shown at the next start; the QR code, level page, settings (cache), about and the
     * system settings, whose API switch signs out and changes the API mode.
     */
    @Test
    public void settingsScreensOpenAndDoTheirWork() {
        // The exception goes to whatever default handler the app installed, and it must be
        // reported before signedInHome so that the home, on its start, finds a crash to announce.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom"));
        HomeActivity home = signedInHome("13500000001", "小周");
        // Scans every dialog shown so far for a MaterialDialog whose content text equals the crash
        // description; if none matches, crashNotice stays null and the click below throws a
        // NullPointerException.
        MaterialDialog crashNotice = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof MaterialDialog && ((MaterialDialog) d).getContentView() != null
                    && home.getString(R.string.crash_desc).equals(((MaterialDialog) d).getContentView().getText().toString())) {
                crashNotice = (MaterialDialog) d;
            }
        }
        crashNotice.getActionButton(DialogAction.POSITIVE).performClick();
        CrashLogActivity crash = next(home, CrashLogActivity.class);
        // The log screen must show the class and message of the exception reported at the start.
        assertTrue(((TextView) crash.findViewById(R.id.log)).getText().toString().contains("IllegalStateException: boom"));

        tap(home, R.id.layout_tab_mine);
        tap(home, R.id.ll_invite);
        final MySaleQrCodeActivity qr = next(home, MySaleQrCodeActivity.class);
        // The QR image is set later than the screen's start, so await keeps asking until the
        // ImageView has a drawable.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) qr.findViewById(R.id.iv_qrcode)).getDrawable() != null;
            }
        });
        Store.Account me = ApiServer.store().accountByMobile("13500000001");
        // The number shown next to the code must equal the dNo the server's store holds for the
        // signed-in account.
        assertEquals(String.valueOf(me.dNo), ((TextView) qr.findViewById(R.id.tv_dno)).getText().toString());

        tap(home, R.id.ll_my_level);
        WebPageActivity web = next(home, WebPageActivity.class);
        assertEquals(web.getString(R.string.title_my_level),
                ((TextView) web.findViewById(R.id.toobar_home_title)).getText().toString());

        tap(home, R.id.ll_setting);
        final SettingActivity setting = next(home, SettingActivity.class);
        tap(setting, R.id.ll_clear_cache);
        // Clearing the cache is confirmed only through the size label, which must come to read
        // 0KB.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "0KB".equals(((TextView) setting.findViewById(R.id.tv_appCacheSize)).getText().toString());
            }
        });

        tap(setting, R.id.ll_about);
        AboutActivity about = next(setting, AboutActivity.class);
        // Ten taps on the about screen's content are what leads on to the system settings screen
        // here.
        for (int i = 0; i < 10; i++) {
            tap(about, R.id.main_content);
        }
        SystemSettingActivity system = next(about, SystemSettingActivity.class);
        // The token is read before the switch is flipped, because the check below looks up that
        // session on the server once it is expected to be gone.
        final String token = AuthManager.getToken(system);
        assertTrue(!LogicFactory.getApiLogic(system).isApiDebug());
        // The switch starts in the non-debug state asserted above; flipping it must end the server
        // session and, after settle, leave the API logic in debug mode.
        system.findViewById(R.id.sbtn_api).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ApiServer.store().session(token) == null;
            }
        });
        settle();
        assertTrue(LogicFactory.getApiLogic(system).isApiDebug());
    }

    /** Links the app handles (ClientApiActivity): a user's page by number, and photo verify. */
    @Test
    public void linksOpenAUserPageByNumberAndPhotoVerify() throws Exception {
        // This account is registered and signed out first, so a second account can be signed in
        // while this one stays reachable by its dNo.
        Store.Account other = registerAndSignOut("13500000012", "secret1");
        other.nickName = "小美";
        signedInHome("13500000011", "小吴");

        Activity home = openLink("mahuatalk://userhome?dNo=" + other.dNo);
        UserPageV2Activity page = next(home, UserPageV2Activity.class);
        // The user page must be started for the linked account's uid, carried in the extra_uid
        // extra, and show the nickname set on the store.
        assertEquals(other.uid, page.getIntent().getLongExtra("extra_uid", 0));
        assertEquals("小美", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());

        home = openLink("mahuatalk://photo_verify");
        final PhotoVerifyActivity verify = next(home, PhotoVerifyActivity.class);
        tap(verify, R.id.rl_submit_photo);
        // Submitting before a photo is taken is refused with a toast, and no request is made.
        assertEquals("请模仿示例动作拍照后再提交", toast());
        // The camera and the crop screen hand back a photo that the screen uploads and submits
        // through the account presenter (the preview's image decoding does not run on the JVM).
        File photo = new File(verify.getCacheDir(), "verify.png");
        // Writes a 40 by 40 RGB PNG to the cache dir with javax.imageio, giving the upload a real
        // file to send.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
        Reply<String> url = new Reply<>();
        LogicFactory.getFileUploadLogic(verify).uploadPhoto(photo.getPath(), url);
        final boolean[] submitted = new boolean[1];
        // The presenter is built with a null view; only the success action is passed, and it sets
        // the flag that the await below polls.
        new AccountSettingPresenter(null).submitRealityGirlAuth(url.get(), new Action1<EmptyDataEntity>() {
            @Override
            public void call(EmptyDataEntity entity) {
                submitted[0] = true;
            }
        }, null);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return submitted[0];
            }
        });
    }

    /** A link opened from outside: the app starts again from the splash and the home follows it. */
    private static Activity openLink(String uri) {
        // The intent is aimed at ClientApiActivity explicitly, so it does not depend on intent
        // resolution.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        link.setClass(RuntimeEnvironment.getApplication(), ClientApiActivity.class);
        ClientApiActivity api = Robolectric.buildActivity(ClientApiActivity.class, link).setup().get();
        // ClientApiActivity must finish right after setup, having passed the link on, and the
        // splash then leads to the home.
        assertTrue(api.isFinishing());
        SplashActivity splash = next(api, SplashActivity.class);
        HomeActivity home = next(splash, HomeActivity.class);
        assertNotNull(home);
        return home;
    }
}
