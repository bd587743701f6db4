/*
 * Looks up sixteen views of the free consultation screen in a given root view and stores each one
 * in the matching field of a FreeConsultationActivity, then clears those fields again on unbind.
 * The constructor must run first; unbind may run only once, because it drops its own target
 * reference at the end and a second call finds null and throws.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class FreeConsultationActivity_ViewBinding<T extends FreeConsultationActivity> implements Unbinder {
    /**
     * Held so unbind can reach the same activity; null means the bindings were already cleared.
     */
    protected T target;

    /**
     * Each lookup throws if the id is absent from source or the view has another type, and the
     * quoted field text is what that message names, so a layout missing any of these ids cannot be
     * bound at all.
     */
    @UiThread
    public FreeConsultationActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
        target.homeInheritanceName = Utils.findRequiredViewAsType(source, R.id.home_inheritance_name, "field 'homeInheritanceName'", TextView.class);
        target.homeInheritanceRl = Utils.findRequiredViewAsType(source, R.id.home_inheritance_rl, "field 'homeInheritanceRl'", RelativeLayout.class);
        target.homeInheritanceTime = Utils.findRequiredViewAsType(source, R.id.home_inheritance_time, "field 'homeInheritanceTime'", TextView.class);
        target.homeInheritanceTimeRl = Utils.findRequiredViewAsType(source, R.id.home_inheritance_time_rl, "field 'homeInheritanceTimeRl'", RelativeLayout.class);
        target.homeInheritanceIllnessName = Utils.findRequiredViewAsType(source, R.id.home_inheritance_illness_name, "field 'homeInheritanceIllnessName'", EditText.class);
        target.homeInheritanceRenshenRl = Utils.findRequiredViewAsType(source, R.id.home_inheritance_renshen_rl, "field 'homeInheritanceRenshenRl'", RelativeLayout.class);
        target.homeInheritanceDes = Utils.findRequiredViewAsType(source, R.id.home_inheritance_des, "field 'homeInheritanceDes'", EditText.class);
        target.homeInheritanceReason = Utils.findRequiredViewAsType(source, R.id.home_inheritance_reason, "field 'homeInheritanceReason'", EditText.class);
        target.homeInheritanceBtn = Utils.findRequiredViewAsType(source, R.id.home_inheritance_btn, "field 'homeInheritanceBtn'", Button.class);
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
        target.mainscrollerview = Utils.findRequiredViewAsType(source, R.id.mainscrollerview, "field 'mainscrollerview'", NestedScrollView.class);
        target.ivMs = Utils.findRequiredViewAsType(source, R.id.iv_ms, "field 'ivMs'", ImageView.class);
        target.arYes = Utils.findRequiredViewAsType(source, R.id.ar_yes, "field 'arYes'", AppCompatRadioButton.class);
        target.arNo = Utils.findRequiredViewAsType(source, R.id.ar_no, "field 'arNo'", AppCompatRadioButton.class);
        target.rgPregnant = Utils.findRequiredViewAsType(source, R.id.rg_pregnant, "field 'rgPregnant'", RadioGroup.class);
    }

    /**
     * Nulls every field set in the constructor so the activity holds no views after unbind; this
     * list must stay in step with the constructor's whenever a view is added or removed.
     */
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind ends here with an exception instead of nulling the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.titleview = null;
        target.homeInheritanceName = null;
        target.homeInheritanceRl = null;
        target.homeInheritanceTime = null;
        target.homeInheritanceTimeRl = null;
        target.homeInheritanceIllnessName = null;
        target.homeInheritanceRenshenRl = null;
        target.homeInheritanceDes = null;
        target.homeInheritanceReason = null;
        target.homeInheritanceBtn = null;
        target.recycler = null;
        target.mainscrollerview = null;
        target.ivMs = null;
        target.arYes = null;
        target.arNo = null;
        target.rgPregnant = null;

        // Dropping the target last is what makes the guard above fire on any later call.
        this.target = null;
    }
}
