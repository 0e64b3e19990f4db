/*
 * Static helpers that turn raw user profile values into display text, drawable ids and avatar
 * URLs. Gender codes 0 and 1 select female and male strings or drawables, identity values are
 * tested as bit flags, and levels are bucketed into icons. Avatar URLs get a resize suffix unless
 * they lack the marker host. The two new-post checks load the locally stored UserInfo for the
 * other user through the repository and compare its remembered post id with the incoming one.
 */
package com.landevex.app.util;

import android.content.Context;

import com.landevex.app.R;
import com.landevex.app.common.util.StringUtils;
import com.landevex.app.data.db.po.UserInfo;
import com.landevex.app.data.repository.RepositoryFactory;

public class UserUtils {
    private static final int IDENTITY_OFFICIAL = 1;
    private static final int RELATIVE_IDENTITY_SINGLE_VIP = 1;

    public static String getAvatarUrl80(String url) {
        return getAvatarUrl(url, "?x-oss-process=image/resize,m_mfit,h_80,w_80");
    }

    public static String getAvatarUrl150(String url) {
        return getAvatarUrl(url, "?x-oss-process=image/resize,m_mfit,h_150,w_150");
    }

    /**
     * Appends suffix only to URLs that contain the marker host tested by isThirdIconUrl; any other
     * URL is returned unchanged, and null passes through as null.
     */
    public static String getAvatarUrl(String url, String suffix) {
        if (url == null) {
            return null;
        }
        if (isThirdIconUrl(url)) {
            return url;
        } else {
            return url.concat(suffix);
        }
    }

    public static boolean isThirdIconUrl(String url) {
        // A plain substring test anywhere in the URL, not a host parse; a null url would throw
        // here, which is why getAvatarUrl checks for null first.
        return (url.indexOf("doufan.tv") == -1);
    }

    /**
     * Gender 0 maps to the female string and 1 to male; any other code yields an empty string
     * rather than null, and getTAText follows the same rule.
     */
    public static String getSexText(Context context, int gender) {
        switch (gender) {
            case 0:
                return context.getString(R.string.sex_girl);
            case 1:
                return context.getString(R.string.sex_boy);
            default:
                return "";
        }
    }

    public static String getTAText(Context context, int gender) {
        switch (gender) {
            case 0:
                return context.getString(R.string.sex_she);
            case 1:
                return context.getString(R.string.sex_he);
            default:
                return "";
        }
    }

    /**
     * Counts whole 365-day periods since birthday, so leap days are ignored, and a birthday in the
     * future yields 0. Example: an elapsed 63072000000 ms is exactly two periods, giving 2.
     */
    public static int getAge(long birthday) {
        long current = TimeUtils.now();
        long age = current - birthday;
        if (age < 0) return 0;
        // 365 * 24 * 3600 * 1000
        long y = 31536000000L;
        int c = (int)(age / y);
        return c;
    }

    public static String getLockedWechat(String wechat) {
        // Null or empty input gives null, not an empty string.
        if (StringUtils.isEmpty(wechat)) {
            return null;
        }

        // Keeps the first two characters and puts one middle dot in place of each later one, so
        // the length is preserved: "abcdef" becomes "ab" plus four dots. Input of one or two
        // characters becomes two dots, hiding it fully.
        StringBuilder sb = new StringBuilder();
        if (wechat.length() <= 2) {
            sb.append("\u00b7\u00b7");
        } else {
            sb.append(wechat.subSequence(0, 2));
            for (int i = 0; i < wechat.length() - 2; i++) {
                sb.append("\u00b7");
            }
        }

        return sb.toString();
    }

    // 官方专题用户
    public static boolean isOfficial(Long identity) {
        return checkIdentity(identity, IDENTITY_OFFICIAL);
    }

    // 标准会员
    public static boolean isSingleVip(Long identity) {
        return checkIdentity(identity, RELATIVE_IDENTITY_SINGLE_VIP);
    }

    /**
     * True only when every bit of mask is set in identity; with mask 1, identity 5 (binary 101)
     * passes and 4 (binary 100) fails. A null identity counts as not having the flag.
     */
    private static boolean checkIdentity(Long identity, int mask) {
        if (identity == null) {
            return false;
        }
        return (identity & mask) == mask;
    }

    // 是否有比本地记录更新的动态需要显示红点
    public static boolean hasNewPostForRedPoint(long sid, long rid, long postId) {
        // No marker for the user's own posts (sid equals rid), and post id 0 means there is no
        // post to compare.
        if (sid == rid || postId == 0) {
            return false;
        }

        // A user with no local record counts as having unseen posts; otherwise the post is new
        // only when its id exceeds the stored one, so equal ids give false.
        UserInfo user = RepositoryFactory.createUserInfoRepository().get(rid);
        return (user == null || user.getPostIdForRedPoint().longValue() < postId);
    }

    /**
     * Same rule as hasNewPostForRedPoint but compared against the separately stored tip post id,
     * so the two markers track different stored ids.
     */
    public static boolean hasNewPostForTip(long sid, long rid, long postId) {
        if (sid == rid || postId == 0) {
            return false;
        }

        UserInfo user = RepositoryFactory.createUserInfoRepository().get(rid);
        return (user == null || user.getPostIdForTip().longValue() < postId);
    }

    // 按等级区间（每五级一档）返回等级图标
    public static int getLevelBg(Context context, long level) {
        // Upper bounds are inclusive: level 7 falls in the 5 to 9 band, 0 and negatives use the
        // level 0 icon, and every level above 44 shares the last icon.
        int bgResId = 0;
        if (level <= 0) {
            bgResId = R.drawable.ico_level0;
        } else if (level <= 4) {
            bgResId = R.drawable.ico_level1_4;
        } else if (level <= 9) {
            bgResId = R.drawable.ico_level5_9;
        } else if (level <= 14) {
            bgResId = R.drawable.ico_level10_14;
        } else if (level <= 19) {
            bgResId = R.drawable.ico_level15_19;
        } else if (level <= 24) {
            bgResId = R.drawable.ico_level20_24;
        } else if (level <= 29) {
            bgResId = R.drawable.ico_level25_29;
        } else if (level <= 34) {
            bgResId = R.drawable.ico_level30_34;
        } else if (level <= 39) {
            bgResId = R.drawable.ico_level35_39;
        } else if (level <= 44) {
            bgResId = R.drawable.ico_level40_44;
        } else {
            bgResId = R.drawable.ico_level45_49;
        }
        return bgResId;
    }

    /**
     * Gender codes other than 0 and 1 leave bgId at 0, which is not a valid resource id, so
     * callers need to check before using it; getSexFlagIcon behaves the same way.
     */
    public static int getSexAgeBg(Context context, int gender) {
        int bgId = 0;
        switch (gender) {
            case 0:
                bgId = R.drawable.sexage_female;
                break;
            case 1:
                bgId = R.drawable.sexage_male;
                break;
        }
        return bgId;
    }

    public static int getSexFlagIcon(Context context, int gender) {
        int bgId = 0;
        switch (gender) {
            case 0:
                bgId = R.drawable.flag_girl;
                break;
            case 1:
                bgId = R.drawable.flag_boy;
                break;
        }
        return bgId;

    }

    /**
     * The level is narrowed to int before matching; any value outside 1 to 7 falls back to the
     * level 1 icon, whereas getIntimacyLevelName returns an empty name for those values.
     */
    public static int getIntimacyLevelIcon(long level) {
        switch ((int) level) {
            case 1:
                return R.drawable.intimacy_level1; //小竹筏
            case 2:
                return R.drawable.intimacy_level2; //小船
            case 3:
                return R.drawable.intimacy_level3; //快艇
            case 4:
                return R.drawable.intimacy_level4; //游艇
            case 5:
                return R.drawable.intimacy_level5; //巨轮
            case 6:
                return R.drawable.intimacy_level6; //航空母舰
            case 7:
                return R.drawable.intimacy_level7; //诺亚方舟
            default:
                return R.drawable.intimacy_level1;
        }
    }

    public static String getIntimacyLevelName(long level) {
        switch ((int) level) {
            case 1:
                return "小竹筏"; //小竹筏
            case 2:
                return "小船"; //小船
            case 3:
                return "快艇"; //快艇
            case 4:
                return "游艇"; //游艇
            case 5:
                return "巨轮"; //巨轮
            case 6:
                return "航空母舰"; //航空母舰
            case 7:
                return "诺亚方舟"; //诺亚方舟
            default:
                return "";
        }
    }

    /**
     * top is a zero-based rank: 0 and 1 get the first two icons, and 2, like every other value
     * including negatives, gets the third.
     */
    public static int getIntimacyTopIcon(long top) {
        if (top == 0) {
            return R.drawable.intimacy_top1;
        } else if (top == 1) {
            return R.drawable.intimacy_top2;

        } else if (top == 2) {
            return R.drawable.intimacy_top3;
        }
        return R.drawable.intimacy_top3;
    }
}
