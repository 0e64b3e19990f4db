/*
 * Shows a user's profile page for the uid passed in the intent: the header details, follow state,
 * photo and video lists, unread chat count and single-VIP entry. onCreate reads the extras, builds
 * the dialogs and story views, then asks UserPagePresenter for each piece of data, and the
 * presenter answers through the IUserPageView callbacks below. The onEvent handlers re-run
 * presenter requests or update views when purchases, posts, follows, chats or account edits happen
 * elsewhere. mUid, mNickName and mAvatarUrl are shared by the callbacks and by navigation:
 * setUserInfoView overwrites the name and avatar once the profile loads. Closing the unlock dialog
 * is counted per resume, and the second close can request a gift pack, which shows in a lazily
 * created dialog.
 */
package com.landevex.app.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.entity.AccountProfileEntity;
import com.landevex.app.data.entity.PostListEntity;
import com.landevex.app.data.entity.SuperVipEntity;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.event.BuySingleVipEvent;
import com.landevex.app.event.BuySuperVipEvent;
import com.landevex.app.event.ChannelPostEvent;
import com.landevex.app.event.ChatMessageEvent;
import com.landevex.app.event.FollowEvent;
import com.landevex.app.event.RefreshConversationEvent;
import com.landevex.app.event.TriggerGiftPackEvent;
import com.landevex.app.event.UpdateAccountEvent;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.VipLogic;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.GiftPackPresenter;
import com.landevex.app.presentation.presenter.UserPagePresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.ui.activity.imagepicker.MediaPicker;
import com.landevex.app.ui.adapter.BaseRecyclerAdapter;
import com.landevex.app.ui.adapter.UserPagePhotoAdapter;
import com.landevex.app.ui.adapter.UserPageVideoAdapter;
import com.landevex.app.ui.base.BaseDialog;
import com.landevex.app.ui.base.BaseToolbarSwipBackActivity;
import com.landevex.app.ui.dialog.GiftLuckDialog;
import com.landevex.app.ui.dialog.ReportMenuDialog;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.ui.dialog.UnlockPostDialog;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.ui.view.custom.UserPageStoryView;
import com.landevex.app.ui.view.custom.WebImageView;
import com.landevex.app.util.StatusBarUtil;
import com.landevex.app.util.ToastUtils;
import com.landevex.app.util.UserUtils;
import com.landevex.app.util.VipUtils;
import com.landevex.app.view.IGiftPackView;
import com.landevex.app.view.IUserPageView;
import com.landevex.app.view.impl.GiftPackViewImpl;
import com.landevex.app.vo.GiftPackVO;

import java.util.ArrayList;

public class UserPageActivity extends BaseToolbarSwipBackActivity implements
        BaseRecyclerAdapter.OnRecyclerItemClickListener<PostEntity>, IUserPageView {
    @BindView(R.id.avatar)
    CircularWebImageView mAvatarView;
    @BindView(R.id.nickname)
    TextView mNickNameView;
    @BindView(R.id.sex)
    ImageView mSexView;
    @BindView(R.id.sign)
    TextView mSignView;
    @BindView(R.id.city)
    TextView mCityView;
    @BindView(R.id.age)
    TextView mAgeView;
    @BindView(R.id.age_icon)
    View mAgeIconView;
    @BindView(R.id.city_icon)
    View mCityIconView;
    @BindView(R.id.bottom_action)
    View mBottomActionView;
    @BindView(R.id.follow_text)
    TextView mFollowTextView;
    @BindView(R.id.vip_type)
    ImageView mVipTypeView;
    @BindView(R.id.call)
    View mCallView;
    @BindView(R.id.single_vip)
    View mSingleVipView;
    @BindView(R.id.upload_user_cover_progress)
    View mUploadUserCoverProgressView;
    @BindView(R.id.video_story)
    UserPageStoryView mVideoStoryView;
    @BindView(R.id.photo_story)
    UserPageStoryView mPhotoStoryView;
    @BindView(R.id.online_status)
    TextView mOnlineStatusView;
    @BindView(R.id.unread_count)
    TextView mUnReadCountView;
    @BindView(R.id.follow_icon)
    ImageView mFollowIconView;
    @BindView(R.id.user_background_img)
    WebImageView mUserBackgroundImgView;

    /**
     * Set by showPhotoListView, which also creates the photo adapter whose clicks reach viewPhoto,
     * so the photo viewer receives the whole list and not only the tapped post.
     */
    private PostListEntity mPhotoEntityList;

    private UserPagePresenter mPresenter;
    private MediaPicker mMediaPicker;
    private GiftPackPresenter mGiftPackPresenter;
    /**
     * Stays 0 when the intent carries no extra_uid, and every presenter request and navigation
     * call then uses 0.
     */
    private long mUid;
    /**
     * Starts from the intent extras so the chat and photo viewer have values before the profile
     * loads, and is replaced by setUserInfoView afterwards.
     */
    private String mAvatarUrl;
    private String mNickName;
    private ReportMenuDialog mReportUserDialog;
    private UnlockPostDialog mUnlockDialog;
    private String mUserBackgroundImgUrl;
    private GiftLuckDialog mGiftLuckDialog;
    /**
     * Counts how often the unlock dialog was closed since the last onResume.
     */
    private int showUnlockCount = 0;
    private VipLogic mVipLogic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationBar();
        mUid = getIntent().getLongExtra("extra_uid", 0);
        mAvatarUrl = getIntent().getStringExtra("extra_avatar_url");
        mNickName = getIntent().getStringExtra("extra_nick_name");
        // initView configures mVideoStoryView and mPhotoStoryView, so the layout is set before it
        // runs.
        setContentView(R.layout.activity_user_page);
        setHomeAsUpIndicator(R.drawable.user_page_back);
        mMediaPicker = new MediaPicker(this);
        initView();
        // The presenter is created after initView, and onStart uses it, which is safe because
        // onStart runs after onCreate has finished.
        mPresenter = PresenterFactory.createUserPagePresenter(this);
        mPresenter.executeGetUserInfo(mUid);
        mPresenter.executeGetPhotoList(mUid);
        mPresenter.executeGetVideoList(mUid);
        mPresenter.executeIsFollowedUser(mUid);
        mPresenter.executeCheckSingleVip(mUid);
        mVipLogic = LogicFactory.getVipLogic(this);
        // giftPackViewCallback is a field initializer, so it is already set when onCreate passes
        // it here.
        mGiftPackPresenter = PresenterFactory.createGiftPackPresenter(giftPackViewCallback);
        ReportUtil.reportEvent(this, "personal_page_show");
        ReportUtil.event(this, "personalpage_show");
    }

    private void setNavigationBar() {
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, so unread messages that arrived while another
        // screen was open are counted.
        mPresenter.executeCheckUnReadMessageCount(mUid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here makes the gift pack threshold count per visit: leaving the page and
        // coming back starts again from zero closes.
        showUnlockCount = 0;
    }

    private void initView() {
        mUnlockDialog = new UnlockPostDialog(this);
        mUnlockDialog.setDialogActionListener(new BaseDialog.DialogActionListener() {
            @Override
            public void onAction(int action, Object data) {
                // Action 0 asks the presenter to unlock the post; action 1 opens the single-VIP
                // page; any other action is ignored.
                handleUnlockAction(action, (PostEntity) data);
            }

            @Override
            public void onClosed() {
                // Offer a gift pack when a non-super-VIP closes the unlock dialog for the second time
                showUnlockCount++;
                // The equality test fires only once per visit: with closes numbered 1, 2, 3, only
                // close 2 requests the pack until onResume resets the count.
                if (showUnlockCount == 2 && !mVipLogic.isSuperVip()) {
                    mGiftPackPresenter.executeGetGiftPack("didVideoSecondTime");
                }
            }

            public void handleUnlockAction(int action, PostEntity postEntity) {
                switch (action) {
                    case 0:
                        mPresenter.executeUnlockPost(postEntity);
                        ReportUtil.reportEvent(UserPageActivity.this, "video_unlock_click");
                        break;
                    case 1:
                        Navigator.getInstance().gotoSingleVip(UserPageActivity.this, mUid, "homevideo");
                        ReportUtil.reportEvent(UserPageActivity.this, "vip_center_show_video");
                        break;
                }
            }
        });
        mReportUserDialog = new ReportMenuDialog(this);
        mVideoStoryView.setListViewTopAndBottomPadding(2);
        mVideoStoryView.setListener(new UserPageStoryView.UserPageStoryViewListener() {
            @Override
            public void onClickMore() {
                // More and Add lead to the same video screen for this uid; only More is reported.
                Navigator.getInstance().gotoVideo(UserPageActivity.this, mUid, mNickName);
                ReportUtil.reportEvent(UserPageActivity.this, "all_video_show");
            }

            @Override
            public void onClickAdd() {
                Navigator.getInstance().gotoVideo(UserPageActivity.this, mUid, mNickName);
            }
        });
        mPhotoStoryView.setListViewTopAndBottomPadding(0.7f);
        mPhotoStoryView.setListener(new UserPageStoryView.UserPageStoryViewListener() {
            @Override
            public void onClickMore() {
                Navigator.getInstance().gotoPhoto(UserPageActivity.this, mUid, mNickName);
                ReportUtil.reportEvent(UserPageActivity.this, "all_photo_show");
            }

            @Override
            public void onClickAdd() {
                Navigator.getInstance().gotoPhoto(UserPageActivity.this, mUid, mNickName);
            }
        });
    }

    /**
     * Overwrites the cached name, avatar and background URLs that the click handlers and
     * navigation read later, then fills the header. It does not load the background image itself.
     */
    private void setUserInfoView(UserInfoEntity userInfoEntity, boolean isSelf) {
        mNickName = userInfoEntity.nickName;
        mAvatarUrl = userInfoEntity.avatarUrl;
        mUserBackgroundImgUrl = userInfoEntity.backgroundImgUrl;
        String avatarUrl80px = UserUtils.getAvatarUrl80(mAvatarUrl);
        // The avatar is loaded from an 80px variant of the URL, with default_avatar as the
        // placeholder.
        mAvatarView.setImageUrl(avatarUrl80px, R.drawable.default_avatar);
        mNickNameView.setText(userInfoEntity.nickName);
        SuperVipEntity superVipEntity = userInfoEntity.superVip;
        // Without a superVip entry the VIP badge is hidden, so a downgrade seen on a later refresh
        // removes it again.
        if (null != superVipEntity) {
            mVipTypeView.setVisibility(View.VISIBLE);
            mVipTypeView.setImageResource(VipUtils.getSuperVipIcon(superVipEntity.getType()));
        } else {
            mVipTypeView.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(userInfoEntity.sign)) {
            mSignView.setVisibility(View.GONE);
        } else {
            mSignView.setVisibility(View.VISIBLE);
            mSignView.setText(userInfoEntity.sign);
        }
        mSexView.setImageResource(UserUtils.getSexFlagIcon(this, userInfoEntity.sex));

        Long birthday = userInfoEntity.birthday;

        if (birthday != null) {
            // The age shown is worked out from the birthday by UserUtils.getAge and placed into
            // the user_page_age format string.
            String age = getString(R.string.user_page_age, UserUtils.getAge(birthday));
            mAgeView.setText(age);
            mAgeView.setVisibility(View.VISIBLE);
            mAgeIconView.setVisibility(View.VISIBLE);
        } else {
            // A missing birthday hides both the age and its icon. A later birthday shows both
            // again.
            mAgeIconView.setVisibility(View.GONE);
            mAgeView.setVisibility(View.GONE);
        }

        // Both branches set text, background and color, so a status change on reload fully
        // replaces the previous look.
        if (userInfoEntity.online) {
            mOnlineStatusView.setText(R.string.user_page_status_online);
            mOnlineStatusView.setBackgroundResource(R.drawable.user_status_online);
            mOnlineStatusView.setTextColor(getResources().getColor(R.color.online_status_color));
        } else {
            mOnlineStatusView.setTextColor(getResources().getColor(R.color.gray2));
            mOnlineStatusView.setBackgroundResource(R.drawable.user_status_offline);
            mOnlineStatusView.setText(R.string.user_page_status_offline);
        }
    }

    @OnClick(R.id.user_background_img)
    void onClickUserBackgroundImg() {
        // On the user's own page a tap picks a new cover, and the picked image comes back through
        // onActivityResult. On another user's page it opens the current cover, but only once a
        // non-empty URL is known.
        if (LogicFactory.getUserLogic(this).isUserSelf(mUid)) {
            mMediaPicker.showPhotoDialog();
        } else {
            if (StringUtils.isNotEmpty(mUserBackgroundImgUrl)) {
                Navigator.getInstance().gotoViewSinglePhoto(this, mUserBackgroundImgUrl);
            }
        }
    }

    @OnClick(R.id.single_vip)
    void onClickGuardVip() {
        ReportUtil.reportEvent(UserPageActivity.this, "angel_profile_tablebar");
        Navigator.getInstance().gotoSingleVip(this, mUid, "homepage");
    }

    @OnClick(R.id.call)
    void onClickCall() {
        Navigator.getInstance().gotoPrivateChat(this, 0, mUid, mNickName, mAvatarUrl);
    }

    @OnClick(R.id.follow)
    void onClickFollow() {
        // The report names the state before the change, because the presenter toggles it in the
        // next call.
        if (mPresenter.isFolllowdUser()) {
            ReportUtil.reportEvent(this, "profile_unfollow");
        } else {
            ReportUtil.reportEvent(this, "profile_follow");
        }
        mPresenter.executeUpdateFollowStatus(mUid);
    }

    @Override
    public void showContinueViewPostEntity(int position, PostEntity postEntity) {
        showPostEntity(postEntity, position);
    }

    @Override
    public void showUserInfoView(AccountProfileEntity accountProfileEntity, final boolean isSelf) {
        if (accountProfileEntity == null) {
            return;
        }
        UserInfoEntity userInfoEntity = accountProfileEntity.user;
        setUserInfoView(userInfoEntity, isSelf);

        // The cover is loaded here and not in setUserInfoView, so an UpdateAccountEvent refreshes
        // the header but leaves the cover as it is.
        mUserBackgroundImgView.setImageUrl(userInfoEntity.backgroundImgUrl, R.drawable.headpic_default);
        mVideoStoryView.setUserSelfView(isSelf);
        mPhotoStoryView.setUserSelfView(isSelf);
        mPhotoStoryView.setHeaderText(R.string.user_page_photo_title);
        mVideoStoryView.setHeaderText(R.string.user_page_video_title);
        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelf) {
                    Navigator.getInstance().gotoAccountSetting(UserPageActivity.this);
                } else {
                    // mAvatarUrl is read when the tap happens, so it shows the latest avatar set
                    // by setUserInfoView, not the one from the intent.
                    Navigator.getInstance().gotoViewSinglePhoto(UserPageActivity.this, mAvatarUrl);
                }

            }
        });
        // Own page: the follow and chat bar is hidden and the empty texts invite adding. Another
        // user's page: the bar is shown with the other-user texts.
        if (isSelf) {
            mBottomActionView.setVisibility(View.GONE);
            mPhotoStoryView.setEmptyText(R.string.user_page_add_photo_desc);
            mVideoStoryView.setEmptyText(R.string.user_page_add_video_desc);
        } else {
            mBottomActionView.setVisibility(View.VISIBLE);
            mPhotoStoryView.setEmptyText(R.string.user_page_add_photo_desc_other_user);
            mVideoStoryView.setEmptyText(R.string.user_page_add_video_desc_other_user);
        }
    }

    @Override
    public void showFollowStateView(boolean isFollowdUser) {
        if (isFollowdUser) {
            mFollowTextView.setText(R.string.user_page_followed);
            mFollowIconView.setImageResource(R.drawable.ico_followed);
        } else {
            mFollowTextView.setText(R.string.user_page_follow);
            mFollowIconView.setImageResource(R.drawable.ico_follow);
        }
    }

    @Override
    public void showErrorView(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showPostListView(PostListEntity list, boolean isUserSelf) {
    }

    @Override
    public void showNoMoreView() {
    }

    @Override
    public void showPhotoListView(PostListEntity postEntityList, boolean isSelf) {
        mPhotoEntityList = postEntityList;
        UserPagePhotoAdapter adapter;
        // An empty result gets a new list of its own instead of the entity's list.
        if (postEntityList.getList().isEmpty()) {
            adapter = new UserPagePhotoAdapter(this, new ArrayList<PostEntity>(), isSelf);
        } else {
            adapter = new UserPagePhotoAdapter(this, postEntityList.getList(), isSelf);
        }
        adapter.setOnItemClickListener(this);
        // The story view gets the entity's total count together with the adapter.
        mPhotoStoryView.setAdapter(adapter, 5, postEntityList.getCount());
    }

    @Override
    public void showVideoListView(PostListEntity postEntityList, boolean isSelf) {
        UserPageVideoAdapter adapter;
        if (postEntityList.getList().isEmpty()) {
            adapter = new UserPageVideoAdapter(this, new ArrayList<PostEntity>(), isSelf);
        } else {
            adapter = new UserPageVideoAdapter(this, postEntityList.getList(), isSelf);
        }
        adapter.setOnItemClickListener(this);
        mVideoStoryView.setAdapter(adapter, 3, postEntityList.getCount());
    }

    @Override
    public void showUnlockPostSuccessView(PostEntity postEntity) {
        ToastUtils.showToast(R.string.user_page_unlock_success);
        mVideoStoryView.refresh();
        Navigator.getInstance().gotoVideoPlay(this, postEntity);
        ReportUtil.reportEvent(this, "video_unlock_success");
    }

    @Override
    public void onItemClick(int position, PostEntity postEntity) {
        showPostEntity(postEntity, position);
    }

    private void showPostEntity(PostEntity postEntity, final int position) {
        // Type 1 is a video and type 2 a photo; other types do nothing, so they are neither opened
        // nor reported.
        switch (postEntity.type) {
            case 1:
                playVideo(postEntity, position);
                ReportUtil.reportEvent(this, "video_enlarge_personal");
                ReportUtil.event(this, "video_click");
                break;
            case 2:
                viewPhoto(postEntity, position);
                ReportUtil.reportEvent(this, "photo_enlarge_personal");
                ReportUtil.event(this, "pic_show");
                break;
            default:
                break;
        }
    }

    private void playVideo(PostEntity postEntity, int position) {
        // A locked video opens the unlock dialog, whose close is what advances showUnlockCount.
        if (postEntity.unlocked) {
            Navigator.getInstance().gotoVideoPlay(this, postEntity);
        } else {
            mUnlockDialog.show(postEntity);
        }

    }

    private void viewPhoto(PostEntity postEntity, int position) {
        // Passes the cached photo list and the position so the viewer can page through all photos.
        Navigator.getInstance().gotoViewUserPhoto(this, mPhotoEntityList, position, mUid, mNickName);
    }

    @Override
    public void showCoinNotEnoughView() {
        SimpleDialogUtils.showCoinNotEnoughDialog(this, "unlock_media");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu depends on whether the uid is the signed-in user: edit profile on one's own
        // page, report on anyone else's.
        if (LogicFactory.getUserLogic(this).isUserSelf(mUid)) {
            getMenuInflater().inflate(R.menu.menu_edit_profile, menu);
        } else {
            getMenuInflater().inflate(R.menu.report_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_edit_profile:
                Navigator.getInstance().gotoAccountSetting(this);
                break;
            case R.id.action_report_menu:
                // The report dialog is shown for this page's uid.
                mReportUserDialog.show(mUid);
                break;
        }
        return false;
    }

    /**
     * Re-fetches videos, photos and profile, but not the follow, single-VIP or unread state.
     */
    private void reload() {
        mPresenter.executeGetVideoList(mUid);
        mPresenter.executeGetPhotoList(mUid);
        mPresenter.executeGetUserInfo(mUid);
    }

    public void onEvent(BuySuperVipEvent buySuperVipEvent) {
        reload();
    }

    public void onEvent(RefreshConversationEvent refreshConversationEvent) {
        // Only a conversation with the viewed user triggers a new unread count.
        if (refreshConversationEvent.conversation.getOtherUid() == mUid) {
            mPresenter.executeCheckUnReadMessageCount(mUid);
        }
    }

    public void onEvent(ChannelPostEvent channelPostEvent) {
        // Uses the same type codes as showPostEntity: 1 reloads videos, 2 reloads photos, and
        // other types are ignored.
        switch (channelPostEvent.getPostType()) {
            case 1:
                mPresenter.executeGetVideoList(mUid);
                break;
            case 2:
                mPresenter.executeGetPhotoList(mUid);
                break;
            default:
                break;
        }

    }

    public void onEvent(ChatMessageEvent chatMessageEvent) {
        // Unlike the conversation event, any chat message triggers a recount, whoever it came
        // from.
        mPresenter.executeCheckUnReadMessageCount(mUid);
    }

    public void onEvent(UpdateAccountEvent updateAccountEvent) {
        // Updates the header from the event's user only on the signed-in user's own page.
        if (!LogicFactory.getUserLogic(this).isUserSelf(mUid)) {
            return;
        }
        UserInfoEntity userInfoEntity = updateAccountEvent.userInfoEntity;
        // The event's user is shown with isSelf set to true; the cover and story views keep their
        // current state.
        setUserInfoView(userInfoEntity, true);
    }

    public void onEvent(FollowEvent followEvent) {
        if (followEvent.getFollowedUserUid() == mUid) {
            // Updating the presenter as well keeps onClickFollow's report and toggle in line with
            // follows made on other screens.
            mPresenter.setFollowedUser(followEvent.isFollowedUser());
            showFollowStateView(followEvent.isFollowedUser());
        }
    }

    public void onEvent(BuySingleVipEvent buySingleVipEvent) {
        // Hides the entry and shows the toast straight away, then reloads so content locked before
        // the purchase is fetched again.
        setSingleVipView(true);
        reload();
    }

    public void onEvent(TriggerGiftPackEvent triggerGiftPackEvent) {
        // An event with an empty opportunity requests nothing.
        if (!StringUtils.isEmpty(triggerGiftPackEvent.opportunity)) {
            mGiftPackPresenter.executeGetGiftPack(triggerGiftPackEvent.opportunity);
        }
    }

    @Override
    public void onSupportCallUser() {
        // Only shows the call button; nothing here hides it again, so it keeps the layout's
        // visibility until this callback arrives.
        mCallView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showUserBackgroundView(String absoluteUrl) {
        // Hides the progress view shown in onActivityResult and shows the uploaded cover from its
        // absolute URL.
        mUploadUserCoverProgressView.setVisibility(View.GONE);
        mUserBackgroundImgView.setImageUrl(absoluteUrl, R.drawable.headpic_default);
    }

    @Override
    public void showChatMessageCountView(int unReadCount) {
        // A count of 0 or below hides the badge; for example, 3 shows "3".
        if (unReadCount > 0) {
            mUnReadCountView.setText(String.valueOf(unReadCount));
            mUnReadCountView.setVisibility(View.VISIBLE);
        } else {
            mUnReadCountView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSingleVipView(boolean isSingleVip) {
        setSingleVipView(isSingleVip);
    }

    private void setSingleVipView(boolean isSingleVip) {
        // true hides the entry and shows an info toast, which also happens for the first check
        // from onCreate if the user already has it; false shows the entry.
        if (isSingleVip) {
            mSingleVipView.setVisibility(View.GONE);
            ToastUtils.showToast(R.string.user_page_single_vip_info);
        } else {
            mSingleVipView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter once the activity is destroyed.
        mPresenter.stop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MediaPicker turns the result into an image path; a null path leaves the cover and the
        // progress view unchanged.
        String imgPath = mMediaPicker.getImagePath(data, requestCode, resultCode);
        if (imgPath != null) {
            mUploadUserCoverProgressView.setVisibility(View.VISIBLE);
            mPresenter.executeUpdateUserBackgroundImg(imgPath);
        }
    }

    /**
     * The dialog is built on first use, so pages that never get a gift pack never create it.
     */
    private GiftLuckDialog getGiftLuckDialog() {
        if (mGiftLuckDialog == null) {
            mGiftLuckDialog = new GiftLuckDialog(this);
        }
        return mGiftLuckDialog;
    }

    /**
     * Only showGiftPack is overridden; the other callbacks keep GiftPackViewImpl's behavior.
     */
    IGiftPackView giftPackViewCallback = new GiftPackViewImpl() {
        @Override
        public void showGiftPack(GiftPackVO giftPackVO) {
            getGiftLuckDialog().showOnGiftPack(giftPackVO);
        }
    };
}
