/*
 * ButterKnife binding that sets CircleChildFragment.recycleview to the required RecyclerView with
 * id recycleview in the source view, and clears it again in unbind.
 */
package com.ZALDEZA.USUNCloud.ui.fragment.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ZALDEZA.USUNCloud.R;

public class CircleChildFragment_ViewBinding<T extends CircleChildFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CircleChildFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recycleview = Utils.findRequiredViewAsType(source, R.id.recycleview, "field 'recycleview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycleview = null;

    this.target = null;
  }
}
