/*
 * Holds the string names under which values are stored in preferences, kept as constants so code
 * that writes a value and code that reads it spell the key the same way.
 */
package com.landevex.app.preference;

public final class PreferenceKeys {
    public static final String PERFERENCE = "perference.db";

    /**
     * Each value must differ from every other key here, because PrefUtil keeps them all in one
     * default preferences file, and a repeated value would make two names read and overwrite the
     * same entry.
     */
    public static final String SYS_MSG_COUNT = "sys_msg_count";

    public static final String MISSION_TAB_NEW_TIP_SHOWED = "mission_tab_new_tip";

    public static final String RANDOM_MESSAGE_CHAT_TIPS = "random_message_chat_tips";
    /**
     * The stored type is chosen by the caller, and reading a key with a different typed getter
     * than the one used to write it throws ClassCastException.
     */
    public static final String RANDOM_MESSAGE_CHECK_TIME = "random_message_check_time";

    public static final String LIVE_CURRENT_HOST_LIVE_ID = "live_current_host_live_id";
    public static final String ACCOUNT_REFRESH_ACTIVE_CHECK_TIME = "account_refresh_active_check_time";

    public static final String LIVE_LAST_MUSIC_VOLUME = "live_last_music_volume";
    public static final String LIVE_LAST_PWD = "live_last_pwd";

    public static final String LIVE_DAY = "live_day";
    public static final String NEWER_FREE_CALL_CHANCE = "newer_free_call_chance";
    public static final String NEWER_TIPS_TIMES = "newer_tips_times";
    public static final String NEWER_TIPS_ROOM_TASK = "newer_tips_room_task";
    public static final String NEWER_TIPS_ROOM_PAGE = "newer_tips_room_page";
    public static final String NEWER_TIPS_FOLLOW = "newer_tips_follow";
    public static final String NEWER_TIPS_GIFT = "newer_tips_gift";
    public static final String NEWER_TIPS_CHAT_LIGHT = "newer_tips_chat_light";
    public static final String NEWER_TIPS_MATCH = "newer_tips_match";
    public static final String NEWER_TIPS_ENABLE = "newer_tips_enable";
    public static final String LOCAL_RESOURCE_VERSION = "local_resource_version";
    public static final String NEWER_TIPS_GIFT_LIST = "newer_tips_gift_list";
    public static final String LAST_LIVE_DATE = "last_live_date";

    /**
     * Key for the boolean behind PrefUtil's permissions-flag getter and setter, which reads as
     * false until set.
     */
    public static final String FLAG_HAS_SET_PERMISSIONS = "has_set_permissions";
}
