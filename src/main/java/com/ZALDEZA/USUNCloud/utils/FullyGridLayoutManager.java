/*
 * A grid layout manager that refuses vertical scrolling, so the grid never scrolls itself and an
 * enclosing scrollable parent takes the vertical gestures.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 完全展开的网格：自身不竖向滚动，所有行都摆出来，由外层的滚动容器负责滚动
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false makes RecyclerView ignore vertical drags on this grid.
        return false;
    }
}
