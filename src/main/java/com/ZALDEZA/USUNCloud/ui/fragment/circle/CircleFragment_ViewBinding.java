/*
 * ButterKnife binding for CircleFragment: the constructor fills ntablayout and viewpager from the
 * source view, each one required and checked against its class. unbind nulls both fields and drops
 * the target.
 */
package com.ZALDEZA.USUNCloud.ui.fragment.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ZALDEZA.USUNCloud.R;
import com.zaldeza.basecommon.widget.NTabLayout;

public class CircleFragment_ViewBinding<T extends CircleFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CircleFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ntablayout = Utils.findRequiredViewAsType(source, R.id.ntablayout, "field 'ntablayout'", NTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since the target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Both fields are cleared, so the fragment holds no views once it is unbound.
    target.ntablayout = null;
    target.viewpager = null;

    this.target = null;
  }
}
