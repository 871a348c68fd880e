/*
 * Converts between Date values, pattern-formatted strings and second-based timestamps, and derives
 * weekday labels, this week's Monday and Sunday, and the date a month ahead. Methods that parse or
 * format store a new SimpleDateFormat in the shared static dateFormat first, so that field holds
 * only the last pattern used. Parse failures give null instead of throwing, while helpers that
 * split formatted text expect a non-null date. Weekday names come from CustomUtil.
 */
package com.sd.parentsofnetwork.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateFormatTool {

    private static SimpleDateFormat dateFormat = null;

    /**
     * 将一个 String 类型的日期时间转成 Date 型
     *
     * @param date     String 日期时间
     * @param sFormate 转换的格式
     * @return java.util.Date
     */
    public static Date getStringToDate(String date, String sFormate) {
        Date values = null;
        try {
            dateFormat = new SimpleDateFormat(sFormate);
            values = dateFormat.parse(date);

        } catch (ParseException e) {
        }
        return values;
    }


    public static String getDateToString(Date date, String sFormate) {
        dateFormat = new SimpleDateFormat(sFormate);
        // A null date yields an empty string rather than null.
        return date == null ? "" : dateFormat.format(date);
    }

    /**
     * 将秒数转为指定格式的 String 日期，出错返回 null
     */
    public static String getDateByMillis(String stime, String sFormate) {
        String values = null;
        try {
            // Appending three zeros turns seconds into milliseconds, so 1500000000 becomes
            // 1500000000000; a null stime becomes the text null000, which fails to parse and
            // yields null like any other error.
            Long time = Long.parseLong(stime + "000");
            dateFormat = new SimpleDateFormat(sFormate);

            values = dateFormat.format(new Date(time.longValue()));
        } catch (Exception e) {
        }

        return values;
    }

    /**
     * 按指定格式将数值的字符串形式解析为 Date，出错返回 null
     */
    public static Date getDateByMillis(long time, String sFormate) {
        Date values = null;
        try {

            dateFormat = new SimpleDateFormat(sFormate);

            // The number's decimal digits are parsed as text in sFormate, so the result depends on
            // the pattern reading those digits; any failure returns null.
            values = dateFormat.parse(String.valueOf(time));
        } catch (Exception e) {
        }

        return values;
    }

    public static Date optDate(Date date, int field, int value) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // Calendar.add carries into larger fields, so adding -1 to Calendar.DATE on the first of a
        // month gives the last day of the previous month.
        c.add(field, value);
        return c.getTime();
    }

    //0 是星期天
    public static int getDayOfWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so the result runs 0 to 6.
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static String getCurrentDate() {
        Date d = new Date();
        String date = getDateToString(d, "yyyy-MM-dd");
        String[] strs = date.split("-");
        date = strs[0] + "年" + strs[1] + "月" + strs[2] + "日";
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int day = c.get(Calendar.DATE);
        // Calendar months are 0-based, hence the +1 before the call to CustomUtil.getChineseWeek.
        int month = c.get(Calendar.MONTH) + 1;
        int year = c.get(Calendar.YEAR);
        String week = CustomUtil.getChineseWeek(year, month, day);
        return date + " " + week;
    }

    /**
     * 只获取日期  yyyy-MM-dd
     */
    public static String getDate(String sDate) {
        String s = "";
        // Text with no space is returned whole; a null sDate throws.
        String[] strs = sDate.split(" ");
        s = strs[0];
        return s;
    }

    /**
     * 只获取时间  HH:mm:ss
     */
    public static String getDateTime(Date date) {
        String s = "";
        String date1 = getDateToString(date, "yyyy-MM-dd HH:mm:ss");
        String[] strs = date1.split(" ");
        // A null date formats to an empty string with no second part, so date must not be null
        // here.
        s = strs[1];
        return s;
    }

    //yyyy-mm-dd
    public static String getWeek(String date) {
        Date d = getStringToDate(date, "yyyy-MM-dd");
        String week = CustomUtil.getWeek(getDayOfWeek(d), 0);
        return week;
    }

    /**
     * 获取本周一（当前时刻）的日期时间
     */
    public static String getNowWeekBegin() {
        Date dt = new Date();
        //本周一
        int this_day = dt.getDay();
        // Date.getDay runs 0 (Sunday) to 6, so on Wednesday (3) the step is -2 days, and Sunday
        // goes back 6 days; the time of day is kept.
        int step_s2 = -this_day + 1;
        if (this_day == 0) {
            // 星期天
            step_s2 = -6;
        }
        int step_m2 = 7 - this_day;
        long thisTime = System.currentTimeMillis();
        Date monday = new Date(thisTime + step_s2 * 24 * 3600 * 1000L);
        Date sunday = new Date(thisTime + step_m2 * 24 * 3600 * 1000L);

        return getDateToString(monday, "yyyy-MM-dd HH:mm:ss:SSSS");
    }

    public static String getNowWeekEnd() {
        Date dt = new Date();
        //本周一
        int this_day = dt.getDay();
        int step_s2 = -this_day + 1;
        if (this_day == 0) {
            // 星期天
            step_s2 = -6;
        }
        // Seven minus the weekday reaches the coming Sunday, so Wednesday (3) steps 4 days
        // forward, keeping the time of day.
        int step_m2 = 7 - this_day;
        long thisTime = System.currentTimeMillis();
        Date monday = new Date(thisTime + step_s2 * 24 * 3600 * 1000L);
        Date sunday = new Date(thisTime + step_m2 * 24 * 3600 * 1000L);

        return getDateToString(sunday, "yyyy-MM-dd HH:mm:ss:SSSS");
    }

    public static String getNextMonth(String sFormate) {
        dateFormat = new SimpleDateFormat(sFormate);
        Calendar lastDate = Calendar.getInstance();
        // Calendar clamps the day, so the 31st becomes the last day of a shorter following month.
        lastDate.add(Calendar.MONTH, 1);//加一个月
        return dateFormat.format(lastDate.getTime());
    }
}
