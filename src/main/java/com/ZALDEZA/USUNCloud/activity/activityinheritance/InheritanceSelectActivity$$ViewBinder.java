/*
 * Connects the select screen's views to its fields. bind looks up the list and the button in
 * source, stores them on the target, and routes a list row tap and a debounced button tap to the
 * target's handlers. unbind clears both fields again.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class InheritanceSelectActivity$$ViewBinder<T extends InheritanceSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.xListView, "field 'xListView' and method 'OnItemClickListener'");
    target.xListView = finder.castView(view, R.id.xListView, "field 'xListView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The raw list position is passed on unchanged. The target's handler shifts it down by
          // one and ignores position 0.
          target.OnItemClickListener(p2);
        }
      });
    view = finder.findRequiredView(source, R.id.doctor_commint, "field 'doctorCommint' and method 'onClick'");
    target.doctorCommint = finder.castView(view, R.id.doctor_commint, "field 'doctorCommint'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The DebouncingOnClickListener drops rapid repeat clicks, so onClick runs once per
          // burst of taps.
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.xListView = null;
    target.doctorCommint = null;
  }
}
