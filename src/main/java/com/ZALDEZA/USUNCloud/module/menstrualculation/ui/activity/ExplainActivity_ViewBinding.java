/*
 * Binds ExplainActivity's recycler field to the RecyclerView with id recycler inside the given
 * root view, and unbind clears it again. unbind may run only once: a second call finds target null
 * and throws IllegalStateException.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ZALDEZA.USUNCloud.R;

public class ExplainActivity_ViewBinding<T extends ExplainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ExplainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails here if the view is missing or of another type.
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recycler = null;

    this.target = null;
  }
}
