/*
 * Robolectric tests that drive the app's post features end to end against a stub API server
 * started once for the whole class. Each test signs in, works the real screens through view clicks
 * and Robolectric shadows, and then checks the result in two places: the stub server's Store and
 * the app's UserCacheManager. The static helpers at the bottom chain the screens together.
 * openOwnPage and openPageOf reach a user page, openPublish opens a publish screen, publish hands
 * the upload to PostService, and comment passes PostCommentActivity's result back by hand. Each
 * test signs in with an account key no other test uses and reads posts by user id through postsOf.
 */
package com.landevex.app.ui.activity;

import static com.landevex.app.AppDriver.await;
import static com.landevex.app.AppDriver.next;
import static com.landevex.app.AppDriver.rowWithText;
import static com.landevex.app.AppDriver.settle;
import static com.landevex.app.AppDriver.signIn;
import static com.landevex.app.AppDriver.sleep;
import static com.landevex.app.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.cache.UserCacheManager;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.entity.channel.PostInfoResultEntity;
import com.landevex.app.data.entity.PostListEntity;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.activity.channel.PostCommentActivity;
import com.landevex.app.service.PostService;
import com.landevex.app.ui.activity.channel.PostImageActivity;
import com.landevex.app.ui.activity.user.PhotoActivity;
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

import okhttp3.MediaType;
import okhttp3.RequestBody;

import stubserver.ApiServer;
import stubserver.Store;

/**
 * Posts as a new user makes them: from the home screen to the own page, the publish dialog, the
 * photo and video screens, the upload service and back to the page's list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class PostsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test signs in. The value ApiServer.start returns becomes the
        // landevex.api.host system property.
        System.setProperty("landevex.api.host", ApiServer.start());
    }

    @AfterClass
    public static void stopServer() {
        // Runs once after every test of the class has finished.
        ApiServer.stop();
    }

    @Test
    public void photoAndVideoPostsArePublishedAndListedNewestFirst() throws Exception {
        // signIn returns the new user's id. Later checks use it to pick this user's posts out of
        // the shared store.
        long uid = signIn("13900001401", "小红");
        UserPageV2Activity page = openOwnPage();

        // No photo picked: the screen refuses and nothing is stored.
        PostImageActivity empty = (PostImageActivity) openPublish(page, R.id.btn_post_image);
        // Publishing before any photo is chosen must show the no-image toast and send nothing to
        // the server.
        empty.findViewById(R.id.tv_publish).performClick();
        settle();
        assertEquals(empty.getString(R.string.post_tips_no_image), ShadowToast.getTextOfLatestToast());
        assertTrue(postsOf(uid).isEmpty());

        // The photo and the video use different publish buttons. The video file holds only the
        // eight given bytes.
        publish(openPublish(page, R.id.btn_post_image), image(), "今天的照片");
        publish(openPublish(page, R.id.btn_post_video), file("clip.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'}), "一段视频");

        List<Store.Post> stored = postsOf(uid);
        // postsOf keeps the store's order, which the assertions expect newest first. Index 0 is
        // the video, which must have type 1; index 1 is the photo.
        assertEquals(2, stored.size());
        assertEquals(1, stored.get(0).type);
        assertEquals("今天的照片", stored.get(1).content);
        // The uploaded photo is served back from its URL.
        try (InputStream in = new URL(stored.get(1).resourceUrl).openStream()) {
            // Reading even one byte proves the stored URL serves the upload. read returns -1 only
            // on an empty stream.
            assertTrue(in.read() >= 0);
        }

        // A fresh page lists both, the newest first.
        openOwnPage();

        // Opening the page again fills the cache from the server's list. These checks read that
        // cache rather than the screen.
        List<PostEntity> listed = UserCacheManager.getInstance().getPostList(uid);
        assertEquals(2, listed.size());
        assertEquals("一段视频", listed.get(0).content);
        // The listed photo must keep type 2 and the same resource URL the store holds.
        assertEquals(2, listed.get(1).type);
        assertEquals(stored.get(1).resourceUrl, listed.get(1).resourceUrl);

        // The user's photos, as the photo viewer's list button opens them: a row is as high as its tiles.
        UserPageV2Activity fresh = openOwnPage();
        Navigator.getInstance().gotoPhoto(fresh, uid, "小红");
        PhotoActivity photos = next(fresh, PhotoActivity.class);
        settle();
        // The row holding the add tile must be less than half the list's height. For example, a
        // 300-pixel row passes in a list taller than 600.
        assertTrue(((View) photos.findViewById(R.id.add).getParent()).getHeight() * 2 < photos.findViewById(R.id.list).getHeight());

        // The author deletes the photo from the viewer's menu.
        rowWithText((RecyclerView) fresh.findViewById(R.id.rv_post_list), "今天的照片").findViewById(R.id.iv_img).performClick();
        ViewPostActivity viewer = next(fresh, ViewPostActivity.class);
        Shadows.shadowOf(viewer).clickMenuItem(R.id.action_delete);
        settle();
        // Only the photo goes, so the single post left is the video, type 1.
        assertEquals(1, postsOf(uid).size());
        assertEquals(1, postsOf(uid).get(0).type);
    }


    @Test
    public void aPostOpensInDetailTakesOneLikeTwoCommentsAReplyAndADeletion() throws Exception {
        long author = signIn("13900001402", "作者");
        // The post is published as the author. A second account then does the viewing, liking and
        // commenting.
        long postId = publishDirect("第一张", 0);
        signIn("13900001403", "读者");
        UserPageV2Activity page = openPageOf(author);

        // The photo in the author's list opens the viewer with its media.
        RecyclerView list = (RecyclerView) page.findViewById(R.id.rv_post_list);
        rowWithText(list, "第一张").findViewById(R.id.iv_img).performClick();
        ViewPostActivity viewer = next(page, ViewPostActivity.class);
        // The URL the viewer's list received must equal the one the store keeps. So an unlocked,
        // free photo is sent in full.
        assertEquals(ApiServer.store().post(postId).resourceUrl,
                UserCacheManager.getInstance().getPostList(author).get(0).resourceUrl);

        // Liked twice by one user: counted once.
        viewer.findViewById(R.id.ll_like).performClick();
        settle();
        viewer.findViewById(R.id.ll_like).performClick();
        settle();
        // The second tap must not add a second like from the same user, so the store keeps one.
        assertEquals(1, ApiServer.store().post(postId).likes.size());

        viewer.findViewById(R.id.ll_comment).performClick();
        PostDetailActivity detail = next(viewer, PostDetailActivity.class);
        comment(detail, detail.findViewById(R.id.rl_message), "第一条评论");
        comment(detail, detail.findViewById(R.id.rl_message), "第二条评论");
        RecyclerView comments = (RecyclerView) detail.findViewById(R.id.post_list);
        // Rows: the refresh header, the post, then the comments, the newest first.
        chooseInDialog(rowWithText(comments, "第一条评论"), 1);
        comment(detail, null, "一条回复");
        // Item 0 of the second comment's dialog, confirmed with the positive button, deletes that
        // comment.
        chooseInDialog(rowWithText(comments, "第二条评论"), 0);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        // The send button has nothing left to send: what was written went out once.
        detail.findViewById(R.id.btn_send).performClick();
        settle();

        Store.Post stored = ApiServer.store().post(postId);
        assertEquals(1, stored.comments.size());
        assertEquals("第一条评论", stored.comments.get(0).content);
        assertEquals("一条回复", stored.comments.get(0).replies.get(0).content);
        // The app's own client fetches the post. This checks the counts the server reports, not
        // only the stored lists.
        PostInfoResultEntity info = RestClient.getInstance(RuntimeEnvironment.getApplication()).postInfo(postId).toBlocking().first();
        // After one deletion the server reports two comments: the remaining comment and its reply.
        assertEquals(2, info.post.cmtCount);
        assertEquals(1, info.post.likedCount);
        assertTrue(info.post.hasLiked);
        // Opening the post in the viewer and the detail must have counted at least one showing.
        assertTrue(stored.showedCount > 0);

        // Reported from the detail's menu with the first reason.
        Shadows.shadowOf(detail).clickMenuItem(R.id.action_report_menu);
        // The report menu opens a PopupWindow rather than a dialog. It is found through the
        // application shadow's latest popup.
        RecyclerView reasons = (RecyclerView) Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView().findViewById(R.id.rv_item_list);
        rowWithText(reasons, detail.getString(R.string.report_menu_item_1)).performClick();
        settle();
        assertEquals(detail.getString(R.string.report_user_success), ShadowToast.getTextOfLatestToast());
    }


    @Test
    public void aLockedPostOfAnotherUserUnlocksOnceAndIsRefusedWhenCoinsAreShort() throws Exception {
        long author = signIn("13900001404", "卖家");
        // The price is 10, so viewers of another account must pay to see the photo.
        long postId = publishDirect("锁定的照片", 10);
        long viewer = signIn("13900001405", "买家");
        Store.Account buyer = ApiServer.store().account(viewer);
        buyer.coin = 5;
        UserPageV2Activity page = openPageOf(author);
        rowWithText((RecyclerView) page.findViewById(R.id.rv_post_list), "锁定的照片").findViewById(R.id.iv_img).performClick();
        ViewPostActivity screen = next(page, ViewPostActivity.class);
        View lock = screen.findViewById(R.id.iv_lock);
        assertEquals(View.VISIBLE, lock.getVisibility());
        // While the post is locked the list carries an empty resource URL, so the media is not
        // sent.
        assertEquals("", UserCacheManager.getInstance().getPostList(author).get(0).resourceUrl);

        // Five coins do not cover ten: refused, nothing charged, still locked.
        lock.performClick();
        settle();
        ShadowDialog.getLatestDialog().findViewById(R.id.unlock).performClick();
        settle();
        // Five coins are fewer than the price of ten. The unlock is refused and the balance stays
        // at 5.
        assertEquals(5, buyer.coin);
        assertEquals(View.VISIBLE, lock.getVisibility());

        buyer.coin = 25;
        // The second unlock attempt must not charge again. With 25 coins, one charge of 10 leaves
        // the 15 asserted below.
        for (int i = 0; i < 2; i++) {
            lock.performClick();
            settle();
            ShadowDialog.getLatestDialog().findViewById(R.id.unlock).performClick();
            settle();
        }
        // Charged once, paid to the author's income; the photo shows.
        assertEquals(15, buyer.coin);
        // The author's gem count must rise by the price, 10.
        assertEquals(10, ApiServer.store().account(author).gem);
        assertEquals(View.GONE, lock.getVisibility());
        assertEquals(ApiServer.store().post(postId).resourceUrl,
                UserCacheManager.getInstance().getPostList(author).get(0).resourceUrl);
    }


    @Test
    public void aPosterIsMadeFromATemplateAndGoesToThePhotoPost() throws Exception {
        signIn("13900001406", "画家");
        UserPageV2Activity page = openOwnPage();
        PosterTmplListActivity templates = (PosterTmplListActivity) openPublish(page, R.id.btn_post_poster);
        ViewPager pager = (ViewPager) templates.findViewById(R.id.vp_items);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager is measured and laid out at a fixed 1080 by 1500. Without this it has no
        // children to read a cover from or to click.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1500);
        // Each template shows its cover.
        ImageView cover = (ImageView) pager.getChildAt(0).findViewById(R.id.iv_cover);
        // The cover loads asynchronously, so await polls until a drawable is set.
        await(() -> cover.getDrawable() != null);
        // The packages come with the resource list the home screen syncs; until then a tap
        // says so and the user taps again.
        Intent create = null;
        // The tap is retried for up to 20 seconds of wall time. The template package may not be
        // ready until the home screen's resource sync has finished, and until then a tap starts no
        // activity.
        for (long end = System.currentTimeMillis() + 20000; create == null && System.currentTimeMillis() < end; ) {
            pager.getChildAt(0).performClick();
            settle();
            create = Shadows.shadowOf(templates).getNextStartedActivity();
        }
        assertNotNull(create);
        PosterCreateActivity poster = Robolectric.buildActivity(PosterCreateActivity.class, create).setup().get();
        settle();
        assertFalse(poster.isFinishing());
        // The first template must render the given text somewhere in the poster frame. hasText
        // searches every descendant.
        assertTrue(hasText(poster.findViewById(R.id.fl_poster), "生日快乐"));
        ((EditText) ((ViewGroup) poster.findViewById(R.id.fl_poster)).getChildAt(2)).setText("小画家");

        poster.findViewById(R.id.tv_next).performClick();
        settle();
        Intent photo = Shadows.shadowOf(poster).getNextStartedActivity();
        assertEquals(PostImageActivity.class.getName(), photo.getComponent().getClassName());
        // The photo publish screen receives the poster as a file path. A non-empty file proves the
        // poster was written.
        assertTrue(new File(photo.getStringExtra("image_path")).length() > 0);
    }


    @Test
    public void postRulesPageNewestFirstAndRefuseWhatTheServerChecks() throws Exception {
        long author = signIn("13900001407", "规则");
        RestClient client = RestClient.getInstance(RuntimeEnvironment.getApplication());
        PostEntity empty = new PostEntity();
        empty.type = 2;
        // A photo post with no resource is refused by the server before anything is stored.
        assertRefused("请先选择要发布的图片、视频或音频", client.channelPost(empty, 1));
        long first = publishDirect("一", 0);
        long second = publishDirect("二", 0);

        // One a page (the client's arguments: size, user, context, post type), the newest first.
        PostListEntity page1 = client.postListForLandevex(1, author, null, 0).toBlocking().first();
        assertEquals(second, page1.getList().get(0).postId);
        assertTrue(page1.isHasMore());
        PostListEntity page2 = client.postListForLandevex(1, author, page1.getContext(), 0).toBlocking().first();
        assertEquals(first, page2.getList().get(0).postId);
        assertFalse(page2.isHasMore());
        assertEquals(0, client.postListForLandevex(10, author, null, 1).toBlocking().first().getList().size());

        // A blank comment is refused. With the last argument at 1, the same comment is refused
        // because this user has no coins.
        assertRefused("请输入评论内容", client.postComment(first, " ", author, 0));
        assertRefused("金币不足，请先充值", client.postComment(first, "送花", author, 1));
        long cmtId = client.postComment(first, "好", author, 0).toBlocking().first().comment.cmtId;
        signIn("13900001408", "别人");
        // Another user may not delete the author's post or comment. A reply to a comment id that
        // does not exist is also refused.
        assertRefused("只能删除自己的动态", client.deletePost(first));
        assertRefused("只能删除自己的评论", client.deletePostComment(first, cmtId));
        assertRefused("评论不存在", client.postCommentReply(first, cmtId + 100, "回复"));
        // None of the refused calls removed a post, so the author still has both.
        assertEquals(2, postsOf(author).size());
    }

    /**
     * Passes only when the call fails with an HttpApiException carrying exactly this message.
     * Other exceptions propagate, and a call that succeeds fails the test.
     */
    static void assertRefused(String message, rx.Observable<?> call) {
        try {
            call.toBlocking().first();
        } catch (HttpApiException e) {
            assertEquals(message, e.getMessage());
            return;
        }
        throw new AssertionError("not refused: " + message);
    }

    // ------------------------------------------------------------------ the screens

    /** From the start to the home screen, the "mine" tab and the own page. */
    static UserPageV2Activity openOwnPage() {
        // start builds HomeActivity. Clicking the mine tab adds MyProfileFragment, tagged with the
        // tab's id as text.
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.layout_tab_mine).performClick();
        settle();
        MyProfileFragment mine = (MyProfileFragment) home.getSupportFragmentManager()
                .findFragmentByTag(String.valueOf(R.id.layout_tab_mine));
        mine.getView().findViewById(R.id.rl_account_profile).performClick();
        // The profile row only records an intent. Robolectric does not start it, so the page is
        // built by hand from that intent.
        UserPageV2Activity page = Robolectric.buildActivity(UserPageV2Activity.class,
                Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        settle();
        return page;
    }

    /** The publish button, then a button of the publish dialog: the screen it opens. */
    static Activity openPublish(UserPageV2Activity page, int button) throws Exception {
        // Earlier intents are cleared first, so the next started activity is the one the dialog
        // button opened.
        Shadows.shadowOf(page).clearNextStartedActivities();
        page.findViewById(R.id.btn_publish).performClick();
        settle();
        // The publish dialog's popup is read through reflection, using the fields
        // mPostPublishDialog and then popupWindow. Renaming either field breaks this line.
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
        // The store's size before publishing is the baseline for the wait and the final check.
        int before = ApiServer.store().posts().size();
        screen.findViewById(R.id.image).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        // Only the photo screen puts a list dialog in front of the picker. Its first item starts
        // the picker activity.
        if (screen instanceof PostImageActivity) {
            ListView items = ((MaterialDialog) chooser).getListView();
            items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        }
        ShadowActivity shadow = Shadows.shadowOf(screen);
        // The picker's result is delivered by hand, with the media file's Uri as the data.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(media)));
        ((EditText) screen.findViewById(R.id.et_content)).setText(text);
        screen.findViewById(R.id.tv_publish).performClick();
        Intent upload = null;
        // The main looper is idled and polled for up to 10 seconds until a PostService start
        // appears. Started services that are not PostService are read and dropped.
        for (long end = System.currentTimeMillis() + 10000; upload == null && System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (started != null && PostService.class.getName().equals(started.getComponent().getClassName())) {
                upload = started;
            }
            sleep();
        }
        assertNotNull("no upload started", upload);
        // Robolectric does not run the recorded service start. The service is therefore created
        // and given one start command.
        Robolectric.buildService(PostService.class, upload).create().startCommand(0, 1);
        for (long end = System.currentTimeMillis() + 10000;
             ApiServer.store().posts().size() == before && System.currentTimeMillis() < end; ) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            sleep();
        }
        settle();
        assertEquals(before + 1, ApiServer.store().posts().size());
    }


    /** Publishes a photo post of the signed-in user through the app's client; answers its id. */
    static long publishDirect(String content, long price) throws Exception {
        RestClient client = RestClient.getInstance(RuntimeEnvironment.getApplication());
        File photo = image();
        PostEntity post = new PostEntity();
        post.type = 2;
        post.content = content;
        post.price = price;
        post.syncPost2PersonalPage = 1;
        // The upload answers the resource URL, which the post then carries.
        post.resourceUrl = client.uploadFile("photo", photo.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), photo)).toBlocking().first();
        return client.channelPost(post, 1).toBlocking().first().postId;
    }

    /** From the start to the home screen, then the page of a user (as a list item links it). */
    static UserPageV2Activity openPageOf(long uid) {
        HomeActivity home = start(HomeActivity.class);
        // Clearing first makes next find the page Navigator starts rather than an earlier intent.
        Shadows.shadowOf(home).clearNextStartedActivities();
        // The two null arguments match how a list item links a page.
        Navigator.getInstance().gotoUserPage(home, uid, null, null);
        return next(home, UserPageV2Activity.class);
    }

    /** Taps opener (the message bar; null: already opened), writes the text and sends it back. */
    static void comment(Activity detail, View opener, String text) {
        if (opener != null) {
            opener.performClick();
            settle();
        }
        // The detail screen starts the writer for a result. The writer is built from that request,
        // sends, and its result code and intent are fed back to the detail.
        ShadowActivity.IntentForResult request = Shadows.shadowOf(detail).getNextStartedActivityForResult();
        PostCommentActivity write = Robolectric.buildActivity(PostCommentActivity.class, request.intent).setup().get();
        ((EditText) write.findViewById(R.id.et_content)).setText(text);
        Shadows.shadowOf(write).clickMenuItem(R.id.action_send);
        Shadows.shadowOf(detail).receiveResult(request.intent, Shadows.shadowOf(write).getResultCode(),
                Shadows.shadowOf(write).getResultIntent());
        settle();
    }

    /** Taps a row and picks an item of the list dialog it opens. */
    static void chooseInDialog(View row, int item) {
        row.performClick();
        ListView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item's position and id are both passed as item.
        items.performItemClick(items.getAdapter().getView(item, null, items), item, item);
        settle();
    }

    /**
     * Depth-first search of v and every descendant. It returns true on the first TextView whose
     * text contains text.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A new list of the store's posts owned by uid, in the store's order. It is empty when the
     * user has none.
     */
    static List<Store.Post> postsOf(long uid) {
        List<Store.Post> list = new java.util.ArrayList<>();
        for (Store.Post p : ApiServer.store().posts()) {
            if (p.uid == uid) {
                list.add(p);
            }
        }
        return list;
    }

    static Object field(Object owner, String name) throws Exception {
        // getDeclaredField searches only the runtime class itself. A field declared in a
        // superclass throws NoSuchFieldException.
        java.lang.reflect.Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    static File image() throws Exception {
        // The same cache file is overwritten on every call. Each call writes a 40 by 30 bitmap as
        // a JPEG at quality 90.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    static File file(String name, byte[] data) throws Exception {
        // The named file in the cache directory is replaced with exactly these bytes.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f;
    }
}
