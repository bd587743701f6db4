/*
 * Fills the header row's ViewHolderTtile: nine required views are found in the inflated header
 * layout and cast into the holder's fields, and unbind clears the same nine. The icon, nickname,
 * text, time and image-list ids are the same ones the comment row uses. The header adds a comment
 * count, a title, an empty-state panel and the clickable author block.
 */
package com.ZALDEZA.USUNCloud.activity.activityfriends;

import android.view.View;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;

public class FriendsCommentDetailsActivity$PatientAdapter$ViewHolderTtile$$ViewBinder<T extends FriendsCommentDetailsActivity.PatientAdapter.ViewHolderTtile> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The shared user icon and nickname ids go into the doctorUserIcon and doctorNameText fields,
    // and the description strings name those fields, so lookup failures report them.
    view = finder.findRequiredView(source, R.id.friends_details_user_icon, "field 'doctorUserIcon'");
    target.doctorUserIcon = finder.castView(view, R.id.friends_details_user_icon, "field 'doctorUserIcon'");
    view = finder.findRequiredView(source, R.id.friends_details_user_nickname, "field 'doctorNameText'");
    target.doctorNameText = finder.castView(view, R.id.friends_details_user_nickname, "field 'doctorNameText'");
    view = finder.findRequiredView(source, R.id.friends_details_count, "field 'friends_details_count'");
    target.friends_details_count = finder.castView(view, R.id.friends_details_count, "field 'friends_details_count'");
    view = finder.findRequiredView(source, R.id.friends_detail_title, "field 'friends_detail_title'");
    target.friends_detail_title = finder.castView(view, R.id.friends_detail_title, "field 'friends_detail_title'");
    view = finder.findRequiredView(source, R.id.friends_details_des, "field 'friends_details_des'");
    target.friends_details_des = finder.castView(view, R.id.friends_details_des, "field 'friends_details_des'");
    view = finder.findRequiredView(source, R.id.friends__details_user_time, "field 'friends__details_user_time'");
    target.friends__details_user_time = finder.castView(view, R.id.friends__details_user_time, "field 'friends__details_user_time'");
    // Here friends_detail_gridview is cast to the holder's HomeListView type; in the comment row
    // the same id is cast to a HomeGridView.
    view = finder.findRequiredView(source, R.id.friends_detail_gridview, "field 'friends_detail_gridview'");
    target.friends_detail_gridview = finder.castView(view, R.id.friends_detail_gridview, "field 'friends_detail_gridview'");
    view = finder.findRequiredView(source, R.id.friends_empty, "field 'friends_empty'");
    target.friends_empty = finder.castView(view, R.id.friends_empty, "field 'friends_empty'");
    view = finder.findRequiredView(source, R.id.friends_details_rl, "field 'friends_details_rl'");
    target.friends_details_rl = finder.castView(view, R.id.friends_details_rl, "field 'friends_details_rl'");
  }

  /**
   * Clears all nine fields bound above.
   */
  @Override public void unbind(T target) {
    target.doctorUserIcon = null;
    target.doctorNameText = null;
    target.friends_details_count = null;
    target.friends_detail_title = null;
    target.friends_details_des = null;
    target.friends__details_user_time = null;
    target.friends_detail_gridview = null;
    target.friends_empty = null;
    target.friends_details_rl = null;
  }
}
