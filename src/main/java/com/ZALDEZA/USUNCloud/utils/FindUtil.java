/*
 * Marks every non-overlapping occurrence of a keyword in a text with one foreground color and
 * returns the spannable, ready for a TextView.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

/**
 * 搜索结果高亮
 */
public class FindUtil {

    /**
     * 把 text 中出现的每一处 keyword 标成 color 色
     */
    public static SpannableString findSearch(int color, String text, String keyword) {
        SpannableString spannable = new SpannableString(text);
        // This also stops an empty keyword from looping forever, because the search would advance
        // by zero characters each time.
        if (TextUtils.isEmpty(keyword)) {
            return spannable;
        }
        int index = text.indexOf(keyword);
        while (index >= 0) {
            // Each match gets a new span object, because setting the same span instance again
            // moves it instead of adding a second one.
            spannable.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the end of the match, so "aa" in "aaa" marks only the first
            // two characters.
            index = text.indexOf(keyword, index + keyword.length());
        }
        return spannable;
    }
}
