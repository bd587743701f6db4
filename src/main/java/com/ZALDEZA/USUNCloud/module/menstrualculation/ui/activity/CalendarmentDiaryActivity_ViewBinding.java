/*
 * Binds the diary screen's save button, title, text box and image grid into the activity by
 * resource id, and clears them on unbind. Missing ids throw at construction, and a second unbind
 * throws because the target is already null.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class CalendarmentDiaryActivity_ViewBinding<T extends CalendarmentDiaryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CalendarmentDiaryActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    // The id et_notice fills the field etRecordmsg.
    target.etRecordmsg = Utils.findRequiredViewAsType(source, R.id.et_notice, "field 'etRecordmsg'", EditText.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
   }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvSave = null;
    target.titleview = null;
    target.etRecordmsg = null;
    target.recycler=null;
    // Nulling the target makes any later unbind throw instead of clearing again.
    this.target = null;
  }
}
