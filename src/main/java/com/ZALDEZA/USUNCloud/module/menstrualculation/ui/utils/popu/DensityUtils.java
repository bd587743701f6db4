/*
 * Converts dp to pixels with the system display density and rounds the result: 10 dp at density
 * 2.75 gives 28.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.popu;

import android.content.res.Resources;

/**
 * dp 与 px 换算，按系统屏幕密度
 */
public class DensityUtils {

    public static int dp2px(float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
