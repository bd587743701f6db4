/*
 * ButterKnife binding for KnowFragment: the constructor assigns the date text view and the OK
 * button from the inflated layout. unbind clears both fields and the target, and it may run only
 * once.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.mine.ui.view.BirthDaySelectTextView;

public class KnowFragment_ViewBinding<T extends KnowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public KnowFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is of another type, so layout mismatches
    // fail immediately.
    target.tvMenstrualtime = Utils.findRequiredViewAsType(source, R.id.tv_menstrualtime, "field 'tvMenstrualtime'", BirthDaySelectTextView.class);
    target.btOk = Utils.findRequiredViewAsType(source, R.id.bt_ok, "field 'btOk'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, and a repeated unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvMenstrualtime = null;
    target.btOk = null;

    this.target = null;
  }
}
