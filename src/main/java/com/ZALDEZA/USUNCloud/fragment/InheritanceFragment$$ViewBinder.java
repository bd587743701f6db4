/*
 * Binds the fragment's views from a layout source into the target's fields and routes clicks on
 * five views to the target's single onClick method. unbind clears the three fields again. bind
 * needs a source that already holds all these ids, since every lookup is required.
 */
package com.ZALDEZA.USUNCloud.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.HomeListView;

public class InheritanceFragment$$ViewBinder<T extends InheritanceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the description string goes into the error
    // message.
    view = finder.findRequiredView(source, R.id.xListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.xListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.title_edittext, "field 'title_edittext' and method 'onClick'");
    target.title_edittext = finder.castView(view, R.id.title_edittext, "field 'title_edittext'");
    // Debouncing drops a click that comes before the previous click's re-enable post has run, so a
    // double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        // All five listeners call the same method, so the target tells them apart by the clicked
        // view.
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.message_count, "field 'message_count'");
    target.message_count = finder.castView(view, R.id.message_count, "field 'message_count'");
    // These three views only get click handling and no field.
    view = finder.findRequiredView(source, R.id.home_inheritance_all, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_inheritance_go_quest, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_inheritance_go_health, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.home_inheritance_doctor_more, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Only the fields are cleared, and the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mListView = null;
    target.title_edittext = null;
    target.message_count = null;
  }
}
