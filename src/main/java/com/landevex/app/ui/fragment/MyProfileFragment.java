/*
 * Shows the signed-in user's profile tab: avatar, nickname, signature, follow counts, super VIP
 * badge, unread system-message badge and the current voice and text chat permission labels, and
 * turns each row tap into a Navigator call. `onCreateView` binds the views, registers with
 * EventBus, loads the local account and either sends the user to login or draws the profile and
 * starts a chat-settings fetch. `onStart` then asks the user presenter for fresh data, which
 * returns through `onSuccessGetUser`. EventBus events redraw single parts later on. `myAccount`
 * and `mActivity` are shared state that the click handlers and `getContext` read, so both must
 * have been set by `onCreateView` first.
 */
package com.landevex.app.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.db.po.AccountSuperVip;
import com.landevex.app.data.entity.landevex.ChatSettingEntity;
import com.landevex.app.data.entity.event.AccountUpdateEvent;
import com.landevex.app.event.BuySuperVipEvent;
import com.landevex.app.event.RefreshAccountVipEvent;
import com.landevex.app.event.RefreshSysMsgUnreadCountEvent;
import com.landevex.app.log.Logger;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.PresenterFactory;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.presentation.presenter.ChatSettingPresenter;
import com.landevex.app.presentation.presenter.SysMessagePresenter;
import com.landevex.app.presentation.presenter.UserPresenter;
import com.landevex.app.report.ReportUtil;
import com.landevex.app.service.HttpServer;
import com.landevex.app.ui.activity.user.ChatSettingActivity;
import com.landevex.app.ui.base.MainTabFragment;
import com.landevex.app.ui.view.custom.CircularWebImageView;
import com.landevex.app.util.VipUtils;
import com.landevex.app.view.BaseViewData;
import com.landevex.app.view.IUserView;
import com.landevex.app.view.UICallBackView;

import de.greenrobot.event.EventBus;

import java.util.Map;

import rx.functions.Action1;

/**
 * 我的账户界面，可用于查看和修改我账户信息
 */
public class MyProfileFragment extends MainTabFragment implements IUserView, UICallBackView {

    /**
     * Fields are filled by the view binder during `ButterKnife.bind` in `onCreateView` and stay
     * null until then.
     */
    @BindView(R.id.iv_avatar) CircularWebImageView ivIconAvatar;
    @BindView(R.id.tv_nickname) TextView tvNickName;
    @BindView(R.id.tv_sign) TextView tvSign;
    @BindView(R.id.tv_unread_count) TextView tvUnreadCount;
    @BindView(R.id.toobar_home_title) TextView tvHomeTitle;

    @BindView(R.id.tv_follows) TextView tvFollows;

    @BindView(R.id.tv_followers) TextView tvFollowers;

    @BindView(R.id.iv_vip_type) ImageView ivVipType;

    /**
     * Each navigation handler uses `mActivity`, which is assigned in `onCreateView` after binding;
     * taps are only possible once the view exists, so it is set by then.
     */
    @OnClick(R.id.ll_invite) void gotoInvite() {
        Navigator.getInstance().gotoMySaleQrCode(mActivity);
    }

    @OnClick(R.id.ll_mp_store) void gotoMpStore() {
        Navigator.getInstance().gotoMpStore(mActivity);
    }

    @OnClick(R.id.wrapper_followers) void gotoFollowers() {
        Navigator.getInstance().gotoFollowers(mActivity);
    }

    @OnClick(R.id.wrapper_follows) void gotoFollows() {
        Navigator.getInstance().gotoFollows(mActivity);
    }

    /**
     * 进入充值页面
     */
    @OnClick(R.id.ll_charge) void gotoAccountCharge() {
        // The report event is sent after navigation starts, so every tap on this row is counted
        // whether or not the recharge screen completes.
        Navigator.getInstance().gotoRecharge(mActivity, "my");
        ReportUtil.reportEvent(getContext(), "mine_recharge");

    }

    /**
     * 进入提现页面
     */
    @OnClick(R.id.ll_benefit) void gotoAccountWithDraw() {
        Navigator.getInstance().gotoAccountWithDraw(mActivity);
    }

    /**
     * 进入查看个人等级页面
     */
    @OnClick(R.id.ll_my_level) void gotoMyLevel() {
        // The link gets the account uid and an env flag, "test" in debug builds and an empty
        // string otherwise; for uid 42 in a release build the query ends with `uid=42&env=`.
        String title = getString(R.string.title_my_level);
        String link = String.format("http://s.videoapp.example/app/for/level.html?uid=%d&env=%s",
            myAccount.getUid(), LandevexApplication.getApplication().isDebug()?"test":"");

        Navigator.getInstance().gotoWebPage(mActivity, title, link);
    }

    /**
     * 进入个人设置界面
     */
    @OnClick(R.id.ll_setting) void gotoMyProfileSetting() {
        Navigator.getInstance().gotoMyProfileSetting(mActivity);
    }

    @OnClick(R.id.ll_vip_center) void gotoVipCenter() {
        Navigator.getInstance().gotoSuperVip(mActivity, 0L, "my");
        ReportUtil.reportEvent(getContext(), "mine_vip");
    }

    /**
     * 进入个人主页
     */
    @OnClick(R.id.rl_account_profile) void gotoUserPofile() {
        // Reads uid, avatar URL and nickname from `myAccount`, which holds either the local copy
        // or the latest result of `onSuccessGetUser`.
        Navigator.getInstance()
            .gotoUserPage(mActivity, myAccount.getUid(), myAccount.getAvatarUrl(), myAccount.getNickName());
        ReportUtil.reportEvent(getContext(), "mine_personal");
    }

    @BindView(R.id.sep_group_msg) View sepGroupMsg;
    @BindView(R.id.ll_group_msg) LinearLayout llGroupMsg;
    /**
     * The dialog is built on first tap and reused afterwards; its item labels come from the
     * `group_message_types` string array, item 0 or 1 opens the send screen with that same index,
     * and any other index is ignored.
     */
    @OnClick(R.id.ll_group_msg) void gotoGroupMsg() {
        if(mGroupMessageDialog == null) {
            mGroupMessageDialog =
                new MaterialDialog.Builder(mActivity).items(mActivity.getResources().getStringArray(R.array.group_message_types))
                    .theme(Theme.LIGHT).backgroundColorRes(R.color.theme_window_background)
                    .itemsCallback(new MaterialDialog.ListCallback() {
                        @Override public void onSelection(MaterialDialog materialDialog, View view, int i,
                            CharSequence charSequence) {
                            switch (i) {
                                case 0:
                                    Navigator.getInstance().gotoSendGroupMessage(mActivity, 0);
                                    break;
                                case 1:
                                    Navigator.getInstance().gotoSendGroupMessage(mActivity, 1);
                                    break;
                                default:
                                    break;
                            }
                        }

                    })
                    .build();
        }
        // The report event fires on each opening of the dialog, not on each choice made in it.
        mGroupMessageDialog.show();
        //群发消息统计
        ReportUtil.reportEvent(mActivity, "groupsend_enter");
    }
    /**
     * Null until the first tap on the group message row; one instance then lives as long as the
     * fragment.
     */
    private MaterialDialog mGroupMessageDialog;

    @BindView(R.id.sep_chat_for_money) View sepChatForMoney;
    @BindView(R.id.ll_chat_for_money) LinearLayout llChatForMoney;
    @OnClick(R.id.ll_chat_for_money) void gotoFadan() {
        Navigator.getInstance().gotoPublishCallInvite(mActivity,false);
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflating with attachToRoot false leaves attaching the view to the fragment framework;
        // `ButterKnife.bind` then needs the inflated root to find the ids.
        View result = inflater.inflate(R.layout.frag_my_profile, container, false);
        ButterKnife.bind(this, result);
        //eventBus注册
        EventBus.getDefault().register(this);

        // `getContext` is overridden to return this field, so it returns null until this line
        // runs.
        mActivity = getActivity();
        mUserPresenter = PresenterFactory.createUserPresenter(this);
        mUserLogic = LogicFactory.getUserLogic(mActivity);
        mChatSettingPresenter = new ChatSettingPresenter(mActivity);

        // A null local account means nobody is signed in: the user is sent to login, and the
        // profile, chat settings and unread badge are left as inflated.
        myAccount = mUserLogic.loadLocalAccount();
        Logger.d2(LOG_TAG, "local account: " + myAccount);
        if (myAccount == null) {
            Navigator.getInstance().gotoLogin(mActivity);
        } else {
            showAccountProfile();
            tvHomeTitle.setText(R.string.square_title_mine);

            //获取用户的设置信息
            mChatSettingPresenter.executeGetChatSetting(myAccount.getUid(), new Action1<ChatSettingEntity>() {
                @Override public void call(ChatSettingEntity chatSettingEntity) {
                    if(chatSettingEntity.settings == null) {
                        return;
                    }
                    for(Map.Entry<String,String> entry : chatSettingEntity.settings.entrySet()) {
                        chatSettingUpdate(entry.getKey(), entry.getValue());
                    }
                }
            });

            //刷新未读系统消息数目
            refreshSysMsgUnreadCount(SysMessagePresenter.getUnreadCount());
        }
       return result;

    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.d2(LOG_TAG, " ----------------- onStart() ----------------");
        // Runs on every start, not only the first, so returning to this tab fetches user info
        // again and redraws it in `onSuccessGetUser`.
        mUserPresenter.executeGetUserInfo();
    }

    @Override public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
    }

    @Override public void onResume() {
        super.onResume();
    }

    private Account myAccount;
    /**
     * Null until `onSuccessGetUser` or a RefreshAccountVipEvent loads it, so the first drawing in
     * `onCreateView` always hides the VIP badge.
     */
    private AccountSuperVip myAccountSuperVip;
    private UserLogic mUserLogic;
    private Activity mActivity;
    private UserPresenter mUserPresenter;
    private ChatSettingPresenter mChatSettingPresenter;
    private HttpServer httpServer;

    @BindView(R.id.tv_chat_audio) TextView textViewChatAudio;
    @BindView(R.id.tv_chat_text) TextView textViewChatText;
    /**
     * The chat-setting type strings remember the current choice per chat kind, so the settings
     * screen opens with it preselected; each stays null until the fetch or an event fills it.
     */
    private String chatAudioSettingType;
    private String chatTextSettingType;
    private String chatVideoSettingType;


    /**
     * Requires `myAccount` to be non-null. The avatar is reset to the default image before
     * loading, so an account without an avatar URL never keeps the previous user's picture.
     */
    public void showAccountProfile() {
        tvNickName.setText(StringUtils.toString(myAccount.getNickName()));
        tvSign.setText(StringUtils.ensureNotEmpty(myAccount.getSign()));
        tvFollowers.setText(StringUtils.toNumberString(myAccount.getFollowersCount()));
        tvFollows.setText(StringUtils.toString(myAccount.getFollowsCount()));
        ivIconAvatar.setImageResource(R.drawable.headpic_default);
        if (!StringUtils.isEmpty(myAccount.getAvatarUrl())) {
            // An image-processing query string is appended that asks for a 150 by 150 fitted
            // version, so the avatar downloads at about its display size.
            String avartarUrl = myAccount.getAvatarUrl() + "?x-oss-process=image/resize,m_mfit,h_150,w_150";
            ivIconAvatar.setImageUrl(avartarUrl, R.drawable.headpic_default);
        }

        if(myAccountSuperVip != null) {
            ivVipType.setImageResource(VipUtils.getSuperVipIcon(myAccountSuperVip.getType()));
            ivVipType.setVisibility(View.VISIBLE);
        } else {
            ivVipType.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新未读系统消息数目
     */
    public void refreshSysMsgUnreadCount(long unreadCount) {
        // Zero or negative counts clear and hide the badge; a positive count is formatted by
        // `StringUtils.getCountString` before it is shown.
        if(unreadCount <= 0) {
            tvUnreadCount.setText("");
            tvUnreadCount.setVisibility(View.GONE);
        } else {
            String unreadCountString = StringUtils.getCountString(unreadCount);
            tvUnreadCount.setText(unreadCountString);
            tvUnreadCount.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The VIP data is reloaded from the local store instead of being taken from `account`, and
     * then the whole profile is redrawn.
     */
    @Override public void onSuccessGetUser(Account account) {
        myAccount = account;
        myAccountSuperVip = mUserLogic.loadLocalAccountSuperVip();
        showAccountProfile();
    }

    @Override public void onFailGetUser(int errorCode, String msg) {

    }

    @Override public void onHide() {

    }

    @Override public void onShow() {

    }

    @Override public void showProgress(int i, String s) {

    }

    @Override public void hideLoading() {

    }

    @Override public void showMessage(String s) {

    }

    @Override public void showLoadingLabel() {

    }

    @Override public void hideActionLabel() {

    }

    /**
     * Any completion reported through this callback sends the user to the login screen, whatever
     * `baseViewData` holds.
     */
    @Override public void onCompleted(BaseViewData baseViewData) {
        Navigator.getInstance().gotoLogin(mActivity);
    }

    @Override public void showError(long e, String s) {

    }

    @Override public void hideError() {

    }

    @Override public void showLoading() {

    }

    /**
     * Returns the host activity stored in `onCreateView`, not the fragment's own context lookup,
     * so the presenter and report calls see the same object.
     */
    @Override public Context getContext() {
        return mActivity;
    }

    /**
     * Dispatches on the server's key string: voice and text settings store the type and show its
     * description on their rows, video only stores the type, and other keys fall through with no
     * effect.
     */
    private void chatSettingUpdate(String chatType, String selectedChatSettingType) {
        switch (chatType) {
            case "voiceCall":
                //语音权限设置
                chatAudioSettingType = selectedChatSettingType;
                textViewChatAudio.setText(mChatSettingPresenter.getChatSettingTypeDesc(selectedChatSettingType));
                textViewChatAudio.setVisibility(View.VISIBLE);
                break;
            case "chatMsg":
                //文字权限设置
                chatTextSettingType = selectedChatSettingType;
                textViewChatText.setText(mChatSettingPresenter.getChatSettingTypeDesc(selectedChatSettingType));
                textViewChatText.setVisibility(View.VISIBLE);
                break;
            case "videoCall":
                //视频权限设置
                chatVideoSettingType = selectedChatSettingType;
                break;
        }
    }

    //点击【语音呼叫】
    @OnClick(R.id.ll_chat_audio) void gotoChatAudioSetting() {
        // Passes the stored type, which is null if neither the initial fetch nor a settings event
        // has supplied it yet.
        Navigator.getInstance().gotoChatSetting(mActivity, myAccount.getUid(), "voiceCall",
            chatAudioSettingType);
    }

    //点击【文字聊天】
    @OnClick(R.id.ll_chat_text) void gotoChatTextSetting() {
        Navigator.getInstance().gotoChatSetting(mActivity, myAccount.getUid(), "chatMsg",
            chatTextSettingType);
    }

    //点击【消息通知】
    @OnClick(R.id.ll_sys_msg) void gotoSysMsgList() {
        Navigator.getInstance().gotoSysMsgList(mActivity);
        ReportUtil.reportEvent(mActivity, "notify_into");
    }

    //点击【消息设置】
    @OnClick(R.id.ll_msg_setting) void gotoMsgSettting() {
        String title = getString(R.string.title_msg_setting);
        String link = "http://static.videoapp.example/app/index.html#!/android/tutorial";
        Navigator.getInstance().gotoWebPage(mActivity, title, link);
    }

    //点击【我下载的音乐】
    @OnClick(R.id.ll_music_list) void gotoMusicList() {
        Navigator.getInstance().gotoMusicList(mActivity, null, false);
    }

    /**
     * Choices made on ChatSettingActivity arrive here and go through the same update path as the
     * initial fetch, so the row labels stay in line with the last selection.
     */
    public void onEvent(ChatSettingActivity.SelectedChatSettingType selectedChatSettingType) {
        chatSettingUpdate(selectedChatSettingType.chatType, selectedChatSettingType.chatSettingType);
    }

    /**
     * Reloads only the VIP record from the local store; the account already held is redrawn
     * unchanged.
     */
    public void onEvent(RefreshAccountVipEvent event) {
        Logger.d2(LOG_TAG, " ------- onEvent : RefreshAccountEvent");
        myAccountSuperVip = mUserLogic.loadLocalAccountSuperVip();
        showAccountProfile();
    }

    /**
     * 更新我的超级VIP
     */
    public void onEvent(BuySuperVipEvent event) {
        // A purchase is answered with a fresh server fetch instead of a local reload, so the
        // redraw happens later in `onSuccessGetUser`, which also reloads the VIP record.
        mUserPresenter.executeGetUserInfo();
    }

    /**
     * 更新未读系统消息
     */
    public void onEvent(RefreshSysMsgUnreadCountEvent event) {
        // The event carries the new total, which goes through the same hide-or-format rule as the
        // initial count.
        refreshSysMsgUnreadCount(event.count);
    }

    /**
     * 更新账户信息
     */
    public void onEvent(AccountUpdateEvent event) {
        // Reloads the account from the local store and redraws it; the stored VIP record is left
        // as it is.
        myAccount = mUserLogic.loadLocalAccount();
        showAccountProfile();
    }
}
