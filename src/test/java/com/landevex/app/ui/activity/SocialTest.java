/*
 * Exercises follows, search, topics, intimacy, dating questions and levels, each test starting
 * from a signed-in home against a local ApiServer and checking both the screens and the server's
 * Store. Accounts are made with account(), which fills the profile fields so they count as
 * complete; startHome then signs one of them in, and a later startHome switches the signed-in user
 * within the same test. Lists are read through row() and texts(), which force a fixed layout on a
 * RecyclerView so its rows exist before they are read, and settle() follows each tap that reaches
 * the server. Some tests call logic classes directly with a Reply to read the server's result or
 * error text.
 */
package com.landevex.app.ui.activity;

import static com.landevex.app.AppDriver.next;
import static com.landevex.app.AppDriver.settle;
import static com.landevex.app.AppDriver.startHome;
import static com.landevex.app.AppDriver.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landevex.app.AppDriver;
import com.landevex.app.AppDriver.Reply;
import com.landevex.app.NewProcessApplication;
import com.landevex.app.R;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.ui.activity.square.SearchActivity;
import com.landevex.app.ui.activity.user.UserPageV2Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import stubserver.ApiServer;
import stubserver.Store;

/**
 * Follows, search, topics and intimacy, from the home screen of a signed-in user, with other
 * accounts on the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NewProcessApplication.class)
public class SocialTest {
    @BeforeClass
    public static void startServer() throws Exception {
        // Same server set-up as the other screen tests: the host must be set before any activity
        // starts.
        System.setProperty("landevex.api.host", ApiServer.start());
    }

    @AfterClass
    public static void stopServer() {
        ApiServer.stop();
    }

    @Test
    public void searchFollowShowsInBothListsAndUnfollowTakesItOut() {
        long red = account("13911000001", "小红");
        account("13911000002", "小绿");
        long me = account("13911000003", "小明");
        HomeActivity home = startHome("13911000003");

        TextView searchEntry = (TextView) home.findViewById(R.id.iv_toolbar_search);
        // The search entry must be laid out with a height, not merely present in the hierarchy.
        assertTrue(searchEntry.isShown() && searchEntry.getHeight() > 0);
        assertEquals("搜索", searchEntry.getText().toString());
        searchEntry.performClick();
        SearchActivity search = next(home, SearchActivity.class);
        EditText keyword = (EditText) search.findViewById(R.id.keyword);
        // Setting the keyword alone starts the search; settle lets the request and the list update
        // finish.
        keyword.setText("小红");
        settle();
        RecyclerView results = (RecyclerView) search.findViewById(R.id.list);
        String shown = texts(results);
        // The shown texts are the assertion message, so a failure prints what the list held.
        assertTrue(shown, shown.contains("小红"));
        assertFalse(shown, shown.contains("小绿"));

        // The follow icon of the first result (after the head row).
        row(results, 1).findViewById(R.id.iv_follow).performClick();
        settle();
        Store store = ApiServer.store();
        assertTrue(store.isFollowing(me, red));
        // The follow is checked on both sides of the store, and the followee's followers must be
        // exactly this one account.
        assertEquals(Arrays.asList(me), store.followers(red));

        home.findViewById(R.id.layout_tab_mine).performClick();
        settle();
        home.findViewById(R.id.wrapper_follows).performClick();
        FollowActivity follows = next(home, FollowActivity.class);
        assertTrue(texts((RecyclerView) follows.findViewById(R.id.list)).contains("小红"));

        // Tapped again: unfollow; the follows list no longer holds her.
        row(results, 1).findViewById(R.id.iv_follow).performClick();
        settle();
        assertFalse(store.isFollowing(me, red));
        // The follows list is opened again rather than reused, so it reflects the unfollow.
        follows = next(home, FollowActivity.class, home.findViewById(R.id.wrapper_follows));
        assertFalse(texts((RecyclerView) follows.findViewById(R.id.list)).contains("小红"));

        // Followed again: she finds him in her followers list.
        row(results, 1).findViewById(R.id.iv_follow).performClick();
        settle();
        // The followed account is signed in so her followers list can be checked from her own mine
        // tab; the search screen from before stays usable for the keyword step below.
        HomeActivity hers = startHome("13911000001");
        hers.findViewById(R.id.layout_tab_mine).performClick();
        settle();
        FollowActivity followers = next(hers, FollowActivity.class, hers.findViewById(R.id.wrapper_followers));
        assertTrue(texts((RecyclerView) followers.findViewById(R.id.list)).contains("小明"));

        // An empty keyword clears the results without asking the server.
        keyword.setText("");
        settle();
        // Only the disappearance of the earlier match is checked, after settle.
        assertFalse(texts(results).contains("小红"));
    }

    @Test
    public void followFromUserPageShowsItsStatusAndRefusesSelf() {
        long green = account("13911000011", "小兰");
        long me = account("13911000012", "小刚");
        HomeActivity home = startHome("13911000012");
        home.findViewById(R.id.iv_toolbar_search).performClick();
        SearchActivity search = next(home, SearchActivity.class);
        ((EditText) search.findViewById(R.id.keyword)).setText("小兰");
        settle();
        row((RecyclerView) search.findViewById(R.id.list), 1).performClick();
        UserPageV2Activity page = next(search, UserPageV2Activity.class);

        page.findViewById(R.id.btn_follow).performClick();
        settle();
        assertTrue(ApiServer.store().isFollowing(me, green));
        Reply<Boolean> status = new Reply<>();
        // isFollowedUser and getGroupFollowStatus are asked directly; the group answer follows the
        // order of the ids given, so self comes first as false and the followed account second as
        // true.
        LogicFactory.getUserLogic(page).isFollowedUser(green, status);
        assertTrue(status.get());
        Reply<java.util.List<Boolean>> group = new Reply<>();
        LogicFactory.getUserLogic(page).getGroupFollowStatus(Arrays.asList(me, green), group);
        assertEquals(Arrays.asList(false, true), group.get());

        Reply<EmptyDataEntity> self = new Reply<>();
        // Following oneself is refused by the server, and the refusal arrives as error text rather
        // than a result; the test matches that text whole.
        LogicFactory.getUserLogic(page).updateFollowStatus(me, true, self);
        assertEquals("-1 不能关注自己", self.error());
    }

    @Test
    public void chosenTopicShowsOnUserTopicsAndListsUserUnderIt() {
        long red = account("13911000021", "小芳");
        account("13911000022", "小亮");
        HomeActivity home = startHome("13911000021");
        home.findViewById(R.id.layout_tab_mine).performClick();
        settle();
        UserPageV2Activity myPage = next(home, UserPageV2Activity.class, home.findViewById(R.id.rl_account_profile));
        // Topic selection is reached from one's own user page through its topic area, and the
        // offered list must include a preset topic.
        TopicSelectActivity select = next(myPage, TopicSelectActivity.class, myPage.findViewById(R.id.vg_topic));
        RecyclerView topics = (RecyclerView) select.findViewById(R.id.rv_topics);
        String offered = texts(topics);
        assertTrue(offered, offered.contains("电影"));
        // A topic of one's own in the input row, then the first offered one (after it).
        View input = row(topics, 1);
        ((EditText) input.findViewById(R.id.et_topic_content)).setText("爬山");
        // The rows here are found by adapter position, so the typed topic is added before the
        // offered row at position 3 is tapped; the order of these two taps matters.
        input.findViewById(R.id.rl_topic_operation).performClick();
        row(topics, 3).findViewById(R.id.rl_topic_operation).performClick();
        // Saving goes through the options menu item; the store must then hold the typed topic
        // before the offered one, and the selection screen must close.
        Shadows.shadowOf(select).clickMenuItem(R.id.action_save);
        settle();
        assertEquals(Arrays.asList("爬山", "电影"), ApiServer.store().topics(red));
        assertTrue(select.isFinishing());

        // Another user sees them on her page and finds her under the topic.
        HomeActivity other = startHome("13911000022");
        other.findViewById(R.id.iv_toolbar_search).performClick();
        SearchActivity search = next(other, SearchActivity.class);
        ((EditText) search.findViewById(R.id.keyword)).setText("小芳");
        settle();
        UserPageV2Activity page = next(search, UserPageV2Activity.class, row((RecyclerView) search.findViewById(R.id.list), 1));
        // Seen by another user, the page counts both saved topics, and the topic list screen shows
        // both.
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_topic_count)).getText().toString());
        TopicListActivity list = next(page, TopicListActivity.class, page.findViewById(R.id.vg_topic));
        String shown = texts((RecyclerView) list.findViewById(R.id.rv_topics));
        assertTrue(shown, shown.contains("爬山") && shown.contains("电影"));

        // The topic users screen is opened through Navigator with the typed topic as its key, and
        // the first account must be listed under it.
        com.landevex.app.presentation.navigation.Navigator.getInstance().gotoTopicUsers(other, "爬山");
        com.landevex.app.ui.activity.square.TopicUsersActivity users = next(other, com.landevex.app.ui.activity.square.TopicUsersActivity.class);
        assertTrue(texts((RecyclerView) users.findViewById(R.id.rv_item_list)).contains("小芳"));
    }

    @Test
    public void intimacyRankingAndAnotherUsersIntimacyInfo() {
        long mei = account("13911000031", "小美");
        long li = account("13911000032", "小丽");
        long me = account("13911000033", "小强");
        // What gifts leave behind (the gift area adds it): she gave 150, he gave the other 600.
        ApiServer.store().addIntimacy(mei, me, 150);
        ApiServer.store().addIntimacy(me, li, 600);
        HomeActivity home = startHome("13911000033");

        TextView topEntry = (TextView) home.findViewById(R.id.iv_intimacy_top);
        assertTrue(topEntry.isShown() && topEntry.getHeight() > 0);
        assertEquals("亲密榜", topEntry.getText().toString());
        com.landevex.app.ui.activity.live.IntimacyTopActivity top = next(home,
                com.landevex.app.ui.activity.live.IntimacyTopActivity.class, topEntry);
        // The ranking list lives in the screen's first fragment, so it is read from that
        // fragment's view.
        String total = texts((RecyclerView) top.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.rv_intimacy_list));
        // The 600 entry must come before the 150 one, which is checked by where each nickname
        // first appears in the joined texts.
        assertTrue(total, total.indexOf("小丽") >= 0 && total.indexOf("小丽") < total.indexOf("小美"));
        assertTrue(total, total.contains("600") && total.contains("快艇"));

        home.findViewById(R.id.iv_toolbar_search).performClick();
        SearchActivity search = next(home, SearchActivity.class);
        ((EditText) search.findViewById(R.id.keyword)).setText("小美");
        settle();
        UserPageV2Activity page = next(search, UserPageV2Activity.class, row((RecyclerView) search.findViewById(R.id.list), 1));
        // On the giver's page the intimacy area is visible, and her rank text names first place.
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_intimacy).getVisibility());
        assertTrue(((TextView) page.findViewById(R.id.tv_intimacy_pos)).getText().toString().contains("第1名"));
    }

    @Test
    public void datingQuestionsAreSubmittedAndOtherSexNearbyUsersListed() {
        long wei = account("13911000041", "小伟");
        // Only this account is set to sex 1; account() gives every other account 0, so it alone is
        // of the other sex from the signed-in user.
        ApiServer.store().account(wei).sex = 1;
        account("13911000042", "小雪");
        long me = account("13911000043", "小雨");
        HomeActivity home = startHome("13911000043");

        com.landevex.app.presentation.navigation.Navigator.getInstance().gotoNearbyQuestion(home);
        com.landevex.app.ui.activity.nearby.QuestionActivity questions = next(home, com.landevex.app.ui.activity.nearby.QuestionActivity.class);
        // A submit with no answers chosen must leave the stored answers null.
        questions.findViewById(R.id.btn_submit).performClick();
        settle();
        assertNull("an unanswered question is not sent", ApiServer.store().account(me).sexInclineAnswers);
        for (int id : new int[] {R.id.sp_answer_1, R.id.sp_answer_2, R.id.sp_answer_3}) {
            ((android.widget.Spinner) questions.findViewById(id)).setSelection(1);
        }
        // With all three spinners moved to index 1 the submit goes through, and the stored text
        // must hold a question together with the chosen answer.
        questions.findViewById(R.id.btn_submit).performClick();
        settle();
        String answers = ApiServer.store().account(me).sexInclineAnswers;
        assertTrue(answers, answers != null && answers.contains("你喜欢什么样的人？") && answers.contains("聊得来就好"));

        com.landevex.app.presentation.navigation.Navigator.getInstance().gotoNearbyDatingUserList(home);
        com.landevex.app.ui.activity.nearby.DatingUserListActivity dating = next(home, com.landevex.app.ui.activity.nearby.DatingUserListActivity.class);
        // The pull-to-refresh row, then 小伟 alone (小雪 is of the same sex).
        assertEquals(2, ((RecyclerView) dating.findViewById(R.id.rv_item_list)).getAdapter().getItemCount());
    }

    @Test
    public void roomActQuestionCardsAnswerAndRefuseAWrongOption() {
        account("13911000051", "小杰");
        HomeActivity home = startHome("13911000051");
        com.landevex.app.logic.QuestionLogic logic = LogicFactory.getQuestionLogic(home);
        Reply<com.landevex.app.data.entity.question.QuestionListResultEntity> list = new Reply<>();
        // Before any submit the list holds three questions and no answers.
        logic.getQuestionList(1, 7L, list);
        assertEquals(3, list.get().list.size());
        assertEquals(0, list.get().answers.size());

        Reply<EmptyDataEntity> wrong = new Reply<>();
        // Answers are sent as a JSON array of questionId and answer; option Z is refused with an
        // error text, while B is accepted.
        logic.submitAnswers(7L, "[{\"questionId\":1,\"answer\":\"Z\"}]", wrong);
        assertEquals("-1 答案无效", wrong.error());
        Reply<EmptyDataEntity> right = new Reply<>();
        logic.submitAnswers(7L, "[{\"questionId\":1,\"answer\":\"B\"}]", right);
        right.get();
        Reply<com.landevex.app.data.entity.question.QuestionListResultEntity> again = new Reply<>();
        // The accepted answer is read back from a fresh list as its first answer entry.
        logic.getQuestionList(1, 7L, again);
        assertEquals("B", again.get().answers.get(0).answer);
    }

    @Test
    public void levelTestListsTheLevelBadges() {
        account("13911000061", "小林");
        HomeActivity home = startHome("13911000061");
        com.landevex.app.presentation.navigation.Navigator.getInstance().gotoSystemSetting(home);
        // Level test is reached from the system settings screen, opened here through Navigator
        // instead of the about screen's taps.
        SystemSettingActivity settings = next(home, SystemSettingActivity.class);
        com.landevex.app.ui.activity.test.LevelTestActivity levels = next(settings,
                com.landevex.app.ui.activity.test.LevelTestActivity.class, settings.findViewById(R.id.test_level));
        RecyclerView list = (RecyclerView) levels.findViewById(R.id.rv_black_list);
        // The badge list holds exactly 100 entries, and one of the laid-out rows reads LV7.
        assertEquals(100, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("LV7"));
    }

    // ------------------------------------------------------------------ helpers

    /** A complete account on the server, registered as the app does it. */
    private static long account(String phone, String nickName) {
        // Fills the fields that user() leaves open: city and province get the same value, and sex
        // is always 0, which the dating test overrides for one account.
        Store.Account a = user(phone, nickName);
        a.city = "北京";
        a.province = "北京";
        a.sex = 0;
        return a.uid;
    }

    private static View row(RecyclerView list, int position) {
        // Measures at exactly 480 by 4000 pixels and lays out at that size, so rows down to the
        // given position have views; a position that is not laid out gives null from
        // findViewHolderForAdapterPosition, and reading itemView then throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts a list shows, laid out. */
    private static String texts(RecyclerView list) {
        // Laying the list out first makes its rows exist before AppDriver.texts reads them; an
        // empty list makes this row lookup fail.
        row(list, 0);
        return AppDriver.texts(list);
    }
}
