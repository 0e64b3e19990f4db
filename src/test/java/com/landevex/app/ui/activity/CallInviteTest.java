/*
 * Checks call invites between this device, signed in through AppDriver, and two OtherDevice users
 * that call the shared ApiServer. In the first test, this device publishes from the message tab,
 * another user receives it by push and in its list, and only the first robInvite wins. In the
 * second test, another user publishes, and tapping call in this device's invite list opens the
 * call screen and rings the inviter, after which the invite can no longer be robbed. Each test
 * creates both OtherDevice fields, and closeOther closes whichever exist.
 */
package com.landevex.app.ui.activity;

import static com.landevex.app.AppDriver.next;
import static com.landevex.app.AppDriver.phone;
import static com.landevex.app.AppDriver.settle;
import static com.landevex.app.AppDriver.signIn;
import static com.landevex.app.AppDriver.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.ui.activity.call.CallInviteListActivity;
import com.landevex.app.ui.activity.call.PublishCallInviteActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import stubserver.ApiServer;
import stubserver.OtherDevice;

/**
 * Call invites between this device and other users' (stubserver.OtherDevice): published from the
 * message tab, listed for others, robbed once, and the robber's call to the inviter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class CallInviteTest {
    /**
     * JUnit builds a new instance for each test, so these fields start null, and closeOther skips
     * any that a failing test never created.
     */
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
    public void newDevice() {
        // Granted on the application before any screen starts, so the app's permission checks for
        // audio, camera and storage pass during the test.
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
        // This device signs in with 1000 and the other two with 0. The second test reverses this,
        // giving the inviter 1000.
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

        // Waits for the other device's push of type 3, 9. It must name this device as fromUid and
        // carry 100 as callPrice, the price the publish screen sends when nothing is changed.
        JsonObject pushed = other.awaitPush(3, 9);
        assertEquals(me, pushed.get("fromUid").getAsLong());
        assertEquals(100, pushed.get("callPrice").getAsLong());
        // The other device's list, asked for 20 entries, holds exactly one invite: the one the
        // push named, marked fromPay.
        JsonArray listed = other.request("POST", "call/invites", "size", "20").getAsJsonObject("data").getAsJsonArray("list");
        assertEquals(1, listed.size());
        JsonObject invite = listed.get(0).getAsJsonObject();
        assertEquals(pushed.get("inviteId").getAsLong(), invite.get("id").getAsLong());
        assertTrue(invite.get("fromPay").getAsBoolean());

        String id = invite.get("id").getAsString();
        // The first robInvite gets status 0. A second one on the same id gets −1 with 邀约已被抢走. A
        // robbed invite also leaves the list, as the third device's empty list shows.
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
        // The other device publishes a voice invite at 100 that it pays for itself (isFromPay 1).
        // The id is read from the third device's list so that the late rob at the end can use it.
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
        // A RecyclerView binds no child rows until it is measured and laid out, so it gets a
        // 1080×1920 frame here. The loop then takes the first child that holds a call button.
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
        // Tapping call opens the video chat screen. The inviter's ring push (3, 1) names this
        // device as caller, the inviter as payer, and the invite's price 100 as prePay.
        VideoPersonalChatActivity call = next(list, VideoPersonalChatActivity.class);

        JsonObject ring = other.awaitPush(3, 1);
        assertEquals(me, ring.get("fromUid").getAsLong());
        assertEquals(other.account.uid, ring.get("payerUid").getAsLong());
        assertEquals(100, ring.get("prePay").getAsLong());
        assertEquals(View.VISIBLE, call.layoutMlWaiting.getVisibility());
        // Cancelling while the waiting layout shows makes the inviter receive a 3, 3 push.
        // awaitPush blocks until it arrives, so the test goes on only after the cancel reached the
        // server.
        call.findViewById(R.id.btn_wait_cancel).performClick();
        other.awaitPush(3, 3);

        // Although the call was cancelled, the invite stays taken, so the third device's rob is
        // answered with 邀约已被抢走.
        JsonObject late = third.request("POST", "call/robInvite", "inviteId", id);
        assertEquals("邀约已被抢走", late.get("message").getAsString());
    }
}
