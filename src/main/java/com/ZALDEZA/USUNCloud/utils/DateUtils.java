/*
 * Turns "yyyy-MM-dd HH:mm:ss" strings and epoch milliseconds into Chinese display labels, day
 * counts, pregnancy-week text and baby-age text. Most string-taking methods first go through
 * parseDateTimeMillis. That method returns 0 on null, empty or unparseable input, so a bad string
 * is formatted as the epoch instead of raising an error. Each formatter builds a new
 * SimpleDateFormat per call, which uses the default time zone. "Now" comes either from
 * System.currentTimeMillis or from SystemUtils.now, which returns the same clock. The class keeps
 * no state, so its calls can run in any order.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.text.TextUtils;
import android.text.format.Time;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {


    //    一天内显示 X小时/分钟/秒前 或 刚刚，昨天、前天显示昨天/前天和时间，更早的显示年-月-日和时间
    public static String formatSmartDate(String mdateStr) {
        // The windows are elapsed 24-hour spans, not calendar days. For example, a time 30 hours
        // ago gives "昨天 HH:mm" whatever the clock reads now. A time in the future gives a negative
        // difference that falls in the first branch, and formatTimeAgo turns it into 刚刚.
        long mDate = DateUtils.parseDateTimeMillis(mdateStr);
        long now = System.currentTimeMillis();
        if (now - mDate < (1000 * 60 * 60 * 24)) {
            return DateUtils.formatTimeAgo(now - mDate);
        } else if (now - mDate < (1000 * 60 * 60 * 24 * 2)) {
            return "昨天 " + DateUtils.formatHourMinute(mDate);
        } else if (now - mDate < (1000 * 60 * 60 * 24 * 3)) {
            return "前天 "+ DateUtils.formatHourMinute(mDate);
        } else {
            return DateUtils.formatIsoDate(mDate) + " " + DateUtils.formatHourMinute(mDate);
        }
    }
    public static String formatTodayOrDate(String timeStr){
        // Unlike formatSmartDate, this compares calendar days. Any time earlier today shows only
        // HH:mm, even if it was 23 hours ago.
        long time = parseDateTimeMillis(timeStr);
        long now = System.currentTimeMillis();
        if(isSameDay(now, time)){
            return formatHourMinute(time);
        }else {
            return formatIsoDate(time) + " " + formatHourMinute(time);
        }
    }
    public static String getWeekdayName(String timeStr) {
        String week="";
        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // If parsing fails, the exception is printed and c keeps the current time, so the
            // result is today's weekday.
            c.setTime(sdf.parse(timeStr));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Calendar numbers weekdays from 1 for Sunday to 7 for Saturday; the switch maps each
        // number to its Chinese name.
        int weekNum=c.get(Calendar.DAY_OF_WEEK);
        switch (weekNum) {
            case 1:
                week = "周日";
                break;
            case 2:
                week = "周一";
                break;
            case 3:
                week = "周二";
                break;
            case 4:
                week = "周三";
                break;
            case 5:
                week = "周四";
                break;
            case 6:
                week = "周五";
                break;
            case 7:
                week = "周六";
                break;
        }
        return week;
    }

    public static String formatRecentDate(String mdateStr) {
        //        一天内显示 X小时/分钟/秒前 或 刚刚，昨天、前天显示昨天/前天和时间，更早的显示年-月-日和时间
        long mDate = DateUtils.parseDateTimeMillis(mdateStr);
        long now = System.currentTimeMillis();
        if (now - mDate < (1000 * 60 * 60 * 24)) {
            return DateUtils.formatTimeAgo(now - mDate);
        } else if (now - mDate < (1000 * 60 * 60 * 24 * 2)) {
            return "昨天 " + DateUtils.formatHourMinute(mDate);
        } else if (now - mDate < (1000 * 60 * 60 * 24 * 3)) {
            return "前天 "+ DateUtils.formatHourMinute(mDate);
        } else {
            return DateUtils.formatIsoDate(mDate) + " " + DateUtils.formatHourMinute(mDate);
        }
    }

    public static String formatHourMinute(long date) {
        // The pattern is 24-hour, and format accepts the long as epoch milliseconds.
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(date);
    }

    //    今天显示时间 ，其他显示日期
    public static String formatRelativeTime(String str) {
        // A time from today shows elapsed time through formatTimeAgo; anything else shows MM月dd日.
        // A parse failure gives 0, which is not today, so it shows the epoch's month and day.
        long mDate = DateUtils.parseDateTimeMillis(str);
        long now = System.currentTimeMillis();
        if (DateUtils.isSameDay(now, mDate)) {
            return DateUtils.formatTimeAgo(now - mDate);
        } else {
            return DateUtils.formatChineseMonthDay(mDate);
        }
    }

    public static String formatPregnancyWeeks(long now, long day0) {
        StringBuilder sb = new StringBuilder();
        sb.append("孕周：");
        // Whole days are found by truncating division, then split into weeks and leftover days.
        // For example, 45 days gives "孕周：孕6周+3天".
        long days = (now - day0) / (1000 * 60 * 60 * 24);
        sb.append("孕");
        sb.append((int) (days / 7));
        sb.append("周+");
        sb.append((int) (days % 7));
        sb.append("天");
        return sb.toString();
    }

    public static String formatPregnancyWeeksOffset(long now, long day0, int offsetDays) {
        StringBuilder sb = new StringBuilder();
        sb.append("孕周：");
        // offsetDays is added after the millisecond difference is turned into days. For example,
        // an offset of 2 on 12 elapsed days gives 14 days, or "孕2周+0天".
        long days = offsetDays + (now - day0) / (1000 * 60 * 60 * 24);
        sb.append("孕");
        sb.append((int) (days / 7));
        sb.append("周+");
        sb.append((int) (days % 7));
        sb.append("天");
        return sb.toString();
    }

    public static String formatWeeksDays(int days) {
        String zhou = "孕";
        // A zero part is left out. For example, 14 gives "孕2周", 10 gives "孕1周3天", and 0 gives just
        // "孕".
        int zhouNum = (int) days / 7;
        int tianNum = (int) days % 7;
        if (zhouNum != 0) {
            zhou = zhou + zhouNum + "周";
        }
        if (tianNum != 0) {
            zhou = zhou + tianNum + "天";
        }
        return zhou;
    }

    public static String formatDayLabel(String month, String day) {
        // distance counts the days back from today to the given month and day, up to two.
        int distance = -1;
        Calendar cal = Calendar.getInstance();
        // Checks today, yesterday and the day before. Only month and day are compared, not the
        // year.
        for (int i = 0; i <= 2; i++) {
            if (cal.get(Calendar.MONTH) + 1 == Integer.parseInt(month)
                    && cal.get(Calendar.DAY_OF_MONTH) == Integer.parseInt(day)) {
                distance = i;
                break;
            }
            // Calendar.add crosses month and year boundaries, so stepping back from the 1st lands
            // on the last day of the previous month.
            cal.add(Calendar.DAY_OF_MONTH, -1);
        }
        String str = "";
        switch (distance) {
            case 0:
                str = "今天";
                break;
            case 1:
                str = "昨天";
                break;
            case 2:
                str = "前天";
                break;
            default:
                // parseInt drops leading zeros, so a month of "03" and a day of "05" give "3月5日".
                // A non-numeric month or day throws NumberFormatException.
                String m = Integer.parseInt(month) + "月";
                String d = Integer.parseInt(day) + "日";
                str = m + d;
                break;
        }
        return str;
    }

    /**
     * 格式化 MM月dd日
     *
     * @param date
     * @return
     */
    public static String formatChineseMonthDay(long date) {
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
        return format.format(new Date(date));
    }

    /**
     * 格式化 YYYY-MM-dd
     *
     * @param date
     * @return
     */
    public static String formatIsoDate(long date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(date));
    }

    /**
     * 格式化 MM-dd
     *
     * @param date
     * @return
     */
    public static String formatShortDate(long date) {
        SimpleDateFormat format = new SimpleDateFormat("MM-dd");
        return format.format(new Date(date));
    }

    public static long parseDateTimeMillis(String dataStr) {
        long datatime = 0;
        // Null and empty strings both skip parsing and return 0. The pattern needs full seconds,
        // so a date-only string fails to parse and also yields 0.
        if (dataStr != null && !TextUtils.isEmpty(dataStr)) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = format.parse(dataStr);
                datatime = date.getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return datatime;
    }
    public static String addDaysToDate(String dateStr, int dayCount) {

        // dayCount is multiplied as an int by 24 and then widened to long. For example, 2 days
        // gives 172,800,000 ms.
        long d = dayCount * 24 * 1000L * 60L * 60L;
        // dateStr must be yyyy-MM-dd because midnight is appended here. The sum is formatted back
        // to yyyy-MM-dd, which drops the time of day.
        long time = parseDateTimeMillis(dateStr + " 00:00:00");
        return formatIsoDate(time + d);
    }

    /**
     * 获取日期距离当前时间的年数
     *
     * @param dateStr //日期格式 yyyy-MM-dd
     * @return
     */
    public static int getYearsSince(String dateStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        long mili = 0;
        try {
            mili = sdf.parse(dateStr).getTime();
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        long now = SystemUtils.now();
        // Counts whole 365-day periods and ignores leap days, e.g. 1460 days gives 4. A parse
        // failure or a null date leaves mili at 0, measuring from the epoch.
        return (int) ((now - mili) / (1000L * 60 * 60 * 24 * 365));
    }

    /**
     * 获取日期与当前时间相差的天数（加一）
     *
     * @param dateStr
     * @return
     */
    public static int getDaysSince(String dateStr) {
        int dayDiff = 0;
        long mDate = DateUtils.parseDateTimeMillis(dateStr);
        long now = SystemUtils.now();
        try {
            // Takes the absolute gap in whole days and adds one. For example, a time 36 hours away
            // in either direction gives 1 + 1 = 2. A parse failure measures from the epoch.
            dayDiff = (int) (Math.abs(mDate - now) / (24 * 60 * 60 * 1000)) + 1;
            dayDiff = Math.abs(dayDiff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayDiff;
    }

    /**
     * 获取时间相差天数
     *
     * @param dateStr
     * @return
     */
    public static int getDaysSinceMillis(String dateStr, long historyMillis) {
        int dayDiff = 0;
        long mDate = DateUtils.parseDateTimeMillis(dateStr);
        try {
            // Same as getDaysSince, but measured against the given historyMillis instead of the
            // current time.
            dayDiff = (int) (Math.abs(mDate - historyMillis) / (24 * 60 * 60 * 1000)) + 1;
            dayDiff = Math.abs(dayDiff);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dayDiff;
    }

    /**
     * 获取两个日期之间相差天数
     *
     * @param date
     * @return
     */
    public static int countDaysBetween(String date, String date2) {
        int dayDiff = 0;

        // Both inputs must be yyyy-MM-dd; midnight is appended so both parse with the full
        // date-time pattern.
        String mDate = date + " 00:00:00";
        String mDate2 = date2 + " 00:00:00";
        // The millisecond values pass through strings and Long.parseLong without change.
        mDate = DateUtils.parseDateTimeMillis(mDate) + "";
        mDate2 = DateUtils.parseDateTimeMillis(mDate2) + "";
        long now = Long.parseLong(mDate);
        long mill = Long.parseLong(mDate2);
        // The difference is absolute and truncated to whole days, so argument order does not
        // matter. For example, midnights three days apart give 3.
        dayDiff = (int) (Math.abs(now - mill) / (24 * 60 * 60 * 1000));

        int di = dayDiff;
        return Math.abs(di);
    }

    //    包括自身
    public static int countDaysInclusive(String smallDate, String bigDate) {
        int dayDiff = 0;
        String mDate = smallDate + " 00:00:00";
        String mDate2 = bigDate + " 00:00:00";
        mDate = parseDateTimeMillis(mDate) + "";
        mDate2 = parseDateTimeMillis(mDate2) + "";
        long now = Long.parseLong(mDate);
        long mill = Long.parseLong(mDate2);
        // Adds one so both ends are counted. The same date twice gives 1, and dates three days
        // apart give 4.
        dayDiff = (int) (Math.abs(now - mill) / (24 * 60 * 60 * 1000)) + 1;
        return dayDiff;
    }

    public static String formatShortDateTime(String dataStr) {
        long mDate = DateUtils.parseDateTimeMillis(dataStr);
        // Shows month, day, hour and minute; a parse failure shows the epoch.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        return format.format(mDate);
    }

    public static String formatTimeAgo(long mill) {
        String str = "";
        // Each test is strictly greater than, so exactly 3,600,000 ms shows "60分钟前". 5,400,000 ms
        // truncates to "1小时前", and 1000 ms or less, including negatives, shows 刚刚.
        if (mill > 60 * 60 * 1000) {
            str = String.valueOf((mill / 1000 / 60 / 60)) + "小时前";
        } else if (mill > 60 * 1000) {
            str = String.valueOf((mill / 1000 / 60)) + "分钟前";
        } else if (mill > 1000) {
            str = (mill / 1000) + "秒前";
        } else {
            str = "刚刚";
        }
        return str;
    }

    /**
     * 两个日期是否同一天（年，月，日相等）
     *
     * @param millSpan
     * @return
     */
    public static boolean isSameDay(long millSpan, long millSpan2) {
        // One Time object is reused: year, month and day of the first value are copied out before
        // set overwrites them with the second. Both values are read in the default time zone.
        Time t = new Time();
        t.set(millSpan);
        int year1 = t.year;
        int month1 = t.month;
        int day1 = t.monthDay;

        t.set(millSpan2);
        if (year1 == t.year && month1 == t.month
                && day1 == t.monthDay) {
            return true;
        } else {
            return false;
        }
    }

    public static String formatNow(String formatStr) {
        Date currentTime = new Date();
        // The pattern is supplied by the caller and formatted with the default locale; an invalid
        // pattern throws IllegalArgumentException.
        SimpleDateFormat formatter = new SimpleDateFormat(formatStr, Locale.getDefault());
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    public static String getCurrentDateTime() {
        // This pattern has two spaces between date and time, unlike getCurrentDateTimeString.
        return formatNow("yyyy-MM-dd  HH:mm:ss");
    }

    public static Date getCurrentDateParsed() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        // Formatting and then parsing the current time drops its milliseconds, so the Date is cut
        // to whole seconds.
        ParsePosition pos = new ParsePosition(0);
        return formatter.parse(dateString, pos);
    }

    public static String getCurrentDateTimeString() {
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = formatter.format(currentTime);
        return dateString;
    }

    /**
     * 将字符串转为Date
     *
     * @param dateStr
     * @return
     */
    public static Date parseDateTime(String dateStr) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The ParsePosition overload returns null on text it cannot parse instead of throwing
        // ParseException.
        Date currentTime_2 = format.parse(dateStr, new ParsePosition(0));
        return currentTime_2;
    }

    /**
     * 毫秒数转成Date型
     *
     * @param time
     * @return
     */
    public static Date toDate(long time) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Wraps the epoch milliseconds in a Date; no formatting takes place.
        Date date = new Date(time);
        return date;
    }

    public static String formatDate(long dateSecond, String dateformat) {
        String formateDate = "";
        try {
            // dateSecond is passed to Date as epoch milliseconds. An invalid pattern is caught and
            // gives an empty string.
            SimpleDateFormat formatter = new SimpleDateFormat(dateformat);
            Date date = new Date(dateSecond);
            formateDate = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formateDate;
    }

    public static String formatDateString(String strDate, String dateformat) {
        String formateDate = "";
        try {
            // An unparseable strDate becomes 0 and is formatted as the epoch; only an invalid
            // pattern gives an empty string.
            long dateSecond = DateUtils.parseDateTimeMillis(strDate);
            SimpleDateFormat formatter = new SimpleDateFormat(dateformat);
            Date date = new Date(dateSecond);
            formateDate = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formateDate;
    }

    public static String formatBabyAge(Calendar babyCal, Calendar nowCal) {
        String result = "宝宝";
        // Starts from raw year, month and day-of-month differences, then borrows a month or a year
        // when a later field is negative, like column subtraction.
        int years = nowCal.get(Calendar.YEAR) - babyCal.get(Calendar.YEAR);
        int months = 0;
        int days = 0;

        int monthsDiff = nowCal.get(Calendar.MONTH) - babyCal.get(Calendar.MONTH);
        int daysDiff = nowCal.get(Calendar.DAY_OF_MONTH) - babyCal.get(Calendar.DAY_OF_MONTH);

        // Same day of month: the birth date itself counts as day 1, and a negative month gap
        // borrows 12 months from the year. For example, the same year, month and day gives "宝宝1天".
        if (daysDiff == 0) {
            if (monthsDiff == 0 && years == 0)
                days += 1;
            if (monthsDiff > 0)
                months = monthsDiff;
            if (monthsDiff < 0) {
                months = monthsDiff + 12;
                years -= 1;
            }
        } else if (daysDiff > 0) {
            // A positive day gap is kept as is. It gains one only in the birth month of the birth
            // year, so born on the 3rd and now the 10th gives 8 days.
            days = daysDiff;
            if (monthsDiff == 0 && years == 0)
                days += 1;
            if (monthsDiff > 0)
                months = monthsDiff;
            if (monthsDiff < 0) {
                months = monthsDiff + 12;
                if (years > 0)
                    years -= 1;

            }
        } else if (daysDiff < 0) {
            // A negative day gap borrows one month, or borrows a year when the month gap is not
            // positive.
            if (monthsDiff <= 0 && years > 0) {
                years -= 1;
                months = monthsDiff + 12 - 1;
            } else {
                if (monthsDiff > 0)
                    months = monthsDiff - 1;
                else
                    months = -1;
            }
            // The borrowed days are the length of the month before now plus the negative day gap.
            int dayDiff = -babyCal.get(Calendar.DAY_OF_MONTH);
            dayDiff += nowCal.get(Calendar.DAY_OF_MONTH);
            int maxDayOfMon = 30;
            // Calendar.MONTH is 0-based, but the string below reads it as a 1-based month, so it
            // names the month before now's. The 15th avoids landing near a month edge.
            int validMon = nowCal.get(Calendar.MONTH);
            int validYear = nowCal.get(Calendar.YEAR);
            if (validMon == 0) {
                validYear -= 1;
            }
            long validTime = DateUtils.parseDateTimeMillis(String.valueOf(validYear) + "-" + String.valueOf(validMon) + "-15" + " 00:00:00");
            Calendar validCal = Calendar.getInstance();
            validCal.setTime(new Date(validTime));
            maxDayOfMon = validCal.getActualMaximum(Calendar.DAY_OF_MONTH);
            // Example: born on the 20th, now the 5th of the next month in the same year, with a
            // 30-day month between. Then months is 0 and days is 30 − 15 = 15, plus one below, so
            // the result is "宝宝16天".
            days = maxDayOfMon + dayDiff;
            if (nowCal.get(Calendar.YEAR) - babyCal.get(Calendar.YEAR) == 0 && monthsDiff == 1)
                days += 1;
        } else {
            months = 0;
            days = 0;
            years = 0;
        }
        // Zero parts are left out of the text.
        if (years != 0) {
            result += years + "岁";
        }
        if (months != 0) {
            result += months + "个月";
        }
        if (days != 0) {
            // 零 is put before a single-digit day count that follows years or months. For example,
            // 1 year, 2 months and 5 days gives "宝宝1岁2个月零5天".
            if (days < 10)
                if (years != 0 || months != 0)
                    result += "零" + days + "天";
                else
                    result += days + "天";
            else
                result += days + "天";
        }
        return result;
    }

    public static String formatWeeksOrDays(int days) {
        // Only one unit is shown: 10 gives "1周" and drops the extra 3 days, while 6 gives "6天".
        int zhouNum = (int) days / 7;
        int tianNum = (int) days % 7;
        if (zhouNum != 0) {
            return String.valueOf(zhouNum) + "周";
        } else {
            return String.valueOf(tianNum) + "天";
        }
    }

    public static String formatBabyAgeFromBirth(String birthdate) {
        if (birthdate != null && !TextUtils.isEmpty(birthdate)) {
            // Expects "yyyy-MM-dd HH:mm:ss"; null or empty input returns "" without reaching
            // formatBabyAge.
            long date = DateUtils.parseDateTimeMillis(birthdate);
            Calendar babyCal = Calendar.getInstance();
            babyCal.setTime(new Date(date));
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(new Date(SystemUtils.now()));

            return formatBabyAge(babyCal, nowCal);
        } else {
            return "";
        }
    }

    public static String formatAgeLabel(Calendar babyCal, Calendar nowCal) {
        String result = "";
        // Works out years, months and days exactly as formatBabyAge does; only how the result is
        // assembled differs.
        int years = nowCal.get(Calendar.YEAR) - babyCal.get(Calendar.YEAR);
        int months = 0;
        int days = 0;

        int monthsDiff = nowCal.get(Calendar.MONTH) - babyCal.get(Calendar.MONTH);
        int daysDiff = nowCal.get(Calendar.DAY_OF_MONTH) - babyCal.get(Calendar.DAY_OF_MONTH);

        if (daysDiff == 0) {
            if (monthsDiff == 0 && years == 0)
                days += 1;
            if (monthsDiff > 0)
                months = monthsDiff;
            if (monthsDiff < 0) {
                months = monthsDiff + 12;
                years -= 1;
            }
        } else if (daysDiff > 0) {
            days = daysDiff;
            if (monthsDiff == 0 && years == 0)
                days += 1;
            if (monthsDiff > 0)
                months = monthsDiff;
            if (monthsDiff < 0) {
                months = monthsDiff + 12;
                if (years > 0)
                    years -= 1;

            }
        } else if (daysDiff < 0) {
            if (monthsDiff <= 0 && years > 0) {
                years -= 1;
                months = monthsDiff + 12 - 1;
            } else {
                if (monthsDiff > 0)
                    months = monthsDiff - 1;
                else
                    months = -1;
            }
            int dayDiff = -babyCal.get(Calendar.DAY_OF_MONTH);
            dayDiff += nowCal.get(Calendar.DAY_OF_MONTH);
            int maxDayOfMon = 30;
            int validMon = nowCal.get(Calendar.MONTH);
            int validYear = nowCal.get(Calendar.YEAR);
            if (validMon == 0) {
                validYear -= 1;
            }
            long validTime = DateUtils.parseDateTimeMillis(String.valueOf(validYear) + "-" + String.valueOf(validMon) + "-15" + " 00:00:00");
            Calendar validCal = Calendar.getInstance();
            validCal.setTime(new Date(validTime));
            maxDayOfMon = validCal.getActualMaximum(Calendar.DAY_OF_MONTH);
            days = maxDayOfMon + dayDiff;
            if (nowCal.get(Calendar.YEAR) - babyCal.get(Calendar.YEAR) == 0 && monthsDiff == 1)
                days += 1;

        } else {
            months = 0;
            days = 0;
            years = 0;
        }
        // Two or more years shows only years, such as "3岁". One year shows every part, even zeros,
        // such as "1岁0个月0天". Under one month shows only days, and otherwise months and days.
        if (years >= 2) {
            result = years + "岁";
        } else if (years >= 1 && years < 2) {
            result = years + "岁" + months + "个月" + days + "天";
        } else if (months < 1) {
            result = days + "天";
        } else {
            result = months + "个月" + days + "天";
        }
        return result;
    }


}
