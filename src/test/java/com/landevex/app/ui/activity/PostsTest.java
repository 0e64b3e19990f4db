package com.landevex.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.cache.UserCacheManager;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.AccountDataEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.service.PostService;
import com.landevex.app.ui.activity.channel.PostImageActivity;
import com.landevex.app.ui.activity.channel.PostVideoActivity;
import com.landevex.app.ui.activity.user.UserPageV2Activity;
import com.landevex.app.ui.fragment.MyProfileFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import stubserver.ApiServer;
import stubserver.Store;

/**
 * Posts as a new user makes them: from the home screen to the own page, the publish dialog, the
 * photo and video screens, the upload service and back to the page's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class PostsTest {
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
    public void photoAndVideoPostsArePublishedAndListedNewestFirst() throws Exception {
        long uid = signIn("13900001401", "小红");
        UserPageV2Activity page = openOwnPage();

        // No photo picked: the screen refuses and nothing is stored.
        PostImageActivity empty = (PostImageActivity) openPublish(page, R.id.btn_post_image);
        empty.findViewById(R.id.tv_publish).performClick();
        settle();
        assertEquals(empty.getString(R.string.post_tips_no_image), ShadowToast.getTextOfLatestToast());
        assertTrue(ApiServer.store().posts().isEmpty());

        publish(openPublish(page, R.id.btn_post_image), image(), "今天的照片");
        publish(openPublish(page, R.id.btn_post_video), file("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}), "一段视频");

        List<Store.Post> stored = ApiServer.store().posts();
        assertEquals(2, stored.size());
        assertEquals(1, stored.get(0).type);
        assertEquals("今天的照片", stored.get(1).content);
        // The uploaded photo is served back from its URL.
        try (InputStream in = new URL(stored.get(1).resourceUrl).openStream()) {
            assertTrue(in.read() >= 0);
        }

        // A fresh page lists both, the newest first.
        openOwnPage();
        List<PostEntity> listed = UserCacheManager.getInstance().getPostList(uid);
        assertEquals(2, listed.size());
        assertEquals("一段视频", listed.get(0).content);
        assertEquals(2, listed.get(1).type);
        assertEquals(stored.get(1).resourceUrl, listed.get(1).resourceUrl);
    }

    // ------------------------------------------------------------------ the screens

    /** From the start to the home screen, the "mine" tab and the own page. */
    static UserPageV2Activity openOwnPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                Shadows.shadowOf(splash).getNextStartedActivity()).setup().get();
        settle();
        home.findViewById(R.id.layout_tab_mine).performClick();
        settle();
        MyProfileFragment mine = (MyProfileFragment) home.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.layout_tab_mine));
        mine.getView().findViewById(R.id.rl_account_profile).performClick();
        UserPageV2Activity page = Robolectric.buildActivity(UserPageV2Activity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        return page;
    }

    /** The publish button, then a button of the publish dialog: the screen it opens. */
    static Activity openPublish(UserPageV2Activity page, int button) throws Exception {
        Shadows.shadowOf(page).clearNextStartedActivities();
        page.findViewById(R.id.btn_publish).performClick();
        settle();
        PopupWindow dialog = (PopupWindow) field(field(page, "mPostPublishDialog"), "popupWindow");
        assertTrue(dialog.isShowing());
        dialog.getContentView().findViewById(button).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        settle();
        return screen;
    }

    /** Picks the media (through the photo dialog for a photo), writes the text and publishes. */
    static void publish(Activity screen, File media, String text) {
        int before = ApiServer.store().posts().size();
        screen.findViewById(R.id.image).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        if (screen instanceof PostImageActivity) {
            ListView items = ((MaterialDialog) chooser).getListView();
            items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        }
        ShadowActivity shadow = Shadows.shadowOf(screen);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(media)));
        ((EditText) screen.findViewById(R.id.et_content)).setText(text);
        screen.findViewById(R.id.tv_publish).performClick();
        Intent upload = null;
        for (long end = System.currentTimeMillis() + 10000; upload == null && System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null && PostService.class.getName().equals(started.getComponent().getClassName())) {
                upload = started;
            }
            sleep();
        }
        assertNotNull("no upload started", upload);
        Robolectric.buildService(PostService.class, upload).create().startCommand(0, 1);
        for (long end = System.currentTimeMillis() + 10000;
             ApiServer.store().posts().size() == before && System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        settle();
        assertEquals(before + 1, ApiServer.store().posts().size());
    }

    static Object field(Object owner, String name) throws Exception {
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static File image() throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    static File file(String name, byte[] data) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f;
    }

    // ------------------------------------------------------------------ accounts

    /** Registers a user with a finished profile and signs in as that user. */
    static long signIn(String phone, String nickName) {
        UserLogic userLogic = LogicFactory.getUserLogic(RuntimeEnvironment.getApplication());
        if (ApiServer.store().accountByMobile(phone) == null) {
            Reply<EmptyDataEntity> sent = new Reply<>();
            LogicFactory.getSmsLogic(RuntimeEnvironment.getApplication()).sendRegisterSms(phone, sent);
            sent.get();
            Reply<Account> registered = new Reply<>();
            userLogic.register(phone, PASSWORD, ApiServer.store().smsCode(phone, 1), "", registered);
            registered.get();
            Store.Account onServer = ApiServer.store().accountByMobile(phone);
            onServer.nickName = nickName;
            onServer.status = 1;
        }
        LoginReply reply = new LoginReply();
        userLogic.loginByPhone(phone, PASSWORD, reply);
        reply.get();
        return ApiServer.store().accountByMobile(phone).uid;
    }

    /** Lets the main looper run until the requests in flight have been answered (at most 10 s). */
    static void settle() {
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

    static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    static class Reply<T> implements LogicCallback<T> {
        boolean done;
        T result;
        String error;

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

    static class LoginReply extends Reply<AccountDataEntity> implements UserLogic.PhoneLoginCallback {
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
