/*
 * Connects the BMI screen's views to ToolsBMIActivity. bind looks up the weight and height text
 * views, stores them in the activity's fields, and sends clicks on them and on tools_bmi_jisuan to
 * the activity's single onClick through debouncing listeners. unbind clears the two fields again.
 */
package com.ZALDEZA.USUNCloud.activity.activityTools;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class ToolsBMIActivity$$ViewBinder<T extends ToolsBMIActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports if this id is missing from the layout.
    // findRequiredView fails instead of returning null.
    view = finder.findRequiredView(source, R.id.tools_bmi_weight_text, "field 'tools_bmi_weight_text' and method 'onClick'");
    target.tools_bmi_weight_text = finder.castView(view, R.id.tools_bmi_weight_text, "field 'tools_bmi_weight_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tools_bmi_height_text, "field 'tools_bmi_height_text' and method 'onClick'");
    target.tools_bmi_height_text = finder.castView(view, R.id.tools_bmi_height_text, "field 'tools_bmi_height_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This view only gets a click listener and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tools_bmi_jisuan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Only the two fields set in bind are cleared. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.tools_bmi_weight_text = null;
    target.tools_bmi_height_text = null;
  }
}
