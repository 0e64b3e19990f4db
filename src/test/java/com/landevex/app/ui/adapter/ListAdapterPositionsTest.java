/*
 * Drives the app's list adapters inside a Robolectric activity and checks the positions and paging
 * they report. Each test mounts a list with host and fills it. It then calls bindAt to lay out,
 * scroll to one adapter position and read the row bound there, and showEnd to scroll to the last
 * position so the paging logic fires. The first test has a header view above a load-more row, and
 * the second a SuperRecyclerView with its refresh row at position 0. So in both, the row at
 * adapter position p carries data index p−1. One-element arrays count how often the paging and
 * refresh listeners fire.
 */
package com.landevex.app.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevex.app.R;
import com.landevex.app.data.db.po.SysMessage;
import com.landevex.app.data.entity.channel.PostEntity;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The app's list adapters on the adapter stand-ins, wired as their screens wire them: clicks report
 * data-list indices past the header rows, and the next page is asked for once each time the end shows.
 */
@RunWith(RobolectricTestRunner.class)
public class ListAdapterPositionsTest {

    /**
     * Builds a started, visible activity, applies the app theme before any row is inflated, and
     * mounts the list in a fixed 480×800 frame with a vertical LinearLayoutManager. The returned
     * activity is the one adapters and rows should be built with, not the unstarted one the list
     * was created from.
     */
    private static Activity host(RecyclerView list) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        activity.setTheme(R.style.AppTheme);
        FrameLayout frame = new FrameLayout(activity);
        frame.addView(list, new FrameLayout.LayoutParams(480, 800));
        activity.setContentView(frame);
        list.setLayoutManager(new LinearLayoutManager(activity));
        return activity;
    }

    /**
     * Measures and lays out by hand at exactly 480×800, since nothing drives real frames here,
     * then idles the main looper so work posted by notify calls or scrolls runs before the caller
     * reads the list.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the row at the given adapter position into view and returns its holder. */
    private static RecyclerView.ViewHolder bindAt(RecyclerView list, int position) {
        // Layout is needed before scrolling, so the list knows its size and items, and again
        // after, so the target row is actually bound; findViewHolderForAdapterPosition returns
        // null for a row that is not laid out.
        layout(list);
        list.scrollToPosition(position);
        layout(list);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * The last adapter position is the load-more row when one is shown. No real scroll happens, so
     * a SuperRecyclerView is handed the idle scroll state by hand; RankAdapter's request comes
     * from the layout alone, as the first test shows.
     */
    private static void showEnd(RecyclerView list) {
        layout(list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        layout(list);
        if (list instanceof SuperRecyclerView) {
            ((SuperRecyclerView) list).onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    /**
     * Posts get ids from through from+count−1 and nicknames "user"+id, so posts(0, 3) yields user0
     * to user2. All share type 2 and are stamped now, which is why their time reads as a clock
     * time.
     */
    private static List<PostEntity> posts(int from, int count) {
        List<PostEntity> list = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            PostEntity post = new PostEntity();
            post.postId = i;
            post.type = 2;
            post.nickName = "user" + i;
            post.createTime = System.currentTimeMillis();
            list.add(post);
        }
        return list;
    }

    /** MissionDetailActivity: RankAdapter under a header view, child clicks index postList, pages at the end. */
    @Test
    public void missionPostsReportDataIndexAndPageAtEnd() {
        RecyclerView list = new RecyclerView(Robolectric.buildActivity(Activity.class).get());
        Activity activity = host(list);
        // The adapter reads this same list: pages are appended to it directly and then announced
        // with notifyDataSetChanged, as the screen does.
        final List<PostEntity> postList = new ArrayList<>();
        RankAdapter adapter = new RankAdapter(activity, postList);
        // The header takes adapter position 0 and pushes every post one position down.
        adapter.setHeaderView(new TextView(activity));
        list.setAdapter(adapter);
        // One-element arrays let the anonymous listeners change counts while the variables stay
        // effectively final.
        final int[] loads = {0};
        final List<Integer> clicked = new ArrayList<>();
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loads[0]++;
            }
        }, list);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                // Only taps on the like container are recorded, so any other child click leaves
                // the position list unchanged.
                if (view.getId() == R.id.vg_like_container) {
                    clicked.add(position);
                }
            }
        });
        // the first page, as onMissionDetailLoaded hands it over
        postList.addAll(posts(0, 3));
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        layout(list);
        // 1 header + 3 posts + 1 load-more row = 5.
        assertEquals(1 + 3 + 1, adapter.getItemCount());
        assertEquals(0, loads[0]);

        // Adapter position 3 = header + data index 2, so the third post, user2, is bound there.
        View row = bindAt(list, 3).itemView;
        assertEquals("user2", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        // today's post shows its clock time, as the chat list does
        assertTrue(((TextView) row.findViewById(R.id.tv_time)).getText().toString().matches("\\d\\d:\\d\\d"));
        row.findViewById(R.id.vg_like_container).performClick();
        // The listener gets data index 2, not adapter position 3, so it can index postList
        // directly.
        assertEquals("[2]", clicked.toString());

        // the end shows: the next page is asked for once
        showEnd(list);
        assertEquals(1, loads[0]);
        // A second trip to the end before loadMoreComplete must not ask again while the first
        // request is still open.
        showEnd(list);
        assertEquals(1, loads[0]);

        // the next page arrives as onMorePostsLoaded appends it
        adapter.loadMoreComplete();
        // Posts 3 to 5 are appended, so six posts now occupy adapter positions 1 to 6.
        postList.addAll(posts(3, 3));
        adapter.setEnableLoadMore(true);
        adapter.notifyDataSetChanged();
        // Position 6 holds data index 5, the last post of the second page, giving [2, 5].
        bindAt(list, 6).itemView.findViewById(R.id.vg_like_container).performClick();
        assertEquals("[2, 5]", clicked.toString());
        showEnd(list);
        // After loadMoreComplete, reaching the end may request again, bringing the count to 2.
        assertEquals(2, loads[0]);

        // the last page: the load-more row goes and no further page is asked for
        adapter.loadMoreComplete();
        // With the load-more row gone, the count is header + 6 posts = 7, and the end triggers
        // nothing.
        adapter.loadMoreEnd(true);
        adapter.notifyDataSetChanged();
        assertEquals(1 + 6, adapter.getItemCount());
        showEnd(list);
        assertEquals(2, loads[0]);
    }

    /** SysMsgListActivity: SysMessageListAdapter inside the SuperRecyclerView, whose refresh row is position 0. */
    @Test
    public void sysMessagesShiftPastRefreshRowAndPageAtEnd() {
        SuperRecyclerView list = new SuperRecyclerView(Robolectric.buildActivity(Activity.class).get());
        Activity activity = host(list);
        // With refresh enabled, the refresh row occupies position 0; with load-more enabled,
        // reaching the end calls onLoadMore.
        list.setRefreshEnabled(true);
        list.setLoadMoreEnabled(true);
        SysMessageListAdapter adapter = new SysMessageListAdapter(activity, new ArrayList<SysMessage>());
        list.setAdapter(adapter);
        final int[] loads = {0}, refreshes = {0};
        list.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }

            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        // 400 days back is more than any year's length, so the time always falls in an earlier
        // calendar year and the row shows the full date.
        long lastYear = System.currentTimeMillis() - 400L * 24 * 3600 * 1000;
        adapter.clear();
        adapter.appendItems(messages(0, 20, lastYear));

        // Position 2 = refresh row + data index 1, hence msg1.
        View row = bindAt(list, 2).itemView;
        assertEquals("msg1", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        // a message from another year shows its full date
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(lastYear)),
                ((TextView) row.findViewById(R.id.tv_time)).getText().toString());

        // at the end: one request until the page is in
        showEnd(list);
        assertEquals(1, loads[0]);
        // Another idle state while the request is open leaves the count at 1.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);

        // Ends the open request so that the next trip to the end can ask again.
        list.completeRefresh();
        list.completeLoadMore();
        adapter.appendItems(messages(20, 20, System.currentTimeMillis()));
        // Position 22 = refresh row + data index 21, the second message of the new page.
        row = bindAt(list, 22).itemView;
        assertEquals("msg21", ((TextView) row.findViewById(R.id.tv_content)).getText().toString());
        showEnd(list);
        assertEquals(2, loads[0]);

        // showNoMore: no further request until a refresh
        list.completeLoadMore();
        // After setNoMore(true), reaching the end leaves loads at 2.
        list.setNoMore(true);
        showEnd(list);
        assertEquals(2, loads[0]);

        // pulled down at the top and released: one refresh
        bindAt(list, 0);
        // The drag starts at y=10 with the list at its top and moves down to y=600 in 30-pixel
        // steps, all timed from one down time.
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            list.onTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Dragging alone does not refresh; only the release does.
        assertEquals(0, refreshes[0]);
        list.onTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        assertEquals(1, refreshes[0]);
    }

    /**
     * Every message shares one timestamp; contents run from msg<from> to msg<from+count−1>.
     */
    private static List<SysMessage> messages(int from, int count, long time) {
        List<SysMessage> list = new ArrayList<>();
        for (int i = from; i < from + count; i++) {
            SysMessage message = new SysMessage();
            message.content = "msg" + i;
            message.createTime = time;
            list.add(message);
        }
        return list;
    }
}
