// Stand-in for SmartRefreshLayout 1.0.x's obfuscated load-more listener (OnLoadmoreListener, a = onLoadmore).
package com.scwang.smartrefresh.layout.c;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;

public interface b {
    void a(@NonNull j refreshLayout);
}
