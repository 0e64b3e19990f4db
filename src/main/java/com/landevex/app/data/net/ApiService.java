/*
 * Declares the app's HTTP API as a Retrofit interface, with one method for each server endpoint.
 * Retrofit creates the implementation at runtime. Each call returns a cold RxJava 1 Observable
 * that sends its request only when subscribed and emits the decoded HttpResult for that endpoint's
 * payload type. Most write-style calls are form-encoded POSTs whose fields come from a
 * caller-built map, while ids usually go into the URL path. No state is shared between methods, so
 * each request stands alone, and the only ordering is whatever the callers impose.
 */
package com.landevex.app.data.net;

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
import com.landevex.app.data.entity.channel.PostLikerEntity;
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

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Paths with a leading slash replace the whole path of the base URL. Paths without one are
 * resolved relative to it. For "api/x" and "/api/x" to reach the same endpoint, the base URL must
 * therefore carry no path prefix. Every method wraps its payload in HttpResult, so callers unwrap
 * success and data there rather than reading the raw body.
 */
public interface ApiService {
    // 账户登录注册
    @FormUrlEncoded
    @POST(value = "login")
    Observable<HttpResult<AccountDataEntity>> login(@FieldMap Map<String, String> paramsMap);

    /**
     * dNo is a primitive long, so the query parameter is always sent; for example, 42 becomes
     * "?dNo=42".
     */
    @GET(value = "/user/getUidByDNo")
    Observable<HttpResult<UserSimpleInfoEntity>> getUidByDNo(@Query(value = "dNo") long dNo);

    /**
     * Retrofit URL-encodes the query text. A null query drops the parameter entirely, and the
     * request goes out with no search term.
     */
    @GET(value = "/api/querySchool")
    Observable<HttpResult<QuerySchoolResultEntity>> querySchoolList(@Query(value = "query") String query);

    /**
     * Retrofit throws IllegalArgumentException while building the request if the map, or any key
     * or value in it, is null. Nothing is sent in that case.
     */
    @FormUrlEncoded
    @POST(value = "/api/supplySchool")
    Observable<HttpResult<EmptyDataEntity>> supplySchool(@FieldMap Map<String, String> paramsMap);

    /**
     * The path has no leading slash, so it resolves under the base URL path. It decodes the same
     * AccountDataEntity as login and thirdLogin, so account handling after it can be shared.
     */
    @FormUrlEncoded
    @POST(value = "register")
    Observable<HttpResult<AccountDataEntity>> register(@FieldMap Map<String, String> paramsMap);

    /**
     * The payload is an empty entity, so callers learn the outcome only from the HttpResult
     * wrapper fields.
     */
    @FormUrlEncoded
    @POST(value = "api/sms")
    Observable<HttpResult<EmptyDataEntity>> sendSms(@FieldMap Map<String, String> paramsMap);

    /**
     * This is a form POST with caller-supplied fields; the payload is empty, so success is read
     * from the wrapper alone.
     */
    @FormUrlEncoded
    @POST(value = "account/resetPass")
    Observable<HttpResult<EmptyDataEntity>> resetPassword(@FieldMap Map<String, String> paramsMap);

    @POST(value = "logout")
    Observable<HttpResult<Boolean>> logout();

    /**
     * No argument names the account. The request carries only what the shared Retrofit client
     * attaches to every call.
     */
    @POST(value = "account/getUserInfoByToken")
    Observable<HttpResult<AccountDataEntity>> getUserInfoByToken();

    /**
     * Third-party login decodes into the same AccountDataEntity as login and register.
     */
    @FormUrlEncoded
    @POST(value = "thirdLogin")
    Observable<HttpResult<AccountDataEntity>> thirdLogin(@FieldMap Map<String, String> paramsMap);

    // 修改账户信息
    @FormUrlEncoded
    @PUT(value = "account")
    Observable<HttpResult<UserInfoEntity>> updateAccount(@FieldMap Map<String, String> paramsMap);

    // 系统数据
    @GET(value = "/api/resources")
    Observable<HttpResult<ResourceListResultEntity>> queryResourceList(@Query(value = "localVersion") long version);

    /**
     * This GET takes no parameters, so the same URL is requested on every call.
     */
    @GET(value = "api/clientConfig4Douhua")
    Observable<HttpResult<ClientConfigEntity>> getClientConfig();

    /**
     * The systemVer argument is sent under the query name "version". A null value omits it.
     */
    @GET(value = "api/products4RechargePageShow")
    Observable<HttpResult<RechargeListEntity>> getRechargeItemList(@Query(value = "version") String systemVer);

    /**
     * It shares PaymentResultEntity with orderPaid, so both steps of a purchase decode into the
     * same shape.
     */
    @FormUrlEncoded
    @POST(value = "purchase/newOrder")
    Observable<HttpResult<PaymentResultEntity>> newOrder(@FieldMap Map<String, String> map);

    /**
     * The fields are entirely caller-defined; nothing here ties this request to a specific
     * newOrder result.
     */
    @FormUrlEncoded
    @POST(value = "purchase/orderPaid")
    Observable<HttpResult<PaymentResultEntity>> orderPaid(@FieldMap Map<String, String> map);

    /**
     * txGem is a primitive long, sent in decimal form, so 1500 becomes the form body "txGem=1500".
     */
    @FormUrlEncoded
    @POST(value = "wealth/makeWithdrawals")
    Observable<HttpResult<EmptyDataEntity>> makeWithdrawals(@Field(value = "txGem") long txGem);

    /**
     * This is a POST without a body; the wealth detail is chosen only by whatever the shared
     * client attaches.
     */
    @POST(value = "wealth/detail")
    Observable<HttpResult<AccountWealthEntity>> getAccountWealthDetail();

    /**
     * This read-only GET takes no arguments and decodes into WithdrawDescEntity.
     */
    @GET(value = "wealth/withdrawalsDescr")
    Observable<HttpResult<WithdrawDescEntity>> withdrawDescr();

    /**
     * This is a bodiless POST that decodes into AccountBankEntity; it pairs with saveAccountBank,
     * which writes the same kind of data through a form map.
     */
    @POST(value = "wealth/boundAlipayAccountInfo")
    Observable<HttpResult<AccountBankEntity>> getAccountBank();

    /**
     * Every map entry becomes one form field, and null keys or values make Retrofit throw before
     * sending.
     */
    @FormUrlEncoded
    @POST(value = "wealth/bindIncomeAccount")
    Observable<HttpResult<EmptyDataEntity>> saveAccountBank(@FieldMap Map<String, String> p);

    /**
     * income is sent as a query parameter, so 200 becomes "?income=200", and the conversion result
     * comes back as ExchangeEntity.
     */
    @GET(value = "api/incomeExchangeToRMB")
    Observable<HttpResult<ExchangeEntity>> exchangeToRMB(@Query(value = "income") long income);

    /**
     * This bodiless POST returns a reduced wealth view, unlike getAccountWealthDetail, which
     * returns AccountWealthEntity.
     */
    @POST(value = "wealth/simpleInfo")
    Observable<HttpResult<WealthSimpleInfoEntity>> wealthSimpleInfo();

    /**
     * Search criteria travel entirely in the map, and results decode into UserInfoListEntity.
     */
    @FormUrlEncoded
    @POST(value = "search/all")
    Observable<HttpResult<UserInfoListEntity>> searchAll(@FieldMap Map<String, String> paramsMap);

    /**
     * The report fields are caller-built, and the payload is a bare Boolean rather than an entity.
     */
    @FormUrlEncoded
    @POST(value = "api/report")
    Observable<HttpResult<Boolean>> report(@FieldMap Map<String, String> paramsMap);

    // 账户关注
    @FormUrlEncoded
    @POST(value = "user/follow")
    Observable<HttpResult<EmptyDataEntity>> addUserFollow(@Field(value = "toUid") long toUid,
                                                               @Field(value = "liveId") long liveId);

    /**
     * Unlike addUserFollow, this sends only toUid with no liveId, so unfollowing carries no live
     * context.
     */
    @FormUrlEncoded
    @POST(value = "user/unfollow")
    Observable<HttpResult<EmptyDataEntity>> cancelUserFollow(@Field(value = "toUid") long toUid);

    /**
     * This shares its endpoint and field name with getGroupFollowStatus. Here otherUids carries a
     * single decimal id, yet the payload is still a List of Boolean.
     */
    @FormUrlEncoded
    @POST(value = "user/{uid}/followStatus")
    Observable<HttpResult<List<Boolean>>> getFollowStatus(@Path(value = "uid") long uid,
                                                             @Field(value = "otherUids") long otherUid);

    /**
     * The otherUids value is whatever text the caller builds, so one request can cover several
     * users. A null string drops the field and sends an empty form body.
     */
    @FormUrlEncoded
    @POST(value = "user/{uid}/followStatus")
    Observable<HttpResult<List<Boolean>>> getGroupFollowStatus(@Path(value = "uid") long uid,
                                                          @Field(value = "otherUids") String otherUid);


    // 动态相关
    @FormUrlEncoded
    @POST(value = "post")
    Observable<HttpResult<EmptyDataEntity>> postDelete(@FieldMap Map<String, String> paramsMap);

    /**
     * This is the list variant under post/landevex; paging and filters come only from the map.
     */
    @FormUrlEncoded
    @POST(value = "post/landevex/list")
    Observable<HttpResult<PostListEntity>> postListForLandevex(@FieldMap Map<String, String> paramsMap);

    /**
     * The endpoint is publish4Douhua. It decodes into PostAddResultEntity, so callers read the
     * created post's result from there.
     */
    @FormUrlEncoded
    @POST(value = "post/publish4Douhua")
    Observable<HttpResult<PostAddResultEntity>> postAdd(@FieldMap Map<String, String> paramsMap);

    /**
     * The leading slash makes this path independent of any base URL prefix. Which posts are
     * counted is set only by the map fields.
     */
    @FormUrlEncoded
    @POST(value = "/post/batchIncrShowedCount")
    Observable<HttpResult<EmptyDataEntity>> batchIncrPostShowedCount(@FieldMap Map<String, String> paramsMap);

    /**
     * This GET takes no parameters and decodes into StringListResultEntity.
     */
    @GET(value = "api/topicTags")
    Observable<HttpResult<StringListResultEntity>> topicTags();

    /**
     * The post id is the only input, and no body is sent; the unlocked post comes back as a full
     * PostEntity.
     */
    @POST(value = "post/{postId}/_unlock")
    Observable<HttpResult<PostEntity>> unlockPost(@Path(value = "postId") long postId);

    /**
     * postId is a boxed Long, and Retrofit throws IllegalArgumentException for a null path value,
     * so callers must pass a real id.
     */
    @FormUrlEncoded
    @POST(value = "post/{postId}/like")
    Observable<HttpResult<EmptyDataEntity>> postLike(@Path(value = "postId") Long postId,
                                        @FieldMap Map<String, String> paramsMap);

    /**
     * This is the V3 list endpoint; it decodes into PostListResultEntity, a different type from
     * postListForLandevex.
     */
    @FormUrlEncoded
    @POST(value = "post/listV3")
    Observable<HttpResult<PostListResultEntity>> postList(@FieldMap Map<String, String> paramsMap);

    /**
     * This no-argument GET returns the unlock price table used with unlockPost.
     */
    @GET(value = "post/unlockPrices")
    Observable<HttpResult<PostUnlockPricesResultEntity>> postUnlockPrices();

    /**
     * otherUid is a boxed query value, so null omits the parameter rather than failing.
     */
    @GET(value = "personalAlbumPhoto/listV2")
    Observable<HttpResult<List<PersonalAlbumPhotoEntity>>> getAlbumPhotoByUid(@Query(value = "otherUid") Long otherUid);

    /**
     * All URLs travel in one resourceUrls field whose format the caller builds. The payload is a
     * list of Long ids.
     */
    @FormUrlEncoded
    @POST(value = "personalAlbumPhoto")
    Observable<HttpResult<List<Long>>> addAlbumPhoto(@Field(value = "resourceUrls") String resourceUrls);

    /**
     * photoId is a String rather than a number, so the caller controls its exact text.
     */
    @FormUrlEncoded
    @POST(value = "personalAlbumPhoto/delete")
    Observable<HttpResult<Boolean>> deleteAlbumPhoto(@Field(value = "photoId") String photoId);

    /**
     * The Java name otherUid fills the {uid} path segment; a null Long makes Retrofit throw before
     * sending.
     */
    @FormUrlEncoded
    @POST(value = "/user/{uid}/blacklist/list")
    Observable<HttpResult<BlackListResultEntity>> getBlackList(@Path(value = "uid") Long otherUid,
                                                               @FieldMap Map<String, String> paramsMap);

    /**
     * The blockUid field and the map fields share one form body. If the map also holds a
     * "blockUid" key, the field is sent twice.
     */
    @FormUrlEncoded
    @POST(value = "/user/{uid}/blacklist/add")
    Observable<HttpResult<EmptyDataEntity>> addBlack(@Path(value = "uid") long uid,
                                                                @Field(value = "blockUid") long blockUid,
                                               @FieldMap Map<String, String> paramsMap);
    /**
     * This has the same shape as addBlack: a path uid, a blockUid field and extra map fields in
     * one form body.
     */
    @FormUrlEncoded
    @POST(value = "/user/{uid}/blacklist/del")
    Observable<HttpResult<EmptyDataEntity>> deleteBlack(@Path(value = "uid") long uid,
                                                                   @Field(value = "blockUid") long blockUid,
                                                                   @FieldMap Map<String, String> paramsMap);

    /**
     * Both uids are explicit form fields next to the map, so a duplicate key in the map repeats
     * that field.
     */
    @FormUrlEncoded
    @POST(value = "/user/blacklist/status")
    Observable<HttpResult<BlackStatusResultEntity>> isBlack(@Field(value = "fromUid") long fromUid,
                                                            @Field(value = "toUid") long toUid,
                                                       @FieldMap Map<String, String> paramsMap);

    // 动态评论相关
    @FormUrlEncoded
    @POST(value = "post/{postId}/comment")
    Observable<HttpResult<CommentResultEntity>> postComment(@Path(value = "postId") Long postId,
                                                   @FieldMap Map<String, String> paramsMap);

    /**
     * A listing request that uses POST, so its paging parameters travel in the form body, not the
     * URL.
     */
    @FormUrlEncoded
    @POST(value = "post/{postId}/comments")
    Observable<HttpResult<CommentListEntity>> postCommentList(@Path(value = "postId") Long postId,
                                                   @FieldMap Map<String, String> paramsMap);

    /**
     * Both ids fill path segments; for example, postId 5 and cmtId 9 give
     * "post/5/comment/9/reply".
     */
    @FormUrlEncoded
    @POST(value = "post/{postId}/comment/{cmtId}/reply")
    Observable<HttpResult<CommentResultEntity>> postCommentReply(@Path(value = "postId") Long postId,
                                                     @Path(value = "cmtId") Long cmtId, // 回复谁就输入谁的cmtid
                                                     @FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into StatusEntity, while deletePost returns an empty Void payload.
     */
    @FormUrlEncoded
    @POST(value = "post/{postId}/comment/{cmtId}/delete")
    Observable<HttpResult<StatusEntity>> deletePostComment(@Path(value = "postId") Long postId,
                                                     @Path(value = "cmtId") Long cmtId,
                                                     @FieldMap Map<String, String> paramsMap);

    /**
     * This is the v2 detail GET; a null postId makes Retrofit throw while building the URL.
     */
    @GET(value = "post/{postId}/v2")
    Observable<HttpResult<PostInfoResultEntity>> postInfo(@Path(value = "postId") Long postId);

    /**
     * This bodiless POST returns a bare List instead of a list entity.
     */
    @POST(value = "channel/list")
    Observable<HttpResult<List<ChannelListItemEntity>>> channelList();

    /**
     * Paging and channel selection come entirely from the map fields.
     */
    @FormUrlEncoded
    @POST(value = "channelComment/list")
    Observable<HttpResult<ChannelCommentListEntity>> channelCommentList(@FieldMap Map<String, String> paramsMap);

    /**
     * It returns AddChannelCommentEntity, so callers get the created comment back instead of an
     * empty result.
     */
    @FormUrlEncoded
    @POST(value = "channelComment")
    Observable<HttpResult<AddChannelCommentEntity>> channelComment(@FieldMap Map<String, String> paramsMap);

    /**
     * The payload type is Void, so the HttpResult data can only be null; the outcome lives in the
     * wrapper.
     */
    @POST(value = "channelComment/{id}/del")
    Observable<HttpResult<Void>> channelCommentDel(@Path(value = "id") long commentId);

    /**
     * This is distinct from postDelete, which posts a form map to the bare "post" path.
     */
    @POST(value = "post/{postId}/delete")
    Observable<HttpResult<Void>> deletePost(@Path(value = "postId") Long postId);

    /**
     * This GET takes only the post id, so the whole liker list comes back in one response with no
     * paging.
     */
    @GET(value = "post/{postId}/likers")
    Observable<HttpResult<List<PostLikerEntity>>> postLikers(@Path(value = "postId") Long postId);

    /**
     * It shares CallResultEntity with call, callback and callRob, so downstream call handling can
     * treat their results alike.
     */
    @FormUrlEncoded
    @POST(value = "call/createV2")
    Observable<HttpResult<CallResultEntity>> callV2(@FieldMap Map<String, String> paramsMap);

    /**
     * This is the older creation path next to callV2; both take a map and decode into the same
     * type.
     */
    @FormUrlEncoded
    @POST(value = "call")
    Observable<HttpResult<CallResultEntity>> call(@FieldMap Map<String, String> paramsMap);

    /**
     * The call id fills the path and the extra fields come from the map; a null callId throws in
     * Retrofit.
     */
    @FormUrlEncoded
    @POST(value = "call/{callId}/callback")
    Observable<HttpResult<CallResultEntity>> callback(@Path(value = "callId") Long callId,
                                             @FieldMap Map<String, String> paramsMap);

    /**
     * Like callV2, this returns CallResultEntity, so a successful rob produces a normal call
     * result.
     */
    @FormUrlEncoded
    @POST(value = "call/rob")
    Observable<HttpResult<CallResultEntity>> callRob(@FieldMap Map<String, String> paramsMap);

    /**
     * The payload is CallRobInviteResultEntity, separate from the CallResultEntity returned by
     * callRob.
     */
    @FormUrlEncoded
    @POST(value = "call/robInvite")
    Observable<HttpResult<CallRobInviteResultEntity>> callRobInvite(@FieldMap Map<String, String> paramsMap);

    /**
     * The invite list's paging or filters are set only by the map.
     */
    @FormUrlEncoded
    @POST(value = "call/invites")
    Observable<HttpResult<CallInvitesResultEntity>> callInvites(@FieldMap Map<String, String> paramsMap);

    /**
     * This publishes an invite and returns its result entity; all details come from the map.
     */
    @FormUrlEncoded
    @POST(value = "call/publishInvite")
    Observable<HttpResult<PublishCallInviteResultEntity>> publishCallInvite(@FieldMap Map<String, String> paramsMap);

    /**
     * There is no body; the call id in the path is the only input.
     */
    @POST(value = "call/{callId}/ing")
    Observable<HttpResult<EmptyDataEntity>> callStart(@Path(value = "callId") Long callId);

    /**
     * This sends only the call id, and how often it is repeated is up to the caller.
     */
    @POST(value = "call/{callId}/keepalive")
    Observable<HttpResult<EmptyDataEntity>> callKeepAlive(@Path(value = "callId") Long callId);

    /**
     * opType is sent as a free-form String field, so any value the caller passes reaches the
     * server unchecked.
     */
    @FormUrlEncoded
    @POST(value = "call/{callId}/op")
    Observable<HttpResult<EmptyDataEntity>> callOp(@Path(value = "callId") Long callId, @Field(value = "opType") String opType);

    /**
     * reason is a String field; a null reason is dropped, and the form body is then empty.
     */
    @FormUrlEncoded
    @POST(value = "call/{callId}/over")
    Observable<HttpResult<CallOverResultEntity>> callOver(@Path(value = "callId") Long callId, @Field(value = "reason") String reason);

    /**
     * Unlike the other call endpoints, the id travels as a form field instead of in the path.
     */
    @FormUrlEncoded
    @POST(value = "call/getCallStatus")
    Observable<HttpResult<CallStatusEntity>> getCallStatus(@Field(value = "callId") long callId);

    /**
     * This starts a live session from the map fields and decodes into the same LiveResultEntity as
     * liveJoin.
     */
    @FormUrlEncoded
    @POST(value = "live")
    Observable<HttpResult<LiveResultEntity>> live(@FieldMap Map<String, String> paramsMap);

    /**
     * It shares LiveResultEntity with live, so a joiner and the starter read the same result
     * shape.
     */
    @FormUrlEncoded
    @POST(value = "live/{liveId}/join")
    Observable<HttpResult<LiveResultEntity>> liveJoin(@Path(value = "liveId") long liveId,
                                            @FieldMap Map<String, String> paramsMap);

    /**
     * The live id fills the path, and any extra fields come from the map.
     */
    @FormUrlEncoded
    @POST(value = "live/{liveId}/keepalive")
    Observable<HttpResult<EmptyDataEntity>> liveKeepalive(@Path(value = "liveId") long liveId,
                                                    @FieldMap Map<String, String> paramsMap);

    /**
     * The result is LiveOverResultEntity, separate from the LiveQuitResultEntity returned by
     * liveQuit.
     */
    @FormUrlEncoded
    @POST(value = "live/{liveId}/over")
    Observable<HttpResult<LiveOverResultEntity>> liveOver(@Path(value = "liveId") long liveId,
                                            @FieldMap Map<String, String> paramsMap);

    /**
     * Leaving is kept apart from liveOver, with its own result type.
     */
    @FormUrlEncoded
    @POST(value = "live/{liveId}/quit")
    Observable<HttpResult<LiveQuitResultEntity>> liveQuit(@Path(value = "liveId") long liveId,
                                        @FieldMap Map<String, String> paramsMap);

    /**
     * The host choice travels in the map; the path carries only the live id.
     */
    @FormUrlEncoded
    @POST(value = "live/{liveId}/setHost")
    Observable<HttpResult<EmptyDataEntity>> liveSetHost(@Path(value = "liveId") long liveId,
                                                      @FieldMap Map<String, String> paramsMap);

    /**
     * The image data or URL is whatever the map holds; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "live/{liveId}/setImage")
    Observable<HttpResult<EmptyDataEntity>> liveSetImage(@Path(value = "liveId") long liveId,
                                                      @FieldMap Map<String, String> paramsMap);

    /**
     * This pairs with liveDeputyHostCancelApply on the same path prefix.
     */
    @FormUrlEncoded
    @POST(value = "live/{liveId}/deputyHost/apply")
    Observable<HttpResult<EmptyDataEntity>> liveDeputyHostApply(@Path(value = "liveId") long liveId, @FieldMap Map<String, String> paramsMap);

    /**
     * This withdraws a prior apply for the same live id; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "live/{liveId}/deputyHost/cancelApply")
    Observable<HttpResult<EmptyDataEntity>> liveDeputyHostCancelApply(@Path(value = "liveId") long liveId, @FieldMap Map<String, String> paramsMap);

    /**
     * The apply list's paging comes from the map, and results decode into
     * LiveDeputyHostApplyListEntity.
     */
    @FormUrlEncoded
    @POST(value = "live/{liveId}/deputyHost/applies")
    Observable<HttpResult<LiveDeputyHostApplyListEntity>> liveDeputyHostApplyList(@Path(value = "liveId") long liveId,
                                                                                                                     @FieldMap Map<String, String> paramsMap);

    /**
     * opType becomes a URL-encoded path segment, so liveId 7 with opType "abc" requests
     * "live/7/deputyHost/abc". A slash inside opType is escaped rather than adding a level, and a
     * null opType throws.
     */
    @FormUrlEncoded
    @POST(value = "live/{liveId}/deputyHost/{opType}")
    Observable<HttpResult<EmptyDataEntity>> liveDeputyHostOp(@Path(value = "liveId") long liveId,
                                                             @Path(value = "opType") String opType,
                                                             @FieldMap Map<String, String> paramsMap);

    /**
     * The invitee and other details come from the map fields.
     */
    @FormUrlEncoded
    @POST(value = "live/{liveId}/inviteDeputyHost")
    Observable<HttpResult<EmptyDataEntity>> liveInviteDeputy(@Path(value = "liveId") long liveId,
                                                             @FieldMap Map<String, String> paramsMap);

    /**
     * The mic state travels in the map, keyed under the live id path.
     */
    @FormUrlEncoded
    @POST(value = "live/{liveId}/setMicStatus")
    Observable<HttpResult<EmptyDataEntity>> setMicStatus(@Path(value = "liveId") long liveId,
                                                         @FieldMap Map<String, String> paramsMap);

    /**
     * The leading slash resolves from the host root. It shares LivingsResultEntity with actRooms.
     */
    @FormUrlEncoded
    @POST(value = "/room/livingRooms")
    Observable<HttpResult<LivingsResultEntity>> livings(@FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into RefreshLivingsResultEntity, a type separate from livings.
     */
    @FormUrlEncoded
    @POST(value = "/room/refreshRooms")
    Observable<HttpResult<RefreshLivingsResultEntity>> refreshLivings(@FieldMap Map<String, String> paramsMap);

    /**
     * This lists followed users' lives, with filters from the map.
     */
    @FormUrlEncoded
    @POST(value = "/live/followsLivings")
    Observable<HttpResult<FollowLivingsResultEntity>> followLivings(@FieldMap Map<String, String> paramsMap);

    /**
     * The path is under /live, but the call is a form POST that returns LiveResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/live/recentlyIngLive")
    Observable<HttpResult<LiveResultEntity>> liveRecentlyIngLive(@FieldMap Map<String, String> paramsMap);

    /**
     * The room id fills the path, and the sign-in details come from the map.
     */
    @FormUrlEncoded
    @POST(value = "/room/{roomId}/cpSignIn")
    Observable<HttpResult<EmptyDataEntity>> roomCpSignIn(@Path(value = "roomId") long roomId, @FieldMap Map<String, String> paramsMap);

    /**
     * "roomId" here is a literal path segment, not a placeholder, because it has no braces.
     */
    @FormUrlEncoded
    @POST(value = "room/roomId")
    Observable<HttpResult<RoomIdEntity>> getRoomId(@FieldMap Map<String, String> paramsMap);

    /**
     * The leading-slash path ignores any base URL prefix; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "/room/{roomId}/favorite")
    Observable<HttpResult<EmptyDataEntity>> favourRoom(@Path(value = "roomId") long roomId,
                                                         @FieldMap Map<String, String> paramsMap);

    /**
     * The relative path resolves under the base URL, unlike the leading-slash room paths nearby.
     */
    @FormUrlEncoded
    @POST(value = "room/{roomId}/handleInvite")
    Observable<HttpResult<EmptyDataEntity>> roomHandleInvite(@Path(value = "roomId") long roomId,
                                                             @FieldMap Map<String, String> paramsMap);

    /**
     * It returns RoomResultEntity, while roomQuit returns an empty payload.
     */
    @FormUrlEncoded
    @POST(value = "room/{roomId}/join")
    Observable<HttpResult<RoomResultEntity>> roomJoin(@Path(value = "roomId") long roomId,
                                                             @FieldMap Map<String, String> paramsMap);

    /**
     * This leaves the room, with extra fields from the map; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "room/{roomId}/quit")
    Observable<HttpResult<EmptyDataEntity>> roomQuit(@Path(value = "roomId") long roomId,
                                                     @FieldMap Map<String, String> paramsMap);

    /**
     * The room id is in the path, with map fields alongside; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "room/{roomId}/disband")
    Observable<HttpResult<EmptyDataEntity>> roomDisband(@Path(value = "roomId") long roomId, @FieldMap Map<String, String> paramsMap);

    /**
     * Which room fields change is decided only by the map contents.
     */
    @FormUrlEncoded
    @POST(value = "/room/{roomId}/update")
    Observable<HttpResult<EmptyDataEntity>> roomUpdate(@Path(value = "roomId") long roomId, @FieldMap Map<String, String> paramsMap);

    /**
     * roomId is a boxed Long here, so null throws in Retrofit, unlike the primitive ids elsewhere.
     */
    @FormUrlEncoded
    @POST(value = "/room/{roomId}/recentlyLive")
    Observable<HttpResult<RecentlyLiveResultEntity>> roomRecentlyLive(@Path(value = "roomId") Long roomId, @FieldMap Map<String, String> paramsMap);

    /**
     * Paging for the related posts comes from the map.
     */
    @FormUrlEncoded
    @POST(value = "/room/{roomId}/relatedPosts")
    Observable<HttpResult<RoomRelatedPostsResultEntity>> roomRelatedPosts(@Path(value = "roomId") long roomId,
                                                                          @FieldMap Map<String, String> paramsMap);

    /**
     * Notes for the room are listed with map-defined paging, decoded into NotesResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/room/{roomId}/notes")
    Observable<HttpResult<NotesResultEntity>> noteList(@Path(value = "roomId") long roomId,
                                                       @FieldMap Map<String, String> paramsMap);

    /**
     * Despite its name, the path is under /room and keyed by room id, not live id.
     */
    @FormUrlEncoded
    @POST(value = "/room/{roomId}/cmt")
    Observable<HttpResult<EmptyDataEntity>> liveComment(@Path(value = "roomId") long roomId,
                                                       @FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into LiveRecentCommentResultEntity from the room's recentlyCmts path.
     */
    @FormUrlEncoded
    @POST(value = "/room/{roomId}/recentlyCmts")
    Observable<HttpResult<LiveRecentCommentResultEntity>> liveRecentComments(@Path(value = "roomId") long roomId,
                                                                             @FieldMap Map<String, String> paramsMap);

    /**
     * The note content travels in the map; it pairs with noteList for reading.
     */
    @FormUrlEncoded
    @POST(value = "/room/{roomId}/note")
    Observable<HttpResult<EmptyDataEntity>> sendNote(@Path(value = "roomId") long roomId,
                                                        @FieldMap Map<String, String> paramsMap);

    /**
     * Two ids fill the path; for example, roomId 3 and noteId 8 give "/room/3/note/8/setStatus".
     */
    @FormUrlEncoded
    @POST(value = "/room/{roomId}/note/{noteId}/setStatus")
    Observable<HttpResult<EmptyDataEntity>> setNoteStatus(@Path(value = "roomId") long roomId,
                                                     @Path(value = "noteId") long noteId,
                                                     @FieldMap Map<String, String> paramsMap);

    /**
     * The gift and recipient come from the map, and the result decodes into
     * GiftDonationResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "gift/donation")
    Observable<HttpResult<GiftDonationResultEntity>> donateGift(@FieldMap Map<String, String> paramsMap);

    /**
     * This is a listing done via form POST, with selection in the map.
     */
    @FormUrlEncoded
    @POST(value = "gift/list")
    Observable<HttpResult<GiftListResultEntity>> getGiftList(@FieldMap Map<String, String> paramsMap);

    /**
     * The payload is Void, so only the wrapper reports the result.
     */
    @FormUrlEncoded
    @POST(value = "user/pushNoticeToFollowers")
    Observable<HttpResult<Void>> pushNoticeToFollowers(@FieldMap Map<String, String> paramsMap);

    /**
     * This is marked deprecated, so callers get a compiler warning; size is a primitive int and is
     * always sent.
     */
    @Deprecated
    @GET(value = "api/broadcast")
    Observable<HttpResult<BroadcastListEntity>> getBroadcastList(@Query(value = "size") int size);

    /**
     * The payload is Void, so callers learn the outcome only from the wrapper.
     */
    @FormUrlEncoded
    @POST(value = "user/submitSexIncline")
    Observable<HttpResult<Void>> submitSexIncline(@FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into RelatedRoomResultEntity, with the leading-slash path.
     */
    @FormUrlEncoded
    @POST(value = "/room/relatedRooms")
    Observable<HttpResult<RelatedRoomResultEntity>> relatedRoomList(@FieldMap Map<String, String> paramsMap);

    /**
     * size and context are boxed, so passing null for either omits that form field.
     */
    @FormUrlEncoded
    @POST(value = "user/{otherUid}/followers")
    Observable<HttpResult<FollowListEntity>> getFollowers(@Path(value = "otherUid") Long otherUid,
                                                          @Field(value = "size") Integer size,
                                                          @Field(value = "context") String context);

    /**
     * This has the same shape as getFollowers on the follows path; null arguments drop their
     * fields.
     */
    @FormUrlEncoded
    @POST(value = "user/{otherUid}/follows")
    Observable<HttpResult<FollowListEntity>> getFollows(@Path(value = "otherUid") Long otherUid,
                                                        @Field(value = "size") Integer size,
                                                        @Field(value = "context") String context);

    /**
     * This no-argument GET decodes into DefaultBgmListResultEntity.
     */
    @GET(value = "/api/defaultbgms")
    Observable<HttpResult<DefaultBgmListResultEntity>> defaultBgmList();

    /**
     * The map supplies the inputs, and the built URL comes back in BuildUpMusicUrlResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/api/buildUpMusicUrl")
    Observable<HttpResult<BuildUpMusicUrlResultEntity>> getUpMusicUrl(@FieldMap Map<String, String> paramsMap);

    /**
     * otherUid fills the path and must not be null; it shares TopicListEntity with
     * getGlobalTopics.
     */
    @FormUrlEncoded
    @POST(value = "user/{otherUid}/topics")
    Observable<HttpResult<TopicListEntity>> getUserTopics(@Path(value = "otherUid") Long otherUid, @FieldMap Map<String, String> paramsMap);

    /**
     * This is marked deprecated, so callers get a compiler warning; it decodes into
     * PropCountResultEntity.
     */
    @Deprecated
    @FormUrlEncoded
    @POST(value = "user/propCount")
    Observable<HttpResult<PropCountResultEntity>> getGiftPackPropCount(@FieldMap Map<String, String> paramsMap);

    /**
     * This lives under /mp with the other item endpoints; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "/mp/usePopCard")
    Observable<HttpResult<EmptyDataEntity>> usePopCard(@FieldMap Map<String, String> paramsMap);

    /**
     * This is the global counterpart to getUserTopics, with no user id in the path.
     */
    @FormUrlEncoded
    @POST(value = "user/topics")
    Observable<HttpResult<TopicListEntity>> getGlobalTopics(@FieldMap Map<String, String> paramsMap);

    /**
     * Recommended topic users are selected by map fields only.
     */
    @FormUrlEncoded
    @POST(value = "square/recommendTopic/users")
    Observable<HttpResult<TopicUserListEntity>> getRecommendTopicUsers(@FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into RecommendTopicListEntity.
     */
    @FormUrlEncoded
    @POST(value = "square/recommendTopics")
    Observable<HttpResult<RecommendTopicListEntity>> getRecommendTopics(@FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into RecommendUserListEntity, separate from the landevex and random variants.
     */
    @FormUrlEncoded
    @POST(value = "square/recommendUsers")
    Observable<HttpResult<RecommendUserListEntity>> getRecommendUsers(@FieldMap Map<String, String> paramsMap);

    /**
     * It reuses LivingsResultEntity, so it can feed the same list handling as livings.
     */
    @FormUrlEncoded
    @POST(value = "/room/act/{actId}/rooms")
    Observable<HttpResult<LivingsResultEntity>> actRooms(@Path(value = "actId") long actId,
                                                           @FieldMap Map<String, String> paramsMap);

    /**
     * The roomsV2 variant of actRooms decodes into CoupleTopListResultEntity instead.
     */
    @FormUrlEncoded
    @POST(value = "/room/act/{actId}/roomsV2")
    Observable<HttpResult<CoupleTopListResultEntity>> coupleTopList(@Path(value = "actId") long actId,
                                                                    @FieldMap Map<String, String> paramsMap);

    /**
     * This is the landevex square variant, returning DhRecommendUserListEntity.
     */
    @FormUrlEncoded
    @POST(value = "square/landevex/users")
    Observable<HttpResult<DhRecommendUserListEntity>> getDhRecommendUsers(@FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into CommonRecommendUserListEntity.
     */
    @FormUrlEncoded
    @POST(value = "user/randomRecommendUsers")
    Observable<HttpResult<CommonRecommendUserListEntity>> getRandomRecommendUsers(@FieldMap Map<String, String> paramsMap);

    /**
     * The message and unlock details come from the map, with the result in
     * ChatMsgUnlockResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "message/chatMsgUnlock")
    Observable<HttpResult<ChatMsgUnlockResultEntity>> messageChatMsgUnlock(@FieldMap Map<String, String> paramsMap);

    /**
     * This no-argument GET returns the message unlock prices.
     */
    @GET(value = "message/unlockPrices")
    Observable<HttpResult<MessageUnlockPricesResultEntity>> messageUnlockPrices();

    /**
     * This decodes into MessageResultEntity; all message content comes from the map.
     */
    @FormUrlEncoded
    @POST(value = "message")
    Observable<HttpResult<MessageResultEntity>> sendMessage(@FieldMap Map<String, String> paramsMap);

    /**
     * otherUid is a primitive long path value, so it can never be null.
     */
    @GET(value = "user/{otherUid}/chatAuthoritySettings")
    Observable<HttpResult<ChatSettingEntity>> getChatSetting(@Path(value = "otherUid") long otherUid);

    /**
     * The settings are written through map fields; read them back with getChatSetting.
     */
    @FormUrlEncoded
    @POST(value = "account/setChatAuthoritySetting")
    Observable<HttpResult<EmptyDataEntity>> setChatSetting(@FieldMap Map<String, String> paramsMap);

    /**
     * This is a bodiless POST that returns SuperVipInfoEntity.
     */
    @POST(value = "svip/center")
    Observable<HttpResult<SuperVipInfoEntity>> getSvipCenter();

    /**
     * Purchase options come from the map, and the result decodes into BuySuperVipEntity.
     */
    @FormUrlEncoded
    @POST(value = "svip")
    Observable<HttpResult<BuySuperVipEntity>> buySuperVip(@FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into UserAngelInfoResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "user/angelInfo")
    Observable<HttpResult<UserAngelInfoResultEntity>> userAngelInfo(@FieldMap Map<String, String> paramsMap);

    /**
     * The purchase result comes back as AngelInfoEntity.
     */
    @FormUrlEncoded
    @POST(value = "user/buyAngel")
    Observable<HttpResult<AngelInfoEntity>> userBuyAngel(@FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into RandomChatMessagesResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "message/randomChatMessages")
    Observable<HttpResult<RandomChatMessagesResultEntity>> randomChatMessages(@FieldMap Map<String, String> paramsMap);

    /**
     * The mobile and any code come from the map; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "account/bindMobile")
    Observable<HttpResult<EmptyDataEntity>> bindMobile(@FieldMap Map<String, String> paramsMap);

    /**
     * matchCode is URL-encoded into the query, and a null code omits it.
     */
    @GET(value = "call/checkMatchCode")
    Observable<HttpResult<CheckMatchCodeEntity>> checkMatchCode(@Query(value = "matchCode") String matchCode);

    /**
     * This bodiless POST shares MatchStatusEntity with callSetMatchControl.
     */
    @POST(value = "call/getMatchStatus")
    Observable<HttpResult<MatchStatusEntity>> callGetMatchStatus();

    /**
     * It returns the same MatchStatusEntity, so callers can refresh state from the reply without
     * calling callGetMatchStatus.
     */
    @FormUrlEncoded
    @POST(value = "call/setMatchControl")
    Observable<HttpResult<MatchStatusEntity>> callSetMatchControl(@FieldMap Map<String, String> paramsMap);

    /**
     * status is a primitive int, so 1 becomes "status=1" and it is always sent.
     */
    @FormUrlEncoded
    @POST(value = "call/setListenControl")
    Observable<HttpResult<EmptyDataEntity>> callSetListenControl(@Field(value = "status") int status);

    /**
     * There are no fields, so there is no form encoding and no body.
     */
    @POST(value = "call/buyMatchVip")
    Observable<HttpResult<EmptyDataEntity>> callBuyMatchVip();

    /**
     * This decodes into ShowWechatEntity, using map-supplied fields.
     */
    @FormUrlEncoded
    @POST(value = "call/getWechat")
    Observable<HttpResult<ShowWechatEntity>> getWechat(@FieldMap Map<String, String> paramsMap);

    /**
     * This bodiless POST decodes into MatchInfoResultEntity.
     */
    @POST(value = "call/getMatchInfo")
    Observable<HttpResult<MatchInfoResultEntity>> callGetMatchInfo();

    /**
     * The generated code comes back as MatchCodeEnitiy.
     */
    @FormUrlEncoded
    @POST(value = "call/genMatchCode")
    Observable<HttpResult<MatchCodeEnitiy>> genMatchCode(@FieldMap Map<String, String> paramsMap);

    /**
     * History paging comes from the map.
     */
    @FormUrlEncoded
    @POST(value = "call/matchCodeGenHistory")
    Observable<HttpResult<MatchCodeHistoryListEntity>> getMatchCodeHistory(@FieldMap Map<String, String> paramsMap);

    /**
     * This no-argument GET shares NearbyRecommendUserListEntity with the next method.
     */
    @GET(value = "api/nearbyRecommendUsers")
    Observable<HttpResult<NearbyRecommendUserListEntity>> nearbyRecommendUsers();

    /**
     * This is a different path with the same payload type and no parameters.
     */
    @GET(value = "api/nearbyRecommendUsersWantFucked")
    Observable<HttpResult<NearbyRecommendUserListEntity>> nearbyRecommendUsersWantFucked();

    /**
     * This is marked deprecated; it is a bodiless POST with a Void payload.
     */
    @Deprecated
    @POST(value = "api/groupSayHi")
    Observable<HttpResult<Void>> groupSayHi();

    /**
     * This is marked deprecated, and it decodes into SimpleUserInfoListEntity.
     */
    @Deprecated
    @GET(value = "api/selfOperateUsers")
    Observable<HttpResult<SimpleUserInfoListEntity>> selfOperateUsers();

    /**
     * This is marked deprecated. Both query values are boxed, so either one may be null and is
     * then left out.
     */
    @Deprecated
    @GET(value = "api/getAllSysTags")
    Observable<HttpResult<List<SystemTagEntity>>> getAllSysTags(@Query(value = "uid") Long otherUid,
                                                                @Query(value = "type") Integer type);

    /**
     * This decodes into FeedListEntity, with paging in the map.
     */
    @FormUrlEncoded
    @POST(value = "feed/list")
    Observable<HttpResult<FeedListEntity>> feedList(@FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into SysMessageListEntity.
     */
    @FormUrlEncoded
    @POST(value = "notification/sysList")
    Observable<HttpResult<SysMessageListEntity>> notifycationSysList(@FieldMap Map<String, String> paramsMap);

    /**
     * This creates a mission from map fields and decodes into MissionResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/mission")
    Observable<HttpResult<MissionResultEntity>> mission(@FieldMap Map<String, String> paramsMap);

    /**
     * The mission id is a primitive path value, and extra fields come from the map.
     */
    @FormUrlEncoded
    @POST(value = "/mission/{missionId}/detail")
    Observable<HttpResult<MissionDetailResultEntity>> missionDetail(@Path(value = "missionId") long missionId,
                                                                    @FieldMap Map<String, String> paramsMap);

    /**
     * This deletes the mission at the path id; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "/mission/{missionId}/delete")
    Observable<HttpResult<EmptyDataEntity>> missionDelete(@Path(value = "missionId") long missionId,
                                                           @FieldMap Map<String, String> paramsMap);

    /**
     * The result type is CoupleTaskAddResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/cpTask")
    Observable<HttpResult<CoupleTaskAddResultEntity>> coupleTaskAdd(@FieldMap Map<String, String> paramsMap);

    /**
     * The task id is in the path and the map supplies the rest; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "/cpTask/{taskId}/delete")
    Observable<HttpResult<EmptyDataEntity>> coupleTaskDelete(@Path(value = "taskId") long taskId,
                                                                      @FieldMap Map<String, String> paramsMap);

    /**
     * Which task fields change comes from the map.
     */
    @FormUrlEncoded
    @POST(value = "/cpTask/{taskId}/update")
    Observable<HttpResult<EmptyDataEntity>> coupleTaskUpdate(@Path(value = "taskId") long taskId,
                                                             @FieldMap Map<String, String> paramsMap);

    /**
     * size is a primitive int and always sent; a null context is dropped.
     */
    @FormUrlEncoded
    @POST(value = "/mission/list")
    Observable<HttpResult<MissionListResultEntity>> missionList(@Field(value = "size") int size,
                                                                @Field(value = "context") String context);

    /**
     * roomId travels as a form field, not in the path.
     */
    @FormUrlEncoded
    @POST(value = "/mission/listByRoomId")
    Observable<HttpResult<MissionListResultEntity>> missionListByRoomId(@Field(value = "roomId") long roomId);

    /**
     * This decodes into MissionPostListResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/mission/{missionId}/relatedPosts")
    Observable<HttpResult<MissionPostListResultEntity>> missionPostList(@Path(value = "missionId") long missionId,
                                                                        @FieldMap Map<String, String> paramsMap);

    /**
     * All target uids share one caller-built targetUids field.
     */
    @FormUrlEncoded
    @POST(value = "/mission/{missionId}/inviteToFinishMission")
    Observable<HttpResult<EmptyDataEntity>> missionInviteToFinish(@Path(value = "missionId") long missionId,
      @Field(value = "targetUids") String targetUids);

    /**
     * This decodes into UserSimpleInfoListEntity.
     */
    @FormUrlEncoded
    @POST(value = "/mission/recommendUsers4Invite")
    Observable<HttpResult<UserSimpleInfoListEntity>> missionRecommendUsers(@FieldMap Map<String, String> paramsMap);

    /**
     * It shares CoupleTaskListResultEntity with the by-day and by-template lists.
     */
    @FormUrlEncoded
    @POST(value = "/cpTask/cpTasks")
    Observable<HttpResult<CoupleTaskListResultEntity>> coupleTaskList(@FieldMap Map<String, String> paramsMap);

    /**
     * This is the by-day listing; the day selection lives in the map.
     */
    @FormUrlEncoded
    @POST(value = "/cpTask/cpTasksByDay")
    Observable<HttpResult<CoupleTaskListResultEntity>> coupleTaskListByDay(@FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into CoupleTaskTmplListResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/cpTask/cpTaskTmpls")
    Observable<HttpResult<CoupleTaskTmplListResultEntity>> coupleTaskTmplList(@FieldMap Map<String, String> paramsMap);

    /**
     * The template id travels in the map, not the path.
     */
    @FormUrlEncoded
    @POST(value = "/cpTask/cpTasksByTmplId")
    Observable<HttpResult<CoupleTaskListResultEntity>> coupleTaskListByTmplId(@FieldMap Map<String, String> paramsMap);

    /**
     * The task id is in the path; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "/cpTask/{taskId}/finish")
    Observable<HttpResult<EmptyDataEntity>> coupleTaskFinish(@Path(value = "taskId") long taskId,
                                                             @FieldMap Map<String, String> paramsMap);

    /**
     * The path is under /cpTask, but the result type is ActTaskCheckFinishResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/cpTask/{taskId}/checkFinishAuth")
    Observable<HttpResult<ActTaskCheckFinishResultEntity>> actTaskCheckFinishAuth(@Path(value = "taskId") long taskId,
                                                                                  @FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into ActTaskPostListResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/cpTask/{taskId}/posts")
    Observable<HttpResult<ActTaskPostListResultEntity>> actTaskFinishPostList(@Path(value = "taskId") long taskId,
                                                                              @FieldMap Map<String, String> paramsMap);

    /**
     * This is keyed by activity id under /room/act, not by task id.
     */
    @FormUrlEncoded
    @POST(value = "/room/act/{actId}/taskFinishDetail")
    Observable<HttpResult<ActTaskFinishResultEntity>> actTaskFinishDetail(@Path(value = "actId") long actId,
                                                                          @FieldMap Map<String, String> paramsMap);

    /**
     * This is the V2 item list, decoded into MpItemListEntity.
     */
    @FormUrlEncoded
    @POST(value = "/mp/mpItemsV2")
    Observable<HttpResult<MpItemListEntity>> mpItemList(@FieldMap Map<String, String> paramsMap);

    /**
     * This shares MpItemListEntity with the other item lists.
     */
    @FormUrlEncoded
    @POST(value = "/mp/mpItemsInRoom")
    Observable<HttpResult<MpItemListEntity>> mpItemListInRoom(@FieldMap Map<String, String> paramsMap);

    /**
     * This lists items in use, with the same payload type.
     */
    @FormUrlEncoded
    @POST(value = "/mp/usingMpItems")
    Observable<HttpResult<MpItemListEntity>> mpUsingItems(@FieldMap Map<String, String> paramsMap);

    /**
     * Which item to use comes from the map; pair it with mpItemCancelUse.
     */
    @FormUrlEncoded
    @POST(value = "/mp/useMpItem")
    Observable<HttpResult<EmptyDataEntity>> mpItemUse(@FieldMap Map<String, String> paramsMap);

    /**
     * relatedPostId is a primitive long field and is always sent.
     */
    @FormUrlEncoded
    @POST(value = "/mp/useBuoyCard")
    Observable<HttpResult<EmptyDataEntity>> mpUseBuoyCard(@Field(value = "relatedPostId") long relatedPostId);

    /**
     * This reverses mpItemUse, with map fields; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "/mp/cancelUseMpItem")
    Observable<HttpResult<EmptyDataEntity>> mpItemCancelUse(@FieldMap Map<String, String> paramsMap);

    /**
     * This sends map fields only; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "/mp/exchangeMpItem")
    Observable<HttpResult<EmptyDataEntity>> mpItemExchange(@FieldMap Map<String, String> paramsMap);

    /**
     * The payload is empty, unlike donateGift, which returns a result entity.
     */
    @FormUrlEncoded
    @POST(value = "/mp/donation")
    Observable<HttpResult<EmptyDataEntity>> mpDonation(@FieldMap Map<String, String> paramsMap);

    /**
     * A null otherUid throws in Retrofit; the payload is AccountProfileEntity.
     */
    @GET(value = "user/landevex/{otherUid}")
    Observable<HttpResult<AccountProfileEntity>> getUserProfileInfoByUid(@Path(value = "otherUid") Long otherUid);

    /**
     * Changes come from the map, keyed under the live id path.
     */
    @FormUrlEncoded
    @POST(value = "/live/{liveId}/update")
    Observable<HttpResult<EmptyDataEntity>> updateLiveInfo(@Path(value = "liveId") long liveId, @FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into RoomPubActResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/room/{roomId}/pubAct")
    Observable<HttpResult<RoomPubActResultEntity>> roomPubAct(@Path(value = "roomId") long roomId, @FieldMap Map<String, String> paramsMap);

    /**
     * The payload is BooleanResultEntity rather than a bare Boolean.
     */
    @FormUrlEncoded
    @POST(value = "/room/{roomId}/needShowCpSignIn")
    Observable<HttpResult<BooleanResultEntity>> roomNeedShowCpSignIn(@Path(value = "roomId") long roomId,
                                                        @FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into PosterSourceDataResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/api/respPosterTmplSourceData")
    Observable<HttpResult<PosterSourceDataResultEntity>> posterSourceData(@FieldMap Map<String, String> paramsMap);

    /**
     * This no-argument GET returns PosterTmplListResultEntity.
     */
    @GET(value = "/api/posterTmpls")
    Observable<HttpResult<PosterTmplListResultEntity>> posterTmplList();

    /**
     * The members come from the map; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "room/{roomId}/inviteMember")
    Observable<HttpResult<EmptyDataEntity>> roomInviteMember(@Path(value = "roomId") long roomId,
                                                             @FieldMap Map<String, String> paramsMap);

    /**
     * The same shape as roomInviteMember, with the removal target in the map.
     */
    @FormUrlEncoded
    @POST(value = "room/{roomId}/removeRoomMember")
    Observable<HttpResult<EmptyDataEntity>> roomRemoveMember(@Path(value = "roomId") long roomId,
                                                             @FieldMap Map<String, String> paramsMap);

    /**
     * This is separate from roomQuit, which uses the quit path instead.
     */
    @FormUrlEncoded
    @POST(value = "room/{roomId}/quitRoomMember")
    Observable<HttpResult<EmptyDataEntity>> roomQuitMember(@Path(value = "roomId") long roomId,
                                                             @FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into RoomMemberListEntity, with paging from the map.
     */
    @FormUrlEncoded
    @POST(value = "room/{roomId}/roomMembers")
    Observable<HttpResult<RoomMemberListEntity>> roomMembers(@Path(value = "roomId") long roomId,
                                                             @FieldMap Map<String, String> paramsMap);

    /**
     * This returns a bare List of SystemTagEntity; a null otherUid throws.
     */
    @GET(value = "user/{otherUid}/tags")
    Observable<HttpResult<List<SystemTagEntity>>> getTagsByUid(@Path(value = "otherUid") Long otherUid);

    /**
     * The tags travel in the map; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "account/savePersonalTag")
    Observable<HttpResult<EmptyDataEntity>> savePersonalTag(@FieldMap Map<String, String> paramsMap);

    /**
     * The activity id is in the path and extra fields come from the map; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "/room/act/{actId}/join")
    Observable<HttpResult<EmptyDataEntity>> actJoin(@Path(value = "actId") long actId, @FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into RoomMakePairResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/room/act/{actId}/makePair")
    Observable<HttpResult<RoomMakePairResultEntity>> actMakePair(@Path(value = "actId") long actId,
                                                                 @FieldMap Map<String, String> paramsMap);

    /**
     * The user to remove travels in the map.
     */
    @FormUrlEncoded
    @POST(value = "/room/act/{actId}/removeJoinUser")
    Observable<HttpResult<EmptyDataEntity>> actRemoveJoinUser(@Path(value = "actId") long actId,
                                                               @FieldMap Map<String, String> paramsMap);

    /**
     * This leaves the activity, with fields from the map.
     */
    @FormUrlEncoded
    @POST(value = "/room/act/{actId}/quit")
    Observable<HttpResult<EmptyDataEntity>> actQuit(@Path(value = "actId") long actId,
                                                    @FieldMap Map<String, String> paramsMap);

    /**
     * This cancels the activity at the path id; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "/room/act/{actId}/cancel")
    Observable<HttpResult<EmptyDataEntity>> actCancel(@Path(value = "actId") long actId,
                                                 @FieldMap Map<String, String> paramsMap);

    /**
     * The preferred user comes from the map.
     */
    @FormUrlEncoded
    @POST(value = "/room/act/{actId}/fillInHopeMatchUser")
    Observable<HttpResult<EmptyDataEntity>> actHopeMatchUser(@Path(value = "actId") long actId,
                                                      @FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into RoomActDetailResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/room/act/{actId}/detail")
    Observable<HttpResult<RoomActDetailResultEntity>> actDetail(@Path(value = "actId") long actId,
                                                                        @FieldMap Map<String, String> paramsMap);

    /**
     * This is the mission counterpart to batchIncrPostShowedCount; the ids come from the map.
     */
    @FormUrlEncoded
    @POST(value = "/mission/batchIncrShowedCount")
    Observable<HttpResult<EmptyDataEntity>> batchIncrMissionShowedCount(@FieldMap Map<String, String> paramsMap);

    /**
     * The payload is Void, so the wrapper alone reports the result.
     */
    @FormUrlEncoded
    @POST(value = "account/setBackgroundImg")
    Observable<HttpResult<Void>> setBackgroundImg(@FieldMap Map<String, String> paramsMap);

    /**
     * The path ends in "topics/put", but the call is a form POST; a null uid throws.
     */
    @FormUrlEncoded
    @POST(value = "user/{uid}/topics/put")
    Observable<HttpResult<EmptyDataEntity>> setUserTopics(@Path(value = "uid") Long uid,
                                                             @FieldMap Map<String, String> paramsMap);

    /**
     * This GET takes the room id only and decodes into RoomActStatusListEntity.
     */
    @GET(value = "/room/{roomId}/ingActs")
    Observable<HttpResult<RoomActStatusListEntity>> getRoomActStatusList(@Path(value = "roomId") long roomId);

    /**
     * This no-argument GET returns RoomActTmplListEntity.
     */
    @GET(value = "/api/roomActTmpls")
    Observable<HttpResult<RoomActTmplListEntity>> getRoomActTmpls();

    /**
     * This decodes into SquareRoomActListResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/room/roomActs")
    Observable<HttpResult<SquareRoomActListResultEntity>> squareRoomActList(@FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into ActiveSchoolsResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/api/activeSchools")
    Observable<HttpResult<ActiveSchoolsResultEntity>> activeSchoolList(@FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into MarketChannelResultEntity from a checkPreInstallFlag path.
     */
    @FormUrlEncoded
    @POST(value = "/api/checkPreInstallFlag")
    Observable<HttpResult<MarketChannelResultEntity>> getMarketChannel(@FieldMap Map<String, String> paramsMap);

    /**
     * uid is boxed, so null omits the query parameter.
     */
    @GET(value = "/api/invite/install")
    Observable<HttpResult<InviteInstallResultEntity>> getInviteInstallUrl(@Query(value = "uid") Long uid);

    /**
     * The inviter value comes from the map; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "/api/submit/inviterDNo")
    Observable<HttpResult<EmptyDataEntity>> submitInviteDno(@FieldMap Map<String, String> paramsMap);

    /**
     * A null version omits the query parameter.
     */
    @GET(value = "api/fetchPushNoticeText")
    Observable<HttpResult<PushNoticeText>> fetchPushNoticeText(@Query(value = "version") String version);

    /**
     * version is rendered with String.valueOf, so 2.0f is sent as "2.0". The payload is a raw
     * String.
     */
    @GET(value = "api/squareAds")
    Observable<HttpResult<String>> getAds(@Query(value = "type") String type,
                                                      @Query(value = "version") float version);

    /**
     * This decodes into QuestionListResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/question/list")
    Observable<HttpResult<QuestionListResultEntity>> questionList(@FieldMap Map<String, String> paramsMap);

    /**
     * The answers come from the map; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "/question/submitAnswers")
    Observable<HttpResult<EmptyDataEntity>> questionSubmitAnswers(@FieldMap Map<String, String> paramsMap);

    /**
     * The voice data or URL is whatever the map holds.
     */
    @FormUrlEncoded
    @POST(value = "account/setVoiceSign")
    Observable<HttpResult<EmptyDataEntity>> accountSetVoiceSign(@FieldMap Map<String, String> paramsMap);

    /**
     * The payload is empty; only the wrapper reports the result.
     */
    @FormUrlEncoded
    @POST(value = "account/refreshLastActiveTime")
    Observable<HttpResult<EmptyDataEntity>> accountRefreshLastActiveTime(@FieldMap Map<String, String> paramsMap);

    /**
     * A null uid throws in Retrofit while building the path.
     */
    @GET(value = "user/{uid}/hasWechat")
    Observable<HttpResult<HasWechatEntity>> getHasWechat(@Path(value = "uid") Long uid);

    /**
     * The auth material comes from the map; the payload is empty.
     */
    @FormUrlEncoded
    @POST(value = "account/submitRealityAuth")
    Observable<HttpResult<EmptyDataEntity>> submitRealityGirlAuth(@FieldMap Map<String, String> paramsMap);

    /**
     * This is the v1 path, decoded into AccountSimpleEntity, a different type from v2.
     */
    @GET(value = "user/{otherUid}/someInfos")
    Observable<HttpResult<AccountSimpleEntity>> getUserSimpleInfoByUid(@Path(value = "otherUid") Long otherUid);

    /**
     * The v2 path decodes into UserSomeInfoEntity instead.
     */
    @GET(value = "user/{otherUid}/someInfosV2")
    Observable<HttpResult<UserSomeInfoEntity>> getUserSimpleInfoByUidV2(@Path(value = "otherUid") Long otherUid);

    /**
     * This hits the same endpoint as callServices, decoded into CallServicesControlEntity. A null
     * otherUid omits the query.
     */
    @GET(value = "call/callServicesV2")
    Observable<HttpResult<CallServicesControlEntity>> getCallServices(@Query(value = "otherUid") Long otherUid);

    /**
     * The same endpoint, with a primitive uid that is always sent, decoded into
     * CallServicesResultEntity.
     */
    @GET(value = "call/callServicesV2")
    Observable<HttpResult<CallServicesResultEntity>> callServices(@Query(value = "otherUid") long otherUid);

    /**
     * This bodiless POST decodes into SignInEnitity.
     */
    @POST(value = "account/signInV2")
    Observable<HttpResult<SignInEnitity>> signIn();

    /**
     * This decodes into TreasureBoxEntity.
     */
    @FormUrlEncoded
    @POST(value = "/live/{liveId}/openTreasureBox")
    Observable<HttpResult<TreasureBoxEntity>> liveOpenTreasureBox(@Path(value = "liveId") long liveId,
                                                            @FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into LotteryActCurrResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/lotteryAct/currLotteryAct")
    Observable<HttpResult<LotteryActCurrResultEntity>> lotteryActCurr(@FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into LotteryActHistoryResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/lotteryAct/historyActs")
    Observable<HttpResult<LotteryActHistoryResultEntity>> lotteryActHistory(@FieldMap Map<String, String> paramsMap);

    /**
     * A primitive activity id in the path means it is always present.
     */
    @FormUrlEncoded
    @POST(value = "/lotteryAct/{lotteryActId}/detail")
    Observable<HttpResult<LotteryActDetailResultEntity>> lotteryActDetail(@Path(value = "lotteryActId") long lotteryActId,
                                                              @FieldMap Map<String, String> paramsMap);

    /**
     * This decodes into CpActReportResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/room/act/cpReport")
    Observable<HttpResult<CpActReportResultEntity>> roomActCpReport(@FieldMap Map<String, String> paramsMap);

    /**
     * A null opportunity omits the query parameter.
     */
    @GET(value = "giftPack/getGiftPackByOpportunity")
    Observable<HttpResult<GiftPackResultEntity>> getGiftPackByOpportunity(@Query(value = "opportunity") String opportunity);

    /**
     * toUid is always sent; the payload is StatusEntity.
     */
    @FormUrlEncoded
    @POST(value = "user/wechat/unlock")
    Observable<HttpResult<StatusEntity>> unlockWechat(@Field(value = "toUid") long toUid);

    /**
     * This decodes into IntimacyListResultEntity.
     */
    @FormUrlEncoded
    @POST(value = "/user/intimacy/list")
    Observable<HttpResult<IntimacyListResultEntity>> intimacyList(@FieldMap Map<String, String> paramsMap);

    /**
     * A null otherUid throws in Retrofit before any request is sent.
     */
    @GET(value = "/user/{otherUid}/intimacyInfo")
    Observable<HttpResult<IntimacyInfoResultEntity>> intimacyInfo(@Path(value = "otherUid") Long otherUid);

    /**
     * 上传文件到 API 服务器, 返回文件的 URL。fields: type, name, data (文件内容的 Base64)。
     */
    @FormUrlEncoded
    @POST(value = "file/upload")
    Observable<HttpResult<String>> uploadFile(@FieldMap Map<String, String> paramsMap);

}
