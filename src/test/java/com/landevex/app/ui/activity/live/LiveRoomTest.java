package com.landevex.app.ui.activity.live;

import static com.landevex.app.AppDriver.await;
import static com.landevex.app.AppDriver.layout;
import static com.landevex.app.AppDriver.next;
import static com.landevex.app.AppDriver.rowWithText;
import static com.landevex.app.AppDriver.settle;
import static com.landevex.app.AppDriver.signIn;
import static com.landevex.app.AppDriver.start;
import static com.landevex.app.AppDriver.texts;
import static com.landevex.app.AppDriver.wholeRows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.data.db.po.Music;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.mq.MqttManager;
import com.landevex.app.ui.activity.HomeActivity;
import com.landevex.app.ui.popupwindow.PopupNoteBook;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.concurrent.Callable;

import stubserver.ApiServer;
import stubserver.OtherDevice;
import stubserver.Store;

/**
 * Live voice rooms as two users live them: the app's user on its screens, the other user as the
 * requests their device sends; room events travel over the broker (mosquitto on loopback).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class LiveRoomTest {
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("landevex.api.host", ApiServer.start());
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @After
    public void disconnect() throws Exception {
        MqttClient app = MqttManager.getInstance().mqClient;
        if (app != null && app.isConnected()) {
            app.disconnect();
        }
    }

    /**
     * A starts a room with a password from the home tab; it is listed; B's wrong password is
     * refused, the right one lets B in, and A's screen shows B joining and B's two comments; A
     * puts B on the mic, B leaves, A ends the live and the room leaves the list.
     */
    @Test
    public void hostStartsRoomWithPasswordAndSeesMemberThroughBroker() throws Exception {
        signIn("13700000001", "房主甲");
        OtherDevice b = remoteUser("13700000002", "听众乙");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        final LiveVoiceActivity room = goLive("周末聊天", "1234");

        String roomId = String.valueOf(ApiServer.store().roomOf(ApiServer.store().accountByMobile("13700000001").uid).id);
        JsonObject live = listedRoom(b, roomId).getAsJsonObject("recentlyLive");
        assertEquals("周末聊天", live.get("title").getAsString());
        assertTrue(live.get("encrypt").getAsBoolean());
        String liveId = live.get("id").getAsString();

        assertEquals(-10011, b.request("POST", "live/" + liveId + "/join", "pwd", "4321", "isReturn", "0").get("status").getAsInt());
        assertEquals(0, b.request("POST", "live/" + liveId + "/join", "pwd", "1234", "isReturn", "0").get("status").getAsInt());
        awaitText(room, "1人");
        awaitText(room, "听众乙");

        assertEquals(0, b.request("POST", "room/" + roomId + "/cmt", "content", "大家好", "liveId", liveId, "cmtType", "1").get("status").getAsInt());
        assertEquals(0, b.request("POST", "room/" + roomId + "/cmt", "content", "第二句", "liveId", liveId, "cmtType", "1").get("status").getAsInt());
        awaitText(room, "大家好");
        awaitText(room, "第二句");

        // B asks for the mic; A takes B on from the apply list
        assertEquals(0, b.request("POST", "live/" + liveId + "/deputyHost/apply").get("status").getAsInt());
        room.findViewById(R.id.iv_connect).performClick();
        settle();
        View applies = windowShowing("听众乙");
        applies.findViewById(R.id.btn_connect).performClick();
        final View seats = room.findViewById(R.id.vg_head_container);
        awaitText(seats, "听众乙");

        // B gives A three gifts at once: two notices show side by side, and the third waits for
        // the first to end (frames, and so the notices' animations, run as the clock is moved on).
        ShadowChoreographer.setPaused(true);
        b.account.coin = 1000;
        String hostUid = String.valueOf(ApiServer.store().accountByMobile("13700000001").uid);
        for (int num = 2; num <= 4; num++) {
            assertEquals(0, b.request("POST", "gift/donation", "giftId", "1", "num", String.valueOf(num),
                    "receiverUid", hostUid, "bizType", "live", "relatedId", liveId).get("status").getAsInt());
        }
        final TextView first = (TextView) room.findViewById(R.id.rl_gift_show_1).findViewById(R.id.tv_count);
        final TextView second = (TextView) room.findViewById(R.id.rl_gift_show_2).findViewById(R.id.tv_count);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "\u00D73".equals(second.getText().toString());
            }
        });
        settle();
        assertEquals("\u00D72", first.getText().toString());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (first.getText().toString() + second.getText()).contains("\u00D74");
            }
        }, 500);
        ShadowChoreographer.setPaused(false);

        // B leaves: A's seat empties; A ends the live and the room leaves the list
        assertEquals(0, b.request("POST", "live/" + liveId + "/quit").get("status").getAsInt());
        assertEquals(0, b.request("POST", "room/" + roomId + "/quit").get("status").getAsInt());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !texts(seats).contains("听众乙");
            }
        }, 20);
        room.findViewById(R.id.btn_close).performClick();
        settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertTrue(ApiServer.store().live(Long.parseLong(liveId)).endTime > 0);
        assertNull(listedRoom(b, roomId));
        // The screen is back to the room alone; A closes the end popup, then the room.
        assertEquals(room.getString(R.string.live_tips_not_start_broadcase_yet),
                ((TextView) room.findViewById(R.id.tv_time)).getText().toString());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_close).performClick();
        settle();
        room.findViewById(R.id.btn_close).performClick();
        assertTrue(room.isFinishing());
    }

    /**
     * A starts a room with a password; B finds it in the home's room list, gives a wrong password
     * (refused, and the screen says so), then the right one, and enters; B's comment reaches A's
     * device through the room topic.
     */
    @Test
    public void memberEntersFromListWithPasswordAndComments() throws Exception {
        OtherDevice a = remoteUser("13700000011", "房主丙");
        long roomId = a.request("POST", "room/roomId").getAsJsonObject("data").get("roomId").getAsLong();
        JsonObject started = a.request("POST", "live", "title", "夜聊", "coverUrl", "", "pwd", "5678", "isShowSquare", "0",
                "reqRoomId", String.valueOf(roomId)).getAsJsonObject("data");
        a.listen(started.getAsJsonObject("subConfig"));
        signIn("13700000012", "听众丁");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);

        HomeActivity home = start(HomeActivity.class);
        final RecyclerView rooms = (RecyclerView) home.findViewById(R.id.rv_live_list);
        awaitText(rooms, "夜聊");
        rowWithText(rooms, "夜聊").performClick();
        settle();
        LiveVoiceInputPwdActivity pwd = next(home, LiveVoiceInputPwdActivity.class);
        ((EditText) pwd.findViewById(R.id.et_password)).setText("0000");
        pwd.findViewById(R.id.vg_enter).performClick();
        settle();
        assertEquals(pwd.getString(R.string.live_input_pwd_tips_wrong_pwd), ((TextView) pwd.findViewById(R.id.tv_tips)).getText().toString());
        assertTrue(!pwd.isFinishing());

        ((EditText) pwd.findViewById(R.id.et_password)).setText("5678");
        pwd.findViewById(R.id.vg_enter).performClick();
        settle();
        LiveVoiceActivity room = next(pwd, LiveVoiceActivity.class);
        assertTrue(a.next(6).get("nickName").getAsString().equals("听众丁"));
        awaitText(room, "夜聊");

        room.findViewById(R.id.rl_comment).performClick();
        settle();
        ViewGroup input = (ViewGroup) room.getFragmentManager().findFragmentByTag("Comment").getView();
        ((EditText) input.getChildAt(0)).setText("主播好");
        input.getChildAt(1).performClick();
        settle();
        assertEquals("主播好", a.next(3).get("content").getAsString());
        a.close();
    }

    /**
     * The owner invites a member from the user card of their comment, the invitee accepts, the
     * owner renames the room from its settings (the room hears it) and removes the member there;
     * the member's notes are in the room's note book, and the home's start button lists the room.
     */
    @Test
    public void ownerInvitesMemberRenamesRoomAndRemovesMember() throws Exception {
        signIn("13700000021", "房主戊");
        OtherDevice b = remoteUser("13700000022", "成员己");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LiveVoiceActivity room = goLive("读书会", "");
        Store.Room stored = ApiServer.store().roomOf(ApiServer.store().accountByMobile("13700000021").uid);
        String liveId = String.valueOf(stored.recentLiveId);
        JsonObject joined = b.request("POST", "live/" + liveId + "/join", "pwd", "", "isReturn", "0").getAsJsonObject("data");
        b.listen(joined.getAsJsonObject("subConfig"));
        b.request("POST", "room/" + stored.id + "/cmt", "content", "我来了", "liveId", liveId, "cmtType", "1");
        awaitText(room, "我来了");

        // B leaves two voice notes; the room's note book (shown as LiveNoteController shows it) lists both, each row as high as its content
        for (String second : new String[] {"3", "5"}) {
            b.request("POST", "room/" + stored.id + "/note", "noteType", "2",
                    "resourceJson", "{\"resourceType\":2,\"resourceDuration\":" + second + "}");
        }
        PopupNoteBook noteBook = new PopupNoteBook(stored.id, room, null);
        noteBook.update(true, false);
        noteBook.showAtLocation(room.findViewById(R.id.main), Gravity.BOTTOM, 0, 0);
        RecyclerView notes = (RecyclerView) noteBook.getContentView().findViewById(R.id.rv_note);
        settle();
        layout(notes);
        assertEquals(2, notes.getChildCount());
        noteBook.dismiss();

        RecyclerView comments = (RecyclerView) room.findViewById(R.id.rv_comment_list);
        comments.getChildAt(comments.getChildCount() - 1).findViewById(R.id.iv_avatar).performClick();
        settle();
        View card = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        card.findViewById(R.id.vg_member_invite).performClick();
        settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        long owner = stored.uid;
        assertEquals(-1, b.request("POST", "room/" + stored.id + "/handleInvite", "inviter", "1", "status", "1").get("status").getAsInt());
        assertEquals(0, b.request("POST", "room/" + stored.id + "/handleInvite", "inviter", String.valueOf(owner), "status", "1")
                .get("status").getAsInt());

        room.findViewById(R.id.iv_member_admin).performClick();
        settle();
        LiveRoomSettingActivity settings = next(room, LiveRoomSettingActivity.class);
        awaitText(settings, "成员己");
        ((EditText) settings.findViewById(R.id.et_room_title)).setText("新读书会");
        findByText(settings.getWindow().getDecorView(), "移除").performClick();
        settle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertTrue(!stored.members.contains(b.account.uid));
        settings.findViewById(R.id.tv_save).performClick();
        settle();
        assertEquals("新读书会", b.next(12).getAsJsonObject("room").get("title").getAsString());
        assertTrue(settings.isFinishing());
        b.close();

        // From the home's start button, the owner's room list shows its head and the room's row whole
        HomeActivity home = start(HomeActivity.class);
        settle();
        home.findViewById(R.id.btn_start_room).performClick();
        RecyclerView rooms = (RecyclerView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.rv_room);
        assertEquals(2, wholeRows(rooms));
        assertTrue(texts(rooms).contains("新读书会"));
    }

    /**
     * Music in the room: from the music dialog to the song list, the online default music is
     * listed and one downloads into the song store; the upload page's address comes from the server.
     */
    @Test
    public void hostPicksDefaultMusicAndGetsUploadAddress() throws Exception {
        // the device's media player knows every file as one second long
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
        signIn("13700000031", "房主庚");
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        LiveVoiceActivity room = goLive("唱歌", "");
        room.findViewById(R.id.iv_music).performClick();
        settle();
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.iv_choose).performClick();
        MusicActivity songs = next(room, MusicActivity.class);

        songs.findViewById(R.id.tv_load_music_online).performClick();
        MusicOnlineActivity online = next(songs, MusicOnlineActivity.class);
        awaitText(online, "轻松午后");
        RecyclerView list = (RecyclerView) online.findViewById(R.id.rv_music_list);
        list.getChildAt(0).findViewById(R.id.iv_download).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<Music> stored = RepositoryFactory.createMusicRepository().loadAll();
                return stored.size() > 0 && stored.get(stored.size() - 1).getUrl().endsWith("/bgms/1.mp3");
            }
        }, 20);

        songs.findViewById(R.id.tv_load_music_computer).performClick();
        settle();
        View upload = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        upload.findViewById(R.id.rl_switch).performClick();
        long uid = ApiServer.store().accountByMobile("13700000031").uid;
        awaitText(upload, ApiServer.baseUrl() + "music/up/" + uid);
    }

    // ------------------------------------------------------------------ helpers

    /** From the home's start tab: the prepare screen, a title and a password, then the room, subscribed. */
    private static LiveVoiceActivity goLive(String title, String password) {
        HomeActivity home = start(HomeActivity.class);
        home.findViewById(R.id.rl_start_room).performClick();
        LiveVoicePrepareActivity prepare = next(home, LiveVoicePrepareActivity.class);
        ((EditText) prepare.findViewById(R.id.et_title)).setText(title);
        prepare.findViewById(R.id.vg_set_password).performClick();
        ((EditText) prepare.findViewById(R.id.et_password)).setText(password);
        prepare.findViewById(R.id.btn_start_live).performClick();
        settle();
        LiveVoiceActivity room = next(prepare, LiveVoiceActivity.class);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MqttClient client = MqttManager.getInstance().mqClient;
                return client != null && client.isConnected();
            }
        }, 20);
        return room;
    }

    static void awaitText(Activity screen, String text) {
        awaitText(screen.getWindow().getDecorView(), text);
    }

    static void awaitText(final View view, final String text) {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(view).contains(text);
            }
        }, 20);
    }

    /** The shown window (a popup's too) whose views show this text, within 20 s. */
    @SuppressWarnings("unchecked")
    private static View windowShowing(final String text) throws Exception {
        final Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        final java.lang.reflect.Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        final View[] found = new View[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (View root : new java.util.ArrayList<>((List<View>) views.get(global))) {
                    if (root.isShown() && texts(root).contains(text)) {
                        found[0] = root;
                    }
                }
                return found[0] != null;
            }
        }, 20);
        return found[0];
    }

    /** The room of this id in the home's room list as another user gets it, or null. */
    private static JsonObject listedRoom(OtherDevice user, String roomId) throws Exception {
        for (com.google.gson.JsonElement room : user.request("POST", "room/livingRooms", "size", "100")
                .getAsJsonObject("data").getAsJsonArray("list")) {
            if (room.getAsJsonObject().get("id").getAsString().equals(roomId)) {
                return room.getAsJsonObject();
            }
        }
        return null;
    }

    /** The shown view with this text (or a group holding it), for a tap. */
    static View findByText(View view, String text) {
        if (view.isShown() && view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Another user's device: a complete profile in 北京, signed in. */
    private static OtherDevice remoteUser(String mobile, String nickName) throws Exception {
        OtherDevice user = OtherDevice.register(mobile, nickName);
        user.account.sex = 0;
        user.account.city = "北京";
        user.account.province = "北京";
        return user;
    }

}
