/*
 * ButterKnife binding for CalculationFragment: the constructor looks up three views by id in the
 * inflated layout and assigns them to the fragment's fields. unbind nulls those fields and drops
 * the target, so it can run only once.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.mine.ui.view.BirthDaySelectTextView;

public class CalculationFragment_ViewBinding<T extends CalculationFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CalculationFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field if the id is missing or the
    // view has a different type, so a layout change surfaces at bind time.
    target.tvMenstrualtime = Utils.findRequiredViewAsType(source, R.id.tv_menstrualtime, "field 'tvMenstrualtime'", BirthDaySelectTextView.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
    target.tvExpecteddate = Utils.findRequiredViewAsType(source, R.id.tv_expecteddate, "field 'tvExpecteddate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; repeating it is treated as an error rather than
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMenstrualtime = null;
    target.btOk = null;
    target.tvExpecteddate = null;

    this.target = null;
  }
}
