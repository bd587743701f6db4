// Stand-in for SmartRefreshLayout 1.1.x: the refresh-layout interface handed to listeners and creators.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();
}
