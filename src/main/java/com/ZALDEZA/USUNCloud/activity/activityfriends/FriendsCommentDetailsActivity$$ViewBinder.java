/*
 * Looks up the activity's list and its post-delete button in the layout, casts them and stores
 * them in the target's fields. Clicks on four views go to the activity's onClick methods through
 * debouncing listeners, which drop rapid repeat taps. The back view calls the no-argument onClick.
 * Share, delete and comment call onClick(View), which switches on the view id.
 */
package com.ZALDEZA.USUNCloud.activity.activityfriends;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class FriendsCommentDetailsActivity$$ViewBinder<T extends FriendsCommentDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.xListView, "field 'xListView'");
    target.xListView = finder.castView(view, R.id.xListView, "field 'xListView'");
    view = finder.findRequiredView(source, R.id.friends_comment_delete_image, "field 'friends_comment_delete_image' and method 'onClick'");
    target.friends_comment_delete_image = finder.castView(view, R.id.friends_comment_delete_image, "field 'friends_comment_delete_image'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.friends_comment_comment, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the two bound fields are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.xListView = null;
    target.friends_comment_delete_image = null;
  }
}
