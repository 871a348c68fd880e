/*
 * Parses and formats date-time strings and compares them. The conversions store a new
 * SimpleDateFormat in the shared static dateFormat, while the comparisons use local formatters
 * with fixed patterns. Parse failures produce null, an empty string or false rather than
 * exceptions, so text in another layout counts as not earlier.
 */
package com.sd.parentsofnetwork.util;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

    private static SimpleDateFormat dateFormat = null;

    /**
     * 将字符串转为日期时间
     *
     * @param date                String 日期时间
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

    /**
     * 日期时间转字符串
     */
    public static String getDateToString(Date date, String sFormate) {
        dateFormat = new SimpleDateFormat(sFormate);
        // Unlike the string overload below, a null date yields null rather than an empty string.
        return date == null ? null : dateFormat.format(date);
    }

    /**
     * 将String类型日期时间转为指定格式的日期时间,默认日期格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateToString(String stime, String sFormate) {
        // Input is always read as yyyy-MM-dd HH:mm:ss, and dateFormat switches to sFormate only
        // after a successful parse, so with sFormate HH:mm just hour and minute are kept.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        String values = "";
        // Null or empty input, like a parse failure, returns the empty string.
        if(!TextUtils.isEmpty(stime)) {
            try {
                Date date = dateFormat.parse(stime);
                dateFormat = new SimpleDateFormat(sFormate);

                values = dateFormat.format(date);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return values;
    }

    /**
     * 比较time1的时间，是否小于time2
     */
    public static Boolean comparetimeymdhms(String time1, String time2) {

        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(df.parse(time1));
            c2.setTime(df.parse(time2));
            int result = c1.compareTo(c2);
            // compareTo is negative only when c1 is strictly earlier, so equal times give false,
            // as does an unparsable string.
            if (result < 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 比较time1的时间，是否小于当前日期时间
     */
    public static Boolean comparetTimeToToday(String time1) {

        // This comparison expects slashes in the date, so input with dashes fails to parse and
        // returns false.
        DateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(df.parse(time1));
            c2.setTime(new Date());
            int result = c1.compareTo(c2);
            if (result < 0) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }
}
