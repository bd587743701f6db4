/*
 * Wires the search screen's eight view fields to views from its layout and clears them again. bind
 * looks each id up through the Finder, which fails when a required view is absent, and then casts
 * the view to the field's declared type. unbind nulls the same fields so the views are no longer
 * held once the screen is done.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.view.View;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;

public class HomeBreedKonwledgeSearchActivity$$ViewBinder<T extends HomeBreedKonwledgeSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted description names the field and only shows up in the error raised when the lookup
    // or cast fails.
    view = finder.findRequiredView(source, R.id.title_edittext, "field 'title_edittext'");
    target.title_edittext = finder.castView(view, R.id.title_edittext, "field 'title_edittext'");
    view = finder.findRequiredView(source, R.id.doctor_history_listview, "field 'doctor_history_listview'");
    target.doctor_history_listview = finder.castView(view, R.id.doctor_history_listview, "field 'doctor_history_listview'");
    view = finder.findRequiredView(source, R.id.xListView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.xListView, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.search_empty, "field 'search_empty'");
    target.search_empty = finder.castView(view, R.id.search_empty, "field 'search_empty'");
    view = finder.findRequiredView(source, R.id.clear_history, "field 'clear_history'");
    target.clear_history = finder.castView(view, R.id.clear_history, "field 'clear_history'");
    view = finder.findRequiredView(source, R.id.history_ll, "field 'history_ll'");
    target.history_ll = finder.castView(view, R.id.history_ll, "field 'history_ll'");
    view = finder.findRequiredView(source, R.id.home_foodhelp_cancle, "field 'home_foodhelp_cancle'");
    target.home_foodhelp_cancle = finder.castView(view, R.id.home_foodhelp_cancle, "field 'home_foodhelp_cancle'");
    view = finder.findRequiredView(source, R.id.delete_search, "field 'delete_search'");
    target.delete_search = finder.castView(view, R.id.delete_search, "field 'delete_search'");
  }

  @Override
  public void unbind(T target) {
    // Each field assigned in bind is reset here, so a field added to bind needs a matching null
    // here.
    target.title_edittext = null;
    target.doctor_history_listview = null;
    target.xListView = null;
    target.search_empty = null;
    target.clear_history = null;
    target.history_ll = null;
    target.home_foodhelp_cancle = null;
    target.delete_search = null;
  }
}
