/*
 * Connects HomeFoodHelpSearchActivity's view fields to its layout. bind looks up each of eight
 * views by id through the finder, which treats every view as required and uses the quoted field
 * description in its error when one is missing. castView then casts each view to the field's
 * declared type. unbind sets the same eight fields back to null, so it pairs with an earlier bind
 * on the same target.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.view.View;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;

public class HomeFoodHelpSearchActivity$$ViewBinder<T extends HomeFoodHelpSearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // The id and field label are passed twice: once to find the view and once so castView can name
    // the field if the cast fails.
    target.title_edittext = finder.castView((View)finder.findRequiredView(source, R.id.title_edittext, "field 'title_edittext'"), R.id.title_edittext, "field 'title_edittext'");
    target.delete_search = finder.castView((View)finder.findRequiredView(source, R.id.delete_search, "field 'delete_search'"), R.id.delete_search, "field 'delete_search'");
    target.doctor_history_listview = finder.castView((View)finder.findRequiredView(source, R.id.doctor_history_listview, "field 'doctor_history_listview'"), R.id.doctor_history_listview, "field 'doctor_history_listview'");
    target.xListView = finder.castView((View)finder.findRequiredView(source, R.id.xListView, "field 'xListView'"), R.id.xListView, "field 'xListView'");
    target.search_empty = finder.castView((View)finder.findRequiredView(source, R.id.search_empty, "field 'search_empty'"), R.id.search_empty, "field 'search_empty'");
    target.clear_history = finder.castView((View)finder.findRequiredView(source, R.id.clear_history, "field 'clear_history'"), R.id.clear_history, "field 'clear_history'");
    target.history_ll = finder.castView((View)finder.findRequiredView(source, R.id.history_ll, "field 'history_ll'"), R.id.history_ll, "field 'history_ll'");
    target.home_foodhelp_cancle = finder.castView((View)finder.findRequiredView(source, R.id.home_foodhelp_cancle, "field 'home_foodhelp_cancle'"), R.id.home_foodhelp_cancle, "field 'home_foodhelp_cancle'");
  }

  @Override
  public void unbind(T target) {
    target.title_edittext = null;
    target.delete_search = null;
    target.doctor_history_listview = null;
    target.xListView = null;
    target.search_empty = null;
    target.clear_history = null;
    target.history_ll = null;
    target.home_foodhelp_cancle = null;
  }
}
