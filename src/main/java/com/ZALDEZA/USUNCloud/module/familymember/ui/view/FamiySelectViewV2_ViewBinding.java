/*
 * Connects a FamiySelectViewV2 to its RecyclerView. The constructor looks up R.id.recyclerview in
 * the source view and stores it in the target's field; unbind clears that field and then the
 * target reference.
 */
package com.ZALDEZA.USUNCloud.module.familymember.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ZALDEZA.USUNCloud.R;

public class FamiySelectViewV2_ViewBinding<T extends FamiySelectViewV2> implements Unbinder {
  protected T target;

  @UiThread
  public FamiySelectViewV2_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerview = null;

    this.target = null;
  }
}
