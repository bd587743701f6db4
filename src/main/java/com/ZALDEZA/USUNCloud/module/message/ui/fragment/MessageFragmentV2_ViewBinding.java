/*
 * Connects MessageFragmentV2's annotated fields to views in its inflated layout and clears them
 * again. The constructor looks up each of the five views by id and type;
 * Utils.findRequiredViewAsType fails when a view is absent or of another type. unbind sets every
 * field and the stored target to null, so a second call throws IllegalStateException.
 */
package com.ZALDEZA.USUNCloud.module.message.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.ZALDEZA.USUNCloud.ui.view.RootLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MessageFragmentV2_ViewBinding<T extends MessageFragmentV2> implements Unbinder {
    protected T target;

    @UiThread
    public MessageFragmentV2_ViewBinding(T target, View source) {
        this.target = target;

        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
        target.swiperecycleview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'swiperecycleview'", SwipeRecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootlayout, "field 'rootLayout'", RootLayout.class);
        target.tvAllRead=Utils.findRequiredViewAsType(source, R.id.tv_all_read, "field 'tvAllRead'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so unbinding twice fails at once instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.titleview = null;
        target.swiperecycleview = null;
        target.refreshLayout = null;
        target.rootLayout = null;
        target.tvAllRead=null;
        this.target = null;
    }
}
