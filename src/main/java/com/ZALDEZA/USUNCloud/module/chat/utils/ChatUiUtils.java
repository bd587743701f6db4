/*
 * Converts density-independent pixels to physical pixels for chat layouts, using the screen
 * density of the given context.
 */
package com.ZALDEZA.USUNCloud.module.chat.utils;

import android.content.Context;

/**
 * 聊天界面的尺寸工具
 */
public class ChatUiUtils {

    /**
     * dp 转 px
     */
    public static int dip2Px(Context context, int dip) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5
        // = 28 px.
        return (int) (dip * density + 0.5f);
    }
}
