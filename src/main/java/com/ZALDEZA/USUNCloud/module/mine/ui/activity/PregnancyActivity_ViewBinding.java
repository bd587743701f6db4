/*
 * Butter Knife binding for PregnancyActivity: the constructor looks up the five annotated views in
 * source and writes them into the activity's fields, and unbind clears them again.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.mine.ui.view.BirthDaySelectTextView;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class PregnancyActivity_ViewBinding<T extends PregnancyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PregnancyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception whose message names the field if the id is missing from
    // the layout or the view has another type.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.tvMenstrualtime = Utils.findRequiredViewAsType(source, R.id.tv_menstrualtime, "field 'tvMenstrualtime'", BirthDaySelectTextView.class);
    target.tvAverageperiod = Utils.findRequiredViewAsType(source, R.id.tv_averageperiod, "field 'tvAverageperiod'", TextView.class);
    target.tvAverageduration = Utils.findRequiredViewAsType(source, R.id.tv_averageduration, "field 'tvAverageduration'", TextView.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleview = null;
    target.tvMenstrualtime = null;
    target.tvAverageperiod = null;
    target.tvAverageduration = null;
    target.btOk = null;

    this.target = null;
  }
}
