// Stand-in for SmartRefreshLayout 1.1.x: the header a SmartRefreshLayout shows while refreshing.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshHeader {
    /** The view the layout puts above its content while a refresh runs. */
    View getView();
}
