// Stand-in for SmartRefreshLayout's RefreshState: what a SmartRefreshLayout is doing now.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None,
    Refreshing,
    Loading
}
