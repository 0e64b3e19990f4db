package com.landevex.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DateUtil {

    /**
     * Shared formats: use them from one thread at a time.
     */
    public static final SimpleDateFormat DATE_DF = new SimpleDateFormat("yyyy-MM-dd");
    public static final SimpleDateFormat DATE_TIME_DF = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    public static final SimpleDateFormat DATE_TIME_MONTH_DF = new SimpleDateFormat("MM-dd HH:mm");
    public static final SimpleDateFormat DATE_TIME_YESTERDAY_DF = new SimpleDateFormat("昨天 HH:mm");
    public static final SimpleDateFormat TIME_DF = new SimpleDateFormat("HH:mm");

    /**
     * A time in milliseconds as yyyy-MM-dd; an empty string for null.
     */
    public static String formatDate(Long timeInMillis) {
        if (timeInMillis == null) {
            return "";
        }
        return DATE_DF.format(timeInMillis);
    }

    /**
     * Midnight of the given day; monthOfYear counts from 0, as DatePicker reports it.
     */
    public static Long getDateTimeInMillis(int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, monthOfYear, dayOfMonth);
        return calendar.getTimeInMillis();
    }
}
