/*
 * Defines the string names of analytics events the app reports, plus the string values some of
 * those events carry under a shared parameter key. Every member is a public static final String
 * literal, so there is no state, no method and no call order to respect; callers only read the
 * constants. Constants are grouped by screen or feature, and many groups pair one event name with
 * a set of *_SRC_*, *_SOURCE_* or *_FROM_* values. Several values repeat across groups, so a value
 * alone does not tell which constant produced it.
 */
package com.landevex.app.report;

/**
 * Every field is a compile-time constant String, so javac copies its value into each class that
 * reads it; after changing a value here, every class that reads it must be recompiled as well.
 */
public class ReportEventConstant {

    /**
     * Its name lacks the EVENT_ prefix the other event names use, so a search for that prefix will
     * not find it.
     */
    public static final String REPORT_EVENT_LOGIN = "login";
    //打点参数名：来源
    public static final String EVENT_PARAM_NAME_SOURCE = "source";
    /**
     * 首页打点
     */
    //首页Banner
    public static final String EVENT_HOME_BANNER_CLICK = "home_banner_click";
    //广场推荐点击
    public static final String EVENT_SQUARE_RECOMMEND_CLICK = "commend_click";
    //广场banner推荐点击
    public static final String EVENT_SQUARE_BANNER_CLICK = "banner_click";

    //活动分享邀请点击
    public static final String EVENT_SHARE_ACT_INVITE = "mission_event_invite";
    //活动分享结束点击
    public static final String EVENT_SHARE_ACT_AFTER_JOIN = "after_join_mission_event";

    //创建room
    public static final String EVENT_CREATE_MISSION = "create_mission";
    //room邀请
    public static final String EVENT_MISSION_INVITE = "mission_invite";

    /**
     * No source-value constants are declared for this event here, unlike several groups further
     * down.
     */
    public static final String EVENT_MISSION_BAR = "mission_bar";
    /**
     * Page Start
     * 广场
     */
    //视频通话
    public static final String EVENT_SQUARE_CALL = "video_call_discovery";
    //搜索
    public static final String EVENT_SQUARE_SEARCH_CLICK = "search_click";
    //刷新
    public static final String EVENT_SQUARE_REFRESH = "video_call_refresh";

    /**
     * 发现tab页
     */

    //弹出信息点击 包含popup source
    public static final String EVENT_COMEACROSS_CLICK = "comeacross_click";
    //弹出信息购买
    public static final String EVENT_COMEACROSS_BUY = "comeacross_buy";
    //弹出信息展示
    public static final String EVENT_COMEACROSS_SHOW = "comeacross_show";
    //弹出信息来源
    public static final String EVENT_COMEACROSS_SOURCE_HOME_BANNER = "home_banner";
    /**
     * Together with EVENT_COMEACROSS_SOURCE_HOME_BANNER, this gives two source values for the
     * comeacross events; "home_banner" is only a prefix of the separate event name
     * "home_banner_click", not equal to it.
     */
    public static final String EVENT_COMEACROSS_SOURCE_POPUP = "popup";

    /**
     *  发布tab页
     */

    //开房间点击
    public static final String EVENT_ROOM_OPEN_CLICK = "room_open_click";

    /**
     * 房间打点
     */
    //房间链接
    public static final String EVENT_ROOM_CONNECT_CLICK = "room_connect_click";
    //房间链接成功
    public static final String EVENT_ROOM_CONNECT_SUCCESS = "room_connect_succec";
    //房间关注主持人
    public static final String EVENT_ROOM_FOLLOWHOST = "room_followhost";
    //关注主持人、副主持人、成员
    public static final String EVENT_FOLLOW_HOST = "follow_host";
    /**
     * Host, deputy host and member follows are three distinct event names rather than one event
     * with a role value, so a total across roles must add up all three names.
     */
    public static final String EVENT_FOLLOW_DEPUTYHOST = "follow_deputyhost";
    public static final String EVENT_FOLLOW_MEMBER = "follow_member";
    //房间信息展示
    public static final String EVENT_ROOM_INFO_SHOW = "room_info_show";
    //房间App显示
    public static final String EVENT_ROOM_APP_SHOW = "room_app_show";
    //房间设置密码
    public static final String EVENT_ROOM_SETPASSWORD = "room_setpassword";
    //房间后台播放音乐
    public static final String EVENT_ROOM_PLAYMUSIC = "room_playmusic";
    //房间后台播放图片
    public static final String EVENT_ROOM_PLAYPIC = "room_playpic";
    //房间内评论打点
    public static final String EVENT_ROOM_COMMENT = "room_comment";
    //房间内分享图片
    public static final String EVENT_ROOM_SHARE_PIC = "room_share_pic";
    //房间内分享网页
    public static final String EVENT_ROOM_SHARE_WEB = "room_share_web";
    //房间内礼物点击
    public static final String EVENT_ROOM_GIFT_CLICK = "room_gift_click";
    //房间内礼物发送
    public static final String EVENT_ROOM_GIFT_SEND = "room_gift_send";
    //miniroom消息点击
    public static final String EVENT_NOTIFY_CELL_CLICK = "notify_cell_click";
    //miniroom消息打开
    public static final String EVENT_NOTIFY_INTO = "notify_into";
    //新房间模式切换
    public static final String EVENT_VOICE_ANNOUNCEMENT_SET = "voice_announcement_set";

    //用于新房间模式切换
    public static final String EVENT_VOICE_ANNOUNCEMENT_SET_SRC_STOP = "stop";
    /**
     * One of exactly three values declared for EVENT_VOICE_ANNOUNCEMENT_SET: "stop", "once" and
     * "loop"; a further mode would need its own constant here.
     */
    public static final String EVENT_VOICE_ANNOUNCEMENT_SET_SRC_ONCE = "once";
    public static final String EVENT_VOICE_ANNOUNCEMENT_SET_SRC_LOOP = "loop";


    //活动收缩切换
    public static final String EVENT_TOPIC_MANAGER = "topic_manager";
    //活动房间屏资源点击
    public static final String EVENT_MISSION_DETAIL_ROOM = "mission_detail_room";

    //活动房间语音播放
    public static final String EVENT_MISSION_VOICE_PLAY = "mission_voice_play";
    //活动房间转发
    public static final String EVENT_SHARE_MISSION_DETAIL = "mission_detail_share";

    //CP报告分享
    public static final String EVENT_SHARE_CP_REPORT = "cp_report";
    //CP结果分享
    public static final String EVENT_SHARE_CP_PAGE = "cp_page";

    //粉丝等级分享点击打点
    public static final String EVENT_SHARE_GRADE = "grade_share";

    /**
     * 单角色vip业务相关
     */

    //其他地方显示单角色banner
    public static final String EVENT_SINGLE_VIP_CHAT_BOX_BANNER = "angel_chatbox_banner";
    //单角色好处页面展示
    public static final String EVENT_SINGLE_VIP_PAGE_SHOW = "angel_tobepage_show";
    //单角色购买按钮点击
    public static final String EVENT_SINGLE_VIP_TABPAGE_BE_VIP = "angel_tobepage_bevip";
    //单角色价格按钮点击
    public static final String EVENT_SINGLE_VIP_TABPAGE_BUY_NOW = "angel_tobepage_buynow";
    //单角色我的tabbar显示
    public static final String EVENT_SINGLE_VIP_PROFILE_TABLEBAR = "angel_profile_tablebar";
    //单视角充值事件打点
    public static final String EVENT_SINGLE_VIP_RECHARGE_SHOW = "angel_recharge_show";
    //单角色购买成功打点
    public static final String EVENT_SINGLE_VIP_BUY_SUCCESS = "angel_buy_success_new";
    //单角色个人主页发帖
    public static final String EVENT_SINGLE_VIP_ANGEL_POST = "angel_post";

    /**
     * 超级vip业务相关
     */
    public static final String EVENT_SUPER_VIP_PAGE_SHOW = "supervip_tobepage_show";
    public static final String EVENT_SUPER_VIP_PRICE_CLICK = "supervip_price_click";
    public static final String EVENT_SUPER_VIP_BUY_SUCCESS = "supervip_buy_success";
    /**
     * Unlike the other super VIP event values, this one has no "supervip_" prefix
     * ("vip_recharge"), so filtering on that prefix misses it.
     */
    public static final String EVENT_SUPER_VIP_TOP_RECHARGE_CLICK = "vip_recharge";
    /**
     * Source values for the super VIP events; "my" equals EVENT_RECHARGE_SOURCE_MY and
     * "wantdating" equals the prefix of the two events just below, so the value must be read
     * together with the event name it was sent with.
     */
    public static final String EVENT_SUPER_VIP_SOURCE_DEFAULT = "default";
    public static final String EVENT_SUPER_VIP_SOURCE_ANGEL = "angel";
    public static final String EVENT_SUPER_VIP_SOURCE_MY = "my";
    public static final String EVENT_SUPER_VIP_SOURCE_NEARBY = "nearby";
    public static final String EVENT_SUPER_VIP_SOURCE_WANTDATING = "wantdating";

    /**
     * 想约会打点
     */
    public static final String EVENT_WANTDATING_ENTER = "wantdating_enter";
    public static final String EVENT_WANTDATING_OPEN = "wantdating_open";


    /**
    *导航标签点击
    * */
    //标签点击
    public static final String EVENT_TAB_MINE_VIDEO = "mine_myvideo";//跳转进去
    public static final String EVENT_TAB_MINE_VIP = "mine_vip";
    public static final String EVENT_TAB_MINE_RECHARGE = "mine_recharge";
    /**
     * The "mine_" tab group includes EVENT_TAB_MINE_VIDEO above; the user-page tab's value is
     * "mine_personal", not a form of "user_page".
     */
    public static final String EVENT_TAB_MINE_USER_PAGE = "mine_personal";
    /**
     * 通知中心的打点
     */
    public static final String EVENT_CALLBACK_SUCCESS = "message_connected"; //消息链接成功
    public static final String EVENT_AGORA_ERROR_17 = "agora_error_17"; //被拒绝进入房间
    public static final String EVENT_CALLBACK_ITEM_CLICK = "message_callback"; //通知消息点击
    public static final String EVENT_PERSONAL_PAGE_SHOW = "personal_page_show"; //个人主页展示打点

    /**
     * 大按钮的打点
     * */
    public static final String EVENT_LIMIT_VOICECHAT_CLICK = "limit_voicechat_click";//大按钮发力打点
    /**
     * "angel" and "attention" are declared twice with equal strings, once for the voice event and
     * once for the video event, so either pair gives the same parameter value with either event.
     */
    public static final String EVENT_LIMIT_VOICECHAT_CLICK_SRC_ANGEL = "angel";
    public static final String EVENT_LIMIT_VOICECHAT_CLICK_SRC_ATTENTION = "attention";
    public static final String EVENT_LIMIT_VIDEOCHAT_CLICK = "limit_videochat_click";//大按钮发力打点
    public static final String EVENT_LIMIT_VIDEOCHAT_CLICK_SRC_ANGEL = "angel";
    public static final String EVENT_LIMIT_VIDEOCHAT_CLICK_SRC_ATTENTION = "attention";

    /**
     * 首页顶部页面打点
     * */
    public static final String EVENT_HOME_HEAD = "home_head";
    /**
     * These three share the "home_" prefix with EVENT_HOME_HEAD, so all four top-of-home events
     * match one prefix.
     */
    public static final String EVENT_HOME_RECHARGE = "home_recharge";//点击充值按钮打点
    public static final String EVENT_HOME_USERGIFT = "home_usergift";//点击领福利按钮打点
    public static final String EVENT_HOME_MATCHCODE = "home_matchcode";//点击部落按钮打点
    /**
     * 频道页面打点
     * */
    public static final String EVENT_HOME_CHANNEL = "home_channel";//频道点击打点
    /**
     * The scroll name drops the "home_" prefix that the channel click uses, so the click and
     * scroll pair cannot be matched with a single prefix; the discovery pair below follows the
     * same split.
     */
    public static final String EVENT_HOME_CHANNEL_SCROLL = "channel_scroll";//频道滑动打点
    /**
     * 发现页面打点
     * */
    public static final String EVENT_HOME_DISCOVERY = "home_discovery";//发现点击打点
    public static final String EVENT_HOME_DISCOVERY_SCROLL = "discovery_scroll";//发现滑动打点
    /**
     * 频道页面点击
     * */
    public static final String EVENT_HOME_USER_CLICK = "homepage_gallery";
    /**
     * Room, post, gallery and moretopic all share the "homepage_" prefix.
     */
    public static final String EVENT_HOMEPAGE_ROOM = "homepage_room";
    public static final String EVENT_HOMEPAGE_POST = "homepage_post";
    /**
     * Holds the same value as EVENT_HOME_USER_CLICK, "homepage_gallery", so reporting either
     * constant sends the identical event name and the two cannot be told apart afterwards.
     */
    public static final String EVENT_HOMEPAGE_GALLERY = "homepage_gallery";
    public static final String EVENT_HOMEPAGE_MORETOPIC = "homepage_moretopic";

    /**
     * 视频通话打点
     * */
    //tab标签打点
    public static final String EVENT_MSG_TAB_CLICK = "message_tab";

    /**
     * The three invite-call names share the "invite_call_" prefix; the call-button one ends in
     * "btn_click", not "notify_call_click" as its constant name would suggest.
     */
    public static final String EVENT_CALL_INVITE_NOTIFY_CLICK = "invite_call_notify_click";
    public static final String EVENT_CALL_INVITE_MSG_CLICK = "invite_call_msg_click";
    public static final String EVENT_CALL_INVITE_NOTIFY_CALL_CLICK = "invite_call_btn_click";

    /**
     * The back and miss names are this base value plus a suffix: "video_call" becomes
     * "video_call_back" and "video_call_miss".
     */
    public static final String EVENT_VIDEO_CALL = "video_call";
    public static final String EVENT_VIDEO_CALL_BACK = "video_call_back";
    public static final String EVENT_VIDEO_CALL_MISS = "video_call_miss";
    //call通话连接上，发布时要增加source参数
    public static final String EVENT_CALL_CONNECTED = "call_connected";
    /**
     * Source values for EVENT_CALL_CONNECTED; per the note above, the event is sent with a
     * parameter named source, the same string as EVENT_PARAM_NAME_SOURCE, set to "voice" or
     * "video".
     */
    public static final String EVENT_CALL_CONNECTED_SRC_VOICE = "voice";
    public static final String EVENT_CALL_CONNECTED_SRC_VIDEO = "video";

    /**
     * "video_call_success" is a separate name from "videocall_connected" in the call group below,
     * so the two success events are counted apart.
     */
    public static final String EVENT_VIDEO_CALL_SUCCESS = "video_call_success";
    /**
     * The overcall dial event and the robchat events below each declare their own voice/video
     * source pair, using equal strings.
     */
    public static final String EVENT_OVERCALL_DIAL = "overcall_dial";
    public static final String EVENT_OVERCALL_DIAL_SRC_VOICE = "voice";
    public static final String EVENT_OVERCALL_DIAL_SRC_VIDEO = "video";

    //抢聊打点
    public static final String EVENT_ROBCHAT_SHOW = "robchat_show";
    public static final String EVENT_ROBCHAT_CLICK = "robchat_click";
    public static final String EVENT_ROBCHAT_CLICK_SRC_VOICE = "voice";
    public static final String EVENT_ROBCHAT_CLICK_SRC_VIDEO = "video";
    public static final String EVENT_ROBINVITE_ROB = "robinvite_rob";
    public static final String EVENT_ROBINVITE_ROB_SRC_VOICE = "voice";
    public static final String EVENT_ROBINVITE_ROB_SRC_VIDEO = "video";



    /**
     * 视频或者语音通话打点
     * */
    public static final String EVENT_USER_PAGE_CALL_CLICK = "videocall_click_personal";
    /**
     * Every value in this group starts with "videocall_", with no underscore between the words,
     * unlike EVENT_VIDEO_CALL's "video_call".
     */
    public static final String EVENT_PREPARE_CALL_DIALOG_CALL = "videocall_dial_calling";
    public static final String EVENT_CHAT_VIDEO_GIFT_CLICK = "videocall_gift";
    public static final String EVENT_CHAT_VIDEO_RECHARGE_CLICK = "videocall_recharge";
    public static final String EVENT_CHAT_VIDEO_FOLLOW_CLICK = "videocall_follow_calling";
    public static final String EVENT_CHAT_VIDEO_END_AVATAR_CLICK = "videocall_otherspage";
    public static final String EVENT_CHAT_VIDEO_END_FOLLOW_CLICK = "videocall_follow_end";
    public static final String EVENT_CHAT_VIDEO_END_CALL_CLICK = "videocall_dial_end";
    public static final String EVENT_CHAT_VIDEO_SUCCESS = "videocall_connected";

    /**
     * 私信消息窗口打点(办卡和充值)
     */
    public static final String EVENT_VIP_SHOW_CHAT = "vip_show_chat";
    /**
     * The cancel and join names are the show name plus a suffix: "vip_show_chat" becomes
     * "vip_show_chat_cancel" and "vip_show_chat_join".
     */
    public static final String EVENT_VIP_SHOW_CHAT_CANCEL = "vip_show_chat_cancel";
    public static final String EVENT_VIP_SHOW_CHAT_JOIN = "vip_show_chat_join";
    /**
     * The video trio uses the same suffix rule but adds a "chat_" prefix that the chat trio above
     * lacks.
     */
    public static final String EVENT_VIP_SHOW_VIDEO = "chat_vip_show_video"; //视频聊天会员展示
    public static final String EVENT_VIP_SHOW_VIDEO_CANCEL = "chat_vip_show_video_cancel"; //视频聊天取消
    public static final String EVENT_VIP_SHOW_VIDEO_JOIN = "chat_vip_show_video_join"; //视频聊天成为会员

    /**
     * Only a show name exists for voice; no cancel or join counterpart is declared.
     */
    public static final String EVENT_VIP_SHOW_AUDIO = "chat_vip_show_voice";//语音聊天会员展示

    public static final String EVENT_RECHARGE_SHOW_CHAT = "chat_recharge_show_chat";
    /**
     * This value repeats "chat" ("chat_chat_recharge_show_join"), so it is not the show value plus
     * "_join"; match it only through this constant.
     */
    public static final String EVENT_RECHARGE_SHOW_CHAT_JOIN = "chat_chat_recharge_show_join";
    /**
     * The video and picture unlock pairs do follow the show-plus-"_join" rule exactly.
     */
    public static final String EVENT_CHAT_SHOW_VIDEO_UNLOCK = "chat_show_video_unlock";
    public static final String EVENT_CHAT_SHOW_VIDEO_UNLOCK_JOIN = "chat_show_video_unlock_join";
    public static final String EVENT_CHAT_SHOW_PIC_UNLOCK = "chat_show_pic_unlock";
    public static final String EVENT_CHAT_SHOW_PIC_UNLOCK_JOIN = "chat_show_pic_unlock_join";


    /**
     * 私信充值来源打点
     */
    public static final String EVENT_RECHARGE_SOURCE_CHAT = "chat_balance_low";
    /**
     * "voice" and "gift" equal several other source values in this class, and "video_chat" equals
     * EVENT_RECHARGE_CLICK_SRC_VIDEO_CHAT, so these values are distinct only when read together
     * with their event.
     */
    public static final String EVENT_RECHARGE_SOURCE_VIDEO_CHAT = "video_chat";
    public static final String EVENT_RECHARGE_SOURCE_VOICE = "voice";
    public static final String EVENT_RECHARGE_SOURCE_CHAT_UNLOCK_MEDIA = "chat_unlock_media";
    public static final String EVENT_RECHARGE_SOURCE_GIFT_DONATE = "gift";

    /**
     * 图片选择打点
     */
    public static final String EVENT_ALBUM_CLICK = "album_click";

    /**
     * 充值点击
     */
    public static final String EVENT_RECHARGE_CLICK = "recharge_click";
    /**
     * These have the same strings as the recharge source values for video chat, voice and gift
     * above, so both constant sets produce identical parameter values.
     */
    public static final String EVENT_RECHARGE_CLICK_SRC_VIDEO_CHAT = "video_chat";
    public static final String EVENT_RECHARGE_CLICK_SRC_VOICE = "voice";
    public static final String EVENT_RECHARGE_CLICK_SRC_GIFT = "gift";

    /**
     * 充值成功
     */
    public static final String EVENT_RECHARGE_SUCCESS = "recharge_succeed";




    /**
     * 语音/视频聊天点击打点
     */
    public static final String EVENT_VOICE_CHAT_CLICK = "voice_chat_click";
    /**
     * The voice and video chat clicks share the four source values homepage, topic, profile and
     * chat, each declared separately for each event.
     */
    public static final String EVENT_VOICE_CHAT_CLICK_SRC_HOMEPAGE = "homepage";
    public static final String EVENT_VOICE_CHAT_CLICK_SRC_TOPIC = "topic";
    public static final String EVENT_VOICE_CHAT_CLICK_SRC_PROFILE = "profile";
    public static final String EVENT_VOICE_CHAT_CLICK_SRC_CHAT = "chat";
    public static final String EVENT_VIDEO_CHAT_CLICK = "video_chat_click";
    public static final String EVENT_VIDEO_CHAT_CLICK_SRC_HOMEPAGE = "homepage";
    public static final String EVENT_VIDEO_CHAT_CLICK_SRC_TOPIC = "topic";
    public static final String EVENT_VIDEO_CHAT_CLICK_SRC_PROFILE = "profile";
    public static final String EVENT_VIDEO_CHAT_CLICK_SRC_CHAT = "chat";
    /**
     * The CP apply and result names declare no source values, unlike the chat click events just
     * above.
     */
    public static final String EVENT_CP_APPLY_CLICK = "cp_apply_click";//点击CP申请次数
    public static final String EVENT_CP_RESULT_CLICK = "cp_result_click";//点击CP结果次数





    /**
     * 试聊action打点
     */
    public static final String EVENT_CHAT_SEND_AUDIO = "chat_send_voice";
    /**
     * The picture and video sends share the "chat_send_" prefix with the audio send, whose value
     * uses "voice" even though its constant says AUDIO.
     */
    public static final String EVENT_CHAT_SEND_PIC = "chat_send_pic";
    public static final String EVENT_CHAT_SEND_VIDEO = "chat_send_video";

    /**
     * 私信消息结果打点
     */
    public static final String EVENT_CHAT_SEND_AUDIO_SUCCESS = "voice_sent_success";

    /**
     * 礼物点击
     */
    public static final String EVENT_GIFT_CLICK = "gift_click";
    /**
     * Gift click takes voice, video or chat as its source; the gift-sent constants below declare
     * the same three strings again.
     */
    public static final String EVENT_GIFT_CLICK_SRC_VOICE = "voice";
    public static final String EVENT_GIFT_CLICK_SRC_VIDEO = "video";
    public static final String EVENT_GIFT_CLICK_SRC_CHAT = "chat";

    /**
     * 礼物发送统计
     */
    public static final String EVENT_GIFT_SENT = "gift_sent";
    public static final String EVENT_GIFT_SENT_SRC_VIDEO = "video";
    public static final String EVENT_GIFT_SENT_SRC_VOICE= "voice";
    public static final String EVENT_GIFT_SENT_SRC_CHAT = "chat";


    /**
     * Profile页面关注打点
     */
    public static final String EVENT_PROFILE_FOLLOW = "profile_follow";
    /**
     * Unfollow is a separate event name, not a value carried by EVENT_PROFILE_FOLLOW.
     */
    public static final String EVENT_PROFILE_UNFOLLOW = "profile_unfollow";

    /**
     * 通知互关的打点
     */
    public static final String EVENT_FOLLOWBOX_FOLLOW = "profile_followbox_follow";
    /**
     * Chat页Follow打点
     */
    public static final String EVENT_CHAT_FOLLOW = "chat_follow";
    /**
     * 分享打点
     */
    public static final String EVENT_SHARE = "share";
    /**
     * Unlike most groups, these two constants carry no SRC or SOURCE marker, so their names alone
     * do not show whether each is an event name or a value.
     */
    public static final String EVENT_SHARE_SIGN_INVITE = "signup_invite";
    public static final String EVENT_SHARE_ROOM = "room";

    /**
     * Random Message 统计数据
     */
    public static final String EVENT_RANDOM_MESSAGE_POST = "randommessage_post";
    /**
     * The random message names share the "randommessage_" prefix; the post, pic open, video open
     * and times events are four separate names.
     */
    public static final String EVENT_RANDOM_MESSAGE_PIC_OPEN = "randommessage_pic_open";
    public static final String EVENT_RANDOM_MESSAGE_VIDEO_OPEN = "randommessage_video_open";
    public static final String EVENT_RANDOM_MESSAGE_TIMES = "randommessage_times";

    /**
     * forchat / formoney 打点
     */
    public static final String EVENT_FORCHAT_CLICK = "forchat_click";
    /**
     * The forchat and formoney pairs mirror each other: each has a click name and a send name, and
     * the pairs differ only in their first word.
     */
    public static final String EVENT_FORCHAT_SEND = "forchat_send";
    public static final String EVENT_FORMONEY_CLICK = "formoney_click";
    public static final String EVENT_FORMONEY_SEND = "formoney_send";


    //发图/视频免费与收费打点
    public static final String EVENT_PUBLISH_PIC_FREE = "chat_publish_pic_free";
    /**
     * The eight publish/check names follow one pattern, "chat_" + publish or check + pic or video
     * + free or charge, so 2 × 2 × 2 = 8 constants cover every combination; a new media type adds
     * four.
     */
    public static final String EVENT_PUBLISH_PIC_CHARGE = "chat_publish_pic_charge";
    public static final String EVENT_CHECK_PIC_FREE = "chat_check_pic_free";
    public static final String EVENT_CHECK_PIC_CHARGE = "chat_check_pic_charge";
    public static final String EVENT_PUBLISH_VIDEO_FREE = "chat_publish_video_free";
    public static final String EVENT_PUBLISH_VIDEO_CHARGE = "chat_publish_video_charge";
    public static final String EVENT_CHECK_VIDEO_FREE = "chat_check_video_free";
    public static final String EVENT_CHECK_VIDEO_CHARGE = "chat_check_video_charge";

    /**
     * topic 打点
     */
    public static final String EVENT_TOPIC_CALL= "topic_call";
    public static final String EVENT_TOPIC_SELECT= "topic_select";
    public static final String EVENT_TOPIC_OTHERS_CLICK= "topic_others_click";
    /**
     * Sits in the topic group, but its value "hello_all" has no "topic_" prefix.
     */
    public static final String EVENT_HELLO_ALL = "hello_all";

    //群发打点
    public static final String EVENT_GROUP_ENTER = "groupsend_enter";
    /**
     * The enter and post names share the "groupsend_" prefix, and no source values are declared
     * for them.
     */
    public static final String EVENT_GROUP_POST = "groupsend_post";

    /**
     * 发帖相关打点：发帖，发帖成功，图片点击和播放
     */
    public final static String EVENT_POST_PUBLISH = "post_publish";
    /**
     * All eight post event names use the "post_" prefix; the source values declared after them do
     * not, so the two kinds can be told apart by that prefix.
     */
    public final static String EVENT_POST_SUCCEED = "post_succeed";
    public final static String EVENT_POST_CONTENT_CLICK = "post_content_click";
    public final static String EVENT_POST_COMMENT = "post_comment";
    public final static String EVENT_POST_LIKE = "post_like";
    public final static String EVENT_POST_SHARE = "post_share";
    public final static String EVENT_POST_UNLOCK_POP = "post_unlock_pop";
    public final static String EVENT_POST_UNLOCK_CLICK = "post_unlock_click";
    /**
     * Publish sources "homepage" and "profile" are the same strings as the voice and video chat
     * click sources of the same names.
     */
    public static final String EVENT_POST_PUBLISH_SRC_HOMEPAGE = "homepage";
    public static final String EVENT_POST_PUBLISH_SRC_PROFILE = "profile";
    /**
     * Succeed and content click both take photo, video or voice as their source, each declared in
     * its own set with equal strings.
     */
    public static final String EVENT_POST_SUCCEED_SRC_PHOTO = "photo";
    public static final String EVENT_POST_SUCCEED_SRC_VIDEO = "video";
    public static final String EVENT_POST_SUCCEED_SRC_VOICE = "voice";
    public final static String EVENT_POST_CONTENT_CLICK_SRC_PHOTO = "photo";
    public final static String EVENT_POST_CONTENT_CLICK_SRC_VIDEO = "video";
    public final static String EVENT_POST_CONTENT_CLICK_SRC_VOICE = "voice";

    //帖子详情展示及来源
    public static final String EVENT_POST_DETAIL_SHOW = "post_detail_show";
    /**
     * Seven source values are declared for EVENT_POST_DETAIL_SHOW; their constant names use FROM
     * where other groups use SRC.
     */
    public static final String EVENT_POST_DETAIL_SHOW_FROM_CHAT_TIMELINE = "chat_timeline";
    public static final String EVENT_POST_DETAIL_SHOW_FROM_NOTIFY_LIST = "notify_list";
    public static final String EVENT_POST_DETAIL_SHOW_FROM_PERSON_POST = "person_post";
    public static final String EVENT_POST_DETAIL_SHOW_FROM_RES_PREVIEW = "res_preview";
    public static final String EVENT_POST_DETAIL_SHOW_FROM_ROOMACT_MISSION = "roomact_mission";
    public static final String EVENT_POST_DETAIL_SHOW_FROM_ROOM_POST = "room_post";
    public static final String EVENT_POST_DETAIL_SHOW_FROM_SINGLE_MISSION = "single_mission";

    //海报生成
    public static final String EVENT_POSTER_CREATE = "poster_create";

    /**
     * universal photo preview
     */
    public final static String EVENT_PHOTO_ENLARGE_PERSONAL = "photo_enlarge_personal";
    /**
     * Photo and video each have an enlarge-personal, enlarge-all and next name; "video_play" has
     * no photo counterpart.
     */
    public final static String EVENT_PHOTO_ENLARGE_ALL = "photo_enlarge_all";
    public final static String EVENT_PHOTO_NEXT = "photo_next";
    public final static String EVENT_VIDEO_PLAY = "video_play";
    public final static String EVENT_VIDEO_ENLARGE_PERSONAL = "video_enlarge_personal";
    public final static String EVENT_VIDEO_ENLARGE_ALL = "video_enlarge_all";
    public final static String EVENT_VIDEO_NEXT = "video_next";
    /**
     * These two "all_..._show" names fall outside the enlarge/next pattern above them.
     */
    public static final String EVENT_ALL_PHOTO_SHOW = "all_photo_show";
    public static final String EVENT_ALL_VIDEO_SHOW = "all_video_show";

    /**
     * The value is "recharge_price" and contains no "click", even though the constant name does.
     */
    public final static String EVENT_RECHARGE_ITEM_CLICK = "recharge_price";//充值价格滑块点击


    /**
     * These unlock names differ from the unlock dialog's "video_pay" and "video_unlock" declared
     * further down, so each set of constants produces its own event names.
     */
    public final static String EVENT_VIDEO_UNLOCK_CLICK = "video_unlock_click";//视频解锁点击
    public final static String EVENT_VIDEO_UNLOCK_SUCCESS = "video_unlock_success";//视频解锁成功

    /**
     * chat vip tips
     */
    public final static String EVENT_VIP_TIPS = "vip_tips";//会员提示

    /**
     * 会员中心打点
     */
    public static final String EVENT_VIP_CENTER_SHOW = "vip_center_show";
    /**
     * The photo and video variants are "vip_center_show" plus a "_photo" or "_video" suffix.
     */
    public static final String EVENT_VIP_CENTER_SHOW_PHOTO = "vip_center_show_photo";
    public static final String EVENT_VIP_CENTER_SHOW_VIDEO = "vip_center_show_video";
    /**
     * The click, pay and get names share the "vip_" prefix, so they also match any filter on
     * "vip_" meant for other VIP events such as "vip_tips".
     */
    public static final String EVENT_VIP_CLICK = "vip_click";
    public static final String EVENT_VIP_PAY = "vip_pay";
    public static final String EVENT_VIP_GET = "vip_get";

    /**
     * 设置背景及变声发帖打点
     */
    public final static String EVENT_SET_BACKGROUND_POST = "set_background_post";
    public static final String EVENT_CHANGE_VOICE_POST = "change_voice_post";

    /**
     * 搜索及附近打点
     */
    public static final String EVENT_SEARCH_CLICK = "search_click";
    /**
     * EVENT_SEARCH_CLICK just above holds "search_click", the same string as
     * EVENT_SQUARE_SEARCH_CLICK, so both constants send one identical event name.
     */
    public static final String EVENT_NEARBY_PAGESHOW = "nearby_pageshow";
    public static final String EVENT_NEARBY_TOBUY = "nearby_tobuy";
    /**
     * 解锁弹窗打点
     */
    public static final String EVENT_UNLOCK_DIALOG_VIP_CLICK = "video_tovip";
    /**
     * "video_tovip", "video_pay" and "video_unlock" are distinct from the earlier
     * "video_unlock_click" and "video_unlock_success", so the two sets of unlock names never share
     * a value.
     */
    public static final String EVENT_UNLOCK_DIALOG_UNLOCK_VIDEO_CLICK = "video_pay";
    public static final String EVENT_UNLOCK_DIALOG_UNLOCK_VIDEO_SUCCESS = "video_unlock";

    public static final String EVENT_BUOY_USE = "buoy_use";//浮标使用打点


    /**
     * 抽奖及关注打点
     */
    public static final String EVENT_LOTTERY_PAGES_SHOW = "lottery_pages_show";
    /**
     * These follow names are separate from the profile, chat and followbox follow events declared
     * earlier.
     */
    public static final String EVENT_ENDPAGE_FOLLOW = "endpage_follow";
    public static final String EVENT_FOLLOW_COMMENT = "follow_comment";


    /**
     * profile 跳转至充值页面或者Alert 弹窗打点
     * */
    public static final String EVENT_RECHARGE_SOURCE_MY = "my";
    /**
     * "my" equals EVENT_SUPER_VIP_SOURCE_MY, and "homepage" and "topic" equal several chat and
     * post source values, so these values mean something only when paired with their event.
     */
    public static final String EVENT_RECHARGE_SOURCE_HOMEPAGE = "homepage";
    public static final String EVENT_RECHARGE_SOURCE_TOPIC = "topic";
    public static final String EVENT_RECHARGE_SOURCE_INVITEFORCHAT = "inviteforchat";
    public static final String EVENT_RECHARGE_SOURCE_PRIVATE_CHAT_INVITE = "private_chat_invite";
    /**
     * "unlock_media" differs from "chat_unlock_media" in EVENT_RECHARGE_SOURCE_CHAT_UNLOCK_MEDIA,
     * so home-page and chat unlock recharges report different source values.
     */
    public static final String EVENT_RECHARGE_SOURCE_HOME_PAGE_UNLOCK_MEDIA = "unlock_media";
}
