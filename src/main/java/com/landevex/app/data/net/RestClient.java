/*
 * Wraps the app's server API as one shared object: each public method turns its arguments into a
 * request object or a string map, calls the matching ApiService method, and returns an Rx
 * Observable whose reply is mapped into an entity. getInstance creates the object on first use.
 * The constructor builds the shared mapping functions, then init builds the OkHttpClient with its
 * interceptor chain and custom DNS, then buildRetrofit binds apiService; every endpoint method
 * reads apiService and mApplicationContext, so that order must hold before any call. Parameter
 * maps are built when a method is called, but Retrofit's Rx Observables only send the request on
 * subscription; uploadFile also defers reading its body until then.
 */
package com.landevex.app.data.net;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.landevex.app.common.Constants;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.common.util.ase.BackAES;
import com.landevex.app.common.util.ase.Base64;
import com.landevex.app.data.entity.AccountBankEntity;
import com.landevex.app.data.entity.AccountDataEntity;
import com.landevex.app.data.entity.AccountProfileEntity;
import com.landevex.app.data.entity.AccountSimpleEntity;
import com.landevex.app.data.entity.AccountWealthEntity;
import com.landevex.app.data.entity.BlackListResultEntity;
import com.landevex.app.data.entity.BlackStatusResultEntity;
import com.landevex.app.data.entity.BooleanResultEntity;
import com.landevex.app.data.entity.CallInvitesResultEntity;
import com.landevex.app.data.entity.CallOverResultEntity;
import com.landevex.app.data.entity.CallResultEntity;
import com.landevex.app.data.entity.CallRobInviteResultEntity;
import com.landevex.app.data.entity.CallServicesControlEntity;
import com.landevex.app.data.entity.CallServicesResultEntity;
import com.landevex.app.data.entity.CallStatusEntity;
import com.landevex.app.data.entity.ChatMsgUnlockResultEntity;
import com.landevex.app.data.entity.CheckMatchCodeEntity;
import com.landevex.app.data.entity.ClientConfigEntity;
import com.landevex.app.data.entity.CoupleTaskAddResultEntity;
import com.landevex.app.data.entity.CoupleTaskListResultEntity;
import com.landevex.app.data.entity.DefaultBgmListResultEntity;
import com.landevex.app.data.entity.EmptyDataEntity;
import com.landevex.app.data.entity.ExchangeEntity;
import com.landevex.app.data.entity.FeedListEntity;
import com.landevex.app.data.entity.FollowListEntity;
import com.landevex.app.data.entity.GiftDonationResultEntity;
import com.landevex.app.data.entity.GiftListResultEntity;
import com.landevex.app.data.entity.HasWechatEntity;
import com.landevex.app.data.entity.IntimacyInfoResultEntity;
import com.landevex.app.data.entity.IntimacyListResultEntity;
import com.landevex.app.data.entity.MatchCodeEnitiy;
import com.landevex.app.data.entity.MatchCodeHistoryListEntity;
import com.landevex.app.data.entity.MatchInfoResultEntity;
import com.landevex.app.data.entity.MatchStatusEntity;
import com.landevex.app.data.entity.MessageResultEntity;
import com.landevex.app.data.entity.MessageUnlockPricesResultEntity;
import com.landevex.app.data.entity.NearbyRecommendUserListEntity;
import com.landevex.app.data.entity.PaymentResultEntity;
import com.landevex.app.data.entity.PersonalAlbumPhotoEntity;
import com.landevex.app.data.entity.PostListEntity;
import com.landevex.app.data.entity.PostUnlockPricesResultEntity;
import com.landevex.app.data.entity.PublishCallInviteResultEntity;
import com.landevex.app.data.entity.PushNoticeText;
import com.landevex.app.data.entity.QaPairEntity;
import com.landevex.app.data.entity.QuerySchoolResultEntity;
import com.landevex.app.data.entity.RandomChatMessagesResultEntity;
import com.landevex.app.data.entity.RechargeListEntity;
import com.landevex.app.data.entity.RecommendTopicListEntity;
import com.landevex.app.data.entity.RecommendUserListEntity;
import com.landevex.app.data.entity.RoomRelatedPostsResultEntity;
import com.landevex.app.data.entity.ShowWechatEntity;
import com.landevex.app.data.entity.SignInEnitity;
import com.landevex.app.data.entity.SimpleUserInfoListEntity;
import com.landevex.app.data.entity.StatusEntity;
import com.landevex.app.data.entity.StringListResultEntity;
import com.landevex.app.data.entity.SuperVipInfoEntity;
import com.landevex.app.data.entity.SysMessageListEntity;
import com.landevex.app.data.entity.SystemTagEntity;
import com.landevex.app.data.entity.TopicUserListEntity;
import com.landevex.app.data.entity.UserInfoEntity;
import com.landevex.app.data.entity.UserInfoListEntity;
import com.landevex.app.data.entity.UserSimpleInfoEntity;
import com.landevex.app.data.entity.UserSimpleInfoListEntity;
import com.landevex.app.data.entity.UserSomeInfoEntity;
import com.landevex.app.data.entity.WealthSimpleInfoEntity;
import com.landevex.app.data.entity.WithdrawDescEntity;
import com.landevex.app.data.entity.channel.AddChannelCommentEntity;
import com.landevex.app.data.entity.channel.ChannelCommentListEntity;
import com.landevex.app.data.entity.channel.ChannelListItemEntity;
import com.landevex.app.data.entity.channel.CommentListEntity;
import com.landevex.app.data.entity.channel.CommentResultEntity;
import com.landevex.app.data.entity.channel.PostAddResultEntity;
import com.landevex.app.data.entity.channel.PostEntity;
import com.landevex.app.data.entity.channel.PostInfoResultEntity;
import com.landevex.app.data.entity.channel.PostListResultEntity;
import com.landevex.app.data.entity.landevex.AngelInfoEntity;
import com.landevex.app.data.entity.landevex.BroadcastListEntity;
import com.landevex.app.data.entity.landevex.BuySuperVipEntity;
import com.landevex.app.data.entity.landevex.ChatSettingEntity;
import com.landevex.app.data.entity.landevex.CommonRecommendUserListEntity;
import com.landevex.app.data.entity.landevex.DhRecommendUserListEntity;
import com.landevex.app.data.entity.landevex.GiftPackResultEntity;
import com.landevex.app.data.entity.landevex.PropCountResultEntity;
import com.landevex.app.data.entity.landevex.TopicListEntity;
import com.landevex.app.data.entity.landevex.UserAngelInfoResultEntity;
import com.landevex.app.data.entity.live.ActTaskCheckFinishResultEntity;
import com.landevex.app.data.entity.live.ActTaskFinishResultEntity;
import com.landevex.app.data.entity.live.ActTaskPostListResultEntity;
import com.landevex.app.data.entity.live.ActiveSchoolsResultEntity;
import com.landevex.app.data.entity.live.BuildUpMusicUrlResultEntity;
import com.landevex.app.data.entity.live.CoupleTaskEntity;
import com.landevex.app.data.entity.live.CoupleTaskTmplListResultEntity;
import com.landevex.app.data.entity.live.CoupleTopListResultEntity;
import com.landevex.app.data.entity.live.CpActReportResultEntity;
import com.landevex.app.data.entity.live.FollowLivingsResultEntity;
import com.landevex.app.data.entity.live.InviteInstallResultEntity;
import com.landevex.app.data.entity.live.LiveDeputyHostApplyListEntity;
import com.landevex.app.data.entity.live.LiveOverResultEntity;
import com.landevex.app.data.entity.live.LiveQuitResultEntity;
import com.landevex.app.data.entity.live.LiveRecentCommentResultEntity;
import com.landevex.app.data.entity.live.LiveResultEntity;
import com.landevex.app.data.entity.live.LivingsResultEntity;
import com.landevex.app.data.entity.live.MarketChannelResultEntity;
import com.landevex.app.data.entity.live.MissionDetailResultEntity;
import com.landevex.app.data.entity.live.MissionPostListResultEntity;
import com.landevex.app.data.entity.live.NotesResultEntity;
import com.landevex.app.data.entity.live.PosterSourceDataResultEntity;
import com.landevex.app.data.entity.live.PosterTmplListResultEntity;
import com.landevex.app.data.entity.live.RecentlyLiveResultEntity;
import com.landevex.app.data.entity.live.RefreshLivingsResultEntity;
import com.landevex.app.data.entity.live.RelatedRoomResultEntity;
import com.landevex.app.data.entity.live.RoomActDetailResultEntity;
import com.landevex.app.data.entity.live.RoomActStatusListEntity;
import com.landevex.app.data.entity.live.RoomActTmplListEntity;
import com.landevex.app.data.entity.live.RoomIdEntity;
import com.landevex.app.data.entity.live.RoomMakePairResultEntity;
import com.landevex.app.data.entity.live.RoomMemberListEntity;
import com.landevex.app.data.entity.live.RoomPubActResultEntity;
import com.landevex.app.data.entity.live.RoomResultEntity;
import com.landevex.app.data.entity.live.SquareRoomActListResultEntity;
import com.landevex.app.data.entity.live.TreasureBoxEntity;
import com.landevex.app.data.entity.lottery.LotteryActCurrResultEntity;
import com.landevex.app.data.entity.lottery.LotteryActDetailResultEntity;
import com.landevex.app.data.entity.lottery.LotteryActHistoryResultEntity;
import com.landevex.app.data.entity.mission.MissionListResultEntity;
import com.landevex.app.data.entity.mission.MissionResultEntity;
import com.landevex.app.data.entity.mp.MpItemListEntity;
import com.landevex.app.data.entity.question.QuestionListResultEntity;
import com.landevex.app.data.entity.resource.ResourceListResultEntity;
import com.landevex.app.data.net.auth.AuthManager;
import com.landevex.app.data.net.interceptor.AuthInterceptor;
import com.landevex.app.data.net.interceptor.CommonInterceptor;
import com.landevex.app.data.net.interceptor.SigInterceptor;
import com.landevex.app.data.net.req.AccountBankParams;
import com.landevex.app.data.net.req.BindPhoneParams;
import com.landevex.app.data.net.req.BuySuperVipParams;
import com.landevex.app.data.net.req.CallMatchControlParams;
import com.landevex.app.data.net.req.CallParams;
import com.landevex.app.data.net.req.CallbackParams;
import com.landevex.app.data.net.req.GiftDonationParams;
import com.landevex.app.data.net.req.GiftListParams;
import com.landevex.app.data.net.req.LoginParams;
import com.landevex.app.data.net.req.MatchCodeHistoryParams;
import com.landevex.app.data.net.req.MatchCodeParams;
import com.landevex.app.data.net.req.MessageParams;
import com.landevex.app.data.net.req.MessageResourceParams;
import com.landevex.app.data.net.req.MessageUnlockParams;
import com.landevex.app.data.net.req.PaymentCompleteParams;
import com.landevex.app.data.net.req.PaymentOrderIdParams;
import com.landevex.app.data.net.req.PostListParams2;
import com.landevex.app.data.net.req.PushNoticeToFollowersParams;
import com.landevex.app.data.net.req.RandomMessageParams;
import com.landevex.app.data.net.req.RecommendParams;
import com.landevex.app.data.net.req.RegisterParams;
import com.landevex.app.data.net.req.ReportParams;
import com.landevex.app.data.net.req.ResetPswParams;
import com.landevex.app.data.net.req.SavePersonTagParams;
import com.landevex.app.data.net.req.SearchUserParams;
import com.landevex.app.data.net.req.ShowWechatParams;
import com.landevex.app.data.net.req.SmsParams;
import com.landevex.app.data.net.req.ThirdLoginParams;
import com.landevex.app.data.net.req.TopicUsersParams;
import com.landevex.app.data.net.req.UpdateAccountParams;
import com.landevex.app.data.net.req.channel.ChannelCommentParams;
import com.landevex.app.data.net.req.channel.ChannelPostParams;
import com.landevex.app.data.net.req.channel.PostLikeParams;
import com.landevex.app.data.net.req.channel.PostListParams;
import com.landevex.app.data.net.req.landevex.AngelInfoParams;
import com.landevex.app.data.net.req.landevex.CommonRecommendParams;
import com.landevex.app.data.net.req.landevex.DhRecommendParams;
import com.landevex.app.data.net.req.landevex.PropCountParams;
import com.landevex.app.data.net.req.landevex.SexInclineParams;
import com.landevex.app.data.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okio.Buffer;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

import rx.Observable;
import rx.functions.Func0;

/**
 * 接口请求管理类。
 */
public class RestClient {
    public static int CONF_CONNECTION_TIMEOUT = 60;
    public static int CONF_READ_TIMEOUT = 30;


    /**
     * The single shared client; it stays null until the first getInstance or setApplicationContext
     * call. It is public and static, so code reading it directly can see null before that first
     * call.
     */
    public static RestClient instance;

    /**
     * 获得一个 RestClient 实例
     */
    public static RestClient getInstance(@NonNull Context context) {
        // The first call constructs the client, and with it the interceptors, DNS resolver and
        // shared mapping functions, all bound to that call's application context. Later calls only
        // replace mApplicationContext, which affects the ResponseFunc objects created per call
        // afterwards, not the objects already built in the constructor and init.
        if (instance==null) {
            instance = new RestClient(context);
        } else {
            // Storing the application context rather than the context passed in keeps an Activity
            // or Service from being held by this long-lived static object.
            instance.mApplicationContext = context.getApplicationContext();
        }
        return instance;
    }

    private Retrofit retrofit;
    private OkHttpClient client;
    private Gson gson;
    /**
     * The generated Retrofit proxy that every endpoint method calls. It is reassigned each time
     * buildRetrofit runs, and each method reads the field at call time, so calls made after a
     * rebuild go through the new proxy.
     */
    private ApiService apiService;

    private Context mApplicationContext;

    /**
     * One shared empty map handed to endpoints that take a parameter map but need no fields
     * (roomJoin, roomQuit, getRoomId, roomDisband and the CP sign-in calls). Because every such
     * call reuses this object, nothing may ever be put into it, or the entry would leak into all
     * of them.
     */
    private Map<String, String> mEmptyRequest = new HashMap<>();

    /**
     * Shared mapper for replies whose data is an EmptyDataEntity; reused across calls instead of
     * creating a new ResponseFunc each time. It keeps the context given at construction even if
     * getInstance later swaps mApplicationContext.
     */
    private ResponseFunc<EmptyDataEntity> mEmptyDataMapFunc;
    /**
     * Shared mapper for every endpoint that returns a StatusEntity, such as callStart, callOp,
     * report and the live keep-alive and deputy-host calls.
     */
    private ResponseStatusFunc mStatusMapFunc;

    private RestClient(Context context) {
        // The context must be stored first, because the two mapping functions below and the
        // interceptors and DNS built in init all take mApplicationContext.
        this.mApplicationContext = context.getApplicationContext( );
        mEmptyDataMapFunc = new ResponseFunc<>(mApplicationContext);
        mStatusMapFunc = new ResponseStatusFunc(mApplicationContext);
        // init runs last, since it needs mApplicationContext, and it ends by calling
        // buildRetrofit, which needs the client and Gson that init creates.
        init();
    }

    private void init() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // NONE level logs nothing, so headers, bodies and the parameters built in this class stay
        // out of the device log.
        logging.setLevel(HttpLoggingInterceptor.Level.NONE);
        // OkHttp runs application interceptors in the order they are added, so CommonInterceptor
        // and AuthInterceptor see each request before SigInterceptor, and the logging interceptor,
        // registered as a network interceptor, runs after all three. The connect timeout is 30
        // seconds and the read timeout 60 seconds, set here directly.
        client = new OkHttpClient.Builder( )
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(60L, TimeUnit.SECONDS)
                .addInterceptor(new CommonInterceptor(mApplicationContext))
                .addInterceptor(new AuthInterceptor(mApplicationContext))
                .addInterceptor(new SigInterceptor())
                .addNetworkInterceptor(logging)
                .dns(OkHttpDns.getInstance(mApplicationContext))
                .build( );

        // A default Gson instance; it is the one the Retrofit converter uses to turn response
        // bodies into HttpResult and entity types.
        gson = new GsonBuilder( )
                .create( );

        buildRetrofit( );
    }

    /**
     * Calling this again on an existing instance replaces the stored context but rebuilds nothing.
     */
    public static void setApplicationContext(Context appContext) {
        //仅用于初始化实例，不重复创建
        getInstance(appContext);
    }

    /**
     * Reads Constants.REMOTE_API_HOST each time it runs and reuses the existing OkHttpClient and
     * Gson. Retrofit's builder throws if the base URL's path does not end with a slash, so that
     * constant must keep its trailing slash.
     */
    public void buildRetrofit() {
        String baseUrl = Constants.REMOTE_API_HOST;

        retrofit = new Retrofit.Builder( )
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create( ))
                .client(client)
                .build( );

        // Endpoint paths and HTTP methods come from ApiService's annotations; this class only
        // supplies arguments.
        apiService = retrofit.create(ApiService.class);
    }

    /**
     * Encrypts the password before building LoginParams. The mobile number is sent as given. The
     * reply goes through AuthResponseFunc, the mapper also used by register and thirdLogin, rather
     * than the plain ResponseFunc.
     */
    public Observable<AccountDataEntity> login(String loginMobile, String loginPwd) {
        String loginPwdSecure = null;
        try {
            // BackAES.encrypt gets the password, a fixed key string and mode argument 0; its byte
            // result is turned into a String with the platform default charset. The same call
            // appears in register and resetPassword, so a change to the key or mode must be made
            // in all three.
            loginPwdSecure = new String(BackAES.encrypt(loginPwd, "AES_KEY_PLACEHOLDER", 0));
        } catch (Exception e) {
            // If encryption throws, the error is only logged and loginPwdSecure stays null, so
            // LoginParams is still built and the request is still sent, with a null password
            // field.
            Log.e("error", e.getMessage( ));
        }
        LoginParams loginParams = new LoginParams(loginMobile, loginPwdSecure);
        return apiService.login(loginParams).map(new AuthResponseFunc(mApplicationContext));
    }

    public Observable<Boolean> logout() {
        // Logout maps its reply through LogoutResponseFunc into a Boolean; no parameters are sent
        // beyond what the interceptors add.
        return apiService.logout( ).map(new LogoutResponseFunc(mApplicationContext));
    }

    /**
     * Builds RegisterParams, encrypting the password the same way as login. Market channel and
     * membership invite code are passed through unchanged, null included.
     */
    public Observable<AccountDataEntity> register(String mobile, String password, String code, String marketChannel, String membershipInviteCode) {
        RegisterParams params = new RegisterParams( );
        // paramsMap stays null if encryption or toMap throws inside the try block; that null is
        // then what reaches apiService.register.
        Map<String, String> paramsMap = null;
        try {
            params.mobile = mobile;
            params.password = new String(BackAES.encrypt(password, "AES_KEY_PLACEHOLDER", 0));
            params.code = code;
            params.marketChannel = marketChannel;
            params.membershipInviteCode = membershipInviteCode;
            // toMap runs inside the try, so a failure there is also only logged and leaves
            // paramsMap null.
            paramsMap = params.toMap( );
        } catch (Exception e) {
            Log.e("error", e.getMessage( ));
        }
        return apiService.register(paramsMap).map(new AuthResponseFunc(mApplicationContext));
    }

    public Observable<AccountDataEntity> getUserInfoByToken() {
        // Needs no arguments: the account is identified by what AuthInterceptor adds to the
        // request.
        return apiService.getUserInfoByToken( ).map(new ResponseFunc<AccountDataEntity>(mApplicationContext));
    }

    /**
     * The V1 and V2 lookups take the same uid but hit different endpoints and map to different
     * entity types (AccountSimpleEntity here, UserSomeInfoEntity in V2).
     */
    public Observable<AccountSimpleEntity> getUserSimpleInfoByUid(Long uid) {
        return apiService.getUserSimpleInfoByUid(uid).map(new ResponseFunc<AccountSimpleEntity>(mApplicationContext));
    }

    public Observable<UserSomeInfoEntity> getUserSimpleInfoByUidV2(Long uid) {
        return apiService.getUserSimpleInfoByUidV2(uid).map(new ResponseFunc<UserSomeInfoEntity>(mApplicationContext));
    }

    /**
     * Same pattern as register: the password is encrypted, a failure leaves paramsMap null, and
     * the result goes through the shared empty-data mapper.
     */
    public Observable<EmptyDataEntity> resetPassword(String mobile, String password, String code) {
        ResetPswParams params = new ResetPswParams( );
        Map<String, String> paramsMap = null;
        try {
            params.mobile = mobile;
            params.password = new String(BackAES.encrypt(password, "AES_KEY_PLACEHOLDER", 0));
            params.code = code;
            paramsMap = params.toMap( );
        } catch (Exception e) {
            Log.e("error", e.getMessage( ));
        }
        return apiService.resetPassword(paramsMap).map(mEmptyDataMapFunc);
    }

    /**
     * codetype is forwarded as given; which SMS template it selects is decided by the server.
     */
    public Observable<EmptyDataEntity> sendSms(String mobile, int codetype) {
        SmsParams params = new SmsParams( );
        params.mobile = mobile;
        params.codetype = codetype;
        Map<String, String> paramsMap = params.toMap( );
        return apiService.sendSms(paramsMap).map(mEmptyDataMapFunc);
    }

    /**
     * accountJson must already be a serialized JSON string; it is placed in UpdateAccountParams as
     * one field, not parsed or merged here.
     */
    public Observable<UserInfoEntity> updateAccount(String accountJson) {
        UpdateAccountParams params = new UpdateAccountParams( );
        params.accountJson = accountJson;
        Map<String, String> paramsMap = params.toMap( );
        return apiService.updateAccount(paramsMap).map(new ResponseFunc<UserInfoEntity>(mApplicationContext));
    }

    public Observable<AccountProfileEntity> getUserProfileInfoByUid(Long uid) {
        return apiService.getUserProfileInfoByUid(uid).map(new ResponseFunc<AccountProfileEntity>(mApplicationContext));
    }

    public Observable<List<SystemTagEntity>> getTagsByUid(Long uid) {
        return apiService.getTagsByUid(uid).map(new ResponseFunc<List<SystemTagEntity>>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> addUserFollow(Long dstUid) {
        // This overload sends relatedRoomId 0 so callers without a room context need not supply
        // one.
        return apiService.addUserFollow(dstUid, 0L).map(mEmptyDataMapFunc);
    }

    public Observable<EmptyDataEntity> addUserFollow(Long dstUid, long relatedRoomId) {
        return apiService.addUserFollow(dstUid, relatedRoomId).map(mEmptyDataMapFunc);
    }

    public Observable<EmptyDataEntity> cancelUserFollow(Long dstUid) {
        return apiService.cancelUserFollow(dstUid).map(mEmptyDataMapFunc);
    }

    /**
     * The current user's uid is read from AuthManager at call time and sent with the target, so
     * the call reflects whoever is logged in when it is made, not when the Observable is
     * subscribed.
     */
    public Observable<List<Boolean>> getFollowStatus(long targetUid) {
        long currUid = AuthManager.getLoginedUserUid(mApplicationContext);
        return apiService.getFollowStatus(currUid, targetUid)
                .map(new ResponseFunc<List<Boolean>>(mApplicationContext));
    }

    /**
     * uids is one pre-joined string, sent unchanged; the reply is one Boolean per uid, in the
     * server's order.
     */
    public Observable<List<Boolean>> getGroupFollowStatus(String uids) {
        long currUid = AuthManager.getLoginedUserUid(mApplicationContext);
        return apiService.getGroupFollowStatus(currUid, uids)
                .map(new ResponseFunc<List<Boolean>>(mApplicationContext));
    }

    public Observable<List<PersonalAlbumPhotoEntity>> getAlbumPhotoByUid(Long uid) {
        return apiService.getAlbumPhotoByUid(uid).map(new ResponseFunc<List<PersonalAlbumPhotoEntity>>(mApplicationContext));
    }

    /**
     * The photo strings are joined by Utils.toString with a comma separator and sent as one value;
     * the reply is the list of ids the server assigned.
     */
    public Observable<List<Long>> addAlbumPhotos(String[] photos) {
        String ids = Utils.toString(photos, ",");
        return apiService.addAlbumPhoto(ids).map(new ResponseFunc<List<Long>>(mApplicationContext));
    }

    /**
     * Returns the raw HttpResult envelope without a mapper, so the caller must check the envelope
     * itself.
     */
    public Observable<HttpResult<Boolean>> deleteAlbumPhoto(String ids) {
        return apiService.deleteAlbumPhoto(ids);
    }

    /**
     * types and tags are already-formatted strings from the caller and go into SavePersonTagParams
     * unchanged.
     */
    public Observable<EmptyDataEntity> savePersonalTag(String types, String tags) {
        SavePersonTagParams params = new SavePersonTagParams( );
        params.types = types;
        params.tags = tags;
        Map<String, String> paramsMap = params.toMap( );
        return apiService.savePersonalTag(paramsMap).map(mEmptyDataMapFunc);
    }

    @Deprecated
    public Observable<List<SystemTagEntity>> getAllSysTags(Long otherUid, Integer type) {
        // Kept for existing callers. otherUid and type are passed through unchanged, so null
        // values reach the service as null.
        return apiService.getAllSysTags(otherUid, type).map(new ResponseFunc<List<SystemTagEntity>>(mApplicationContext));
    }

    /**
     * Uses the logged-in uid from AuthManager; size and context are the paging window and cursor,
     * passed through even when null.
     */
    public Observable<FollowListEntity> getUserFollows(Integer size, String context) {
        long currUid = AuthManager.getLoginedUserUid(mApplicationContext);
        return apiService.getFollows(currUid, size, context).map(new ResponseFunc<FollowListEntity>(mApplicationContext));
    }

    /**
     * Same paging scheme as getUserFollows, against the followers endpoint.
     */
    public Observable<FollowListEntity> getUserFollowers(Integer size, String context) {
        long currUid = AuthManager.getLoginedUserUid(mApplicationContext);
        return apiService.getFollowers(currUid, size, context).map(new ResponseFunc<FollowListEntity>(mApplicationContext));
    }

    /**
     * Takes no arguments; the account is identified by the auth headers.
     */
    public Observable<AccountBankEntity> getAccountBank() {
        return apiService.getAccountBank( ).map(new ResponseFunc<AccountBankEntity>(mApplicationContext));
    }

    /**
     * bankCode is stored under the params field named code; the remaining values, identity number
     * included, go into AccountBankParams as given.
     */
    public Observable<EmptyDataEntity> saveAccountBank(String bankCode, String alipayName, String alipayAccount, String idNumber) {
        AccountBankParams params = new AccountBankParams( );
        params.code = bankCode;
        params.alipayName = alipayName;
        params.alipayAccount = alipayAccount;
        params.idNumber = idNumber;
        Map<String, String> paramsMap = params.toMap( );
        return apiService.saveAccountBank(paramsMap).map(mEmptyDataMapFunc);
    }

    public Observable<AccountWealthEntity> getAccountWealthDetail() {
        return apiService.getAccountWealthDetail( )
                .map(new ResponseFunc<AccountWealthEntity>(mApplicationContext));
    }

    public Observable<WealthSimpleInfoEntity> wealthSimpleInfo() {
        return apiService.wealthSimpleInfo( )
                .map(new ResponseFunc<WealthSimpleInfoEntity>(mApplicationContext));
    }

    public Observable<RechargeListEntity> getRechargeItemList() {
        // The fixed "2.0" argument is a version string for the recharge list; changing it changes
        // the list format the server returns.
        return apiService.getRechargeItemList("2.0").map(new ResponseFunc<RechargeListEntity>(mApplicationContext));
    }

    /**
     * productId, the extra uid and the source tag go into PaymentOrderIdParams; the
     * PaymentResultEntity reply is the order the client then pays.
     */
    public Observable<PaymentResultEntity> getNewOrder(String productId, long extOtherUid, String source) {
        PaymentOrderIdParams params = new PaymentOrderIdParams( );
        params.productId = productId;
        params.extOtherUid = extOtherUid;
        params.source = source;
        return apiService.newOrder(params.toMap( )).map(new ResponseFunc<PaymentResultEntity>(mApplicationContext));
    }

    /**
     * Reports a finished payment with the order id and product id; it uses the same reply type as
     * getNewOrder.
     */
    public Observable<PaymentResultEntity> setOrderPaid(String orderId, String productId) {
        PaymentCompleteParams params = new PaymentCompleteParams( );
        params.orderId = orderId;
        params.productId = productId;
        return apiService.orderPaid(params.toMap( )).map(new ResponseFunc<PaymentResultEntity>(mApplicationContext));
    }

    /**
     * The scene type is stored in the params field named type.
     */
    public Observable<GiftListResultEntity> getGiftList(int sceneType) {
        GiftListParams params = new GiftListParams( );
        params.type = sceneType;
        return apiService.getGiftList(params.toMap( ))
                .map(new ResponseFunc<GiftListResultEntity>(mApplicationContext));
    }

    /**
     * targetUid becomes receiverUid and giftCount becomes num. bizType is only assigned when
     * non-empty, so for null or "" the field keeps whatever default GiftDonationParams gives it.
     */
    public Observable<GiftDonationResultEntity> donateGift(long targetUid, long giftId, int giftCount, long relatedId, String bizType) {
        GiftDonationParams params = new GiftDonationParams( );
        params.receiverUid = targetUid;
        params.giftId = giftId;
        params.num = giftCount;
        params.relatedId = relatedId;
        if (!StringUtils.isEmpty(bizType)) {
            params.bizType = bizType;
        }
        return apiService.donateGift(params.toMap( ))
                .map(new ResponseFunc<GiftDonationResultEntity>(mApplicationContext));
    }

    public Observable<StatusEntity> callStart(long callId) {
        // Uses the shared status mapper, like the other call-control methods returning
        // StatusEntity.
        return apiService.callStart(callId)
                .map(mStatusMapFunc);
    }

    /**
     * actionSrc is passed straight to the service with the call id.
     */
    public Observable<CallOverResultEntity> callOver(long callId, String actionSrc) {
        return apiService.callOver(callId, actionSrc)
                .map(new ResponseFunc<CallOverResultEntity>(mApplicationContext));
    }

    /**
     * status and matchCode go into CallMatchControlParams; the reply is the resulting match
     * status.
     */
    public Observable<MatchStatusEntity> callSetMatchControl(int status, String matchCode) {
        CallMatchControlParams params = new CallMatchControlParams( );
        params.status = status;
        params.matchCode = matchCode;
        Map<String, String> paramsMap = params.toMap( );
        return apiService.callSetMatchControl(paramsMap).map(new ResponseFunc<MatchStatusEntity>(mApplicationContext));
    }

    /**
     * listenStatus is forwarded as a bare int argument with no map.
     */
    public Observable<StatusEntity> callSetListenControl(int listenStatus) {
        return apiService.callSetListenControl(listenStatus).map(mStatusMapFunc);
    }

    public Observable<MatchInfoResultEntity> callGetMatchInfo() {
        return apiService.callGetMatchInfo( ).map(new ResponseFunc<MatchInfoResultEntity>(mApplicationContext));
    }

    public Observable<MatchStatusEntity> callGetMatchStatus() {
        return apiService.callGetMatchStatus( ).map(new ResponseFunc<MatchStatusEntity>(mApplicationContext));
    }

    /**
     * operate is forwarded unchanged; which operations exist is defined by the server.
     */
    public Observable<StatusEntity> callOp(long callId, String operate) {
        return apiService.callOp(callId, operate).map(mStatusMapFunc);
    }

    /**
     * callServices and getCallServices take the same kind of uid but differ in parameter type
     * (primitive long against boxed Long) and in the entity they return.
     */
    public Observable<CallServicesResultEntity> callServices(long otherUid) {
        return apiService.callServices(otherUid)
                .map(new ResponseFunc<CallServicesResultEntity>(mApplicationContext));
    }

    public Observable<CallStatusEntity> getCallStatus(long callId) {
        return apiService.getCallStatus(callId)
                .map(new ResponseFunc<CallStatusEntity>(mApplicationContext));
    }

    public Observable<CallServicesControlEntity> getCallServices(Long otherUid) {
        return apiService.getCallServices(otherUid)
                .map(new ResponseFunc<CallServicesControlEntity>(mApplicationContext));
    }

    public Observable<CallResultEntity> call(long targetUid, String mediaType) {
        // The two-argument CallParams constructor carries only the target and media type; call,
        // callV2 and callRob differ only in which endpoint receives it.
        CallParams params = new CallParams(targetUid, mediaType);
        return apiService.call(params)
                .map(new ResponseFunc<CallResultEntity>(mApplicationContext));
    }

    public Observable<CallResultEntity> callV2(long targetUid, String mediaType) {
        CallParams params = new CallParams(targetUid, mediaType);
        return apiService.callV2(params)
                .map(new ResponseFunc<CallResultEntity>(mApplicationContext));
    }

    /**
     * This overload adds inviteId and the from tag to CallParams, for calls started from an invite
     * rather than directly.
     */
    public Observable<CallResultEntity> callV2(long targetUid, String mediaType, long inviteId, String from) {
        CallParams params = new CallParams(targetUid, mediaType, inviteId, from);
        return apiService.callV2(params)
                .map(new ResponseFunc<CallResultEntity>(mApplicationContext));
    }

    /**
     * Same CallParams as call, sent to the rob endpoint.
     */
    public Observable<CallResultEntity> callRob(long targetUid, String meidaType) {
        CallParams params = new CallParams(targetUid, meidaType);
        return apiService.callRob(params)
                .map(new ResponseFunc<CallResultEntity>(mApplicationContext));
    }

    //targetUid 接收者
    //oldCallId 未完成通话的callId
    public Observable<CallResultEntity> callback(Long targetUid, Long oldCallId) {
        // The old call id is used twice: as the service argument and as the callId field in the
        // map, with the target stored as toUid.
        CallbackParams params = new CallbackParams( );
        params.toUid = targetUid;
        params.callId = oldCallId;
        return apiService.callback(oldCallId, params.toMap( ))
                .map(new ResponseFunc<CallResultEntity>(mApplicationContext));
    }

    public Observable<StatusEntity> callKeepAlive(long callId) {
        // Keep-alive for an ongoing call; it carries only the call id.
        return apiService.callKeepAlive(callId)
                .map(mStatusMapFunc);
    }

    public Observable<MatchCodeEnitiy> genMatchCode(String notifyParams) {
        // notifyParams is wrapped in MatchCodeParams and flattened to a map; its content is not
        // checked here.
        Map<String, String> paramsMap = new MatchCodeParams(notifyParams).toMap( );
        return apiService.genMatchCode(paramsMap).map(new ResponseFunc<MatchCodeEnitiy>(mApplicationContext));
    }

    public Observable<StatusEntity> callBuyMatchVip() {
        // Takes no arguments; the purchase is tied to the authenticated account.
        return apiService.callBuyMatchVip().map(mStatusMapFunc);
    }

    /**
     * dyAmount is a long passed unchanged to both the withdrawal and the exchange endpoints; no
     * range check is made here.
     */
    public Observable<StatusEntity> makeWithdrawals(long dyAmount) {
        return apiService.makeWithdrawals(dyAmount).map(mStatusMapFunc);
    }

    public Observable<ExchangeEntity> dyExchangeToRMB(long dyAmount) {
        return apiService.exchangeToRMB(dyAmount).map(new ResponseFunc<ExchangeEntity>(mApplicationContext));
    }

    public Observable<WithdrawDescEntity> withdrawDescr() {
        // Fetches the text shown for withdrawals; no parameters.
        return apiService.withdrawDescr( )
                .map(new ResponseFunc<WithdrawDescEntity>(mApplicationContext));
    }

    /**
     * Only asks whether the user has the contact set; getWechat is the call that returns it, keyed
     * by call id and target.
     */
    public Observable<HasWechatEntity> hasWechat(Long uid) {
        return apiService.getHasWechat(uid)
                .map(new ResponseFunc<HasWechatEntity>(mApplicationContext));
    }

    public Observable<ShowWechatEntity> getWechat(Long callId, Long toUid) {
        ShowWechatParams params = new ShowWechatParams( );
        params.callId = callId;
        params.toUid = toUid;
        // callId and toUid are boxed, so null values pass into ShowWechatParams unchanged.
        return apiService.getWechat(params.toMap( ))
                .map(new ResponseFunc<ShowWechatEntity>(mApplicationContext));
    }

    public Observable<MatchCodeHistoryListEntity> getMatchCodeHistoryList(long size, String context) {
        // size and the paging cursor go into MatchCodeHistoryParams; context may be null for the
        // first page.
        MatchCodeHistoryParams params = new MatchCodeHistoryParams( );
        params.context = context;
        params.size = size;
        return apiService.getMatchCodeHistory(params.toMap( ))
                .map(new ResponseFunc<MatchCodeHistoryListEntity>(mApplicationContext));
    }

    /**
     * Unlike login, nothing is encrypted here: the code, openId and accessToken go into
     * ThirdLoginParams as given, and the reply goes through AuthResponseFunc like login and
     * register.
     */
    public Observable<AccountDataEntity> thirdLogin(String code, String openId,
                                                    String accessToken, String loginType, String marketChannel) {
        ThirdLoginParams params = new ThirdLoginParams( );
        params.code = code;
        params.accessToken = accessToken;
        params.loginType = loginType;
        params.marketChannel = marketChannel;
        params.openId = openId;
        Map<String, String> paramsMap = params.toMap( );
        return apiService.thirdLogin(paramsMap).map(new AuthResponseFunc(mApplicationContext));
    }

    public Observable<EmptyDataEntity> bindMobile(String mobile, String code) {
        // Uses a new ResponseFunc for EmptyDataEntity rather than the shared mEmptyDataMapFunc;
        // the only difference is which context the mapper holds.
        BindPhoneParams params = new BindPhoneParams(mobile, code);
        return apiService.bindMobile(params).map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    // 获取安卓的运营广告
    public Observable<HttpResult<String>> getAds(String position, float version) {
        // Returns the raw envelope without mapping; position and version are forwarded unchanged.
        return apiService.getAds(position, version);
    }

    public Observable<UserInfoListEntity> searchAll(String keyword, String context, int size) {
        // SearchUserParams takes keyword, size and context in that order, which differs from this
        // method's own parameter order.
        Map<String, String> paramsMap = new SearchUserParams(keyword, size, context).toMap( );
        return apiService.searchAll(paramsMap).map(new ResponseFunc<UserInfoListEntity>(mApplicationContext));
    }

    public Observable<RecommendUserListEntity> getRecommendUsers(int size, String context) {
        // getRecommendUsers and getRecommendTopics build the same RecommendParams and differ only
        // in the endpoint and result type.
        Map<String, String> paramsMap = new RecommendParams(size, context).toMap( );
        return apiService.getRecommendUsers(paramsMap).map(new ResponseFunc<RecommendUserListEntity>(mApplicationContext));
    }

    public Observable<RecommendTopicListEntity> getRecommendTopics(int size, String context) {
        Map<String, String> paramsMap = new RecommendParams(size, context).toMap( );
        return apiService.getRecommendTopics(paramsMap).map(new ResponseFunc<RecommendTopicListEntity>(mApplicationContext));
    }

    public Observable<TopicUserListEntity> getRecommendTopicUsers(String topic, int size, String context) {
        // TopicUsersParams takes topic, context and size in that order, unlike this method's
        // topic, size, context.
        Map<String, String> paramsMap = new TopicUsersParams(topic, context, size).toMap( );
        return apiService.getRecommendTopicUsers(paramsMap).map(new ResponseFunc<TopicUserListEntity>(mApplicationContext));
    }

    public Observable<CheckMatchCodeEntity> checkMatchCode(String matchCode) {
        return apiService.checkMatchCode(matchCode).map(new ResponseFunc<CheckMatchCodeEntity>(mApplicationContext));
    }

    /**
     * Returns the raw HttpResult with a Void payload, so success can only be read from the
     * envelope.
     */
    public Observable<HttpResult<Void>> pushNoticeToFollowers(String callInviteText) {
        PushNoticeToFollowersParams params = new PushNoticeToFollowersParams(callInviteText);
        return apiService.pushNoticeToFollowers(params.toMap( ));
    }

    public Observable<PushNoticeText> fetchPushNoticeText() {
        // The fixed "1.0" argument is a version string for the push notice text.
        return apiService.fetchPushNoticeText("1.0").map(new ResponseFunc<PushNoticeText>(mApplicationContext));
    }

    public Observable<ClientConfigEntity> getClientConfig() {
        return apiService.getClientConfig( ).map(new ResponseFunc<ClientConfigEntity>(mApplicationContext));
    }

    public Observable<StatusEntity> report(Long relatedId, int reportType, int reason, String reasonStr, String content) {
        // All five values go into ReportParams as given; reasonStr and content may be null.
        ReportParams params = new ReportParams( );
        params.relatedId = relatedId;
        params.reportType = reportType;
        params.reason = reason;
        params.reasonStr = reasonStr;
        params.content = content;
        return apiService.report(params.toMap( )).map(mStatusMapFunc);
    }

    public Observable<List<ChannelListItemEntity>> channelList() {
        return apiService.channelList( ).map(new ResponseFunc<List<ChannelListItemEntity>>(mApplicationContext));
    }

    /**
     * channelId and postId are boxed and may be null; mode and size are copied as ints.
     */
    public Observable<PostListResultEntity> postList(Long channelId, Long postId, int mode, int size) {
        PostListParams params = new PostListParams( );
        params.channelId = channelId;
        params.postId = postId;
        params.mode = mode;
        params.size = size;
        Map<String, String> paramsMap = params.toMap( );
        return apiService.postList(paramsMap).map(new ResponseFunc<PostListResultEntity>(mApplicationContext));
    }

    public Observable<PostListEntity> postListForLandevex(int size, Long otherUid, String context, int postType) {
        // PostListParams2 takes size, otherUid, context and postType in that order.
        Map<String, String> paramsMap = new PostListParams2(size, otherUid, context, postType).toMap( );
        return apiService.postListForLandevex(paramsMap).map(new ResponseFunc<PostListEntity>(mApplicationContext));
    }

    public Observable<StatusEntity> postLike(Long postId, int action) {
        PostLikeParams params = new PostLikeParams( );
        params.postId = postId;
        Map<String, String> paramsMap = params.toMap( );
        // postId is sent twice: as the service argument and inside the PostLikeParams map.
        return apiService.postLike(postId, paramsMap).map(mStatusMapFunc);
    }

    public Observable<PostInfoResultEntity> postInfo(Long postId) {
        // Fetches one post by id; mapped to PostInfoResultEntity.
        return apiService.postInfo(postId).map(new ResponseFunc<PostInfoResultEntity>(mApplicationContext));
    }

    public Observable<PostUnlockPricesResultEntity> getPostUnlockPrices() {
        return apiService.postUnlockPrices( )
                .map(new ResponseFunc<PostUnlockPricesResultEntity>(mApplicationContext));
    }

    public Observable<CommentResultEntity> postComment(Long postId, String comment, Long targetUid, int giftCount) {
        Map<String, String> paramsMap = new HashMap<>( );
        // The map is built by hand. String concatenation turns a null targetUid into the text
        // "null", and giftCount is sent as decimal text, for example 3 becomes "3".
        paramsMap.put("content", comment);
        paramsMap.put("receiverUid", "" + targetUid);
        paramsMap.put("giftCount", "" + giftCount);
        return apiService.postComment(postId, paramsMap).map(new ResponseFunc<CommentResultEntity>(mApplicationContext));
    }

    public Observable<CommentResultEntity> postCommentReply(Long postId, Long replyTo, String comment) {
        Map<String, String> paramsMap = new HashMap<>( );
        paramsMap.put("content", comment);
        // Only content travels in the map; the post id and the comment being replied to are
        // service arguments.
        return apiService.postCommentReply(postId, replyTo, paramsMap).map(new ResponseFunc<CommentResultEntity>(mApplicationContext));
    }

    public Observable<StatusEntity> deletePostComment(Long postId, Long commentId) {
        Map<String, String> paramsMap = new HashMap<>( );

        // Sends an empty map and maps with a new ResponseFunc for StatusEntity rather than the
        // shared mStatusMapFunc.
        return apiService.deletePostComment(postId, commentId, paramsMap).
                map(new ResponseFunc<StatusEntity>(mApplicationContext));
    }

    public Observable<CommentListEntity> postCommentList(Long postId, Long size, String context) {
        Map<String, String> paramsMap = new HashMap<>( );
        // "" + size turns a null size into "null". context is added only when non-null, so an
        // empty string is still sent.
        paramsMap.put("size", "" + size);
        if (context != null) {
            paramsMap.put("context", context);
        }
        return apiService.postCommentList(postId, paramsMap).map(new ResponseFunc<CommentListEntity>(mApplicationContext));
    }

    public Observable<PostAddResultEntity> channelPost(PostEntity post, int resourceType) {
        // post must be non-null, since its type is read in the constructor call. resourceType
        // comes from the argument, not from post.
        ChannelPostParams postParams = new ChannelPostParams(post.type);
        postParams.setChannelId(post.channelId);
        postParams.setResourceUrl(post.resourceUrl);
        postParams.setCoverUrl(post.coverUrl);
        postParams.setContent(post.content);
        postParams.setPrice(post.price);
        postParams.setResourceType(resourceType);
        postParams.setResourceDuration(post.resourceDuration);
        postParams.setResourceUrl(post.resourceUrl);
        postParams.setResourceInfo(post.resourceInfo);
        postParams.setSyncPost2RoomIds(post.syncPost2RoomIds);
        postParams.setSyncPost2PersonalPage(post.syncPost2PersonalPage);
        postParams.relatedMissionId = post.relatedMissionId;
        // The boolean anonymous flag becomes 1 or 0 in the params; true gives isAnonymous 1.
        postParams.isAnonymous = post.anonymous ? 1 : 0;
        Map<String, String> paramsMap = postParams.toMap( );
        return apiService.postAdd(paramsMap).map(new ResponseFunc<PostAddResultEntity>(mApplicationContext));
    }


    public Observable<AddChannelCommentEntity> channelComment(long postId, String commentStr) {
        // The post id and comment text go into ChannelCommentParams and are flattened with toMap.
        ChannelCommentParams params = new ChannelCommentParams(postId, commentStr);
        return apiService.channelComment(params.toMap( ))
                .map(new ResponseFunc<AddChannelCommentEntity>(mApplicationContext));
    }

    public Observable<ChannelCommentListEntity> channelCommentList(long channelId, int size, String context) {
        // size and channelId are converted to decimal text; context is only added when non-null.
        HashMap<String, String> map = new HashMap<String, String>( );
        map.put("size", String.valueOf(size));
        map.put("channelId", String.valueOf(channelId));
        if (context != null) {
            map.put("context", context);
        }
        return apiService.channelCommentList(map)
                .map(new ResponseFunc<ChannelCommentListEntity>(mApplicationContext));
    }

    public Observable<Void> channelCommentDel(long commentId) {
        // The reply is mapped to Void, so subscribers only learn of success or an error.
        return apiService.channelCommentDel(commentId)
                .map(new ResponseFunc<Void>(mApplicationContext));
    }

    public Observable<DhRecommendUserListEntity> getDhRecommendUsers(int size, String context) {
        // Builds DhRecommendParams from size and cursor, the same shape as getRecommendUsers.
        Map<String, String> paramsMap = new DhRecommendParams(size, context).toMap( );
        return apiService.getDhRecommendUsers(paramsMap).map(new ResponseFunc<DhRecommendUserListEntity>(mApplicationContext));
    }

    public Observable<StatusEntity> unlockWechat(long uid) {
        // The uid is forwarded as the only argument; the result is a status.
        return apiService.unlockWechat(uid).map(mStatusMapFunc);
    }

    public Observable<SuperVipInfoEntity> getSuperVipInfo() {
        // The service method is named getSvipCenter; the reply maps to SuperVipInfoEntity.
        return apiService.getSvipCenter( ).map(new ResponseFunc<SuperVipInfoEntity>(mApplicationContext));
    }

    public Observable<CommonRecommendUserListEntity> getRandomRecommendUsers(int size, long uid) {
        // CommonRecommendParams takes size first and then uid.
        Map<String, String> paramsMap = new CommonRecommendParams(size, uid).toMap( );
        return apiService.getRandomRecommendUsers(paramsMap).map(new ResponseFunc<CommonRecommendUserListEntity>(mApplicationContext));
    }

    @Deprecated
    public Observable<HttpResult<BuySuperVipEntity>> buySuprVip(String productId, long extOtherUid, String source) {
        // Returns the raw envelope; productId, extOtherUid and source go into BuySuperVipParams in
        // that order.
        BuySuperVipParams params = new BuySuperVipParams(productId, extOtherUid, source);
        return apiService.buySuperVip(params.toMap( ));
    }

    public Observable<HttpResult<PostEntity>> unlockPost(long postId) {
        // Returns the raw envelope holding the unlocked PostEntity.
        return apiService.unlockPost(postId);
    }

    public Observable<Void> deletePost(long postId) {
        // deletePost maps to Void like channelCommentDel.
        return apiService.deletePost(postId).map(new ResponseFunc<Void>(mApplicationContext));
    }

    public Observable<MessageResultEntity> sendMessage(long targetUid, String content, int chatMsgType, int unlockPrice, MessageResourceParams messageResourceParams, int isGroupMsg) {
        // targetUid becomes toUid. The resource object is serialized to JSON by Utils.toJson and
        // stored as resourceJson, so what null produces there depends on Utils.toJson.
        MessageParams params = new MessageParams( );
        params.toUid = targetUid;
        params.content = content;
        params.chatMsgType = chatMsgType;
        params.unlockPrice = unlockPrice;
        params.resourceJson = Utils.toJson(messageResourceParams);
        params.isGroupMsg = isGroupMsg;
        return apiService.sendMessage(params.toMap( )).map(new ResponseFunc<MessageResultEntity>(mApplicationContext));
    }

    public Observable<MessageResultEntity> sendMessage(long targetUid, String content, int chatMsgType, int unlockPrice, MessageResourceParams messageResourceParams) {
        // Delegates with isGroupMsg 0, so single-chat callers need not pass the flag.
        return sendMessage(targetUid, content, chatMsgType, unlockPrice, messageResourceParams, 0);
    }

    public Observable<MessageUnlockPricesResultEntity> getMessageUnlockPrices() {
        // Fetches message unlock prices; no parameters.
        return apiService.messageUnlockPrices( )
                .map(new ResponseFunc<MessageUnlockPricesResultEntity>(mApplicationContext));
    }

    public Observable<RandomChatMessagesResultEntity> randomChatMessages(int count) {
        // count is the number of random messages requested; it is copied into RandomMessageParams
        // unchanged.
        RandomMessageParams params = new RandomMessageParams( );
        params.count = count;
        return apiService.randomChatMessages(params.toMap( ))
                .map(new ResponseFunc<RandomChatMessagesResultEntity>(mApplicationContext));
    }

    public Observable<ChatMsgUnlockResultEntity> messageChatMsgUnlock(String msgId) {
        // The message id travels as msgId in MessageUnlockParams.
        MessageUnlockParams params = new MessageUnlockParams( );
        params.msgId = msgId;
        return apiService.messageChatMsgUnlock(params.toMap( ))
                .map(new ResponseFunc<ChatMsgUnlockResultEntity>(mApplicationContext));
    }

    public Observable<Void> setBackgroundImg(String imgKey) {
        // The key is sent under backgroundImgUrl even though the argument holds a key, so the
        // server receives whatever string the caller passes.
        HashMap<String, String> map = new HashMap<String, String>( );
        map.put("backgroundImgUrl", imgKey);
        return apiService.setBackgroundImg(map)
                .map(new ResponseFunc<Void>(mApplicationContext));
    }

    @Deprecated
    public Observable<Void> groupSayHi() {
        // Takes no arguments and maps to Void.
        return apiService.groupSayHi( )
                .map(new ResponseFunc<Void>(mApplicationContext));
    }

    @Deprecated
    public Observable<SimpleUserInfoListEntity> selfOperateUsers() {
        // Takes no arguments; maps to SimpleUserInfoListEntity.
        return apiService.selfOperateUsers( )
                .map(new ResponseFunc<SimpleUserInfoListEntity>(mApplicationContext));
    }

    public Observable<SignInEnitity> signIn() {
        // Sign-in takes no arguments; the account comes from the auth headers.
        return apiService.signIn( ).map(new ResponseFunc<SignInEnitity>(mApplicationContext));
    }

    @Deprecated
    public Observable<BroadcastListEntity> getBroadcastList(int size) {
        // size is a bare argument; there is no paging cursor.
        return apiService.getBroadcastList(size)
                .map(new ResponseFunc<BroadcastListEntity>(mApplicationContext));
    }

    //获取天使数据
    public Observable<UserAngelInfoResultEntity> getUserAngelInfo(long uid) {

        // The one-argument AngelInfoParams carries only the uid.
        AngelInfoParams params = new AngelInfoParams(uid);
        return apiService.userAngelInfo(params.toMap( ))
                .map(new ResponseFunc<UserAngelInfoResultEntity>(mApplicationContext));
    }

    //购买天使，并返回其信息
    public Observable<AngelInfoEntity> userBuyAngel(long uid, int count) {
        // The two-argument form adds the count being bought; the reply is the updated angel info.
        AngelInfoParams params = new AngelInfoParams(uid, count);
        return apiService.userBuyAngel(params.toMap( ))
                .map(new ResponseFunc<AngelInfoEntity>(mApplicationContext));
    }

    public Observable<NearbyRecommendUserListEntity> nearbyRecommendUsers() {
        // Takes no arguments; the location is not sent from this class.
        return apiService.nearbyRecommendUsers( ).map(new ResponseFunc<NearbyRecommendUserListEntity>(mApplicationContext));
    }

    public Observable<NearbyRecommendUserListEntity> nearbyRecommendUsersWantFucked() {
        // Same result type as nearbyRecommendUsers, from a separate endpoint.
        return apiService.nearbyRecommendUsersWantFucked( ).map(new ResponseFunc<NearbyRecommendUserListEntity>(mApplicationContext));
    }

    public Observable<HttpResult<Void>> submitSexIncline(long uid, List<QaPairEntity> answerList) {
        // The answer list is serialized with fastjson, while setUserTopics uses Gson; both produce
        // a JSON array string that SexInclineParams sends as one field.
        String answersJson = JSON.toJSONString(answerList);
        SexInclineParams params = new SexInclineParams(uid, answersJson);
        return apiService.submitSexIncline(params.toMap( ));
    }

    public Observable<GiftPackResultEntity> getGiftPackByOpportunity(String opportunity) {
        // The opportunity string is forwarded unchanged.
        return apiService.getGiftPackByOpportunity(opportunity)
                .map(new ResponseFunc<GiftPackResultEntity>(mApplicationContext));
    }

    @Deprecated
    public Observable<PropCountResultEntity> getGiftPackPropCount(long uid, String propId) {
        // Builds PropCountParams from the uid and prop id.
        PropCountParams params = new PropCountParams(uid, propId);
        return apiService.getGiftPackPropCount(params.toMap( ))
                .map(new ResponseFunc<PropCountResultEntity>(mApplicationContext));
    }

    public Observable<ChatSettingEntity> getChatSetting(long otherUid) {
        // otherUid is the single argument.
        return apiService.getChatSetting(otherUid)
                .map(new ResponseFunc<ChatSettingEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> setChatSetting(final String settingType, final String settingValue) {
        // A double-brace map: an anonymous HashMap subclass whose initializer block adds the two
        // entries, which is why both arguments are final. The subclass holds a reference to this
        // RestClient.
        HashMap<String, String> setting = new HashMap<String, String>( ) {
            {
                put("settingType", settingType);
                put("settingValue", settingValue);
            }
        };
        return apiService.setChatSetting(setting)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> submitRealityGirlAuth(final String photoUrl) {
        // Same double-brace pattern; the one entry is photoUrl.
        HashMap<String, String> photoMap = new HashMap<String, String>( ) {
            {
                put("photoUrl", photoUrl);
            }
        };
        return apiService.submitRealityGirlAuth(photoMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> accountSetVoiceSign(final String url, final long duration) {
        // The duration is converted to decimal text; for 15 this sends "15".
        HashMap<String, String> voiceSign = new HashMap<String, String>( ) {
            {
                put("voiceSignUrl", url);
                put("voiceSignDuration", String.valueOf(duration));
            }
        };
        return apiService.accountSetVoiceSign(voiceSign)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    public Observable<SysMessageListEntity> getSysMessageList() {
        // An empty anonymous HashMap subclass; no entries are added.
        HashMap<String, String> params = new HashMap<String, String>( ) {
        };
        return apiService.notifycationSysList(params)
                .map(new ResponseFunc<SysMessageListEntity>(mApplicationContext));
    }

    public Observable<FeedListEntity> feedList(final int size, final String context) {
        // context is added only when StringUtils.isNotEmpty passes, so both null and "" are left
        // out, unlike the calls that only check for null.
        HashMap<String, String> params = new HashMap<String, String>( ) {{
            put("size", String.valueOf(size));
            if (StringUtils.isNotEmpty(context)) {
                put("context", context);
            }
        }};
        return apiService.feedList(params)
                .map(new ResponseFunc<FeedListEntity>(mApplicationContext));
    }

    public Observable<TopicListEntity> getGlobalTopics(boolean isGlobal, int size, String context) {
        HashMap<String, String> paramsMap = new HashMap<String, String>( );

        // isGlobal is sent as "1" or "0"; size is decimal text, and context is added only when
        // non-null.
        paramsMap.put("globalType", isGlobal ? "1" : "0");
        paramsMap.put("size", "" + size);
        if (context != null) {
            paramsMap.put("context", context);
        }
        return apiService.getGlobalTopics(paramsMap)
                .map(new ResponseFunc<TopicListEntity>(mApplicationContext));
    }

    public Observable<TopicListEntity> getUserTopics(Long uid) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The uid is a service argument and the map is empty.
        return apiService.getUserTopics(uid, paramsMap)
                .map(new ResponseFunc<TopicListEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> setUserTopics(Long uid, List<String> topics) {
        Map<String, String> paramsMap = new HashMap<String, String>( );

        // A null list is replaced by an empty one so the server receives "[]" rather than "null".
        if (topics == null) {
            topics = new ArrayList<String>( );
        }
        // A new Gson instance is used here rather than the gson field; a list of "a" and "b" is
        // sent as ["a","b"].
        paramsMap.put("topics", new Gson( ).toJson(topics));

        return apiService.setUserTopics(uid, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));

    }

    public Observable<EmptyDataEntity> accountRefreshLastActiveTime() {
        Map<String, String> params = new HashMap<String, String>( );
        // Sends an empty map; the shared empty-data mapper handles the reply.
        return apiService.accountRefreshLastActiveTime(params)
                .map(mEmptyDataMapFunc);
    }

    public Observable<PublishCallInviteResultEntity> publishCallInvite(String mediaType, Long callPirce, List<String> selectedTopics, boolean isFromPay, String voiceSignUrl, Long voiceSignDuration) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // A null topic list becomes an empty list, so selTopics is always a JSON array string
        // (fastjson).
        if (selectedTopics == null) {
            selectedTopics = new ArrayList<String>( );
        }
        paramsMap.put("selTopics", JSON.toJSONString(selectedTopics));
        paramsMap.put("callMediaType", mediaType);
        // The price is concatenated, so a null callPirce becomes "null". With price 30, isFromPay
        // true and voiceSignDuration null, the map holds callPrice "30", isFromPay "1" and no
        // voiceSignDuration key.
        paramsMap.put("callPrice", "" + callPirce);
        paramsMap.put("isFromPay", isFromPay ? "1" : "0");

        // The voice sign fields are only added when non-null, so callers without a recorded voice
        // sign send neither key.
        if (voiceSignUrl != null) {
            paramsMap.put("voiceSignUrl", voiceSignUrl);
        }
        if (voiceSignDuration != null) {
            paramsMap.put("voiceSignDuration", "" + voiceSignDuration);
        }
        return apiService.publishCallInvite(paramsMap)
                .map(new ResponseFunc<PublishCallInviteResultEntity>(mApplicationContext));
    }

    public Observable<CallInvitesResultEntity> callInvites(final int size, final String context) {
        // Same double-brace pattern as feedList; context is left out when null or empty.
        HashMap<String, String> paramsMap = new HashMap<String, String>( ) {{
            put("size", String.valueOf(size));
            if (StringUtils.isNotEmpty(context)) {
                put("context", context);
            }
        }};
        return apiService.callInvites(paramsMap)
                .map(new ResponseFunc<CallInvitesResultEntity>(mApplicationContext));
    }

    public Observable<CallRobInviteResultEntity> callRobInvite(final long inviteId) {
        HashMap<String, String> paramsMap = new HashMap<String, String>( ) {{
            // The invite id is the only field, sent as decimal text.
            put("inviteId", String.valueOf(inviteId));
        }};
        return apiService.callRobInvite(paramsMap)
                .map(new ResponseFunc<CallRobInviteResultEntity>(mApplicationContext));
    }

    public Observable<LiveResultEntity> live(String title, String coverUrl, String password, Long targetRoomId, String targetRoomTitle, int isShowSquare) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // title, cover and password all pass through ensureNotEmpty before going into the map.
        paramsMap.put("title", StringUtils.ensureNotEmpty(title));
        paramsMap.put("coverUrl", StringUtils.ensureNotEmpty(coverUrl));
        paramsMap.put("pwd", StringUtils.ensureNotEmpty(password));
        paramsMap.put("isShowSquare", String.valueOf(isShowSquare));
        // reqRoomId is added only for a non-null, non-zero id: null and 0 both leave it out, while
        // 42 sends "42". The null check comes first because comparing a null Long with 0 would
        // throw on unboxing.
        if (targetRoomId != null && targetRoomId != 0) {
            paramsMap.put("reqRoomId", String.valueOf(targetRoomId));
        }
        // The room title is added only when non-empty.
        if (StringUtils.isNotEmpty(targetRoomTitle)) {
            paramsMap.put("roomTitle", targetRoomTitle);
        }

        return apiService.live(paramsMap)
                .map(new ResponseFunc<LiveResultEntity>(mApplicationContext));
    }

    public Observable<LiveOverResultEntity> liveOver(long liveId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // liveOver sends an empty map; the live id is the service argument.
        return apiService.liveOver(liveId, paramsMap)
                .map(new ResponseFunc<LiveOverResultEntity>(mApplicationContext));
    }

    public Observable<RoomResultEntity> roomJoin(long roomId) {
        // Uses the shared mEmptyRequest map, which must stay empty.
        return apiService.roomJoin(roomId, mEmptyRequest).map(new ResponseFunc<RoomResultEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> roomQuit(long roomId) {
        // Also uses the shared empty map, as roomJoin does.
        return apiService.roomQuit(roomId, mEmptyRequest)
                .map(mEmptyDataMapFunc);
    }

    public Observable<RoomIdEntity> getRoomId() {
        // getRoomId likewise uses the shared empty map.
        return apiService.getRoomId(mEmptyRequest).map(new ResponseFunc<RoomIdEntity>(mApplicationContext));
    }

    public Observable<LiveResultEntity> liveJoin(long liveId, String password, int isReturn) {
        Map<String, String> paramsMap = new HashMap<String, String>( );

        // isReturn is sent as decimal text and the password goes through ensureNotEmpty, as in
        // live().
        paramsMap.put("isReturn", String.valueOf(isReturn));
        paramsMap.put("pwd", StringUtils.ensureNotEmpty(password));

        return apiService.liveJoin(liveId, paramsMap)
                .map(new ResponseFunc<LiveResultEntity>(mApplicationContext));
    }

    public Observable<LiveQuitResultEntity> liveQuit(long liveId) {
        // Sends an empty map; only the live id identifies the target.
        Map<String, String> paramsMap = new HashMap<String, String>( );

        return apiService.liveQuit(liveId, paramsMap)
                .map(new ResponseFunc<LiveQuitResultEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> liveComment(long roomId, long liveId, int commentType, String content, String resourceJson) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // content goes through ensureNotEmpty. resourceJson is added only when non-empty.
        // roomId is a service argument, not a map field.
        paramsMap.put("content", StringUtils.ensureNotEmpty(content));
        // The live id goes into the map as decimal text, and commentType travels under the key
        // cmtType.
        paramsMap.put("liveId", "" + liveId);
        paramsMap.put("cmtType", String.valueOf(commentType));
        if (StringUtils.isNotEmpty(resourceJson)) {
            paramsMap.put("resourceJson", resourceJson);
        }

        return apiService.liveComment(roomId, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    public Observable<LiveRecentCommentResultEntity> liveRecentComments(long liveId) {
        // Sends an empty map; the live id is the service argument.
        Map<String, String> paramsMap = new HashMap<String, String>( );

        return apiService.liveRecentComments(liveId, paramsMap)
                .map(new ResponseFunc<LiveRecentCommentResultEntity>(mApplicationContext));
    }

    public Observable<StatusEntity> liveDeputyHostApply(long liveId) {
        // The deputy-host apply, list and cancel calls all send empty maps and identify the live
        // by its id.
        Map<String, String> paramsMap = new HashMap<String, String>( );

        return apiService.liveDeputyHostApply(liveId, paramsMap).map(mStatusMapFunc);
    }

    public Observable<LiveDeputyHostApplyListEntity> liveDeputyHostApplyList(long liveId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );

        return apiService.liveDeputyHostApplyList(liveId, paramsMap)
                .map(new ResponseFunc<LiveDeputyHostApplyListEntity>(mApplicationContext));
    }

    public Observable<StatusEntity> liveDeputyHostOp(long liveId, String op, long fromUid) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The uid being acted on is sent under deputyHost; the operation string is a separate
        // service argument.
        paramsMap.put("deputyHost", String.valueOf(fromUid));

        return apiService.liveDeputyHostOp(liveId, op, paramsMap)
                .map(mStatusMapFunc);
    }

    public Observable<StatusEntity> liveDeputyHostCancelApply(long liveId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        return apiService.liveDeputyHostCancelApply(liveId, paramsMap)
                .map(mStatusMapFunc);
    }

    public Observable<LivingsResultEntity> getLivings(int size, String context, String school, String hotLevel) {
        // context is added only when non-null. version is fixed at "3.0", and hotLevel is put
        // under type as given, with no null check, while school is added only when non-empty.
        Map<String, String> paramsMap = new HashMap<String, String>( );

        if (context != null) {
            paramsMap.put("context", context);
        }
        paramsMap.put("size", String.valueOf(size));
        paramsMap.put("version", "3.0");
        paramsMap.put("type", hotLevel);

        if (!StringUtils.isEmpty(school)) {
            paramsMap.put("school", school);
        }
        return apiService.livings(paramsMap).map(new ResponseFunc<LivingsResultEntity>(mApplicationContext));
    }

    public Observable<LivingsResultEntity> actRooms(long actId, int size, String context) {
        // actRooms and coupleTopList share this shape: optional context and decimal size in the
        // map, the activity id as the service argument.
        Map<String, String> paramsMap = new HashMap<String, String>( );

        if (context != null) {
            paramsMap.put("context", context);
        }
        paramsMap.put("size", String.valueOf(size));

        return apiService.actRooms(actId, paramsMap).map(new ResponseFunc<LivingsResultEntity>(mApplicationContext));
    }

    public Observable<CoupleTopListResultEntity> coupleTopList(long actId, int size, String context) {
        Map<String, String> paramsMap = new HashMap<String, String>( );

        if (context != null) {
            paramsMap.put("context", context);
        }
        paramsMap.put("size", String.valueOf(size));

        return apiService.coupleTopList(actId, paramsMap)
                .map(new ResponseFunc<CoupleTopListResultEntity>(mApplicationContext));
    }

    public Observable<RefreshLivingsResultEntity> refreshLivings(String roomIds, long newestLiveId, String school) {
        Map<String, String> paramsMap = new HashMap<String, String>( );

        // roomIds is one pre-joined string, sent unchanged; newestLiveId is decimal text, and
        // school is added only when non-empty.
        paramsMap.put("roomIds", roomIds);
        paramsMap.put("newestLiveId", String.valueOf(newestLiveId));

        if (!StringUtils.isEmpty(school)) {
            paramsMap.put("school", school);
        }

        return apiService.refreshLivings(paramsMap).map(new ResponseFunc<RefreshLivingsResultEntity>(mApplicationContext));
    }

    public Observable<FollowLivingsResultEntity> getFollowLivings(int size, String context) {
        Map<String, String> paramsMap = new HashMap<String, String>( );

        // context is added only when non-null.
        if (context != null) {
            paramsMap.put("context", context);
        }

        return apiService.followLivings(paramsMap).map(new ResponseFunc<FollowLivingsResultEntity>(mApplicationContext));
    }

    public Observable<StatusEntity> liveKeepalive(long liveId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // Keep-alive for a live; it sends an empty map and uses the shared status mapper.
        return apiService.liveKeepalive(liveId, paramsMap).map(mStatusMapFunc);
    }

    public Observable<LiveResultEntity> liveRecentlyIngLive() {
        // Takes no arguments and sends an empty map.
        Map<String, String> paramsMap = new HashMap<String, String>( );
        return apiService.liveRecentlyIngLive(paramsMap).map(new ResponseFunc<LiveResultEntity>(mApplicationContext));
    }

    public Observable<RecentlyLiveResultEntity> roomRecentlyIngLive(long roomId) {
        // The room id is the service argument; the map is empty.
        Map<String, String> paramsMap = new HashMap<String, String>( );
        return apiService.roomRecentlyLive(roomId, paramsMap)
                .map(new ResponseFunc<RecentlyLiveResultEntity>(mApplicationContext));
    }

    public Observable<StatusEntity> liveSetImage(long liveId, String imgUrl) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The image URL goes through ensureNotEmpty before being sent under imgUrl.
        paramsMap.put("imgUrl", StringUtils.ensureNotEmpty(imgUrl));
        return apiService.liveSetImage(liveId, paramsMap)
                .map(mStatusMapFunc);
    }

    public Observable<BuildUpMusicUrlResultEntity> getUpMusicUrl() {
        // Sends an empty map; the reply holds the upload URL data.
        Map<String, String> paramsMap = new HashMap<String, String>( );
        return apiService.getUpMusicUrl(paramsMap)
                .map(new ResponseFunc<BuildUpMusicUrlResultEntity>(mApplicationContext));

    }

    public Observable<StatusEntity> liveInviteDeputy(long liveId, long otherUid) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The invited uid travels as otherUid; the live id is the service argument.
        paramsMap.put("otherUid", String.valueOf(otherUid));
        return apiService.liveInviteDeputy(liveId, paramsMap)
                .map(mStatusMapFunc);
    }

    public Observable<InviteInstallResultEntity> getInviteInstallUrl(Long uid) {
        // The uid is forwarded as a boxed Long, so null reaches the service unchanged.
        return apiService.getInviteInstallUrl(uid)
                .map(new ResponseFunc<InviteInstallResultEntity>(mApplicationContext));
    }

    public Observable<MarketChannelResultEntity> getMarketChannel(String paramsStr) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The single argument is sent under clientSysVersion, whatever string the caller builds.
        paramsMap.put("clientSysVersion", paramsStr);
        return apiService.getMarketChannel(paramsMap)
                .map(new ResponseFunc<MarketChannelResultEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> setMicStatus(Long liveId, int status) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // status is sent as its decimal text; the live id is a boxed Long service argument.
        paramsMap.put("status", String.valueOf(status));

        return apiService.setMicStatus(liveId, paramsMap)
                .map(mEmptyDataMapFunc);
    }

    /**
     * roomId is passed to the service as its path argument, and the member to invite goes as
     * otherUid.
     */
    public Observable<EmptyDataEntity> roomInviteMember(long roomId, long otherUid) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        paramsMap.put("otherUid", String.valueOf(otherUid));
        return apiService.roomInviteMember(roomId, paramsMap).map(mEmptyDataMapFunc);
    }

    public Observable<RoomMemberListEntity> roomMembers(long roomId) {
        // The room id is the service argument and the map is empty.
        Map<String, String> paramsMap = new HashMap<String, String>( );
        return apiService.roomMembers(roomId, paramsMap)
                .map(new ResponseFunc<RoomMemberListEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> roomRemoveMember(long roomId, long otherUid) {
        // The member removed is sent as otherUid, the same key used for inviting.
        Map<String, String> paramsMap = new HashMap<String, String>( );
        paramsMap.put("otherUid", String.valueOf(otherUid));
        return apiService.roomRemoveMember(roomId, paramsMap).map(mEmptyDataMapFunc);
    }

    public Observable<EmptyDataEntity> roomQuitMember(long roomId) {
        // No uid is sent, unlike roomRemoveMember; the request names only the room.
        Map<String, String> paramsMap = new HashMap<String, String>( );
        return apiService.roomQuitMember(roomId, paramsMap).map(mEmptyDataMapFunc);
    }

    public Observable<RelatedRoomResultEntity> relatedRoomList() {
        // Takes no arguments and sends an empty map.
        Map<String, String> paramsMap = new HashMap<String, String>( );
        return apiService.relatedRoomList(paramsMap).map(new ResponseFunc<RelatedRoomResultEntity>(mApplicationContext));
    }

    /**
     * 邀请处理
     *
     * @param inRoomUid 邀请我们的人
     */
    public Observable<EmptyDataEntity> roomHandleInvite(long roomId, long inRoomUid, int status) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The inviter's uid goes under inviter and the decision under status, both as decimal
        // text.
        paramsMap.put("inviter", String.valueOf(inRoomUid));
        paramsMap.put("status", String.valueOf(status));

        return apiService.roomHandleInvite(roomId, paramsMap).map(mEmptyDataMapFunc);
    }

    public Observable<EmptyDataEntity> roomDisband(long roomId) {
        // Uses the shared empty map, like roomJoin and roomQuit.
        return apiService.roomDisband(roomId, mEmptyRequest)
                .map(mEmptyDataMapFunc);
    }

    public Observable<EmptyDataEntity> liveSetHost(long liveId, long otherUid) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The new host's uid travels as otherUid; the live id is the service argument.
        paramsMap.put("otherUid", String.valueOf(otherUid));

        return apiService.liveSetHost(liveId, paramsMap).map(mEmptyDataMapFunc);
    }

    public Observable<BlackListResultEntity> getBlackList(Long uid) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The uid is a boxed Long service argument; the map is empty.
        return apiService.getBlackList(uid, paramsMap).map(new ResponseFunc<BlackListResultEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> addBlack(long uid, long otherUid) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // addBlack, deleteBlack and isBlack all pass both uids as service arguments and send an
        // empty map.
        return apiService.addBlack(uid, otherUid, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> deleteBlack(long uid, long otherUid) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        return apiService.deleteBlack(uid, otherUid, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));

    }

    public Observable<BlackStatusResultEntity> isBlack(long uid, long otherUid) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        return apiService.isBlack(uid, otherUid, paramsMap)
                .map(new ResponseFunc<BlackStatusResultEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> updateLiveInfo(long liveId, String coverUrl, String liveTitle) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // Unlike live(), coverUrl and title are put in unchanged, without ensureNotEmpty, so null
        // values go into the map.
        paramsMap.put("coverUrl", coverUrl);
        paramsMap.put("title", liveTitle);

        return apiService.updateLiveInfo(liveId, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    public Observable<DefaultBgmListResultEntity> defaultBgmList() {
        // Takes no arguments.
        return apiService.defaultBgmList()
                .map(new ResponseFunc<DefaultBgmListResultEntity>(mApplicationContext));
    }

    public Observable<QuerySchoolResultEntity> querySchoolList(String keyword) {
        // The search keyword is forwarded unchanged.
        return apiService.querySchoolList(keyword)
                .map(new ResponseFunc<QuerySchoolResultEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> supplySchool(String school) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The school name is sent as given under school.
        paramsMap.put("school", school);
        return apiService.supplySchool(paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    public Observable<ActiveSchoolsResultEntity> activeSchoolList(String context, int size) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // size is always sent; context only when non-empty.
        paramsMap.put("size", String.valueOf(size));
        if (StringUtils.isNotEmpty(context)) {
            paramsMap.put("context", context);
        }
        return apiService.activeSchoolList(paramsMap)
                .map(new ResponseFunc<ActiveSchoolsResultEntity>(mApplicationContext));
    }

    public Observable<MpItemListEntity> mpItemList(String context) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // mpItemList and mpItemListInRoom build the same map, with context only when non-null, and
        // differ only in endpoint.
        if (context != null) {
            paramsMap.put("context", context);
        }

        return apiService.mpItemList(paramsMap)
                .map(new ResponseFunc<MpItemListEntity>(mApplicationContext));
    }

    public Observable<MpItemListEntity> mpItemListInRoom(String context) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        if (context != null) {
            paramsMap.put("context", context);
        }

        return apiService.mpItemListInRoom(paramsMap)
                .map(new ResponseFunc<MpItemListEntity>(mApplicationContext));
    }


    public Observable<EmptyDataEntity> mpItemExchange(long id) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // Exchange, use and cancel-use all send the item id under the same key, mpItemId.
        paramsMap.put("mpItemId", String.valueOf(id));
        return apiService.mpItemExchange(paramsMap)
                .map(mEmptyDataMapFunc);
    }

    public Observable<EmptyDataEntity> mpItemUse(long id) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        paramsMap.put("mpItemId", String.valueOf(id));
        return apiService.mpItemUse(paramsMap)
                .map(mEmptyDataMapFunc);
    }

    public Observable<EmptyDataEntity> mpItemCancelUse(long id) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        paramsMap.put("mpItemId", String.valueOf(id));
        return apiService.mpItemCancelUse(paramsMap)
                .map(mEmptyDataMapFunc);
    }

    public Observable<ResourceListResultEntity> queryResourceList(long localVersion) {
        // localVersion is passed as a bare argument so the server can reply relative to the
        // version the client already holds.
        return apiService.queryResourceList(localVersion)
                .map(new ResponseFunc<ResourceListResultEntity>(mApplicationContext));

    }

    public Observable<EmptyDataEntity> mpDonation(long otherUid, double count) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        paramsMap.put("otherUid", String.valueOf(otherUid));
        // count is a double and is sent as String.valueOf text: 5 becomes "5.0" and 0.5 becomes
        // "0.5".
        paramsMap.put("count", String.valueOf(count));

        return apiService.mpDonation(paramsMap)
                .map(mEmptyDataMapFunc);
    }

    public Observable<MpItemListEntity> mpUsingItems() {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // Takes no arguments and sends an empty map.
        return apiService.mpUsingItems(paramsMap)
                .map(new ResponseFunc<MpItemListEntity>(mApplicationContext));

    }

    public Observable<TreasureBoxEntity> liveOpenTreasureBox(long liveId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The live id is the service argument and the map is empty.
        return apiService.liveOpenTreasureBox(liveId, paramsMap)
                .map(new ResponseFunc<TreasureBoxEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> submitInviterDno(Long inviterDno) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The dno is sent as inviterDNo. A null value becomes the text "null".
        paramsMap.put("inviterDNo", "" + inviterDno);

        return apiService.submitInviteDno(paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    /**
     * 豆花活动开始
     */
    /*
     *活动详情
     */
    public Observable<RoomActDetailResultEntity> actDetail(long actId) {
        // actDetail sends an empty map; the activity id is the service argument.
        Map<String, String> paramsMap = new HashMap<String, String>( );
        return apiService.actDetail(actId, paramsMap)
                .map(new ResponseFunc<RoomActDetailResultEntity>(mApplicationContext));
    }


    /*
     *加入
     */
    public Observable<EmptyDataEntity> actJoin(long actId, long position) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The seat position is sent as decimal text; actQuit sends the same key.
        paramsMap.put("position", String.valueOf(position));
        return apiService.actJoin(actId, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    /*
     *退出
     */
    public Observable<EmptyDataEntity> actQuit(long actId, long position) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // Same position field as actJoin.
        paramsMap.put("position", String.valueOf(position));
        return apiService.actQuit(actId, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    /*
     *房主移除活动参与者
     */
    public Observable<EmptyDataEntity> actRemoveJoinUser(long actId, long position, long removeUid) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // Both the seat position and the uid being removed are sent, as decimal text.
        paramsMap.put("position", String.valueOf(position));
        paramsMap.put("removeUid", String.valueOf(removeUid));
        return apiService.actRemoveJoinUser(actId, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    /*
     *活动-期望异性匹配
     */
    public Observable<EmptyDataEntity> actHopeMatchUser(long actId, long hopeMatchDno) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The hoped-for partner is sent by dno under hopeMatchDno.
        paramsMap.put("hopeMatchDno", String.valueOf(hopeMatchDno));
        return apiService.actHopeMatchUser(actId, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    /*
     *活动-取消
     */
    public Observable<EmptyDataEntity> actCancel(long actId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // Sends an empty map; only the activity id is needed.
        return apiService.actCancel(actId, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    /*
     *活动-立即匹配
     */
    public Observable<RoomMakePairResultEntity> actMakePair(long actId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );

        // Sends an empty map; the reply holds the pairing result.
        return apiService.actMakePair(actId, paramsMap)
                .map(new ResponseFunc<RoomMakePairResultEntity>(mApplicationContext));
    }

    //房间发布活动
    public Observable<RoomPubActResultEntity> roomPubAct(long roomId, int actType, String title, String desc, int coupleCount, int dayCount, long taskTmplId, int actSubType) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // Every numeric argument is sent as decimal text; title and desc pass through
        // ensureNotEmpty, desc under the key description and actSubType under subType.
        paramsMap.put("type", String.valueOf(actType));
        paramsMap.put("title", StringUtils.ensureNotEmpty(title));
        paramsMap.put("description", StringUtils.ensureNotEmpty(desc));
        paramsMap.put("coupleCount", String.valueOf(coupleCount));
        paramsMap.put("dayCount", String.valueOf(dayCount));
        paramsMap.put("taskTmplId", String.valueOf(taskTmplId));
        paramsMap.put("subType", String.valueOf(actSubType));

        return apiService.roomPubAct(roomId, paramsMap)
                .map(new ResponseFunc<RoomPubActResultEntity>(mApplicationContext));
    }

    //questions
    public Observable<QuestionListResultEntity> questionList(int actType, long actId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The activity type goes under type and its id under actId.
        paramsMap.put("type", String.valueOf(actType));
        paramsMap.put("actId", String.valueOf(actId));
        return apiService.questionList(paramsMap)
                .map(new ResponseFunc<QuestionListResultEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> questionSubmitAnswers(long actId, String content) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The answers string goes through ensureNotEmpty and is sent under answers.
        paramsMap.put("answers", StringUtils.ensureNotEmpty(content));
        paramsMap.put("actId", String.valueOf(actId));
        return apiService.questionSubmitAnswers(paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    /*
      亲密值列表
     */
    public Observable<IntimacyListResultEntity> intimacyList(int type, long size, String context) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // type and size are always sent; context only when non-empty.
        paramsMap.put("type", String.valueOf(type));
        paramsMap.put("size", String.valueOf(size));
        if (StringUtils.isNotEmpty(context)) {
            paramsMap.put("context", context);
        }
        return apiService.intimacyList(paramsMap)
                .map(new ResponseFunc<IntimacyListResultEntity>(mApplicationContext));
    }

    /*
      亲密值详情
     */
    public Observable<IntimacyInfoResultEntity> intimacyInfo(Long uid) {
        // The uid is a boxed Long forwarded unchanged.
        return apiService.intimacyInfo(uid)
                .map(new ResponseFunc<IntimacyInfoResultEntity>(mApplicationContext));
    }

    /*
      活动中相关房间的帖子
     */
    public Observable<RoomRelatedPostsResultEntity> roomRelatedPosts(long roomId, int size, String context) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        paramsMap.put("size", String.valueOf(size));
        // Unlike most list calls, context is always present here, passed through ensureNotEmpty
        // instead of being left out when absent.
        paramsMap.put("context", StringUtils.ensureNotEmpty(context));
        return apiService.roomRelatedPosts(roomId, paramsMap)
                .map(new ResponseFunc<RoomRelatedPostsResultEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> roomUpdate(long roomId, String title, String notice, String voiceNotice, long voiceNoticeDuration, int voiceNoticePlayMode, String liveTitle, String liveCoverUrl) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // Every field is always sent: strings through ensureNotEmpty and numbers as decimal text,
        // so a call replaces all of these values at once.
        paramsMap.put("title", StringUtils.ensureNotEmpty(title));
        paramsMap.put("notice", StringUtils.ensureNotEmpty(notice));
        paramsMap.put("voiceNotice", StringUtils.ensureNotEmpty(voiceNotice));
        paramsMap.put("voiceNoticeDuration", String.valueOf(voiceNoticeDuration));
        paramsMap.put("voiceNoticePlayMode", String.valueOf(voiceNoticePlayMode));
        paramsMap.put("liveTitle", StringUtils.ensureNotEmpty(liveTitle));
        paramsMap.put("liveCoverUrl", StringUtils.ensureNotEmpty(liveCoverUrl));
        return apiService.roomUpdate(roomId, paramsMap)
                .map(mEmptyDataMapFunc);
    }

    public Observable<CpActReportResultEntity> roomActCpReport(long relatedId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // relatedId is sent as decimal text; coupleTaskFinish uses the same key for a post id.
        paramsMap.put("relatedId", String.valueOf(relatedId));
        return apiService.roomActCpReport(paramsMap)
                .map(new ResponseFunc<CpActReportResultEntity>(mApplicationContext));
    }


    public Observable<EmptyDataEntity> sendNote(long roomId, int type, String content, String resourceJson) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // content goes through ensureNotEmpty, the note type under noteType, and resourceJson only
        // when non-empty.
        paramsMap.put("content", StringUtils.ensureNotEmpty(content));
        paramsMap.put("noteType", String.valueOf(type));

        if (StringUtils.isNotEmpty(resourceJson)) {
            paramsMap.put("resourceJson", resourceJson);
        }
        return apiService.sendNote(roomId, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    public Observable<NotesResultEntity> noteList(long roomId, long size, String context) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // size is always sent; context only when non-empty.
        paramsMap.put("size", String.valueOf(size));

        if (StringUtils.isNotEmpty(context)) {
            paramsMap.put("context", context);
        }
        return apiService.noteList(roomId, paramsMap)
                .map(new ResponseFunc<NotesResultEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> setNoteStatus(long roomId, long noteId, int status) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // status is sent as decimal text; the room and note ids are service arguments.
        paramsMap.put("status", String.valueOf(status));
        return apiService.setNoteStatus(roomId, noteId, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> favourRoom(long roomId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // Sends an empty map; the room id is the service argument.
        return apiService.favourRoom(roomId, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }


    public Observable<EmptyDataEntity> usePopCard(long relatedRoomId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The room id goes into the map as relatedRoomId rather than as a service argument.
        paramsMap.put("relatedRoomId", String.valueOf(relatedRoomId));

        return apiService.usePopCard(paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    public Observable<CoupleTaskListResultEntity> coupleTaskList(long actId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        paramsMap.put("actId", String.valueOf(actId));
        // isSetFinishStatus is fixed at 1 here; the three-argument coupleTaskListByTmplId lets the
        // caller choose it.
        paramsMap.put("isSetFinishStatus", String.valueOf(1));
        return apiService.coupleTaskList(paramsMap)
                .map(new ResponseFunc<CoupleTaskListResultEntity>(mApplicationContext));
    }

    public Observable<CoupleTaskListResultEntity> coupleTaskListByTmplId(long tmplId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // This overload sends only tmplId, with no room and no finish-status flag.
        paramsMap.put("tmplId", String.valueOf(tmplId));
        return apiService.coupleTaskListByTmplId(paramsMap)
                .map(new ResponseFunc<CoupleTaskListResultEntity>(mApplicationContext));
    }

    public Observable<CoupleTaskListResultEntity> coupleTaskListByTmplId(long tmplId, long roomId, int isSetFinishStatus) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // Adds roomId and the caller's isSetFinishStatus to the template id.
        paramsMap.put("tmplId", String.valueOf(tmplId));
        paramsMap.put("roomId", String.valueOf(roomId));
        paramsMap.put("isSetFinishStatus", String.valueOf(isSetFinishStatus));
        return apiService.coupleTaskListByTmplId(paramsMap)
                .map(new ResponseFunc<CoupleTaskListResultEntity>(mApplicationContext));
    }

    public Observable<CoupleTaskTmplListResultEntity> coupleTaskTmplList(long roomId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The room id is the only field.
        paramsMap.put("roomId", String.valueOf(roomId));
        return apiService.coupleTaskTmplList(paramsMap)
                .map(new ResponseFunc<CoupleTaskTmplListResultEntity>(mApplicationContext));
    }

    public Observable<CoupleTaskAddResultEntity> coupleTaskAdd(long actId, CoupleTaskEntity task) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        paramsMap.put("actId", String.valueOf(actId));
        // task must be non-null. The day list is turned into one string by
        // StringUtils.listToString, and hours, minutes and task type are sent as decimal text;
        // coupleTaskUpdate sends the same fields, so a new field needs adding to both.
        paramsMap.put("title", StringUtils.ensureNotEmpty(task.title));
        paramsMap.put("description", StringUtils.ensureNotEmpty(task.description));
        paramsMap.put("days", StringUtils.listToString(task.dayArr));
        paramsMap.put("notifyHours", String.valueOf(task.notifyHours));
        paramsMap.put("notifyMins", String.valueOf(task.notifyMins));
        paramsMap.put("taskType", String.valueOf(task.taskType));
        return apiService.coupleTaskAdd(paramsMap)
                .map(new ResponseFunc<CoupleTaskAddResultEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> coupleTaskUpdate(CoupleTaskEntity task) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // Same field set as coupleTaskAdd but without actId; the task id is the service argument.
        paramsMap.put("title", StringUtils.ensureNotEmpty(task.title));
        paramsMap.put("description", StringUtils.ensureNotEmpty(task.description));
        paramsMap.put("days", StringUtils.listToString(task.dayArr));
        paramsMap.put("notifyHours", String.valueOf(task.notifyHours));
        paramsMap.put("notifyMins", String.valueOf(task.notifyMins));
        paramsMap.put("taskType", String.valueOf(task.taskType));
        return apiService.coupleTaskUpdate(task.id, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> coupleTaskDelete(long taskId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // Sends an empty map; only the task id identifies the target.
        return apiService.coupleTaskDelete(taskId, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> coupleTaskFinish(long roomId, long taskId, long postId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The postId goes under relatedId, as in roomActCpReport; taskId is the service argument.
        paramsMap.put("roomId", String.valueOf(roomId));
        paramsMap.put("relatedId", String.valueOf(postId));
        return apiService.coupleTaskFinish(taskId, paramsMap)
                .map(mEmptyDataMapFunc);
    }

    public Observable<CoupleTaskListResultEntity> coupleTaskListByDay(long roomId, int day) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // room id and day, both sent as decimal text.
        paramsMap.put("roomId", String.valueOf(roomId));
        paramsMap.put("day", String.valueOf(day));
        return apiService.coupleTaskListByDay(paramsMap)
                .map(new ResponseFunc<CoupleTaskListResultEntity>(mApplicationContext));
    }

    public Observable<BooleanResultEntity> roomNeedShowCpSignIn(long roomId) {
        // roomNeedShowCpSignIn and roomCpSignIn use the shared empty map.
        return apiService.roomNeedShowCpSignIn(roomId, mEmptyRequest)
                .map(new ResponseFunc<BooleanResultEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> roomCpSignIn(long roomId) {
        return apiService.roomCpSignIn(roomId, mEmptyRequest)
                .map(mEmptyDataMapFunc);
    }

    public Observable<SquareRoomActListResultEntity> squareRoomActList(int size, String context) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // size is always sent, context only when non-null, and version is fixed at "3.0" as in
        // getLivings.
        paramsMap.put("size", String.valueOf(size));
        if (context != null) {
            paramsMap.put("context", context);
        }

        paramsMap.put("version", "3.0");

        return apiService.squareRoomActList(paramsMap)
                .map(new ResponseFunc<SquareRoomActListResultEntity>(mApplicationContext));
    }

    public Observable<StringListResultEntity> topicTags() {
        // topicTags, posterTmplList and getRoomActTmpls take no arguments.
        return apiService.topicTags()
                .map(new ResponseFunc<StringListResultEntity>(mApplicationContext));
    }

    public Observable<PosterTmplListResultEntity> posterTmplList() {
        return apiService.posterTmplList()
                .map(new ResponseFunc<PosterTmplListResultEntity>(mApplicationContext));
    }

    public Observable<UserSimpleInfoEntity> getUidByDNo(long dno) {
        // The dno is forwarded as a bare argument; the reply carries the user's simple info.
        return apiService.getUidByDNo(dno)
                .map(new ResponseFunc<UserSimpleInfoEntity>(mApplicationContext));
    }

    public Observable<RoomActTmplListEntity> getRoomActTmpls() {
        return apiService.getRoomActTmpls()
                .map(new ResponseFunc<RoomActTmplListEntity>(mApplicationContext));
    }

    public Observable<RoomActStatusListEntity> getRoomActStatusList(long roomId) {
        // The room id is the only argument.
        return apiService.getRoomActStatusList(roomId)
                .map(new ResponseFunc<RoomActStatusListEntity>(mApplicationContext));
    }

    public Observable<ActTaskFinishResultEntity> actTaskFinishDetail(long actId, int size, String context) {
        Map<String, String> paramsMap = new HashMap<String, String>( );

        // size is always sent; context only when non-null.
        paramsMap.put("size", String.valueOf(size));
        if (context != null) {
            paramsMap.put("context", context);
        }
        return apiService.actTaskFinishDetail(actId, paramsMap)
                .map(new ResponseFunc<ActTaskFinishResultEntity>(mApplicationContext));
    }

    public Observable<ActTaskCheckFinishResultEntity> actTaskCheckFinishAuth(long relatedRoomId, long taskId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );

        // The room id goes under relatedRoomId; the task id is the service argument.
        paramsMap.put("relatedRoomId", String.valueOf(relatedRoomId));
        return apiService.actTaskCheckFinishAuth(taskId, paramsMap)
                .map(new ResponseFunc<ActTaskCheckFinishResultEntity>(mApplicationContext));
    }

    public Observable<ActTaskPostListResultEntity> actTaskFinishPostList(long roomId, long taskId, int day, int size, String context) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The day goes under curTaskDay; size and room id are always sent, context only when
        // non-null.
        paramsMap.put("size", String.valueOf(size));
        paramsMap.put("roomId", String.valueOf(roomId));
        paramsMap.put("curTaskDay", String.valueOf(day));
        if (context != null) {
            paramsMap.put("context", context);
        }
        return apiService.actTaskFinishPostList(taskId, paramsMap)
                .map(new ResponseFunc<ActTaskPostListResultEntity>(mApplicationContext));
    }

    public Observable<PosterSourceDataResultEntity> posterSourceData(long actId, long taskId, long posterTmplId) {
        Map<String, String> paramsMap = new HashMap<String, String>( );

        // All three ids are sent as decimal text.
        paramsMap.put("actId", String.valueOf(actId));
        paramsMap.put("taskId", String.valueOf(taskId));
        paramsMap.put("posterTmplId", String.valueOf(posterTmplId));

        return apiService.posterSourceData(paramsMap)
                .map(new ResponseFunc<PosterSourceDataResultEntity>(mApplicationContext));
    }

    /**
     * 豆花活动结束
     */

    //====================组队任务============start================
    public Observable<MissionListResultEntity> missionList(int size, String context) {
        // size and context are passed as separate service arguments rather than a map, so a null
        // context reaches the service unchanged.
        return apiService.missionList(size, context)
                .map(new ResponseFunc<MissionListResultEntity>(mApplicationContext));
    }

    public Observable<MissionListResultEntity> missionListByRoomId(long roomId) {
        // The room id is the only argument.
        return apiService.missionListByRoomId(roomId)
                .map(new ResponseFunc<MissionListResultEntity>(mApplicationContext));
    }

    public Observable<MissionDetailResultEntity> missionDetail(long missionId, long size) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // Only size goes in the map; there is no paging cursor.
        paramsMap.put("size", String.valueOf(size));

        return apiService.missionDetail(missionId, paramsMap)
                .map(new ResponseFunc<MissionDetailResultEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> deleteMission(long missionId) {
        // Sends an empty map; the mission id is the service argument.
        HashMap<String, String> paramsMap = new HashMap<String, String>( );

        return apiService.missionDelete(missionId, paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    public Observable<MissionPostListResultEntity> missionPostList(long missionId, long size, String context) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // size is always sent; context only when non-empty.
        paramsMap.put("size", String.valueOf(size));

        if (StringUtils.isNotEmpty(context)) {
            paramsMap.put("context", context);
        }
        return apiService.missionPostList(missionId, paramsMap)
                .map(new ResponseFunc<MissionPostListResultEntity>(mApplicationContext));
    }

    public Observable<MissionResultEntity> mission(int type, String title, String description) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // The type goes under missionType; title and description pass through ensureNotEmpty.
        paramsMap.put("missionType", String.valueOf(type));
        paramsMap.put("title", StringUtils.ensureNotEmpty(title));
        paramsMap.put("description", StringUtils.ensureNotEmpty(description));

        return apiService.mission(paramsMap)
                .map(new ResponseFunc<MissionResultEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> batchIncrMissionShowedCount(String missionIds) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        // missionIds is one pre-joined string, sent unchanged; batchIncrPostShowedCount does the
        // same with postIds.
        paramsMap.put("missionIds", missionIds);
        return apiService.batchIncrMissionShowedCount(paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> batchIncrPostShowedCount(String postIds) {
        Map<String, String> paramsMap = new HashMap<String, String>( );
        paramsMap.put("postIds", postIds);
        return apiService.batchIncrPostShowedCount(paramsMap)
                .map(new ResponseFunc<EmptyDataEntity>(mApplicationContext));
    }

    public Observable<UserSimpleInfoListEntity> missionRecommendUsers() {
        // Takes no arguments and sends an empty map.
        HashMap<String, String> paramsMap = new HashMap<String, String>( );

        return apiService.missionRecommendUsers(paramsMap)
                .map(new ResponseFunc<UserSimpleInfoListEntity>(mApplicationContext));
    }

    public Observable<EmptyDataEntity> missionInviteToFinish(long roomId, String otherUids) {
        // otherUids is one string forwarded directly as a service argument, with no map.
        return apiService.missionInviteToFinish(roomId, otherUids)
                .map(mEmptyDataMapFunc);
    }

    //====================组队任务============end================

    public Observable<EmptyDataEntity> mpUseBuoyCard(long relatedPostId) {
        // The post id is the only argument; the shared empty-data mapper handles the reply.
        return apiService.mpUseBuoyCard(relatedPostId)
                .map(mEmptyDataMapFunc);
    }

    //===================转盘===============start===================
    public Observable<LotteryActDetailResultEntity> lotteryActDetail(long actId) {
        HashMap<String, String> paramsMap = new HashMap<String, String>( );
        // The lottery calls send empty maps; only lotteryActDetail takes an id.
        return apiService.lotteryActDetail(actId, paramsMap).map(new ResponseFunc<LotteryActDetailResultEntity>(mApplicationContext));
    }

    public Observable<LotteryActHistoryResultEntity> lotteryActHistory() {
        HashMap<String, String> paramsMap = new HashMap<String, String>( );
        return apiService.lotteryActHistory(paramsMap).map(new ResponseFunc<LotteryActHistoryResultEntity>(mApplicationContext));
    }

    public Observable<LotteryActCurrResultEntity> lotteryActCurr() {
        HashMap<String, String> paramsMap = new HashMap<String, String>( );
        return apiService.lotteryActCurr(paramsMap).map(new ResponseFunc<LotteryActCurrResultEntity>(mApplicationContext));
    }


    //===================转盘===============end===================

    /**
     * Uploads one file to the API server and emits the URL it answers with. The body is read when
     * the Observable is subscribed (a progress body reports as it is read) and sent as the Base64
     * "data" field of a form, so the interceptors sign it like every other request.
     */
    public Observable<String> uploadFile(final String type, final String fileName, final RequestBody body) {
        // defer runs the block on each subscription, so writeTo, and any progress reporting the
        // body does, happen when the Observable is subscribed rather than when uploadFile is
        // called, and each new subscription reads the body again.
        return Observable.defer(new Func0<Observable<HttpResult<String>>>() {
            @Override
            public Observable<HttpResult<String>> call() {
                // The whole body is copied into an in-memory okio Buffer before encoding, so
                // memory use grows with the file size.
                Buffer buffer = new Buffer();
                try {
                    body.writeTo(buffer);
                } catch (IOException e) {
                    // An IOException while reading becomes the Observable's error instead of being
                    // thrown from uploadFile.
                    return Observable.error(e);
                }
                Map<String, String> paramsMap = new HashMap<>( );
                paramsMap.put("type", StringUtils.ensureNotEmpty(type));
                paramsMap.put("name", StringUtils.ensureNotEmpty(fileName));
                // readByteArray drains the buffer, and the bytes are sent as Base64 text under
                // data; type and name go through ensureNotEmpty.
                paramsMap.put("data", Base64.encode(buffer.readByteArray( )));
                // The service returns HttpResult<String>; the ResponseFunc applied outside the
                // defer maps it to the uploaded file's URL.
                return apiService.uploadFile(paramsMap);
            }
        }).map(new ResponseFunc<String>(mApplicationContext));
    }

}
