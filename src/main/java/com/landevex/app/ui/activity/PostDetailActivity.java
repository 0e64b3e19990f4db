/*
 * Shows one post with its paged comments and lets the user comment, reply, share, delete or report
 * it. onCreate gets the post either from the server, when an id extra is positive, or from the
 * cached list by uid and position, and only then calls initView. initView builds the adapter over
 * the shared commentEntities list, loads the first comment page and wires the send and message
 * clicks. New comments and replies arrive through onActivityResult from the comment screen, are
 * shown at once, and are undone if the request fails. The options menu and both share popups read
 * postEntity and mSource.
 */
package com.landevex.app.ui.activity;

import rx.functions.Action1;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding.view.RxView;
import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.cache.UserCacheManager;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.channel.CommentEntity;
import com.landevex.app.data.entity.channel.CommentListEntity;
import com.landevex.app.data.entity.channel.CommentResultEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.entity.channel.PostInfoResultEntity;
import com.landevex.app.data.entity.lottery.LotteryActCurrResultEntity;
import com.landevex.app.event.PostCommentSuccessEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.LotteryActLogic;
import com.landevex.app.logic.PostLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.PostDetailAdapter;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.ReportMenuDialog;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.popupwindow.PopupLotteryShare;
import com.landevex.app.ui.popupwindow.PopupShare;
import com.landevex.app.ui.view.custom.CustomLoadingMoreFooter;
import com.landevex.app.util.ToastUtils;
import com.superrecycleview.superlibrary.recycleview.SuperRecyclerView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 动态详情页面
 */
public class PostDetailActivity extends BaseToolbarSwipBackActivity {
    /**
     * Value of the "source" extra that switches the menus, share link, share title and description
     * to their mission variants.
     */
    public static final String SOURCE_MISSION = "mission";
    @BindView(R.id.vg_main)
    ViewGroup vgMain;

    @BindView(R.id.post_list)
    SuperRecyclerView superRecyclerView;

    @BindView(R.id.rl_message)
    ViewGroup viewGroupMessage;
    @BindView(R.id.btn_send)
    Button btnSend;

    /**
     * Null until the post is fetched or read from cache; onOptionsItemSelected and showShareView
     * check for that, while the comment and share paths assume initView has already run.
     */
    private PostEntity postEntity;

    /**
     * Owner uid from the "extra_uid" extra, 0 when absent; it is the cache key in onCreate and
     * decides between the delete and report menus.
     */
    private Long postUid;

    private PostDetailAdapter postDetailAdapter;

    /**
     * The same list instance is handed to the adapter, so adding to or removing from it and then
     * notifying the adapter is how the comment rows change.
     */
    private List<CommentEntity> commentEntities;

    private Account account;

    private PostLogic postLogic;

    private PopupShare popupShare;

    /**
     * Paging cursor returned with each comment page and sent back on the next load-more; a forced
     * load sends null instead so paging starts from the first page.
     */
    private String context;

    /**
     * 0 means a new top-level comment, 1 a reply to replyComment; it is set before the comment
     * screen opens and read in onActivityResult to choose the send path.
     */
    private int commentType;

    private CommentEntity replyComment;
    /**
     * Filled from the comment screen's result and cleared again at the end of onActivityResult, so
     * it only holds a value while that call runs.
     */
    private String commentContent;
    private int commentGiftCount;

    private Activity mActivity;

    /**
     * 抽奖相关
     */
    private LotteryActLogic mLotteryActLogic;

    private PopupLotteryShare mPopupLotteryShare;
    /**
     * A share choice made in the lottery popup goes through the same sharePost path as the normal
     * share popup.
     */
    PopupLotteryShare.ActionListener lotteryShareActionLister = new PopupLotteryShare.ActionListener() {
        @Override
        public void onShare(SHARE_MEDIA platform) {
            sharePost(platform);
        }
    };

    private String mSource;
    private String mMissionTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_detail);
        ButterKnife.bind(this);
        mActivity = this;
        setTitle("");

        // Missing extras read as 0, so an intent without a post id falls through to the cache
        // branch below.
        final long postId = getIntent().getLongExtra("extra_postId", 0);
        postUid = getIntent().getLongExtra("extra_uid", 0);
        mSource = getIntent().getStringExtra("source");
        mMissionTitle = getIntent().getStringExtra("mission_title");

        postLogic = new PostLogic(this);
        mLotteryActLogic = LogicFactory.getLotteryActLogic(mActivity);
        if (postId > 0) { // postId有值，需要拉取动态数据
            postLogic.getPost(postId, new LogicCallback() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    ToastUtils.showToast(errorMessage);
                }

                @Override
                public void onFinish(Object result) {
                    PostInfoResultEntity resultEntity = (PostInfoResultEntity) result;
                    // initView runs only once the post has arrived; on error only a toast is shown
                    // and the list, adapter and click handlers are never set up.
                    handlePostInfo(resultEntity);
                }

                public void handlePostInfo(PostInfoResultEntity resultEntity) {
                    postEntity = resultEntity.post;
                    initView();
                }
            });
        } else { // postId无值，直接读缓存获取动态数据
            int position = getIntent().getIntExtra("position", 0);
            try {
                // The position extra indexes the cached post list for this uid; any exception from
                // the lookup, such as an index out of range, is caught, initView is skipped and a
                // toast reports that no data could be loaded.
                postEntity = UserCacheManager.getInstance().getPostList(postUid).get(position);
                initView();
            } catch (Exception e) {
                ToastUtils.showToast(mActivity, "无法获取数据");
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The adapter exists only after initView, so these null checks cover a post that never
        // loaded.
        if (postDetailAdapter != null) {
            postDetailAdapter.stopPlayAudio();
        }
    }

    @Override
    protected void onDestroy() {
        if (postDetailAdapter != null) {
            postDetailAdapter.releaseAudio();
        }
        super.onDestroy();
    }

    public void initView() {
        commentEntities = new ArrayList<>();

        // The locally stored account supplies the uid, avatar and nickname for comments and
        // replies that are shown before the server confirms them.
        account = LogicFactory.getUserLogic(this).loadLocalAccount();

        final Activity self = this;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        superRecyclerView.setLayoutManager(linearLayoutManager);
        postDetailAdapter = new PostDetailAdapter(this, commentEntities, postEntity, mSource);

        // Tapping reply on a comment row remembers that comment and opens the comment screen with
        // request code 1 and type 1, so the result is routed to replyComment.
        postDetailAdapter.listener = new PostDetailAdapter.PostDetailListener() {
            @Override
            public void reply(CommentEntity entity) {
                commentType = 1;
                replyComment = entity;
                Navigator.getInstance().gotoPostCommentForResult(self, 1, commentType);
            }
        };
        superRecyclerView.setLoadMoreFootView(new CustomLoadingMoreFooter(this));

        superRecyclerView.setAdapter(postDetailAdapter);
        // Only load-more paging is used; pull-to-refresh is disabled and its callback does
        // nothing.
        superRecyclerView.setRefreshEnabled(false);
        superRecyclerView.setLoadMoreEnabled(true);
        superRecyclerView.setLoadingListener(new SuperRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                loadData(false);
            }
        });

        // The first page is forced, which sends a null cursor.
        loadData(true);

        // throttleFirst passes the first click and drops any further clicks within 1000 ms on the
        // main thread; for example, taps at 0 ms and 400 ms call sendComment once, and another tap
        // at 1200 ms calls it again.
        RxView.clicks(btnSend).throttleFirst(1000L, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
            @Override
            public void call(Object o) {
                sendComment();
            }
        });
        ReportUtil.reportEvent(self, "post_detail_show");
        // Tapping the message bar opens the comment screen for a new top-level comment (type 0),
        // using the same one-second throttle as the send button.
        RxView.clicks(viewGroupMessage)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS, rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        commentType = 0;
                        Navigator.getInstance().gotoPostCommentForResult(self, 1, commentType);
                    }
                });
        // The view count is raised each time initView runs, which happens once per successful post
        // load.
        postLogic.incPostShowedCount(postEntity.postId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; the request code is not checked, and a cancelled comment
        // screen leaves all state unchanged.
        if (resultCode == RESULT_OK) {
            commentContent = data.getStringExtra("extra_comment_content");
            commentGiftCount = data.getIntExtra("extra_comment_gift_count", 0);
            if (commentType == 0) {
                sendComment();
            } else {
                replyComment();
            }
            // Both values are reset right after the send call returns, which is why sendComment's
            // error path works from the comment object's own gift count.
            commentContent = null;
            commentGiftCount = 0;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Four menus are possible: delete or report, each with a mission variant chosen by the
        // source extra.
        boolean myself = LogicFactory.getUserLogic(this).isUserSelf(postUid);
        if (SOURCE_MISSION.equals(mSource)) {
            if (myself) {
                getMenuInflater().inflate(R.menu.menu_delete_post_for_mission, menu);
            } else {
                getMenuInflater().inflate(R.menu.menu_report_post_for_mission, menu);
            }
        } else {
            if (myself) {
                getMenuInflater().inflate(R.menu.menu_delete_post, menu);
            } else {
                getMenuInflater().inflate(R.menu.menu_report_post, menu);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before the post has loaded, every menu item is ignored.
        if (postEntity == null) {
            return false;
        }
        switch (item.getItemId()) {
            // 积分
            case R.id.action_score:
                showLotteryDialog();
                break;
            case R.id.action_share:
                showShareView();
                break;
            case R.id.action_delete:
                SimpleDialogUtils.showCustomConfirmDialog(this, "确定删除？", new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        postLogic.deletePost(postEntity.postId, postEntity.type, new LogicCallback() {
                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                ToastUtils.showToast(errorMessage);
                            }

                            @Override
                            public void onFinish(Object result) {
                                Void resultEntity = (Void) result;
                                handlePostDeleted(resultEntity);
                            }

                            public void handlePostDeleted(Void resultEntity) {
                                ToastUtils.showToast("删除成功");
                            }
                        });

                        // The cache removal and finish run as soon as the delete request has been
                        // started, not inside its callbacks, so the page closes before the server
                        // answers and only a toast reports the outcome.
                        UserCacheManager.getInstance().removePost(postEntity.uid, postEntity);

                        finish();
                    }
                });
                break;
            case R.id.action_report_menu:
                new ReportMenuDialog(this).show(postEntity.postId, 1, "动态");
                break;
        }
        return false;
    }

    private void loadData(final boolean forceRefresh) {
        // Pages hold 20 comments; a forced load sends a null cursor, otherwise the cursor saved
        // from the previous page is sent.
        postLogic.postCommentList(postEntity.postId, 20L, forceRefresh ? null : context, new LogicCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
            }

            @Override
            public void onFinish(Object result) {
                CommentListEntity resultEntity = (CommentListEntity) result;
                handleCommentList(resultEntity);
            }

            public void handleCommentList(CommentListEntity resultEntity) {
                // Each page is appended to the shared list and its cursor saved for the next call.
                // setNoMore stops load-more once hasMore is false, and the empty state follows the
                // total count; for example, a first page with 0 items and hasMore false shows the
                // empty view and no further loading.
                commentEntities.addAll(resultEntity.list);
                context = resultEntity.context;
                postDetailAdapter.notifyDataSetChanged();
                superRecyclerView.setNoMore(!resultEntity.hasMore);
                postDetailAdapter.setEmptyComment(commentEntities.size() == 0);
            }
        });
    }

    void replyComment() {
        final String comment = commentContent;

        // Empty content only shows the no-content tip and sends nothing.
        if (StringUtils.isEmpty(comment)) {
            ToastUtils.showToast(getString(R.string.private_chat_tips_no_content));
            return;
        }
        final CommentEntity cmtEntity = new CommentEntity();
        cmtEntity.uid = account.getUid();
        cmtEntity.avatarUrl = account.getAvatarUrl();
        cmtEntity.nickName = account.getNickName();

        cmtEntity.content = comment;
        cmtEntity.createTime = new Date().getTime();
        // The reply is added locally to the target comment, creating its replies list on the first
        // reply, and the post's comment count goes up before the request is made; for example, 5
        // becomes 6 and goes back to 5 if the request fails.
        if (replyComment.replies == null) {
            List<CommentEntity> replies = new ArrayList<>();
            replies.add(cmtEntity);
            replyComment.replies = replies;
        } else {
            replyComment.replies.add(cmtEntity);
        }
        postEntity.cmtCount = postEntity.cmtCount + 1;
        postDetailAdapter.notifyDataSetChanged();
        // The replies list is captured here so the error callback removes the reply from the same
        // list even if replyComment points to another comment by then.
        final List<CommentEntity> cmtReplies = replyComment.replies;

        postLogic.postCommentReply(postEntity.postId, replyComment.cmtId, comment, new LogicCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
                cmtReplies.remove(cmtEntity);
                postEntity.cmtCount = postEntity.cmtCount - 1;
                postDetailAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFinish(Object result) {
                CommentResultEntity resultEntity = (CommentResultEntity) result;
                handleReplyPosted(resultEntity);
            }

            public void handleReplyPosted(CommentResultEntity resultEntity) {
                // On success the server's comment id is copied onto the locally shown reply, and a
                // PostCommentSuccessEvent carrying the updated post is published on the default
                // EventBus.
                cmtEntity.cmtId = resultEntity.comment.cmtId;
                EventBus.getDefault().post(new PostCommentSuccessEvent(postEntity));
            }
        });
    }

    /**
     * 发评论
     */
    void sendComment() {
        final String comment = commentContent;

        if (StringUtils.isEmpty(comment)) {
            ToastUtils.showToast(getString(R.string.private_chat_tips_no_content));
            return;
        }
        // The message bar loses focus and the soft keyboard is hidden before the comment appears
        // in the list.
        viewGroupMessage.clearFocus();

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(viewGroupMessage.getWindowToken(), 0);

        final CommentEntity cmtEntity = new CommentEntity();
        cmtEntity.uid = account.getUid();
        cmtEntity.avatarUrl = account.getAvatarUrl();
        cmtEntity.nickName = account.getNickName();

        cmtEntity.content = comment;
        cmtEntity.giftCount = commentGiftCount;
        cmtEntity.createTime = new Date().getTime();
        List<CommentEntity> cmtEntities = new ArrayList<>();
        cmtEntities.add(cmtEntity);
        // The new comment is shown at the top through the adapter before the server answers.
        postDetailAdapter.appendItemsInHead(cmtEntities);

        // Counts change straight away; for example, cmtCount 3 and giftCount 10 with a 2-gift
        // comment become 4 and 12, and the error path below returns them to 3 and 10.
        postEntity.cmtCount = postEntity.cmtCount + 1;
        postEntity.giftCount = postEntity.giftCount + commentGiftCount;

        postLogic.postComment(postEntity.postId, comment, postEntity.uid, commentGiftCount, new LogicCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
                ToastUtils.showToast(errorMessage);
                commentEntities.remove(cmtEntity);
                postEntity.cmtCount = postEntity.cmtCount - 1;
                // The entity's own giftCount is subtracted because commentGiftCount has already
                // been reset to 0 by the time this callback runs.
                postEntity.giftCount = postEntity.giftCount - cmtEntity.giftCount;
                postDetailAdapter.notifyDataSetChanged();
                // The empty state is recomputed because removing the only comment leaves the list
                // empty again.
                postDetailAdapter.setEmptyComment(commentEntities.size() == 0);
            }

            @Override
            public void onFinish(Object result) {
                CommentResultEntity resultEntity = (CommentResultEntity) result;
                handleCommentPosted(resultEntity);
            }

            public void handleCommentPosted(CommentResultEntity resultEntity) {
                cmtEntity.cmtId = resultEntity.comment.cmtId;
                EventBus.getDefault().post(new PostCommentSuccessEvent(postEntity));
            }
        });
    }


    private void showLotteryDialog() {
        // The lottery popup is created once and reused on later taps.
        if (mPopupLotteryShare == null) {
            mPopupLotteryShare = new PopupLotteryShare(mActivity);
            mPopupLotteryShare.setActionListener(lotteryShareActionLister);
        }
        // Load errors are ignored; the popup appears only when the current lottery activity
        // request succeeds with a non-null result.
        mLotteryActLogic.lotteryActCurr(new LogicCallback() {
            @Override
            public void onError(int errorCode, String errorMessage) {
            }

            @Override
            public void onFinish(Object result) {
                LotteryActCurrResultEntity resultEntity = (LotteryActCurrResultEntity) result;
                handleLotteryActLoaded(resultEntity);
            }

            public void handleLotteryActLoaded(LotteryActCurrResultEntity resultEntity) {
                if (resultEntity != null) {
                    mPopupLotteryShare.show(mActivity, resultEntity.lotteryAct);
                }
            }
        });
    }

    public void showShareView() {
        if (postEntity == null) {
            return;
        }
        // The share popup is built once and reused, then shown at the bottom centre of the main
        // layout.
        if (popupShare == null) {
            popupShare = new PopupShare(this, PopupShare.getShareItemForSaleQrCode(),
                    new PopupShare.ActionListener() {
                        @Override
                        public void onShare(SHARE_MEDIA platform) {
                            PostDetailActivity.this.sharePost(platform);
                        }
                    });
        }
        popupShare.showAtLocation(vgMain, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 分享动态
     */
    private void sharePost(SHARE_MEDIA platform) {

        UMWeb webMedia;
        // Mission posts share a scoring link with the mission title in the description; other
        // posts share the post link titled by getPostShareTitle. In both cases the env query value
        // is "test" in debug builds and empty otherwise.
        if (SOURCE_MISSION.equals(mSource)) {
            final String scoreUrl = String.format("http://static.app.example/app/mission/index.html#/post/%d/score?env=%s",
                    postEntity.postId,
                    LandevexApplication.getApplication().isDebug() ? "test" : "");
            webMedia = new UMWeb(scoreUrl);

            webMedia.setTitle("来！给我打打分");
            webMedia.setDescription("我交了作业\"" + StringUtils.ensureNotEmpty(mMissionTitle) + "\"");
        } else {
            final String postUrl = String.format("http://static.app.example/app/mission/index.html#/post/%d?env=%s",
                    postEntity.postId,
                    LandevexApplication.getApplication().isDebug() ? "test" : "");
            webMedia = new UMWeb(postUrl);

            webMedia.setTitle(getPostShareTitle());
            webMedia.setDescription("给你看个好玩的");
        }
        // The thumbnail depends on the post type, see getPostShareImage.
        webMedia.setThumb(getPostShareImage());
        // The callbacks only log and show toasts; a successful share also reports a "share" event
        // with the "post_share" source.
        new ShareAction(this).setPlatform(platform)
                .withMedia(webMedia).setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                Logger.d2(LOG_TAG, "share onStart");
            }

            @Override
            public void onResult(SHARE_MEDIA platform) {
                Logger.d2(LOG_TAG, "share onResult");
                ToastUtils.showToast("分享成功");

                ReportUtil.reportEventAndSrc(mActivity,
                        "share", "post_share");
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Logger.e(LOG_TAG, "share onError", t);
                ToastUtils.showToast("分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Logger.d2(LOG_TAG, "share onCancel");
                ToastUtils.showToast("分享取消");
            }
        }).share();
    }

    private String getPostShareTitle() {
        String postTitle;

        // Non-empty content is cut to its first 10 characters, so a 14-character text keeps only
        // 10. Empty content falls back to the nickname plus a mission or post suffix, with
        // ensureNotEmpty guarding a missing nickname.
        if (StringUtils.isNotEmpty(postEntity.content)) {
            postTitle = postEntity.content;
            if (postTitle.length() > 10) {
                postTitle = postTitle.substring(0, 10);
            }
        } else {
            if (SOURCE_MISSION.equals(mSource)) {
                postTitle = StringUtils.ensureNotEmpty(postEntity.nickName) + "的作业";
            } else {
                postTitle = StringUtils.ensureNotEmpty(postEntity.nickName) + "的动态";
            }
        }
        return postTitle;
    }

    private UMImage getPostShareImage() {
        UMImage thumb;
        // Types 1 and 2 use the post's cover URL and resource URL respectively, type 3 a fixed
        // record image, and any other type a fixed generic image; ensureNotEmpty keeps a missing
        // URL from reaching UMImage as null.
        switch (postEntity.type) {
            case 1:
                thumb = new UMImage(this, StringUtils.ensureNotEmpty(postEntity.coverUrl));
                break;
            case 2:
                thumb = new UMImage(this, StringUtils.ensureNotEmpty(postEntity.resourceUrl));
                break;
            case 3:
                thumb = new UMImage(this, "http://static.app.example/fixed-img/mission-share/ic-share__record.png");
                break;
            default:
                thumb = new UMImage(this, "http://static.app.example/fixed-img/mission-share/ic-share.png");
                break;
        }
        return thumb;
    }
}
