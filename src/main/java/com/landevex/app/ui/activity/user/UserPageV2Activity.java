/*
 * Shows one user's profile page, whose uid comes from the launching intent: a header with profile
 * details above a RecyclerView of that user's posts, plus a floating chat or publish button.
 * onCreate builds the views, then asks UserPagePresenter to load user info, VIP state, follow
 * state and the first page of posts. The presenter answers through userPageView, which fills the
 * HeadViewHolder and appends to mPostList. mPostList is the one list shared by the adapter and
 * UserCacheManager. The onEvent handlers keep the page current after purchases, post changes,
 * follows and chat messages. isUserSelf decides which buttons, menus and header actions appear.
 */
package com.landevex.app.ui.activity.user;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.R;
import com.landevex.app.cache.UserCacheManager;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.Storage;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.entity.AccountProfileEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.IntimacyInfoResultEntity;
import com.landevex.app.data.entity.PostListEntity;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.entity.event.AccountUpdateEvent;
import com.landevex.app.event.BuySingleVipEvent;
import com.landevex.app.event.BuySuperVipEvent;
import com.landevex.app.event.ChannelPostEvent;
import com.landevex.app.event.ChannelPostFinishEvent;
import com.landevex.app.event.ChatMessageEvent;
import com.landevex.app.event.FollowEvent;
import com.landevex.app.event.RefreshConversationEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.BlackLogic;
import com.landevex.app.logic.IntimacyLogic;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.logic.VipLogic;
import com.landevex.app.logic.upload.BaseUploadService;
import com.landevex.app.logic.upload.UploadEntity;
import com.landevex.app.model.MediaFile;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.UserPagePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.service.UserService;
import com.landevex.app.ui.activity.imagepicker.MediaPicker;
import com.landevex.app.ui.adapter.BaseRecyclerAdapter;
import com.landevex.app.ui.adapter.UserPageV2PostListAdapter;
import com.landevex.app.ui.base.BaseSwipeBackActivity;
import com.landevex.app.ui.dialog.PostPublishDialog;
import com.landevex.app.ui.dialog.ReportMenuDialog;
import com.landevex.app.ui.dialog.SendAudioDialog;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.view.custom.WebImageView;
import com.landevex.app.util.AppUtil;
import com.landevex.app.util.StatusBarUtil;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.UserUtils;
import com.landevex.app.util.ViewUtil;
import com.landevex.app.view.IUserPageView;

import java.util.ArrayList;
import java.util.List;

public class UserPageV2Activity extends BaseSwipeBackActivity {

    @BindView(R.id.vg_main)
    ViewGroup vgMain;

    @BindView(R.id.rv_post_list)
    RecyclerView rvItemList;

    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.btn_chat)
    Button btnChat;

    @BindView(R.id.btn_publish)
    Button btnPublish;

    /**
     * Set to this in onCreate so anonymous listeners and the header holder can pass the activity
     * to navigation, dialogs and toasts.
     */
    private Activity mActivity;

    /**
     * Read from the intent extra "extra_uid" and 0 when the extra is absent. It keys every
     * presenter call and every UserCacheManager entry on this page.
     */
    private long mUid;
    /**
     * Both stay empty strings until bindUserInfo runs. Until then, chat and topic-list navigation
     * pass empty values, and the scrolled toolbar title is blank.
     */
    private String mAvatarUrl = "";
    private String mNickName = "";

    private ReportMenuDialog mReportUserDialog;

    /**
     * Written by bindUserInfo and by showUserBackgroundView after a cover upload; onClickTopPic
     * opens it full screen for other users.
     */
    private String mTopPicUrl;

    /**
     * This same list instance is handed to the adapter and registered in UserCacheManager under
     * mUid. Changes must be made to its contents, never by assigning a new list, or those holders
     * would keep showing the old one.
     */
    private List<PostEntity> mPostList = new ArrayList<>();

    /**
     * Post tab uses the linear manager and photo tab the grid; selectPostTab swaps them on the
     * RecyclerView.
     */
    private LinearLayoutManager llMgr;
    private GridLayoutManager glMgr;

    private UserPageV2PostListAdapter mPostListAdapter;

    private boolean isUserSelf = false;
    private boolean isSuperVip = false;
    private boolean isSingleVip = false;

    /**
     * Lets onResume skip a refresh on the first resume, since onCreate has just started the loads.
     */
    private boolean isFirstStart = true;

    private boolean hasFreeCallChance = false;
    private UserLogic mUserLogic;
    private VipLogic mVipLogic;

    /**
     * Loaded in onCreate only when the page is the user's own, so it stays null on other users'
     * pages unless addBlack loads it. The upload callback relies on that null to ignore uploads.
     */
    private Account localAccount;
    private UserCacheManager mUserCacheMgr;
    private UserPagePresenter mPresenter;

    /**
     * Voice signature path and its duration, set from user info or from a finished upload;
     * updateVoicePlayView and onClickPlayVoiceSign read them.
     */
    private String mVoiceSign;
    private long mVoiceSignDuration;

    /**
     * Created on the first tap of the publish button and then reused.
     */
    private PostPublishDialog mPostPublishDialog = null;

    private MediaPicker mMediaPicker;

    /**
     * Null until the first successful user-info response. onCopyDno and bindIntimacy check it, and
     * loadIntimacyInfo reads its uid.
     */
    private UserInfoEntity userInfoEntity;

    /**
     * 用户主页发布功能 动作接口
     */
    PostPublishDialog.ActionListener publishActionListener = new PostPublishDialog.ActionListener() {

        // Each publish option opens its editor and then hides the dialog. mPostPublishDialog is
        // non-null here because this listener is passed only to the dialog built in
        // onClickPublish.
        @Override
        public void doPostVoice() {
            Navigator.getInstance().gotoPostChannelAudio(mActivity);
            mPostPublishDialog.hide();
        }

        @Override
        public void doPostVideo() {
            Navigator.getInstance().gotoPostChannelVideo(mActivity);
            mPostPublishDialog.hide();
        }

        @Override
        public void doPostImage() {
            Navigator.getInstance().gotoPostChannelImage(mActivity);
            mPostPublishDialog.hide();
        }

        @Override
        public void doPostPoster() {
            Navigator.getInstance().gotoPosterTmplList(mActivity, null);
            mPostPublishDialog.hide();
        }
    };

    UserPageV2PostListAdapter.ActionListener postListActionListener = new UserPageV2PostListAdapter.ActionListener() {

        @Override
        public void onClickLike(long postId) {
            // Liking is delegated to the presenter, which takes only the post id.
            mPresenter.executePostLike(postId);
        }

        @Override
        public void doComment(PostEntity post) {
            // indexOf gives the post's position in mPostList, for example 0 for the newest post;
            // it is -1 if the post is no longer in the list.
            Navigator.getInstance().gotoPostDetail(mActivity, mUid, mPostList.indexOf(post));
        }
    };

    BaseRecyclerAdapter.OnRecyclerItemClickListener postItemClickListener = new BaseRecyclerAdapter.OnRecyclerItemClickListener() {
        @Override
        public void onItemClick(int position, Object data) {
            reportPostClick(position, (PostEntity) data);
        }

        // Navigates for every post through showPostEntity, then logs a second event only for types
        // 1 and 2; other types are shown but not logged here.
        public void reportPostClick(int position, PostEntity postEntity) {
            showPostEntity(postEntity, position);
            switch (postEntity.type) {
                case 1:
                    ReportUtil.reportEventAndSrc(mActivity, "post_content_click", "video");
                    break;
                case 2:
                    ReportUtil.reportEventAndSrc(mActivity, "post_content_click", "photo");
                    break;
            }
        }
    };

    private View viewHead;
    private HeadViewHolder headViewHolder;

    /**
     * Callbacks the presenter makes with its results; they write into the header holder, the
     * adapter and mPostList.
     */
    IUserPageView userPageView = new IUserPageView() {
        @Override
        public void showUserInfoView(AccountProfileEntity entity, boolean isUserSelf) {
            // On success the user is stored before loadIntimacyInfo runs, because that call reads
            // userInfoEntity.uid. A null entity or user only shows a failure toast and leaves the
            // old header content.
            if (entity != null && entity.user != null) {
                userInfoEntity = entity.user;
                headViewHolder.bindUserInfo(userInfoEntity, isUserSelf, entity.offlineTips);
                loadIntimacyInfo();
            } else {
                ToastUtils.showToast(mActivity, R.string.user_page_tips_fail_get_info);
            }
        }

        @Override
        public void showFollowStateView(boolean isFollow) {
            headViewHolder.setFollowed(isFollow);
        }

        @Override
        public void showErrorView(String errorTips) {
            ToastUtils.showToast(errorTips);
            // Failing the load-more as well takes the adapter's footer out of its loading state,
            // so scrolling to the end can ask again.
            mPostListAdapter.loadMoreFail();
        }

        @Override
        public void showCoinNotEnoughView() {
            SimpleDialogUtils.showCoinNotEnoughDialog(mActivity, "unlock_media");
        }

        @Override
        public void onSupportCallUser() {

        }

        @Override
        public void showUserBackgroundView(String backgroundUrl) {
            // Updates the stored URL as well as the image so a later tap opens the new background.
            mTopPicUrl = backgroundUrl;
            headViewHolder.ivTopPic.setImageUrl(mTopPicUrl, R.drawable.headpic_default);
        }

        @Override
        public void showPhotoListView(PostListEntity entity, boolean isFirst) {
            // not used
        }

        @Override
        public void showVideoListView(PostListEntity entity, boolean isFirst) {
            // not used
        }

        @Override
        public void showPostListView(PostListEntity postListEntity, boolean isFirst) {
            // With no data, the list and load-more state are left untouched.
            if (postListEntity == null || postListEntity.getList() == null) {
                Logger.d2(LOG_TAG, "[showPostListView] no data returned!");
                return;
            }
            // A first page replaces the list and later pages append: a first page of 10 followed
            // by a next page of 10 leaves 20 posts.
            if (isFirst) {
                mPostList.clear();
            }
            // Only the posts returned by filterPostList are added, so the shown count can be lower
            // than the page the server sent.
            List<PostEntity> unlockList = UserPagePresenter.filterPostList(postListEntity.getList());
            mPostList.addAll(unlockList);
            mPostListAdapter.notifyDataSetChanged();
            mPostListAdapter.loadMoreComplete();
            // Load-more stays enabled only while the server reports more pages. The returned
            // context is stored under mUid so the next request continues from it.
            mPostListAdapter.setEnableLoadMore(postListEntity.isHasMore());
            mUserCacheMgr.setPostListContext(mUid, postListEntity.getContext());

            // The empty hint follows the filtered list, so it shows when every returned post was
            // filtered out.
            headViewHolder.viewEmpty.setVisibility(mPostList.size() == 0 ? View.VISIBLE : View.GONE);
        }

        @Override
        public void showUnlockPostSuccessView(PostEntity postEntity) {

        }

        @Override
        public void showContinueViewPostEntity(int position, PostEntity postEntity) {
            showPostEntity(postEntity, position);
        }


        @Override
        public void showChatMessageCountView(int count) {

        }

        @Override
        public void showSingleVipView(boolean isSingleVip) {
            // Only the VIP button background changes here; the VIP flags and the adapter's free
            // state are set by updateSingleVip.
            headViewHolder.btnSingleVip.setBackgroundResource(isSingleVip ? R.drawable.btn_angeled : R.drawable.btn_angel);
        }

        @Override
        public void showNoMoreView() {
            // Ends load-more on the adapter so reaching the end of the list no longer triggers
            // onLoadMoreRequested.
            mPostListAdapter.loadMoreEnd(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_page_v2);
        // Binding must come before initToolbar and initView, which use toolbar, rvItemList and
        // both action buttons.
        ButterKnife.bind(this);
        StatusBarUtil.transparencyBar(this);
        mActivity = this;
        mUid = getIntent().getLongExtra("extra_uid", 0L);
        mMediaPicker = new MediaPicker(this);
        mPresenter = PresenterFactory.createUserPagePresenter(userPageView);
        mUserLogic = LogicFactory.getUserLogic(this);
        mVipLogic = LogicFactory.getVipLogic(this);
        // Computed once here. It decides the local account load, the follow check, button
        // visibility and header actions for the life of the page.
        isUserSelf = mUserLogic.isUserSelf(mUid);
        if (isUserSelf) {
            localAccount = mUserLogic.loadLocalAccount();
        }
        initToolbar();
        // initView must run before the presenter calls below, because the userPageView callbacks
        // use headViewHolder and mPostListAdapter, which are created there.
        initView();
        // 根据用户uid查询用户信息
        mPresenter.executeGetUserInfo(mUid);
        // 查询是否是单身会员
        mPresenter.executeCheckSingleVip(mUid);
        // 查询是否已关注该用户
        if (!isUserSelf) {
            // The follow state only matters for another user's page, so it is not fetched for the
            // user's own page.
            mPresenter.executeIsFollowedUser(mUid);
        }
        // 找出 缓存管理器 单例
        mUserCacheMgr = UserCacheManager.getInstance();
        // Registers the shared list under this uid, then stores the presenter's current post
        // context under the same key before the first page is requested.
        mUserCacheMgr.putPostList(mUid, mPostList);
        // 把 动态列表上下文 放入缓存
        mUserCacheMgr.setPostListContext(mUid, mPresenter.getPostContext());
        // 根据用户uid查询动态
        mPresenter.executeGetPostList(mUid, true);
        // 后台上报事件 个人资料 页显示
        ReportUtil.reportEvent(this, "personal_page_show");
        // 后台数据上报
        ReportUtil.event(this, "personalpage_show");
    }

    private void initView() {
        // 初始化 线性 布局
        llMgr = new LinearLayoutManager(mActivity);
        llMgr.setSmoothScrollbarEnabled(true);
        llMgr.setAutoMeasureEnabled(true);
        llMgr.setOrientation(LinearLayoutManager.VERTICAL);

        glMgr = new GridLayoutManager(mActivity, 3);
        glMgr.setSmoothScrollbarEnabled(true);
        glMgr.setAutoMeasureEnabled(true);

        // The grid set here is overridden at startup: building HeadViewHolder below selects the
        // post tab, which switches to llMgr and sets isPhotoList to false.
        rvItemList.setLayoutManager(glMgr);
        rvItemList.setOnScrollListener(new ToolbarScrollListener());

        mPostListAdapter = new UserPageV2PostListAdapter(mActivity, mPostList);
        mPostListAdapter.setEnableLoadMore(true);
        // Called by the adapter when the list reaches its end; isFirst false makes
        // showPostListView append rather than replace.
        mPostListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.executeGetPostList(mUid, false);
            }
        }, rvItemList);
        mPostListAdapter.setActionListener(postListActionListener);
        mPostListAdapter.isPhotoList = true;

        rvItemList.setAdapter(mPostListAdapter);

        // Inflated with no parent and added as an adapter header, so the profile block scrolls
        // together with the posts. The adapter must already exist because the HeadViewHolder
        // constructor calls selectPostTab, which uses it.
        viewHead = LayoutInflater.from(this).inflate(R.layout.view_user_page_head, null, false);
        headViewHolder = new HeadViewHolder(viewHead);
        mPostListAdapter.addHeaderView(viewHead);

        mReportUserDialog = new ReportMenuDialog(this);
        // Own page shows publish and hides chat, others the reverse; ToolbarScrollListener
        // restores this same pair after hiding them.
        if (isUserSelf) {
            btnPublish.setVisibility(View.VISIBLE);
            btnChat.setVisibility(View.GONE);
        } else {
            btnPublish.setVisibility(View.GONE);
            btnChat.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化头部
     */
    private void initToolbar() {
        // The toolbar is set as the action bar with an up arrow that finishes the activity. The
        // title starts blank and is set only by the scroll listener.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            getSupportActionBar().setDisplayShowTitleEnabled(true);
            StatusBarUtil.setStatusBarColor(this, R.color.transparent);
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            setTitle("");
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Checks again through a fresh UserLogic: the own page gets the edit-profile menu, other
        // pages the report and block menu.
        boolean isSelf = LogicFactory.getUserLogic(this).isUserSelf(mUid);
        if (isSelf) {
            getMenuInflater().inflate(R.menu.menu_edit_profile, menu);
        } else {
            getMenuInflater().inflate(R.menu.report_and_black_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_edit_profile) {
            Navigator.getInstance().gotoAccountSetting(this);
        } else if (id == R.id.action_report_menu) {
            mReportUserDialog.show(mUid);
        } else if (id == R.id.action_black_menu) {
            addBlack();
        }
        // Returns false for every item, including the three it handles.
        return false;
    }

    /**
     * Has effect only on another user's page. It shows the VIP icon with a toast when that user is
     * a single VIP, reads the viewer's super-VIP state and passes the combined result to the
     * adapter.
     */
    private void updateSingleVip(boolean isSingle) {
        isSingleVip = isSingle;
        if (!isUserSelf) {
            if (isSingleVip) {
                headViewHolder.ivVipType.setVisibility(View.VISIBLE);
                ToastUtils.showToast(R.string.user_page_single_vip_info);
            } else {
                headViewHolder.ivVipType.setVisibility(View.GONE);
            }
            isSuperVip = mVipLogic.isSuperVip();
            updateFreeForAngel();
        }
    }

    private void updateFreeForAngel() {
        // Either flag is enough: a single-VIP target or a super-VIP viewer turns the adapter's
        // free mode on.
        if (isSingleVip || isSuperVip) {
            mPostListAdapter.setFreeForAngel(true);
        } else {
            mPostListAdapter.setFreeForAngel(false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers mPostList again on each start, and the upload callback is registered here and
        // removed in onStop, so upload results arrive only while the page is visible.
        UserCacheManager.getInstance().putPostList(mUid, mPostList);
        mPresenter.executeCheckUnReadMessageCount(mUid);
        UserService.registerProgressCallback(mActivity, mUploadProgressCallback);
    }

    @Override
    protected void onStop() {
        super.onStop();
        UserService.unRegisterProgressCallback(mActivity, mUploadProgressCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume only clears the flag. Later resumes redraw from mPostList without
        // fetching, picking up any changes made to the shared list.
        if (isFirstStart) {
            isFirstStart = false;
        } else {
            refreshPostListView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any post audio the adapter is playing when the page leaves the foreground.
        mPostListAdapter.checkAndStopPlayAudio();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this uid's shared list from the cache, stops the presenter and releases the
        // header's MediaPlayer. It then reports the posts the adapter recorded as shown.
        UserCacheManager.getInstance().clearPostList(mUid);
        mPresenter.stop();
        if (headViewHolder.mediaPlayer != null) {
            headViewHolder.mediaPlayer.release();
            headViewHolder.mediaPlayer = null;
        }
        LogicFactory.getPostLogic(this).batchIncrPostShowedCount(mPostListAdapter.showedPostList);
    }


    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // A path comes back only when the result is a picked image, and it is then uploaded as the
        // new cover; other results are ignored.
        String path = mMediaPicker.getImagePath(data, reqCode, resCode);
        if (path != null) {
            mPresenter.executeUpdateUserBackgroundImg(path);
        }
    }

    /**
     * After a VIP purchase, user info and the first page of posts are fetched again, with isFirst
     * true so the list is replaced, not appended to.
     */
    private void reloadDataAfterBuyVip() {
        // 重新加载用户信息
        mPresenter.executeGetUserInfo(mUid);
        // 重新加载 帖子照片列表
        mPresenter.executeGetPostList(mUid, true);
    }

    private void refreshPostListView() {
        // 通知列表adapter数据变动
        mPostListAdapter.notifyDataSetChanged();
    }

    private BaseUploadService.BaseProgressCallback<Void> mUploadProgressCallback = new BaseUploadService.BaseProgressCallback<Void>() {
        @Override
        public void onProgress(UploadEntity<Void> result) {
            // nothing todo
        }

        @Override
        public void onFinish(UploadEntity<Void> result) {
            // Acts only on the own page, where localAccount is set, and only for an upload with a
            // path. It saves the voice signature to the local account, updates the header and
            // hides the record dialog.
            MediaFile mediaFile = result.getMediaFile();
            if (localAccount != null && StringUtils.isNotEmpty(mediaFile.getPath())) {
                localAccount.setVoiceSignUrl(mediaFile.getPath());
                localAccount.setVoiceSignDuration(mediaFile.getDuration());
                mUserLogic.saveLocalAccount(localAccount);
                mVoiceSign = mediaFile.getPath();
                mVoiceSignDuration = mediaFile.getDuration();
                headViewHolder.updateVoicePlayView();
                if (headViewHolder.sendAudioDialog != null) {
                    headViewHolder.sendAudioDialog.hide();
                }
                ToastUtils.showToast(mActivity, R.string.user_page_tips_voice_record_finish);
            }
        }
    };

    private void loadIntimacyInfo() {
        // Must be called only after userInfoEntity is set. The result goes to bindIntimacy, and on
        // error the intimacy row is left as it is.
        new IntimacyLogic(mActivity).intimacyInfo(userInfoEntity.uid, new LogicCallback() {
            @Override
            public void onFinish(Object response) {
                onIntimacyLoaded((IntimacyInfoResultEntity) response);
            }

            void onIntimacyLoaded(IntimacyInfoResultEntity entity) {
                headViewHolder.bindIntimacy(entity);
            }

            @Override
            public void onError(int errCode, String errMessage) {
            }
        });
    }

    /**
     * 【拉黑】功能
     */
    private void addBlack() {
        // Asks for confirmation first. On confirm, the local account is loaded again because
        // localAccount is null on another user's page, and its uid blocks mUid.
        new MaterialDialog.Builder(mActivity).theme(Theme.LIGHT).content(mActivity.getString(R.string.live_tips_add_black_confirm))
                .positiveText(R.string.action_add_black).negativeText(R.string.action_cancel)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        localAccount = mUserLogic.loadLocalAccount();
                        new BlackLogic(UserPageV2Activity.this).addBlack(localAccount.getUid(),
                                mUid, new LogicCallback() {
                                    @Override
                                    public void onFinish(Object response) {
                                        onBlackAdded((EmptyDataEntity) response);
                                    }

                                    void onBlackAdded(EmptyDataEntity entity) {
                                        ToastUtils.showToast("已拉黑");
                                    }

                                    @Override
                                    public void onError(int errCode, String errMessage) {
                                        ToastUtils.showToast(errMessage);
                                    }
                                });
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).build().show();
    }

    /**
     * 监听器: 开通会员成功
     *
     * @param event
     */
    public void onEvent(BuySuperVipEvent event) {
        // Both VIP purchase events lead to the same full reload of user info and posts.
        reloadDataAfterBuyVip();
    }

    /**
     * 监听器: 开通会员成功
     *
     * @param event
     */
    public void onEvent(BuySingleVipEvent event) {
        reloadDataAfterBuyVip();
    }

    /**
     * 监听器: 动态变更事件
     *
     * @param event
     */
    public void onEvent(ChannelPostEvent event) {
        // Only action type 2 changes the list, by removing the post with the matching id. The loop
        // stops right after the removal, so the for-each does not continue over a list it has just
        // changed.
        Logger.d2(LOG_TAG, "onEvent=" + event);
        switch (event.getActionType()) {
            case 2:
                if (mPostList != null) {
                    for (PostEntity post : mPostList) {
                        if (post.postId == event.getPostId()) {
                            mPostList.remove(post);
                            mPostListAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
        }

        // Runs for every action type: the empty hint follows the list size, and an empty list
        // brings back the publish button on the own page in case scrolling hid it.
        headViewHolder.viewEmpty.setVisibility(mPostList.size() == 0 ? View.VISIBLE : View.GONE);
        if (mPostList.isEmpty()) {
            btnPublish.setVisibility(isUserSelf ? View.VISIBLE : View.GONE);
        }
    }

    public void onEvent(ChannelPostFinishEvent event) {
        Logger.d2(LOG_TAG, "onEvent=" + event);
        PostEntity postEntity = event.postInfo;
        if (postEntity != null) {
            // A finished post goes to index 0, so it shows first, and the empty hint is hidden as
            // the list now has at least one entry.
            mPostList.add(0, postEntity);
            mPostListAdapter.notifyDataSetChanged();
            headViewHolder.viewEmpty.setVisibility(mPostList.size() == 0 ? View.VISIBLE : View.GONE);
            switch (postEntity.type) {
                case 1:
                    ReportUtil.reportEventAndSrc(mActivity, "post_succeed", "video");
                    break;
                case 2:
                    ReportUtil.reportEventAndSrc(mActivity, "post_succeed", "photo");
                    break;
                case 3:
                    ReportUtil.reportEventAndSrc(mActivity, "post_succeed", "voice");
                    break;
            }
        }
    }

    public void onEvent(FollowEvent event) {
        // Only follow changes for this page's user update the presenter's state and the follow
        // button.
        if (event.getFollowedUserUid() == mUid) {
            mPresenter.setFollowedUser(event.isFollowedUser());
            userPageView.showFollowStateView(event.isFollowedUser());
        }
    }

    public void onEvent(RefreshConversationEvent event) {
        // Only conversations with this page's user trigger a new unread-count check.
        if (event.conversation.getOtherUid() == mUid) {
            mPresenter.executeCheckUnReadMessageCount(mUid);
        }
    }

    public void onEvent(ChatMessageEvent event) {
        // Every chat message triggers an unread-count check, with no filtering by sender.
        mPresenter.executeCheckUnReadMessageCount(mUid);
    }

    public void onEvent(AccountUpdateEvent event) {
        // 重新加载用户信息
        mPresenter.executeGetUserInfo(mUid);
    }

    @OnClick(R.id.btn_chat)
    void onClickPrivateChat() {
        // Uses the cached nickname and avatar, which are still empty strings if user info has not
        // arrived.
        Navigator.getInstance().gotoPrivateChat(this, 0L, mUid, mNickName, mAvatarUrl);
    }

    @OnClick(R.id.btn_publish)
    void onClickPublish() {
        if (mPostPublishDialog == null) {
            mPostPublishDialog = new PostPublishDialog(mActivity, publishActionListener);
        }
        mPostPublishDialog.show();
        ReportUtil.reportEventAndSrc(mActivity, "post_publish", "profile");
    }

    /**
     * 执行查看动态 点击事件 后台上报
     *
     * @param postEntity
     */
    private void showPostEntity(PostEntity postEntity, int position) {
        // Logs events for video (type 1) and photo (type 2) posts, but navigates for every type,
        // passing the list position and uid.
        switch (postEntity.type) {
            case 1:
                ReportUtil.reportEvent(this, "video_enlarge_personal");
                ReportUtil.event(this, "video_click");
                break;
            case 2:
                ReportUtil.reportEvent(this, "photo_enlarge_personal");
                ReportUtil.event(this, "pic_show");
                break;
        }

        // 跳转到查看照片、视频动态
        Navigator.getInstance().gotoViewPost(this, position, mUid);
    }

    /**
     * A non-static inner class, so its handlers read and write the activity's fields such as
     * mVoiceSign, mTopPicUrl and mNickName. All annotated views are bound in its constructor.
     */
    class HeadViewHolder {
        /**
         * Starts null, so the first selectPostTab call from the constructor is never skipped.
         */
        private ViewGroup currentPostGroup;

        /**
         * Created on demand and reused; onDestroy releases it and sets it back to null.
         */
        private MediaPlayer mediaPlayer;
        private AnimationDrawable voiceAnimation;

        @BindView(R.id.iv_vip_type)
        ImageView ivVipType;

        @BindView(R.id.ll_post_list)
        ViewGroup viewGroupPost;

        @BindView(R.id.ll_photo_list)
        ViewGroup viewGroupPhoto;

        @BindView(R.id.tv_post)
        TextView textViewPost;

        @BindView(R.id.v_post)
        View viewPost;

        @BindView(R.id.tv_photo)
        TextView textViewPhoto;

        @BindView(R.id.v_photo)
        View viewPhoto;

        @BindView(R.id.vg_empty)
        View viewEmpty;

        @BindView(R.id.btn_follow)
        Button btnFollow;

        @BindView(R.id.tv_level)
        TextView tvLevel;

        @BindView(R.id.tv_sexage)
        TextView tvSexAge;

        @BindView(R.id.tv_sign)
        TextView tvSign;

        @BindView(R.id.btn_single_vip)
        Button btnSingleVip;

        @BindView(R.id.btn_voice_play)
        LinearLayout btnVoicePlay;

        @BindView(R.id.btn_change_cover)
        Button buttonChangeCover;

        @BindView(R.id.ll_intimacy)
        ViewGroup vgIntimacy;

        @BindView(R.id.iv_intimacy_level_icon)
        ImageView imageViewIntimacyLevelIcon;

        @BindView(R.id.tv_intimacy_level_name)
        TextView textViewIntimacyLevelName;

        @BindView(R.id.tv_intimacy_pos)
        TextView textViewIntimacyPos;


        @BindView(R.id.btn_voice_record)
        Button btnVoiceRecord;

        @BindView(R.id.tv_nickname)
        TextView tvNickname;

        @BindView(R.id.tv_online_status)
        TextView tvOnlineStatus;

        @BindView(R.id.iv_voice_play)
        ImageView ivVoicePlay;

        @BindView(R.id.iv_top_pic)
        public WebImageView ivTopPic;

        @BindView(R.id.tv_voice_time)
        TextView tvVoiceTime;

        @BindView(R.id.rl_official_sign)
        ViewGroup vgOfficialSign;

        @BindView(R.id.ll_city_school)
        ViewGroup vgCitySchool;

        @BindView(R.id.iv_city)
        ImageView imageViewCity;

        @BindView(R.id.tv_city)
        TextView textViewCity;

        @BindView(R.id.iv_school)
        ImageView imageViewSchool;

        @BindView(R.id.tv_school)
        TextView textViewSchool;


        @BindView(R.id.tv_dno)
        TextView tvDno;

        @BindView(R.id.tv_topic_count)
        TextView tvTopicCount;


        /**
         * Created on the first record tap and reused. The upload callback hides it when the
         * recording has been uploaded.
         */
        public SendAudioDialog sendAudioDialog = null;

        @OnClick(R.id.ll_post_list)
        void clickPostList() {
            // Both tab handlers go through selectPostTab, which does nothing when the tab is
            // already selected.
            selectPostTab(viewGroupPost);
        }

        @OnClick(R.id.ll_photo_list)
        void clickPhotoList() {
            selectPostTab(viewGroupPhoto);
        }

        // 点击放大背景图片
        @OnClick(R.id.iv_top_pic)
        void onClickTopPic() {
            // The cover opens full screen only on another user's page and only when a URL is
            // known.
            if (!isUserSelf) {
                if (StringUtils.isNotEmpty(mTopPicUrl)) {
                    Navigator.getInstance().gotoViewSinglePhoto(mActivity, mTopPicUrl);
                }
            }
        }

        // 复制用户号码
        @OnClick(R.id.iv_copy_dno)
        void onCopyDno() {
            // Does nothing until user info has loaded. The number is turned into text by appending
            // an empty string.
            if (userInfoEntity == null) {
                return;
            }
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", userInfoEntity.dNo + ""));
            ToastUtils.showToast("已复制到剪贴板");
        }

        // 点击关注用户事件
        @OnClick(R.id.btn_follow)
        void onClickFollow() {
            // The state is read before toggling: true means this tap unfollows, so the matching
            // event is logged and the presenter then flips the state.
            boolean isUnFollow = mPresenter.isFolllowdUser();
            if (isUnFollow) {
                ReportUtil.reportEvent(mActivity, "profile_unfollow");
            } else {
                ReportUtil.reportEvent(mActivity, "profile_follow");
            }
            // 切换关注状态
            mPresenter.executeUpdateFollowStatus(mUid);
        }

        @OnClick(R.id.btn_change_cover)
        void onChangeCover() {
            // Only the own page may change its cover. The picker's result returns through
            // onActivityResult, which uploads the chosen image.
            if (!isUserSelf) {
                return;
            }
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();
            }
            mMediaPicker.showPhotoDialog();
        }

        @OnClick(R.id.vg_topic)
        void onClickTopic() {
            // The own page opens topic editing with the local account uid, which is loaded in
            // onCreate for this case; other pages open that user's topic list.
            if (isUserSelf) {
                Navigator.getInstance().gotoTopicEdit(mActivity, localAccount.getUid());
            } else {
                Navigator.getInstance().gotoTopicList(mActivity, mUid, mNickName, mAvatarUrl);
            }
        }

        @OnClick(R.id.ll_intimacy)
        void onClickIntimacy() {
        }

        // 点击 是否 单身会员 事件
        @OnClick(R.id.btn_single_vip)
        void onClickGuardVip() {

            // Logs the tap and opens the single-VIP page for this page's user, tagged with the
            // source "homepage".
            ReportUtil.reportEvent(mActivity, "angel_profile_tablebar");
            Navigator.getInstance().gotoSingleVip(mActivity, mUid, "homepage");
        }

        // 点击播放语音事件
        @OnClick(R.id.btn_voice_play)
        void onClickPlayVoiceSign() {
            // Acts as a play/stop toggle. A tap while playing stops playback and the animation and
            // returns. Otherwise the player and listeners are set up, and playback starts only
            // when asynchronous preparation finishes.
            if (StringUtils.isEmpty(mVoiceSign)) {
                return;
            }
            // The animation is taken once from the image's background, after that background is
            // set, and reused on later taps.
            if (voiceAnimation == null) {
                ivVoicePlay.setBackgroundResource(R.drawable.audio_play_user);
                voiceAnimation = (AnimationDrawable) ivVoicePlay.getBackground();
            }
            // 初始化音频播放器
            if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                if (mediaPlayer == null) {
                    mediaPlayer = new MediaPlayer();
                }
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        voiceAnimation.start();
                        mediaPlayer.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        voiceAnimation.selectDrawable(2);
                        voiceAnimation.stop();
                        ivVoicePlay.clearAnimation();
                    }
                });
            } else {
                if (mediaPlayer.isPlaying()) {
                    voiceAnimation.stop();
                    ivVoicePlay.clearAnimation();
                    mediaPlayer.stop();
                    return;
                }
            }

            // Prefers the cached local file for the voice URL. If no local path is returned,
            // playback is skipped altogether.
            String playUrl = Storage.getLocalCatchFilePathForMp3File(mVoiceSign);
            if (StringUtils.isEmpty(playUrl)) {
                Logger.d2(LOG_TAG, "unable to play audio because target url(local) is null!");
                return;
            }
            // reset brings the player back to its idle state, which setDataSource needs after an
            // earlier stop or completion.
            mediaPlayer.reset();
            try {
                mediaPlayer.setDataSource(playUrl);
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                Logger.d2(LOG_TAG, "exception while start to play audio, e=" + e.getMessage());
                // If the local file cannot be set or prepared, the original voice URL is tried
                // once; a second failure is only logged.
                try {
                    mediaPlayer.setDataSource(mVoiceSign);
                    mediaPlayer.prepareAsync();
                } catch (Exception e1) {
                    Logger.d2(LOG_TAG, "exception while start to play audio(original url), ex=" + e1.getMessage());
                }
            }
        }

        // 录音按钮
        @OnClick(R.id.btn_voice_record)
        void onClickRecordVoiceSign() {
            // The permission check runs on every tap. The finished recording is uploaded as a
            // MediaFile, and the result comes back through mUploadProgressCallback.onFinish.
            AppUtil.checkActivityPermission(mActivity);
            if (sendAudioDialog == null) {
                sendAudioDialog = new SendAudioDialog(mActivity, 2, new SendAudioDialog.ActionListener() {

                    @Override
                    public void doSendRecord(String localAudioPath, Long audioDuration) {
                        MediaFile mediaFile = new MediaFile();
                        mediaFile.setDuration(audioDuration);
                        mediaFile.setType(2);
                        mediaFile.setPath(localAudioPath);
                        UserService.upload(mActivity, mediaFile);
                    }

                    @Override
                    public void doHide() {
                        // nothing todo
                    }
                });
            }
            sendAudioDialog.show();
        }

        public HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
            // The header starts on the post tab, which also sets the linear layout and turns
            // isPhotoList off.
            selectPostTab(viewGroupPost);
            tvDno.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    onCopyDno();
                    // Returning false leaves the long click unconsumed after copying the number.
                    return false;
                }
            });
        }

        /**
         * Switching tabs changes the adapter's photo flag and the layout manager together, then
         * redraws. For example, choosing the photo tab gives a grid of 3 columns and highlights
         * the photo label and indicator.
         */
        private void selectPostTab(ViewGroup viewGroup) {
            if (viewGroup == currentPostGroup) {
                return;
            }
            currentPostGroup = viewGroup;
            boolean isPhoto = (viewGroup == viewGroupPhoto);
            mPostListAdapter.isPhotoList = isPhoto;
            rvItemList.setLayoutManager(isPhoto ? glMgr : llMgr);
            mPostListAdapter.notifyDataSetChanged();
            if (isPhoto) {
                textViewPhoto.setTextColor(getResources().getColor(R.color.mh_red));
                viewPhoto.setVisibility(View.VISIBLE);
                textViewPost.setTextColor(getResources().getColor(R.color.text_gray_light));
                viewPost.setVisibility(View.GONE);
            } else {
                textViewPhoto.setTextColor(getResources().getColor(R.color.text_gray_light));
                viewPhoto.setVisibility(View.GONE);
                textViewPost.setTextColor(getResources().getColor(R.color.mh_red));
                viewPost.setVisibility(View.VISIBLE);
            }
        }

        public void bindIntimacy(IntimacyInfoResultEntity entity) {
            // The row shows only for a level above 0 once user info is known. Its text holds the
            // form of address chosen from the user's sex and the rank, for example rank 3 ends in
            // "第3名".
            if (entity.intimacyLevel > 0 && userInfoEntity != null) {
                vgIntimacy.setVisibility(View.VISIBLE);
                imageViewIntimacyLevelIcon.setImageResource(UserUtils.getIntimacyLevelIcon(entity.intimacyLevel));
                textViewIntimacyLevelName.setText(UserUtils.getIntimacyLevelName(entity.intimacyLevel));
                textViewIntimacyPos.setText(
                        String.format("你在%s的亲密榜排行第%d名",
                                UserUtils.getTAText(mActivity, userInfoEntity.sex),
                                entity.rank
                        ));
            } else {
                vgIntimacy.setVisibility(View.GONE);
            }
        }

        public void bindUserInfo(UserInfoEntity userInfo, boolean isSelf, String offlineTips) {
            // These values are copied into activity fields because chat, topics, the toolbar title
            // and the cover viewer read them later.
            mNickName = userInfo.nickName;
            mAvatarUrl = userInfo.avatarUrl;
            mTopPicUrl = userInfo.backgroundImgUrl;

            ivTopPic.setImageUrl(mTopPicUrl, R.drawable.headpic_default);
            tvNickname.setText(mNickName);
            if (StringUtils.isEmpty(userInfo.sign)) {
                tvSign.setVisibility(View.GONE);
            } else {
                tvSign.setVisibility(View.VISIBLE);
                tvSign.setText(userInfo.sign);
            }


            tvSexAge.setBackgroundResource(UserUtils.getSexAgeBg(mActivity, userInfo.sex));
            Long birthday = userInfo.birthday;
            // Without a birthday the age badge is hidden; with one, the text is the age computed
            // from it.
            if (birthday != null) {
                tvSexAge.setBackgroundResource(UserUtils.getSexAgeBg(mActivity, userInfo.sex));
                tvSexAge.setText(String.valueOf(UserUtils.getAge(birthday)));
                tvSexAge.setVisibility(View.VISIBLE);
            } else {
                tvSexAge.setVisibility(View.GONE);
            }
            tvLevel.setBackgroundResource(UserUtils.getLevelBg(mActivity, userInfo.level));
            tvLevel.setText(String.valueOf(userInfo.level));

            if (userInfo.online) {
                tvOnlineStatus.setText(R.string.user_page_status_online);
                tvOnlineStatus.setBackgroundResource(R.drawable.user_status_online);
                tvOnlineStatus.setTextColor(getResources().getColor(R.color.online_status_color));
            } else {
                tvOnlineStatus.setTextColor(getResources().getColor(R.color.text_gray_light));
                tvOnlineStatus.setBackgroundResource(R.drawable.user_status_offline);
                // An offline user shows the server's offline tip when there is one, otherwise the
                // default offline text.
                if (StringUtils.isEmpty(offlineTips)) {
                    tvOnlineStatus.setText(R.string.user_page_status_offline);
                } else {
                    tvOnlineStatus.setText(offlineTips);
                }
            }
            boolean hasSchool = StringUtils.isNotEmpty(userInfo.school);
            boolean hasCity = StringUtils.isNotEmpty(userInfo.city);
            // The container shows if either value exists, and each icon and label follows its own
            // value. For example, a city with no school shows the container and city but hides the
            // school.
            vgCitySchool.setVisibility((hasCity || hasSchool) ? View.VISIBLE : View.GONE);
            imageViewCity.setVisibility(hasCity ? View.VISIBLE : View.GONE);
            textViewCity.setVisibility(hasCity ? View.VISIBLE : View.GONE);
            imageViewSchool.setVisibility(hasSchool ? View.VISIBLE : View.GONE);
            textViewSchool.setVisibility(hasSchool ? View.VISIBLE : View.GONE);
            textViewCity.setText(StringUtils.ensureNotEmpty(userInfo.city));
            textViewSchool.setText(StringUtils.ensureNotEmpty(userInfo.school));
            // The own page gets voice recording and cover change and hides follow, VIP and online
            // status; other pages get the reverse. updateVoicePlayView below sets btnVoicePlay's
            // visibility again from the voice signature, so the visibility chosen here holds only
            // until then.
            if (isSelf) {
                if (localAccount != null && StringUtils.isNotEmpty(localAccount.getVoiceSignUrl())) {
                    btnVoicePlay.setVisibility(View.VISIBLE);
                } else {
                    btnVoicePlay.setVisibility(View.GONE);
                }
                tvOnlineStatus.setVisibility(View.GONE);
                btnVoiceRecord.setVisibility(View.VISIBLE);
                btnFollow.setVisibility(View.GONE);
                btnSingleVip.setVisibility(View.GONE);
                buttonChangeCover.setVisibility(View.VISIBLE);

            } else {
                btnVoicePlay.setVisibility(View.GONE);
                btnVoiceRecord.setVisibility(View.GONE);
                btnFollow.setVisibility(View.VISIBLE);
                btnSingleVip.setVisibility(View.VISIBLE);
                tvOnlineStatus.setVisibility(View.VISIBLE);
                buttonChangeCover.setVisibility(View.GONE);
            }
            mVoiceSign = userInfo.voiceSignUrl;
            mVoiceSignDuration = userInfo.voiceSignDuration;
            updateVoicePlayView();
            tvTopicCount.setText(String.valueOf(userInfo.topicCount));
            vgOfficialSign.setVisibility(UserUtils.isOfficial(userInfo.identity) ? View.VISIBLE : View.GONE);

            // The number is formatted into a string resource, which is what the long press and
            // copy icon act on.
            tvDno.setText(mActivity.getString(R.string.user_page_dno, userInfo.dNo));
        }

        public void setFollowed(boolean isFollowd) {
            if (isFollowd) {
                btnFollow.setBackgroundResource(R.drawable.btn_followed);
            } else {
                btnFollow.setBackgroundResource(R.drawable.btn_follow);
            }
        }

        /**
         * The play button shows with its formatted duration only when a voice signature is
         * present.
         */
        public void updateVoicePlayView() {
            if (StringUtils.isNotEmpty(mVoiceSign)) {
                tvVoiceTime.setText(TimeUtils.formatDuration(mVoiceSignDuration));
                btnVoicePlay.setVisibility(View.VISIBLE);
            } else {
                btnVoicePlay.setVisibility(View.GONE);
            }
        }
    }

    ;

    class ToolbarScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Minimum per-callback vertical scroll, in pixels, before the action buttons are hidden or
         * restored.
         */
        private int scrollThreshold = 10;


        void hideActionButtons() {
            btnPublish.setVisibility(View.GONE);
            btnChat.setVisibility(View.GONE);
        }

        void restoreActionButtons() {
            btnPublish.setVisibility(isUserSelf ? View.VISIBLE : View.GONE);
            btnChat.setVisibility(!isUserSelf ? View.VISIBLE : View.GONE);
        }

        void updateToolbarStyle(int scrollY) {
            // The scroll offset is converted to dp: under 180 the toolbar and status bar are
            // transparent with no title, and from 180 on they turn red with the nickname as title.
            if (ViewUtil.convertPixelsToDp(scrollY, mActivity) < 180.0F) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.transparent));
                setTitle("");
                StatusBarUtil.setStatusBarColor(mActivity, R.color.transparent);
            } else {
                toolbar.setBackgroundColor(getResources().getColor(R.color.mh_red));
                setTitle(mNickName);
                StatusBarUtil.setStatusBarColor(mActivity, R.color.mh_red);
            }
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            updateToolbarStyle(recyclerView.computeVerticalScrollOffset());

            // Small movements are ignored, so for example dy of 6 changes nothing. dy of 25 hides
            // both buttons, and dy of -25 brings back the one that fits this page.
            boolean shouldPerformAction = Math.abs(dy) > scrollThreshold;
            if (shouldPerformAction) {
                if (dy > 0) {
                    hideActionButtons();
                } else {
                    restoreActionButtons();
                }
            }
        }
    }
}
