/*
 * Maps VIP level strings to resource ids, returning 0 when no resource applies.
 */
package com.landevex.app.util;

import com.landevex.app.R;

public class VipUtils {

    private static boolean equals(final String a, final String b) {
        return a != null ? a.equalsIgnoreCase(b) : false;
    }

    public static int getGiftPackSuperVipDesc(final String level) {
        if (level != null) {
            // Case-sensitive exact match on three level names; any other name gives 0.
            if ("levelone".equals(level)) {
                return R.string.giftpack_svip_desc_1;
            } else if ("leveltwo".equals(level)) {
                return R.string.giftpack_svip_desc_2;
            } else if ("levelthree".equals(level)) {
                return R.string.giftpack_svip_desc_3;
            }
        }
        return 0;
    }

    public static int getSuperVipIcon(final String level) {
        // Any non-null level, whatever its value, gets the same icon.
        if (level != null) {
            return R.drawable.ico_single_vip;
        }
        return 0;
    }
}
