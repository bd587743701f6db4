package com.ZALDEZA.USUNCloud.dialog;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕信息: the size of the screen a picker dialog is shown on.
 */
public class DialogWindowHelper {

    private final Context context;

    public DialogWindowHelper(Context context) {
        this.context = context;
    }

    /** 屏幕高度(px) */
    public int getScreenHeight() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }
}
