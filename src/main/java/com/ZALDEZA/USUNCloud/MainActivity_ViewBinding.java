/*
 * Connects MainActivity's view fields to the inflated layout and clears them again on unbind.
 */
package com.ZALDEZA.USUNCloud;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zaldeza.basecommon.view.NoScrollViewPager;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * The activity being bound; null once unbind has run.
   */
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires a view with this id and type; the quoted field name labels the error
    // raised when the layout lacks it.
    target.vgContent = Utils.findRequiredViewAsType(source, R.id.vg_content, "field 'vgContent'", NoScrollViewPager.class);
    target.rbHome = Utils.findRequiredViewAsType(source, R.id.rb_home, "field 'rbHome'", RadioButton.class);
    target.rbService = Utils.findRequiredViewAsType(source, R.id.rb_service, "field 'rbService'", RadioButton.class);
    target.rbRemind = Utils.findRequiredViewAsType(source, R.id.rb_remind, "field 'rbRemind'", RadioButton.class);
    target.rbFriends = Utils.findRequiredViewAsType(source, R.id.rb_friends, "field 'rbFriends'", RadioButton.class);
    target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
    target.rgHome = Utils.findRequiredViewAsType(source, R.id.rg_home, "field 'rgHome'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every field drops the activity's references to its views so they are not used after
    // unbinding.
    target.vgContent = null;
    target.rbHome = null;
    target.rbService = null;
    target.rbRemind = null;
    target.rbFriends = null;
    target.rbMine = null;
    target.rgHome = null;

    this.target = null;
  }
}
