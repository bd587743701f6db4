/*
 * Binds the home screen's widgets to the fields of a HomeFragment and routes its tappable views to
 * that fragment's single onClick handler. bind looks each view up by id in the given source, casts
 * it into the matching field, and gives four views a click listener. unbind clears those fields
 * again.
 */
package com.ZALDEZA.USUNCloud.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class HomeFragment$$ViewBinder<T extends com.ZALDEZA.USUNCloud.fragment.HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the source, so every view listed here must
    // exist in the layout that was bound, or bind fails.
    view = finder.findRequiredView(source, R.id.resh, "field 'resh'");
    target.resh = finder.castView(view, R.id.resh, "field 'resh'");
    view = finder.findRequiredView(source, R.id.remind_listview, "field 'remind_listview'");
    target.remind_listview = finder.castView(view, R.id.remind_listview, "field 'remind_listview'");
    view = finder.findRequiredView(source, R.id.home_breed_knowledge_text, "field 'home_breed_knowledge_text'");
    target.home_breed_knowledge_text = finder.castView(view, R.id.home_breed_knowledge_text, "field 'home_breed_knowledge_text'");
    view = finder.findRequiredView(source, R.id.home_listView, "field 'homeListView'");
    target.homeListView = finder.castView(view, R.id.home_listView, "field 'homeListView'");
    view = finder.findRequiredView(source, R.id.home_listview_friends, "field 'home_listview_friends'");
    target.home_listview_friends = finder.castView(view, R.id.home_listview_friends, "field 'home_listview_friends'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.home_gridview, "field 'homeGridview'");
    target.homeGridview = finder.castView(view, R.id.home_gridview, "field 'homeGridview'");
    view = finder.findRequiredView(source, R.id.horizontallistview, "field 'horizontallistview'");
    target.horizontallistview = finder.castView(view, R.id.horizontallistview, "field 'horizontallistview'");
    // home_qiandao is both stored in a field and made clickable. The wrapper listener filters
    // rapid repeat taps before calling target.onClick with the tapped view.
    view = finder.findRequiredView(source, R.id.home_qiandao, "field 'home_qiandao' and method 'onClick'");
    target.home_qiandao = finder.castView(view, R.id.home_qiandao, "field 'home_qiandao'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // These three views are click-only. They get no field, so unbind has nothing to clear for
    // them, and their listeners stay on the views.
    view = finder.findRequiredView(source, R.id.home_breed_knowledge, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.home_breed_tools, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.home_today_hot, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are nulled. Code that runs later, such as network callbacks, must null-check
    // these fields before touching them.
    target.resh = null;
    target.remind_listview = null;
    target.home_breed_knowledge_text = null;
    target.homeListView = null;
    target.home_listview_friends = null;
    target.scrollView = null;
    target.homeGridview = null;
    target.horizontallistview = null;
    target.home_qiandao = null;
  }
}
