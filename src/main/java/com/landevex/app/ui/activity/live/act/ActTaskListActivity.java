/*
 * Shows the tasks of a live room's activity, with one pager page per task template id passed in
 * the intent. Each page lists the activity's days and each day's tasks. onCreate reads the room id
 * and template list, builds every page and its PageViewHolder in template order, then loads page
 * 0; later pages are fetched when they are selected. A loaded result is turned by
 * PageViewHolder.bindData into TaskDay rows, which TaskDayAdapter renders with a task list for
 * each day. The template list, the page and holder lists and the loaded flags are parallel lists
 * sharing one index, and a row of dots tracks the selected page when there is more than one.
 */
package com.landevex.app.ui.activity.live.act;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.CoupleTaskListResultEntity;
import com.landevex.app.data.entity.live.CoupleTaskEntity;
import com.landevex.app.data.entity.live.RoomActEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.ActLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.ui.adapter.ViewPagerAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

// 直播间活动任务列表
// 目前实现是，每个模板，单独一个tab，tab下是天列表，每天有多个任务
public class ActTaskListActivity extends BaseToolbarSwipBackActivity {
    /**
     * These intent extras are read in onCreate. The template list must be a serializable
     * List<Long> with at least one entry, or the screen closes at once.
     */
    public static final String INTENT_KEY_ROOM_ID = "room_id";
    public static final String INTENT_KEY_ROOM_INFO = "room_info";
    public static final String INTENT_KEY_TMPL_ID_LIST = "tmpl_id_list";
    private static final String LOG_TAG = "[ActTaskListActivity] ";
    @BindView(R.id.ll_nav)
    LinearLayout llNav;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private ActLogic mActLogic;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private ViewPagerAdapter<View> mPageAdapter;
    private List<View> mPageViewList = new ArrayList<>();
    private List<PageViewHolder> mPageViewHolderList = new ArrayList<>();
    /**
     * Holds one flag per template, at the same index as taskTmplIdList and mPageViewHolderList. A
     * flag becomes true once that page's data has been bound, so the page is not requested again.
     */
    private List<Boolean> actTaskListResults = new ArrayList<>();
    private long roomId;
    private RoomEntity roomInfo;
    private List<Long> taskTmplIdList;
    // 当前高亮的导航点，-1 表示还没有
    private int mCurrentNav = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_task_list);

        mActivity = this;
        mInflater = mActivity.getLayoutInflater();
        mActLogic = LogicFactory.getActLogic(mActivity);
        // A missing room id reads as 0.
        roomId = getIntent().getLongExtra(INTENT_KEY_ROOM_ID, 0);
        roomInfo = (RoomEntity) getIntent().getSerializableExtra(INTENT_KEY_ROOM_INFO);
        taskTmplIdList = (List<Long>) getIntent().getSerializableExtra(INTENT_KEY_TMPL_ID_LIST);
        // A null or empty template list leaves nothing to show, so the activity finishes before
        // any views are built.
        if (taskTmplIdList == null || taskTmplIdList.size() == 0) {
            Logger.d2(LOG_TAG, "no tmpl id list!");
            finish();
            return;
        }
        // Every page starts as not loaded; requestPageData indexes this list by page position.
        for (int i = 0; i < taskTmplIdList.size(); i++) {
            actTaskListResults.add(false);
        }

        initViews();

        // The pager does not report the first page as selected at start, so it is first loaded from here.
        requestPageData(0);
    }

    /**
     * Fetches and binds one page's tasks at most once. position is a pager index, which equals the
     * index into taskTmplIdList and the holder list because initViews builds pages in that order.
     */
    private void requestPageData(final int position) {
        // Out-of-range positions are ignored rather than indexing past the lists.
        if (position >= actTaskListResults.size()) {
            return;
        }
        // 如果已经加载过，不要重复请求
        if (actTaskListResults.get(position)) {
            return;
        }
        final long tmplId = taskTmplIdList.get(position);
        mActLogic.coupleTaskListByTmplId(tmplId, roomId,
                1,
                new LogicCallback() {
                    @Override
                    public void onFinish(final Object o) {
                        handleResult((CoupleTaskListResultEntity) o);
                    }

                    public void handleResult(final CoupleTaskListResultEntity entity) {
                        // position is captured when the request is made, so the result lands on
                        // the page that asked for it even if the user has swiped away since.
                        PageViewHolder holder = mPageViewHolderList.get(position);

                        holder.bindData(entity);

                        // The page is marked loaded only after a successful bind. On error the
                        // flag stays false, so selecting the page again retries the request.
                        actTaskListResults.set(position, true);
                    }

                    @Override
                    public void onError(final int errCode, String errMsg) {
                        ToastUtils.showToast("无法获取任务列表");
                    }
                });
    }

    private void initViews() {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        for (long tmplId : taskTmplIdList) {
            // One page layout is inflated for each template id. Pages and holders are appended in
            // template order, keeping their indexes aligned with taskTmplIdList.
            ViewGroup pageLayout = (ViewGroup) inflater.inflate(R.layout.view_act_task_list_page, null);
            mPageViewList.add(pageLayout);

            PageViewHolder pageHolder = new PageViewHolder(pageLayout, tmplId);
            mPageViewHolderList.add(pageHolder);
        }
        mPageAdapter = new ViewPagerAdapter<>(mPageViewList);
        vpContent.setAdapter(mPageAdapter);

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                // 实时请求，而不是预加载
                requestPageData(position);

                // With a single template there are no dots to update.
                if (taskTmplIdList.size() > 1) {
                    setCurrentNav(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
            }
        });

        // Builds the dots with page 0 highlighted, matching the pager's first page.
        setNavView(taskTmplIdList.size(), 0);
    }

    /**
     * Holds one page's views and its TaskDay rows. dayList is the same list the adapter renders,
     * so bindData fills it and then notifies the adapter.
     */
    class PageViewHolder {
        ViewGroup rootView;
        long taskTmplId;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.rv_task_list)
        RecyclerView rvTaskList;
        List<TaskDay> dayList = new ArrayList<>();
        TaskDayAdapter adapter = null;

        PageViewHolder(ViewGroup view, long tmplId) {
            rootView = view;
            taskTmplId = tmplId;
            // Views must be bound before the RecyclerView below is configured.
            ButterKnife.bind(this, rootView);

            rvTaskList.setLayoutManager(new LinearLayoutManager(mActivity));

            adapter = new TaskDayAdapter(R.layout.layout_act_task_list_item, dayList);
            rvTaskList.setAdapter(adapter);
        }

        void bindData(final CoupleTaskListResultEntity result) {
            // Any missing part of the result leaves the page blank.
            if (result == null
                    || result.roomAct == null
                    || result.cpTasks == null) {
                return;
            }

            RoomActEntity act = result.roomAct;

            tvTitle.setText(StringUtils.ensureNotEmpty(act.title));

            // The countdown is shown only when the activity starts in the future; otherwise tvTime
            // keeps the visibility set in its layout.
            if (act.startTime > System.currentTimeMillis()) {
                long timeCountdown = act.startTime - System.currentTimeMillis();
                showCountdown(timeCountdown);
            }

            int dayCount = result.roomAct.dayCount;
            // Builds dayCount rows numbered 1..dayCount. A task joins every day listed in its
            // dayArr, so a task with dayArr [1, 3] appears under day 1 and day 3. A dayCount of 0
            // yields no rows.
            for (int day = 1; day <= dayCount; day++) {
                // 日时间从1开始
                TaskDay taskDay = new TaskDay();
                taskDay.dayIndex = day;
                taskDay.roomAct = act;
                for (CoupleTaskEntity task : result.cpTasks) {
                    if (task.dayArr.contains(day)) {
                        taskDay.tasks.add(task);
                    }
                }
                dayList.add(taskDay);
            }
            adapter.notifyDataSetChanged();
        }

        private void showCountdown(long timeCountdown) {
            // ### h ### 分
            int hour = (int) (timeCountdown / (1000 * 60 * 60)) % 24;
            int minute = (int) ((timeCountdown % (1000 * 60 * 60)) / (1000 * 60));

            String format = mActivity.getString(R.string.act_task_start_time_countdown,
                    hour, minute);
            tvTime.setText(Html.fromHtml(format));
            tvTime.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One row of the day list: the day number, the activity it belongs to (whose start time dates
     * the day) and the tasks scheduled that day.
     */
    class TaskDay {
        int dayIndex;
        RoomActEntity roomAct;
        List<CoupleTaskEntity> tasks = new ArrayList<>();
    }

    /**
     * Renders TaskDay rows; BaseQuickAdapter calls convert for each row it binds, including
     * recycled rows.
     */
    class TaskDayAdapter extends BaseQuickAdapter<TaskDay, BaseViewHolder> {
        public TaskDayAdapter(final int layoutResId, @Nullable final List<TaskDay> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final TaskDay item) {
            bindDay(helper, item);
        }

        protected void bindDay(BaseViewHolder holder, TaskDay day) {
            holder.setText(R.id.tv_day, mActivity.getString(R.string.live_cp_tips_start_days, day.dayIndex));

            TextView tvDay = holder.getView(R.id.tv_day);
            // The row's original background is stored in a tag once, before it can be replaced.
            // This lets a recycled row that last showed today be restored.
            if (tvDay.getTag(R.id.tv_day) == null) {
                tvDay.setTag(R.id.tv_day, new Object[]{tvDay.getBackground()});
            }
            long currentTime = System.currentTimeMillis();
            // Day n covers [startTime + (n-1) days, startTime + n days). For example, day 2 spans
            // from 86,400,000 to 172,800,000 ms after startTime.
            long dayStartTime = day.roomAct.startTime + (day.dayIndex - 1) * DateUtils.DAY_IN_MILLIS;
            long dayEndTime = day.roomAct.startTime + day.dayIndex * DateUtils.DAY_IN_MILLIS;
            if (currentTime >= dayStartTime
                    && currentTime < dayEndTime) {
                holder.setBackgroundRes(R.id.tv_day, R.drawable.task_day_current);
                // The today label replaces the day number set above.
                holder.setText(R.id.tv_day, "今天");
            } else {
                tvDay.setBackgroundDrawable((Drawable) ((Object[]) tvDay.getTag(R.id.tv_day))[0]);
            }

            ((ViewGroup) holder.getView(R.id.ll_task_list)).removeAllViews();
            if (day.tasks.size() > 0) {
                ViewGroup llTaskList = holder.getView(R.id.ll_task_list);
                for (int i = 0; i < day.tasks.size(); i++) {
                    final CoupleTaskEntity task = day.tasks.get(i);
                    View item = mInflater.inflate(R.layout.layout_act_task_list_day_item, null);
                    setTaskIcon((ImageView) item.findViewById(R.id.iv_type), task);
                    setTaskTitle((TextView) item.findViewById(R.id.tv_title), task, day.dayIndex);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            gotoTaskDetail(task);
                        }
                    });
                    llTaskList.addView(item);

                    // Separators go only between tasks, so 3 tasks give 3 items and 2 separators.
                    if (i < day.tasks.size() - 1) {
                        View viewSep = mInflater.inflate(R.layout.view_list_sep, llTaskList, false);
                        llTaskList.addView(viewSep);
                    }
                }
            }

        }

        /**
         * Types 1, 2 and 4 share the image icon, 3 and 6 each have their own, and every other
         * value falls back to the tick icon.
         */
        private void setTaskIcon(ImageView iv, CoupleTaskEntity task) {
            switch (task.taskType) {
                case 1:
                    iv.setImageResource(R.drawable.task_type_image);
                    break;
                case 2:
                    iv.setImageResource(R.drawable.task_type_image);
                    break;
                case 3:
                    iv.setImageResource(R.drawable.task_type_record);
                    break;
                case 4:
                    iv.setImageResource(R.drawable.task_type_image);
                    break;
                case 6:
                    iv.setImageResource(R.drawable.task_type_poster);
                    break;
                default:
                    iv.setImageResource(R.drawable.task_type_tick);
                    break;
            }
        }

        private void setTaskTitle(TextView tvTitle, CoupleTaskEntity task, int dayIndex) {
            tvTitle.setText(StringUtils.ensureNotEmpty(task.title));

            // A task finished for this day is drawn struck through, and the flags set here also
            // keep anti-aliasing on.
            if (task.isDayFinished(dayIndex)) {
                // strike-through
                tvTitle.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            }
        }
    }

    /**
     * Opens the detail screen for a tapped task, passing this room's id along with it.
     */
    void gotoTaskDetail(final CoupleTaskEntity task) {
        Navigator.getInstance().gotoActTaskDetail(mActivity, roomId, task);
    }

    @OnClick(R.id.iv_close)
    void onClickClose() {
        finish();
    }

    /**
     * Rebuilds the dot row. With 0 or 1 page the row is hidden and left empty, so a later
     * setCurrentNav finds no children and does nothing.
     */
    private void setNavView(int navCount, int selectNav) {// 创建导航条
        llNav.removeAllViews();
        if (navCount <= 1) {
            llNav.setVisibility(View.GONE);
            return;
        }
        int pointWidth = AndroidUtil.dipToPx(mActivity, 4);
        LinearLayout.LayoutParams msgIVParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams
                .WRAP_CONTENT);

        for (int i = 0; i < navCount; i++) {
            ImageView imgView = new ImageView(mActivity);
            // One LayoutParams object is reused for every dot, each dot getting a 4 dp margin on
            // all sides.
            msgIVParam.setMargins(pointWidth, pointWidth, pointWidth, pointWidth);// 4个参数按顺序分别是左上右下
            imgView.setImageResource(R.drawable.nav_normal);
            llNav.addView(imgView, msgIVParam);
        }
        // mCurrentNav starts at -1, so this first call highlights selectNav.
        setCurrentNav(selectNav);
        llNav.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the highlight: on a swipe from 0 to 2, dot 0 reverts to normal, dot 2 becomes current
     * and mCurrentNav becomes 2. The same position, or one out of range, leaves everything
     * unchanged.
     */
    private void setCurrentNav(int position) {// 更新导航条
        int oldPosition = mCurrentNav;
        if (position == oldPosition) {
            return;
        }
        if (position < 0 || position >= llNav.getChildCount()) {
            return;
        }
        if (oldPosition >= 0) {
            ImageView image = (ImageView) llNav.getChildAt(oldPosition);
            if (image != null) {
                image.setImageResource(R.drawable.nav_normal);
            }
        }
        ImageView image = (ImageView) llNav.getChildAt(position);
        if (image != null) {
            image.setImageResource(R.drawable.nav_current);
        }
        mCurrentNav = position;
    }
}
