package com.ZALDEZA.USUNCloud.dialog;

import android.text.TextUtils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日期格式校验
 */
public class DateValidator {

    /**
     * True when the whole text is a real date in the pattern, e.g. "2018-02-28" for
     * "yyyy-MM-dd" (but not "2018-02-30", "2018-02-28x" or an empty text).
     */
    public static boolean isValidDate(String date, String pattern) {
        if (TextUtils.isEmpty(date) || TextUtils.isEmpty(pattern)) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        return format.parse(date, position) != null && position.getIndex() == date.length();
    }

    private DateValidator() {
    }
}
