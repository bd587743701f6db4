// Stand-in for SmartRefreshLayout 1.1.x: the refresh-layout interface handed to listeners and creators.
package com.scwang.smartrefresh.layout.api;

import android.support.annotation.ColorRes;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(@ColorRes int... primaryColorId);

    RefreshLayout setRefreshFooter(RefreshFooter footer);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Start loading more once the content is scrolled to its end. */
    RefreshLayout setEnableAutoLoadMore(boolean enabled);

    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshState getState();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout finishLoadMore();

    RefreshLayout finishLoadMoreWithNoMoreData();
}
