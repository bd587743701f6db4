/*
 * Sets a RecyclerView up as a vertical, non-reversed list with the given adapter. The whole effect
 * happens in the constructor, and the object keeps no state.
 */
package com.ZALDEZA.USUNCloud.base;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 竖直线性列表的初始化：给 RecyclerView 设置 LinearLayoutManager 和适配器
 */
public class LinearRecycerViewManager {

    public LinearRecycerViewManager(Context context, RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }
}
