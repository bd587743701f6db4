/*
 * Computes an expected delivery date by adding 280 days to a given date and returning it as
 * yyyy-MM-dd text.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static String add(Date date) {
        Calendar ca=Calendar.getInstance();
        ca.setTime(date);//设置为传入的时间
        // Calendar rolls over month and year boundaries, so adding days to DAY_OF_YEAR also works
        // near the end of a year.
        ca.add(Calendar.DAY_OF_YEAR,280);//加280天
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String format = sdf.format(ca.getTime());
        return format;
    }
}
