/*
 * Binds MyDiaryActivity's five view fields by id from the root view and clears them again in
 * unbind, which may run only once.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyDiaryActivity_ViewBinding<T extends MyDiaryActivity> implements Unbinder {
    protected T target;

    @UiThread
    public MyDiaryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is absent or its view has another
        // type.
        target.imageAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'imageAdd'", ImageView.class);
        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        // The field smartrefreshlayout is bound to the id refreshLayout.
        target.smartrefreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'smartrefreshlayout'", SmartRefreshLayout.class);
        target.rootlayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'rootlayout'", RootLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A repeat unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.imageAdd = null;
        target.titleview = null;
        target.recyclerview = null;
        target.smartrefreshlayout = null;
        target.rootlayout = null;

        // Clearing target is what the null check above relies on.
        this.target = null;
    }
}
