/*
 * Drives the app under Robolectric against a stub API server to exercise room acts end to end.
 * Accounts are seeded straight into the server's store. Screens are started and tapped through
 * AppDriver helpers, and server answers come back in Reply objects: get gives the entity and error
 * gives the refusal text. The two flow tests switch the signed-in user through startHome or login
 * and walk whole screens. The rule test calls ActLogic and LiveLogic directly and checks each
 * refusal's code and message. The helpers find views by text or type, tap dialogs and list rows,
 * rebuild the room page's act tap, and queue room messages posted on EventBus after an MQTT
 * subscription.
 */
package com.landevex.app.ui.activity;

import static com.landevex.app.AppDriver.await;
import static com.landevex.app.AppDriver.layout;
import static com.landevex.app.AppDriver.login;
import static com.landevex.app.AppDriver.next;
import static com.landevex.app.AppDriver.settle;
import static com.landevex.app.AppDriver.startHome;
import static com.landevex.app.AppDriver.texts;
import static com.landevex.app.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TimePicker;
import com.landevex.app.ui.activity.channel.PostImageActivity;
import android.support.v4.app.Fragment;
import com.landevex.app.ui.activity.live.act.ActDetailActivity;
import com.landevex.app.ui.activity.live.act.ActJoinSuccessShare;
import com.landevex.app.ui.popupwindow.PopupTimePiker;
import com.landevex.app.ui.fragment.SquareCoupleFragment;
import com.landevex.app.ui.fragment.SquareHomeFragment;
import com.landevex.app.ui.activity.live.act.ActDetailPreviewActivity;
import com.landevex.app.ui.activity.live.act.ActPrepareActivity;
import com.landevex.app.ui.activity.live.act.ActTaskDetailActivity;
import com.landevex.app.ui.activity.live.couple.CoupleTaskDaySelectActivity;
import com.landevex.app.ui.activity.live.couple.CoupleTaskEditActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landevex.app.AppDriver.Reply;
import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.live.RoomIdEntity;
import com.landevex.app.data.entity.CoupleTaskListResultEntity;
import com.landevex.app.data.entity.live.ActTaskCheckFinishResultEntity;
import com.landevex.app.data.entity.live.MqConfigEntity;
import com.landevex.app.data.entity.live.RoomResultEntity;
import com.landevex.app.message.entity.live.LiveActResultMsg;
import com.landevex.app.message.entity.live.LiveActStatusMsg;
import com.landevex.app.message.entity.live.LiveBaseMsg;
import com.landevex.app.mq.MqttManager;
import com.landevex.app.logic.ActLogic;
import com.landevex.app.data.entity.live.RoomPubActResultEntity;
import com.landevex.app.data.entity.live.RoomMakePairResultEntity;
import com.landevex.app.data.entity.live.LiveCpPairEntity;
import java.util.List;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.data.entity.live.RoomActStatusEntity;
import com.landevex.app.data.entity.live.RoomActStatusListEntity;
import com.landevex.app.data.entity.live.RoomActTmplListEntity;
import com.landevex.app.common.util.ObjectCopyUtil;
import com.landevex.app.ui.activity.live.IntimacyTopActivity;
import com.landevex.app.ui.activity.live.LiveQuestionActivity;
import com.landevex.app.ui.activity.live.LiveVoiceActivity;
import com.landevex.app.ui.activity.live.LiveVoicePrepareActivity;
import com.landevex.app.vo.RoomActTmplVO;
import com.landevex.app.ui.activity.live.couple.ActCpPrepareActivity;
import com.landevex.app.ui.activity.live.couple.CoupleApplyActivity;
import com.landevex.app.ui.activity.live.couple.CoupleResultActivity;
import com.landevex.app.ui.activity.live.couple.CoupleTaskListActivity;
import com.landevex.app.ui.activity.live.couple.CoupleTaskTmplListActivity;

import org.junit.AfterClass;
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

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import de.greenrobot.event.EventBus;
import stubserver.ApiServer;
import stubserver.Store;

/**
 * Room acts from a signed-in user's home: the room's act page opens the act screens (the other
 * tests enter through the same LiveVoiceActivity.gotoRoomAct, as the page merges templates and
 * running acts, since a live room's one-second ticker keeps the main looper busy), the owner
 * publishes a CP act in the room, two users join it by seat, the owner pairs them and the room
 * hears the result; a task act's tasks are edited, deleted and finished with a post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class RoomActTest {
    /**
     * JSON body the rule test submits as the signed-in user's answers, so that joins after it pass
     * the answer-first check; the flows that go through the question screen answer by tapping
     * instead.
     */
    private static final String ANSWERS = "[{\"questionId\":1,\"answer\":\"A\"},{\"questionId\":2,\"answer\":\"B\"}]";

    @BeforeClass
    public static void startServer() throws Exception {
        // ApiServer.start returns the value the property carries; it is set once, before any test,
        // for the whole class.
        System.setProperty("landevex.api.host", ApiServer.start());
    }

    @AfterClass
    public static void stopServer() {
        // Stopped once after all tests; the tests share the one server, and each seeds its
        // accounts under its own phone numbers.
        ApiServer.stop();
    }

    @Test
    public void cpActIsPublishedJoinedPairedAndShowsItsResult() throws Exception {
        // The last argument is the sex: 1 for the user seated on the boy side, 0 for the others.
        // The pair result later names the sex-1 user as nickName and the other as otherNickName.
        account("13917000001", "房主", 0);
        account("13917000002", "小刚", 1);
        account("13917000003", "小美", 0);

        // The owner opens the room's acts and publishes a CP act from the first task template.
        HomeActivity ownerHome = startHome("13917000001");
        Reply<RoomIdEntity> room = new Reply<>();
        // The owner's room id comes from the server; the act, its tasks and the finish checks
        // below are all keyed by it.
        LogicFactory.getLiveLogic(ownerHome).getRoomId(room);
        long roomId = room.get().roomId;
        // The room's members hear the act over the room topic, as the room screen subscribes it.
        Reply<RoomResultEntity> entered = new Reply<>();
        LogicFactory.getLiveLogic(ownerHome).joinRoom(roomId, entered);
        // The joinRoom response carries the MQTT subscription config; subscribing with it makes
        // the room's act messages reach EventBus, where RoomMessages queues them.
        MqConfigEntity topic = entered.get().subConfig;
        RoomMessages heard = new RoomMessages();
        EventBus.getDefault().register(heard);
        // The first argument is a number built from the clock, kept below a billion by the modulo;
        // for example, a nanoTime of 12345678901234 gives 678901234.
        MqttManager.getInstance().subscribeTopic(System.nanoTime() % 1000000000L, topic);
        // Opened as owner from the first template, with no act running yet, the tap leads to the
        // CP template list.
        CoupleTaskTmplListActivity tmpls = tapAct(ownerHome, roomId, true, CoupleTaskTmplListActivity.class);
        RecyclerView tmplList = (RecyclerView) tmpls.findViewById(R.id.rv_task_tmpl_list);
        // With a view, next taps it and returns the screen of the expected class started from the
        // given activity.
        ActCpPrepareActivity prepare = next(tmpls, ActCpPrepareActivity.class,
                row(tmplList, 0).findViewById(R.id.ll_task_create));
        CoupleApplyActivity ownerApply = next(prepare, CoupleApplyActivity.class, prepare.findViewById(R.id.tv_save));
        // The act id arrives as the extra_act_id intent extra, defaulting to 0 when missing, so
        // the check proves the publish handed on a real id.
        long actId = ownerApply.getIntent().getLongExtra("extra_act_id", 0);
        assertTrue(actId > 0);
        // The first load opens the act's task list, copied from the template.
        CoupleTaskListActivity tasks = next(ownerApply, CoupleTaskListActivity.class);
        assertTrue(texts(tasks.getWindow().getDecorView(), true).contains("互道早安"));
        // The publish also reaches the room as a status message, expected here with actStatus 2.
        assertEquals(2, heard.next(LiveActStatusMsg.class).actStatus);

        // Two users answer the act's questions and take a seat each from the room's act page.
        join("13917000002", R.id.iv_boy_avatar1);
        // The seat id picks the boy or the girl avatar in the same seat row, so the two users sit
        // across from each other.
        CoupleApplyActivity girlApply = join("13917000003", R.id.iv_girl_avatar1);
        // A second join by the same user is refused by the server.
        Reply<EmptyDataEntity> again = new Reply<>();
        // Joining again, at seat position 2, as a user already seated; the refusal is about the
        // earlier join, not about the seat.
        LogicFactory.getActLogic(girlApply).actJoin(actId, 2, again);
        assertEquals("-1 你已经报名了", again.error());

        // The owner goes live in the room and pairs them from the room's act page.
        ownerHome = startHome("13917000001");
        // Granted to the application before the start-room tap, because going live records audio.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ownerHome.findViewById(R.id.rl_start_room).performClick();
        LiveVoicePrepareActivity goLive = next(ownerHome, LiveVoicePrepareActivity.class);
        ((EditText) goLive.findViewById(R.id.et_title)).setText("CP房");
        LiveVoiceActivity live = next(goLive, LiveVoiceActivity.class, goLive.findViewById(R.id.btn_start_live));
        // The first tile of the live room's act list now opens the running CP act's apply screen.
        CoupleApplyActivity apply = next(live, CoupleApplyActivity.class, row((RecyclerView) live.findViewById(R.id.rv_act_list), 0));
        RecyclerView seats = (RecyclerView) apply.findViewById(R.id.rv_couple);
        // The return value is unused; laying the seat list out creates its rows, so the
        // findViewById below can reach the start-match button.
        row(seats, 0);
        seats.findViewById(R.id.iv_start_match).performClick();
        // confirm taps the positive button of the dialog the match tap raised.
        confirm();
        settle();
        assertEquals("配对成功，请在房间内等待匹配结果！", ShadowToast.getTextOfLatestToast());
        // Messages are taken in arrival order and other types are skipped, so the status message
        // consumed earlier is not seen again.
        LiveActResultMsg pairs = heard.next(LiveActResultMsg.class);
        assertEquals(actId, pairs.actId);
        assertEquals("小刚", pairs.pairResult.get(0).nickName);
        assertEquals("小美", pairs.pairResult.get(0).otherNickName);
        // The room's pair-result popup lists the pair.
        ListView pairList = (ListView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_items);
        // The popup's list fills after the message is handled, so the test waits for the one pair
        // before reading the row.
        await(() -> pairList.getCount() == 1);
        String shown = texts(pairList.getAdapter().getView(0, null, pairList));
        assertTrue(shown, shown.contains("小刚") && shown.contains("小美"));
        // The owner ends the live, so the room's clock stops ticking.
        live.findViewById(R.id.btn_close).performClick();
        confirm();
        // The topic and the EventBus subscriber are dropped here, so later tests do not receive
        // this room's messages.
        MqttManager.getInstance().unsubscribeTopic(topic);
        EventBus.getDefault().unregister(heard);

        // Only the pair may finish the day's task (as the CP day list checks and finishes it), once.
        Reply<CoupleTaskListResultEntity> list = new Reply<>();
        // The id of the first CP task, used for the finish checks that follow.
        LogicFactory.getActLogic(ownerHome).coupleTaskList(actId, list);
        long taskId = list.get().cpTasks.get(0).id;
        // The owner is not part of the pair, so checkFinishAuth reports no right to finish.
        assertFalse(canFinish(ownerHome, roomId, taskId));
        HomeActivity boyHome = startHome("13917000002");
        assertTrue(canFinish(boyHome, roomId, taskId));
        Reply<EmptyDataEntity> finished = new Reply<>();
        // The first finish's reply is read before the repeat is sent, so the repeat finds the task
        // already done and is refused.
        LogicFactory.getActLogic(boyHome).coupleTaskFinish(roomId, taskId, 0L, finished);
        finished.get();
        Reply<EmptyDataEntity> twice = new Reply<>();
        LogicFactory.getActLogic(boyHome).coupleTaskFinish(roomId, taskId, 0L, twice);
        assertEquals("-1 你已经完成过任务了", twice.error());

        // The act's result lists the pair with the intimacy it gained; so does his intimacy top.
        CoupleResultActivity result = tapAct(boyHome, roomId, false, CoupleResultActivity.class);
        shown = texts(result.getWindow().getDecorView(), true);
        // The screen's text is the assertion message, so a failure shows what was on the screen.
        assertTrue(shown, shown.contains("小刚") && shown.contains("小美") && shown.contains("亲密度+10"));
        // His intimacy top is opened from the button on his home screen.
        IntimacyTopActivity top = next(boyHome, IntimacyTopActivity.class, boyHome.findViewById(R.id.iv_intimacy_top));
        shown = texts(top.getWindow().getDecorView(), true);
        assertTrue(shown, shown.contains("小美"));
    }

    @Test
    public void taskActTasksAreEditedDeletedAndFinishedWithAPost() throws Exception {
        account("13917000011", "团长", 0);
        account("13917000012", "小兰", 0);

        // The owner publishes a task act from its preview.
        HomeActivity ownerHome = startHome("13917000011");
        Reply<RoomIdEntity> room = new Reply<>();
        LogicFactory.getLiveLogic(ownerHome).getRoomId(room);
        long roomId = room.get().roomId;
        // Template position 1 is the task template; tapped as owner, it opens the template's
        // preview.
        ActDetailPreviewActivity preview = tapAct(ownerHome, roomId, true, 1, ActDetailPreviewActivity.class);
        RecyclerView previewList = (RecyclerView) preview.findViewById(R.id.rv_task_list);
        // The start icon on the first preview row opens the prepare form.
        ActPrepareActivity prepare = next(preview, ActPrepareActivity.class, row(previewList, 0).findViewById(R.id.iv_start));
        ((EditText) prepare.findViewById(R.id.et_title)).setText("三天早起");
        ((EditText) prepare.findViewById(R.id.et_desc)).setText("一起早起三天");
        // Saving publishes the act and opens its detail screen, which carries the new act id as an
        // intent extra.
        ActDetailActivity detail = next(prepare, ActDetailActivity.class, prepare.findViewById(R.id.tv_save));
        long actId = detail.getIntent().getLongExtra("extra_act_id", 0);

        // The owner edits one of the tasks the template brought and deletes another.
        Shadows.shadowOf(detail).clickMenuItem(R.id.action_act_edit_task);
        CoupleTaskListActivity tasks = next(detail, CoupleTaskListActivity.class);
        // task finds the row by its exact title; the template must have brought a task with this
        // title.
        CoupleTaskEditActivity edit = next(tasks, CoupleTaskEditActivity.class, task(tasks, "早起打卡"));
        ((EditText) edit.findViewById(R.id.et_title)).setText("七点前起床");
        // Saving sends the update; settle lets the reply arrive and post its toast.
        Shadows.shadowOf(edit).clickMenuItem(R.id.action_save);
        settle();
        assertEquals("任务更新成功", ShadowToast.getTextOfLatestToast());
        // The task list stays open, so the next row tap starts a new edit screen from it.
        CoupleTaskEditActivity delete = next(tasks, CoupleTaskEditActivity.class, task(tasks, "睡前总结"));
        delete.findViewById(R.id.btn_delete).performClick();
        settle();
        assertEquals("任务删除成功", ShadowToast.getTextOfLatestToast());
        // And adds one for the second day, at nine in the evening.
        CoupleTaskEditActivity add = next(tasks, CoupleTaskEditActivity.class, tasks.findViewById(R.id.rl_add_task));
        ((EditText) add.findViewById(R.id.et_title)).setText("晚安打卡");
        ((EditText) add.findViewById(R.id.et_content)).setText("十一点前睡觉");
        // The first task type in the type list is chosen.
        row((RecyclerView) add.findViewById(R.id.rv_task_type_list), 0).findViewById(R.id.ll_task_type).performClick();
        add.findViewById(R.id.tv_day).performClick();
        // The day picker is started for result; it is built from that same intent so that
        // receiveResult below matches the pending request.
        Intent pick = Shadows.shadowOf(add).getNextStartedActivityForResult().intent;
        CoupleTaskDaySelectActivity days = Robolectric.buildActivity(CoupleTaskDaySelectActivity.class, pick).setup().get();
        // Row 1 of the day list is the second day.
        row((RecyclerView) days.findViewById(R.id.rv_day_list), 1).performClick();
        Shadows.shadowOf(days).clickMenuItem(R.id.action_save);
        // The picker's result intent is handed back to the edit screen with RESULT_OK, as if the
        // picker had finished.
        Shadows.shadowOf(add).receiveResult(pick, Activity.RESULT_OK, Shadows.shadowOf(days).getResultIntent());
        add.findViewById(R.id.tv_notify_time).performClick();
        // The notify-time tap shows a PopupTimePiker, which is the latest popup window.
        PopupTimePiker time = (PopupTimePiker) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((TimePicker) find(time.getContentView(), TimePicker.class)).setHour(21);
        // The confirm button is found by its label text.
        find(time.getContentView(), "确定").performClick();
        Shadows.shadowOf(add).clickMenuItem(R.id.action_save);
        settle();
        assertEquals("任务添加成功", ShadowToast.getTextOfLatestToast());

        // A user joins from the room's act page and finishes the photo task with a post.
        HomeActivity home = startHome("13917000012");
        // The joining user reaches the act from the square's couple tab by its title.
        ActDetailActivity act = fromSquare(home, "三天早起", ActDetailActivity.class);
        String shown = texts(act.getWindow().getDecorView(), true);
        // The detail must show the edited and the added tasks and not the deleted one, so all
        // three edits reached the server.
        assertTrue(shown, shown.contains("七点前起床") && shown.contains("晚安打卡") && !shown.contains("睡前总结"));
        act.findViewById(R.id.rl_join).performClick();
        settle();
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // A share screen opens after the join; it is run and then left alone.
        next(act, ActJoinSuccessShare.class);
        // The photo task's row opens that task's detail.
        ActTaskDetailActivity taskDetail = next(act, ActTaskDetailActivity.class, task(act, "分享照片"));
        taskDetail.findViewById(R.id.rl_finish_mission).performClick();
        settle();
        // Finishing the photo task opens the image post screen; PostsTest.publish posts an image
        // with the caption.
        PostImageActivity post = next(taskDetail, PostImageActivity.class);
        PostsTest.publish(post, PostsTest.image(), "早上的太阳");
        settle();
        // The caption showing on the task detail ties the post to the task.
        String posts = texts(taskDetail.getWindow().getDecorView(), true);
        assertTrue(posts, posts.contains("早上的太阳"));

        // The act's ranking shows her tasks done.
        act = tapAct(home, roomId, false, 1, ActDetailActivity.class);
        ((TabLayout) act.findViewById(R.id.tl_tabs)).getTabAt(1).select();
        settle();
        shown = texts(act.getWindow().getDecorView(), true);
        assertTrue(shown, shown.contains("小兰") && shown.contains("50%"));
    }

    /** The room's act page lists the act templates; a tile opens the act's screens. */
    @Test
    public void roomActPageOpensTheActScreens() {
        account("13917000031", "主播", 0);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeActivity home = startHome("13917000031");
        home.findViewById(R.id.rl_start_room).performClick();
        LiveVoicePrepareActivity prepare = next(home, LiveVoicePrepareActivity.class);
        ((EditText) prepare.findViewById(R.id.et_title)).setText("活动房");
        LiveVoiceActivity room = next(prepare, LiveVoiceActivity.class, prepare.findViewById(R.id.btn_start_live));
        RecyclerView acts = (RecyclerView) room.findViewById(R.id.rv_act_list);
        String shown = texts(acts, true);
        assertTrue(shown, shown.contains("CP活动") && shown.contains("打卡活动"));
        // Only the started intents are checked here; the screens they name are not run.
        row(acts, 0).performClick();
        assertEquals(CoupleTaskTmplListActivity.class.getName(),
                Shadows.shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        row(acts, 1).performClick();
        assertEquals(ActDetailPreviewActivity.class.getName(),
                Shadows.shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The rules joins and pairing rest on: answers before a seat, one user a seat, the owner alone
     * pairs, removes and cancels, a quit frees the seat, mutual hoped-for matches pair first, and
     * a cancelled act leaves the room free for another.
     */
    @Test
    public void cpActRulesRefuseWhatTheServerForbids() {
        account("13917000021", "主持", 0);
        // The uids are kept to check the pairs and to look up display numbers.
        long[] boys = {account("13917000022", "阿杰", 1), account("13917000023", "阿伟", 1)};
        long[] girls = {account("13917000024", "小芳", 0), account("13917000025", "小雪", 0)};
        // login switches the signed-in user without starting a screen; the calls below use the
        // application as their context.
        login("13917000021");
        Reply<RoomIdEntity> room = new Reply<>();
        LogicFactory.getLiveLogic(RuntimeEnvironment.getApplication()).getRoomId(room);
        long roomId = room.get().roomId;
        Reply<RoomPubActResultEntity> pub = new Reply<>();
        // Publishing through LiveLogic skips the screens; while this act runs, a second publish in
        // the same room is refused.
        LogicFactory.getLiveLogic(RuntimeEnvironment.getApplication()).roomPubAct(roomId, 1, "周末CP", "一起过周末", 2, 3, 1, 0, pub);
        long actId = pub.get().roomAct.id;
        Reply<RoomPubActResultEntity> second = new Reply<>();
        LogicFactory.getLiveLogic(RuntimeEnvironment.getApplication()).roomPubAct(roomId, 1, "又一个", "再来", 2, 3, 1, 0, second);
        assertEquals("-1 房间里已有进行中的活动", second.error());

        login("13917000022");
        // call returns the reply's error as code and message, or null when the request went
        // through; the first join fails with -10013 until answers are in.
        assertEquals("-10013 报名前请先答题", call(a -> a.logic.actJoin(actId, 1, a.reply)));
        answer(actId);
        assertNull(call(a -> a.logic.actJoin(actId, 1, a.reply)));
        // actHopeMatchUser takes a display number, not a uid, which dNo looks up. Naming oneself
        // is refused, and so is number 1, for which the server finds no user.
        assertEquals("-1 不能填写自己", call(a -> a.logic.actHopeMatchUser(actId, dNo(boys[0]), a.reply)));
        assertEquals("-1 没有这个用户", call(a -> a.logic.actHopeMatchUser(actId, 1, a.reply)));
        // The first boy hopes for the second girl.
        assertNull(call(a -> a.logic.actHopeMatchUser(actId, dNo(girls[1]), a.reply)));
        assertEquals("-1 只有房主才能配对", call(a -> a.logic.actMakePair(actId, a.reply)));
        login("13917000023");
        answer(actId);
        // The second boy finds seat 1 taken and takes seat 2 instead.
        assertEquals("-10014 这个位置已经有人了", call(a -> a.logic.actJoin(actId, 1, a.reply)));
        assertNull(call(a -> a.logic.actJoin(actId, 2, a.reply)));
        assertEquals("-1 只有房主才能取消活动", call(a -> a.logic.actCancel(actId, a.reply)));
        login("13917000024");
        answer(actId);
        // The first girl joins seat 1, quits and rejoins at seat 2; seat 1 is then free for the
        // second girl.
        assertNull(call(a -> a.logic.actJoin(actId, 1, a.reply)));
        assertNull(call(a -> a.logic.actQuit(actId, 1, a.reply)));
        assertNull(call(a -> a.logic.actJoin(actId, 2, a.reply)));
        login("13917000025");
        answer(actId);
        assertNull(call(a -> a.logic.actJoin(actId, 1, a.reply)));
        // The second girl hopes for the first boy, which makes the hope mutual.
        assertNull(call(a -> a.logic.actHopeMatchUser(actId, dNo(boys[0]), a.reply)));

        // The owner pairs: the mutual hope first, then by seat.
        login("13917000021");
        Reply<RoomMakePairResultEntity> paired = new Reply<>();
        LogicFactory.getActLogic(RuntimeEnvironment.getApplication()).actMakePair(actId, paired);
        List<LiveCpPairEntity> pairs = paired.get().pairResult;
        // Two pairs come back: the mutual hope first, then the remaining boy and girl, who both
        // sit at seat 2.
        assertEquals(2, pairs.size());
        assertEquals(boys[0], pairs.get(0).uid);
        assertEquals(girls[1], pairs.get(0).otherUid);
        assertEquals(boys[1], pairs.get(1).uid);
        assertEquals(girls[0], pairs.get(1).otherUid);
        // Once pairing has run, removing a joined user is refused because joining has ended.
        assertEquals("-1 报名已结束，不能退出", call(a -> a.logic.actRemoveJoinUser(actId, 1, boys[0], a.reply)));

        // Cancelled, the act is no longer going on and the room takes another.
        assertNull(call(a -> a.logic.actCancel(actId, a.reply)));
        // ingActs lists the acts running in the room; it must be empty after the cancel.
        Reply<RoomActStatusListEntity> going = new Reply<>();
        LogicFactory.getLiveLogic(RuntimeEnvironment.getApplication()).getRoomActStatusList(roomId, going);
        assertTrue(going.get().ingActs.isEmpty());
        Reply<RoomPubActResultEntity> again = new Reply<>();
        LogicFactory.getLiveLogic(RuntimeEnvironment.getApplication()).roomPubAct(roomId, 1, "又一个", "再来", 2, 3, 1, 0, again);
        // The new act gets a higher id than the cancelled one.
        assertTrue(again.get().roomAct.id > actId);
    }

    /**
     * Reads the display number straight from the stub server's store by uid.
     */
    private static long dNo(long uid) {
        return ApiServer.store().account(uid).dNo;
    }

    /**
     * Submits the fixed ANSWERS as the signed-in user; reading the reply makes the next join wait
     * for the answers.
     */
    private static void answer(long actId) {
        Reply<EmptyDataEntity> answered = new Reply<>();
        LogicFactory.getQuestionLogic(RuntimeEnvironment.getApplication()).submitAnswers(actId, ANSWERS, answered);
        answered.get();
    }

    /** One ActLogic request of the signed-in user: its error, or null when it went through. */
    private interface ActCall {
        void run(ActCallArgs a);
    }

    /**
     * The logic and a raw Reply, made fresh for each call; the raw type lets one holder serve
     * requests whose replies carry different entities.
     */
    private static final class ActCallArgs {
        final ActLogic logic = LogicFactory.getActLogic(RuntimeEnvironment.getApplication());
        @SuppressWarnings("rawtypes")
        final Reply reply = new Reply();
    }

    /**
     * A new ActCallArgs each time keeps one request's error from leaking into the next check.
     */
    private static String call(ActCall request) {
        ActCallArgs a = new ActCallArgs();
        request.run(a);
        return a.reply.error();
    }

    /**
     * Asks the server whether the signed-in user may finish the task in the room.
     */
    private static boolean canFinish(Activity screen, long roomId, long taskId) {
        Reply<ActTaskCheckFinishResultEntity> auth = new Reply<>();
        LogicFactory.getActLogic(screen).checkFinishAuth(roomId, taskId, auth);
        return auth.get().hasFinishAuth;
    }

    /** The view of a task, found by its title, that a tap opens. */
    private static View task(Activity screen, String title) {
        // find walks the window's views for a TextView showing exactly the title.
        View view = find(screen.getWindow().getDecorView(), title);
        assertNotNull(title, view);
        // Climbs from the text to the first ancestor that has its own click listener or that is a
        // row directly inside a RecyclerView or ListView; that view is what a tap should hit.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof RecyclerView)
                && !(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        // ListView rows take taps through the list's item click, not through a listener of their
        // own. The returned view's performClick therefore calls performItemClick with the row and
        // its position, passing the position again as the id.
        if (view.getParent() instanceof ListView) {
            ListView list = (ListView) view.getParent();
            final View row = view;
            final int position = list.getPositionForView(view);
            return new View(screen) {
                @Override
                public boolean performClick() {
                    return list.performItemClick(row, position, position);
                }
            };
        }
        // Otherwise the clickable view, or the RecyclerView row, is returned as it is.
        return view;
    }

    /**
     * Depth-first search, parent before children, returning the first view of the type or null.
     */
    private static View find(View view, Class<? extends View> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The same depth-first walk, matching TextView text exactly; contentEquals compares against
     * any CharSequence, including styled text.
     */
    private static View find(View view, String text) {
        // A RecyclerView is laid out first, so its rows exist as children before they are
        // searched.
        if (view instanceof RecyclerView) {
            layout((RecyclerView) view);
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    /** The act messages a room member's app posts on EventBus. */
    public static class RoomMessages {
        /**
         * Filled on the EventBus posting thread and drained by the test, so the two sides can run
         * on different threads.
         */
        private final BlockingQueue<LiveBaseMsg> received = new LinkedBlockingQueue<>();

        /**
         * EventBus finds this handler by its onEvent name and delivers LiveBaseMsg and its
         * subtypes to it.
         */
        public void onEvent(LiveBaseMsg msg) {
            received.add(msg);
        }

        <T extends LiveBaseMsg> T next(Class<T> type) throws InterruptedException {
            // Each poll waits up to ten seconds. Messages of other types are dropped, and the
            // search ends in an AssertionError once ten seconds pass with nothing new.
            for (LiveBaseMsg msg = received.poll(10, TimeUnit.SECONDS); msg != null;
                 msg = received.poll(10, TimeUnit.SECONDS)) {
                if (type.isInstance(msg)) {
                    return type.cast(msg);
                }
            }
            throw new AssertionError("no " + type.getSimpleName());
        }
    }

    /** A user opens the act from the square, taps a seat, answers the act's questions and is seated. */
    private static CoupleApplyActivity join(String phone, int seat) {
        HomeActivity home = startHome(phone);
        // The CP act is found on the square by its title.
        CoupleApplyActivity apply = fromSquare(home, "七天CP之旅", CoupleApplyActivity.class);
        RecyclerView seats = (RecyclerView) apply.findViewById(R.id.rv_couple);
        // The seats are in row 1 of the seat list; the seat id chooses the side.
        row(seats, 1).findViewById(seat).performClick();
        // The seat tap asks for a confirmation before the question screen opens.
        confirm();
        LiveQuestionActivity questions = next(apply, LiveQuestionActivity.class);
        View pages = questions.findViewById(R.id.vp_item_list);
        // Taps through the question pages by label: start, one answer per question, then submit,
        // with a short settle after each so the pager can move on.
        for (String tap : new String[] {"开始", "A. 宅在家里", "B. 摇滚", "C. 才华", "提交"}) {
            find(pages, tap).performClick();
            settle(100);
        }
        settle();
        // Submitting finishes the question screen. Its result is then delivered to the apply
        // screen by hand, since Robolectric does not pass results between activities by itself.
        assertTrue(questions.isFinishing());
        Shadows.shadowOf(apply).receiveResult(questions.getIntent(), Activity.RESULT_OK,
                Shadows.shadowOf(questions).getResultIntent());
        settle();
        assertEquals("报名成功，请等待客满后房主召集发车！", ShadowToast.getTextOfLatestToast());
        return apply;
    }

    /**
     * Settles first so that the dialog is shown, then taps the latest dialog's positive action;
     * the cast fails if that dialog is not a MaterialDialog.
     */
    private static void confirm() {
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /**
     * Taps an act as the room's act page does: the act templates merged with the
     * acts going on in the room (LiveVoicePresenter and showRoomActTmpls), then the page's
     * LiveVoiceActivity.gotoRoomAct; runs the screen it opens.
     */
    private static <T extends Activity> T tapAct(Activity from, long roomId, boolean isOwner, Class<T> expected) {
        // Position 0 is the first template.
        return tapAct(from, roomId, isOwner, 0, expected);
    }

    private static <T extends Activity> T tapAct(Activity from, long roomId, boolean isOwner, int position,
                                                 Class<T> expected) {
        Reply<RoomActTmplListEntity> tmpls = new Reply<>();
        LogicFactory.getApiLogic(from).getRoomActTmpls(tmpls);
        Reply<RoomActStatusListEntity> acts = new Reply<>();
        LogicFactory.getLiveLogic(from).getRoomActStatusList(roomId, acts);
        // Copies the template at the position into the view object the page uses, then overlays
        // the status of any running act made from that template.
        RoomActTmplVO vo = ObjectCopyUtil.copyObject(tmpls.get().list.get(position), RoomActTmplVO.class);
        for (RoomActStatusEntity act : acts.get().ingActs) {
            // equals compares the template id objects, so an act with a null actTmplId never
            // matches.
            if (vo.id.equals(act.actTmplId)) {
                vo.setByRoomActStatus(act);
            }
        }
        // The static gotoRoomAct picks the screen from the merged object and the owner flag; next
        // then runs whatever screen it started.
        LiveVoiceActivity.gotoRoomAct(from, vo, roomId, isOwner);
        return next(from, expected);
    }

    /** Taps the cover of an act on the square's couple tab and runs the screen it opens. */
    private static <T extends Activity> T fromSquare(HomeActivity home, String title, Class<T> expected) {
        // The home's container fragment is the square, and its child fragments include the couple
        // tab.
        SquareHomeFragment square = (SquareHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_container);
        for (Fragment page : square.getChildFragmentManager().getFragments()) {
            if (page instanceof SquareCoupleFragment) {
                // The item is found by its title text in the tab's list; the tap goes to the cover
                // image that shares the title's parent.
                View item = find(page.getView().findViewById(R.id.rv_live_list), title);
                assertNotNull(title, item);
                return next(home, expected, ((View) item.getParent()).findViewById(R.id.iv_cover));
            }
        }
        // Reached only when no child fragment is the couple tab.
        throw new AssertionError("no couple tab");
    }

    /** A complete account on the server, registered as the app does it. */
    private static long account(String phone, String nickName, int sex) {
        // user creates the account in the stub store; the fields set after it fill in the profile.
        Store.Account a = user(phone, nickName);
        long uid = a.uid;
        a.city = "北京";
        a.province = "北京";
        a.sex = sex;
        // The avatar path is built from the uid; for example, uid 42 gives avatar/42.png.
        a.avatarUrl = "avatar/" + uid + ".png";
        return uid;
    }

    private static View row(RecyclerView list, int position) {
        // The list is laid out first; a position with no bound holder makes
        // findViewHolderForAdapterPosition return null, and reading itemView then throws
        // NullPointerException.
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
