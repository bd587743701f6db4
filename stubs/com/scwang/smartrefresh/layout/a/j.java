// Stand-in for SmartRefreshLayout 1.0.x's obfuscated refresh-layout interface (api.RefreshLayout), implemented by SmartRefreshLayout.
package com.scwang.smartrefresh.layout.a;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface j {
    /** setEnableRefresh */
    j L(boolean enabled);

    /** setEnableLoadmore */
    j F(boolean enabled);

    /** setEnableAutoLoadmore: start loading more once the content is scrolled to its end */
    j B(boolean enabled);

    /** setEnableLoadmore, called again once the item count is known */
    j M(boolean enabled);

    /** setRefreshFooter */
    j b(RefreshFooter footer);

    /** setOnLoadmoreListener */
    j b(com.scwang.smartrefresh.layout.c.b listener);

    RefreshState getState();

    /** finishLoadmore */
    j o();

    /** finishLoadmoreWithNoMoreData */
    j n();
}
