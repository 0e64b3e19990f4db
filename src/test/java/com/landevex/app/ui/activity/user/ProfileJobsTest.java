/*
 * Drives the profile screens reached from the mine tab under Robolectric against the ApiServer,
 * which is started once per class. Each test begins on a signed-in HomeActivity from
 * AppDriver.signedInHome. It then edits or acts through dialogs, popups and toolbar menus, waits
 * on the server's Store.Account fields, and rebuilds the page or home from its intent. Rebuilding
 * proves that the changes come back from a fresh load rather than from the edited screen. userPage
 * and tapMenu reach another user's page through the search and trigger its toolbar items, and
 * answerInput fills in input dialogs.
 */
package com.landevex.app.ui.activity.user;

import static com.landevex.app.AppDriver.await;
import static com.landevex.app.AppDriver.clickItem;
import static com.landevex.app.AppDriver.next;
import static com.landevex.app.AppDriver.rowWithText;
import static com.landevex.app.AppDriver.settle;
import static com.landevex.app.AppDriver.signedInHome;
import static com.landevex.app.AppDriver.tap;
import static com.landevex.app.AppDriver.texts;
import static com.landevex.app.AppDriver.user;
import static com.landevex.app.AppDriver.toast;
import static com.landevex.app.AppDriver.wholeRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.model.MediaFile;
import com.landevex.app.service.UserService;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.ui.activity.AccountSettingActivity;
import com.landevex.app.ui.activity.HomeActivity;
import com.landevex.app.ui.activity.imagepicker.CropActivity;
import com.landevex.app.ui.activity.square.SearchActivity;
import com.landevex.app.ui.activity.SettingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import stubserver.ApiServer;
import stubserver.Store;

/**
 * The user's own profile and other users' pages, reached from the "mine" tab as the app links
 * them, against the API stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class ProfileJobsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Setting the host before any activity is built points the app's API calls at this server.
        System.setProperty("landevex.api.host", ApiServer.start());
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /** Answers a MaterialDialog input (nickname, signature) as a user types it. */
    private static void answerInput(String text) {
        // Works on whichever dialog opened last, so it must be called right after the tap that
        // shows the input.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText(text);
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Mine tab, own page, edit profile (a too long nickname refused), then the page again shows the edits. */
    @Test
    public void ownProfileEditsShowOnTheUserPageAfterARestart() throws Exception {
        HomeActivity home = signedInHome("13600000001", "小明");
        final Store.Account account = ApiServer.store().accountByMobile("13600000001");
        tap(home, R.id.layout_tab_mine);
        assertEquals("小明", ((TextView) home.findViewById(R.id.tv_nickname)).getText().toString());
        tap(home, R.id.rl_account_profile);
        UserPageV2Activity page = next(home, UserPageV2Activity.class);
        Intent pageIntent = page.getIntent();
        Shadows.shadowOf(page).clickMenuItem(R.id.action_edit_profile);
        AccountSettingActivity edit = next(page, AccountSettingActivity.class);

        tap(edit, R.id.account_setting_nickname);
        // Sixteen characters, one more than the limit of 15 passed to error_nickname_too_long. The
        // name is refused with a toast and the server keeps the old one.
        answerInput("一二三四五六七八九十一二三四五六");
        assertEquals(edit.getString(R.string.error_nickname_too_long, 15), toast());
        tap(edit, R.id.account_setting_nickname);
        answerInput("大明");
        tap(edit, R.id.account_setting_signature);
        answerInput("爱音乐");
        // Both edits are separate requests, so the test waits until the server holds both before
        // reading the screen.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "爱音乐".equals(account.sign) && "大明".equals(account.nickName);
            }
        });
        settle();
        assertEquals("大明", ((TextView) edit.findViewById(R.id.account_nickname)).getText().toString());
        // a new avatar: the gallery and the crop screen hand back the picture
        File picture = new File(edit.getCacheDir(), "avatar.png");
        // Writes a real 40×40 PNG with the JVM's ImageIO, which the upload can read.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", picture);
        // Delivers a crop result under request code 7995 with the picture's path, in place of the
        // gallery and crop screens.
        Shadows.shadowOf(edit).callOnActivityResult(7995, android.app.Activity.RESULT_OK,
                new Intent().putExtra(CropActivity.EXTRA_KEY_PATH, picture.getPath()));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return account.avatarUrl != null;
            }
        });
        settle();

        page.finish();
        // Rebuilding the page from its original intent reloads the profile, so the name and sign
        // below come from the server.
        UserPageV2Activity again = Robolectric.buildActivity(UserPageV2Activity.class, pageIntent).setup().get();
        settle();
        assertEquals("大明", ((TextView) again.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("爱音乐", ((TextView) again.findViewById(R.id.tv_sign)).getText().toString());
    }

    /** Another user's page, found by the search, and its menu item (as the toolbar shows it) tapped. */
    private static UserPageV2Activity userPage(HomeActivity home, String nickName) {
        // Opens the search from the toolbar icon on home and types the nickname straight into the
        // keyword field.
        SearchActivity search = next(home, SearchActivity.class, home.findViewById(R.id.iv_toolbar_search));
        ((EditText) search.findViewById(R.id.keyword)).setText(nickName);
        settle();
        // settle lets the results arrive before the row showing the nickname is tapped to open
        // that user's page.
        return next(search, UserPageV2Activity.class, rowWithText((RecyclerView) search.findViewById(R.id.list), nickName));
    }

    private static void tapMenu(UserPageV2Activity page, int id, String title) {
        // The menu is read from the Toolbar view so the title is checked as displayed.
        // performIdentifierAction then triggers the item like a tap.
        Menu menu = ((Toolbar) page.findViewById(R.id.toolbar)).getMenu();
        assertEquals(title, menu.findItem(id).getTitle().toString());
        menu.performIdentifierAction(id, 0);
    }

    /** Other users' pages: report and blacklist from the menu; the blacklist in the settings lists both users and removes each. */
    @Test
    public void anotherUserIsReportedBlacklistedListedAndRemoved() {
        final Store.Account other = user("13600000012", "阿花");
        final Store.Account second = user("13600000013", "阿草");
        HomeActivity home = signedInHome("13600000011", "小李");
        final Store.Account me = ApiServer.store().accountByMobile("13600000011");
        UserPageV2Activity page = userPage(home, "阿花");
        assertEquals("阿花", ((TextView) page.findViewById(R.id.tv_nickname)).getText().toString());

        tapMenu(page, R.id.action_report_menu, "举报");
        // The report menu shows its reasons in a popup window, found as the application's latest
        // popup.
        RecyclerView reasons = (RecyclerView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rv_item_list);
        // the title, the five reasons and 取消 show at once
        assertEquals(7, wholeRows(reasons));
        // Child 0 is the title row, so child 1 is the first reason.
        reasons.getChildAt(1).performClick();
        final String reported = page.getString(R.string.report_user_success);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return reported.equals(toast());
            }
        });

        // The open page and a second page found by search both get the blacklist item, and each
        // one's confirmation dialog is accepted.
        for (UserPageV2Activity blocked : new UserPageV2Activity[] {page, userPage(home, "阿草")}) {
            tapMenu(blocked, R.id.action_black_menu, "拉黑");
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            settle();
        }
        // The server must hold both blocks before the settings list is opened.
        assertTrue(ApiServer.store().isBlocked(me.uid, other.uid) && ApiServer.store().isBlocked(me.uid, second.uid));

        tap(home, R.id.layout_tab_mine);
        tap(home, R.id.ll_setting);
        SettingActivity setting = next(home, SettingActivity.class);
        tap(setting, R.id.ll_my_black_list);
        BlackListActivity blackList = next(setting, BlackListActivity.class);
        RecyclerView list = (RecyclerView) blackList.findViewById(R.id.rv_black_list);
        // each row as high as its name and its one word; both are listed
        assertEquals("  阿花\n  移除\n", texts(rowWithText(list, "阿花")));
        for (String name : new String[] {"阿花", "阿草"}) {
            // Each row's delete button removes one entry; settle lets the request finish before
            // the next tap.
            rowWithText(list, name).findViewById(R.id.rl_delete_black).performClick();
            settle();
        }
        // The server list is empty after both removals.
        assertTrue(ApiServer.store().blacklist(me.uid).isEmpty());
        // The removed row stays listed, and its button now reads "拉黑" (blacklist) instead of "移除"
        // (remove).
        assertEquals("  阿草\n  拉黑\n", texts(rowWithText(list, "阿草")));
    }

    @Test
    public void chatSettingIsSavedAndShownOnTheMineTab() {
        HomeActivity home = signedInHome("13600000021", "小陈");
        final Store.Account me = ApiServer.store().accountByMobile("13600000021");
        tap(home, R.id.layout_tab_mine);
        tap(home, R.id.ll_chat_text);
        ChatSettingActivity chatSetting = next(home, ChatSettingActivity.class);
        // The row whose item is "follower" is picked, and leaving with back saves it to the server
        // under chatMsg.
        clickItem((android.widget.ListView) chatSetting.findViewById(R.id.lv_chat_setting), "follower");
        chatSetting.onBackPressed();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "follower".equals(me.chatSettings.get("chatMsg"));
            }
        });
        String shown = home.getString(R.string.chat_setting_type_follower);
        assertEquals(shown, ((TextView) home.findViewById(R.id.tv_chat_text)).getText().toString());

        // A new HomeActivity built from the same intent must show the saved choice on its mine tab
        // after loading.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class, home.getIntent()).setup().get();
        tap(again, R.id.layout_tab_mine);
        settle();
        assertEquals(shown, ((TextView) again.findViewById(R.id.tv_chat_text)).getText().toString());
    }

    /** Own page: a voice sign recorded (uploaded by UserService) and a new cover, kept on the account and shown after a restart. */
    @Test
    public void voiceSignAndCoverAreSavedFromTheOwnPage() throws Exception {
        HomeActivity home = signedInHome("13600000041", "小孙");
        final Store.Account me = ApiServer.store().accountByMobile("13600000041");
        tap(home, R.id.layout_tab_mine);
        tap(home, R.id.rl_account_profile);
        UserPageV2Activity page = next(home, UserPageV2Activity.class);
        // With no voice sign yet, the play button is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.btn_voice_play).getVisibility());
        tap(page, R.id.btn_voice_record);
        // The recorder hands its file to the page, which uploads it as SendAudioDialog's doSendRecord does.
        File audio = new File(page.getCacheDir(), "sign.mp3");
        FileOutputStream out = new FileOutputStream(audio);
        // A six-byte file is all the upload needs to carry here.
        out.write(new byte[]{'I', 'D', '3', 4, 0, 0});
        out.close();
        MediaFile mediaFile = new MediaFile();
        mediaFile.setDuration(5000L);
        mediaFile.setType(2);
        mediaFile.setPath(audio.getPath());
        // upload starts UserService. Robolectric records started services without running them, so
        // the loop skips other services until it finds that intent, and the service is then
        // created and started by hand.
        UserService.upload(page, mediaFile);
        Intent upload;
        do {
            upload = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!UserService.class.getName().equals(upload.getComponent().getClassName()));
        Robolectric.buildService(UserService.class, upload).create().startCommand(0, 1);
        await(new Callable<Boolean>() {
            public Boolean call() {
                return me.voiceSignUrl != null;
            }
        });
        // The server keeps the duration set on the MediaFile, 5000 ms, alongside the URL.
        assertEquals(5000L, me.voiceSignDuration);
        // The URL lies under the server's files path, so the audio really went through an upload.
        assertTrue(me.voiceSignUrl.startsWith(ApiServer.baseUrl() + "files/"));

        // a new cover picked from the album
        tap(page, R.id.btn_change_cover);
        // The first entry of the image_picker array is chosen. The activity it starts is answered
        // with the PNG's file URI as data.
        clickItem(((MaterialDialog) ShadowDialog.getLatestDialog()).getListView(),
                page.getResources().getStringArray(R.array.image_picker)[0]);
        Intent pick = Shadows.shadowOf(page).getNextStartedActivity();
        File cover = new File(page.getCacheDir(), "cover.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 40, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", cover);
        Shadows.shadowOf(page).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(cover)));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return me.backgroundImgUrl != null;
            }
        });

        page.finish();
        // The page is rebuilt from its own intent, so the voice sign below comes from a fresh
        // load.
        UserPageV2Activity again = Robolectric.buildActivity(UserPageV2Activity.class, page.getIntent()).setup().get();
        settle();
        assertEquals(View.VISIBLE, again.findViewById(R.id.btn_voice_play).getVisibility());
        // The duration is shown as TimeUtils.formatDuration renders 5000 ms, so a change to that
        // format moves this check with it.
        assertEquals(TimeUtils.formatDuration(5000L), ((TextView) again.findViewById(R.id.tv_voice_time)).getText().toString());
    }
}
