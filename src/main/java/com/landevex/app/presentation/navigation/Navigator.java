/*
 * Opens the app's screens. Most methods build an explicit Intent for one activity, attach extras,
 * and call startActivity or startActivityForResult on the Context or Activity they are given.
 * Simple values go in with putExtra, and entities go into a Bundle with putSerializable. Callers
 * use one shared instance from getInstance, while two static helpers only build and return an
 * intent. A few entry points check first: personal video chat is refused while a live room is
 * held, and both video chat and the voice room ask for runtime permissions on API 23 and above, so
 * the screen opens later from a callback. Voice room entry is also checked against LiveService.
 * Extra keys are plain string literals, so each target activity must read them back with the same
 * names and matching types.
 */
package com.landevex.app.presentation.navigation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.data.entity.CallInviteEntity;
import com.landevex.app.data.entity.PostListEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.entity.live.CoupleTaskEntity;
import com.landevex.app.data.entity.live.CoupleTaskTmplEntity;
import com.landevex.app.data.entity.live.RoomEntity;
import com.landevex.app.data.entity.mission.MissionEntity;
import com.landevex.app.log.Logger;
import com.landevex.app.message.entity.ChatInviteMsg;
import com.landevex.app.message.entity.InCallMsg;
import com.landevex.app.message.entity.LiveMemberInviteMsg;
import com.landevex.app.service.LiveService;
import com.landevex.app.ui.activity.AboutActivity;
import com.landevex.app.ui.activity.AccountSettingActivity;
import com.landevex.app.ui.activity.AccountWithDrawActivity;
import com.landevex.app.ui.activity.BindBankActivity;
import com.landevex.app.ui.activity.CrashLogActivity;
import com.landevex.app.ui.activity.FollowActivity;
import com.landevex.app.ui.activity.HomeActivity;
import com.landevex.app.ui.activity.LoginActivity;
import com.landevex.app.ui.activity.PhotoVerifyActivity;
import com.landevex.app.ui.activity.PostDetailActivity;
import com.landevex.app.ui.activity.PosterCreateActivity;
import com.landevex.app.ui.activity.PosterTmplListActivity;
import com.landevex.app.ui.activity.PrivateChatActivity;
import com.landevex.app.ui.activity.RechargeActivity;
import com.landevex.app.ui.activity.SchoolListActivity;
import com.landevex.app.ui.activity.SchoolRoomListActivity;
import com.landevex.app.ui.activity.SettingActivity;
import com.landevex.app.ui.activity.SplashActivity;
import com.landevex.app.ui.activity.SystemSettingActivity;
import com.landevex.app.ui.activity.TopicListActivity;
import com.landevex.app.ui.activity.TopicSelectActivity;
import com.landevex.app.ui.activity.VideoPersonalChatActivity;
import com.landevex.app.ui.activity.VideoPlayActivity;
import com.landevex.app.ui.activity.ViewPostActivity;
import com.landevex.app.ui.activity.ViewSinglePhotoActivity;
import com.landevex.app.ui.activity.WebPageActivity;
import com.landevex.app.ui.activity.WelcomeActivity;
import com.landevex.app.ui.activity.call.CallBridgeActivity;
import com.landevex.app.ui.activity.call.CallInviteActivity;
import com.landevex.app.ui.activity.call.CallInviteListActivity;
import com.landevex.app.ui.activity.call.NotifyCallActivity;
import com.landevex.app.ui.activity.call.PublishCallInviteActivity;
import com.landevex.app.ui.activity.channel.PickupChannelMediaActivity;
import com.landevex.app.ui.activity.channel.PostAudioActivity;
import com.landevex.app.ui.activity.channel.PostCommentActivity;
import com.landevex.app.ui.activity.channel.PostImageActivity;
import com.landevex.app.ui.activity.channel.PostVideoActivity;
import com.landevex.app.ui.activity.common.PickupMediaActivity;
import com.landevex.app.ui.activity.imagepicker.CropActivity;
import com.landevex.app.ui.activity.live.IntimacyTopActivity;
import com.landevex.app.ui.activity.live.LiveCpReportActivity;
import com.landevex.app.ui.activity.live.LiveInviteNotifyActivity;
import com.landevex.app.ui.activity.live.LiveQuestionActivity;
import com.landevex.app.ui.activity.live.LiveRoomMemberActivity;
import com.landevex.app.ui.activity.live.LiveRoomSettingActivity;
import com.landevex.app.ui.activity.live.LiveVoiceActivity;
import com.landevex.app.ui.activity.live.LiveVoiceEditInfoActivity;
import com.landevex.app.ui.activity.live.LiveVoiceInputPwdActivity;
import com.landevex.app.ui.activity.live.LiveVoicePrepareActivity;
import com.landevex.app.ui.activity.live.MusicActivity;
import com.landevex.app.ui.activity.live.MusicLocalActivity;
import com.landevex.app.ui.activity.live.MusicOnlineActivity;
import com.landevex.app.ui.activity.live.act.ActDetailActivity;
import com.landevex.app.ui.activity.live.act.ActDetailPreviewActivity;
import com.landevex.app.ui.activity.live.act.ActJoinSuccessShare;
import com.landevex.app.ui.activity.live.act.ActPrepareActivity;
import com.landevex.app.ui.activity.live.act.ActTaskDetailActivity;
import com.landevex.app.ui.activity.live.act.ActTaskListActivity;
import com.landevex.app.ui.activity.live.couple.ActCpPrepareActivity;
import com.landevex.app.ui.activity.live.couple.CoupleApplyActivity;
import com.landevex.app.ui.activity.live.couple.CoupleResultActivity;
import com.landevex.app.ui.activity.live.couple.CoupleTaskDaySelectActivity;
import com.landevex.app.ui.activity.live.couple.CoupleTaskEditActivity;
import com.landevex.app.ui.activity.live.couple.CoupleTaskListActivity;
import com.landevex.app.ui.activity.live.couple.CoupleTaskTmplListActivity;
import com.landevex.app.ui.activity.live.couple.CpDayTaskListActivity;
import com.landevex.app.ui.activity.location.LocationActivity;
import com.landevex.app.ui.activity.lottery.LotteryActDetailActivity;
import com.landevex.app.ui.activity.lottery.LotteryActHistoryActivity;
import com.landevex.app.ui.activity.message.GroupMsgListActivity;
import com.landevex.app.ui.activity.message.SendGroupMsgActivity;
import com.landevex.app.ui.activity.message.SysMsgListActivity;
import com.landevex.app.ui.activity.mission.MissionDetailActivity;
import com.landevex.app.ui.activity.mission.MissionPublishActivity;
import com.landevex.app.ui.activity.mission.MissionRecommendUserListActivity;
import com.landevex.app.ui.activity.mp.MpStoreActivity;
import com.landevex.app.ui.activity.nearby.DatingUserListActivity;
import com.landevex.app.ui.activity.nearby.QuestionActivity;
import com.landevex.app.ui.activity.square.SearchActivity;
import com.landevex.app.ui.activity.square.TopicUsersActivity;
import com.landevex.app.ui.activity.test.LevelTestActivity;
import com.landevex.app.ui.activity.user.BindMobileActivity;
import com.landevex.app.ui.activity.user.BindMobileSmsActivity;
import com.landevex.app.ui.activity.user.BlackListActivity;
import com.landevex.app.ui.activity.user.ChatSettingActivity;
import com.landevex.app.ui.activity.user.MySaleQrCodeActivity;
import com.landevex.app.ui.activity.user.PhotoActivity;
import com.landevex.app.ui.activity.user.RegisterInputUserInfoActivity;
import com.landevex.app.ui.activity.user.SchoolSettingActivity;
import com.landevex.app.ui.activity.user.SchoolSupplyActivity;
import com.landevex.app.ui.activity.user.UserPageV2Activity;
import com.landevex.app.ui.activity.user.VideoActivity;
import com.landevex.app.ui.activity.user.ViewUserPhotoActivity;
import com.landevex.app.ui.activity.vip.SingleVipActivity;
import com.landevex.app.ui.activity.vip.SuperVipActivity;
import com.landevex.app.ui.dialog.SimpleDialogUtils;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.vo.ChatPersonalVO;
import com.landevex.app.vo.LiveVoiceRoomInfoVO;
import com.landevex.app.vo.RoomActTmplVO;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.HashMap;

import rx.functions.Action1;

/**
 * Holds no instance fields, so the shared object carries no state between calls. Each method
 * depends only on its arguments and, for the live-room checks, on LiveService. Request codes are
 * fixed inside some methods (2, 1, 8012 to 8021) and passed in by others, and the caller must
 * match them in onActivityResult.
 */
public class Navigator{
    /**
     * Prefix for the debug lines that the caller-side video chat guards write through Logger.d2.
     */
    private static final String LOG_TAG = "[Navigator] ";
    /**
     * Created eagerly when the class is initialised, so getInstance never returns null and needs
     * no lazy-init locking.
     */
    private static Navigator instance = new Navigator();

    public static Navigator getInstance(){
        return instance;
    }

    /**
     * Private, so the field above stays the only instance.
     */
    private Navigator(){

    }

    /**
     * Starts without flags. A caller passing a non-Activity Context must be able to start
     * activities without FLAG_ACTIVITY_NEW_TASK, which only gotoNotifyCall(InCallMsg) adds.
     */
    public void gotoLogin(Context context){
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    public void gotoSplash(Context context){
        context.startActivity(new Intent(context, SplashActivity.class));
    }

    /**
     * The boolean travels under is_new_register. Passing true after sign-up and false after a
     * normal login is how HomeActivity can tell the two apart.
     */
    public void gotoHome(Context context, boolean isNewRegister){
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("is_new_register", isNewRegister);
        context.startActivity(intent);
    }

    /**
     * The result comes back to activity.onActivityResult under the requestCode the caller chose.
     */
    public void gotoWelcomeForResult(Activity activity, int requestCode){
        activity.startActivityForResult(new Intent(activity, WelcomeActivity.class), requestCode);
    }

    /**
     * Request code 2 and location_type 1 are fixed here. A caller handling the result must test
     * for 2, and prov_name may be null, in which case the extra is stored as null.
     */
    public void gotoLocation(Activity activity, String provName){
        Intent intent = new Intent(activity, LocationActivity.class);
        intent.putExtra("prov_name", provName);
        intent.putExtra("location_type", 1);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Starts registration details without waiting for a result; any follow-up navigation is left
     * to that screen.
     */
    public void gotoRegisterInputUserInfo(Activity activity){
        activity.startActivity(new Intent(activity, RegisterInputUserInfoActivity.class));
    }

    /**
     * Static, and it returns the intent instead of starting it. The caller can then start it, wrap
     * it, or add flags. The boxed Long resolves to the Serializable putExtra overload. A null uid
     * is therefore stored as a null extra, which getLongExtra reads back as its default.
     */
    public static Intent getUserProfileIntent(Context context, Long uid, String nickName){
        Intent result = new Intent(context, UserPageV2Activity.class);
        result.putExtra("extra_uid", uid);
        result.putExtra("extra_nick_name", nickName);
        return result;
    }

    /**
     * A null chatSetType becomes "all" before it is stored. For example, gotoChatSetting(a, 7L,
     * "private", null) sends extra_chat_setting_type = "all", so the receiver never sees a null
     * for that key.
     */
    public void gotoChatSetting(Activity activity, Long uid, String type, String chatSetType){
        Intent intent = new Intent(activity, ChatSettingActivity.class);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("extra_chat_type", type);
        intent.putExtra("extra_chat_setting_type", chatSetType == null ? "all" : chatSetType);
        activity.startActivity(intent);
    }

    /**
     * Builds the same intent as getUserProfileIntent and starts it at once. Unlike gotoUserPage,
     * it sends no avatar URL.
     */
    @Deprecated
    public void gotoShowUserProfile(Context context, Long uid, String nickName){
        context.startActivity(getUserProfileIntent(context, uid, nickName));
    }

    /**
     * No menu type is stored, so WebPageActivity reads whatever default it applies for
     * web_page_right_menu_type.
     */
    public void gotoWebPage(Activity activity, String title, String url){
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }

    /**
     * Same as the two-string overload, plus web_page_right_menu_type, which picks the right-hand
     * menu variant inside WebPageActivity.
     */
    public void gotoWebPage(Activity activity, String title, String url, int menuType){
        Intent intent = new Intent(activity, WebPageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("web_page_right_menu_type", menuType);
        activity.startActivity(intent);
    }

    /**
     * Opens the screen with no extras, so it must work out whose code to show from its own state.
     */
    public void gotoMySaleQrCode(Activity activity){
        Intent intent = new Intent(activity, MySaleQrCodeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * source records which screen sent the user to recharge. It is stored as given, null included.
     */
    public void gotoRecharge(Activity activity, String source){
        Intent intent = new Intent(activity, RechargeActivity.class);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    /**
     * No extras; the withdraw screen loads the account on its own.
     */
    public void gotoAccountWithDraw(Activity activity){
        Intent intent = new Intent(activity, AccountWithDrawActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Opens bank binding with no extras and no result; the caller must refresh on its own return.
     */
    public void gotoAccountBind(Activity activity){
        Intent intent = new Intent(activity, BindBankActivity.class);
        activity.startActivity(intent);
    }

    public void gotoAbout(Activity activity){
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    public void gotoAccountSetting(Activity activity){
        Intent intent = new Intent(activity, AccountSettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Starts the video chat screen directly, with no live-room or permission check. Only
     * gotoVideoPersonalChat calls it after its checks pass, and a direct call skips them. The
     * whole ChatPersonalVO goes across as one Serializable extra.
     */
    public void gotoVideoPersonalChatInternal(Activity activity, ChatPersonalVO info){
        Intent intent = new Intent(activity, VideoPersonalChatActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_chat_personal_info", info);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Checks run in this order: the live-room conflict first, then permissions. A user who is in a
     * live room is never asked for camera or microphone access.
     */
    public void gotoVideoPersonalChat(final Activity activity, final ChatPersonalVO vo){
        // Blocks the call when this user hosts a live room (host live id above zero) or holds any
        // live room. Both run on the shared audio pipeline, so the method shows a message dialog
        // and returns without launching.
        if(LiveService.getInstance().getCurrentHostLiveId() > 0L
                || LiveService.getInstance().hasLiveRoom()) {
            SimpleDialogUtils.showSimpleMessageDialog(activity, activity.getString(R.string.video_chat_tips_in_live_room));
            return;
        }
        // Runtime permissions exist only from API 23 (M). On older devices the manifest grants
        // them at install, so the else branch launches at once.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // Asks for microphone, camera and storage together. RxPermissions.request emits a
            // single Boolean that is true only when all three are granted. The callback runs
            // later, so this method returns before the chat screen opens.
            RxPermissions.getInstance(activity)
                    .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if(granted){
                                gotoVideoPersonalChatInternal(activity, vo);
                            }else{
                                // If any of the three is refused, it opens the app's settings page
                                // so the user can grant them by hand. The chat screen is not
                                // started in that case.
                                AndroidUtil.gotoApplicationDetail(activity, activity.getPackageName());
                            }
                        }
                    });
        }else{
            gotoVideoPersonalChatInternal(activity, vo);
        }
    }


    /**
     * Convenience overload with no call invite: it forwards callInviteId 0 and a null topic to the
     * full version.
     */
    public void gotoVideoPersonalChatForCaller(Activity activity, long fromUid, long otherUid, String otherNickName, String otherAvatarUrl, String mediaType){
        gotoVideoPersonalChatForCaller(activity, fromUid, otherUid, otherNickName, otherAvatarUrl, mediaType, 0, null);
    }

    public void gotoVideoPersonalChatForCaller(Activity activity, long fromUid, long otherUid, String otherNickName, String otherAvatarUrl, String mediaType,
                                               long callInviteId, String topic){
        // Refuses when there is no caller id or the user would call themself. For example, fromUid
        // 0 is rejected, and so is fromUid 42 with otherUid 42; both log and return with no
        // screen.
        if(fromUid <= 0 || fromUid == otherUid){
            Logger.d2(LOG_TAG, " no fromUid or fromUid is equal to otherUid!");
            return;
        }
        // On the caller side, the VO's toUid and otherUid both hold the callee's id, and fromUid
        // holds the current user.
        ChatPersonalVO info = new ChatPersonalVO();
        info.fromUid = fromUid;
        info.toUid = otherUid;
        info.otherUid = otherUid;
        info.otherNickName = otherNickName;
        info.otherAvatarUrl = otherAvatarUrl;
        info.mediaType = mediaType;
        info.callInviteId = callInviteId;
        info.callTopic = topic;
        // Routed through gotoVideoPersonalChat rather than the internal launcher, so the live-room
        // and permission checks still apply.
        gotoVideoPersonalChat(activity, info);
    }

    /**
     * Variant built from a received chat invite message. inviteInfo must be non-null, because its
     * fromUid is read in the guard before anything else.
     */
    public void gotoVideoPersonalChatForCaller(Activity activity, long fromUid, String topic,
                                               ChatInviteMsg inviteInfo){
        // Here the self-call check compares against the invite's sender, so a user cannot answer
        // their own invite.
        if(fromUid <= 0 || fromUid == inviteInfo.fromUid){
            Logger.d2(LOG_TAG, " no fromUid or fromUid is equal to otherUid!");
            return;
        }
        ChatPersonalVO info = new ChatPersonalVO();
        // ChatPersonalVO.fromMsg copies the ids and details out of the invite message together
        // with the current user and topic.
        info.fromMsg(fromUid, topic, inviteInfo);
        gotoVideoPersonalChat(activity, info);
    }

    /**
     * Variant built from a published call invite. callInviteInfo must be non-null, because the
     * guard reads its fromUid.
     */
    public void gotoVideoPersonalChatForCaller(Activity activity, long fromUid, String topic,
                                               long callInviteId, CallInviteEntity callInviteInfo){
        if(fromUid <= 0 || fromUid == callInviteInfo.fromUid){
            Logger.d2(LOG_TAG, " no fromUid or fromUid is equal to otherUid!");
            return;
        }
        ChatPersonalVO info = new ChatPersonalVO();
        // ChatPersonalVO.fromCallInvite fills the VO, including the invite id, so the chat screen
        // can link the call to that invite.
        info.fromCallInvite(fromUid, topic, callInviteId, callInviteInfo);
        gotoVideoPersonalChat(activity, info);
    }

    /**
     * FollowActivity serves both lists: follow_type 1 here and 2 in gotoFollowers choose which one
     * it loads.
     */
    public void gotoFollows(Activity activity){
        Intent intent = new Intent(activity, FollowActivity.class);
        intent.putExtra("follow_type", 1);
        activity.startActivity(intent);
    }

    /**
     * follow_type 2; see gotoFollows for value 1.
     */
    public void gotoFollowers(Activity activity){
        Intent intent = new Intent(activity, FollowActivity.class);
        intent.putExtra("follow_type", 2);
        activity.startActivity(intent);
    }

    /**
     * Opens the app-wide settings with no extras.
     */
    public void gotoSystemSetting(Activity activity){
        Intent intent = new Intent(activity, SystemSettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Starts mobile binding; the SMS step comes next through gotoBindMobileSms.
     */
    public void gotoBindMobile(Activity activity){
        Intent intent = new Intent(activity, BindMobileActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The entered number goes on under mobile. The outcome comes back under the caller's
     * requestCode, so the caller can react once the code is verified.
     */
    public void gotoBindMobileSms(Activity activity, String mobile, int requestCode){
        Intent intent = new Intent(activity, BindMobileSmsActivity.class);
        intent.putExtra("mobile", mobile);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * No extras; the search screen starts empty.
     */
    public void gotoSearch(Activity activity){
        Intent intent = new Intent(activity, SearchActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Reuses the two-argument gotoWebPage with the localised agreement title and a fixed address,
     * so no menu type is set.
     */
    public void gotoAgreement(Activity activity){
        gotoWebPage(activity, activity.getString(R.string.user_agrement), "http://www.app.example/static/agreement.html");
    }

    /**
     * Opens the call invite screen without a result.
     */
    public void gotoCallInvite(Activity activity){
        Intent intent = new Intent(activity, CallInviteActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Static, so callers can build the intent without the singleton. Any Context works.
     */
    public static Intent getCallBridgeIntent(Context context, long uid, String avatarUrl){
        Intent intent = new Intent(context, CallBridgeActivity.class);
        intent.putExtra("extra_avatar_url", avatarUrl);
        intent.putExtra("extra_uid", uid);
        // The media type is fixed to "video" here. The overload below takes the media type from
        // the caller instead.
        intent.putExtra("extra_media_type", "video");
        return intent;
    }

    /**
     * Same extras as the three-argument version, except extra_media_type comes from the caller,
     * for example "audio", and is stored as given, null included.
     */
    public static Intent getCallBridgeIntent(Context context, long uid, String avatarUrl, String mediaType){
        Intent intent = new Intent(context, CallBridgeActivity.class);
        intent.putExtra("extra_avatar_url", avatarUrl);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("extra_media_type", mediaType);
        return intent;
    }

    /**
     * The invite message goes across whole as a Serializable extra under
     * extra_live_member_invite_msg, so the notify screen can read the room and sender from it.
     */
    public void gotoLiveInviteNotify(Activity activity, LiveMemberInviteMsg msg){
        Intent intent = new Intent(activity, LiveInviteNotifyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_live_member_invite_msg", msg);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * With no Activity, it falls back to the overload that starts from the application context.
     * That overload adds the new-task flag a non-Activity start needs.
     */
    public void gotoNotifyCall(Activity activity, InCallMsg inCallMsg){
        if(activity == null){
            // Delegates instead of building the intent here, because the flags differ between the
            // two paths.
            gotoNotifyCall(inCallMsg);
        }else{
            // From a live Activity, the screen joins that activity's task, so no flags are added.
            Intent intent = new Intent(activity, NotifyCallActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_in_call_msg", inCallMsg);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }
    }

    /**
     * Usable from anywhere without a UI, because it starts from the application context.
     */
    public void gotoNotifyCall(InCallMsg inCallMsg){
        Context context = LandevexApplication.getContext();
        Intent intent = new Intent(context, NotifyCallActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_in_call_msg", inCallMsg);
        intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK is required by Android when starting an activity from a
        // non-Activity context. Without it the start fails. FLAG_ACTIVITY_BROUGHT_TO_FRONT is
        // added next to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent);
    }

    /**
     * The three posting screens share one type code: 0 is a plain post, 1 is tied to a live room,
     * and 2 is tied to a mission.
     */
    public void gotoPostChannelImage(Activity activity){
        Intent intent = new Intent(activity, PostImageActivity.class);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }

    /**
     * Type 2 with the mission attached under extra_mission_entity, so the post is published
     * against that mission.
     */
    public void gotoPostChannelImageForMission(Activity activity, MissionEntity entity){
        Intent intent = new Intent(activity, PostImageActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("extra_mission_entity", entity);
        activity.startActivity(intent);
    }

    /**
     * Starts as a plain post (type 0) with an optional image path. It becomes a live-room post
     * only when a usable room id is given.
     */
    public void gotoPostChannelImage(Activity activity, String image, Long roomId){
        Intent intent = new Intent(activity, PostImageActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("image_path", image);
        // The null test must come first, because roomId > 0 unboxes the Long. When it passes, the
        // second "type" put replaces the earlier 0. For example, roomId 5 sends type 1 and room_id
        // 5, while roomId null or 0 keeps type 0 with no room_id.
        if(roomId != null && roomId > 0){
            intent.putExtra("room_id", roomId);
            intent.putExtra("type", 1);
        }
        activity.startActivity(intent);
    }

    /**
     * Live-room post (type 1) carrying the room and the couple task it answers, with no
     * preselected image.
     */
    public void gotoPostChannelImageForLive(Activity activity, long roomId, CoupleTaskEntity entity){
        Intent intent = new Intent(activity, PostImageActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("room_id", roomId);
        intent.putExtra("task_info", entity);
        activity.startActivity(intent);
    }

    /**
     * Same as the previous overload but with a preselected image path.
     */
    public void gotoPostChannelImageForLive(Activity activity, String image, long roomId, CoupleTaskEntity entity){
        Intent intent = new Intent(activity, PostImageActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("image_path", image);
        intent.putExtra("room_id", roomId);
        intent.putExtra("task_info", entity);
        activity.startActivity(intent);
    }

    /**
     * Plain video post, type 0; see gotoPostChannelImage for the shared type codes.
     */
    public void gotoPostChannelVideo(Activity activity){
        Intent intent = new Intent(activity, PostVideoActivity.class);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }

    /**
     * Type 2 with the mission entity, mirroring the image and audio mission variants.
     */
    public void gotoPostChannelVideoForMission(Activity activity, MissionEntity entity){
        Intent intent = new Intent(activity, PostVideoActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("extra_mission_entity", entity);
        activity.startActivity(intent);
    }

    /**
     * Type 1 with room_id and task_info, under the same keys as the image live-room variant.
     */
    public void gotoPostChannelVideoForLive(Activity activity, long roomId, CoupleTaskEntity entity){
        Intent intent = new Intent(activity, PostVideoActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("room_id", roomId);
        intent.putExtra("task_info", entity);
        activity.startActivity(intent);
    }

    /**
     * Plain audio post, type 0; the same codes apply as for image and video.
     */
    public void gotoPostChannelAudio(Activity activity){
        Intent intent = new Intent(activity, PostAudioActivity.class);
        intent.putExtra("type", 0);
        activity.startActivity(intent);
    }

    /**
     * Type 2 with the mission entity under extra_mission_entity.
     */
    public void gotoPostChannelAudioForMission(Activity activity, MissionEntity entity){
        Intent intent = new Intent(activity, PostAudioActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("extra_mission_entity", entity);
        activity.startActivity(intent);
    }

    /**
     * Type 1 with room_id and task_info, matching the other live-room posting variants.
     */
    public void gotoPostChannelAudioForLive(Activity activity, long roomId, CoupleTaskEntity entity){
        Intent intent = new Intent(activity, PostAudioActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("room_id", roomId);
        intent.putExtra("task_info", entity);
        activity.startActivity(intent);
    }

    /**
     * Opens the profile settings screen with no extras.
     */
    public void gotoMyProfileSetting(Activity activity){
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Reads the resource URL, author uid and post id from postEntity, which must be non-null.
     * Although the parameter is named activity, any Context is accepted here.
     */
    public void gotoVideoPlay(Context activity, PostEntity postEntity){
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("extra_resource_url", postEntity.resourceUrl);
        intent.putExtra("extra_fromUid", postEntity.uid);
        intent.putExtra("extra_postId", postEntity.postId);
        activity.startActivity(intent);
    }

    /**
     * Plays a bare URL with no post or author attached, so extra_fromUid and extra_postId are
     * absent on the player side.
     */
    public void gotoVideoPlay(Context activity, String resourceUrl, int width, int height){
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("extra_resource_url", resourceUrl);
        activity.startActivity(intent);
    }

    /**
     * No extras; the verification screen works on the current user.
     */
    public void gotoPhotoVerify(Context context){
        Intent intent = new Intent(context, PhotoVerifyActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the same screen as getUserProfileIntent, but the uid is a primitive long and the
     * avatar URL is added. The profile page can then show the avatar before its own load finishes.
     */
    public void gotoUserPage(Context context, long uid, String avatarUrl, String nickName){
        Intent intent = new Intent(context, UserPageV2Activity.class);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("extra_avatar_url", avatarUrl);
        intent.putExtra("extra_nick_name", nickName);
        context.startActivity(intent);
    }

    /**
     * The uid and nickname identify whose videos to list. PhotoActivity below takes the same two
     * keys.
     */
    public void gotoVideo(Activity activity, long uid, String nickName){
        Intent intent = new Intent(activity, VideoActivity.class);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("extra_nick_name", nickName);
        activity.startActivity(intent);
    }

    /**
     * Same extras as gotoVideo, so the two screens read identical keys.
     */
    public void gotoPhoto(Activity activity, long uid, String nickName){
        Intent intent = new Intent(activity, PhotoActivity.class);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("extra_nick_name", nickName);
        activity.startActivity(intent);
    }

    /**
     * The related user goes under source_related_uid, not extra_uid. A receiver reading extra_uid
     * would not find it.
     */
    public void gotoSuperVip(Activity activity, long uid, String source){
        Intent intent = new Intent(activity, SuperVipActivity.class);
        intent.putExtra("source_related_uid", uid);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    /**
     * Same extras as the three-argument version. The outcome comes back under the caller's
     * requestCode, so the caller can react once a purchase is made.
     */
    public void gotoSuperVip(Activity activity, long uid, String source, int requestCode){
        Intent intent = new Intent(activity, SuperVipActivity.class);
        intent.putExtra("source_related_uid", uid);
        intent.putExtra("source", source);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The conversation id plus the other user's id, nickname and avatar are all sent, so the chat
     * can render its header before loading messages.
     */
    public void gotoPrivateChat(Activity activity, long conversationId, long otherUid, String otherNickName, String otherAvatar){
        Intent intent = new Intent(activity, PrivateChatActivity.class);
        intent.putExtra("extra_conversationId", conversationId);
        intent.putExtra("extra_otherUid", otherUid);
        intent.putExtra("extra_otherNickname", otherNickName);
        intent.putExtra("extra_otherAvatarUrl", otherAvatar);
        activity.startActivity(intent);
    }

    /**
     * The list entity and the tapped position let the viewer open on the chosen photo. The uid and
     * nickname identify the owner.
     */
    public void gotoViewUserPhoto(Activity activity, PostListEntity entity, int pos, long uid, String nickName){
        Intent intent = new Intent(activity, ViewUserPhotoActivity.class);
        intent.putExtra("post_list_entity", entity);
        intent.putExtra("position", pos);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("extra_nick_name", nickName);
        activity.startActivity(intent);
    }

    /**
     * media_type chooses what the picker shows; the picked item is handled inside the channel
     * flow, not returned.
     */
    public void gotoChannelMediaPicker(Activity activity, int type){
        Intent intent = new Intent(activity, PickupChannelMediaActivity.class);
        intent.putExtra("media_type", type);
        activity.startActivity(intent);
    }

    /**
     * Shows one image by URL and accepts any Context.
     */
    public void gotoViewSinglePhoto(Context context, String url){
        Intent intent = new Intent(context, ViewSinglePhotoActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * The log text goes whole under crash_log, so a very large log makes the intent large as well.
     */
    public void gotoCrashLog(Activity activity, String log){
        Intent intent = new Intent(activity, CrashLogActivity.class);
        intent.putExtra("crash_log", log);
        activity.startActivity(intent);
    }

    public void gotoFeedBack(Activity activity){

    }

    /**
     * Uses the same media_type key as the channel picker. The chosen media returns to the caller
     * under requestCode.
     */
    public void gotoMediaPickup(Activity activity, int requestCode, int mediaType){
        Intent intent = new Intent(activity, PickupMediaActivity.class);
        intent.putExtra("media_type", mediaType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The source path goes under path, and the cropped result returns under requestCode.
     */
    public void gotoCropPhoto(Activity activity, String path, int requestCode){
        final Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("path", path);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * mediaType goes under extra_media_type as an int, unlike the String media types used by the
     * call bridge intents.
     */
    public void gotoSendGroupMessage(Activity activity, int mediaType){
        Intent intent = new Intent(activity, SendGroupMsgActivity.class);
        intent.putExtra("extra_media_type", mediaType);
        activity.startActivity(intent);
    }

    /**
     * The conversation id picks which group thread to list.
     */
    public void gotoGroupMsgList(Activity activity, long conversationId){
        Intent intent = new Intent(activity, GroupMsgListActivity.class);
        intent.putExtra("extra_conversationId", conversationId);
        activity.startActivity(intent);
    }

    /**
     * No extras; the screen lists system messages.
     */
    public void gotoSysMsgList(Activity activity){
        Intent intent = new Intent(activity, SysMsgListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Unlike gotoSuperVip, the uid goes under extra_uid, so each VIP screen reads its own key.
     */
    public void gotoSingleVip(Context context, long uid, String source){
        Intent intent = new Intent(context, SingleVipActivity.class);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("source", source);
        context.startActivity(intent);
    }

    /**
     * Opens the nearby question screen with no extras.
     */
    public void gotoNearbyQuestion(Activity activity){
        Intent intent = new Intent(activity, QuestionActivity.class);
        activity.startActivity(intent);
    }

    /**
     * No extras; the dating user list loads its own data.
     */
    public void gotoNearbyDatingUserList(Activity activity){
        Intent intent = new Intent(activity, DatingUserListActivity.class);
        activity.startActivity(intent);
    }

    /**
     * position and uid together select which post of which user to show.
     */
    public void gotoViewPost(Context context, int position, long uid) {
        Intent intent = new Intent(context, ViewPostActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("extra_uid", uid);
        context.startActivity(intent);
    }

    /**
     * Same keys as gotoViewPost, but for the detail screen, which takes only an Activity.
     */
    public void gotoPostDetail(Activity activity, long uid, int position) {
        Intent intent = new Intent(activity, PostDetailActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("extra_uid", uid);
        activity.startActivity(intent);
    }

    /**
     * Forwards a null source, so no source extra is added.
     */
    public void gotoPostDetailByPostId(Context context, long uid, long postId) {
        gotoPostDetailByPostId(context, uid, postId, null);
    }


    public void gotoPostDetailByPostId(Context context, long uid, long postId, String source) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("extra_postId", postId);
        intent.putExtra("extra_uid", uid);
        // The key is omitted rather than stored as null, so hasExtra("source") is false on the
        // receiver and it can use its own default.
        if (source != null) {
            intent.putExtra("source", source);
        }
        context.startActivity(intent);
    }

    /**
     * Fixes source to "mission" and adds the title. The detail screen can then show the post in
     * the context of that mission.
     */
    public void gotoPostDetailForMission(Context context, long uid, long postId, String title){
        Intent intent = new Intent(context, PostDetailActivity.class);
        intent.putExtra("extra_postId", postId);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("source", "mission");
        intent.putExtra("mission_title", title);
        context.startActivity(intent);
    }

    /**
     * commentType picks the kind of comment, and the written comment returns under requestCode.
     */
    public void gotoPostCommentForResult(Activity activity, int requestCode, int commentType){
        Intent intent = new Intent(activity, PostCommentActivity.class);
        intent.putExtra("extra_comment_type", commentType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Request code 1 is fixed here, and the topic id travels under the extra_uid key. A caller
     * must test for 1, and the receiver must read the id from extra_uid.
     */
    public void gotoTopicSelectForResult(Activity activity, long excludeTopicId){
        Intent intent = new Intent(activity, TopicSelectActivity.class);
        intent.putExtra("is_edit_topic", false);
        intent.putExtra("extra_uid", excludeTopicId);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Same screen in edit mode (is_edit_topic true), started without a result, with the id again
     * under extra_uid.
     */
    public void gotoTopicEdit(Context context, long editTopicId){
        Intent intent = new Intent(context, TopicSelectActivity.class);
        intent.putExtra("is_edit_topic", true);
        intent.putExtra("extra_uid", editTopicId);
        context.startActivity(intent);
    }

    /**
     * The uid, nickname and avatar identify whose topics to list and let the header render at
     * once.
     */
    public void gotoTopicList(Context context, long uid, String nickName, String avatarUrl){
        Intent intent = new Intent(context, TopicListActivity.class);
        intent.putExtra("extra_uid", uid);
        intent.putExtra("extra_nick_name", nickName);
        intent.putExtra("extra_avatar_url", avatarUrl);
        context.startActivity(intent);
    }

    /**
     * isInviteForChat is stored under its own name, without the extra_ prefix used by most keys
     * here.
     */
    public void gotoPublishCallInvite(Context context, boolean isInviteForChat){
        Intent intent = new Intent(context, PublishCallInviteActivity.class);
        intent.putExtra("isInviteForChat", isInviteForChat);
        context.startActivity(intent);
    }

    /**
     * The topic string selects which users to list.
     */
    public void gotoTopicUsers(Context context, String topic){
        Intent intent = new Intent(context, TopicUsersActivity.class);
        intent.putExtra("extra_topic", topic);
        context.startActivity(intent);
    }

    /**
     * No extras; the screen lists the open call invites.
     */
    public void gotoCallInviteList(Context context){
        Intent intent = new Intent(context, CallInviteListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the block list with no extras.
     */
    public void gotoBlackList(Context context){
        Intent intent = new Intent(context, BlackListActivity.class);
        context.startActivity(intent);
    }

    /**
     * The room id is optional. With null, extra_room_id is absent, so the prepare screen can tell
     * creating a new room from preparing an existing one.
     */
    public void gotoLiveVoicePrepare(Context context, Long liveId){
        Intent intent = new Intent(context, LiveVoicePrepareActivity.class);
        if (liveId != null){
            intent.putExtra("extra_room_id",liveId);
        }
        context.startActivity(intent);
    }

    /**
     * Request code 8014 and extra_for_result true tell the screen to return instead of entering.
     * putSerializable accepts RoomEntity, so RoomEntity is Serializable.
     */
    public void gotoLiveVoicePrepareForResult(Activity activity, RoomEntity entity){
        Intent intent = new Intent(activity, LiveVoicePrepareActivity.class);
        intent.putExtra("extra_for_result", true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_live_voice_room_only_info", entity);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 8014);
    }

    /**
     * The result returns under request code 8012. The room entity is bundled only when given, so
     * the receiver must cope with extra_live_voice_room_only_info being absent.
     */
    public void gotoLiveVoiceEditInfo(Activity activity, Long liveId, String liveCover, String liveTitle, RoomEntity entity){
        Intent intent = new Intent(activity, LiveVoiceEditInfoActivity.class);
        intent.putExtra("extra_live_id", liveId);
        intent.putExtra("extra_live_cover", liveCover);
        intent.putExtra("extra_live_title", liveTitle);
        if(entity != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("extra_live_voice_room_only_info", entity);
            intent.putExtras(bundle);
        }
        activity.startActivityForResult(intent, 8012);
    }


    /**
     * Private, and reached only through gotoLiveVoice after its permission step.
     */
    private void gotoLiveVoiceInternal(Context context, LiveVoiceRoomInfoVO info){
        // When room info is present, LiveService decides whether this room may be entered. A false
        // answer returns silently with no screen. A null info skips the check and launches with a
        // null extra.
        if(info != null && !LiveService.getInstance().allowEnterRoom(info.getRoomId())){
            return;
        }
        Intent intent = new Intent(context, LiveVoiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_live_voice_room_info", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same permission pattern as video chat, but only the microphone is requested. The launch
     * happens in the callback, after this method has returned.
     */
    public void gotoLiveVoice(final Context context, final LiveVoiceRoomInfoVO info){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            RxPermissions.getInstance(context)
                    .request(Manifest.permission.RECORD_AUDIO)
                    .subscribe(new Action1<Boolean>() {
                        @Override
                        public void call(Boolean granted) {
                            if(granted){
                                gotoLiveVoiceInternal(context, info);
                            }else{
                                // On refusal it opens the app's settings page instead of entering
                                // the room.
                                AndroidUtil.gotoApplicationDetail(context, context.getPackageName());
                            }
                        }
                    });
        }else{
            gotoLiveVoiceInternal(context, info);
        }

    }

    /**
     * Password entry without a result: the room entity, id and encrypt flag all go to the screen,
     * which takes it from there.
     */
    public void gotoLiveVoiceInputPwd(Context context, RoomEntity info, long liveId, boolean isEncrypt){
        Intent intent = new Intent(context, LiveVoiceInputPwdActivity.class);
        intent.putExtra("extra_live_id", liveId);
        intent.putExtra("extra_live_encrypt", isEncrypt);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_live_voice_room_only_info", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * For-result variant, request code 8015. It sends no room entity, only the id, encrypt flag
     * and extra_for_result.
     */
    public void gotoLiveVoiceInputPwdForResult(Activity activity, long liveId, boolean isEncrypt){
        Intent intent = new Intent(activity, LiveVoiceInputPwdActivity.class);
        intent.putExtra("extra_live_id", liveId);
        intent.putExtra("extra_live_encrypt", isEncrypt);
        intent.putExtra("extra_for_result", true);
        activity.startActivityForResult(intent, 8015);
    }

    /**
     * Starts nothing. The intent only carries the room info back: it sets RESULT_OK and finishes
     * this activity. The activity that started this one for a result receives the info in
     * onActivityResult.
     */
    public void returnLiveVoice(Activity activity, LiveVoiceRoomInfoVO info){
        Intent intent = new Intent(activity, LiveVoiceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_live_voice_room_info", info);
        intent.putExtras(bundle);
        // setResult must come before finish; a result set after finishing would not reach the
        // caller.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * The current music id is optional and omitted when null. extra_is_from_room tells the list
     * whether it was opened inside a room.
     */
    public void gotoMusicList(Context context, Long currentMusicId, boolean isFromRoom){
        Intent intent = new Intent(context, MusicActivity.class);
        if(currentMusicId != null){
            intent.putExtra("extra_music_id", currentMusicId);
        }
        intent.putExtra("extra_is_from_room", isFromRoom);
        context.startActivity(intent);
    }

    /**
     * For-result variant, request code 8020, with extra_for_result true so the list returns a
     * choice instead of only playing.
     */
    public void gotoMusicListForResult(Activity activity, Long currentMusicId, boolean isFromRoom){
        Intent intent = new Intent(activity, MusicActivity.class);
        if(currentMusicId != null){
            intent.putExtra("extra_music_id", currentMusicId);
        }
        intent.putExtra("extra_is_from_room", isFromRoom);
        intent.putExtra("extra_for_result", true);
        activity.startActivityForResult(intent, 8020);
    }

    /**
     * No extras; the online list loads on its own.
     */
    public void gotoMusicOnlineList(Context context){
        Intent intent = new Intent(context, MusicOnlineActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only the from-room flag is sent, as for the main music list.
     */
    public void gotoMusicLocalList(Context context, boolean isFromRoom){
        Intent intent = new Intent(context, MusicLocalActivity.class);
        intent.putExtra("extra_is_from_room", isFromRoom);
        context.startActivity(intent);
    }

    /**
     * Opens school settings without a result.
     */
    public void gotoSchoolSetting(Context context){
        Intent intent = new Intent(context, SchoolSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * The school name picks which rooms to list.
     */
    public void gotoSchoolRoomList(Context context, String school){
        Intent intent = new Intent(context, SchoolRoomListActivity.class);
        intent.putExtra("school", school);
        context.startActivity(intent);
    }

    /**
     * No extras; the screen lists schools.
     */
    public void gotoSchoolList(Context context){
        Intent intent = new Intent(context, SchoolListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Same screen as gotoSchoolSetting, but for a result under fixed request code 8013.
     */
    public void gotoSchoolSettingForResult(Activity activity){
        Intent intent = new Intent(activity, SchoolSettingActivity.class);
        activity.startActivityForResult(intent, 8013);
    }

    /**
     * No extras; opens the school supply screen.
     */
    public void gotoSchoolSupply(Context context){
        Intent intent = new Intent(context, SchoolSupplyActivity.class);
        context.startActivity(intent);
    }

    /**
     * No extras; opens the store screen.
     */
    public void gotoMpStore(Context context){
        Intent intent = new Intent(context, MpStoreActivity.class);
        context.startActivity(intent);
    }

    /**
     * The activity id goes under extra_act_id. Answers return under fixed request code 8016.
     */
    public void gotoLiveQuestionForResult(Activity activity, long actId){
        Intent intent = new Intent(activity, LiveQuestionActivity.class);
        intent.putExtra("extra_act_id", actId);
        activity.startActivityForResult(intent, 8016);
    }

    /**
     * The init flag goes under isInit, without the extra_ prefix, while the act id and owner flag
     * use the usual extra_ keys.
     */
    public void gotoCoupleApply(Context context, long actId, boolean isOwner, boolean isInit){
        Intent intent = new Intent(context, CoupleApplyActivity.class);
        intent.putExtra("extra_act_id", actId);
        intent.putExtra("extra_is_owner", isOwner);
        intent.putExtra("isInit", isInit);
        context.startActivity(intent);
    }

    /**
     * The same act id and owner flag as the apply screen, so the result view can match it.
     */
    public void gotoCoupleResult(Context context, long actId, boolean isOwner){
        Intent intent = new Intent(context, CoupleResultActivity.class);
        intent.putExtra("extra_act_id", actId);
        intent.putExtra("extra_is_owner", isOwner);
        context.startActivity(intent);
    }

    /**
     * Opens the intimacy ranking with no extras.
     */
    public void gotoIntimacyTop(Context context){
        Intent intent = new Intent(context, IntimacyTopActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only the room entity is sent, bundled as Serializable under the shared room-info key.
     */
    public void gotoLiveRoomMember(Context context, RoomEntity entity){
        Intent intent = new Intent(context, LiveRoomMemberActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_live_voice_room_only_info", entity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The room id selects which room's report to show.
     */
    public void gotoLiveCpReport(Context context, long roomId){
        Intent intent = new Intent(context, LiveCpReportActivity.class);
        intent.putExtra("extra_room_id", roomId);
        context.startActivity(intent);
    }

    /**
     * The title and cover go as plain strings, and the room entity is bundled under
     * extra_live_voice_room_only_info, the same key the prepare and member screens read.
     */
    public void gotoLiveRoomSetting(Context context, String title, String cover, RoomEntity entity){
        Intent intent = new Intent(context, LiveRoomSettingActivity.class);
        intent.putExtra("extra_live_title", title);
        intent.putExtra("extra_live_cover", cover);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_live_voice_room_only_info", entity);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * A null selection becomes an empty list, so extra_cp_task_selected_day is always present. For
     * example, null with totalDay 7 sends 7, the current day and []. The chosen days return under
     * fixed request code 8021.
     */
    public void gotoCoupleTaskDaySelectForResult(Activity activity, int totalDay, ArrayList<Integer> selectDays, int currentDay){
        Intent intent = new Intent(activity, CoupleTaskDaySelectActivity.class);
        intent.putExtra("extra_cp_task_total_day", totalDay);
        intent.putExtra("extra_cp_task_current_day", currentDay);
        if(selectDays == null){
            selectDays = new ArrayList<>();
        }
        Bundle bundle = new Bundle();
        bundle.putIntegerArrayList("extra_cp_task_selected_day", selectDays);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 8021);
    }

    /**
     * The bundle is always attached but holds the task only when one is given. A null entity
     * leaves extra_cp_task absent, which the edit screen can take as a new task.
     */
    public void gotoCoupleTaskEdit(Activity activity, long actId, CoupleTaskEntity entity, int totalDay, int currentDay){
        Intent intent = new Intent(activity, CoupleTaskEditActivity.class);
        intent.putExtra("extra_act_id", actId);
        intent.putExtra("extra_cp_task_total_day", totalDay);
        intent.putExtra("extra_cp_task_current_day", currentDay);
        Bundle bundle = new Bundle();
        if(entity != null) {
            bundle.putSerializable("extra_cp_task", entity);
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Task list for a running activity, keyed by act id and current day.
     */
    public void gotoCoupleTaskList(Activity activity, long actId, int totalDay, int currentDay){
        Intent intent = new Intent(activity, CoupleTaskListActivity.class);
        intent.putExtra("extra_act_id", actId);
        intent.putExtra("extra_cp_task_total_day", totalDay);
        intent.putExtra("extra_cp_task_current_day", currentDay);
        activity.startActivity(intent);
    }

    /**
     * Overload for a template: it sends the template id and total days but no act id or current
     * day, so the list screen can tell the two modes apart.
     */
    public void gotoCoupleTaskList(Activity activity, long tmplId, int totalDay){
        Intent intent = new Intent(activity, CoupleTaskListActivity.class);
        intent.putExtra("extra_cp_task_tmpl_id", tmplId);
        intent.putExtra("extra_cp_task_total_day", totalDay);
        activity.startActivity(intent);
    }

    /**
     * The room id and owner flag decide which templates are shown and whether they can be changed.
     */
    public void gotoCoupleTaskTmplList(Activity activity, long roomId, boolean isOwner){
        Intent intent = new Intent(activity, CoupleTaskTmplListActivity.class);
        intent.putExtra("extra_room_id", roomId);
        intent.putExtra("extra_is_owner", isOwner);
        activity.startActivity(intent);
    }

    /**
     * The template entity goes under the key CoupleTaskTmplEntity, unlike the extra_-prefixed keys
     * elsewhere, and only when non-null.
     */
    public void gotoActCpPrepare(Activity activity, long roomId, CoupleTaskTmplEntity entity){
        Intent intent = new Intent(activity, ActCpPrepareActivity.class);
        intent.putExtra("extra_room_id", roomId);
        Bundle bundle = new Bundle();
        if(entity != null) {
            bundle.putSerializable("CoupleTaskTmplEntity", entity);
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The room, day and two user-role flags decide which tasks the list shows and what actions it
     * offers.
     */
    public void gotoCpDayTaskList(Activity activity, long roomId, int day, boolean isCpUser, boolean isOnlineUser){
        Intent intent = new Intent(activity, CpDayTaskListActivity.class);
        intent.putExtra("extra_room_id", roomId);
        intent.putExtra("extra_day", day);
        intent.putExtra("extra_is_cp_user", isCpUser);
        intent.putExtra("extra_is_online_user", isOnlineUser);
        activity.startActivity(intent);
    }

    /**
     * The template id goes under extra_resource_id and the bound id under extra_room_id, so the
     * poster screen sees them under those names.
     */
    public void gotoPosterCreate(Context context, long tmplId, long bindId){
        Intent intent = new Intent(context, PosterCreateActivity.class);
        intent.putExtra("extra_resource_id", tmplId);
        intent.putExtra("extra_room_id", bindId);
        context.startActivity(intent);
    }

    /**
     * Same two ids as the short overload, plus an optional bundle with the source data map and the
     * task.
     */
    public void gotoPosterCreate(Context context, long tmplId, long bindId, HashMap<String, String> sourceData, CoupleTaskEntity entity){
        Intent intent = new Intent(context, PosterCreateActivity.class);
        intent.putExtra("extra_resource_id", tmplId);
        intent.putExtra("extra_room_id", bindId);
        Bundle bundle = new Bundle();
        if(sourceData != null) {
            bundle.putSerializable("extra_poster_source_data", sourceData);
            bundle.putSerializable("extra_cp_task", entity);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The bound id is optional and left out when null.
     */
    public void gotoPosterTmplList(Activity activity, Long bindId){
        Intent intent = new Intent(activity, PosterTmplListActivity.class);
        if(bindId != null) {
            intent.putExtra("extra_room_id", bindId);
        }
        activity.startActivity(intent);
    }

    /**
     * The act id is taken from the entity and set only when the entity is non-null. A null entity
     * leaves extra_act_id absent, unlike the overload below, which always sets it.
     */
    public void gotoActDetail(Activity activity, RoomActTmplVO entity, long roomId, boolean isOwner){
        Intent intent = new Intent(activity, ActDetailActivity.class);
        intent.putExtra("extra_room_id", roomId);
        Bundle bundle = new Bundle();
        if(entity != null) {
            bundle.putSerializable("extra_room_act_tmpl", entity);
            intent.putExtra("extra_act_id", entity.actId);
        }
        intent.putExtra("extra_is_owner", isOwner);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Sets the act id directly and sends no template object, so the detail screen must load the
     * rest itself.
     */
    public void gotoActDetail(Activity activity, long actId, long roomId, boolean isOwner){
        Intent intent = new Intent(activity, ActDetailActivity.class);
        intent.putExtra("extra_room_id", roomId);
        intent.putExtra("extra_act_id", actId);
        intent.putExtra("extra_is_owner", isOwner);
        activity.startActivity(intent);
    }

    /**
     * The same extras as gotoActDetail's template overload, except that no act id is copied out.
     */
    public void gotoActDetailPreview(Activity activity, RoomActTmplVO entity, long roomId, boolean isOwner){
        Intent intent = new Intent(activity, ActDetailPreviewActivity.class);
        intent.putExtra("extra_room_id", roomId);
        intent.putExtra("extra_is_owner", isOwner);
        Bundle bundle = new Bundle();
        if(entity != null) {
            bundle.putSerializable("extra_room_act_tmpl", entity);
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Uses the same keys as the preview, so a template can pass from preview to prepare unchanged.
     */
    public void gotoActPrepare(Activity activity, RoomActTmplVO entity, long roomId, boolean isOwner){
        Intent intent = new Intent(activity, ActPrepareActivity.class);
        intent.putExtra("extra_room_id", roomId);
        intent.putExtra("extra_is_owner", isOwner);
        Bundle bundle = new Bundle();
        if(entity != null) {
            bundle.putSerializable("extra_room_act_tmpl", entity);
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Uses keys without the extra_ prefix (room_id, room_info, tmpl_id_list). Each bundle entry is
     * added only when non-null, so the receiver must allow either to be missing.
     */
    public void gotoActTaskList(Context context, long roomId, RoomEntity entity, ArrayList<Long> tmplIds){
        Intent intent = new Intent(context, ActTaskListActivity.class);
        intent.putExtra("room_id", roomId);
        Bundle bundle = new Bundle();
        if(entity != null) {
            bundle.putSerializable("room_info", entity);
        }
        if(tmplIds != null) {
            bundle.putSerializable("tmpl_id_list", tmplIds);
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * The share title goes under shareTitle next to the usual room id and source keys.
     */
    public void gotoActJoinSuccessShare(Activity activity, String title, long roomId, String source) {
        Intent intent = new Intent(activity, ActJoinSuccessShare.class);
        intent.putExtra("extra_room_id", roomId);
        intent.putExtra("source", source);
        intent.putExtra("shareTitle", title);
        activity.startActivity(intent);
    }


    /**
     * A null task launches nothing, because the detail screen needs the task to show.
     */
    public void gotoActTaskDetail(Activity activity, long roomId, CoupleTaskEntity entity){
        if(entity == null){
            return;
        }
        Intent intent = new Intent(activity, ActTaskDetailActivity.class);
        intent.putExtra("extra_room_id", roomId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_cp_task", entity);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * The mission id and uid identify which mission to show and for whom.
     */
    public void gotoMissionDetail(Context context, long id, long uid){
        Intent intent = new Intent(context, MissionDetailActivity.class);
        intent.putExtra("extra_mission_id", id);
        intent.putExtra("extra_uid", uid);
        context.startActivity(intent);
    }

    /**
     * No extras; the publish screen starts empty.
     */
    public void gotoMissionPublish(Context context){
        Intent intent = new Intent(context, MissionPublishActivity.class);
        context.startActivity(intent);
    }

    /**
     * The mission id selects which mission the recommended users belong to.
     */
    public void gotoMissionRecommendUserList(Context context, long missionId){
        Intent intent = new Intent(context, MissionRecommendUserListActivity.class);
        intent.putExtra("extra_mission_id", missionId);
        context.startActivity(intent);
    }

    /**
     * No extras; opens the level test screen.
     */
    public void gotoLevelTest(Context context){
        Intent intent = new Intent(context, LevelTestActivity.class);
        context.startActivity(intent);
    }

    /**
     * The lottery activity id selects which draw to show.
     */
    public void gotoLotteryActDetail(Context context, long lotteryActId){
        Intent intent = new Intent(context, LotteryActDetailActivity.class);
        intent.putExtra("extra_lottery_act_id", lotteryActId);
        context.startActivity(intent);
    }

    /**
     * No extras; the history screen loads its own list.
     */
    public void gotoLotteryActHistory(Context context){
        Intent intent = new Intent(context, LotteryActHistoryActivity.class);
        context.startActivity(intent);
    }
}
