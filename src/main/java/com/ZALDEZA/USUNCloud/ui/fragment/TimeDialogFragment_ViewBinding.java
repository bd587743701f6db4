/*
 * Binds the close icon, title text, divider and date picker of a TimeDialogFragment's layout into
 * its fields, and clears them again on unbind(). A missing id or a view of the wrong class makes
 * binding throw.
 */
package com.ZALDEZA.USUNCloud.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class TimeDialogFragment_ViewBinding<T extends TimeDialogFragment> implements Unbinder {
  protected T target;

  @UiThread
  public TimeDialogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.dismiss = Utils.findRequiredViewAsType(source, R.id.dismiss, "field 'dismiss'", ImageView.class);
    target.tvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'tvData'", TextView.class);
    // The divider field is a plain View, so this lookup checks only that the id exists, not its
    // class.
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.datepicker = Utils.findRequiredViewAsType(source, R.id.datepicker, "field 'datepicker'", DatePicker.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind() throws here, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dismiss = null;
    target.tvData = null;
    target.divider = null;
    target.datepicker = null;

    this.target = null;
  }
}
