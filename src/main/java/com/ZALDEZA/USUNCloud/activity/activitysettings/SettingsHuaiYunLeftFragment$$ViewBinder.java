/*
 * Binds the due-date EditText and the confirm Button of SettingsHuaiYunLeftFragment, and routes
 * clicks on both to its onClick method, which tells them apart by view id. Here source is the
 * fragment's inflated root view, passed in from createView. unbind clears both fields and is
 * reached from the fragment's onDestroyView.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class SettingsHuaiYunLeftFragment$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsHuaiYunLeftFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // The edit text needs a click listener because the fragment blocks typing, so a tap on the
    // field is what opens the date picker.
    view = finder.findRequiredView(source, R.id.edit_input, "field 'editInput' and method 'onClick'");
    target.editInput = finder.castView(view, R.id.edit_input, "field 'editInput'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.save_sure_ding, "field 'saveSureDing' and method 'onClick'");
    target.saveSureDing = finder.castView(view, R.id.save_sure_ding, "field 'saveSureDing'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two fields set in bind are cleared.
    target.editInput = null;
    target.saveSureDing = null;
  }
}
