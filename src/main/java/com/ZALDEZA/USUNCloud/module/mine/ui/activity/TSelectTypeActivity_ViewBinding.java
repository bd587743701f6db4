/*
 * Binds the type-selection screen's three choice buttons and its back arrow into the activity's
 * fields, and nulls them again on unbind. A binding can be released only once, since the target is
 * cleared at the end.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class TSelectTypeActivity_ViewBinding<T extends TSelectTypeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TSelectTypeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // These lookups throw when the id is missing or the view is not a Button. The quoted name only
    // labels that error.
    target.settingSelectTypeBeiyun = Utils.findRequiredViewAsType(source, R.id.setting_select_type_beiyun, "field 'settingSelectTypeBeiyun'", Button.class);
    target.settingSelectTypeHuaiyun = Utils.findRequiredViewAsType(source, R.id.setting_select_type_huaiyun, "field 'settingSelectTypeHuaiyun'", Button.class);
    target.settingSelectTypeBoby = Utils.findRequiredViewAsType(source, R.id.setting_select_type_boby, "field 'settingSelectTypeBoby'", Button.class);
    target.ivReturnback = Utils.findRequiredViewAsType(source, R.id.iv_returnback, "field 'ivReturnback'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.settingSelectTypeBeiyun = null;
    target.settingSelectTypeHuaiyun = null;
    target.settingSelectTypeBoby = null;
    target.ivReturnback = null;

    this.target = null;
  }
}
