// Stand-in for SmartRefreshLayout 1.1.x: called when a refresh or a load-more starts.
package com.scwang.smartrefresh.layout.listener;

public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
