/*
 * Wraps the account-related REST calls (login, registration, logout, profile edits, follow
 * relations, daily sign-in, wallet and bank lookups) and mirrors successful results into local
 * storage, preferences and app-wide EventBus events. Most methods hand a request from mRestClient
 * to addSubscription together with a LogicCallback. Many wrap the caller's callback in an
 * anonymous one whose handleResult first updates local state and then forwards the result, while
 * onError forwards code and message unchanged. Phone, QQ and WeChat login, registration and token
 * refresh all pass through handleLoginResult, which stores the Account and super-VIP rows, saves
 * uid and default channel in preferences, and rebinds push. Profile edits build a key/value map
 * for updateAccount, which patches the stored Account and posts an UpdateAccountEvent; paging
 * cursors for the two follow lists and the last sign-in time are the state kept between calls.
 */
package com.landevex.app.logic;

import android.content.Context;
import android.text.TextUtils;

import com.landevex.app.LandevexApplication;
import com.landevex.app.R;
import com.landevex.app.common.util.ObjectCopyUtil;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.controller.UserManager;
import com.landevex.app.data.db.mapper.AccountMapper;
import com.landevex.app.data.db.po.Account;
import com.landevex.app.data.db.po.AccountSuperVip;
import com.landevex.app.data.entity.AccountBankEntity;
import com.landevex.app.data.entity.AccountDataEntity;
import com.landevex.app.data.entity.AccountProfileEntity;
import com.landevex.app.data.entity.AccountSimpleEntity;
import com.landevex.app.data.entity.AccountWealthEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.FollowListEntity;
import com.landevex.app.data.entity.SignInEnitity;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.SuperVipEntity;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.net.auth.AuthManager;
import com.landevex.app.data.repository.AccountSuperVipRepository;
import com.landevex.app.data.repository.RepositoryFactory;
import com.landevex.app.event.FollowEvent;
import com.landevex.app.event.LogoutEvent;
import com.landevex.app.event.RegisterEvent;
import com.landevex.app.event.UpdateAccountEvent;
import com.landevex.app.logic.upload.FileUploadLogic;
import com.landevex.app.model.MediaFile;
import com.landevex.app.preference.PreferenceUtils;
import com.landevex.app.presentation.presenter.ADPresenter;
import com.landevex.app.push.PushManager;
import com.landevex.app.service.MpStoreService;
import com.landevex.app.util.TimeUtils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UserLogic extends BaseLogic {

    /**
     * Preference key for the time of the last successful sign-in. signIn reads it to skip a second
     * request on the same day, and clearAccountPreference writes 0 to it on logout.
     */
    private static final String KEY_LAST_SIGN_IN_TIME = "last_sign_in_time";

    /**
     * Profile field names. Each one is both the JSON key that updateAccount sends and the key its
     * success handler matches to choose a setter on the local Account. A new editable field needs
     * a constant here, a map entry in its update method and a branch in that handler.
     */
    private static final String ACCOUNT_PROFILE_NAME_NICK_NAME = "nickName";
    private static final String ACCOUNT_PROFILE_NAME_SEX = "sex";
    private static final String ACCOUNT_PROFILE_NAME_WECHAT = "wechat";
    private static final String ACCOUNT_PROFILE_NAME_AVATAR_URL = "avatarUrl";
    private static final String ACCOUNT_PROFILE_NAME_BIRTHDAY = "birthday";
    private static final String ACCOUNT_PROFILE_NAME_PROVINCE = "province";
    private static final String ACCOUNT_PROFILE_NAME_CITY = "city";
    private static final String ACCOUNT_PROFILE_NAME_SIGN = "sign";
    private static final String ACCOUNT_PROFILE_NAME_SCHOOL = "school";

    /**
     * Super-VIP rows stored per uid; handleLoginResult writes them through updateSuperVipInfo on
     * every login or refresh result.
     */
    private AccountSuperVipRepository mAccountSuperVipRepository = RepositoryFactory.createAccountSuperVipRepository();

    private FileUploadLogic mFileUploadLogic;

    public UserLogic(Context context) {
        super(context);
        // The upload logic is taken once here and used only by updateBackgroundImg, which uploads
        // the image before its URL is saved.
        mFileUploadLogic = LogicFactory.getFileUploadLogic(context);
    }

    @Deprecated
    public void unlockWechat(long uid, LogicCallback<StatusEntity> logicCallback) {
        addSubscription(mRestClient.unlockWechat(uid), logicCallback);
    }

    /**
     * 提交邀请人DNo
     */
    public void submitInviterDno(Long dNo, LogicCallback<EmptyDataEntity> logicCallback) {
        addSubscription(mRestClient.submitInviterDno(dNo), logicCallback);
    }

    /**
     * @return 返回当前登录用户的Uid
     */
    public long getLocalUid() {
        // Asks AuthManager on every call instead of caching the uid, so the value follows login
        // and logout. loadLocalAccount, updateLocalAccount and loadLocalAccountSuperVip treat a
        // result of zero or less as no logged-in user.
        return AuthManager.getLoginedUserUid(mContext);
    }

    public void getUidByDNo(long dNo, LogicCallback<UserSimpleInfoEntity> logicCallback) {
        addSubscription(mRestClient.getUidByDNo(dNo), logicCallback);
    }

    public boolean isUserSelf(long uid) {
        // True only when the given uid equals the one AuthManager currently reports.
        return uid == getLocalUid();
    }

    /**
     * Paging cursor per follow list, keyed by FOLLOW_TYPE_FOLLOW or FOLLOW_TYPE_FOLLOWER.
     * loadFollowList stores the context returned with each page and sends it back for the next
     * one; a missing entry asks for the first page.
     */
    private Map<Integer, String> mFollowContext = new HashMap<>();
    /**
     * Turns AccountDataEntity login responses into Account rows inside handleLoginResult.
     */
    private AccountMapper accountMapper = new AccountMapper();
    public static final int FOLLOW_TYPE_FOLLOW = 1;//关注的人
    public static final int FOLLOW_TYPE_FOLLOWER = 2;//关注我的人

    public void loadUserInfo(long uid, LogicCallback<AccountProfileEntity> logicCallback) {
        addSubscription(mRestClient.getUserProfileInfoByUid(uid), logicCallback);
    }

    public void bindZhifubao(String alipayAccount, String alipayName, String accountBankId, String cert,
                              LogicCallback<EmptyDataEntity> logicCallback) {
        // The arguments are reordered for the request: bank id first, then name, then the alipay
        // account, then cert.
        addSubscription(mRestClient.saveAccountBank(accountBankId, alipayName, alipayAccount, cert), logicCallback);
    }

    public void loadAccountBank(LogicCallback<AccountBankEntity> logicCallback) {
        addSubscription(mRestClient.getAccountBank(), logicCallback);
    }

    public void getSimpleInfo(final long uid, final String topic, final LogicCallback<AccountSimpleEntity> callback) {
        addSubscription(mRestClient.getUserSimpleInfoByUid(uid), new LogicCallback<AccountSimpleEntity>() {
            @Override
            public void onFinish(AccountSimpleEntity data) {
                handleResult(data);
            }

            private void handleResult(AccountSimpleEntity data) {
                // Stamps the requested uid and topic onto the response before forwarding it, so a
                // caller running several lookups can match each reply to its request. A null
                // callback drops the result.
                data.uid = uid;
                data.topic = topic;
                if(callback != null) callback.onFinish(data);
            }

            @Override
            public void onError(int code, String msg) {
                if(callback != null) callback.onError(code, msg);
            }
        });
    }

    public void loadAccountWealth(final LogicCallback<AccountWealthEntity> callback) {
        addSubscription(mRestClient.getAccountWealthDetail(), new LogicCallback<AccountWealthEntity>() {
            @Override
            public void onFinish(AccountWealthEntity data) {
                handleResult(data);
            }

            private void handleResult(AccountWealthEntity data) {
                if(data != null){
                    // The coin balance is cached on the application's appContext before the caller
                    // is told, so other code can read accountDd without a new request. A null
                    // response leaves the cache as it was and is still forwarded.
                    LandevexApplication.getApplication().appContext.accountDd = data
                            .getCoin();
                }
                if(callback != null) callback.onFinish(data);
            }

            @Override
            public void onError(int code, String msg) {
                if(callback != null) callback.onError(code, msg);
            }
        });
    }

    public void updateFollowStatus(final long uid, final boolean follow, final LogicCallback<EmptyDataEntity> callback) {
        LogicCallback<EmptyDataEntity> listener = new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
                handleResult(data);
            }

            private void handleResult(EmptyDataEntity data) {
                //发送关注事件
                FollowEvent event = new FollowEvent();
                event.setFollowedUserUid(uid);
                event.setFollowedUser(follow);
                EventBus.getDefault().post(event);

                callback.onFinish(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        };
        // True sends addUserFollow and false sends cancelUserFollow. Both share one listener, so
        // the event is posted after either request succeeds.
        if(follow) {
            addSubscription(mRestClient.addUserFollow(uid), listener);
        } else {
            addSubscription(mRestClient.cancelUserFollow(uid), listener);
        }
    }

    public void updateFollowStatus(final long uid, final boolean follow, final long followUid, final LogicCallback<EmptyDataEntity> callback) {
        LogicCallback<EmptyDataEntity> listener = new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
                handleResult(data);
            }

            private void handleResult(EmptyDataEntity data) {
                //发送关注事件
                FollowEvent event = new FollowEvent();
                event.setFollowedUserUid(uid);
                event.setFollowedUser(follow);
                EventBus.getDefault().post(event);

                callback.onFinish(data);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        };
        if(follow) {
            addSubscription(mRestClient.addUserFollow(uid, followUid), listener);
        } else {
            // Only the follow request carries followUid; unfollowing uses the same single-uid call
            // as the three-argument overload.
            addSubscription(mRestClient.cancelUserFollow(uid), listener);
        }
    }

    public void isFollowedUser(long uid, final LogicCallback<Boolean> callback) {
        // An invalid uid or a missing callback returns without a request and without any report
        // back.
        if(uid <= 0 || callback == null){
            return;
        }
        LogicCallback<List<Boolean>> listener = new LogicCallback<List<Boolean>>() {
            @Override
            public void onFinish(List<Boolean> data) {
                handleResult(data);
            }

            private void handleResult(List<Boolean> data) {
                // Only the first element of the reply list is used. A null or empty list stops
                // here, and the callback gets neither onFinish nor onError.
                if(data == null || data.isEmpty()){
                    return;
                }
                callback.onFinish(data.get(0));
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        };
        addSubscription(mRestClient.getFollowStatus(uid), listener);
    }

    public void getGroupFollowStatus(List<Long> uids, LogicCallback<List<Boolean>> logicCallback) {
        if (uids == null || uids.size() == 0) return;

        // The uids go out as one comma-joined string, for example [12, 34] becomes "12,34". A null
        // or empty list returns earlier with no request and no callback.
        String uidStr = StringUtils.join(uids, ",");
        addSubscription(mRestClient.getGroupFollowStatus(uidStr), logicCallback);
    }

    public void setVoiceSign(String mediaId, long timeLen, LogicCallback<MediaFile> logicCallback) {
        LogicCallback callback = new LogicCallback<EmptyDataEntity>() {
            @Override
            public void onFinish(EmptyDataEntity data) {
                handleResult(data);
            }

            @Override
            public void onError(int code, String msg) {

                logicCallback.onError(code, msg);
            }

            private void handleResult(EmptyDataEntity data) {
            }
        };
        addSubscription(mRestClient.accountSetVoiceSign(mediaId, timeLen), callback);
    }

    /**
     * 举报用户
     */
    public void reportUser(long reportedUid, int type, String reason, String description,
                           LogicCallback<StatusEntity> logicCallback) {

        // The third argument of report is always 0 here, between the report type and the reason.
        addSubscription(mRestClient.report(reportedUid, type, 0, reason, description), logicCallback);
    }

    /**
     * 获取关注列表
     */
    public void loadFollowList(final int type, boolean isRefreshAction, LogicCallback<FollowListEntity> logicCallback) {
        String followContext = null;
        // A refresh clears only the cursor of the list type being loaded. The
        // request then goes out with a null context, which asks for the first page.
        if (isRefreshAction) {
            mFollowContext.remove(type);
        } else {
            followContext = mFollowContext.get(type);
        }

        LogicCallback callback = new LogicCallback<FollowListEntity>() {
            @Override
            public void onFinish(FollowListEntity data) {
                handleResult(data);
            }

            @Override
            public void onError(int code, String msg) {
                logicCallback.onError(code, msg);
            }

            private void handleResult(FollowListEntity data) {
                // The cursor from this page replaces the stored one for the same type, so the next
                // non-refresh call continues after it; the other list's cursor is left untouched.
                mFollowContext.put(type, data.context);
                logicCallback.onFinish(data);
            }
        };

        // Both lists load 20 entries per page. Any type other than the two constants sends no
        // request, and the callback is never called.
        switch (type) {
            case FOLLOW_TYPE_FOLLOW:
                addSubscription(mRestClient.getUserFollows(20, followContext), callback);
                break;
            case FOLLOW_TYPE_FOLLOWER:
                addSubscription(mRestClient.getUserFollowers(20, followContext), callback);
                break;
            default:
                break;
        }
    }

    // 更新账号资料, 成功后同步保存到本地
    public void updateAccount(final Map<String, Object> params, final LogicCallback<UserInfoEntity> logicCallback) {
        // A null map returns at once without calling the callback.
        if (params == null) {
            return;
        }
        // The whole map is sent as one JSON object, for example {"sex":1}. Keys that match none of
        // the profile constants are still sent but are skipped by the local patch below.
        JSONObject jsonObject = new JSONObject(params);
        addSubscription(mRestClient.updateAccount(jsonObject.toString()), new LogicCallback<UserInfoEntity>() {
            @Override
            public void onFinish(UserInfoEntity data) {
                handleResult(data);
            }

            @Override
            public void onError(int code, String msg) {
                logicCallback.onError(code, msg);
            }

            private void handleResult(UserInfoEntity data) {
                //更新数据到本地
                Account account = loadLocalAccount();
                String[] keys = params.keySet().toArray(new String[]{});
                for (String key : keys) {
                    Object obj = params.get(key);
                    if (key.equals(ACCOUNT_PROFILE_NAME_AVATAR_URL)) {
                        account.setAvatarUrl(obj.toString());
                    } else if (key.equals(ACCOUNT_PROFILE_NAME_BIRTHDAY)) {
                        // Birthday must be a Long and sex an Integer in the map because they are
                        // cast here; every other value is stored through toString.
                        account.setBirthday((Long) obj);
                    } else if (key.equals(ACCOUNT_PROFILE_NAME_CITY)) {
                        account.setCity(obj.toString());
                    } else if (key.equals(ACCOUNT_PROFILE_NAME_PROVINCE)) {
                        account.setProvince(obj.toString());
                    } else if (key.equals(ACCOUNT_PROFILE_NAME_NICK_NAME)) {
                        account.setNickName(obj.toString());
                    } else if (key.equals(ACCOUNT_PROFILE_NAME_SEX)) {
                        account.setSex((Integer) obj);
                    } else if (key.equals(ACCOUNT_PROFILE_NAME_WECHAT)) {
                        account.setWechat(obj.toString());
                    } else if (key.equals(ACCOUNT_PROFILE_NAME_SIGN)) {
                        account.setSign(obj.toString());
                    } else if (key.equals(ACCOUNT_PROFILE_NAME_SCHOOL)) {
                        account.setSchool(obj.toString());
                    }
                }

                // A missing status from the server is stored as 0, which isImperfectAccount reads
                // as an incomplete registration.
                Integer status = data.status;
                if(status == null){
                    status = 0;
                }
                account.setStatus(status);
                // The patched account is written back before the event and callback, so listeners
                // that read local storage see the new values.
                RepositoryFactory.createAccountRepository().insertOrUpdate(account);

                //返回和更新成功事件
                //TODO 请UI在此填入其他需要返回的字段到entity中
                UserInfoEntity entity = new UserInfoEntity();
                entity.city = account.getCity();
                entity.avatarUrl = account.getAvatarUrl();
                entity.birthday = account.getBirthday();
                entity.mobile = account.getMobile();
                entity.sign = account.getSign();
                entity.dNo = account.getDNo();
                entity.sex = account.getSex();
                entity.userName = account.getUserName();
                entity.nickName = account.getNickName();
                entity.uid = account.getUid();
                entity.sign = account.getSign();
                entity.status = account.getStatus();

                entity.birthday = account.getBirthday();
                entity.province = account.getProvince();
                entity.city = account.getCity();
                entity.wechat = account.getWechat();
                entity.school = account.getSchool();

                //发布更新事件, 全局生效
                postUpdateBusEvent(entity);

                //通知调用方
                logicCallback.onFinish(entity);
            }
        });
    }

    /**
     * No validation here; the province and city strings are sent as given.
     */
    public void updateCity(String province, String city, LogicCallback<UserInfoEntity> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACCOUNT_PROFILE_NAME_PROVINCE, province);
        params.put(ACCOUNT_PROFILE_NAME_CITY, city);
        updateAccount(params, callback);
    }

    public void updateAccount(final String nickName, final int sex, final String avatarUrl, String
            province,
                             String city, final LogicCallback<UserInfoEntity> logicCallback) {

        // Checks run in a fixed order (avatar, nickname, sex, then city and province), and the
        // first failure reports code -1 with its message and sends nothing.
        if (TextUtils.isEmpty(avatarUrl)) {
            logicCallback.onError(-1, mContext.getString(R.string.register_input_empty_avatar));
            return;
        }

        if (TextUtils.isEmpty(nickName)) {
            logicCallback.onError(-1, mContext.getString(R.string.register_input_empty_nickname));
            return;
        }

        // A sex of -1 means none was chosen.
        if (sex == -1) {
            logicCallback.onError(-1, mContext.getString(R.string.register_input_empty_sex));
            return;
        }

        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(province)) {
            logicCallback.onError(-1, mContext.getString(R.string.register_input_empty_city));
            return;
        }

        // Only these five fields are sent, so school, wechat, birthday and signature stay as they
        // were.
        Map<String, Object> params = new HashMap<>();
        params.put(ACCOUNT_PROFILE_NAME_SEX, sex);
        params.put(ACCOUNT_PROFILE_NAME_PROVINCE, province);
        params.put(ACCOUNT_PROFILE_NAME_CITY, city);
        params.put(ACCOUNT_PROFILE_NAME_AVATAR_URL, avatarUrl);
        params.put(ACCOUNT_PROFILE_NAME_NICK_NAME, nickName);
        updateAccount(params, logicCallback);
    }

    public void updateNickName(String nickName, LogicCallback<UserInfoEntity> logicCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACCOUNT_PROFILE_NAME_NICK_NAME, nickName);
        updateAccount(params, logicCallback);
    }

    public void updateSex(int sex, LogicCallback<UserInfoEntity> logicCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACCOUNT_PROFILE_NAME_SEX, sex);
        updateAccount(params, logicCallback);
    }

    public void updateSchool(String school, LogicCallback<UserInfoEntity> logicCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACCOUNT_PROFILE_NAME_SCHOOL, school);
        updateAccount(params, logicCallback);
    }

    public void updateBirthday(Long birthday, LogicCallback<UserInfoEntity> logicCallback) {
        // A null birthday, or one later than the current time in epoch milliseconds, is rejected
        // with code -1 before any request. A timestamp for tomorrow fails, while any past time
        // passes.
        if (birthday == null || birthday > System.currentTimeMillis()) {
            logicCallback.onError(-1, mContext.getString(R.string.user_logic_birthday_error));
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put(ACCOUNT_PROFILE_NAME_BIRTHDAY, birthday);
        updateAccount(params, logicCallback);
    }

    public void updateWechat(String wechat, LogicCallback<UserInfoEntity> logicCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACCOUNT_PROFILE_NAME_WECHAT, wechat);
        updateAccount(params, logicCallback);
    }

    public void updateAvatarUrl(String avatarUrl, LogicCallback<UserInfoEntity> logicCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACCOUNT_PROFILE_NAME_AVATAR_URL, avatarUrl);
        updateAccount(params, logicCallback);
    }

    public void updateSignature(String signStr, LogicCallback<UserInfoEntity> logicCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put(ACCOUNT_PROFILE_NAME_SIGN, signStr);
        updateAccount(params, logicCallback);
    }

    /**
     * Posted on the default bus so every subscriber to UpdateAccountEvent gets the rebuilt entity,
     * in addition to the direct callback.
     */
    private void postUpdateBusEvent(UserInfoEntity entity) {
        UpdateAccountEvent updateAccountEvent = new UpdateAccountEvent(entity);
        EventBus.getDefault().post(updateAccountEvent);
    }

    public void updateBackgroundImg(String imgPath, final LogicCallback<String> callback) {
        // A null path or callback returns silently without uploading.
        if(imgPath == null || callback == null) return;
        LogicCallback<String> listener = new LogicCallback<String>() {
            @Override
            public void onFinish(String data) {
                handleResult(data);
            }

            // Second step of two: the URL returned by the upload is saved with setBackgroundImg.
            // The caller then receives that URL, not the second response, and a failure in either
            // step goes to callback.onError.
            private void handleResult(final String url) {
                LogicCallback<Void> voidLogicCallback = new LogicCallback<Void>() {
                    @Override
                    public void onFinish(Void data) {
                        handleResult(data);
                    }

                    private void handleResult(Void data) {
                        callback.onFinish(url);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        callback.onError(code, msg);
                    }
                };
                addSubscription(mRestClient.setBackgroundImg(url), voidLogicCallback);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        };
        // The upload starts the chain; nothing is saved on the server until it returns a URL.
        mFileUploadLogic.uploadPhoto(imgPath, listener);
    }

    public void logout(final LogicCallback<Boolean> callback) {
        // With no local account this returns without a request and without calling the callback.
        if(loadLocalAccount() == null){  //如果没有登录，则什么都不做
            return;
        }
        LogicCallback<Boolean> listener = new LogicCallback<Boolean>() {
            @Override
            public void onFinish(Boolean data) {
                handleResult(data);
            }

            private void handleResult(Boolean data) {

                //解绑
                PushManager.getInstance(mContext).unBind();

                //重置设置
                PreferenceUtils.reset(mContext);
                UserLogic.clearAccountPreference();
                ADPresenter.clear();  //清理广告数据

                //发送退出登录事件
                EventBus.getDefault().post(new LogoutEvent());

                // The caller's onFinish runs before UserManager.clearAccount is called.
                callback.onFinish(data);

                UserManager.getInstance().clearAccount();
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        };
        addSubscription(mRestClient.logout(), listener);
    }

    public void loginByQQ(String qqAccessToken, String qqOpenId, String inviteChannel, LogicCallback<AccountDataEntity> logicCallback) {
        // The access token fills the openId slot and the open id the access-token slot; the invite
        // channel travels in the marketChannel slot, with no wechat code.
        this.loginByThird(null, qqAccessToken, qqOpenId, "qq", inviteChannel, logicCallback);
    }

    public void loginByWechat(String wechatCode, String inviteChannel, LogicCallback<AccountDataEntity> logicCallback) {
        // The WeChat code goes in the first slot and the invite channel in the marketChannel slot.
        // No QQ values are sent.
        this.loginByThird(wechatCode, null, null, "wechat", inviteChannel, logicCallback);
    }

    /**
     * On success the account is stored through handleLoginResult before the caller's onFinish, so
     * the caller can read the local account at once. The public wrappers pass "qq" or "wechat" as
     * type.
     */
    private void loginByThird(String wechatCode, String openId, String qqAccessToken, String type, String marketChannel, final LogicCallback<AccountDataEntity> logicCallback) {
        LogicCallback<AccountDataEntity> accountLogicCallback = new LogicCallback<AccountDataEntity>() {
            @Override
            public void onFinish(AccountDataEntity accountEntity) {
                    handleResult(accountEntity);
            }

            private void handleResult(AccountDataEntity accountEntity) {
                handleLoginResult(accountEntity);
                logicCallback.onFinish(accountEntity);
            }

            @Override
            public void onError(int code, String msg) {
                logicCallback.onError(code, msg);
            }
        };
        addSubscription(mRestClient.thirdLogin(wechatCode, openId, qqAccessToken, type, marketChannel), accountLogicCallback);
    }

    private boolean isPasswordValid(String password) {
        // Five or more characters pass: "abcd" has length 4 and fails, "abcde" passes. The
        // password must be non-null, which loginByPhone checks first with TextUtils.isEmpty.
        return password.length() > 4;
    }

    /**
     * Adds separate hooks for phone and password input errors, which fire before any request;
     * errors from the server still arrive through onError.
     */
    public interface PhoneLoginCallback extends LogicCallback<AccountDataEntity> {
        void onPhoneError(String msg);

        void onPasswordError(String msg);
    }

    public void loginByPhone(String phone, String password, final PhoneLoginCallback callback) {
        // Each input check reports through its own hook and ends the call, so only a non-empty
        // phone and a password that passes isPasswordValid reach the server.
        if (TextUtils.isEmpty(phone)) {
            callback.onPhoneError(mContext.getString(R.string.error_invalid_telephone));
            return;
        }
        if (TextUtils.isEmpty(password) || !isPasswordValid(password)) {
            callback.onPasswordError(mContext.getString(R.string.error_invalid_password));
            return;
        }

        LogicCallback<AccountDataEntity> loginCallback = new LogicCallback<AccountDataEntity>() {
            @Override
            public void onFinish(AccountDataEntity accountEntity) {
                handleResult(accountEntity);
            }

            private void handleResult(AccountDataEntity accountEntity) {
                handleLoginResult(accountEntity);
                callback.onFinish(accountEntity);
            }

            @Override
            public void onError(int code, String msg) {
                callback.onError(code, msg);
            }
        };
        addSubscription(mRestClient.login(phone, password), loginCallback);
    }

    private void handleLoginResult(AccountDataEntity accountEntity) {
        // The account row is stored first, then the super-VIP row under the same uid, then channel
        // id and uid in preferences. accountEntity.accountInfo must be non-null because superVip
        // is read from it without a check.
        Account account = accountMapper.transform(accountEntity);
        RepositoryFactory.createAccountRepository().insertOrUpdate(account);
        updateSuperVipInfo(account.getUid(), accountEntity.accountInfo.superVip);
        saveDefaultChannelId(accountEntity.defaultChannelId);
        saveAccountUid(account.getUid());
        // 保存新人免费宣叫机会状态
        if (accountEntity.freeCallTicket > 0) {
            PreferenceUtils.putBoolean("newer_free_call_chance", true);
        } else {
            PreferenceUtils.putBoolean("newer_free_call_chance", false);
        }
        //重新绑定用户
        PushManager.getInstance(mContext).bind(account.getUid());
        MpStoreService.refreshUsingItems(mContext);
    }

    public void updateSuperVipInfo(Long uid, SuperVipEntity superVipEntity) {
        // A null entity means no super-VIP; the stored row for this uid is deleted so an earlier
        // status does not remain.
        if(superVipEntity == null) {
            mAccountSuperVipRepository.deleteByUid(uid);
            return;
        }
        // The entity is copied into an AccountSuperVip; any row under the copy's uid is deleted
        // before the insert, which keeps one row per uid.
        AccountSuperVip superVip = ObjectCopyUtil.copyObject(superVipEntity, AccountSuperVip.class);
        if(superVip != null) {
            mAccountSuperVipRepository.deleteByUid(superVip.getUid());
        }
        mAccountSuperVipRepository.insertOrUpdate(superVip);
    }

    public void register(String phone, String password, String code, String marketChannel,
                         final LogicCallback<Account> logicCallback) {
        LogicCallback<AccountDataEntity> registerLogicCallback = new LogicCallback<AccountDataEntity>() {
            @Override
            public void onFinish(AccountDataEntity accountEntity) {
                handleResult(accountEntity);
            }

            private void handleResult(AccountDataEntity accountEntity) {
                // The caller receives the Account read back from local storage just after
                // handleLoginResult saved it, not the raw response.
                handleLoginResult(accountEntity);
                logicCallback.onFinish(loadLocalAccount());

                // A RegisterEvent with step 1 and nextStep 2 is posted after the caller's
                // onFinish.
                RegisterEvent event = new RegisterEvent();
                event.nextStep = 2;
                event.step = 1;
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(int code, String msg) {
                logicCallback.onError(code, msg);
            }
        };
        // The fifth request argument is always an empty string here.
        addSubscription(mRestClient.register(phone, password, code, marketChannel, ""), registerLogicCallback);
    }

    public boolean isLogined() {
        return AuthManager.isLogined(mContext);
    }

    public void resetPassword(String mobile, String password, String code,
                              LogicCallback<EmptyDataEntity> callback) {
        addSubscription(mRestClient.resetPassword(mobile, password, code), callback);
    }

    public void bindMobile(String mobile, String validCode, LogicCallback<EmptyDataEntity> callback){
        addSubscription(mRestClient.bindMobile(mobile, validCode), callback);
    }

    public void refreshUserInfo(final LogicCallback<Account> callback){
        LogicCallback<AccountDataEntity> listener = new LogicCallback<AccountDataEntity>() {

            @Override
            public void onFinish(AccountDataEntity data) {
                handleResult(data);
            }

            private void handleResult(AccountDataEntity data) {
                // A refresh goes through the same handling as a login, so it rewrites the account,
                // super-VIP row, preferences and push binding. The callback is optional.
                handleLoginResult(data);
                if(callback != null) callback.onFinish(loadLocalAccount());
            }

            @Override
            public void onError(int code, String msg) {
                if(callback != null) callback.onError(code, msg);
            }
        };
        addSubscription(mRestClient.getUserInfoByToken(), listener);
    }

    public Account loadLocalAccount() {
        // A uid of zero or less returns null without touching storage. Any repository exception is
        // printed and also yields null, so callers cannot tell the two cases apart.
        Long uid = getLocalUid();
        if (uid > 0) {
            try {
                return RepositoryFactory.createAccountRepository().getByUid(uid);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        } else {
            return null;
        }
    }

    public void updateLocalAccount(Account account) {
        // Does nothing when no user is logged in; exceptions from the update are printed and not
        // rethrown.
        if (getLocalUid() > 0) {
            try {
                RepositoryFactory.createAccountRepository().update(account);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 是否未完成注册的账号
     */
    public boolean isImperfectAccount() {
        // No local account counts as incomplete; otherwise a status of 0 does.
        Account account = loadLocalAccount();
        if(account == null){
            return true;
        }
        return account.getStatus() == 0;
    }

    /**
     * 是否待绑定手机的账号
     */
    public boolean isShouldBindMobile() {
        // No local account gives false here, unlike isImperfectAccount; otherwise an empty mobile
        // means the account still needs one.
        Account account = loadLocalAccount();
        if(account == null){
            return false;
        }
        return StringUtils.isEmpty(account.getMobile());
    }

    public AccountSuperVip loadLocalAccountSuperVip(){
        Long uid = getLocalUid();
        if (uid > 0) {
            // Looks up the super-VIP row keyed by the logged-in uid; returns null when no user is
            // logged in.
            return RepositoryFactory.createAccountSuperVipRepository().getById(uid);
        }
        return null;
    }

    public void signIn(final LogicCallback<SignInEnitity> logicCallback) {
        long lastSignTime = PreferenceUtils.getLong(UserLogic.KEY_LAST_SIGN_IN_TIME, 0L);
        // A stored time that falls within today ends the call with no request and no callback. The
        // 0L default covers a user who has never signed in.
        if (TimeUtils.isToday(lastSignTime)) {
            return;
        }
        LogicCallback<SignInEnitity> listener = new LogicCallback<SignInEnitity>() {
            @Override
            public void onFinish(SignInEnitity data) {
                handleResult(data);
            }

            @Override
            public void onError(int code, String msg) {
                logicCallback.onError(code, msg);
            }

            private void handleResult(SignInEnitity data) {
                // The time is written only on success, so a failed sign-in can be retried the same
                // day.
                PreferenceUtils.putLong(UserLogic.KEY_LAST_SIGN_IN_TIME, TimeUtils.now());
                logicCallback.onFinish(data);
            }
        };
        addSubscription(mRestClient.signIn(), listener);
    }

    public static void saveAccountUid(long uid) {
        // Shares the "extra_uid" key with clearLocalLoginInfo and clearAccountPreference, which
        // both write 0 to it.
        PreferenceUtils.putLong("extra_uid", uid);
    }

    /**
     * 请勿随意调用这个接口，否则程序可能无法正常登陆
     */
    public static void clearLocalLoginInfo() {
        PreferenceUtils.putLong("extra_uid", 0);
    }

    public static void saveLocalAccount(Account account) {
        RepositoryFactory.createAccountRepository().insertOrUpdate(account);
    }

    private void saveDefaultChannelId(long channelId) {
        // Stored from each login result's defaultChannelId under "extra_channel_id".
        PreferenceUtils.putLong("extra_channel_id", channelId);
    }

    /**
     * 请勿随意调用这个接口，否则程序可能无法正常登陆
     */
    public static void clearAccountPreference() {
        // Zeroes the saved uid and the last sign-in time. logout calls this after
        // PreferenceUtils.reset, so the next user's first signIn is not blocked by the previous
        // one's time.
        PreferenceUtils.putLong("extra_uid", 0);
        PreferenceUtils.putLong(UserLogic.KEY_LAST_SIGN_IN_TIME, 0L);
    }
}
