package com.landevex.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The time texts that lists, chat and live screens show, and the day counts they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TimeFormatTest {

    private static final long MINUTE = 60 * 1000L, HOUR = 60 * MINUTE, DAY = 24 * HOUR;

    /** Post and note times: 刚刚 within a minute either way, a span within a day, then MM-dd, then the full date. */
    @Test
    public void relativeTimeOfPosts() {
        long now = System.currentTimeMillis();
        assertEquals("刚刚", TimeUtils.getRelativiTime(now - 10 * 1000L).toString());
        // a time a few minutes ahead ("5分钟后") also reads 刚刚
        assertEquals("刚刚", TimeUtils.getRelativiTime(now + 5 * MINUTE).toString());
        assertEquals("3小时前", TimeUtils.getRelativiTime(now - 3 * HOUR).toString());
        assertEquals(new SimpleDateFormat("MM-dd").format(new Date(now - 3 * DAY)),
                TimeUtils.getRelativiTime(now - 3 * DAY).toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now - 400 * DAY)),
                TimeUtils.getRelativiTime(now - 400 * DAY).toString());
    }

    /** Call lengths, countdowns and voice lengths. */
    @Test
    public void clockAndVoiceLengths() {
        assertEquals("01:02:05", TimeUtils.getClockTime(3725));
        assertEquals("00:00:00", TimeUtils.getClockTime(-5));
        assertEquals("00:00:01", TimeUtils.getClockTimeInMills(1999));
        assertEquals("2\"", TimeUtils.formatDuration(1001));
    }

    /** Days left on a store item, days since a couple room began, today's check, and the birthday picker. */
    @Test
    public void dayCountsAndDates() {
        long now = System.currentTimeMillis();
        assertEquals(2, TimeUtils.calLeftDays(now + DAY + 2 * HOUR));
        assertEquals(0, TimeUtils.calLeftDays(now - HOUR));
        assertEquals(1, TimeUtils.calStartDays(now - MINUTE));
        assertEquals(1, TimeUtils.calStartDays(now + HOUR));

        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        assertTrue(TimeUtils.isToday(midnight.getTimeInMillis()));
        assertFalse(TimeUtils.isToday(midnight.getTimeInMillis() - 1));

        // DatePicker months count from 0
        assertEquals("1990-01-15", DateUtil.formatDate(DateUtil.getDateTimeInMillis(1990, 0, 15)));
        assertEquals("", DateUtil.formatDate(null));
    }
}
