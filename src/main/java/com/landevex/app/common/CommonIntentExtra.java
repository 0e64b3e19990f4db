/*
 * Holds only constants: string keys, named as Intent extras, and integer codes grouped at 1001,
 * 7001 to 7006, and 7993 to 8021. Bundle lookups by these keys match the whole string exactly and
 * case-sensitively, so the stored value, not the constant name, decides what is found. Most values
 * carry an extra_ prefix, but several do not, and some values differ from their constant names.
 */
package com.landevex.app.common;

public class CommonIntentExtra {

    /**
     * The value is channel_comment, with no extra_ prefix. EXTRA_KEY_CHANNEL_ID (channel_id) and
     * EXTRA_CHANNEL_ID (extra_channel_id) are different strings, so data put under one is not
     * found under the other.
     */
    public static final String EXTRA_KEY_CHANNEL_COMMENT = "channel_comment";

    public static final String EXTRA_KEY_CHANNEL_ID = "channel_id";

    /**
     * Several scene and event keys have story in their value but not in their name:
     * EXTRA_NEW_SCENE_TYPE, EXTRA_SHOW_SCENE_MODE, EXTRA_SCENE_POSITION, EXTRA_SCENE_ID,
     * EXTRA_EVENT_ID and EXTRA_EDIT_MODE.
     */
    public static final String EXTRA_NEW_SCENE_TYPE = "extra_story_scene_type";

    public static final String EXTRA_SHOW_SCENE_MODE = "extra_story_scene_mode";

    public static final String EXTRA_MEDIA_TYPE = "extra_media_type";

    public static final String EXTRA_MEDIA_OBJECT = "extra_media_object";

    public static final String EXTRA_STORY = "extra_story";

    public static final String EXTRA_STORY_ID = "extra_story_id";

    public static final String EXTRA_STORY_UPLOAD_ID = "extra_story_upload_id";

    public static final String EXTRA_POSTER_SOURCE_DATA = "extra_poster_source_data";

    /**
     * Values keep the mixed case of extra_prePayDy and extra_giftPack. A lower-cased spelling
     * would not match.
     */
    public static final String EXTRA_PREPAYDY = "extra_prePayDy";

    public static final String EXTRA_GIFT_PACK = "extra_giftPack";

    public static final String EXTRA_IS_CALLBACK = "extra_is_callback";

    public static final String EXTRA_CP_TASK_TMPL = "extra_cp_task_tmpl";

    public static final String EXTRA_CP_TASK_TOTAL_DAY = "extra_cp_task_total_day";

    public static final String EXTRA_CP_TASK = "extra_cp_task";

    public static final String EXTRA_CP_TASK_CURRENT_DAY = "extra_cp_task_current_day";

    public static final String EXTRA_CP_TASK_SELECTED_DAY = "extra_cp_task_selected_day";

    public static final String EXTRA_CP_TASK_TMPL_ID = "extra_cp_task_tmpl_id";

    public static final String EXTRA_SCENE_POSITION = "extra_story_scene_position";

    public static final String EXTRA_STORY_ADD_SCENE_COUNT = "extra_story_add_scene_count";

    public static final String EXTRA_STORY_SCENE_COUNT = "extra_story_scene_count";

    public static final String EXTRA_SCENE_ID = "extra_story_scene_id";

    /**
     * extra_scene has no story in it, unlike EXTRA_SCENE_ID, whose value is extra_story_scene_id.
     */
    public static final String EXTRA_SCENE = "extra_scene";

    public static final String EXTRA_EVENT_ID = "extra_story_event_id";

    public static final String EXTRA_EDIT_MODE = "extra_story_edit_mode";

    public static final String EXTRA_STORY_VIDEO_PATH = "extra_story_video_path";

    public static final String EXTRA_COMMENT_CONTENT = "extra_comment_content";

    /**
     * EXTRA_PUBLISH_IMG_URLS (extra_publish_img_urls) and EXTRA_PUBLISH_IMG_URL
     * (extra_publish_img_url) differ only by the trailing s. They are separate keys.
     */
    public static final String EXTRA_PUBLISH_IMG_URLS = "extra_publish_img_urls";

    public static final String EXTRA_IS_FROM_ROOM = "extra_is_from_room";

    /**
     * The value is is_logout, and the name has no EXTRA_ prefix.
     */
    public static final String USER_IS_LOGOUT = "is_logout";

    public static final String EXTRA_TOPIC = "extra_topic";

    /**
     * The value is topic_list, with no extra_ prefix, unlike EXTRA_TOPIC.
     */
    public static final String EXTRA_TOPIC_LIST = "topic_list";

    /**
     * Mixed-case values such as extra_postId, extra_conversationId, extra_otherUid, extra_fromUid,
     * extra_toUid and extra_callId must be spelled exactly as written.
     */
    public static final String EXTRA_POST_ID = "extra_postId";

    public static final String EXTRA_STATUS_UID = "extra_status_uid";

    /**
     * Each key that carries a uid is its own string: extra_uid, extra_status_uid, extra_otherUid,
     * extra_fromUid, extra_toUid, owner_uid and source_related_uid.
     */
    public static final String EXTRA_UID = "extra_uid";

    public static final String EXTRA_COMMENT_TYPE = "extra_comment_type";

    /**
     * The value ends in _url even though the name does not.
     */
    public static final String EXTRA_AVATAR = "extra_avatar_url";

    public static final String EXTRA_MOBILE = "extra_mobile";

    public static final String EXTRA_NICK_NAME = "extra_nick_name";

    public static final String EXTRA_CONVERSATION = "extra_conversation";

    public static final String EXTRA_CONVERSATION_ID = "extra_conversationId";

    public static final String EXTRA_MESSAGE_IS_SENDER = "extra_message_is_sender";

    public static final String EXTRA_MESSAGE_IS_SHOWTIMER = "extra_message_is_showtimer";

    public static final String EXTRA_COMMENT_GIFT_COUNT = "extra_comment_gift_count";

    public static final String EXTRA_LAST_MATCH_CODE = "last_match_code";

    public static final String EXTRA_NOTIFICATION_COUNTER = "extra_notification_counter";

    public static final String EXTRA_TOKEN = "extra_token";

    public static final String EXTRA_TRANS_SEQ = "extra_trans_seq";

    public static final String EXTRA_TRANS_DESC = "extra_trans_desc";

    public static final String EXTRA_CHANNEL_ID = "extra_channel_id";

    public static final String EXTRA_CHAT_PERSONAL_INFO = "extra_chat_personal_info";

    public static final String EXTRA_IN_CALL_MSG = "extra_in_call_msg";

    public static final String EXTRA_LEANCLOUD_ID = "extra_lean_cloud_id";

    public static final String EXTRA_CHAT_TYPE = "extra_chat_type";

    public static final String EXTRA_CHAT_SETTING_TYPE = "extra_chat_setting_type";

    public static final String EXTRA_CHANNEL_INFO = "extra_channel_info";

    public static final String EXTRA_FOR_RESULT = "extra_for_result";

    public static final String EXTRA_PUBLISH_TYPE = "extra_publish_type";

    /**
     * post_entity and post_list_entity have no extra_ prefix.
     */
    public static final String EXTRA_POST_ENTITY = "post_entity";

    public static final String EXTRA_POST_LIST_ENTITY = "post_list_entity";

    public static final String EXTRA_RESOURCE_ID = "extra_resource_id";

    public static final String EXTRA_RESOURCE_WIDTH = "extra_resource_width";

    public static final String EXTRA_RESOURCE_HEIGHT = "extra_resource_height";

    public static final String EXTRA_RESOURCE_URL = "extra_resource_url";

    public static final String EXTRA_OTHER_NICKNAME = "extra_otherNickname";

    public static final String EXTRA_OTHER_AVATAR_URL = "extra_otherAvatarUrl";

    public static final String EXTRA_PUBLISH_IMG_URL = "extra_publish_img_url";

    public static final String EXTRA_OTHER_UID = "extra_otherUid";

    public static final String EXTRA_FROM_UID = "extra_fromUid";

    public static final String EXTRA_TO_UID = "extra_toUid";

    public static final String EXTRA_IS_ONLINE_USER = "extra_is_online_user";

    public static final String EXTRA_IS_OWNER = "extra_is_owner";

    public static final String EXTRA_PRICE = "extra_price";

    public static final String EXTRA_IS_CP_USER = "extra_is_cp_user";

    public static final String EXTRA_LOTTERY_ACT_ID = "extra_lottery_act_id";

    /**
     * is_edit_topic and school have no extra_ prefix.
     */
    public static final String EXTRA_IS_EDIT_TOPIC = "is_edit_topic";

    public static final String EXTRA_SCHOOL = "school";

    public static final String EXTRA_LIVE_ID = "extra_live_id";

    public static final String EXTRA_LIVE_COVER = "extra_live_cover";

    public static final String EXTRA_LIVE_TITLE = "extra_live_title";

    public static final String EXTRA_MUSIC = "extra_music";

    /**
     * EXTRA_MUSCI_ID stores the value extra_music_id.
     */
    public static final String EXTRA_MUSCI_ID = "extra_music_id";

    public static final String EXTRA_DAY = "extra_day";

    public static final String EXTRA_MISSION_ID = "extra_mission_id";

    public static final String EXTRA_MISSION_ENTITY = "extra_mission_entity";

    public static final String EXTRA_MESSAGE = "extra_message";

    public static final String EXTRA_LIVE_VOICE_ROOM_INFO = "extra_live_voice_room_info";

    public static final String EXTRA_LIVE_VOICE_ROOM_ONLY_INFO = "extra_live_voice_room_only_info";

    public static final String EXTRA_LIVE_MEMBER_INVITE_MSG = "extra_live_member_invite_msg";

    public static final String EXTRA_LIVE_ENCRYPT = "extra_live_encrypt";

    public static final String EXTRA_GAONENG_POPUP = "extra_gaoneng_popup";

    public static final String EXTRA_TALKER = "extra_talker";

    public static final String EXTRA_CALLID = "extra_callId";

    /**
     * extra_token_expire is a separate key from extra_token.
     */
    public static final String EXTRA_TOKEN_EXPIRE = "extra_token_expire";

    public static final String EXTRA_ACT_ID = "extra_act_id";

    public static final String EXTRA_MSG_ID = "extra_msg_id";

    /**
     * The value isInviteForChat is camelCase and has no extra_ prefix.
     */
    public static final String EXTRA_IS_INVITE_FOR_CHAT = "isInviteForChat";

    public static final String EXTRA_SHOW_CHAT_TIPS = "extra_show_chat_tips";

    //webview 右上角按钮，菜单类型
    public static final String EXTRA_WEB_PAGE_RIGHT_MENU_TYPE = "web_page_right_menu_type";

    /**
     * EXTRA_ROOM_ID (extra_room_id) and EXTRA_LIVE_ID (extra_live_id) are distinct keys.
     */
    public static final String EXTRA_ROOM_ID = "extra_room_id";

    public static final String EXTRA_ROOM_ENTITY = "extra_room_entity";

    public static final String EXTRA_ROOM_ACT_ENTITY = "extra_room_act_entity";

    public static final String EXTRA_ROOM_ACT_TMPL = "extra_room_act_tmpl";
    //来源
    public static final String EXTRA_KEY_SOURCE = "source";

    //来源相关id
    public static final String EXTRA_KEY_SOURCE_RELATED_UID = "source_related_uid";

    /**
     * 更换头像
     */
    public static final int CHANGE_PHOTO = 7993;

    /**
     * 上传视频
     */
    public static final int STORY_UPLOAD = 7994;

    /**
     * 剪切图片
     */
    public static final int CROP_IMAGE = 7995;

    /**
     * 选项管理
     */
    public static final int OPTION_MANAGER = 7996;

    /**
     * 语音录取
     */
    public static final int SOUND_RECORDER = 7997;

    /**
     * 调用相册
     */
    public static final int PHOTO_PICKUP = 7998;

    /**
     * Codes rise by one from CHANGE_PHOTO 7993 through PHOTO_PICKUP 7998 and this 7999, up to
     * PHOTO_CAPTURE 8000.
     */
    public static final int TEXT_CAPTURE = 7999;

    /**
     * 调用相机创建，图片版
     */
    public static final int PHOTO_CAPTURE = 8000;

    /**
     * 调用相机创建，录视频版
     */
    public static final int VIDEO_CAPTURE = 8001;

    public static final int NEW_STORY = 8002;

    /**
     * 预览发布后的故事
     */
    public static final int VIEW_STORY = 8003;

    /**
     * 编辑故事信息
     */
    public static final int EDIT_STORY = 8004;

    public static final int PLAY_STORY = 8005;

    public static final int LOGIN = 8006;

    /**
     * 新场景
     */
    public static final int NEW_SCENE = 8005;

    /**
     * After LOGIN 8006, no code is assigned 8007 or 8008 in this class. 8009 goes to VIDEO_PICKUP
     * further down.
     */
    public static final int NEW_PICTURE_EVENT = 8010;

    public static final int VIDEO_CAPTURE_NEW_YEAR = 8011;

    /**
     * 进入编辑房间页面
     */
    public static final int EDIT_LIVE_INFO = 8012;

    /**
     * 编辑学校信息
     */
    public static final int EDIT_SCHOOL = 8013;

    /**
     * 开启直播间页面
     */
    public static final int START_LIVE = 8014;

    /**
     * 进入直播间页面
     */
    public static final int ENTER_LIVE = 8015;

    public static final int ACT_QUESTION = 8016;

    public static final int LIVE_COMMENT_PHOTO_CAPTURE = 8017;

    public static final int LIVE_COMMENT_PHOTO_PICKUP = 8018;

    // 音频选择
    public static final int AUDIO_PICKUP = 8019;
    /**
     * 音乐选择
     */
    public static final int SELECT_MUSIC = 8020;

    /**
     * The value 8009 sits between LOGIN 8006 and NEW_PICTURE_EVENT 8010, even though it is
     * declared after SELECT_MUSIC 8020.
     */
    public static final int VIDEO_PICKUP = 8009;


    // 制作无缝 图片
    public static final int SCENE_TYPE_PHOTO = 7001;

    // 制作无缝 文本
    public static final int SCENE_TYPE_TEXT = 7002;

    // 制作无缝 视频
    public static final int SCENE_TYPE_VIDEO = 7003;

    /**
     * The capture scene types continue at 7005 and 7006 after the 7001 to 7003 block. No 7004 is
     * defined here.
     */
    public static final int SCENE_TYPE_CAPTURE_PHOTO = 7005;

    public static final int SCENE_TYPE_CAPTURE_VIDEO = 7006;

    /**
     * 8021 is the next code after SELECT_MUSIC 8020.
     */
    public static final int COUPLE_TASK_SELECT_DAY = 8021;

    /**
     * The value extra_video_startup leaves out the ORIGINAL part of the name.
     */
    public static final String EXTRA_VIDEO_STARTUP_ORIGINAL = "extra_video_startup";

    /**
     * RECORD_VOICE and, below, RECORD_TIME are upper-case values, unlike the other keys. Matching
     * is case-sensitive.
     */
    public static final String RECORD_VOICE_AUTH = "RECORD_VOICE";
    public static final String EXTRA_VIDEO_CAPTURE = "extra_video_capture";
    public static final String EXTRA_VIDEO_CAPTURE_PATH = "extra_video_capture_path";

    /**
     * The value extra_story_thumb_path has no video in it.
     */
    public static final String EXTRA_STORY_VIDEO_THUMB_PATH = "extra_story_thumb_path";
    public static final String EXTRA_MEDIA_IMPORT_IMAGE = "extra_media_import_image";
    public static final String EXTRA_MEDIA_IMPORT_VIDEO_ONLINE = "extra_media_import_video_online";
    public static final String EXTRA_MEDIA_IMPORT_VIDEO = "extra_media_import_video";
    public static final String EXTRA_MEDIA_VIDEO_MULTI = "extra_media_video_multi";

    public static final String RECORD_TIME_INTENT = "RECORD_TIME";
    /**
     * is_followed_user, is_new_register and clone_story have no extra_ prefix.
     */
    public static final String EXTRA_KEY_IS_FOLLOWED_USER = "is_followed_user";
    public static final String EXTRA_KEY_IS_NEW_REGISTER = "is_new_register";
    public static final String CLONE_STORY = "clone_story";

    // 关联任务的标题
    public static final String EXTRA_KEY_MISSION_TITLE = "mission_title";
    public static final String EXTRA_KEY_OWNER_UID = "owner_uid";
    /**
     * 1001 sits outside the 7001 to 8021 ranges used by the other integer codes.
     */
    public static final int REQ_CODE_ADD_COMMENT = 1001;
    public static final String EXTRA_IMAGE_LIST = "extra_image_list";

    /**
     * EXTRA_TOTLA_IMAGES and EXTRA_POSITION use the short values total and position, with no
     * prefix.
     */
    public static final String EXTRA_TOTLA_IMAGES = "total";
    public static final String EXTRA_POSITION = "position";
}
