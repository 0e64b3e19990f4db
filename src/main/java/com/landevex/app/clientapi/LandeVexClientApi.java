/*
 * Turns incoming deep-link URIs with the custom scheme into in-app navigation, and builds web URLs
 * that carry login and client query parameters. handle reads the launching intent's URI and keeps
 * it when the scheme matches. It then either runs handlePreUri right away, when HomeActivity is
 * alive, or sends the user to the splash screen. handlePreUri dispatches the stored URI by its
 * host and always clears it afterwards. The pending URI is held in the singleton, so it lasts
 * across activities until handlePreUri consumes it.
 */
package com.landevex.app.clientapi;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.landevex.app.LandevexApplication;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.net.auth.AuthManager;
import com.landevex.app.data.utils.VersionUtils;
import com.landevex.app.event.live.GotoActEvent;
import com.landevex.app.logic.LogicCallback;
import com.landevex.app.logic.LogicFactory;
import com.landevex.app.logic.UserLogic;
import com.landevex.app.presentation.navigation.Navigator;
import com.landevex.app.service.LiveService;
import com.landevex.app.ui.activity.HomeActivity;
import com.landevex.app.util.AndroidUtil;
import com.landevex.app.util.MiscUtil;
import com.landevex.app.util.ToastUtils;

import de.greenrobot.event.EventBus;

public class LandeVexClientApi {
    public static final String API_SCHEME = "mahuatalk";

    private static LandeVexClientApi instance = null;

    private UserLogic mUserLogic;

    /**
     * The deep-link URI waiting to be handled. It is set by handle only for the custom scheme and
     * reset to null after each handlePreUri attempt.
     */
    private Uri data;

    public static LandeVexClientApi getInstance() {
        if (instance == null) {
            instance = new LandeVexClientApi();
        }
        return instance;
    }

    private LandeVexClientApi() {
    }

    private static final String API_ACTION_USER_HOME = "userhome";

    private static final String API_ACTION_PHOTO_VERIFY = "photo_verify";

    private static final String API_ACTION_LIVE = "live";

    private static final String API_ACTION_ROOM = "room";

    private static final String API_ACTION_ACT = "act";

    private static final String API_ACTION_MISSION = "mission";

    private static final String API_ACTION_INCOME = "income";
    /**
     * 是否是当前客户端约定的API格式
     *
     * @param uri
     * @return
     */
    private boolean isApiScheme(Uri uri) {
        String scheme = uri.getScheme();
        // The comparison is case-sensitive, and a URI with no scheme is rejected.
        if (scheme != null && scheme.equals(API_SCHEME)) {
            return true;
        }
        return false;
    }

    public void handlePreUri(Activity activity){
        // 承接uri数据 ,"mahuatalk://userhome?[token=; ... ]" 格式
        if (data != null) {

            String action = data.getHost();
            try {

                // A host that matches no branch does nothing and is discarded by the finally
                // block.
                if (action.equals(API_ACTION_USER_HOME)) {
                    handleUserHome(activity, data);
                } else if (action.equals(API_ACTION_PHOTO_VERIFY)) {

                    Navigator.getInstance().gotoPhotoVerify(activity);

                } else if (action.equals(API_ACTION_LIVE)) {

                    String liveId = data.getQueryParameter("liveId");
                    long roomId = MiscUtil.parseLong(liveId);
                    LiveService.getInstance().enterLiveNormally111(activity, roomId);


                } else if (action.equals(API_ACTION_ROOM)) {

                    String liveId = data.getQueryParameter("roomId");
                    long roomId = MiscUtil.parseLong(liveId);
                    LiveService.getInstance().enterRoomNormally(activity, roomId);

                } else if(action.equals(API_ACTION_ACT)) {

                    String roomIdStr = data.getQueryParameter("roomId");
                    String actIdStr = data.getQueryParameter("actId");
                    String actTypeStr = data.getQueryParameter("actType");
                    String actSubTypeStr = data.getQueryParameter("actSubType");

                    // 跳转到活动页面
                    EventBus.getDefault().post(new GotoActEvent(roomIdStr, actIdStr, actTypeStr, actSubTypeStr));

                } else if(action.equals(API_ACTION_MISSION)) {

                    String missionIdStr = data.getQueryParameter("missionId");
                    Navigator.getInstance().gotoMissionDetail(activity, MiscUtil.parseLong(missionIdStr), 0L);

                } else if(action.equals(API_ACTION_INCOME)) {

                    Navigator.getInstance().gotoAccountWithDraw(activity);

                }

            } catch (Exception ex) {
                // Any exception from a branch becomes a toast with its message instead of
                // propagating.
                ToastUtils.showToast("调用失败，" + ex.getMessage());
            } finally {
                // 处理完后置空
                data = null;
            }
        }
    }
    public void handle(Activity activity) {
        // The URI of the intent this activity was started with.
        Uri uri = activity.getIntent().getData();
        if (uri == null) {
            return;
        }
        // A URI with another scheme leaves data unchanged, so an earlier pending URI is what
        // handlePreUri sees.
        if (isApiScheme(uri)) {
            data = uri;
        }

        // 主页面仍在, 直接执行页面跳转
        if (AndroidUtil.isActivityExistForCurrentApp(activity, HomeActivity.class)) {
            handlePreUri(activity);
        } else { //页面被杀, 回到splash页面
            Navigator.getInstance().gotoSplash(activity);
        }
    }

    /**
     * Prefers an explicit uid. Without one, it resolves a positive dNo to a uid asynchronously
     * through UserLogic.
     */
    private void handleUserHome(Activity activity, Uri uriData) {
        String uid = uriData.getQueryParameter("uid");
        if (uid != null) {
            try {
                // Long.valueOf throws NumberFormatException for a non-numeric uid. It is caught
                // here, so the outer toast is not shown and no navigation happens.
                Navigator.getInstance().gotoShowUserProfile(activity, Long.valueOf(uid), "");
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        } else {
            long dNo = MiscUtil.parseLong(uriData.getQueryParameter("dNo"));
            // A dNo that parses to zero or less is ignored.
            if(dNo > 0) {
                try {
                    // UserLogic is created on first use and reused afterwards.
                    if (mUserLogic == null) {
                        mUserLogic = LogicFactory.getUserLogic(LandevexApplication.getContext());
                    }
                    mUserLogic.getUidByDNo(dNo, new LogicCallback<UserSimpleInfoEntity>() {
                        @Override
                        public void onFinish(UserSimpleInfoEntity entity) {
                            // Navigates only for a positive uid. The onError callback ignores
                            // failures.
                            if (entity != null && entity.uid > 0) {
                                Navigator.getInstance().gotoUserPage(activity, entity.uid, null, null);
                            }

                        }

                        @Override
                        public void onError(int errCode, String errMsg) {
                        }
                    });
                } catch (Exception ex) {

                }
            }
        }
    }

    /**
     * 获取拼接apptype和token等信息的url
     * @param context
     * @param path
     * @return
     */
    public static String getFullUrl(Context context, String path) {
        // Appends uid, token, clienttype, clientver and apptype when the path lacks them. Example:
        // path "/a" with uid 5 and token t gives "/a?uid=5&token=t&clienttype=2&clientver=<version
        // name>&apptype=landevex".
        String url = path;
        Long uid = AuthManager.getLoginedUserUid(context);
        AuthManager.getInstance(context);
        String token = AuthManager.getToken(context);

        StringBuilder sb = new StringBuilder(url);
        // A separator is appended first so that the uid pair can follow it directly.
        if (url.indexOf("?") == -1) {
            sb.append("?");
        } else {
            sb.append("&");
        }

        // Parsed once, before any pair is added, so each check sees only parameters already
        // present in path.
        Uri uri = Uri.parse(sb.toString());
        if(uri.getQueryParameter("uid") == null && uid != null) {
            sb.append("uid").append("=").append(uid);
        }

        if(uri.getQueryParameter("token") == null && token != null) {
            sb.append("&").append("token").append("=").append(token);
        }

        if(uri.getQueryParameter("clienttype") == null) {
            // clienttype is always the constant 2 here.
            sb.append("&").append("clienttype").append("=").append("2");
        }

        if(uri.getQueryParameter("clientver") == null) {
            // clientver is the app's version name from VersionUtils.
            sb.append("&").append("clientver").append("=").append(VersionUtils.getAppVersionName(context));
        }

        if(uri.getQueryParameter("apptype") == null) {
            sb.append("&").append("apptype").append("=").append("landevex");
        }

        return sb.toString();
    }
}
