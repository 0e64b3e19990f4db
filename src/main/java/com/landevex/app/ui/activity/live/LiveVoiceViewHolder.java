/*
 * Runs every view on the live voice room screen. initViews sets the activity's layout, builds the
 * three pager pages (activity list, main stage, and members with posts) with one holder per page,
 * and copies their views into this class's fields so the other methods can reach them directly. It
 * must run before any other method. The presenter supplies room, live, co-host and membership
 * data. From that data, this class switches between room-only, host, audience and co-host menus,
 * fills the host header and up to three co-host slots, shows the album photo, and displays join
 * and system tips that a tip manager queues. Tip and arrow timers return to the main thread before
 * touching views.
 */
package com.landevex.app.ui.activity.live;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.FrameImageController;
import com.landevex.app.controller.MpUtil;
import com.landevex.app.controller.ResourceManager;
import com.landevex.app.controller.ResourceUtil;
import com.landevex.app.data.db.po.RoomInfo;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.entity.live.LiveDeputyEntity;
import com.landevex.app.data.entity.live.LiveEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.data.entity.mp.MpItemEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.message.entity.live.LiveNewAudienceMsg;
import com.landevex.app.message.entity.live.LiveUpdateMsg;
import com.landevex.app.model.resource.FrameAnimateResource;
import com.landevex.app.preference.PrefUtil;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.LiveVoicePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.adapter.LiveVoiceActTmplListAdapter;
import com.landevex.app.ui.adapter.LiveVoicePostListAdapter;
import com.landevex.app.ui.adapter.ViewPagerAdapter;
import com.landevex.app.ui.view.RippleWaveView;
import com.landevex.app.ui.view.custom.CircleVolumeBar;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.ui.view.custom.FrameImageView;
import com.landevex.app.util.LiveUtil;
import com.landevex.app.util.TimeUtils;
import com.landevex.app.util.UserUtils;
import com.landevex.app.util.ViewUtil;
import com.landevex.app.util.image.GlideUtils;
import com.landevex.app.util.image.ImageViewUtils;
import com.landevex.app.util.rx.BaseSubscriber;
import com.landevex.app.vo.LiveVoiceRoomInfoVO;
import com.landevex.app.vo.RoomActTmplVO;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscription;

public class LiveVoiceViewHolder {
    private static final String LOG_TAG = "[LiveVoiceViewHolder]";

    /**
     * Layout weights for the comment area: 80 while the album photo is hidden and 2 while it
     * shows. changeCommentWrap toggles between exactly these two values.
     */
    private static final int COMMENT_WRAP_WEIGHT_HIGH = 80;
    private static final int COMMENT_WRAP_WEIGHT_SHORT = 2;
    /**
     * Number of co-host slots inflated on the main page. refreshDeputyHostView walks exactly this
     * many, so the slot list must hold at least this many entries.
     */
    private static final int DEPUTY_COUNT_MAX = 3;

    /**
     * Fields marked with BindView are filled by ButterKnife.bind(this, mActivity) in initViews,
     * and are null until that call.
     */
    @BindView(R.id.main)
    ViewGroup       vgMain;

    @BindView(R.id.iv_bg_avatar)
    ImageView       ivBgAvatar;

    @BindView(R.id.view_mask)
    View viewMask;

    @BindView(R.id.iv_album_photo)
    ImageView       ivAlbumPhoto;

    @BindView(R.id.iv_album)
    ImageView       ivAlbum;

    @BindView(R.id.iv_lock)
    ImageView       ivLock;

    @BindView(R.id.tv_title)
    TextView        tvTitle;

    @BindView(R.id.tv_room_title)
    TextView        tvRoomTitle;

    @BindView(R.id.tv_room_id)
    TextView        tvRoomId;

    @BindView(R.id.tv_time)
    TextView        tvTime;

    // 底部菜单
    @BindView(R.id.vg_bottom_menu_container)
    ViewGroup       vgBottomMenuContainer;

    @BindView(R.id.rl_comment)
    ViewGroup       rlComment;

    // 直播中显示主持人的功能
    @BindView(R.id.vg_comment_host)
    ViewGroup       vgCommentHost;

    @BindView(R.id.iv_volume_control)
    ImageView       ivVolumeControl;

    @BindView(R.id.iv_mic_control)
    ImageView       ivMicControl;

    @BindView(R.id.vg_connect)
    ViewGroup       vgConnect;

    @BindView(R.id.iv_connect)
    ImageView       ivConnect;

    @BindView(R.id.view_connect_remind)
    View            viewConnectRemind;

    @BindView(R.id.iv_music)
    ImageView       ivMusic;

    @BindView(R.id.iv_gift)
    ImageView       ivGift;

    @BindView(R.id.rl_gift_show_1)
    RelativeLayout  rlGiftShow1;

    @BindView(R.id.rl_gift_show_2)
    RelativeLayout  rlGiftShow2;

    @BindView(R.id.iv_photo_close)
    ImageView       ivPhotoClose;

    // view holders
    private ActViewHolder mActViewHolder;
    /**
     * Holder of the pager's middle page. Most of its fields are copied into this class in
     * initViews, but the join-tip code still reads vgJoin, tvJoinNickName and imageViewJoin
     * through it.
     */
    private MainViewHolder mMainViewHolder;

    // 新的宝箱
    @BindView(R.id.vg_mp_box_container)
    ViewGroup vgMpBoxContainer;

    @BindView(R.id.iv_mp_box)
    ImageView ivMpBox;

    @BindView(R.id.tv_mp_box_time)
    TextView tvMpBoxTime;

    @BindView(R.id.vg_room_cp_container)
    ViewGroup vgRoomCpContainer;

    @BindView(R.id.iv_room_cp)
    ImageView ivRoomCp;

    @BindView(R.id.tv_room_cp)
    TextView tvRoomCp;

    // 页面切换
    @BindView(R.id.vp_live_content)
    ViewPager vpLiveContent;

    /**
     * Page views in pager order. Index 0 is the activity list, 1 the main stage and 2 the members
     * and posts page. This order matches setCurrentItem(1) and the meaning of the left and right
     * arrow tips.
     */
    private List<View> mPageViewList = new ArrayList<>();

    private ViewPagerAdapter<View> mPageAdapter;

    /**
     * Not bound by annotation; it is copied from the activity-list page holder in initViews.
     */
    RecyclerView rvActList;

    LiveVoiceActTmplListAdapter     mActTmplListAdapter;

    @BindView(R.id.vg_voice_notice)
    ViewGroup       vgVoiceNotice;

    @BindView(R.id.rwv_voice)
    RippleWaveView  rwvVoice;

    @BindView(R.id.iv_voice_avatar)
    CircularWebImageView ivVoiceAvatar;

    @BindView(R.id.tv_voice_time)
    TextView        tvVoiceTime;

    @BindView(R.id.iv_voice_close)
    ImageView ivVoiceClose;
    
    // 新手引导
    @BindView(R.id.vg_newer_tips_container)
    ViewGroup       vgNewerTipsContainer;

    @BindView(R.id.iv_newer_tips_page)
    ImageView       ivNewerTipsPage;

    @BindView(R.id.iv_newer_tips_task)
    ImageView       ivNewerTipsTask;

    // view
    LiveVoiceActivity mActivity;

    LiveVoicePresenter mPresenter;

    // 显示专辑照片状态
    boolean hasShowAlbumPhoto   = false;
    /**
     * hasShowAlbumPhoto records whether the layout is in photo mode: photo visible, background
     * avatar hidden, lighter mask and short comment area. showingAlbumPhoto is the URL on display,
     * or null when there is none.
     */
    String showingAlbumPhoto    = null;

    /**
     * Read once from the activity in the constructor. It drives the membership checks, the follow
     * and disconnect rules for co-host slots, and the new-post markers.
     */
    private long            localUid     = 0;

    // 成员页面
    private MemberViewHolder mMemberViewHolder;
    /**
     * Copies of member page views, set in initViews.
     */
    SwipeRefreshLayout      srlPostListRefresh;
    RecyclerView            rvPostList;
    LiveVoicePostListAdapter	mPostListAdapter;
    Button btnPostPublish;

    /**
     * Pending timer that hides the tip currently shown. Each new tip cancels it and replaces it.
     */
    private Subscription      scripSystemTips        = null;
    /**
     * Queue of pending system and join tips. The manager is given this holder when it is built in
     * the constructor.
     */
    private LiveVoiceSystemTipManager systemTipManager;

    // 滑动到左面或者右面的提示
    Subscription           mPageTipsScript      = null;

    /**
     * Stores the activity and presenter and reads localUid once. No view is touched here, so
     * initViews has to follow before any other method is used.
     */
    public LiveVoiceViewHolder(LiveVoiceActivity activity, LiveVoicePresenter presenter) {
        this.systemTipManager = new LiveVoiceSystemTipManager(this);
        mActivity       = activity;
        mPresenter      = presenter;
        localUid        = activity.localUid;
    }

    public void initViews() {
        // The layout must be set before bind, because bind looks up the BindView ids in the
        // activity's content.
        mActivity.setContentView(R.layout.activity_live_voice);
        // Keeps the screen on while this window is visible.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        ButterKnife.bind(this, mActivity);
        // Lets the content lay out behind the system bars. The STABLE flag keeps the insets the
        // same when those bars are shown or hidden.
        vgMain.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        LayoutInflater inflater = mActivity.getLayoutInflater();

        // Each page is inflated without a parent and added to mPageViewList before its holder
        // binds it, so the order of these three blocks sets the page order.
        ViewGroup actListPageView = (ViewGroup) inflater.inflate(R.layout.view_live_voice_page_act, null);
        mPageViewList.add(actListPageView);
        mActViewHolder = new ActViewHolder(actListPageView);

        ViewGroup mainPageView = (ViewGroup) inflater.inflate(R.layout.view_live_voice_page_main, null);
        mPageViewList.add(mainPageView);
        mMainViewHolder = new MainViewHolder(mainPageView);

        ViewGroup memberPageView = (ViewGroup) inflater.inflate(R.layout.view_live_voice_page_member, null);
        mPageViewList.add(memberPageView);
        mMemberViewHolder = new MemberViewHolder(memberPageView);

        mPageAdapter = new ViewPagerAdapter<>(mPageViewList);
        vpLiveContent.setAdapter(mPageAdapter);
        // Opens on the main stage, index 1, with the activity list to the left and the members
        // page to the right.
        vpLiveContent.setCurrentItem(1);

        // init view holder
        this.rvActList = mActViewHolder.rvActList;
        this.mActTmplListAdapter = mActViewHolder.actTmplListAdapter;

        vgTopContainer = mMainViewHolder.vgTopContainer;
        vgHeadContainer = mMainViewHolder.vgHeadContainer;
        ivHostAvatar = mMainViewHolder.ivHostAvatar;
        viewPostNew = mMainViewHolder.viewPostNew;
        cvbHostVolume = mMainViewHolder.cvbHostVolume;
        ivMicClosed = mMainViewHolder.ivMicClosed;
        tvHostName = mMainViewHolder.tvHostName;
        btnHostFollow = mMainViewHolder.btnHostFollow;
        // This is the same list object as the main holder's slot list, so a slot changed through
        // either reference is seen by both.
        this.deputyViewHolderList = mMainViewHolder.deputyViewHolders;

        tvIncome = mMainViewHolder.tvIncome;
        rvAudienceList = mMainViewHolder.rvAudienceList;
        tvAudienceCount = mMainViewHolder.tvAudienceCount;

        vgCpTaskContainer = mMainViewHolder.vgCpTaskContainer;
        tvTaskTitle = mMainViewHolder.tvTaskTitle;

        vgCommentWrap = mMainViewHolder.vgCommentWrap;

        vgSystemTipsWrap = mMainViewHolder.vgSystemTipsWrap;
        tvSystemTips = mMainViewHolder.tvSystemTips;

        ivCommentExpand = mMainViewHolder.ivCommentExpand;
        rvCommentList = mMainViewHolder.rvCommentList;
        tvStartLive = mMainViewHolder.tvStartLive;

        // 用户滑动之后的左右箭头
        ivLeftPageTips = mMainViewHolder.ivLeftPageTips;
        ivRightPageTips = mMainViewHolder.ivRightPageTips;

        // 成员
        ivMemberAdmin = mMemberViewHolder.ivMemberAdmin;
        rvMemberList = mMemberViewHolder.rvMemberList;
        tvMemberRoomTitle = mMemberViewHolder.tvMemberRoomTitle;
        tvRoomNotice = mMemberViewHolder.tvRoomNotice;

        // 动态列表
        srlPostListRefresh = mMemberViewHolder.srlPostListRefresh;
        rvPostList = mMemberViewHolder.rvPostList;
        this.mPostListAdapter = mMemberViewHolder.postListAdapter;

        // 发布动态
        btnPostPublish = mMemberViewHolder.btnPostPublish;

        // Tapping the expand icon passes 0, which toggles the comment area between weights 80 and
        // 2.
        ivCommentExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeCommentWrap(0);
            }
        });
    }

    /**
     * Prepares the room-only state, where no broadcast is running. It hides the host header, shows
     * the room-only menu and the member-only buttons, and then fills the room id, titles and
     * background. With no recent live, the title is the default string built from the owner's
     * nickname (cleared when that is empty) and the background is the room cover. Otherwise both
     * come from the recent live. Passing 0 to the arrow check skips the activity part, so only new
     * posts can show an arrow here.
     */
    public void initRoomView() {
        vgTopContainer.setVisibility(View.GONE);
        setBottomMenuForRoomOnly();
        checkAndShowStartLiveFunc();
        checkAndShowPostPublishFunc();

        RoomEntity roomInfo = mPresenter.getRoomOnlyInfo();
        if (roomInfo != null) {
            tvRoomId.setText(String.valueOf(roomInfo.id));
            updateRoomInfo();

            LiveEntity liveEntity = roomInfo.recentlyLive;
            if (liveEntity == null) {
                if (StringUtils.isNotEmpty(roomInfo.nickName)) {
                    tvTitle.setText(mActivity.getString(R.string.live_title_default, roomInfo.nickName));
                } else {
                    tvTitle.setText("");
                }

                ImageViewUtils.displayImg(roomInfo.coverUrl, ivBgAvatar);
            } else {
                showLiveTitle(liveEntity.title);
                ImageViewUtils.displayImg(liveEntity.coverUrl, ivBgAvatar);
            }
        } else {
            Logger.d2(LOG_TAG, "[initRoomView] room info is null!");
        }

        showNewerTips(false);
        checkAndShowPageMoveTips(0);
    }

    /**
     * An empty title leaves the current text in place, so an update without a title keeps the old
     * one. Otherwise LiveUtil adds topic-tag markup and the result is rendered as HTML.
     */
    private void showLiveTitle(String title) {
        if (StringUtils.isEmpty(title)) {
            return;
        }

        tvTitle.setText(Html.fromHtml(LiveUtil.getTitleWithTopicTag(title)));
    }

    /**
     * Puts the room title into both the header and the member page. The notice is wrapped in the
     * live_room_notice string and rendered as HTML; when it is empty the notice view is hidden.
     * Nothing changes when the presenter has no room info.
     */
    public void updateRoomInfo() {
        RoomEntity roomInfo = mPresenter.getRoomOnlyInfo();
        if (roomInfo != null) {
            tvRoomTitle.setText(StringUtils.ensureNotEmpty(roomInfo.title));
            tvMemberRoomTitle.setText(StringUtils.ensureNotEmpty(roomInfo.title));
            if (StringUtils.isNotEmpty(roomInfo.notice)) {
                tvRoomNotice.setVisibility(View.VISIBLE);
                Spanned roomNotice = Html.fromHtml(mActivity.getString(R.string.live_room_notice, StringUtils.ensureNotEmpty(roomInfo.notice)));
                tvRoomNotice.setText(roomNotice);
            } else {
                tvRoomNotice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Puts the screen into its not-broadcasting state. It shows the not-started text, leaves photo
     * mode (restoring the tall comment area) and re-checks the member-only buttons.
     */
    public void prepareRoomOnlyView() {
        tvTime.setText(mActivity.getString(R.string.live_tips_not_start_broadcase_yet));
        hideAlbumPhoto();
        checkAndShowStartLiveFunc();
        checkAndShowPostPublishFunc();
    }

    /**
     * Only room members see the start-live button. The check is repeated from the presenter on
     * each call, so a membership change shows up on the next call.
     */
    public void checkAndShowStartLiveFunc() {
        if (this.mPresenter.containRoomMember(localUid)) {
            tvStartLive.setVisibility(View.VISIBLE);
        } else {
            tvStartLive.setVisibility(View.GONE);
        }
    }

    /**
     * Same membership rule as the start-live button, applied to the publish button on the members
     * page.
     */
    public void checkAndShowPostPublishFunc() {
        if (this.mPresenter.containRoomMember(localUid)) {
            btnPostPublish.setVisibility(View.VISIBLE);
        } else {
            btnPostPublish.setVisibility(View.GONE);
        }
    }

    /**
     * The new post goes to the top of the members page list.
     */
    public void addPost(PostEntity postEntity) {
        mMemberViewHolder.insertPost(postEntity);
    }

    public void deletePost(long postId) {
        mMemberViewHolder.removePost(postId);
    }

    /**
     * Fills the screen for a running live from presenter.getLiveInfo(); nothing changes when that
     * is null. It sets the header, co-host slots, title, audience count, album photo, lock, income
     * and the bottom menu for the local user's role. At the end it hides the start-live button.
     */
    public void prepareLiveView() {
        LiveEntity liveEntity = mPresenter.getLiveInfo();
        if (liveEntity == null) {
            return;
        }

        vgTopContainer.setVisibility(View.VISIBLE);
        // bg avatar
        ImageViewUtils.displayImg(liveEntity.coverUrl, ivBgAvatar);

        // 头像
        ivHostAvatar.setAvatarUrl300(liveEntity.avatarUrl, R.drawable.default_avatar);
        tvHostName.setText(liveEntity.nickName);

        // 设置有新动态的标记
        this.viewPostNew.setVisibility(UserUtils.hasNewPostForRedPoint(this.localUid, liveEntity.uid, liveEntity.hostRecentlyPostId) ? View.VISIBLE : View.GONE);

        // 主持人状态
        if (mPresenter.isHost()) {
            btnHostFollow.setVisibility(View.INVISIBLE);
            updateMicStatus(mPresenter.getHostUid(), true);
            updateMenuMicControl(true);
        } else {
            btnHostFollow.setVisibility(View.VISIBLE);
            // hostMicStatus 1 means open; any other value shows the closed-mic icon.
            ivMicClosed.setVisibility(liveEntity.hostMicStatus == 1 ? View.GONE : View.VISIBLE);
        }

        // 设置嘉宾的信息
        prepareDeputyHostView();

        // 标题
        if (StringUtils.isNotEmpty(liveEntity.title)) {
            showLiveTitle(liveEntity.title);
        } else {
            // Used only when the live has no title. showLiveTitle would otherwise leave the
            // previous text.
            tvTitle.setText("尬聊一下~~~~~");
        }

        // The count is followed by the suffix character, for example 35 becomes "35人".
        tvAudienceCount.setText(liveEntity.audienceCount + "人");
        if (StringUtils.isNotEmpty(liveEntity.imgUrl)) {
            showAlbumPhoto(liveEntity.imgUrl);
        }

        // 加密房间
        if (liveEntity.encrypt) {
            ivLock.setVisibility(View.VISIBLE);
        } else {
            ivLock.setVisibility(View.GONE);
        }
        // Runs after ivLock changes, so the lock's frame follows its new state.
        showControlWords();

        // The presenter's roomInfo may be null here, and the income then shows as 0.
        long income = mPresenter.roomInfo != null ? mPresenter.roomInfo.hostIncome : 0;
        tvIncome.setText(String.valueOf(income));

        // Only the host flag is checked here, so a co-host gets the audience menu.
        // setBottomMenuForDeputyHost is a separate call.
        if (mPresenter.isHost()) {
            setBottomMenuForHost();
        } else {
            setBottomMenuForAudience();
        }

        // 已经开始直播，去掉开始直播按钮
        tvStartLive.setVisibility(View.GONE);
    }

    /**
     * Each control's word sits with it in one frame: the frame shows while the control does.
     */
    private void showControlWords() {
        // Every listed control's parent must be a View. The parent takes the control's current
        // visibility, so this must be called after changing any of these controls, or the frame
        // keeps its old state. For example, when ivGift becomes GONE its frame becomes GONE too.
        for (View control : new View[]{ivVolumeControl, ivMicControl, ivMusic, ivGift, ivAlbum, ivLock, ivPhotoClose,
                ivCommentExpand, ivLeftPageTips, ivRightPageTips}) {
            ((View) control.getParent()).setVisibility(control.getVisibility());
        }
    }

    /**
     * Room-only menu: the plain comment box with every control hidden, including connect.
     */
    public void setBottomMenuForRoomOnly() {
        vgCommentHost.setVisibility(View.GONE);
        rlComment.setVisibility(View.VISIBLE);

        ivVolumeControl.setVisibility(View.GONE);
        ivMicControl.setVisibility(View.GONE);
        vgConnect.setVisibility(View.GONE);
        ivMusic.setVisibility(View.GONE);
        ivGift.setVisibility(View.GONE);
        ivAlbum.setVisibility(View.GONE);
        showControlWords();
    }

    /**
     * Host menu: the host comment strip with volume, mic, connect, music and album controls, and
     * no gift button.
     */
    public void setBottomMenuForHost() {
        vgCommentHost.setVisibility(View.VISIBLE);
        rlComment.setVisibility(View.GONE);

        ivVolumeControl.setVisibility(View.VISIBLE);
        ivMicControl.setVisibility(View.VISIBLE);
        vgConnect.setVisibility(View.VISIBLE);
        ivMusic.setVisibility(View.VISIBLE);
        ivGift.setVisibility(View.GONE);
        ivAlbum.setVisibility(View.VISIBLE);
        showControlWords();
    }

    /**
     * Audience menu: the plain comment box with only connect and gift.
     */
    public void setBottomMenuForAudience() {
        vgCommentHost.setVisibility(View.GONE);
        rlComment.setVisibility(View.VISIBLE);

        ivVolumeControl.setVisibility(View.GONE);
        ivMicControl.setVisibility(View.GONE);
        vgConnect.setVisibility(View.VISIBLE);
        ivMusic.setVisibility(View.GONE);
        ivGift.setVisibility(View.VISIBLE);
        ivAlbum.setVisibility(View.GONE);
        showControlWords();
    }

    /**
     * Co-host menu: the audience menu plus the volume and mic controls.
     */
    public void setBottomMenuForDeputyHost() {
        vgCommentHost.setVisibility(View.GONE);
        rlComment.setVisibility(View.VISIBLE);

        ivVolumeControl.setVisibility(View.VISIBLE);
        ivMicControl.setVisibility(View.VISIBLE);
        vgConnect.setVisibility(View.VISIBLE);
        ivMusic.setVisibility(View.GONE);
        ivGift.setVisibility(View.VISIBLE);
        ivAlbum.setVisibility(View.GONE);
        showControlWords();
    }

    /**
     * Either being the room owner or being a room member shows the admin icon. Both branches give
     * VISIBLE, and anyone else gets GONE.
     */
    public void checkShowMemberAdminFunc() {
        boolean isOwner = (localUid == mPresenter.getRoomOwnerUid());
        if (isOwner) {
            ivMemberAdmin.setVisibility(View.VISIBLE);
        } else if (mPresenter.containRoomMember(localUid)) {
            ivMemberAdmin.setVisibility(View.VISIBLE);
        } else {
            ivMemberAdmin.setVisibility(View.GONE);
        }
    }

    public void prepareDeputyHostView() {
        refreshDeputyHostView();
    }

    /**
     * The live part updates the title (kept when empty) and the cover. The room part does not read
     * msg.room: it re-reads the room from the presenter, which must therefore already hold the
     * update.
     */
    public void refreshByLiveUpdateMsg(LiveUpdateMsg msg) {
        if (msg == null) return;
        if (msg.live != null) {
            showLiveTitle(msg.live.title);
            ImageViewUtils.displayImg(msg.live.coverUrl, ivBgAvatar);
        }

        if (msg.room != null) {
            updateRoomInfo();
        }
    }

    /**
     * Redraws the host header after the host changes, reading presenter.roomInfo.live. It resets
     * the avatar, name, post marker and mic icon, shows follow or album-close controls for the
     * local user's new role, reloads a changed photo and the income, and rebinds the co-host
     * slots. When the local user is now the host, every occupied slot gets a disconnect button and
     * the menu switches to the host layout.
     */
    public void refreshForTransferHost() {
        LiveVoiceRoomInfoVO roomInfo = mPresenter.roomInfo;
        LiveEntity live = roomInfo.live;

        // 头像
        ivHostAvatar.setAvatarUrl300(live.avatarUrl, R.drawable.default_avatar);
        tvHostName.setText(live.nickName);

        // 有新动态的标记
        this.viewPostNew.setVisibility(
                UserUtils.hasNewPostForRedPoint(this.localUid, roomInfo.live.uid,
                        roomInfo.live.hostRecentlyPostId) ? View.VISIBLE : View.GONE);
        ivMicClosed.setVisibility(live.hostMicStatus == 1 ? View.GONE : View.VISIBLE);

        if (mPresenter.isHost()) {
            btnHostFollow.setVisibility(View.INVISIBLE);

            // showAlbumPhoto below returns early for an unchanged URL, so a new host's close
            // button for a photo already on display is set here directly.
            if (StringUtils.isNotEmpty(showingAlbumPhoto)) {
                ivPhotoClose.setVisibility(View.VISIBLE);
                showControlWords();
            }
        } else {
            btnHostFollow.setVisibility(View.VISIBLE);
        }

        if (StringUtils.isNotEmpty(live.imgUrl)) {
            showAlbumPhoto(live.imgUrl);
        }

        tvIncome.setText(String.valueOf(roomInfo.hostIncome));

        refreshDeputyHostView();
        if (mPresenter.isHost()) {
            showAllDeputyHostDisconnect();
            // 底部menu重新配置
            setBottomMenuForHost();
        }
    }

    /**
     * Enters photo mode on the first photo and only swaps the image on later ones. Empty URLs and
     * the URL already on display are ignored, so a repeated call does not reload. The expand icon
     * always appears, and the host also gets the close button.
     */
    public void showAlbumPhoto(String thumbUrl) {
        if (StringUtils.isEmpty(thumbUrl)) return;
        if (this.showingAlbumPhoto != null && this.showingAlbumPhoto.equals(thumbUrl)) return;

        // Only the first photo switches the layout: short comment area, photo visible, background
        // avatar hidden and a lighter mask.
        if (!hasShowAlbumPhoto) {
            changeCommentWrap(COMMENT_WRAP_WEIGHT_SHORT);
            ivAlbumPhoto.setVisibility(View.VISIBLE);
            ivBgAvatar.setVisibility(View.GONE);
            viewMask.setBackgroundResource(R.color.black20);
            hasShowAlbumPhoto = true;
        }
        this.showingAlbumPhoto = thumbUrl;

        ivCommentExpand.setVisibility(View.VISIBLE);
        if (mPresenter.isHost()) {
            ivPhotoClose.setVisibility(View.VISIBLE);
        }
        showControlWords();

        final String url = thumbUrl;
        // The match ignores case and may fall anywhere in the URL, for example "x.GIF?s=1".
        // Locale.ROOT keeps the lowercasing independent of the device language.
        if (thumbUrl.toLowerCase(java.util.Locale.ROOT).contains(".gif")) {
            String gifThumbUrl = ImageViewUtils.getGiftFirstFrame(thumbUrl);
            // The static first frame is shown first, and the animated GIF is loaded through Glide
            // only after it completes. If that first frame fails to load, the animated load is
            // never attempted.
            ImageViewUtils.displayImg(gifThumbUrl, ivAlbumPhoto, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    try {
                        GlideUtils.loadGifImage(mActivity, ivAlbumPhoto, url);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {
                }
            });


        } else {
            ImageViewUtils.displayImg(thumbUrl, ivAlbumPhoto);
        }
    }

    /**
     * Leaves photo mode if it is active: tall comment area, background avatar back and darker
     * mask. In every case it clears the stored URL and hides the expand and close icons.
     */
    public void hideAlbumPhoto() {
        if (hasShowAlbumPhoto) {
            changeCommentWrap(COMMENT_WRAP_WEIGHT_HIGH);
            ivAlbumPhoto.setVisibility(View.GONE);
            ivBgAvatar.setVisibility(View.VISIBLE);
            viewMask.setBackgroundResource(R.color.black80);
            hasShowAlbumPhoto = false;
        }

        this.showingAlbumPhoto = null;
        ivCommentExpand.setVisibility(View.GONE);
        ivPhotoClose.setVisibility(View.GONE);
        showControlWords();
    }

    /**
     * A positive weight is applied as given. Zero or a negative value toggles instead: weight 80
     * or more becomes 2, and anything else becomes 80, so 2 becomes 80 and 50 becomes 80.
     * setLayoutParams is called again so the layout is redone with the new weight.
     */
    public void changeCommentWrap(int targetWeight) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vgCommentWrap.getLayoutParams();
        if (targetWeight > 0) {
            params.weight = targetWeight;
        } else {
            if (params.weight >= COMMENT_WRAP_WEIGHT_HIGH) {
                params.weight = COMMENT_WRAP_WEIGHT_SHORT;
            } else {
                params.weight = COMMENT_WRAP_WEIGHT_HIGH;
            }
        }

        vgCommentWrap.setLayoutParams(params);
    }

    /**
     * Linear search over the slots that returns the first match, or null when the uid has no seat.
     * A uid of 0 matches the first empty slot, because clear sets deputyUid to 0.
     */
    private DeputyViewHolder findDeputyHostView(long deputyUid) {
        DeputyViewHolder result = null;
        for (DeputyViewHolder holder : deputyViewHolderList) {
            if (holder.deputyUid == deputyUid) {
                result = holder;
                break;
            }
        }

        return result;
    }

    /**
     * Slot i shows the i-th co-host from the presenter, and every slot past the list's end is
     * cleared. For example, with 2 co-hosts, slots 0 and 1 are bound and slot 2 is cleared. A null
     * list clears all three, and co-hosts beyond the third are not shown.
     */
    public void refreshDeputyHostView() {
        List<LiveDeputyEntity> deputyHosts = mPresenter.getDeputyHostList();
        for (int i = 0; i < DEPUTY_COUNT_MAX; i++) {
            if (deputyHosts != null && i < deputyHosts.size()) {
                DeputyViewHolder holder = deputyViewHolderList.get(i);
                LiveDeputyEntity deputyEntity = deputyHosts.get(i);
                holder.bindEntity(deputyEntity);
            } else {
                deputyViewHolderList.get(i).clear();
            }
        }
    }

    /**
     * Empty slots have deputyUid 0 and are skipped, so only seated co-hosts get a disconnect
     * button.
     */
    private void showAllDeputyHostDisconnect() {
        for (DeputyViewHolder holder : deputyViewHolderList) {
            if (holder.deputyUid > 0) {
                holder.setDisconnectAllowed(true);
            }
        }
    }

    public void hideAllDeputyHostDisconnect() {
        for (DeputyViewHolder holder : deputyViewHolderList) {
            if (holder.deputyUid > 0) {
                holder.setDisconnectAllowed(false);
            }
        }
    }

    public void updateMenuMicControl(boolean isMicOpen) {
        if (isMicOpen) {
            ivMicControl.setImageResource(R.drawable.live_mic_open);
        } else {
            ivMicControl.setImageResource(R.drawable.live_mic_close);
        }
    }

    /**
     * The host uid updates the header icon, and any other uid updates its slot. The state is also
     * written back as 1 or 0 to the live or co-host entity, so a later rebind shows the same icon.
     * A uid with no seat is ignored.
     */
    public void updateMicStatus(long uid, boolean isMicOpen) {
        long hostUid = mPresenter.getHostUid();
        if (uid == hostUid) {
            ivMicClosed.setVisibility(isMicOpen ? View.GONE : View.VISIBLE);
            LiveEntity live = mPresenter.getLiveInfo();
            if (live != null) {
                live.hostMicStatus = isMicOpen ? 1 : 0;
            }
        } else {
            DeputyViewHolder deputyHolder = findDeputyHostView(uid);
            if (deputyHolder != null) {
                deputyHolder.ivMicClosed.setVisibility(isMicOpen ? View.GONE : View.VISIBLE);
                if (deputyHolder.deputyEntity != null) {
                    deputyHolder.deputyEntity.micStatus = isMicOpen ? 1 : 0;
                }
            }
        }
    }

    public void updateHostIncome() {
        LiveVoiceRoomInfoVO roomInfo = mPresenter.roomInfo;
        if (roomInfo != null) {
            tvIncome.setText(String.valueOf(roomInfo.hostIncome));
        }
    }

    /**
     * Only the count text changes, using the same suffix as in prepareLiveView. Nothing updates
     * when there is no live.
     */
    public void updateAudienceCount() {
        LiveVoiceRoomInfoVO roomInfo = mPresenter.roomInfo;
        if (roomInfo.live != null) {
            tvAudienceCount.setText(roomInfo.live.audienceCount + "人");
        }
    }

    /**
     * Shows the container and the number of days since the room's createTime, as computed by
     * TimeUtils, inside the live_cp_tips_start_days string.
     */
    public void setUiForRoomCp(RoomEntity roomEntity) {
        this.vgRoomCpContainer.setVisibility(View.VISIBLE);

        int startDays = TimeUtils.calStartDays(roomEntity.createTime);
        tvRoomCp.setText(mActivity.getString(R.string.live_cp_tips_start_days, startDays));
    }

    /**
     * Displays one tip and schedules its removal. Text takes priority over a join message. Plain
     * text stays 4000 ms; a join lasts 4000 or 5000 ms depending on its kind. A tip with neither
     * shows nothing new but still waits the 5000 ms default. On timeout the tip text and
     * background are cleared, the join banner is hidden, and callback receives the same tip.
     */
    public void showSystemTips(final LiveVoiceSystemTipManager.SystemTip st,
                               final Action1<LiveVoiceSystemTipManager.SystemTip> callback) {
        int delayMs = 5000;
        if (StringUtils.isNotEmpty(st.text)) {
            Logger.d(LOG_TAG, "join show content=" + st.text);
            delayMs = showSimpleSystemTip(st.text);
        } else if (st.msg != null) {
            Logger.d(LOG_TAG, "join show nickName=" + st.msg.nickName);
            delayMs = showNewAudienceJoin(st.msg);
        }

        // Cancelling the previous timer stops it from hiding the tip now being shown. That
        // previous timer's callback then never runs.
        if (this.scripSystemTips != null) {
            this.scripSystemTips.unsubscribe();
        }

        // The timer fires on a new thread, and observeOn moves delivery to the main thread because
        // the views are changed there.
        this.scripSystemTips = Observable.timer(delayMs, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.newThread())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber() {
                    @Override
                    public void onNext(Object t) {
                        // The timer emits a Long, which is passed on unchanged.
                        onTipTimeout((Long) t);
                    }

                    public void onTipTimeout(Long number) {
                        tvSystemTips.setVisibility(View.INVISIBLE);
                        vgSystemTipsWrap.setBackgroundResource(R.color.transparent);
                        mMainViewHolder.vgJoin.setVisibility(View.GONE);
                        callback.call(st);
                    }
                });
    }

    /**
     * Queues the join message in the tip manager instead of displaying it directly.
     */
    public void showSystemTips(LiveNewAudienceMsg msg) {
        Logger.d(LOG_TAG, "join add nickName=" + msg.nickName);
        this.systemTipManager.addSystemTip(msg);
    }

    /**
     * Queues plain text in the tip manager.
     */
    public void showSystemTips(String tips) {
        Logger.d(LOG_TAG, "join add content=" + tips);
        this.systemTipManager.addSystemTip(tips);
    }

    /**
     * Plain tip: rounded tip background, 10dp left padding and the system tip color. The returned
     * 4000 is the display time in milliseconds used by showSystemTips.
     */
    private int showSimpleSystemTip(String nickName) {
        vgSystemTipsWrap.setBackgroundResource(R.drawable.live_bg_tips);
        vgSystemTipsWrap.setPadding((int) ViewUtil.convertDpToPixel(10, mActivity), 0, 0, 0);
        tvSystemTips.setVisibility(View.VISIBLE);
        tvSystemTips.setText(StringUtils.ensureNotEmpty(nickName));
        tvSystemTips.setTextColor(mActivity.getResources().getColor(R.color.live_system_tips));

        return 4000;
    }

    /**
     * Chooses the join style in priority order: VIP drawable, then the in-use join animation item,
     * then the level-12 drawable, then the plain tip. For example, a VIP who also owns the
     * animation item gets the VIP style. A level-15 user with the item gets the animation.
     */
    private int showNewAudienceJoin(LiveNewAudienceMsg msg) {
        // 显示提示
        String nickName = mActivity.getString(R.string.live_tips_enter_room, msg.nickName);
        boolean isVip = UserUtils.isSingleVip(msg.relativeIdentity);
        // Level 12 and above counts, so 12 qualifies and 11 does not.
        boolean isLevel12 = msg.level >= 12;
        // Picks the in-use item keyed "joinRoomAnimation" from the joiner's items. null means none
        // is in use.
        MpItemEntity joinRoomMpItem = MpUtil.getInUseMpItem(msg.inUseMpItems, "joinRoomAnimation");

        // 判断逻辑
        if (isVip) {
            return showSimpleSystemTipsAnimate(nickName, R.drawable.live_join_tips_single_vip);
        } else if (joinRoomMpItem != null) {
            FrameAnimateResource frameAnimateResource = ResourceManager.getInstance().getFrameAnimateResource(joinRoomMpItem.relatedResourceId);
            List<String> imagePathList = ResourceUtil.getFrameAnimateImagePathList(frameAnimateResource);
            // With no frame images the animation cannot play, so the plain tip is used.
            if (imagePathList.isEmpty()) {
                return showSimpleSystemTip(nickName);
            }

            try {
                // The first frame's size sets the banner's aspect ratio. A null bitmap keeps 1 by
                // 1, which makes the banner square at screen width.
                Bitmap bitmap = ImageViewUtils.getImageDrawable(imagePathList.get(0)).getBitmap();
                int bitmapWidth = 1;
                int bitmapHeight = 1;
                if (bitmap != null) {
                    bitmapWidth = bitmap.getWidth();
                    bitmapHeight = bitmap.getHeight();
                }

                ViewGroup vgJoin = mMainViewHolder.vgJoin;
                vgJoin.setVisibility(View.VISIBLE);
                vgSystemTipsWrap.setVisibility(View.VISIBLE);
                DisplayMetrics dm = new DisplayMetrics();
                mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                float screenWidth =  dm.widthPixels;

                // Vertical position of the tip row within its grandparent: the row's own top plus
                // its parent's top.
                int originY = vgSystemTipsWrap.getTop();
                View parentView = (View) vgSystemTipsWrap.getParent();
                originY += parentView.getTop();
                int vgSysHeight = vgSystemTipsWrap.getLayoutParams().height;

                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) vgJoin.getLayoutParams();
                layoutParams.width = (int) screenWidth;
                // Example: a 750x150 frame on a 1080-wide screen gives height 216. With a
                // 100-pixel tip row at originY 400, the top margin is 400 + (100 - 216) / 2 = 342,
                // which centres the banner on the tip row.
                layoutParams.height = (int) (bitmapHeight * 1.0 / bitmapWidth * screenWidth);
                layoutParams.topMargin = originY + (vgSysHeight - layoutParams.height) / 2;
                vgJoin.setLayoutParams(layoutParams);

                mMainViewHolder.tvJoinNickName.setText(StringUtils.ensureNotEmpty(nickName));
                // An empty color string falls back to white.
                String textColor = StringUtils.toColorHex(frameAnimateResource.textColor);
                if (StringUtils.isEmpty(textColor)) {
                    textColor = "#FFFFFF";
                }
                mMainViewHolder.tvJoinNickName.setTextColor(Color.parseColor(textColor));
                // Frame interval is the total duration divided by the frame count; for example,
                // 2000 over 20 frames gives 100 per frame.
                new FrameImageController(mActivity, mMainViewHolder.imageViewJoin, imagePathList, frameAnimateResource.duration / frameAnimateResource.frameCount).start();
                // Slides the banner from just off the right edge (x = screen width) to 0 over 2
                // seconds. The returned 5000 ms leaves it about 3 seconds after it arrives.
                ObjectAnimator anim = ObjectAnimator.ofFloat(vgJoin, "x", screenWidth, 0f);
                anim.setDuration(2000);
                anim.start();

                return 5000;
            } catch (Exception ex) {
                return showSimpleSystemTip(nickName);
            }
        } else if (isLevel12) {
            return showSimpleSystemTipsAnimate(nickName, R.drawable.live_join_tips_level12);
        } else {
            return showSimpleSystemTip(nickName);
        }
    }

    /**
     * Styled tip using the given background drawable, 60dp left padding and white text. It slides
     * in from the right over 2 seconds and is shown for 5000 ms.
     */
    private int showSimpleSystemTipsAnimate(String nickName, int resId) {
        vgSystemTipsWrap.setBackgroundResource(resId);
        Float width = ViewUtil.convertDpToPixel(60, mActivity);
        vgSystemTipsWrap.setPadding(width.intValue(), 0, 0, 0);
        tvSystemTips.setVisibility(View.VISIBLE);
        tvSystemTips.setText(StringUtils.ensureNotEmpty(nickName));
        tvSystemTips.setTextColor(mActivity.getResources().getColor(R.color.white));

        DisplayMetrics dm = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float screenWidth =  dm.widthPixels;
        ObjectAnimator anim = ObjectAnimator.ofFloat(vgSystemTipsWrap, "x", screenWidth, 0f);
        anim.setDuration(2000);
        anim.start();

        return 5000;
    }

    // 0~255,改成0~100
    public void showHostVoiceColumn(int volume) {
        // Worked values: 155 becomes 127, then 127 * 100 / 255 = 49. 20 becomes -8, clamped to 0.
        // 300 becomes 272, clamped to 255, giving 100. Integer division rounds down.
        volume -= 28;
        volume = Math.max(0, volume);
        volume = Math.min(255, volume);
        volume = volume * 100 / 255;
        cvbHostVolume.toProgress(volume);
    }

    /**
     * Same volume mapping as the host's, applied to the co-host's slot. A uid with no seat is
     * ignored.
     */
    public void showDeputyVoiceColumn(long uid, int volume) {
        DeputyViewHolder holder = findDeputyHostView(uid);
        if (holder != null) {
            volume -= 28;
            volume = Math.max(0, volume);
            volume = Math.min(255, volume);
            volume = volume * 100 / 255;
            holder.cvbVolume.toProgress(volume);
        }
    }

    /**
     * For the host, the follow button becomes invisible once followed, keeping its space. A seated
     * co-host's button shows only while they are not followed, and never on the local user's own
     * slot. Unseated uids are ignored.
     */
    public void handleFollowStatus(long followUid, Boolean isFollow) {
        long hostUid = mPresenter.getHostUid();
        if (followUid == hostUid) {
            btnHostFollow.setVisibility(isFollow.booleanValue() ? View.INVISIBLE : View.VISIBLE);
        } else {
            DeputyViewHolder holder = findDeputyHostView(followUid);
            if (holder != null) {
                // 自己不显示关注按钮，其他嘉宾未关注时才显示
                if (followUid == localUid) {
                    holder.setFollowAllowed(false);
                } else {
                    holder.setFollowAllowed(!isFollow.booleanValue());
                }
            }
        }
    }

    // 显示或者隐藏底部菜单
    public void showOrHideBottomMenu(boolean show) {
        if (show) {
            vgBottomMenuContainer.setVisibility(View.VISIBLE);
        } else {
            vgBottomMenuContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Only blanks the time text; no timer object is touched here.
     */
    public void clearTimer() {
        tvTime.setText("");
    }

    public void checkAndStopPlayPostAudio() {
        this.mPostListAdapter.checkAndStopPlayAudio();
    }

    /**
     * Each first-time tip shows at most once, guarded by a stored preference flag that is set when
     * it appears. If the page tip was never shown, it appears, together with the task tip when
     * isCheckRoomCp is set and that tip is also new. If the page tip was already seen, only the
     * task tip can appear, under the same condition.
     */
    public void showNewerTips(boolean isCheckRoomCp) {
        boolean hasShowPageTips = PrefUtil.getBoolean("newer_tips_room_page", false);
        boolean hasShowTaskTips = PrefUtil.getBoolean("newer_tips_room_task", false);

        if (!hasShowPageTips) {
            // 新手引导
            vgNewerTipsContainer.setVisibility(View.VISIBLE);
            ivNewerTipsPage.setVisibility(View.VISIBLE);
            PrefUtil.setBoolean("newer_tips_room_page", true);

            if (isCheckRoomCp && !hasShowTaskTips) {
                ivNewerTipsTask.setVisibility(View.VISIBLE);
                PrefUtil.setBoolean("newer_tips_room_task", true);
            }
        } else if (isCheckRoomCp && !hasShowTaskTips) {
            // 只显示任务的新手引导
            vgNewerTipsContainer.setVisibility(View.VISIBLE);
            ivNewerTipsPage.setVisibility(View.GONE);
            ivNewerTipsTask.setVisibility(View.VISIBLE);
            PrefUtil.setBoolean("newer_tips_room_task", true);
        }
    }

    /**
     * Adds the task tip only while the tip overlay is already open.
     */
    public void showNewerTipsForTask() {
        if (vgNewerTipsContainer.getVisibility() == View.VISIBLE) {
            ivNewerTipsTask.setVisibility(View.VISIBLE);
        }
    }

    public void hideNewerTips() {
        vgNewerTipsContainer.setVisibility(View.GONE);
    }

    /**
     * Shows the right arrow when the room has a post newer than the stored one, and the left arrow
     * when recentlyActId is newer than the stored activity id. It updates the stored ids, saves
     * once, and hides both arrows 5 seconds later. For example, stored post id 10 and room post id
     * 12 shows the right arrow and stores 12. A null stored id, or recentlyActId of 0 or less,
     * skips the matching check.
     */
    public void checkAndShowPageMoveTips(long recentlyActId) {
        boolean hasNew = false;
        RoomInfo localRoomInfo = this.mPresenter.getLocalRoomInfo();
        RoomEntity roomInfo = this.mPresenter.getRoomOnlyInfo();

        if (roomInfo != null && localRoomInfo.getRecentlyPostId() != null && localRoomInfo.getRecentlyPostId() < roomInfo.recentlyPostId) {
            hasNew = true;
            localRoomInfo.setRecentlyPostId(roomInfo.recentlyPostId);

            ivRightPageTips.setVisibility(View.VISIBLE);
        }

        if (localRoomInfo.getRecentlyActId() != null && recentlyActId > 0 && localRoomInfo.getRecentlyActId() < recentlyActId) {
            hasNew = true;
            localRoomInfo.setRecentlyActId(recentlyActId);

            ivLeftPageTips.setVisibility(View.VISIBLE);
        }
        showControlWords();

        // Saving and the hide timer run only when something changed. A new timer replaces an older
        // one, so the 5 seconds count from the latest change.
        if (hasNew) {
            this.mPresenter.saveLocalRoomInfo();
            if (mPageTipsScript != null) {
                mPageTipsScript.unsubscribe();
            }

            mPageTipsScript = Observable.timer(5, TimeUnit.SECONDS, rx.schedulers.Schedulers.newThread())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            hidePageMoveTips();
                        }
                    });
        }
    }

    /**
     * Hides both arrows and, through showControlWords, their frames.
     */
    public void hidePageMoveTips() {
        ivLeftPageTips.setVisibility(View.GONE);
        ivRightPageTips.setVisibility(View.GONE);
        showControlWords();
    }

    // 主页面和成员页面中的view
    TextView tvIncome;
    /**
     * Copies of page-holder views, assigned in initViews and null before it.
     */
    RecyclerView rvAudienceList;
    TextView tvAudienceCount;

    ViewGroup vgTopContainer;
    ViewGroup vgHeadContainer;
    CircularWebImageView ivHostAvatar;
    View viewPostNew;
    CircleVolumeBar cvbHostVolume;
    ImageView ivMicClosed;
    TextView tvHostName;
    Button btnHostFollow;

    ViewGroup vgCpTaskContainer;
    TextView tvTaskTitle;
    ViewGroup vgCommentWrap;
    ViewGroup vgSystemTipsWrap;
    TextView tvSystemTips;
    ImageView ivCommentExpand;
    RecyclerView rvCommentList;
    TextView tvStartLive;
    ImageView ivLeftPageTips;
    ImageView ivRightPageTips;

    ImageView ivMemberAdmin;
    RecyclerView rvMemberList;
    TextView tvMemberRoomTitle;
    TextView tvRoomNotice;

    /**
     * The same list object as the main holder's slots. Index order equals the order the slots
     * appear in the header.
     */
    List<DeputyViewHolder> deputyViewHolderList;
    /**
     * Only the host of a live with an id above 0 gets image display enabled in the post list. The
     * full refresh redraws existing rows with the new setting.
     */
    public void checkIfEnableShowPostImage() {
        if (this.mPresenter.isHost() && this.mPresenter.getLiveId() > 0) {
            this.mPostListAdapter.enableShowImage(true);
        } else {
            this.mPostListAdapter.enableShowImage(false);
        }

        this.mPostListAdapter.notifyDataSetChanged();
    }
    
    // MemberViewHolder
    class MemberViewHolder {
        /**
         * Members page holder. It binds its views from the page root, sets up the post list with
         * load-more and pull-to-refresh, and owns postList, which the adapter displays.
         */
        ViewGroup rootView;

        @BindView(R.id.iv_member_admin)
        ImageView ivMemberAdmin;

        @BindView(R.id.rv_member_list)
        RecyclerView rvMemberList;

        @BindView(R.id.tv_member_room_title)
        TextView tvMemberRoomTitle;

        @BindView(R.id.tv_room_notice)
        TextView tvRoomNotice;

        // 动态
        @BindView(R.id.srl_post_list_refresh)
        SwipeRefreshLayout srlPostListRefresh;

        @BindView(R.id.rv_post_list)
        RecyclerView rvPostList;

        @BindView(R.id.btn_post_publish)
        Button btnPostPublish;

        private LiveVoicePostListAdapter postListAdapter;

        /**
         * The list given to the adapter. insertPost and removePost edit it directly and then
         * notify the adapter.
         */
        private List<PostEntity> postList = new ArrayList<>();

        /**
         * Shown by the adapter in place of rows while the post list is empty.
         */
        View emptyView;

        MemberViewHolder(ViewGroup view) {
            rootView = view;
            ButterKnife.bind(this, rootView);

            rvPostList.setLayoutManager(new LinearLayoutManager(mActivity));
            rvPostList.addItemDecoration(new LiveVoicePostListAdapter.SpaceItemDecoration(28));
            postListAdapter = new LiveVoicePostListAdapter(mActivity, postList);

            // empty view
            emptyView = mActivity.getLayoutInflater().inflate(R.layout.view_live_voice_page_member_post_list_empty
                    , null);
            postListAdapter.setEmptyView(emptyView);

            rvPostList.setAdapter(postListAdapter);
            // actionListener is a field initializer, which runs before this constructor body, so
            // it is already set here.
            postListAdapter.setActionListener(actionListener);
            postListAdapter.setEnableLoadMore(true);
            // Scrolling to the end fetches more posts with false. Pulling down to refresh fetches
            // with true. Both requests use the presenter's current room id.
            postListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mPresenter.executeGetRoomRelatedPosts(mPresenter.getRoomId(), false);
                }
            }, rvPostList);

            srlPostListRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mPresenter.executeGetRoomRelatedPosts(mPresenter.getRoomId(), true);
                }
            });
        }

        /**
         * Puts the post at index 0 and redraws the whole list.
         */
        public void insertPost(PostEntity post) {
            postList.add(0, post);
            postListAdapter.notifyDataSetChanged();
        }

        /**
         * Removes only the first post with a matching id. Whether or not one matched, an empty
         * list afterwards shows the publish button.
         */
        public void removePost(long postId) {
            Iterator<PostEntity> iterator = this.postList.iterator();
            while(iterator.hasNext()) {
                PostEntity post = iterator.next();
                if (post.postId == postId) {
                    iterator.remove();
                    postListAdapter.notifyDataSetChanged();
                    break;
                }
            }

            if (this.postList.size() == 0) {
                btnPostPublish.setVisibility(View.VISIBLE);
            }
        }

        LiveVoicePostListAdapter.ActionListener actionListener = new LiveVoicePostListAdapter.ActionListener() {
            @Override
            public void onClickImage(PostEntity post) {
                int type = post.type;
                // A locked post opens its detail page. When unlocked, type 1 plays video and type
                // 2 shows the photo; any other type does nothing.
                if (!post.unlocked) {
                    // 锁定的，点击帖子进入详情页面，再解锁
                    Navigator.getInstance().gotoPostDetailByPostId(mActivity, post.uid, post.postId);
                } else {
                    switch (type) {
                        case 1:
                            Navigator.getInstance().gotoVideoPlay(mActivity, post);
                            break;
                        case 2:
                            Navigator.getInstance().gotoViewSinglePhoto(mActivity, post.resourceUrl);
                            break;
                        default:
                            break;
                    }
                }
            }

            @Override
            public void onClickLike(long postId) {
                mPresenter.executePostLike(postId);
            }

            @Override
            public void doComment(PostEntity post) {
                Navigator.getInstance().gotoPostDetailByPostId(mActivity, post.uid, post.postId);
            }

            @Override
            public void doShowImage(PostEntity post) {
                // A null post or empty resource URL is ignored. Otherwise the image becomes the
                // activity's centre image and an event is reported.
                if (post != null && StringUtils.isNotEmpty(post.resourceUrl)) {
                    mActivity.liveSetCenterImage(post.resourceUrl);
                    ReportUtil.reportEvent(mActivity, "set_background_post");
                }
            }
        };
    }

    // MainViewHolder
    class MainViewHolder {
        /**
         * Main stage holder. It binds the page's views and then builds the co-host slots inside
         * the head container.
         */
        ViewGroup rootView;

        List<DeputyViewHolder> deputyViewHolders;

        // 主播
        @BindView(R.id.vg_top_container)
        ViewGroup vgTopContainer;

        @BindView(R.id.vg_head_container)
        ViewGroup vgHeadContainer;

        @BindView(R.id.iv_host_avatar)
        CircularWebImageView ivHostAvatar;

        @BindView(R.id.v_post_new)
        View viewPostNew;

        @BindView(R.id.cvb_host_volume)
        CircleVolumeBar cvbHostVolume;

        @BindView(R.id.iv_mic_closed)
        ImageView ivMicClosed;

        @BindView(R.id.tv_host_name)
        TextView tvHostName;

        @BindView(R.id.btn_host_follow)
        Button btnHostFollow;

        // 房间信息和贡献榜
        @BindView(R.id.vg_user_info_container)
        ViewGroup vgUserInfoContainer;

        @BindView(R.id.tv_income)
        TextView tvIncome;

        @BindView(R.id.rv_audience_list)
        RecyclerView rvAudienceList;

        @BindView(R.id.tv_audience_count)
        TextView tvAudienceCount;

        // CP 任务
        @BindView(R.id.vg_cp_task_container)
        ViewGroup vgCpTaskContainer;

        @BindView(R.id.tv_task_title)
        TextView tvTaskTitle;

        // 公聊
        @BindView(R.id.vg_comment_wrap)
        ViewGroup vgCommentWrap;

        // 系统信息
        @BindView(R.id.vg_system_tips_wrap)
        ViewGroup vgSystemTipsWrap;

        @BindView(R.id.iv_join)
        FrameImageView imageViewJoin;

        @BindView(R.id.tv_system_tips)
        TextView tvSystemTips;

        @BindView(R.id.iv_comment_expand)
        ImageView ivCommentExpand;

        @BindView(R.id.rv_comment_list)
        RecyclerView rvCommentList;

        @BindView(R.id.fl_join)
        ViewGroup vgJoin;

        @BindView(R.id.tv_join_nickname)
        TextView tvJoinNickName;

        @BindView(R.id.tv_start_live)
        TextView tvStartLive;

        @BindView(R.id.iv_left_page_tips)
        ImageView ivLeftPageTips;

        @BindView(R.id.iv_right_page_tips)
        ImageView ivRightPageTips;

        MainViewHolder(ViewGroup view) {
            rootView = view;
            // Binding runs before the slots are added, so ids the page shares with the slot
            // layout, such as v_post_new, resolve only to the page's own views.
            ButterKnife.bind(this, rootView);

            this.deputyViewHolders = new ArrayList<>();
            LayoutInflater inflater = mActivity.getLayoutInflater();
            // 添加三个嘉宾的view
            for (int i = 0; i < DEPUTY_COUNT_MAX; i++) {
                // Inflated with the head container as parent so its layout params apply, but not
                // attached. addView then attaches it, so list index and on-screen order match.
                ViewGroup vg = (ViewGroup) inflater.inflate(R.layout.view_live_voice_top_deputy, vgHeadContainer, false);
                DeputyViewHolder holder = new DeputyViewHolder(vg);
                deputyViewHolders.add(holder);
                vgHeadContainer.addView(vg);
            }
        }

        /**
         * Arrow taps are forwarded to the activity. The click wiring comes from the ButterKnife
         * binding of this holder.
         */
        @OnClick(R.id.iv_left_page_tips)
        void onClickLeftPageTips() {
            mActivity.onClickLeftPageTips();
        }

        @OnClick(R.id.iv_right_page_tips)
        void onClickRightPageTips() {
            mActivity.onClickRightPageTips();
        }
    }

    // DeputyViewHolder
    class DeputyViewHolder {
        ViewGroup rootView;

        @BindView(R.id.iv_deputy_host_avatar)
        CircularWebImageView ivAvatar;

        @BindView(R.id.v_post_new)
        View viewPostNew;

        @BindView(R.id.cvb_deputy_host_volume)
        CircleVolumeBar cvbVolume;

        @BindView(R.id.iv_deputy_mic_closed)
        ImageView ivMicClosed;

        @BindView(R.id.btn_disconnect)
        Button btnDisconnect;

        @BindView(R.id.tv_deputy_host_name)
        TextView tvNickName;

        @BindView(R.id.btn_deputy_host_follow)
        Button btnFollow;

        /**
         * 0 means an empty slot. findDeputyHostView and the disconnect loops test this value.
         */
        long deputyUid;

        /**
         * The entity currently shown, or null when the slot is empty. Mic, follow and disconnect
         * changes are written back into it.
         */
        LiveDeputyEntity deputyEntity;

        DeputyViewHolder(ViewGroup vg) {
            this.rootView = vg;
            ButterKnife.bind(this, rootView);
        }

        /**
         * Fills the slot from the entity, and clears it when the entity is null.
         */
        public void bindEntity(LiveDeputyEntity entity) {
            if (entity == null) {
                clear();
                return;
            }

            deputyUid = entity.uid;
            deputyEntity = entity;

            ivAvatar.setAvatarUrl300(entity.avatarUrl, R.drawable.live_deputy_add);
            tvNickName.setText(entity.nickName);
            ivMicClosed.setVisibility(entity.micStatus == 1 ? View.GONE : View.VISIBLE);

            // 有新动态的标记
            viewPostNew.setVisibility(UserUtils.hasNewPostForRedPoint(localUid, entity.uid, entity.recentlyPostId) ? View.VISIBLE : View.GONE);
            // Each right is worked out only while still null, then stored on the entity. Later
            // setFollowAllowed or setDisconnectAllowed changes therefore survive a rebind with the
            // same entity. The host can disconnect and follow every slot. Others can disconnect
            // only their own slot and follow every slot except their own.
            if (entity.allowDisconnect == null) {
                if (mPresenter.isHost()) {
                    entity.allowDisconnect = true;
                } else {
                    entity.allowDisconnect = deputyUid == localUid;
                }
            }

            if (entity.allowFollow == null) {
                if (mPresenter.isHost()) {
                    entity.allowFollow = true;
                } else {
                    entity.allowFollow = deputyUid != localUid;
                }
            }

            btnDisconnect.setVisibility(entity.allowDisconnect ? View.VISIBLE : View.GONE);
            // A hidden follow button stays INVISIBLE and keeps its space. A hidden disconnect
            // button is GONE.
            btnFollow.setVisibility(entity.allowFollow ? View.VISIBLE : View.INVISIBLE);
        }

        /**
         * Updates the button and the entity's stored right together, so a later rebind keeps the
         * choice.
         */
        public void setFollowAllowed(boolean isAllowed) {
            btnFollow.setVisibility(isAllowed ? View.VISIBLE : View.INVISIBLE);
            if (deputyEntity != null) {
                deputyEntity.allowFollow = isAllowed;
            }
        }

        /**
         * Same pairing as setFollowAllowed, applied to the disconnect button.
         */
        public void setDisconnectAllowed(boolean isAllowed) {
            btnDisconnect.setVisibility(isAllowed ? View.VISIBLE : View.GONE);
            if (deputyEntity != null) {
                deputyEntity.allowDisconnect = isAllowed;
            }
        }

        /**
         * Returns the slot to its empty look: uid 0, no entity, the add placeholder image, and
         * every badge and button hidden.
         */
        public void clear() {
            deputyUid = 0;
            deputyEntity = null;
            ivAvatar.setImageResource(R.drawable.live_deputy_add);
            ivMicClosed.setVisibility(View.GONE);
            tvNickName.setText("");
            btnFollow.setVisibility(View.INVISIBLE);
            btnDisconnect.setVisibility(View.GONE);
            viewPostNew.setVisibility(View.GONE);
        }
    }

    /**
     * Activity-list page holder. It shows the room's activity templates in a two-column grid, and
     * a tap opens that activity with the room id and the owner flag from the presenter.
     */
    class ActViewHolder{
        ViewGroup rootView;

        @BindView(R.id.rv_act_list)
        RecyclerView rvActList;

        private LiveVoiceActTmplListAdapter actTmplListAdapter;

        ActViewHolder(ViewGroup view) {
            rootView = view;
            ButterKnife.bind(this, this.rootView);
            rvActList.setLayoutManager(new GridLayoutManager(mActivity, 2));
            actTmplListAdapter = new LiveVoiceActTmplListAdapter(mActivity);
            rvActList.setAdapter(actTmplListAdapter);
            actTmplListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    RoomActTmplVO data = (RoomActTmplVO) adapter.getItem(position);
                    LiveVoiceActivity.gotoRoomAct(mActivity, data, mPresenter.getRoomId(), mPresenter.isOwner());
                }
            });
        }
    }
}
