/*
 * Time helpers over epoch milliseconds: day counts to or since a moment, a short relative label
 * for timestamps, hh:mm:ss clock strings, a same-day test and second-based duration labels. Every
 * "now" comes from System.currentTimeMillis. The two shared SimpleDateFormat instances format in
 * the device's default time zone.
 */
package com.landevex.app.util;

import android.text.format.DateUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TimeUtils {

    public static final long SECOND_IN_MILLIS = DateUtils.SECOND_IN_MILLIS;
    public static final long MINUTE_IN_MILLIS = DateUtils.MINUTE_IN_MILLIS;
    public static final long HOUR_IN_MILLIS = DateUtils.HOUR_IN_MILLIS;
    public static final long DAY_IN_MILLIS = DateUtils.DAY_IN_MILLIS;
    public static final long TWO_DAY_IN_MILLIS = DAY_IN_MILLIS * 2;
    public static final long WEEK_IN_MILLIS = DateUtils.WEEK_IN_MILLIS;
    /**
     * Month and year are fixed spans of 30 and 365 days, not calendar months or years.
     */
    public static final long MONTH_IN_MILLIS = DAY_IN_MILLIS * 30;
    public static final long YEAR_IN_MILLIS = DAY_IN_MILLIS * 365;

    public static final SimpleDateFormat SDF_DATE = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat SDF_DATE_SHORT = new SimpleDateFormat("MM-dd");

    private static final String DATE_STR_JUST = "刚刚";
    private static final String DATE_STR_CONTAINS = "后";

    /**
     * Rounds the remaining time up to whole days and returns 0 once the end has passed; 1.5 days
     * left gives 2.
     */
    public static int calLeftDays(long endTimeMills) {
        long current = System.currentTimeMillis();
        if (endTimeMills <= current) {
            return 0;
        }
        int leftDays = 0;
        long leftTime = endTimeMills - current;
        leftDays = (int) (leftTime / DAY_IN_MILLIS);
        if (leftTime % DAY_IN_MILLIS != 0) {
            leftDays += 1;
        }
        return leftDays;
    }

    /**
     * Counts elapsed days rounded up and returns 1 for a start that is now or in the future; a
     * start 36 hours ago gives 2.
     */
    public static int calStartDays(long startTimeMills) {
        long current = System.currentTimeMillis();
        if (startTimeMills >= current) {
            return 1;
        }
        int startDays = 0;
        long leftTime = current - startTimeMills;
        startDays = (int) (leftTime / DAY_IN_MILLIS);
        if (leftTime % DAY_IN_MILLIS != 0) {
            startDays += 1;
        }
        return startDays;
    }

    /**
     * 获取距离现在的时间
     */
    public static CharSequence getRelativiTime(Long ts) {
        long time = ts.longValue();

        long current = System.currentTimeMillis();
        long diff = current - time;

        CharSequence rlti = "";

        // Uses the absolute difference, so times ahead of the clock by the same amount get the
        // same kind of label, and anything within one minute either way reads 刚刚.
        if ((Math.abs(diff) > MINUTE_IN_MILLIS)) {
            // More than 365 days away gives yyyy-MM-dd, more than one day gives MM-dd, and
            // anything closer gives the platform's abbreviated relative span.
            if (Math.abs(diff) > YEAR_IN_MILLIS) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                rlti = SDF_DATE.format(calendar.getTime());
            } else if (Math.abs(diff) > DAY_IN_MILLIS) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                rlti = SDF_DATE_SHORT.format(calendar.getTime());
            } else {
                CharSequence temp = DateUtils.getRelativeTimeSpanString(
                        time, current, 0, DateUtils.FORMAT_ABBREV_RELATIVE);
                // In a Chinese locale the platform marks future spans with 后, so a timestamp up to
                // a day ahead of the device clock also reads 刚刚.
                if (temp.toString().contains(DATE_STR_CONTAINS)) {
                    rlti = DATE_STR_JUST;
                } else {
                    rlti = temp.toString();
                }
            }

        } else {
            rlti = DATE_STR_JUST;
        }

        return rlti;
    }

    public static String getClockTimeInMills(long mills) {
        // Truncates to whole seconds, so 90500 ms gives "00:01:30".
        return getClockTime((int) (mills / 1000));
    }

    public static DecimalFormat CLOCK_TIME_DF = new DecimalFormat("00");
    private static final String CLOCK_TIME_FORMAT = "%s:%s:%s";

    /**
     * Negative input is clamped to 0, and hours are not wrapped at 24, so 90061 seconds gives
     * "25:01:01".
     */
    public static String getClockTime(int second) {
        second = Math.max(0, second);
        int s = second % 60;
        int h = second / 3600;
        int m = (second % 3600) / 60;
        return String.format(CLOCK_TIME_FORMAT, CLOCK_TIME_DF.format(h),
                CLOCK_TIME_DF.format(m), CLOCK_TIME_DF.format(s));
    }

    /**
     * Compares the year, month and day of month of both instants in the default time zone.
     */
    public static boolean isToday(long time) {
        Calendar otherCalendar = Calendar.getInstance();
        otherCalendar.setTimeInMillis(time);

        int oldYear = otherCalendar.get(Calendar.YEAR);
        int oldMonth = otherCalendar.get(Calendar.MONTH);
        int oldDay = otherCalendar.get(Calendar.DATE);

        Calendar nowCalendar = Calendar.getInstance();
        nowCalendar.setTimeInMillis(System.currentTimeMillis());
        int nowYear = nowCalendar.get(Calendar.YEAR);
        int nowMonth = nowCalendar.get(Calendar.MONTH);
        int nowDay = nowCalendar.get(Calendar.DATE);

        return (oldYear == nowYear && oldMonth == nowMonth && oldDay == nowDay);
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static long formatDurationToSecond(long duration) {
        // Rounds up to whole seconds, so 1001 ms gives 2 and 0 gives 0.
        long seconds = (int) Math.ceil((duration / (double) 1000));
        return seconds;
    }

    public static String formatSecond(long duration) {
        // Appends a double quote as the seconds mark, so 15 gives 15".
        return new StringBuffer().append(duration).append('"').toString();
    }

    public static String formatDuration(long duration) {
        return formatSecond(formatDurationToSecond(duration));
    }

}
