/*
 * Drives the app under Robolectric while a second signed-in account, held by an OtherDevice, plays
 * the far side of each call through HTTP requests, push waits and channel joins. The API server is
 * started once for the class, and its host reaches the app through a system property. Each test
 * signs in, starts HomeActivity and walks the screens with next, or with awaitNext where the app
 * opens a screen by itself. It then polls view visibility with await and checks coins and gems on
 * the server's store and on the other device's account. The other and third fields keep the
 * devices a test opens, so they can be closed after it whatever its outcome.
 */
package com.landevex.app.ui.activity;

import static com.landevex.app.AppDriver.await;
import static com.landevex.app.AppDriver.next;
import static com.landevex.app.AppDriver.phone;
import static com.landevex.app.AppDriver.settle;
import static com.landevex.app.AppDriver.signIn;
import static com.landevex.app.AppDriver.start;
import static com.landevex.app.AppDriver.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.activity.call.CallBridgeActivity;
import com.landevex.app.ui.activity.call.NotifyCallActivity;
import com.landevex.app.ui.activity.user.UserPageV2Activity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.Callable;

import stubserver.ApiServer;
import stubserver.OtherDevice;

/**
 * One-to-one calls between this device and another user's (stubserver.OtherDevice): the call is
 * created on the stand-in server, rung on the callee's device by push, answered, joined in the
 * call channel, charged and ended, as VideoPersonalChatActivity and NotifyCallActivity run it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class VideoCallTest {
    /**
     * Set by every test to the device on the far side of the call, and closed after each test.
     */
    private OtherDevice other;
    /**
     * Set only by the rob test, so it stays null in the others; closeOther checks for that.
     */
    private OtherDevice third;

    @BeforeClass
    public static void startServer() throws Exception {
        // Runs once before any test in the class. ApiServer.start answers the host, which is
        // stored under the property name so the app's requests go to this server.
        System.setProperty("landevex.api.host", ApiServer.start());
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Before
    public void newDevice() {
        // Marks record-audio, camera and storage permissions as granted before each test, so
        // permission checks made by the call screens answer granted.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void closeOther() throws Exception {
        // Either field may be null, because most tests never open a third device. Closing both
        // after each test keeps an earlier device from lingering into the next one.
        if (other != null) {
            other.close();
        }
        if (third != null) {
            third.close();
        }
    }

    @Test
    public void callFromChatIsAnsweredChargedAndHungUp() throws Exception {
        // The 1000 coins are what the charge below is measured against: 1000 less the prepay of
        // 100 gives the 900 checked at the end.
        long me = signIn("我", 1000);
        other = new OtherDevice(phone(), "小红", 0);
        HomeActivity home = start(HomeActivity.class);
        Navigator.getInstance().gotoUserPage(home, other.account.uid, null, "小红");
        UserPageV2Activity page = next(home, UserPageV2Activity.class);
        page.findViewById(R.id.btn_chat).performClick();
        PrivateChatActivity chat = next(page, PrivateChatActivity.class);
        chat.findViewById(R.id.rl_video_chat).performClick();
        final VideoPersonalChatActivity call = next(chat, VideoPersonalChatActivity.class);

        // Waits on the callee's device for the ring push. It carries the call id used by every
        // later request, the caller's uid and the prepay of 100.
        JsonObject ring = other.awaitPush(3, 1);
        long callId = ring.get("callId").getAsLong();
        assertEquals(me, ring.get("fromUid").getAsLong());
        assertEquals(100, ring.get("prePay").getAsLong());
        // Until the callee answers, the caller's screen shows the waiting layout.
        assertEquals(View.VISIBLE, call.layoutMlWaiting.getVisibility());

        // The callee answers and joins the call channel. Only then does the caller's screen switch
        // to its in-call controls, which the await below polls for.
        other.request("POST", "call/" + callId + "/op", "opType", "answer");
        other.joinChannel(callId);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return call.layoutTopOper.getVisibility() == View.VISIBLE;
            }
        });
        // Reporting the call as ongoing is answered with status 0 once both sides are in the
        // channel.
        assertEquals(0, other.request("POST", "call/" + callId + "/ing").get("status").getAsInt());

        // The hang-up comes from this side, so the callee's device waits for a push whose status
        // is over.
        call.findViewById(R.id.btn_cancel_chat).performClick();
        JsonObject over = other.awaitPush(3, 3);
        assertEquals("over", over.get("status").getAsString());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return call.layoutMlChatEnd.getVisibility() == View.VISIBLE;
            }
        });
        // The caller's coins end at 1000 − 100 = 900, and the callee's gems go from 0 to 80.
        assertEquals(900, ApiServer.store().account(me).coin);
        assertEquals(80, other.account.gem);
    }

    @Test
    public void incomingCallIsAnsweredThenASecondIsRefused() throws Exception {
        // Here the other device calls and pays, so this account needs no coins.
        long me = signIn("我", 0);
        other = new OtherDevice(phone(), "小明", 1000);
        HomeActivity home = start(HomeActivity.class);
        settle(500);

        // The created call's id sits under data.call in the reply, and the later requests on this
        // call use it.
        JsonObject created = other.request("POST", "call/createV2", "toUid", String.valueOf(me), "mediaType", "voice");
        long callId = created.getAsJsonObject("data").getAsJsonObject("call").get("callId").getAsLong();
        // The ring screen is started by the app on the incoming call rather than by a click, so it
        // is awaited, not taken from a click's intent.
        NotifyCallActivity ring = awaitNext(home, NotifyCallActivity.class);
        assertEquals("小明", ((TextView) ring.findViewById(R.id.tv_call_in_name)).getText().toString());
        // The answer button's own label is not checked; the text of its parent must include the
        // answer word.
        assertTrue(texts((View) ring.findViewById(R.id.btn_call_in_answer).getParent()).contains("接听"));
        ring.findViewById(R.id.btn_call_in_answer).performClick();
        final VideoPersonalChatActivity call = next(ring, VideoPersonalChatActivity.class);

        // Waits for the push that tells the caller the call was answered, then joins the channel
        // and reports the call as ongoing.
        other.awaitPush(3, 2);
        other.joinChannel(callId);
        other.request("POST", "call/" + callId + "/ing");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return call.layoutTopOper.getVisibility() == View.VISIBLE;
            }
        });
        // The caller ends the call with reason cutoff and leaves the channel; the callee's screen
        // must then show its end layout.
        other.request("POST", "call/" + callId + "/over", "reason", "cutoff");
        other.leaveChannel();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return call.layoutMlChatEnd.getVisibility() == View.VISIBLE;
            }
        });
        // Charged to the caller this time: the callee earns 40 gems and the caller's 1000 coins
        // fall to 950.
        assertEquals(40, ApiServer.store().account(me).gem);
        assertEquals(950, other.account.coin);

        created = other.request("POST", "call/createV2", "toUid", String.valueOf(me), "mediaType", "video");
        long second = created.getAsJsonObject("data").getAsJsonObject("call").get("callId").getAsLong();
        // The second call rings over the still-open call screen and is rejected there.
        ring = awaitNext(call, NotifyCallActivity.class);
        ring.findViewById(R.id.btn_call_in_reject).performClick();
        JsonObject refused = other.awaitPush(3, 3);
        assertEquals(second, refused.get("callId").getAsLong());
        assertEquals("refuse", refused.get("reason").getAsString());
        // The refused call is not charged, so the caller's coins stay at 950.
        assertEquals(950, other.account.coin);

        // A third call rings while the app is in the background; its prompt brings the app to the
        // front, and when 小明 hangs up it closes and the chat with him shows a missed call.
        inForeground(false);
        created = other.request("POST", "call/createV2", "toUid", String.valueOf(me), "mediaType", "voice");
        long third = created.getAsJsonObject("data").getAsJsonObject("call").get("callId").getAsLong();
        final NotifyCallActivity missed = awaitNext(call, NotifyCallActivity.class);
        // The ring screen is taken while the app is reported in the background, and the app is
        // reported in front again before the caller hangs up.
        inForeground(true);
        other.request("POST", "call/" + third + "/over", "reason", "cutoff");
        // Final copies let the anonymous Callable read the two uids.
        final long otherUid = other.account.uid;
        final long myUid = me;
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Passes only once the ring screen is finishing and the conversation between the
                // two uids has the missed-call tip as its last message.
                return missed.isFinishing() && "未接听来电".equals(RepositoryFactory.createConversationRepository()
                        .getByUidPair(myUid, otherUid).getLastMsgTips());
            }
        });
    }

    /** Tells the app whether it is the app in front, as ActivityManager reports it. */
    private static void inForeground(boolean front) {
        // Reports a single process for this package and pid, so the ActivityManager shadow answers
        // with it alone.
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), android.os.Process.myPid(), null);
        // Foreground importance makes the app count as in front; cached makes it count as in the
        // background.
        process.importance = front ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        // setProcesses replaces the whole running-process list, so each call overrides the state
        // set by the one before.
        Shadows.shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    @Test
    public void noticeOfAnotherUserLeadsToACallAtThePriceShown() throws Exception {
        long me = signIn("我", 1000);
        other = new OtherDevice(phone(), "小红", 0);
        HomeActivity home = start(HomeActivity.class);
        settle(500);
        // The other user sends this account a notice, which the app must post as a notification.
        other.noticeFollower(me, "来聊聊");
        final NotificationManager notices = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Shadows.shadowOf(notices).getAllNotifications().size() > 0;
            }
        });
        Notification notice = Shadows.shadowOf(notices).getAllNotifications().get(0);
        // The notification's content view is a RemoteViews; applying it inflates real views under
        // a new FrameLayout, so its call button can be clicked.
        View shown = notice.contentView.apply(RuntimeEnvironment.getApplication(), new FrameLayout(RuntimeEnvironment.getApplication()));
        shown.findViewById(R.id.call).performClick();
        // Clicking the notification's button opens the bridge screen, which is awaited because no
        // test click started it.
        CallBridgeActivity bridge = awaitNext(home, CallBridgeActivity.class);

        // The bridge screen shows a prepare dialog, and starting the video chat from it opens the
        // call screen.
        Dialog prepare = ShadowDialog.getLatestDialog();
        assertTrue(prepare.isShowing());
        prepare.findViewById(R.id.btn_start_video_chat).performClick();
        final VideoPersonalChatActivity call = next(bridge, VideoPersonalChatActivity.class);
        JsonObject ring = other.awaitPush(3, 1);
        assertEquals(me, ring.get("fromUid").getAsLong());
        assertEquals(100, ring.get("prePay").getAsLong());
        // Gives the call screen time to show its waiting layout before the check.
        settle(500);
        assertEquals(View.VISIBLE, call.layoutMlWaiting.getVisibility());
        // Cancelling while waiting reaches the callee as an end push with reason cutoff.
        call.findViewById(R.id.btn_wait_cancel).performClick();
        assertEquals("cutoff", other.awaitPush(3, 3).get("reason").getAsString());
    }

    @Test
    public void missedCallCalledBackRingsThePayerWhoAnswers() throws Exception {
        long me = signIn("我", 1000);
        other = new OtherDevice(phone(), "小红", 0);
        HomeActivity home = start(HomeActivity.class);
        settle(500);
        // The client is driven directly with blocking calls: a video call is made and ended
        // unanswered, which leaves a missed call to call back.
        RestClient client = RestClient.getInstance(home);
        long missed = client.callV2(other.account.uid, "video").toBlocking().first().call.callId;
        other.awaitPush(3, 1);
        client.callOver(missed, "cutoff").toBlocking().first();

        // The callee dials back, yet the reply names this account as payer, since it placed the
        // missed call.
        JsonObject back = other.request("POST", "call/" + missed + "/callback", "toUid", String.valueOf(me),
                "callId", String.valueOf(missed));
        assertEquals(me, back.getAsJsonObject("data").getAsJsonObject("call").get("payer").getAsLong());
        NotifyCallActivity ring = awaitNext(home, NotifyCallActivity.class);
        ring.findViewById(R.id.btn_call_in_answer).performClick();
        final VideoPersonalChatActivity call = next(ring, VideoPersonalChatActivity.class);
        // The join push carries the call id for the new call and names this account as the other
        // side.
        JsonObject join = other.awaitPush(3, 2);
        assertEquals(me, join.get("otherUid").getAsLong());
        other.joinChannel(join.get("callId").getAsLong());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return call.layoutTopOper.getVisibility() == View.VISIBLE;
            }
        });
        other.request("POST", "call/" + join.get("callId").getAsLong() + "/over", "reason", "cutoff");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return call.layoutMlChatEnd.getVisibility() == View.VISIBLE;
            }
        });

        // Called back again, the payer has spent the coins by the time it answers: the recharge
        // dialog shows on the prompt, which closes with the dialog.
        other.request("POST", "call/" + missed + "/callback", "toUid", String.valueOf(me),
                "callId", String.valueOf(missed));
        NotifyCallActivity again = awaitNext(call, NotifyCallActivity.class);
        // Coins are emptied on the server after the ring screen is up and before answering, so the
        // balance check made on answering fails.
        ApiServer.store().account(me).coin = 0;
        again.findViewById(R.id.btn_call_in_answer).performClick();
        settle();
        // The recharge dialog shows over the ring screen, which stays open until the dialog's
        // negative button is pressed.
        AlertDialog recharge = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(recharge.isShowing());
        assertFalse(again.isFinishing());
        recharge.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(again.isFinishing());
    }

    @Test
    public void busyUserIsRobbedAtTheRobPriceShown() throws Exception {
        // 小刚 calls 小红 and she answers, so she is busy when this account calls her.
        signIn("我", 1000);
        other = new OtherDevice(phone(), "小红", 0);
        third = new OtherDevice(phone(), "小刚", 1000);
        long busy = third.request("POST", "call/createV2", "toUid", String.valueOf(other.account.uid),
                "mediaType", "video").getAsJsonObject("data").getAsJsonObject("call").get("callId").getAsLong();
        other.request("POST", "call/" + busy + "/op", "opType", "answer");
        other.awaitPush(3, 1);

        HomeActivity home = start(HomeActivity.class);
        Navigator.getInstance().gotoPrivateChat(home, 0L, other.account.uid, "小红", null);
        PrivateChatActivity chat = next(home, PrivateChatActivity.class);
        chat.findViewById(R.id.rl_video_chat).performClick();
        final VideoPersonalChatActivity call = next(chat, VideoPersonalChatActivity.class);
        // Calling a busy user opens the rob dialog in place of ringing.
        Dialog rob = ShadowDialog.getLatestDialog();
        assertTrue(rob.isShowing());
        rob.findViewById(R.id.btn_rob_call).performClick();

        // Robbing pushes to both ends of the busy call. Each push names the busy call as
        // baseCallId; the one to 小红 also carries a rob price of 200 and the id of the new call.
        JsonObject robbed = other.awaitPush(3, 7);
        assertEquals(busy, robbed.get("baseCallId").getAsLong());
        assertEquals(200, robbed.get("robPrice").getAsLong());
        assertEquals(busy, third.awaitPush(3, 7).get("baseCallId").getAsLong());
        settle(500);
        assertEquals(View.VISIBLE, call.layoutMlWaiting.getVisibility());
        // The robbed user refuses the new call by its switchCallId, and the waiting text must
        // change to the no-receiver tip.
        other.request("POST", "call/" + robbed.get("switchCallId").getAsLong() + "/over", "reason", "refuse");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return call.getString(R.string.chat_wait_tips_no_receiver).equals(call.tvWaitTips.getText().toString());
            }
        });
    }

    @Test
    public void callBeyondTheCoinsIsRefusedWithTheRechargeDialog() throws Exception {
        // With 30 coins this account cannot cover the voice call once it is let through.
        long me = signIn("我", 30);
        other = new OtherDevice(phone(), "小红", 0);
        HomeActivity home = start(HomeActivity.class);
        Navigator.getInstance().gotoPrivateChat(home, 0L, other.account.uid, "小红", null);
        PrivateChatActivity chat = next(home, PrivateChatActivity.class);
        // 小红 takes voice calls only from the users she follows: refused with that word, the call
        // screen closes; once she follows me the call goes on to the coins.
        other.request("POST", "account/setChatAuthoritySetting", "settingType", "voiceCall", "settingValue", "follower");
        chat.findViewById(R.id.rl_voice_chat).performClick();
        VideoPersonalChatActivity refused = next(chat, VideoPersonalChatActivity.class);
        settle();
        // The refusal reaches the caller as this toast, and the call screen closes.
        assertEquals("对方只接受关注的人的来电", ShadowToast.getTextOfLatestToast());
        assertTrue(refused.isFinishing());
        // Following is set directly on the server, after which the same button takes the call on
        // to the coin check.
        OtherDevice.follow(other.account.uid, me);
        chat.findViewById(R.id.rl_voice_chat).performClick();
        next(chat, VideoPersonalChatActivity.class);

        // The coin dialog is the latest dialog, and no coins are taken: the balance stays at 30.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(chat.getString(R.string.dialog_coin_not_enough),
                ((MaterialDialog) dialog).getContentView().getText().toString());
        assertEquals(30, ApiServer.store().account(me).coin);
    }

    // ------------------------------------------------------------------ helpers

    /** Waits for the screen the given one starts on its own (e.g. on a push). */
    private static <T extends Activity> T awaitNext(Activity from, Class<T> expected) throws Exception {
        // Final copies let the anonymous Callable read the source screen and write the intent it
        // finds.
        final Activity source = from;
        // A one-slot array carries the found intent out of the Callable.
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen's own started intents are checked first. Screens opened from a push
                // may be started on the application instead, so that list is the fallback.
                Intent intent = Shadows.shadowOf(source).getNextStartedActivity();
                if (intent == null) {
                    intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
                started[0] = intent;
                return intent != null;
            }
        });
        // Fails with both class names when the app opened another screen.
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        // Builds the expected screen from the caught intent and runs it through setup, then lets
        // it settle for 300 ms before handing it back.
        T screen = Robolectric.buildActivity(expected, started[0]).setup().get();
        settle(300);
        return screen;
    }
}
