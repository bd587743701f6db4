/*
 * Copies twelve views from an inflated layout into fields of a HomePageFragment, and later clears
 * them. The constructor resolves each id under source with ButterKnife's findRequiredViewAsType,
 * which fails at once if a view is absent or has another type. unbind nulls the same fields and
 * then drops its own reference, so it must be called once, after binding.
 */
package com.ZALDEZA.USUNCloud.ui.fragment.homepage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.WorkerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HomePageFragment_ViewBinding<T extends HomePageFragment> implements Unbinder {
  /**
   * Set only between construction and unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  @UiThread
  public HomePageFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is not found or the view
    // cannot be cast.
    target.rcyCategory = Utils.findRequiredViewAsType(source, R.id.rcy_category, "field 'rcyCategory'", RecyclerView.class);
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.llAllcontent = Utils.findRequiredViewAsType(source, R.id.ll_allcontent, "field 'llAllcontent'", LinearLayout.class);
    target.nestscrollerview = Utils.findRequiredViewAsType(source, R.id.nestscrollerview, "field 'nestscrollerview'", NestedScrollView.class);
    target.workerview1 = Utils.findRequiredViewAsType(source, R.id.workerview1, "field 'workerview1'", WorkerView.class);
    target.workerview2 = Utils.findRequiredViewAsType(source, R.id.workerview2, "field 'workerview2'", WorkerView.class);
    target.workerview3 = Utils.findRequiredViewAsType(source, R.id.workerview3, "field 'workerview3'", WorkerView.class);
    target.workerview4 = Utils.findRequiredViewAsType(source, R.id.workerview4, "field 'workerview4'", WorkerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
    target.rl_remind = Utils.findRequiredViewAsType(source, R.id.rl_remind, "field 'rl_remind'", RelativeLayout.class);
    // The field and the id differ here: viewPager is filled from R.id.vp.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call hits this guard, because the last step of the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcyCategory = null;
    target.recyclerview = null;
    target.llAllcontent = null;
    target.nestscrollerview = null;
    target.workerview1 = null;
    target.workerview2 = null;
    target.workerview3 = null;
    target.workerview4 = null;
    target.refreshLayout = null;
    target.tvMessage = null;
    target.rl_remind = null;
    target.viewPager = null;

    // Once the fragment's fields and this reference are cleared, neither the fragment nor this
    // object keeps the bound views reachable through them.
    this.target = null;
  }
}
