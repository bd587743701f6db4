/*
 * Binds RemindFragment's listview field: bind finds the required R.id.listview view in the source,
 * casts it to HomeListView and stores it on the target; unbind sets the field back to null.
 */
package com.ZALDEZA.USUNCloud.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.HomeListView;

public class RemindFragment$$ViewBinder<T extends RemindFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (HomeListView) finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override
  public void unbind(T target) {
    target.listview = null;
  }
}
