/*
 * Binds AlreadypregnantActivity's three view fields to views in the layout. The constructor looks
 * up each id in source and casts it to the field's type; ButterKnife's findRequiredViewAsType
 * fails at once if an id is missing or the view has the wrong type. unbind reverses this by
 * nulling the fields and the target.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.zaldeza.basecommon.widget.NTabLayout;

public class AlreadypregnantActivity_ViewBinding<T extends AlreadypregnantActivity> implements Unbinder {
    protected T target;

    @UiThread
    public AlreadypregnantActivity_ViewBinding(T target, View source) {
        this.target = target;


        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.ntablayout, "field 'tablayout'", NTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @CallSuper public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.titleview = null;
        target.tablayout = null;
        target.viewpager = null;

        this.target = null;
    }
}
