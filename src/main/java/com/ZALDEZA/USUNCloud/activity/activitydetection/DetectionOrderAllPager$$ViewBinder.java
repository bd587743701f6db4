/*
 * Connects a DetectionOrderAllPager's mListView and dateEmptyRl fields to the views with ids
 * xListView and date_empty_rl in the source, and the finder reports an error if either view is
 * missing. unbind sets both fields back to null.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.XListView;

public class DetectionOrderAllPager$$ViewBinder<T extends DetectionOrderAllPager> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.date_empty_rl, "field 'dateEmptyRl'");
    target.dateEmptyRl = finder.castView(view, R.id.date_empty_rl, "field 'dateEmptyRl'");
  }

  @Override public void unbind(T target) {
    target.mListView = null;
    target.dateEmptyRl = null;
  }
}
