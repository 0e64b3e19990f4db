package com.landevex.app.ui.activity;

import static com.landevex.app.AppDriver.await;
import static com.landevex.app.AppDriver.login;
import static com.landevex.app.AppDriver.next;
import static com.landevex.app.AppDriver.rowWithText;
import static com.landevex.app.AppDriver.settle;
import static com.landevex.app.AppDriver.startHome;
import static com.landevex.app.AppDriver.texts;
import static com.landevex.app.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.landevex.app.AppDriver.Reply;
import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.db.po.ChatMessage;
import com.landevex.app.data.db.po.Conversation;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.data.exception.HttpApiException;
import com.landevex.app.data.net.NetConstants;
import com.landevex.app.data.net.RestClient;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.data.entity.mp.MpItemEntity;
import com.landevex.app.data.entity.mp.MpItemListEntity;
import com.landevex.app.ui.activity.lottery.LotteryActDetailActivity;
import com.landevex.app.ui.activity.lottery.LotteryActHistoryActivity;
import com.landevex.app.ui.activity.mission.MissionDetailActivity;
import com.landevex.app.ui.activity.mission.MissionRecommendUserListActivity;
import com.landevex.app.ui.dialog.GiftLuckDialog;
import com.landevex.app.ui.dialog.SignInSuccessDialog;
import com.landevex.app.ui.activity.mp.MpStoreActivity;
import com.landevex.app.ui.activity.vip.SingleVipActivity;
import com.landevex.app.ui.activity.vip.SuperVipActivity;
import com.landevex.app.ui.activity.mission.MissionPublishActivity;
import com.landevex.app.ui.activity.channel.PostImageActivity;
import com.landevex.app.ui.activity.user.UserPageV2Activity;

import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.ApiServer;
import stubserver.OtherDevice;
import stubserver.Store;

/**
 * The wallet jobs from the program's start (a stored account, SplashActivity, the home screen) to
 * the screens the app links, against the API stand-in server: gifts, recharge, withdraw, missions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class WalletJobsTest {
    @BeforeClass
    public static void startServer() throws Exception {
        System.setProperty("landevex.api.host", ApiServer.start());
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    /**
     * A, given 50 coins, sends B two roses (20 each) from a chat opened on B's page: A's coins go
     * down and B's income up by their prices, and B is told by push (the gift shows in B's chat
     * with A once B's device has it); a third rose is refused.
     */
    @Test
    public void giftsFromChatMoveCoinsToIncomeAndReachTheReceiver() throws Exception {
        Store.Account a = user("13918000001", "小甲");
        Store.Account b = user("13918000002", "小乙");
        a.coin = 50;
        MqttClient publisher = new MqttClient("tcp://127.0.0.1:" + System.getProperty("landevex.mqtt.port", "1883"),
                "wallet-test-" + UUID.randomUUID(), new MemoryPersistence());
        List<String> pushedToB = listen(publisher, "landevex/push/" + b.uid);
        HomeActivity home = startHome("13918000001");

        Navigator.getInstance().gotoUserPage(home, b.uid, null, b.nickName);
        UserPageV2Activity page = next(home, UserPageV2Activity.class);
        page.findViewById(R.id.btn_chat).performClick();
        PrivateChatActivity chat = next(page, PrivateChatActivity.class);

        chat.findViewById(R.id.rl_donate_gift).performClick();
        settle();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewPager pager = (ViewPager) popup.getContentView().findViewById(R.id.vp_items);
        GridView gifts = (GridView) pager.getChildAt(0);
        assertEquals(4, gifts.getAdapter().getCount());
        gifts.performItemClick(null, 1, 1);
        for (int i = 0; i < 2; i++) {
            popup.getContentView().findViewById(R.id.btn_donate).performClick();
            settle();
        }
        assertEquals(10, a.coin);
        assertEquals(40, b.gem);

        popup.getContentView().findViewById(R.id.btn_donate).performClick();
        settle();
        assertEquals(chat.getString(R.string.gift_donate_tips_not_enough_coin), ShadowToast.getTextOfLatestToast());
        assertEquals(10, a.coin);
        assertEquals(40, b.gem);

        List<String> fromA = new ArrayList<>();
        for (String pushed : pushedToB) {
            String json = new String(Base64.getDecoder().decode(pushed), Charset.forName("UTF-8"));
            if (json.contains(a.nickName)) {
                fromA.add(json);
            }
        }
        assertEquals(2, fromA.size());
        String gift = fromA.get(0);
        assertTrue(gift, gift.contains("\"subType\":3") && gift.contains("\"receiverUid\":" + b.uid)
                && gift.contains("\"giftName\":\"玫瑰花\"") && gift.contains("\"bizType\":\"message\""));

        // B, signed out while the gifts came, signs in on the device; its push service then gets
        // what the server pushed to B., whose push service then gets what the server pushed to B.
        login("13918000002");
        settle();
        for (String topic : new String[]{"landevex/push/" + b.uid, "landevex/push/dev_" + b.uid}) {
            publisher.publish(topic, Base64.getEncoder().encode(gift.getBytes(Charset.forName("UTF-8"))), 1, false);
        }
        long end = System.currentTimeMillis() + 10000;
        while (RepositoryFactory.createConversationRepository().getByUidPair(b.uid, a.uid) == null
                && System.currentTimeMillis() < end) {
            settle();
        }
        Conversation withA = RepositoryFactory.createConversationRepository().getByUidPair(b.uid, a.uid);
        ChatMessage received = RepositoryFactory.createChatMessageRepository().getById(withA.getLastMsgId());
        assertEquals("玫瑰花", received.getResourceName());
        assertEquals(a.uid, received.getSenderUid());
        publisher.disconnect();
    }

    /**
     * From the profile tab: the recharge products are listed, a product tapped makes an order that
     * stays unpaid (the balance does not change, the order cannot be reported paid) and a gift pack
     * is offered; the first row opens the recharge detail page.
     */
    @Test
    public void rechargeMakesAnUnpaidOrderAndShowsTheDetail() {
        Store.Account a = user("13918000011", "小丙");
        a.coin = 30;
        HomeActivity home = startHome("13918000011");
        home.findViewById(R.id.layout_tab_mine).performClick();
        settle();
        home.findViewById(R.id.ll_charge).performClick();
        RechargeActivity recharge = next(home, RechargeActivity.class);
        RecyclerView list = (RecyclerView) recharge.findViewById(R.id.list);
        assertEquals(4, layout(list).getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        settle();
        List<Store.Order> orders = ApiServer.store().orders(a.uid);
        assertEquals(1, orders.size());
        assertEquals("coin_300", orders.get(0).productId);
        assertEquals("recharge_my", orders.get(0).source);
        assertFalse(orders.get(0).paid);
        assertEquals(30, a.coin);
        try {
            RestClient.getInstance(recharge).setOrderPaid(orders.get(0).orderId, "coin_300").toBlocking().first();
            fail("an unpaid order was taken as paid");
        } catch (HttpApiException e) {
            assertEquals("订单未支付", e.getApiMessage());
        }
        assertEquals(30, a.coin);

        // Leaving the payment unpaid offers a gift pack on the home screen, bought the same way.
        GiftLuckDialog luck = (GiftLuckDialog) ShadowDialog.getLatestDialog();
        // It stays for its hour: seconds on, it still counts down from it.
        TextView left = (TextView) luck.findViewById(R.id.limit_time);
        await(() -> left.length() > 0);
        assertTrue(left.getText().toString().startsWith("00:5"));
        assertTrue(luck.isShowing());
        luck.findViewById(R.id.gift_luck_buy).performClick();
        settle();
        orders = ApiServer.store().orders(a.uid);
        assertEquals("giftpack_1", orders.get(1).productId);
        assertFalse(orders.get(1).paid);
        assertEquals(30, a.coin);

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(WebPageActivity.class.getName(),
                Shadows.shadowOf(recharge).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * B withdraws from the profile tab: with no income account bound the app offers to bind one;
     * B binds it with the SMS code, withdraws part of the income (it goes down) and is refused more
     * than the rest.
     */
    @Test
    public void withdrawAfterBindingAnIncomeAccount() {
        Store.Account b = user("13918000021", "小丁");
        b.gem = 400;
        HomeActivity home = startHome("13918000021");
        home.findViewById(R.id.layout_tab_mine).performClick();
        settle();
        home.findViewById(R.id.ll_benefit).performClick();
        AccountWithDrawActivity withdraw = next(home, AccountWithDrawActivity.class);
        assertEquals("400", ((TextView) withdraw.findViewById(R.id.tv_madou)).getText().toString().replaceAll("\\D", ""));
        // An amount short of the rate's multiple is shown with its fraction.
        ((EditText) withdraw.findViewById(R.id.account_input_dy_withdraw)).setText("100");
        assertEquals("可兑换0.1元", ((TextView) withdraw.findViewById(R.id.exchange_result)).getText().toString());

        askWithdraw(withdraw, "100");
        MaterialDialog bind = (MaterialDialog) ShadowDialog.getLatestDialog();
        bind.getActionButton(DialogAction.POSITIVE).performClick();
        BindBankActivity bindBank = next(withdraw, BindBankActivity.class);
        bindBank.findViewById(R.id.resend_phone_verify_code_button).performClick();
        settle();
        ((EditText) bindBank.findViewById(R.id.alipay_account)).setText("xiaoding@example.com");
        ((EditText) bindBank.findViewById(R.id.alipay_account_name)).setText("小丁");
        ((EditText) bindBank.findViewById(R.id.et_id_number)).setText("110101199001011234");
        ((EditText) bindBank.findViewById(R.id.verify_code)).setText(ApiServer.store().smsCode("13918000021", 3));
        bindBank.findViewById(R.id.button_submit).performClick();
        settle();
        assertEquals(400, b.gem);

        askWithdraw(withdraw, "100");
        assertEquals(300, b.gem);
        assertEquals(withdraw.getString(R.string.withdraw_success), ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.account_input_dy_withdraw)).setText("301");
        withdraw.findViewById(R.id.button_withdraw).performClick();
        settle();
        assertEquals(withdraw.getString(R.string.withdraw_amount_over), ShadowToast.getTextOfLatestToast());
        assertEquals(300, b.gem);
    }

    /**
     * A publishes a mission from the mission tab and invites the recommended users (B among them);
     * it is listed there, opens on a tap (counted as shown), counts and previews a photo handed in
     * for it; handed in, it shows finished and refuses a second hand-in; its owner deletes it from
     * the detail menu.
     */
    @Test
    public void missionPublishedIsListedOpenedAndDeleted() throws Exception {
        Store.Account a = user("13918000031", "小戊");
        Store.Account b = user("13918000032", "小癸");
        HomeActivity home = startHome("13918000031");
        home.findViewById(R.id.layout_tab_mission).performClick();
        settle();
        home.findViewById(R.id.tv_publish_mission).performClick();
        MissionPublishActivity publish = next(home, MissionPublishActivity.class);
        RecyclerView types = (RecyclerView) publish.findViewById(R.id.rv_type_list);
        types.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_task_type).performClick();
        ((EditText) publish.findViewById(R.id.et_title)).setText("晒晒你的早餐");
        ((EditText) publish.findViewById(R.id.et_content)).setText("拍一张今天的早餐");
        publish.findViewById(R.id.tv_publish).performClick();
        settle();
        assertTrue(publish.isFinishing());
        MissionRecommendUserListActivity invite = next(publish, MissionRecommendUserListActivity.class);
        invite.findViewById(R.id.tv_invite_all).performClick();
        settle();
        List<Store.Mission> mine = ApiServer.store().missions(a.uid);
        assertEquals(1, mine.size());
        Store.Mission mission = mine.get(0);
        assertEquals("晒晒你的早餐", mission.title);
        assertEquals(a.uid, mission.uid);
        assertEquals(2, mission.missionType);
        assertTrue(mission.invitedUids.contains(b.uid));

        home.findViewById(R.id.layout_tab_mine).performClick();
        home.findViewById(R.id.layout_tab_mission).performClick();
        settle();
        RecyclerView list = (RecyclerView) home.findViewById(R.id.rv_item_list);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        MissionDetailActivity detail = next(home, MissionDetailActivity.class);
        assertEquals(1, mission.showedCount);

        // A hands in a photo for it: the list counts the post and previews it.
        PostsTest.publish(next(detail, PostImageActivity.class, detail.findViewById(R.id.rl_finish_mission)),
                PostsTest.image(), "我的早餐");
        home.findViewById(R.id.layout_tab_mine).performClick();
        home.findViewById(R.id.layout_tab_mission).performClick();
        settle();
        View row = rowWithText((RecyclerView) home.findViewById(R.id.rv_item_list), "晒晒你的早餐");
        assertEquals("1人参与", ((TextView) row.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(1, ((GridView) row.findViewById(R.id.gv_item_list)).getAdapter().getCount());

        // B hands in one too. Reopened, the mission is finished for A, who is refused a second
        // hand-in, and the hand-in list shows both, each row as high as its content.
        String photo = null;
        for (Store.Post p : ApiServer.store().posts()) {
            photo = p.relatedMissionId == mission.id ? p.resourceUrl : photo;
        }
        OtherDevice other = OtherDevice.of(b.uid);
        other.call("POST", "post/publish4Douhua", "type", "2", "content", "小癸的早餐",
                "resourceUrl", photo, "relatedMissionId", "" + mission.id);
        other.close();
        row.performClick();
        detail = next(home, MissionDetailActivity.class);
        settle();
        assertEquals("已完成", ((TextView) detail.findViewById(R.id.tv_finish)).getText().toString());
        detail.findViewById(R.id.rl_finish_mission).performClick();
        assertEquals("你已经交过作业了", ShadowToast.getTextOfLatestToast());
        RecyclerView handedIn = (RecyclerView) detail.findViewById(R.id.rv_post_list);
        String rows = texts(handedIn, true);
        assertTrue(rows.contains("小戊") && rows.contains("小癸"));
        Shadows.shadowOf(detail).clickMenuItem(R.id.action_delete);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertNull(ApiServer.store().mission(mission.id));
        assertTrue(detail.isFinishing());
    }

    /**
     * Super VIP from the profile tab and single VIP from B's page are paid through the payment,
     * which answers unpaid: each makes its order and grants nothing.
     */
    @Test
    public void vipPurchasesMakeOrdersLeftUnpaid() {
        Store.Account a = user("13918000041", "小己");
        Store.Account b = user("13918000042", "小庚");
        HomeActivity home = startHome("13918000041");
        home.findViewById(R.id.layout_tab_mine).performClick();
        settle();
        home.findViewById(R.id.ll_vip_center).performClick();
        SuperVipActivity superVip = next(home, SuperVipActivity.class);
        RecyclerView products = layout((RecyclerView) superVip.findViewById(R.id.list));
        assertEquals(3, products.getAdapter().getItemCount());
        products.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();

        Navigator.getInstance().gotoUserPage(home, b.uid, null, b.nickName);
        UserPageV2Activity page = next(home, UserPageV2Activity.class);
        page.findViewById(R.id.btn_single_vip).performClick();
        SingleVipActivity singleVip = next(page, SingleVipActivity.class);
        singleVip.findViewById(R.id.buy).performClick();
        settle();

        List<Store.Order> orders = ApiServer.store().orders(a.uid);
        assertEquals(2, orders.size());
        assertEquals("svip_month", orders.get(0).productId);
        assertEquals("angel_month", orders.get(1).productId);
        assertEquals(b.uid, orders.get(1).extOtherUid);
        for (Store.Order order : orders) {
            assertFalse(order.paid || order.granted);
        }
        assertFalse(LogicFactory.getVipLogic(home).isSuperVip());
        assertTrue(singleVip.findViewById(R.id.buy).isEnabled());
    }

    /**
     * The points store from the profile tab: of the items on sale, a level tag is exchanged for
     * points, put in use and its use cancelled; then, with the donation card the server gave A in
     * use, points are given to B from the chat.
     */
    @Test
    public void pointsStoreExchangeUseCancelAndGive() throws Exception {
        Store.Account a = user("13918000051", "小辛");
        Store.Account b = user("13918000052", "小壬");
        a.mp = 100;
        ApiServer.store().giveMpItem(a.uid, 1, true);
        HomeActivity home = startHome("13918000051");
        home.findViewById(R.id.layout_tab_mine).performClick();
        settle();
        home.findViewById(R.id.ll_mp_store).performClick();
        MpStoreActivity store = next(home, MpStoreActivity.class);
        RecyclerView items = (RecyclerView) store.findViewById(R.id.rv_item_list);
        assertEquals(5, ((SuperRecyclerView) items).getAdapter().getItemCount() - 1);
        assertEquals("等级标签", mpAction(items, 3));
        assertEquals(50.0, a.mp, 0.001);
        mpAction(items, 3);
        assertEquals(2, usingItems(store).size());
        mpAction(items, 3);
        assertEquals(1, usingItems(store).size());
        assertEquals(50.0, a.mp, 0.001);

        Navigator.getInstance().gotoUserPage(home, b.uid, null, b.nickName);
        UserPageV2Activity page = next(home, UserPageV2Activity.class);
        page.findViewById(R.id.btn_chat).performClick();
        PrivateChatActivity chat = next(page, PrivateChatActivity.class);
        chat.findViewById(R.id.rl_send_mp).performClick();
        settle();
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_mp_send_count)).setText("30");
        popup.getContentView().findViewById(R.id.btn_send_mp).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
        assertEquals(20.0, a.mp, 0.001);
        assertEquals(30.0, b.mp, 0.001);
        assertEquals(9, usingItems(store).get(0).usingInfo.remainingNum);
    }

    private static List<MpItemEntity> usingItems(Activity context) {
        Reply<MpItemListEntity> using = new Reply<>();
        LogicFactory.getMpLogic(context).getUsingItems(using);
        return using.get().list;
    }

    /**
     * Signing in each day is told on the home screen; the mission tab's head opens the current
     * lottery act, which ranks A's and B's hand-ins (a post scores 1, a like on it 1 more; the rate
     * is the share of all scores) and shows A's own, and whose menu opens the past acts.
     */
    @Test
    public void signInAndLotteryActs() throws Exception {
        user("13918000061", "小子");
        OtherDevice b = OtherDevice.register("13918000062", "小午");
        HomeActivity home = startHome("13918000061");
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignInSuccessDialog);
        RestClient client = RestClient.getInstance(home);
        PostEntity post = new PostEntity();
        post.type = 5;
        post.content = "床前明月光";
        post.relatedMissionId = client.mission(2, "晒晒窗外", "").toBlocking().first().mission.id;
        long postId = client.channelPost(post, 0).toBlocking().first().postId;
        b.call("POST", "post/publish4Douhua", "type", "5", "content", "疑是地上霜", "relatedMissionId", "" + post.relatedMissionId);
        b.call("POST", "post/" + postId + "/like");
        b.close();
        home.findViewById(R.id.layout_tab_mission).performClick();
        settle();
        // the lottery act's entry shows its placeholder and its word
        ImageView head = (ImageView) home.findViewById(R.id.iv_head);
        assertTrue(head.isShown() && head.getDrawable() != null);
        assertEquals("  抽奖活动\n", texts((View) head.getParent()));
        head.performClick();
        LotteryActDetailActivity detail = next(home, LotteryActDetailActivity.class);
        assertEquals(2L, detail.getIntent().getLongExtra("extra_lottery_act_id", 0));
        assertTrue(((TextView) detail.findViewById(R.id.tv_desc)).getText().toString().contains("蓝牙耳机"));
        RecyclerView ranking = (RecyclerView) detail.findViewById(R.id.rv_post_list);
        int total = 0;
        for (Matcher m = Pattern.compile("积分：(\\d+)").matcher(texts(ranking, true)); m.find(); ) {
            total += Integer.parseInt(m.group(1));
        }
        String mine = texts(rowWithText(ranking, "小子"));
        assertEquals("  1\n  小子\n  积分：2\n  中奖率：" + Math.round(200f / total) + "%\n", mine);
        assertTrue(texts(rowWithText(ranking, "小午")).contains("小午\n  积分：1\n"));
        assertTrue(texts((View) ranking.getParent()).endsWith(mine));
        Shadows.shadowOf(detail).clickMenuItem(R.id.action_lottery_act_history);
        LotteryActHistoryActivity history = next(detail, LotteryActHistoryActivity.class);
        RecyclerView acts = layout((RecyclerView) history.findViewById(R.id.rv_lottery_list));
        assertEquals(1, acts.getAdapter().getItemCount());
    }

    /**
     * The server's rules under the jobs, as the app's client meets them: a gift beyond the coins
     * (when the shown balance is behind) is refused with the coins code and moves nothing; an
     * unlocked WeChat is charged once; a withdrawal beyond the income is refused; only its owner
     * deletes a mission; a single VIP ticket that is not there buys nothing.
     */
    @Test
    public void walletRulesOnTheServer() {
        Store.Account a = user("13918000071", "小丑");
        Store.Account b = user("13918000072", "小寅");
        b.wechat = "xiaoyin";
        a.coin = 60;
        login("13918000072");
        RestClient client = RestClient.getInstance(RuntimeEnvironment.getApplication());
        long bMission = client.mission(4, "读一本书", "写下感想").toBlocking().first().mission.id;
        login("13918000071");

        assertEquals(NetConstants.API_STATUS_WEALTH_NOT_ENOUGH, apiError(client.donateGift(b.uid, 3, 1, 0, "message")).getApiStatus());
        assertEquals(60, a.coin);
        assertEquals(0, b.gem);
        assertTrue(client.unlockWechat(b.uid).toBlocking().first().isSuccess());
        assertTrue(client.unlockWechat(b.uid).toBlocking().first().isSuccess());
        assertEquals(10, a.coin);
        assertEquals(50, b.gem);

        a.gem = 100;
        client.sendSms(a.mobile, 3).toBlocking().first();
        client.saveAccountBank(ApiServer.store().smsCode(a.mobile, 3), "小丑", "xiaochou@example.com", "110101199001011234")
                .toBlocking().first();
        StatusEntity over = client.makeWithdrawals(101).toBlocking().first();
        assertEquals(ApiServer.STATUS_ERROR, over.status);
        assertEquals(100, a.gem);

        assertEquals("只能删除自己发布的任务", apiError(client.deleteMission(bMission)).getApiMessage());
        assertNotNull(ApiServer.store().mission(bMission));
        apiError(client.userBuyAngel(b.uid, 1));
        assertEquals(10, a.coin);
    }

    private static HttpApiException apiError(rx.Observable<?> call) {
        try {
            call.toBlocking().first();
        } catch (HttpApiException e) {
            return e;
        }
        throw new AssertionError("not refused");
    }

    /** Opens an item of the points store, taps its action (exchange, use or cancel) and answers its title. */
    private static String mpAction(RecyclerView items, int position) {
        layout(items).findViewHolderForAdapterPosition(position).itemView.performClick();
        PopupWindow detail = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        detail.getContentView().findViewById(R.id.btn_func).performClick();
        settle();
        return ((TextView) detail.getContentView().findViewById(R.id.tv_title)).getText().toString();
    }
    /** Lays a list out on a phone-sized screen, so its rows exist to be tapped. */
    private static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** Types an amount on the withdraw screen, taps withdraw and confirms. */
    private static void askWithdraw(AccountWithDrawActivity withdraw, String amount) {
        ((EditText) withdraw.findViewById(R.id.account_input_dy_withdraw)).setText(amount);
        withdraw.findViewById(R.id.button_withdraw).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        settle();
    }

    // ------------------------------------------------------------------ helpers

    /** The payloads published on a push topic from now on, as a device subscribed to it gets them. */
    private static List<String> listen(MqttClient client, String topic) throws Exception {
        final List<String> got = new ArrayList<>();
        client.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(Throwable cause) {
            }

            @Override
            public void messageArrived(String t, MqttMessage message) {
                synchronized (got) {
                    got.add(new String(message.getPayload(), Charset.forName("UTF-8")));
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        client.connect();
        client.subscribe(topic, 1);
        return got;
    }
}
