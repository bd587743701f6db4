/*
 * Binds UsunChatActivity's title bar, content container and refund button to views under a given
 * root, and nulls them again on unbind.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class UsunChatActivity_ViewBinding<T extends UsunChatActivity> implements Unbinder {
    protected T target;

    @UiThread
    public UsunChatActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Lookups fail with an exception when an id is absent or its view has a different type, so
        // these fields must match the activity's layout.
        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tv_refund = Utils.findRequiredViewAsType(source, R.id.tv_refund, "field 'tv_refund'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, since the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleview = null;
        target.llContent = null;
        target.tv_refund = null;

        this.target = null;
    }
}
