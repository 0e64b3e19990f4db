/*
 * Shows one couple task from a live room: a header with title, description and finish count, a
 * paged list of posts made for the current task day, and a bottom button whose label and action
 * depend on join and day state. onCreate reads the room id and task from the intent, wires the
 * list, refresh, load-more, item-click and button handlers, then loads the first page and sets the
 * button. A button press joins the activity, opens a posting screen by task type, finishes the
 * task at once, or starts the poster path. Finishing a task, directly or from onEvent, reports it,
 * marks the day done locally and reloads. Paging state is kept in mPageContext, which refreshData
 * resets and loadPost advances.
 */
package com.landevex.app.ui.activity.live.act;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;
import com.landevex.app.R;
import com.landevex.app.controller.ResourceManager;
import com.landevex.app.data.db.po.Resource;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.entity.live.ActTaskPostListResultEntity;
import com.landevex.app.data.entity.live.CoupleTaskEntity;
import com.landevex.app.data.entity.live.PosterSourceDataResultEntity;
import com.landevex.app.event.ActJoinSuccessEvent;
import com.landevex.app.event.ChannelPostFinishEvent;
import com.landevex.app.logic.ActLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.RankAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.helper.ListViewScrollDetector;
import com.landevex.app.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.functions.Action2;

public class ActTaskDetailActivity extends BaseToolbarSwipBackActivity {


    /**
     * Page size sent both by refreshData and by loadPost.
     */
    private static final int PAGE_SIZE = 24;


    /**
     * Read from the intent with default 0; sent with every task request and passed to the posting
     * and poster screens.
     */
    private long roomId;
    @BindView(R.id.rv_post_list)
    RecyclerView recyclerViewPost;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_finish_mission)
    ViewGroup vgFinishMission;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    private HeadViewHolder headViewHolder;


    private ActLogic mActLogic;
    /**
     * Paging token returned with the last page loaded; refreshData sends null to get the first
     * page, and loadPost sends this value to get the page after it.
     */
    private String mPageContext;
    /**
     * Taken from the intent and used at once in onCreate, so the intent must carry it; its join
     * and finish flags are changed here and drive updateFinishStatus.
     */
    private CoupleTaskEntity task;

    /**
     * Backs postAdapter and is changed in place, with the adapter notified afterwards, so the list
     * object must stay the same instance.
     */
    private List<PostEntity> postList;
    private Activity mActivity;
    private RankAdapter postAdapter;


    /**
     * Inner class so getString resolves against this activity's resources.
     */
    public class HeadViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;

        @BindView(R.id.tv_desc)
        TextView tvDesc;

        @BindView(R.id.tv_info)
        TextView tvInfo;

        @BindView(R.id.tv_empty)
        TextView tvEmpty;


        public HeadViewHolder(View view) {
            ButterKnife.bind(this,view);
        }

        public void update(CoupleTaskEntity task) {
            // The title resource is a format filled with the current task day and the title, then
            // parsed as HTML so its markup shows as styling.
            tvTitle.setText(Html.fromHtml(getString(R.string.act_task_detail_title,task.currTaskDay,task.title)));
            tvDesc.setText(task.description);
        }

        public void update(long finishCount) {
            tvInfo.setText(getString(R.string.act_task_detail_finish_count,finishCount));
            // Example: a count of 0 shows the empty hint, and a count of 3 hides it.
            tvEmpty.setVisibility(finishCount > 0 ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which finds the annotated views in it.
        setContentView(R.layout.activity_mission_detail);
        ButterKnife.bind(this);
        mActivity = this;

        setTitle("任务详情");

        mActLogic = new ActLogic(this);
        postList = new ArrayList<>();
        postAdapter = new RankAdapter(this,postList);
        recyclerViewPost.setAdapter(postAdapter);

        roomId = getIntent().getLongExtra("extra_room_id",0);
        task = (CoupleTaskEntity) getIntent().getSerializableExtra("extra_cp_task");

        // The header is inflated without a parent and handed to the adapter, then bound by its own
        // holder; update(task) fills title and description before any network reply arrives.
        View headView = getLayoutInflater().inflate(R.layout.layout_mission_detail_head,null,false);
        postAdapter.setHeaderView(headView);
        headViewHolder = new HeadViewHolder(headView);
        headViewHolder.update(task);


        recyclerViewPost.setLayoutManager(new LinearLayoutManager(this));

        recyclerViewPost.setOnScrollListener(new ListViewScrollDetector() {
            @Override
            public void onScrollUp() {
                vgFinishMission.setVisibility(View.GONE);
            }

            @Override
            public void onScrollDown() {
                vgFinishMission.setVisibility(View.VISIBLE);
            }
        });

        // Load-more requests go to loadPost, which continues from mPageContext.
        postAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadPost();
            }
        },recyclerViewPost);

        // Pull-to-refresh reloads from the first page.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        postAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final PostEntity item = postList.get(position);

                // Avatar and nickname open the author's page only when the post isn't anonymous.
                if (view.getId() == R.id.iv_avatar || view.getId() == R.id.tv_nickname) {
                    if (!item.anonymous) {
                        Navigator.getInstance().gotoUserPage(mActivity, item.uid, item.avatarUrl, item.nickName);
                    }
                } else if (view.getId() == R.id.vg_like_container) {

                    // The like state and count flip locally before the request is sent. onError
                    // shows a toast and flips them back.
                    if (item.hasLiked) {
                        item.hasLiked = false;
                        item.likedCount--;
                    } else {
                        item.hasLiked = true;
                        item.likedCount++;
                    }
                    LogicFactory.getPostLogic(mActivity).postLike(item.postId, new LogicCallback<StatusEntity>() {
                        @Override
                        public void onFinish(StatusEntity statusEntity) {
                            onLiked(statusEntity);
                        }
                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            ToastUtils.showToast(errorMessage);
                            item.hasLiked = !item.hasLiked;
                            item.likedCount += item.hasLiked ? 1 : -1;
                            postAdapter.notifyDataSetChanged();
                        }

                        public void onLiked(StatusEntity statusEntity) {

                        }
                    });
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            postAdapter.notifyDataSetChanged();
                        }
                    });
                } else if (view.getId() == R.id.iv_img) {

                    // Type 2 opens the image viewer and type 1 the video player; any other type,
                    // including the -100 set when pages load, does nothing on this tap.
                    if (item.type == 2) {
                        Navigator.getInstance().gotoViewSinglePhoto(mActivity, item.resourceUrl);
                    } else if (item.type == 1) {
                        Navigator.getInstance().gotoVideoPlay(mActivity, item);
                    }
                } else if (view.getId() == R.id.vg_audio_container) {
                    postAdapter.playPost(item);
                } else if (view.getId() == R.id.main) {
                    Navigator.getInstance().gotoPostDetailByPostId(mActivity,postList.get(position).uid,postList.get(position).postId);
                }
            }
        });

        // throttleFirst passes the first click and drops further clicks for one second, so quick
        // repeated taps start at most one join or task action per second.
        RxView.clicks(vgFinishMission).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onClickFinishMission();
            }
        });

        // refreshData fetches the first page and header count; updateFinishStatus labels the
        // button from the intent's task state.
        refreshData();
        updateFinishStatus();

        ReportUtil.reportEvent(this,"acttask_detail");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any post audio started through playPost when the screen leaves the foreground.
        postAdapter.stopPlayPost();
    }

    public void onClickFinishMission() {


        // A task already done for the current day only shows a toast.
        if (task.isDayFinished(task.currTaskDay)) {
            ToastUtils.showToast("你已经完成过任务了");
            return;
        }

        // When not yet joined, the press joins the activity instead of doing the task; on success
        // the local isJoin is set so updateFinishStatus relabels the button, and an
        // ActJoinSuccessEvent is posted for other listeners. On failure only the message shows.
        if (!task.isJoin) {
            // 未报名
            LogicFactory.getActLogic(this).actJoin(task.actId, 0,new LogicCallback<EmptyDataEntity>() {
                @Override
                public void onFinish(EmptyDataEntity emptyDataEntity) {
                    onJoined(emptyDataEntity);
                }

                public void onJoined(EmptyDataEntity emptyDataEntity) {
                    ToastUtils.showToast("报名成功");
                    ReportUtil.reportEvent(mActivity,"after_join_mission_event");
                    task.isJoin = true;
                    updateFinishStatus();
                    EventBus.getDefault().post(new ActJoinSuccessEvent ());
                }
                @Override
                public void onError(int errorCode, String errorMessage) {
                    ToastUtils.showToast(errorMessage);
                }
            });
            return;
        }

        // Once joined, taskType picks the action: 1, 2 and 3 open the video, image and audio
        // posting screens for this room, 5 finishes at once with post id 0, 6 starts the poster
        // path, and any other value does nothing.
        switch (task.taskType) {
            case 2:
                Navigator.getInstance().gotoPostChannelImageForLive(this,roomId,task);
                break;
            case 3:
                Navigator.getInstance().gotoPostChannelAudioForLive(this,roomId,task);
                break;
            case 1:
                Navigator.getInstance().gotoPostChannelVideoForLive(this,roomId,task);
                break;
            case 5:
                // 不需要 发帖
                finishTask(0);
                break;
            case 6:
                loadPosterSourceData ();
                break;
        }
    }

    /**
     * 完成任务
     */
    public void finishTask(long postId) {
        // postId is 0 when no post is needed. On success the task is marked finished for the
        // current day, then the button and list are refreshed; on failure only a toast shows and
        // the local task state is left as it was.
        mActLogic.coupleTaskFinish(roomId,task.id, postId, new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity emptyDataEntity) {
                onFinished(emptyDataEntity);
            }

            public void onFinished(EmptyDataEntity emptyDataEntity) {
                task.finishStatus = 1;
                task.finish(task.currTaskDay);
                updateFinishStatus();
                refreshData();
            }
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(mActivity, R.string.live_cp_task_tips_fail_sign);
            }
        });
    }


    /**
     * Finishes the task with the id of the post carried by the event.
     */
    public void onEvent(ChannelPostFinishEvent event) {
        finishTask(event.postInfo.postId);
    }


    /**
     * 更新完成状态
     */
    public void updateFinishStatus() {

        // Branches are checked in order and the first match wins. Example with a joined,
        // unfinished task: currActDay 0 gives the not-started gray state, currActDay 4 with
        // currTaskDay 3 the ended gray state, currActDay 2 with currTaskDay 3 the later-day gray
        // state, and both equal to 3 the green enabled state.
        if (task.isJoin) {

            // Disabled here, so among joined states only the branch where the activity day equals
            // the task day turns the button back on.
            vgFinishMission.setEnabled(false);
            if (task.isDayFinished(task.currTaskDay) || task.isFinished()) {
                tvFinish.setText("已完成");
                vgFinishMission.setBackgroundResource(R.color.gray7);
            } else if (task.currActDay <= 0) {
                tvFinish.setText("活动未开始");
                vgFinishMission.setBackgroundResource(R.color.gray7);
            } else if (task.currActDay > task.currTaskDay) {
                tvFinish.setText("已结束");
                vgFinishMission.setBackgroundResource(R.color.gray7);
            } else if (task.currActDay < task.currTaskDay) {
                tvFinish.setText("未开始");
                vgFinishMission.setBackgroundResource(R.color.gray7);
            } else {
                tvFinish.setText("做任务");
                vgFinishMission.setBackgroundResource(R.color.green_4cd53c);
                vgFinishMission.setEnabled(true);
            }
        } else {
            // Not joined: the button stays enabled so the press can send the join request in
            // onClickFinishMission.
            tvFinish.setText("活动报名");
            vgFinishMission.setBackgroundResource(R.color.yellow_fb9644);
            vgFinishMission.setEnabled(true);
        }
    }


    /**
     * Second step of the poster path: fetches the poster resource by id, then on success opens the
     * poster editor with the source data and task, or on failure shows the message; both branches
     * close the loading dialog opened in loadPosterSourceData.
     */
    private void loadPosterResource(final PosterSourceDataResultEntity dataResult) {

        ResourceManager.getInstance().updateResource(dataResult.posterResId, new Action1<Resource>() {
            @Override
            public void call(Resource resource) {
                Navigator.getInstance().gotoPosterCreate(ActTaskDetailActivity.this, dataResult.posterResId, roomId,dataResult.sourceData,
                        task);
                hideLoadingDialog();
            }
        }, new Action2<Resource, String>() {
            @Override
            public void call(Resource resource, String s) {
                ToastUtils.showToast( s);
                hideLoadingDialog();
            }
        });
    }

    private void loadPosterSourceData() {
        // The dialog stays up across both requests and is closed by whichever step ends the chain.
        showLoadingDialog("正在下载资源");
        // If this request fails, the dialog is hidden and the message shown. If it succeeds, the poster
        // resource is fetched next.
        mActLogic.posterSourceData(task.actId,task.id,task.relatedPosterTmplId, new LogicCallback<PosterSourceDataResultEntity>() {

            @Override
            public void onFinish(PosterSourceDataResultEntity response) {
                onSourceDataLoaded (response);
            }

            public void onSourceDataLoaded (PosterSourceDataResultEntity response) {

                loadPosterResource(response);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
                hideLoadingDialog();
            }
        });
    }


    /**
     * Requests the first page with a null context and replaces postList with the reply. On error
     * the current list stays and only the spinner stops.
     */
    private void refreshData () {
        mActLogic.actTaskFinishPostList(roomId, task.id, task.currTaskDay, PAGE_SIZE, null, new LogicCallback<ActTaskPostListResultEntity>() {
            @Override
            public void onFinish(ActTaskPostListResultEntity response) {
                onPostsRefreshed (response);
            }

            public void onPostsRefreshed (ActTaskPostListResultEntity response) {

                postList.clear();

                for (PostEntity postEntity : response.list) {
                    if (postEntity.type == 0) {
                        // 转化为可以在排行版显示的类型
                        postEntity.type = -100;
                    }
                    postList.add(postEntity);
                }
                // Load-more is ended when no more pages exist, and turned back on otherwise, since
                // an earlier page may have ended it.
                if (!response.hasMore) {
                    postAdapter.loadMoreEnd(true);
                } else {
                    postAdapter.setEnableLoadMore(true);
                }

                // Stops the pull-to-refresh spinner, which also covers the first load from
                // onCreate.
                swipeRefreshLayout.setRefreshing(false);

                // 下次拉取的分页标识
                mPageContext = response.context;

                // Every page reply carries the finish count, so the header stays current on
                // refresh and load-more alike.
                headViewHolder.update(response.finishTaskCount);

                postAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);

                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Appends the page after mPageContext without clearing the list. On error mPageContext is left
     * unchanged, so the next load-more asks for the same page again, and the adapter is told the
     * load failed.
     */
    private void loadPost () {
        mActLogic.actTaskFinishPostList(roomId, task.id, task.currTaskDay, PAGE_SIZE, mPageContext, new LogicCallback<ActTaskPostListResultEntity>() {
            @Override
            public void onFinish(ActTaskPostListResultEntity response) {
                onPostsLoaded (response);
            }

            public void onPostsLoaded (ActTaskPostListResultEntity response) {

                for (PostEntity postEntity : response.list) {
                    if (postEntity.type == 0) {
                        // 转化为可以在排行版显示的类型
                        postEntity.type = -100;
                    }
                    postList.add(postEntity);
                }

                // The current load is marked complete first, then load-more is ended when the
                // reply says no pages remain.
                postAdapter.loadMoreComplete();
                if (!response.hasMore) {
                    postAdapter.loadMoreEnd(true);
                }

                // 下次拉取的分页标识
                mPageContext = response.context;
                headViewHolder.update(response.finishTaskCount);
                postAdapter.notifyDataSetChanged();
            }


            @Override
            public void onError(int errorCode, String errorMessage) {

                ToastUtils.showToast(errorMessage);
                postAdapter.loadMoreFail();
            }
        });
    }
}
