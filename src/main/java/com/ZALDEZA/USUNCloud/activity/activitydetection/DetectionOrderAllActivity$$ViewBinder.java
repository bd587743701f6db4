/*
 * Connects the indicator and viewPager fields of a DetectionOrderAllActivity to the views with ids
 * indicator and view_pager found in the source, and the finder reports an error if either view is
 * missing. unbind sets both fields back to null so the target no longer holds the views.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.indicator.TabPageIndicator;

public class DetectionOrderAllActivity$$ViewBinder<T extends DetectionOrderAllActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.indicator = null;
    target.viewPager = null;
  }
}
