/*
 * Lenient parsing and display formatting: a mobile-number check, string-to-number parsing that
 * falls back to zero, and display strings for distances, prices held in cents and counts.
 */
package com.landevex.app.util;

import com.landevex.app.common.util.StringUtils;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 杂七杂八的一大堆
 */
public class MiscUtil {

    /**
     * Eleven digits starting with 1, matched against the whole string.
     */
    private static final Pattern PATTERN_MOBILE = Pattern.compile("^[1][0-9]{10}$");
    private static final String DISTANCE_UNIT_KM = "km";
    private static final String DISTANCE_UNIT_M = "m";

    private static final DecimalFormat DISTANCE_DF = new DecimalFormat("######0.00");
    private static final DecimalFormat PRICE_DF = new DecimalFormat("######0.0");
    private static final DecimalFormat MP_DF = new DecimalFormat("######0");

    public static boolean isMobile(String phone) {
        return PATTERN_MOBILE.matcher(phone).matches();
    }

    /**
     * Returns 0 both for empty input and for text that fails to parse, so a caller cannot tell "0"
     * from bad input; parseLong and parseDouble behave the same way.
     */
    public static Integer parseInt(String strInt) {
        if (StringUtils.isEmpty(strInt)) {
            return 0;
        }
        Integer i = 0;
        try {
            i = Integer.parseInt(strInt);
        } catch (Exception e) {
        }
        return i;
    }

    public static Long parseLong(String strLong) {
        if (StringUtils.isEmpty(strLong)) {
            return 0L;
        }
        Long l = 0L;
        try {
            l = Long.parseLong(strLong);
        } catch (Exception e) {
        }
        return l;
    }

    public static Double parseDouble(String strDouble) {
        if (StringUtils.isEmpty(strDouble)) {
            return 0d;
        }
        Double d = 0d;
        try {
            d = Double.parseDouble(strDouble);
        } catch (Exception e) {
        }
        return d;
    }

    /**
     * Values under 1000 are shown with "m"; larger ones are divided by 1000 and shown with two
     * decimals, so 1534 gives "1.53km".
     */
    public static String showDistance(int log) {
        if (log < 1000) {
            return log + DISTANCE_UNIT_M;
        } else {
            return DISTANCE_DF.format(log / 1000d) + DISTANCE_UNIT_KM;
        }
    }

    /**
     * Whole amounts go through String.valueOf on the double, so 1200 cents gives "12.0"; others
     * get one decimal under DecimalFormat's default half-even rounding, so 1250 gives "12.5" and
     * 1234 gives "12.3".
     */
    public static String showPrice(long priceInCent) {
        double d = priceInCent / 100d;
        if (priceInCent % 100 == 0) {
            return String.valueOf(d);
        } else {
            return PRICE_DF.format(d);
        }
    }

    public static String showMpCount(double mpCount) {
        // Rounds to a whole number with no grouping separators.
        return MP_DF.format(mpCount);
    }
}
