/*
 * ButterKnife binding for SplashActivity: the constructor finds splash_iv in the source view as a
 * required ImageView and stores it on the activity. unbind nulls that field and drops the target,
 * so a second unbind throws IllegalStateException.
 */
package com.ZALDEZA.USUNCloud.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ZALDEZA.USUNCloud.R;

public class SplashActivity_ViewBinding<T extends SplashActivity> implements Unbinder {
  protected T target;

  @UiThread
  public SplashActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.splash_iv = Utils.findRequiredViewAsType(source, R.id.splash_iv, "field 'splash_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.splash_iv = null;

    this.target = null;
  }
}
