/*
 * Looks up each bound view of HealthRecordFragment by id, assigns it to the matching field, and
 * clears those fields again on unbind. The fragment keeps this object as its Unbinder from
 * ButterKnife.bind and calls unbind in onDestroyView.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class HealthRecordFragment_ViewBinding<T extends HealthRecordFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws an exception naming the field when the layout lacks that id or the view has
   * another type, so the layout and the fields must stay in step.
   */
  @UiThread
  public HealthRecordFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.tvHealthHeight = Utils.findRequiredViewAsType(source, R.id.health_height_edit, "field 'tvHealthHeight'", TextView.class);
    target.llPerson = Utils.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    target.rlHealthHight = Utils.findRequiredViewAsType(source, R.id.rl_health_height, "field 'rlHealthHight'", RelativeLayout.class);
    target.tvHealthWeigh = Utils.findRequiredViewAsType(source, R.id.health_weight_edit, "field 'tvHealthWeigh'", TextView.class);
    target.rlHeathWeight = Utils.findRequiredViewAsType(source, R.id.rl_health_weight, "field 'rlHeathWeight'", RelativeLayout.class);
    target.tvHeathMenstruation = Utils.findRequiredViewAsType(source, R.id.tv_heath_menstruation, "field 'tvHeathMenstruation'", TextView.class);
    target.tvMenstruationAverage = Utils.findRequiredViewAsType(source, R.id.tv_Average_menstruation, "field 'tvMenstruationAverage'", TextView.class);
    target.tvHealthMenstruationCycle = Utils.findRequiredViewAsType(source, R.id.tv_heath_menstruation_cycle, "field 'tvHealthMenstruationCycle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target null and throws, so unbind may run only once per binding.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the fragment's references to the destroyed views, and any later use
    // of those fields in the fragment sees null.
    target.tvHealthHeight = null;
    target.llPerson = null;
    target.rlHealthHight = null;
    target.tvHealthWeigh = null;
    target.rlHeathWeight = null;
    target.tvHeathMenstruation = null;
    target.tvMenstruationAverage = null;
    target.tvHealthMenstruationCycle = null;

    this.target = null;
  }
}
