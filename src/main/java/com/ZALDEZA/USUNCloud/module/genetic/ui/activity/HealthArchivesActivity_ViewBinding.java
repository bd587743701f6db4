/*
 * Finds the title view, tab layout, view pager and banner by id in a root view, stores them in the
 * matching HealthArchivesActivity fields, and nulls them again on unbind.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.zaldeza.basecommon.widget.NTabLayout;

public class HealthArchivesActivity_ViewBinding<T extends HealthArchivesActivity> implements Unbinder {
    protected T target;

    /**
     * A missing id or a view of the wrong type fails here with an exception naming the quoted
     * field.
     */
    @UiThread
    public HealthArchivesActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
        target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", NTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.bannerGuideContent = Utils.findRequiredViewAsType(source, R.id.banner_guide_content, "field 'bannerGuideContent'", BGABanner.class);
    }

    /**
     * Clears the four fields and then the target, so the null check makes a second call throw
     * instead of running twice.
     */
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.titleview = null;
        target.tablayout = null;
        target.viewpager = null;
        target.bannerGuideContent = null;

        this.target = null;
    }
}
