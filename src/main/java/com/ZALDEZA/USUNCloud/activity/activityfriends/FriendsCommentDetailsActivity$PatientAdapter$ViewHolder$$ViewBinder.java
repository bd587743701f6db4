/*
 * Fills a comment row's ViewHolder from its inflated layout. Each of the seven ids is looked up as
 * a required view and cast to the field's declared type. A missing id or a view of the wrong type
 * therefore fails when the holder is built, not when the field is first used. No click handling is
 * wired here; the adapter sets its own listeners each time it binds a row.
 */
package com.ZALDEZA.USUNCloud.activity.activityfriends;

import android.view.View;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;

public class FriendsCommentDetailsActivity$PatientAdapter$ViewHolder$$ViewBinder<T extends FriendsCommentDetailsActivity.PatientAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The header layout uses several of the same ids, but each holder is bound against its own
    // inflated row, so lookups stay within that row.
    view = finder.findRequiredView(source, R.id.friends_details_user_icon, "field 'friends_details_user_icon'");
    target.friends_details_user_icon = finder.castView(view, R.id.friends_details_user_icon, "field 'friends_details_user_icon'");
    view = finder.findRequiredView(source, R.id.friends_details_user_nickname, "field 'friends_details_user_nickname'");
    target.friends_details_user_nickname = finder.castView(view, R.id.friends_details_user_nickname, "field 'friends_details_user_nickname'");
    view = finder.findRequiredView(source, R.id.friends_details_des, "field 'friends_details_des'");
    target.friends_details_des = finder.castView(view, R.id.friends_details_des, "field 'friends_details_des'");
    view = finder.findRequiredView(source, R.id.friends__details_user_time, "field 'friends__details_user_time'");
    target.friends__details_user_time = finder.castView(view, R.id.friends__details_user_time, "field 'friends__details_user_time'");
    view = finder.findRequiredView(source, R.id.friends_detail_gridview, "field 'friends_detail_gridview'");
    target.friends_detail_gridview = finder.castView(view, R.id.friends_detail_gridview, "field 'friends_detail_gridview'");
    view = finder.findRequiredView(source, R.id.friends_details_delete, "field 'friends_details_delete'");
    target.friends_details_delete = finder.castView(view, R.id.friends_details_delete, "field 'friends_details_delete'");
    // view_line is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
    target.view_line = view;
  }

  /**
   * Nulls all seven fields bound above, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.friends_details_user_icon = null;
    target.friends_details_user_nickname = null;
    target.friends_details_des = null;
    target.friends__details_user_time = null;
    target.friends_detail_gridview = null;
    target.friends_details_delete = null;
    target.view_line = null;
  }
}
