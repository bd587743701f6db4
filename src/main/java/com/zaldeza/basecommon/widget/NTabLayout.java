package com.zaldeza.basecommon.widget;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The tab strip used over the app's view pagers.
 */
public class NTabLayout extends TabLayout {

    public NTabLayout(Context context) {
        super(context);
    }

    public NTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
