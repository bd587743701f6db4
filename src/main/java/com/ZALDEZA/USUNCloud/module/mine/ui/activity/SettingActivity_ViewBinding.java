/*
 * Binds the settings screen's views into the activity's fields and clears them again. The
 * constructor looks up each view by id inside the source view and assigns it, cast to the expected
 * widget type, to the matching field of the target. unbind nulls those same fields and then drops
 * the target, so each binding can be unbound once.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.suke.widget.SwitchButton;

public class SettingActivity_ViewBinding<T extends SettingActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or the view has another type. The quoted
    // field name is only used in that error message, so a layout change that removes one of these
    // ids fails here at bind time.
    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.mineMessage = Utils.findRequiredViewAsType(source, R.id.mine_message, "field 'mineMessage'", RelativeLayout.class);
    target.mineBind = Utils.findRequiredViewAsType(source, R.id.mine_bind, "field 'mineBind'", RelativeLayout.class);
    target.mineAboutOus = Utils.findRequiredViewAsType(source, R.id.mine_about_ous, "field 'mineAboutOus'", RelativeLayout.class);
    target.mineVersonText = Utils.findRequiredViewAsType(source, R.id.mine_verson_text, "field 'mineVersonText'", TextView.class);
    target.mineMyVerson = Utils.findRequiredViewAsType(source, R.id.mine_my_verson, "field 'mineMyVerson'", RelativeLayout.class);
    target.mineCacheText = Utils.findRequiredViewAsType(source, R.id.mine_cache_text, "field 'mineCacheText'", TextView.class);
    target.mineMyCache = Utils.findRequiredViewAsType(source, R.id.mine_my_cache, "field 'mineMyCache'", RelativeLayout.class);
    target.doctorLogin = Utils.findRequiredViewAsType(source, R.id.doctor_login, "field 'doctorLogin'", Button.class);
    target.switchs = Utils.findRequiredViewAsType(source, R.id.switchs, "field 'switchs'", SwitchButton.class);
    target.rlPolicy = Utils.findRequiredViewAsType(source, R.id.rl_policy, "field 'rlPolicy'", RelativeLayout.class);
    target.rlAgen = Utils.findRequiredViewAsType(source, R.id.rl_agen, "field 'rlAgen'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call lands here and throws
    // instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the activity drop its references to the view tree once
    // bindings are released.
    target.titleview = null;
    target.mineMessage = null;
    target.mineBind = null;
    target.mineAboutOus = null;
    target.mineVersonText = null;
    target.mineMyVerson = null;
    target.mineCacheText = null;
    target.mineMyCache = null;
    target.doctorLogin = null;
    target.switchs = null;
    target.rlPolicy = null;
    target.rlAgen = null;

    // Clearing the target last is what arms the guard above for any later call.
    this.target = null;
  }
}
