/*
 * Looks up each required view by id in the source, then casts and stores six of them into fields
 * of the target RecordDiarySendActivity. Clicks on six views are routed to the target's single
 * onClick(View), so that method tells them apart by view id. Each listener is a
 * DebouncingOnClickListener, so a burst of taps reaches the target as one click. unbind nulls only
 * the stored fields and leaves the click listeners on the views.
 */
package com.ZALDEZA.USUNCloud.activity.activityrecord;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.HomeGridView;

public class RecordDiarySendActivity$$ViewBinder<T extends RecordDiarySendActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from the inflated layout, so every id listed here
   * must exist in that layout; the description string only feeds that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friends_share_inputtext, "field 'friends_share_inputtext'");
    target.friends_share_inputtext = finder.castView(view, R.id.friends_share_inputtext, "field 'friends_share_inputtext'");
    view = finder.findRequiredView(source, R.id.diary_select_time_text, "field 'diary_select_time_text'");
    target.diary_select_time_text = finder.castView(view, R.id.diary_select_time_text, "field 'diary_select_time_text'");
    view = finder.findRequiredView(source, R.id.diary_delete_save_ll, "field 'diary_delete_save_ll'");
    target.diary_delete_save_ll = finder.castView(view, R.id.diary_delete_save_ll, "field 'diary_delete_save_ll'");
    // share and friends_share_send are both stored in a field and made clickable, so each gets a
    // cast and a listener.
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.friends_share_send, "field 'friends_share_send' and method 'onClick'");
    target.friends_share_send = finder.castView(view, R.id.friends_share_send, "field 'friends_share_send'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
    target.mGridView = finder.castView(view, R.id.gridview, "field 'mGridView'");
    // diary_delete, diary_save, diary_select_time_rl and back are click-only: no field is kept for
    // them, just a listener forwarding to onClick.
    view = finder.findRequiredView(source, R.id.diary_delete, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.diary_save, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.diary_select_time_rl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Clears the same six fields that bind assigned so the views can be released; the click-only
   * views have no field to clear.
   */
  @Override public void unbind(T target) {
    target.friends_share_inputtext = null;
    target.diary_select_time_text = null;
    target.diary_delete_save_ll = null;
    target.share = null;
    target.friends_share_send = null;
    target.mGridView = null;
  }
}
