/*
 * Shows one mission's detail and the posts submitted to it, with paging, likes, a per-post menu,
 * share popups and a button to submit one's own post. onCreate reads the mission id and creator
 * uid from the intent, wires the list, refresh and click listeners, and then calls refreshData,
 * which fills the header, the finished flag and the first 20 posts. loadMoreData appends later
 * pages using the pageContext cursor that each response returns. postList is the one list the
 * adapter reads, so every change to it is followed by notifyDataSetChanged. The mission and
 * isFinish fields are set only by a detail load, and myPostEntity is set by a post-finished event
 * that feeds the lottery share.
 */
package com.landevex.app.ui.activity.mission;

import rx.functions.Action1;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.jakewharton.rxbinding.view.RxView;
import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.entity.live.MissionDetailResultEntity;
import com.landevex.app.data.entity.live.MissionPostListResultEntity;
import com.landevex.app.data.entity.lottery.LotteryActCurrResultEntity;
import com.landevex.app.data.entity.mission.MissionEntity;
import com.landevex.app.event.ChannelPostFinishEvent;
import com.landevex.app.event.PostCommentSuccessEvent;
import com.landevex.app.event.mission.RefreshMissionTabEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.MissionLogic;
import com.landevex.app.logic.MpLogic;
import com.landevex.app.logic.PostLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.RankAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.helper.ListViewScrollDetector;
import com.landevex.app.ui.popupwindow.PopupLotteryShare;
import com.landevex.app.ui.popupwindow.PopupOptionV2;
import com.landevex.app.ui.popupwindow.PopupShare;
import com.landevex.app.util.ToastUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MissionDetailActivity extends BaseToolbarSwipBackActivity {
    private static final String LOG_TAG = "MissionDetailActivity";
    @BindView(R.id.main)
    ViewGroup vgMain;
    @BindView(R.id.rv_post_list)
    RecyclerView recyclerViewPost;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rl_finish_mission)
    ViewGroup vgFinishMission;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    /**
     * Renders postList with the header view and footer-driven paging, and records which posts were
     * shown in showedPostList.
     */
    private RankAdapter postAdapter;
    /**
     * The same instance is handed to the adapter in onCreate. It is only cleared and refilled,
     * never replaced, so the adapter keeps seeing the current data.
     */
    private List<PostEntity> postList;
    /**
     * Paging cursor from the last response. refreshData overwrites it with the first page's
     * cursor, and each loadMoreData call overwrites it with the next one.
     */
    private String pageContext;
    private HeadViewHolder headViewHolder;
    /**
     * Falls back to 0 when the intent has no "extra_mission_id" extra, and every request on this
     * screen uses this value.
     */
    private long missionId;
    /**
     * Compared with the signed-in user to decide whether the delete option appears in the toolbar
     * menu.
     */
    private long missionCreateUid;
    /**
     * Copied from the detail response. While it is true, the finish button only shows a toast.
     */
    private boolean isFinish;
    private MissionLogic missionLogic;
    private MpLogic mpLogic;
    private PostLogic postLogic;
    private Activity mActivity;
    private PopupShare popupShare;
    /**
     * Stays null until the first detail load succeeds, so code reached earlier checks it or falls
     * back to an empty title.
     */
    private MissionEntity mission;
    private long localUid;
    private PopupOptionV2 mPostMenuDialog = null;
    /**
     * The post whose menu was opened last. The buoy-card and delete actions act on it after the
     * menu closes.
     */
    private PostEntity targetPost = null;
    /**
     * The post delivered by the latest ChannelPostFinishEvent. The lottery share URL, title and
     * image read it.
     */
    private PostEntity myPostEntity;
    private PopupShare popupPostShare = null;
    /**
     * Set on every showPostShareView call, so the popup's single listener shares the post that was
     * chosen most recently.
     */
    private PostEntity postShareEntity = null;
    private PopupLotteryShare mPopupLotteryShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mission_detail);
        // Must run before any @BindView field is used, and the lines below touch recyclerViewPost
        // and the other bound views.
        ButterKnife.bind(this);
        setTitle("作业详情");
        mActivity = this;
        // Kept for getMenuNames, which offers delete only on the user's own posts.
        localUid = getLocalUid();
        postList = new ArrayList<>();
        missionId = getIntent().getLongExtra("extra_mission_id", 0);
        missionCreateUid = getIntent().getLongExtra("extra_uid", 0);
        missionLogic = LogicFactory.getMissionLogic(this);
        mpLogic = LogicFactory.getMpLogic(this);
        postLogic  = LogicFactory.getPostLogic(this);

        // Header view and holder are created together; the holder binds the header's TextViews so
        // refreshData can fill them.
        postAdapter = new RankAdapter(this, postList);
        View mHeaderView = getLayoutInflater().inflate(R.layout.layout_mission_detail_head, null, false);
        headViewHolder = new HeadViewHolder(mHeaderView);
        postAdapter.setHeaderView(mHeaderView);

        recyclerViewPost.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewPost.setAdapter(postAdapter);
        // Scrolling up hides the finish bar and scrolling down shows it again, keeping it out of
        // the way while reading.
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

        postAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreData();
            }
        }, recyclerViewPost);

        postAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, final int position) {
                // The position is used as an index into postList directly.
                final PostEntity entity = postList.get(position);
                // 点击头像
                if((view.getId() == R.id.iv_avatar) || (view.getId() == R.id.tv_nickname)){
                    // Anonymous posts do not open a profile.
                    if(!entity.anonymous) {
                        Navigator.getInstance().gotoUserPage(mActivity, entity.uid, entity.avatarUrl, entity.nickName);
                    }
                } else if(view.getId() == R.id.vg_like_container){
                    // The like state and count change locally before the request is sent, so the
                    // list redraws right away. A failed request shows a toast and undoes the change.
                    if(entity.hasLiked){
                        // 取消点赞
                        entity.hasLiked = false;
                        entity.likedCount--;
                    } else {
                        // 点赞
                        entity.hasLiked = true;
                        entity.likedCount++;
                    }
                    LogicFactory.getPostLogic(mActivity).postLike(entity.postId, new LogicCallback() {
                        @Override
                        public void onFinish(Object data) {
                            onLikeSuccess((StatusEntity)data);
                        }

                        @Override
                        public void onError(int code, String errorMsg) {
                            // Undoes the early toggle. Example: a like changed false to true and 5
                            // to 6; on error hasLiked flips back to false, so 1 is subtracted and
                            // the count returns to 5.
                            entity.hasLiked = !entity.hasLiked;
                            entity.likedCount += entity.hasLiked ? 1 : -1;
                            postAdapter.notifyDataSetChanged();
                            ToastUtils.showToast(errorMsg);
                        }

                        public void onLikeSuccess(StatusEntity statusEntity){
                        }
                    });
                    // Redraws right after the request starts, so the toggled state shows before
                    // the server answers.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            postAdapter.notifyDataSetChanged();
                        }
                    });
                } else if(view.getId() == R.id.iv_img) {
                    // 显示图片
                    if(entity.type == 2){
                        // Type 2 opens the single photo viewer, and type 1 opens the video player;
                        // any other type does nothing here.
                        Navigator.getInstance().gotoViewSinglePhoto(mActivity, entity.resourceUrl);
                    } else if(entity.type == 1){
                        Navigator.getInstance().gotoVideoPlay(mActivity, entity);
                    }
                } else if(view.getId() == R.id.vg_audio_container) {
                    // 声音播放
                    postAdapter.playPost(entity);
                } else if(view.getId() == R.id.main) {
                    // Before the detail has loaded, the post detail gets an empty mission title.
                    Navigator.getInstance().gotoPostDetailForMission(mActivity, postList.get(position).uid, postList.get(position).postId, mission != null ? mission.title : "");
                } else if(view.getId() == R.id.vg_menu) {
                    showPostMenu(entity);
                }
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        // throttleFirst passes only the first click in each one-second window, so a double tap
        // opens one editor, not two.
        RxView.clicks(vgFinishMission).throttleFirst(1, TimeUnit.SECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void viod) {
                onClickFinishMission();
            }
        });

        // The first load; it also turns the pull-to-refresh spinner on.
        refreshData();

        // Counts one view of the mission each time this screen is created.
        incMissionShowedCount();

        ReportUtil.reportEvent(this, "mission_detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Sends in a single call all the posts the adapter recorded as shown during this visit.
        batchIncPostShowedCount();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Stops any audio post playing when the screen leaves the foreground.
        postAdapter.stopPlayPost();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the mission's creator gets the menu that includes delete.
        if(LogicFactory.getUserLogic(this).isUserSelf(missionCreateUid)){
            getMenuInflater().inflate(R.menu.menu_mission_share_delete, menu);
        } else {
            getMenuInflater().inflate(R.menu.menu_mission_share, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.action_mission_invite: // 邀请参与
                // Opens the recommended-users list for this mission.
                Navigator.getInstance().gotoMissionRecommendUserList(mActivity, missionId);// 跳转到推荐用户页
                break;
            case R.id.action_share: // 点击分享
                showShareView();
                break;
            case R.id.action_delete: // 删除作业
                SimpleDialogUtils.showCustomConfirmDialog(this, "确认要删除这个作业?", new MaterialDialog.ButtonCallback(){
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // Uses the id from the intent, so it works before the detail has loaded.
                        missionLogic.deleteMission(missionId, new LogicCallback() {
                            @Override
                            public void onFinish(Object resultDataEntity) {
                                onMissionDeleted((EmptyDataEntity)resultDataEntity);
                            }

                            @Override
                            public void onError(int code, String errorMsg) {
                                ToastUtils.showToast(errorMsg);
                            }

                            // Closes the screen and posts RefreshMissionTabEvent so its
                            // subscribers can reload.
                            public void onMissionDeleted(EmptyDataEntity entity){
                                ToastUtils.showToast("作业删除成功");
                                finish();
                                EventBus.getDefault().post(new RefreshMissionTabEvent());
                            }
                        });
                    }
                });

                break;
        }
        return false;
    }

    /**
     * Builds the popup once and reuses it. The clicked index follows the order in getMenuNames: 0
     * share, 1 report, 2 buoy card, 3 delete. With a null entity nothing is shown and targetPost
     * keeps its old value.
     */
    public void showPostMenu(PostEntity entity) {
        if(mPostMenuDialog == null){
            mPostMenuDialog = new PopupOptionV2();
        }
        if(entity != null) {
            targetPost = entity;
            mPostMenuDialog.show(this, getMenuNames(entity), new PopupOptionV2.ActionListener() {
                @Override
                public void clickIndex(int index) {
                    if (index == 0){
                        showPostShareView(entity);
                    } else if (index == 1){
                        doReport();
                    } else if (index == 2){
                        doUseBuoyCard();
                    } else if (index == 3){
                        doDelete();
                    }
                }
            });
        }
    }

    /**
     * Example: on the user's own post the list has 4 entries; on another user's post it has 3, so
     * index 3 can't be chosen there.
     */
    private List<String> getMenuNames(PostEntity entity) {
        List<String> list = new ArrayList<>();
        list.add("分享");
        list.add("举报");
        list.add("救生圈");
        if(entity.uid == localUid) {
            list.add("删除");
        }
        return list;
    }

    private void doReport() {
        // 投诉
        ToastUtils.showToast("举报成功！");
    }

    /**
     * Does nothing if no menu target has been set. On success it reloads the detail so the post's
     * new state is shown.
     */
    private void doUseBuoyCard(){
        if(targetPost == null){
            return;
        }

        mpLogic.userBuoyCard(targetPost.postId, new LogicCallback(){
            @Override
            public void onFinish(Object resultDataEntity) {
                onBuoyCardUsed((EmptyDataEntity)resultDataEntity);
            }

            @Override
            public void onError(int code, String errorMsg) {
                // Only this error code opens the store dialog; all other errors show the server's
                // message as a toast.
                if(code == -10017){
                    // 救生圈不足
                    new MaterialDialog.Builder(mActivity).theme(Theme.LIGHT)
                            .content(mActivity.getString(R.string.mp_store_tips_buoy_card_not_enough))
                            .positiveText(R.string.dialog_mp_buy)
                            .negativeText(R.string.dialog_cancel)
                            .callback(new MaterialDialog.ButtonCallback() {
                                @Override
                                public void onPositive(MaterialDialog dialog) {
                                    // 进入商店
                                    Navigator.getInstance().gotoMpStore(mActivity);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onNegative(MaterialDialog dialog) {
                                    dialog.dismiss();
                                }
                            }).show();
                } else {
                    ToastUtils.showToast(errorMsg);
                }
            }

            public void onBuoyCardUsed(EmptyDataEntity entity){
                refreshData();
                ToastUtils.showToast("使用成功！");
            }
        });

        // Reported when the request is sent, before its result is known.
        ReportUtil.reportEvent(mActivity, "buoy_use");
    }

    /**
     * On success the whole detail is reloaded rather than the post being removed from postList
     * locally.
     */
    private void doDelete(){
        // 删除
        if(targetPost == null){
            return;
        }

        postLogic.deletePost(targetPost.postId, targetPost.type, new LogicCallback() {
            @Override
            public void onFinish(Object resultDataEntity) {
                onPostDeleted((Void)resultDataEntity);
            }

            public void onPostDeleted(Void v){
                refreshData();
            }

            @Override
            public void onError(int code, String errorMsg) {
                ToastUtils.showToast(errorMsg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes results of the screens the share SDK opened back to it, so its share listeners
        // get called.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The finished check comes first, so a finished mission shows the toast even before the detail
     * loads. missionType 1, 2 or 3 opens the video, photo or audio editor; any other type does
     * nothing.
     */
    public void onClickFinishMission(){
        if(this.isFinish){
            ToastUtils.showToast("你已经交过作业了");
            return;
        }
        // 作业详情尚未加载
        if(mission == null){
            return;
        }
        switch (mission.missionType){
            case 1:// 视频作业
                Navigator.getInstance().gotoPostChannelVideoForMission(this, mission);
                break;
            case 2:// 照片作业
                Navigator.getInstance().gotoPostChannelImageForMission(this, mission);
                break;
            case 3:// 语音作业
                Navigator.getInstance().gotoPostChannelAudioForMission(this, mission);
                break;
            default:
                break;
        }
    }

    /**
     * Called through EventBus on the main thread. Any post with relatedMissionId above 0 counts;
     * it is kept for the lottery share, and then the detail reloads so the new post and the
     * finished state appear.
     */
    public void onEventMainThread(ChannelPostFinishEvent event) {
        if(event != null && event.postInfo != null && event.postInfo.relatedMissionId > 0) {
            myPostEntity = event.postInfo;
            showLotteryDialog();

            refreshData();
        }
    }

    /**
     * Adds one to the comment count of the first loaded post with the same id. Posts not yet
     * loaded are ignored.
     */
    public void onEventMainThread(PostCommentSuccessEvent event) {
        if (event == null || event.postEntity == null) {
            return;
        }

        for(PostEntity entity : postList) {
            if(entity.postId == event.postEntity.postId){
                entity.cmtCount++;
                postAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Builds the mission share popup once. Its listener calls share with the chosen platform.
     */
    public void showShareView(){
        if(popupShare == null){
            popupShare = new PopupShare(this, PopupShare.getShareItemForSaleQrCode(), new PopupShare.ActionListener() {
                @Override
                public void onShare(SHARE_MEDIA shareMedia) {
                    share(shareMedia);
                }
            });
        }
        // Anchored to the root view and shown at the bottom centre.
        popupShare.showAtLocation(vgMain, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }

    /**
     * The popup is built on the first call, and its listener shares the entity from the latest call.
     */
    public void showPostShareView(final PostEntity entity){
        postShareEntity = entity;
        if(popupPostShare == null){
            popupPostShare = new PopupShare(this, PopupShare.getShareItemForSaleQrCode(), new PopupShare.ActionListener() {
                @Override
                public void onShare(SHARE_MEDIA shareMedia) {
                    sharePost(shareMedia, postShareEntity);
                }
            });
        }
        popupPostShare.showAtLocation(vgMain, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }

    /**
     * Holds the header's views, bound from the inflated header layout, and fills them from a
     * MissionEntity.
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

        public HeadViewHolder(View headView){
            ButterKnife.bind(this, headView);
        }

        /**
         * Example: showedCount 120 and postCount 0 give "阅读 120  参与 0", and the empty hint becomes
         * visible; any postCount above 0 hides it.
         */
        public void update(MissionEntity vo){
            tvTitle.setText(vo.title);
            tvDesc.setText(vo.description);
            tvInfo.setText(String.format("阅读 %d  参与 %d",vo.showedCount, vo.postCount));
            tvEmpty.setVisibility(vo.postCount > 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Only true changes the button to the completed text and gray background; false leaves it as
     * it is.
     */
    private void setFinish(boolean finish){
        if(finish){
            tvFinish.setText("已完成");
            vgFinishMission.setBackgroundResource(R.color.gray7);
        }
    }

    /**
     * The fragment carries the mission id, the sharer's uid and env. Example: mission 42, uid 7 in
     * a release build gives "#/mission/42?shareUid=7&env=". A debug build sets env=test.
     * mission.title is used once the detail has loaded; before that the title is empty.
     */
    private void share(final SHARE_MEDIA shareMedia) {
        // Fetched again here; this local shadows the field set in onCreate.
        long localUid = LogicFactory.getUserLogic(this).getLocalUid();
        String host = "http://static.mission-share.example";
        String url = String.format(host +"/app/mission/index.html#/mission/%d?shareUid=%d&env=%s",
                missionId, localUid, LandevexApplication.getApplication().isDebug() ? "test" : "");

        UMWeb web = new UMWeb(url);
        web.setTitle(mission != null ? mission.title : "");
        UMImage image = new UMImage(this, "http://static.mission-share.example/fixed-img/mission-share/ic-share.png");
        web.setThumb(image);
        web.setDescription("交作业时间到了，赶快来吧。");

        new ShareAction(this)
                .setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger.d2(LOG_TAG, "share onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logger.d2(LOG_TAG, "share onResult");
                        ToastUtils.showToast("分享成功");
                        ReportUtil.reportEventAndSrc(MissionDetailActivity.this, "share", "mission_detail_share");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger.e(LOG_TAG, "share onError", throwable);
                        ToastUtils.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logger.d2(LOG_TAG, "share onCancel");
                        ToastUtils.showToast("分享取消");
                    }
                })
                .share();
    }

    /**
     * Posts reach postList only in callbacks that have already set mission, so mission is set
     * whenever the post menu can lead here.
     */
    private void sharePost(final SHARE_MEDIA shareMedia, PostEntity story) {
        String host = "http://static.mission-share.example";
        String url = String.format(host + "/app/mission/index.html#/post/%d?env=%s",
                story.postId, LandevexApplication.getApplication().isDebug() ? "test" : "");

        UMWeb web = new UMWeb(url);
        // ensureNotEmpty guards the title text placed inside the quotes.
        web.setTitle("我交了作业\"" + StringUtils.ensureNotEmpty(mission.title) + "\"");
        UMImage image = new UMImage(this, "http://static.mission-share.example/fixed-img/mission-share/ic-share.png");
        web.setThumb(image);
        web.setDescription("来！给我打打分。");

        new ShareAction(this)
                .setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger.d2(LOG_TAG, "share onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logger.d2(LOG_TAG, "share onResult");
                        ToastUtils.showToast("分享成功");
                        ReportUtil.reportEventAndSrc(mActivity, "share", "post_share");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger.e(LOG_TAG, "share onError", throwable);
                        ToastUtils.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logger.d2(LOG_TAG, "share onCancel");
                        ToastUtils.showToast("分享取消");
                    }
                })
                .share();
    }

    /**
     * Builds the popup and attaches its listener once, then asks for the current lottery activity.
     * On error, or when the result is null, no popup is shown.
     */
    private void showLotteryDialog(){
        if(mPopupLotteryShare == null) {
            mPopupLotteryShare = new PopupLotteryShare(mActivity);
            mPopupLotteryShare.setActionListener(lotteryShareActionLister);
        }
        LogicFactory.getLotteryActLogic(this).lotteryActCurr(new LogicCallback() {
            @Override
            public void onFinish(Object resultDataEntity) {
                onLotteryActLoaded((LotteryActCurrResultEntity)resultDataEntity);
            }

            @Override
            public void onError(int code, String errorMsg) {
                // 这个请求如果错了就不要弹出窗口了
            }

            public void onLotteryActLoaded(LotteryActCurrResultEntity entity){
                if(entity != null) {
                    mPopupLotteryShare.show(mActivity, entity.lotteryAct);
                }
            }
        });
    }

    /**
     * Created with the activity. Every platform chosen in the lottery popup shares myPostEntity.
     */
    PopupLotteryShare.ActionListener lotteryShareActionLister = new PopupLotteryShare.ActionListener() {
        @Override
        public void onShare(SHARE_MEDIA shareMedia) {
            sharePostForGrade(shareMedia);
        }
    };

    /**
     * Reads myPostEntity, which the post-finished event sets before the lottery popup is
     * requested.
     */
    private void sharePostForGrade(final SHARE_MEDIA shareMedia) {
        String host = "http://static.mission-share.example";
        String url = String.format(host + "/app/mission/index.html#/post/%d?env=%s",
                myPostEntity.postId, LandevexApplication.getApplication().isDebug() ? "test" : "");

        UMWeb web = new UMWeb(url);
        web.setTitle(getPostShareTitle());
        web.setDescription("给你看个好玩的");
        web.setThumb(getPostShareImage());

        new ShareAction(mActivity)
                .setPlatform(shareMedia)
                .withMedia(web)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onStart(SHARE_MEDIA share_media) {
                        Logger.d2(LOG_TAG, "share onStart");
                    }

                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        Logger.d2(LOG_TAG, "share onResult");
                        ToastUtils.showToast("分享成功");
                        ReportUtil.reportEventAndSrc(mActivity, "share", "post_share");
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        Logger.e(LOG_TAG, "share onError", throwable);
                        ToastUtils.showToast("分享失败");
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        Logger.d2(LOG_TAG, "share onCancel");
                        ToastUtils.showToast("分享取消");
                    }
                })
                .share();
    }

    /**
     * Example: content of 14 characters is cut to its first 10. With empty content, the nickname
     * (or an empty string) is followed by "的作业".
     */
    private String getPostShareTitle(){
        String shareTitle;
        if(StringUtils.isNotEmpty(myPostEntity.content)){
            shareTitle = myPostEntity.content;
            if(shareTitle.length() > 10){
                shareTitle = shareTitle.substring(0, 10);
            }
        } else {
            shareTitle = StringUtils.ensureNotEmpty(myPostEntity.nickName) + "的作业";
        }
        return shareTitle;
    }

    /**
     * Type 1 uses the cover image and type 2 the resource itself. Type 3 and any other type each
     * get a fixed image.
     */
    private UMImage getPostShareImage() {
        UMImage shareImage;
        switch (myPostEntity.type){
            case 1: // 视频
                shareImage = new UMImage(this, StringUtils.ensureNotEmpty(myPostEntity.coverUrl));
                break;
            case 2: // 图片
                shareImage = new UMImage(this, StringUtils.ensureNotEmpty(myPostEntity.resourceUrl));
                break;
            case 3: // 语音
                shareImage = new UMImage(this, "http://static.mission-share.example/fixed-img/mission-share/ic-share__record.png");
                break;
            default:
                shareImage = new UMImage(this, "http://static.mission-share.example/fixed-img/mission-share/ic-share.png");
                break;
        }
        return shareImage;
    }

    private void incMissionShowedCount(){
        // Sent once per onCreate, before the detail response arrives.
        missionLogic.incMissionShowedCount(missionId);
    }

    private void batchIncPostShowedCount(){
        missionLogic.batchIncrPostShowedCount(postAdapter.showedPostList);
    }

    /**
     * Shows the spinner, then loads the detail and the first 20 posts. On error the spinner stops
     * and the message is shown, and the current list stays.
     */
    private void refreshData(){
        swipeRefreshLayout.setRefreshing(true);
        missionLogic.missionDetail(missionId, 20L, new LogicCallback(){
            @Override
            public void onFinish(Object resultDataEntity) {
                onMissionDetailLoaded((MissionDetailResultEntity)resultDataEntity);
            }

            @Override
            public void onError(int code, String errorMsg) {
                hideLoadingDialog();
                swipeRefreshLayout.setRefreshing(false);
                ToastUtils.showToast(errorMsg);
            }

            public void onMissionDetailLoaded(MissionDetailResultEntity entity){
                swipeRefreshLayout.setRefreshing(false);
                // Both mission and isFinish come from the same response as the posts, so the
                // header, the button and the list match.
                headViewHolder.update(entity.mission);
                mission = entity.mission;
                isFinish = entity.finished;
                // Clear and addAll keep the list instance the adapter holds, so the old posts are
                // replaced in place.
                postList.clear();
                postList.addAll(entity.relatedPostsNode.list);

                // When there is more, paging is turned on; otherwise loadMoreEnd(true) ends paging
                // with the no-more footer hidden.
                if(entity.relatedPostsNode.hasMore){
                    postAdapter.setEnableLoadMore(true);
                } else {
                    postAdapter.loadMoreEnd(true);
                }
                pageContext = entity.relatedPostsNode.context;
                postAdapter.notifyDataSetChanged();

                // Applied after the list so the button reflects this response's finished flag.
                setFinish(isFinish);
            }
        });
    }

    /**
     * Asks for the next 20 posts after pageContext. On failure loadMoreFail lets the footer retry
     * with the same cursor, since pageContext is changed only on success.
     */
    private void loadMoreData(){
        missionLogic.missionPostList(missionId, 20L, pageContext, new LogicCallback(){
            @Override
            public void onFinish(Object resultDataEntity) {
                onMorePostsLoaded((MissionPostListResultEntity)resultDataEntity);
            }

            @Override
            public void onError(int code, String errorMsg) {
                postAdapter.loadMoreFail();
                ToastUtils.showToast(errorMsg);
            }

            public void onMorePostsLoaded(MissionPostListResultEntity resultEntity){
                // Ends the footer's loading state before the new page is appended and paging is
                // re-enabled or ended.
                postAdapter.loadMoreComplete();
                postList.addAll(resultEntity.list);
                if(resultEntity.hasMore){
                    postAdapter.setEnableLoadMore(true);
                } else {
                    postAdapter.loadMoreEnd(true);
                }
                pageContext = resultEntity.context;
                postAdapter.notifyDataSetChanged();
            }
        });
    }
}
