/*
 * Holds the parameter names, header names, allowed values and API status codes used to build
 * requests and read responses. It contains only constants and no behavior. The KEY_ strings name
 * request parameters and the HEADER_ strings name request headers. The VALUE_ and status-style
 * numbers are the codes sent in, or compared against, those fields. API_STATUS_OK matches the zero
 * status that ResponseFunc accepts as success. Changing any string or number here changes what the
 * server receives or how a response is read, even if no Java code changes.
 */
package com.landevex.app.data.net;

/**
 * 请求Api的参数及一些特殊定义
 */
public class NetConstants {
    /*****************************************普通参数****************************************************/
    public static final String KEY_MOBILE = "mobile";
    /**
     * Every KEY_ value is the exact name the server receives, so renaming a Java constant is
     * harmless but editing its string changes the request.
     */
    public static final String KEY_APIKEY = "apikey";
    public static final String KEY_VERSION = "version";
    public static final String KEY_APPTYPE = "appType";
    public static final String KEY_ID_NUMBER = "idNumber";
    public static final String KEY_TOKEN = "token";
    public static final String KEY_REQ_ROOM_ID = "reqRoomId";
    public static final String KEY_SIG = "sig";
    public static final String KEY_UID = "uid";
    public static final String KEY_NUM = "num";
    public static final String KEY_CODE = "code";
    public static final String KEY_STATUS = "status";
    public static final String KEY_MSG_ID = "msgId";
    public static final String KEY_OTHER_UID = "otherUid";
    public static final String KEY_CALL_INVITE_ID = "callInviteId";
    public static final String KEY_REASON = "reason";
    public static final String KEY_REASON_STR = "reasonStr";
    public static final String KEY_IMG_URL = "imgUrl";
    public static final String KEY_PHOTOURL = "photoUrl";
    public static final String KEY_PHOTOID = "photoId";
    public static final String KEY_VOICE_SIGN_DURATION = "voiceSignDuration";
    public static final String KEY_VOICE_SIGN_URL = "voiceSignUrl";
    public static final String KEY_VOICE_NOTICE_DURATION = "voiceNoticeDuration";
    public static final String KEY_VOICE_NOTICE = "voiceNotice";
    public static final String KEY_VOICE_NOTICE_PLAY_MODE = "voiceNoticePlayMode";
    public static final String KEY_BACKGROUND_IMG_URL = "backgroundImgUrl";
    public static final String KEY_TAGS = "tags";
    public static final String KEY_NOTICE = "notice";
    public static final String KEY_REPORT_TYPE = "reportType";
    public static final String KEY_REPORT_RELATEDID = "relatiedId";
    public static final String KEY_UNLOCK_PRICE = "unlockPrice";  //私信解锁金币数
    public static final String KEY_PHOTOS = "photos";  //以逗号隔开
    public static final String KEY_CALLID = "callId";

    public static final String KEY_SIZE = "size";
    public static final String KEY_DESCRIPTION = "description";
    public static final String KEY_COPYRIGHT = "copyright";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_POST_ID = "postId";
    public static final String KEY_POST_TYPE = "postType";
    public static final String KEY_MEDIATYPE = "mediaType";   // 0 图文  1 视频
    public static final String KEY_COUNT = "count";  //数量
    public static final String KEY_CHOICE = "choice";     // 0 图片  1 视频
    public static final String KEY_ANSWERS = "answers";
    public static final String KEY_ACCOUNTJSON = "accountJson";
    public static final String KEY_MEMBERSHIPINVITECODE = "membershipInviteCode";

    /**
     * The three SMS purposes are told apart only by these integers (1, 2, 3), so the values must
     * stay distinct and match what the server expects.
     */
    public static final int VALUE_SMS_TYPE_REGISTER = 1;   //1注册
    public static final int VALUE_SMS_TYPE_PASSWORD = 2;
    public static final int VALUE_SMS_TYPE_BIND_ALI = 3;

    /**
     * This is the app type string, which can be paired with KEY_APPTYPE or KEY_APP_TYPE; both keys
     * hold the same "appType" text.
     */
    public static final String VALUE_APPTYPE_LANDEVEX = "landevex";
    /**
     * -1 cannot be a real coin count, so it sits outside every valid unlockPrice value.
     */
    public static final int VALUE_UNLOCK_PRICE_DEFAULT = -1;

    /**
     * The three call operations are sent as lowercase words, not numbers: "answer", "refuse" and
     * "delay".
     */
    public static final String VALUE_CALL_OPTYPE_ANSWER = "answer";
    public static final String VALUE_CALL_OPTYPE_REFUSE = "refuse";
    public static final String VALUE_CALL_OPTYPE_DELAY = "delay";

    /**
     * From here down, more parameter keys follow that belong to login, payment order and
     * verification code requests, judging by their strings.
     */
    public static final String KEY_LOGIN_TYPE = "loginType";
    public static final String KEY_ACCESS_TOKEN = "accessToken";
    public static final String KEY_TIMESTAMP = "timestamp";
    public static final String KEY_ORDERID = "orderId";
    public static final String KEY_PRODUCTID = "productId";
    public static final String KEY_CODETYPE = "codetype";

    /****************************************请求参数:拍拍****************************************************/

    public static final String KEY_PWD = "pwd";

    /****************************************请求参数:斗话****************************************************/
    public static final String KEY_CHANNEL_ID = "channelId";
    public static final String KEY_RESOURCE_URL = "resourceUrl";
    /**
     * The codes listed here (1 image, 2 voice, 3 video) are the same values as
     * VALUE_RESOURCE_TYPE_IMG, _VOICE and _VIDEO at the end of this class.
     */
    public static final String KEY_RESOURCE_TYPE = "resourceType"; //资源类型 1 图片 2语音 3视频
    public static final String KEY_RESOURCEURLS = "resourceUrls"; //资源url 支持一个数组
    public static final String KEY_RESOURCE_INFO = "resourceInfo";
    public static final String KEY_COVER_URL = "coverUrl";
    public static final String KEY_PRICE = "price";  // 资源价格
    public static final String KEY_IS_USE_TICKET = "isUseTicket";  //0 不使用 1使用
    public static final String KEY_INVITER = "inviter";
    public static final String KEY_CALL_TOPIC = "callTopic";
    /**
     * The prop id named here, videoUnlockTicket, is the same string as
     * GIFTPACK_ITEM_PROPID_videoUnlockTicket below.
     */
    public static final String KEY_PROP_ID = "propId";   // 道具id: 私信开锁卡 videoUnlockTicket
    public static final String KEY_FORWARD_SOURCE_ID = "forwardSourceId";

    public static final String KEY_CONTEXT = "context";  // json字符串

    public static final String KEY_QUERY = "query"; //全局搜索

    public static final String KEY_TOPIC = "topic"; //话题名称

    public static final String KEY_REFERENCE_CMT_ID = "referenceCmtId";  // 被引用评论的Id

    public static final String KEY_MP_ITEM_ID = "mpItemId";   // 微信公众号id

    public static final String KEY_OPEN_ID = "openId";  //微信用户id

    public static final String KEY_ALIPAY_NAME = "realName"; //支付宝账号姓名

    public static final String KEY_ALIPAY_ACCOUNT = "incomeAccount";  //支付宝账号

    public static final String KEY_ACT_ID = "actId"; //活动id

    public static final String KEY_TOUID = "toUid";

    public static final String KEY_TYPE = "type";

    //背包
    public static final String GIFTPACK_ITEM_TYPE_COIN = "coin"; // 金币
    /**
     * A gift pack item's type is one of coin, svip or prop. For a prop item, the
     * GIFTPACK_ITEM_PROPID_ strings below name the specific prop.
     */
    public static final String GIFTPACK_ITEM_TYPE_SVIP = "svip"; // vip会员
    public static final String GIFTPACK_ITEM_TYPE_PROP = "prop"; // 道具

    public static final String GIFTPACK_ITEM_PROPID_videoUnlockTicket = "videoUnlockTicket"; //开锁卡
    public static final String GIFTPACK_ITEM_PROPID_angelTicket = "angelTicket"; //月光天使卡

    public static final String KEY_RESOURCE_JSON = "resourceJson";

    public static final String KEY_RESOURCE_DURATION = "resourceDuration";     //以秒为单位的duration,不与VoiceDuration重复

    public static final String KEY_IS_LOCK = "isLock";  //小编选择帖子是否锁定

    public static final String KEY_SOURCE_RELATED_UID = "sourceRelatedUid";


    public static final String KEY_RELATEDID = "relatedId";
    public static final String KEY_IS_SHOW_SQUARE = "isShowSquare";

    /**
     * HEADER_CLIENT_TYPE and KEY_CLIENTTYPE both hold "clientType", so the header and the
     * parameter share one name.
     */
    public static final String HEADER_CLIENT_VERSION = "clientVersion";
    public static final String HEADER_CLIENT_TYPE = "clientType";
    public static final String KEY_DEPUTY_HOST = "deputyHost";

    /**
     * Accept is 1 and refuse is 0, so the answer to an invite goes out as a one-or-zero flag.
     */
    public static final int LIVE_MEMBER_INVITE_ACCEPT = 1;  // 同意拉主播入麦的邀请
    public static final int LIVE_MEMBER_INVITE_REFUSE = 0;  // 拒绝拉主播入麦的邀请

    /**
     * The "up" and "down" strings are the operation a viewer sends. The numeric statuses below
     * describe the resulting state.
     */
    public static final String LIVE_DEPUTY_HOST_OP_TYPE_UP = "up";  //观众申请上麦
    public static final String LIVE_DEPUTY_HOST_OP_TYPE_DOWN = "down"; //观众下麦

    /**
     * The statuses run in the order of the mic lifecycle: 0 for applied, 1 for on the mic, 2 for
     * off the mic.
     */
    public static final int LIVE_DEPUTY_HOST_STATUS_APPLY = 0;  //申请上麦
    public static final int LIVE_DEPUTY_HOST_STATUS_UP = 1;//上麦成功
    public static final int LIVE_DEPUTY_HOST_STATUS_DOWN = 2;//下麦成功

    public static final String KEY_IS_RETURN = "isReturn";

    /********************************************小程序***************************************************/
    public static final String KEY_MODE = "mode";
    public static final String KEY_ROOM_ID = "roomId";
    public static final String KEY_GIFTID = "giftId";
    public static final String KEY_TOUIDS = "toUids";  //被赠送人的id列表，英文逗号分隔
    public static final String KEY_TXGEM = "txGem";
    public static final String KEY_LIVE_COVER_URL = "liveCoverUrl";
    public static final String KEY_EXT_OTHER_UID = "extOtherUid";
    public static final String KEY_EXCLUDE_USER = "count";


    /******************************************WS 请求参数************************************************/
    public static final String KEY_RELATED_ROOM_ID = "relatedRoomId";
    public static final String KEY_ROOM_TITLE = "roomTitle";
    public static final String KEY_LIVE_TITLE = "liveTitle";
    public static final String KEY_DAY_COUNT = "dayCount";
    public static final String KEY_COUPLE_COUNT = "coupleCount";
    public static final String KEY_OPTYPE = "opType";
    public static final String KEY_MATCH_CODE = "matchCode";
    public static final String KEY_INVITE_ID = "inviteId";
    public static final String KEY_IS_GROUP_MSG = "isGroupMsg";
    public static final String KEY_TYPES = "types";
    public static final String KEY_CONTENT = "content";
    /**
     * Chat message types are numbered from 1: text 1, image 2, video 3, audio 4. They are carried
     * under KEY_CHAT_MSG_TYPE.
     */
    public static final int VALUE_CHAT_MSG_TYPE_TEXT = 1;
    public static final int VALUE_CHAT_MSG_TYPE_IMG = 2;
    public static final int VALUE_CHAT_MSG_TYPE_VIDEO = 3;
    public static final int VALUE_CHAT_MSG_TYPE_AUDIO = 4;
    public static final String KEY_CHAT_MSG_TYPE = "chatMsgType";
    public static final String KEY_RECEIVERID = "receiverUid";
    public static final String KEY_SOURCE_PAGE = "sourcePage";
    /**
     * Gift types start at 0, unlike the chat and resource types, which start at 1.
     */
    public static final int VALUE_GIFT_TYPE_TIME = 0;
    public static final int VALUE_GIFT_TYPE_NOT_TIME = 1;
    public static final int VALUE_GIFT_TYPE_PRIVATE_CHAT = 2;


    public static final String KEY_MARKET_CHANNEL = "marketChannel";
    public static final String KEY_CLIENTTYPE = "clientType";
    public static final String KEY_ORDER_SOURCE = "source";

    public static final String KEY_BIZTYPE = "bizType";

    /**
     * The string values are case-sensitive as written; for example, "afterBuyAngel" uses camel
     * case.
     */
    public static final String VALUE_OPPORTUNITY_firstTaste = "firstTaste";  // 第一次支付
    public static final String VALUE_OPPORTUNITY_afterBuyAngel = "afterBuyAngel";
    public static final String VALUE_OPPORTUNITY_giveupRecharge = "giveupRecharge";
    public static final String KEY_APP_TYPE = "appType";
    public static final String KEY_TITLE = "title";    // vip标题
    public static final String KEY_ICON_URL = "iconUrl";    // vip icon url


    /********************************************REQUEST HEADER*****************************************************/
    public static final String HEADER_DEVICEID = "deviceId";

    /********************************************ERROR_CODE定义*****************************************************/
    public static final int API_STATUS_OK = 0;
    /**
     * These codes are read from HttpResult.status. ResponseFunc throws HttpApiException for every
     * nonzero status, so each code below reaches callers through that exception's status.
     */
    public static final int API_STATUS_ERROR = -1;
    public static final int API_STATUS_VERSION_ERROR = -3;
    /**
     * The two token codes, -1003 for expired and -1004 for invalid, are the ones whose names mark
     * a bad session token.
     */
    public static final int API_STATUS_TOKEN_EXPIRE = -1003;    // token过期
    public static final int API_STATUS_TOKEN_ERROR = -1004;     //token非法
    public static final int API_STATUS_HAS_MATCH_VIP = -10003;
    public static final int API_STATUS_COUPLE_NEED_FINISH_QUESTION = -10013; // 撮合情侣需要完成配对问题
    public static final int API_STATUS_COUPLE_LOCKED = -10014; // 撮合情侣被锁了
    public static final int API_STATUS_WEALTH_NOT_ENOUGH = -5000;   //礼物金币不足
    public static final int API_STATUS_NOT_BIND_ZHIFUBAO = -5002;  //没有绑定支付宝
    public static final int API_STATUS_NOT_COIN_NOT_ENOUGH = -5003; //会员金币不足
    public static final int API_STATUS_LIVE_NO_PASSWORD = -10011; //视频通话无密码
    public static final int API_STATUS_PRIVATE_CHAT_LIMIT = -10006; //免费私信次数达到上限限制
    public static final int API_STATUS_BUOY_CARD_NO_ENOUTH = -10017; // 开锁卡数量不足

    /**
     * This is a long, unlike VALUE_UNLOCK_PRICE_DEFAULT, which is an int. Both use -1 as their
     * marker.
     */
    public static final long VALUE_PRICE_DEFAULT = -1;    // 资源未收费但是有资源的价格设置为此

    public static final int VALUE_RESOURCE_TYPE_IMG = 1;
    public static final int VALUE_RESOURCE_TYPE_VOICE = 2;
    public static final int VALUE_RESOURCE_TYPE_VIDEO = 3;

}
