// Stand-in for SmartRefreshLayout 1.1.x's DensityUtil: dp to px with the system display density.
package com.scwang.smartrefresh.layout.util;

import android.content.res.Resources;

public class DensityUtil {
    private final float density = Resources.getSystem().getDisplayMetrics().density;

    public int dip2px(float dpValue) {
        return (int) (0.5f + dpValue * density);
    }
}
