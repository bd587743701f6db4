/*
 * Connects the blood-group screen to ToolsBloodGroupActivity. bind looks up twelve views by id,
 * stores each in the matching activity field, and attaches debouncing click listeners that all
 * forward to the activity's onClick. The mother and father views get both a field and a listener.
 * tools_bmi_jisuan and the four tools_blood_baby_ll_* rows get only a listener, and the remaining
 * views are fields only. unbind nulls the twelve fields and leaves the listeners in place.
 */
package com.ZALDEZA.USUNCloud.activity.activityTools;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class ToolsBloodGroupActivity$$ViewBinder<T extends ToolsBloodGroupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is what ButterKnife reports if this id is missing from the layout.
    // Because the lookup is required, a missing view fails here and does not leave a null field.
    view = finder.findRequiredView(source, R.id.tools_blood_baby_text, "field 'tools_blood_baby_text'");
    target.tools_blood_baby_text = finder.castView(view, R.id.tools_blood_baby_text, "field 'tools_blood_baby_text'");
    // This view is both stored and clickable, so the string names both the field and the onClick
    // method.
    view = finder.findRequiredView(source, R.id.tools_blood_mom, "field 'tools_blood_mom' and method 'onClick'");
    target.tools_blood_mom = finder.castView(view, R.id.tools_blood_mom, "field 'tools_blood_mom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tools_blood_father, "field 'tools_blood_father' and method 'onClick'");
    target.tools_blood_father = finder.castView(view, R.id.tools_blood_father, "field 'tools_blood_father'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // tools_blood_baby_ll is the container the activity makes visible once both parents' groups
    // are known.
    view = finder.findRequiredView(source, R.id.tools_blood_baby_ll, "field 'tools_blood_baby_ll'");
    target.tools_blood_baby_ll = finder.castView(view, R.id.tools_blood_baby_ll, "field 'tools_blood_baby_ll'");
    // The four right_* image views are the arrows the activity rotates when each baby row is
    // toggled.
    view = finder.findRequiredView(source, R.id.tools_blood_baby_right_a, "field 'tools_blood_baby_right_a'");
    target.tools_blood_baby_right_a = finder.castView(view, R.id.tools_blood_baby_right_a, "field 'tools_blood_baby_right_a'");
    view = finder.findRequiredView(source, R.id.tools_blood_baby_right_b, "field 'tools_blood_baby_right_b'");
    target.tools_blood_baby_right_b = finder.castView(view, R.id.tools_blood_baby_right_b, "field 'tools_blood_baby_right_b'");
    view = finder.findRequiredView(source, R.id.tools_blood_baby_right_ab, "field 'tools_blood_baby_right_ab'");
    target.tools_blood_baby_right_ab = finder.castView(view, R.id.tools_blood_baby_right_ab, "field 'tools_blood_baby_right_ab'");
    view = finder.findRequiredView(source, R.id.tools_blood_baby_right_o, "field 'tools_blood_baby_right_o'");
    target.tools_blood_baby_right_o = finder.castView(view, R.id.tools_blood_baby_right_o, "field 'tools_blood_baby_right_o'");
    // The four text_* views are the detail texts shown or hidden by those same row toggles.
    view = finder.findRequiredView(source, R.id.tools_blood_baby_text_a, "field 'tools_blood_baby_text_a'");
    target.tools_blood_baby_text_a = finder.castView(view, R.id.tools_blood_baby_text_a, "field 'tools_blood_baby_text_a'");
    view = finder.findRequiredView(source, R.id.tools_blood_baby_text_b, "field 'tools_blood_baby_text_b'");
    target.tools_blood_baby_text_b = finder.castView(view, R.id.tools_blood_baby_text_b, "field 'tools_blood_baby_text_b'");
    view = finder.findRequiredView(source, R.id.tools_blood_baby_text_ab, "field 'tools_blood_baby_text_ab'");
    target.tools_blood_baby_text_ab = finder.castView(view, R.id.tools_blood_baby_text_ab, "field 'tools_blood_baby_text_ab'");
    view = finder.findRequiredView(source, R.id.tools_blood_baby_text_o, "field 'tools_blood_baby_text_o'");
    target.tools_blood_baby_text_o = finder.castView(view, R.id.tools_blood_baby_text_o, "field 'tools_blood_baby_text_o'");
    // Only a listener is attached here. The click reaches the activity's shared onClick, which
    // dispatches on the view id.
    view = finder.findRequiredView(source, R.id.tools_bmi_jisuan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Each of the four ll_* rows is clickable but not stored. The activity reaches the arrow and
    // text it toggles through the separate fields above.
    view = finder.findRequiredView(source, R.id.tools_blood_baby_ll_a, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tools_blood_baby_ll_b, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tools_blood_baby_ll_ab, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.tools_blood_baby_ll_o, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Nulls exactly the twelve fields assigned in bind, in the same order.
   */
  @Override public void unbind(T target) {
    target.tools_blood_baby_text = null;
    target.tools_blood_mom = null;
    target.tools_blood_father = null;
    target.tools_blood_baby_ll = null;
    target.tools_blood_baby_right_a = null;
    target.tools_blood_baby_right_b = null;
    target.tools_blood_baby_right_ab = null;
    target.tools_blood_baby_right_o = null;
    target.tools_blood_baby_text_a = null;
    target.tools_blood_baby_text_b = null;
    target.tools_blood_baby_text_ab = null;
    target.tools_blood_baby_text_o = null;
  }
}
