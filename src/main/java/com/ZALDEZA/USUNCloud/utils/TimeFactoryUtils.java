/*
 * Converts between "yyyy-MM-dd HH:mm:ss" text, millisecond timestamps and yyyy-MM-dd text, and
 * spells out the gap between two calendar days in years, months and days. Every call builds its
 * own SimpleDateFormat in Locale.CHINA, which parses and formats in the device's default time
 * zone.
 */
package com.ZALDEZA.USUNCloud.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间转换工具
 */
public class TimeFactoryUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" 格式的时间转成毫秒时间戳，无法解析时返回 0
     */
    public static long getTimeFromString(String time) {
        try {
            // SimpleDateFormat is not thread-safe, so each call makes a new one; a ParseException
            // or a NullPointerException both end in 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 毫秒时间戳转成 "yyyy-MM-dd"
     */
    public static String getStringFromStrTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * 两个日期相隔的年、月、天，例如 "1岁3个月5天"，为 0 的部分省略；同一天为 "0天"。
     * start 应不晚于 end。
     */
    public static String getIntervalDates(Calendar start, Calendar end) {
        int years = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
        int months = end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        int days = end.get(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH);
        // Example: start on the 20th, end on the 5th of a month whose previous month has 28 days,
        // one year and two months apart in the fields: days is -15, so months drops to 1 and days
        // becomes 13, which gives "1岁1个月13天".
        if (days < 0) {
            //向上个月借天数
            months--;
            // Working on a clone leaves the caller's end calendar unchanged; the borrowed days are
            // the length of the month before end's month.
            Calendar previousMonth = (Calendar) end.clone();
            previousMonth.set(Calendar.DAY_OF_MONTH, 1);
            previousMonth.add(Calendar.MONTH, -1);
            days += previousMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        // A start in November and an end in February give 1 - 10 = -9 months, which becomes 3
        // months with one year fewer.
        if (months < 0) {
            years--;
            months += 12;
        }
        StringBuilder result = new StringBuilder();
        if (years > 0) {
            result.append(years).append("岁");
        }
        if (months > 0) {
            result.append(months).append("个月");
        }
        if (days > 0) {
            result.append(days).append("天");
        }
        // Only when all three parts are zero, such as for the same day.
        if (result.length() == 0) {
            result.append("0天");
        }
        return result.toString();
    }
}
