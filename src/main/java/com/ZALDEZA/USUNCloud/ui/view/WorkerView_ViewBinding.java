/*
 * Assigns WorkerView's three annotated fields by looking up their ids in the inflated view, and
 * clears them again in unbind. ButterKnife.bind in WorkerView creates this object.
 */
package com.ZALDEZA.USUNCloud.ui.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class WorkerView_ViewBinding<T extends WorkerView> implements Unbinder {
  protected T target;

  @UiThread
  public WorkerView_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.homeGvImage = Utils.findRequiredViewAsType(source, R.id.home_gv_image, "field 'homeGvImage'", ImageView.class);
    target.homeGvText = Utils.findRequiredViewAsType(source, R.id.home_gv_text, "field 'homeGvText'", TextView.class);
    target.homeGvState = Utils.findRequiredViewAsType(source, R.id.home_gv_state, "field 'homeGvState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind works only once: it nulls target below, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.homeGvImage = null;
    target.homeGvText = null;
    target.homeGvState = null;

    this.target = null;
  }
}
