package com.sd.parentsofnetwork.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;

/** The time rules the live-course screen rests on: a lesson opens only between its start and end. */
public class DateUtilTest {

    private static String slashTime(long offsetMillis) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    @Test
    public void comparesSlashTimesWithNowAndRefusesOtherFormats() {
        assertTrue(DateUtil.comparetTimeToToday(slashTime(-3600_000L)));
        assertFalse(DateUtil.comparetTimeToToday(slashTime(3600_000L)));
        assertFalse(DateUtil.comparetTimeToToday("2020-01-01 08:00:00"));
    }

    @Test
    public void comparesTwoDashTimesStrictly() {
        assertTrue(DateUtil.comparetimeymdhms("2024-05-01 08:00:00", "2024-05-01 08:00:01"));
        assertFalse(DateUtil.comparetimeymdhms("2024-05-01 08:00:00", "2024-05-01 08:00:00"));
        assertFalse(DateUtil.comparetimeymdhms("2024/05/01 08:00:00", "2024-05-01 08:00:01"));
    }

    @Test
    public void readsSlashDatesForTheLessonTimes() {
        Date date = DateUtil.getStringToDate("2024/05/01 19:30:00", "yyyy/MM/dd HH:mm:ss");
        assertEquals("2024-05-01 19:30", DateUtil.getDateToString(date, "yyyy-MM-dd HH:mm"));
    }
}
