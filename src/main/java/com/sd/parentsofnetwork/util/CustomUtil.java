package com.sd.parentsofnetwork.util;

import java.util.Calendar;

/**
 * 星期的中文名称
 */
public class CustomUtil {

    private static final String[] DAYS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * The Chinese week-day name of a date, month counted from 1: (2024, 1, 1) gives "星期一".
     * Out-of-range days roll over as in Calendar.
     */
    public static String getChineseWeek(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return getWeek(c.get(Calendar.DAY_OF_WEEK) - 1, 0);
    }

    /**
     * The name of a week day counted from Sunday = 0 to Saturday = 6 (other values wrap round):
     * style 0 gives the long form "星期日" .. "星期六", any other style the short form "周日" ..
     * "周六".
     */
    public static String getWeek(int dayOfWeek, int style) {
        String day = DAYS[((dayOfWeek % 7) + 7) % 7];
        return (style == 0 ? "星期" : "周") + day;
    }
}
