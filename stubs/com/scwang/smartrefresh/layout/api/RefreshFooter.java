// Stand-in for SmartRefreshLayout 1.1.x: the footer a SmartRefreshLayout shows while loading more.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshFooter {
    /** The view the layout puts below its content while a load-more runs. */
    View getView();
}
