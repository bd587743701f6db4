/*
 * Connects the activity's layout views to its fields and its click handler. bind looks up each
 * required view by id in the source, casts it to the field's type and stores it on the target, and
 * unbind nulls those same fields afterwards. The send button and the back button both route clicks
 * to the target's onClick, where the view id tells them apart. Each lookup carries a description
 * of the field or method it serves, so a missing id or a wrong view type can be reported by name.
 */
package com.ZALDEZA.USUNCloud.activity.activityfriends;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.HomeGridView;

public class FriendsShareActivity$$ViewBinder<T extends FriendsShareActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = (TextView) finder.castView(view, R.id.title, "field 'title'");
        // The send button is both stored in a field and given a click listener, so its description
        // names both the field and the method.
        view = (View) finder.findRequiredView(source, R.id.friends_share_send, "field 'friendsShareSend' and method 'onClick'");
        target.friendsShareSend = (TextView) finder.castView(view, R.id.friends_share_send, "field 'friendsShareSend'");
        // ButterKnife's debouncing listener suppresses rapid repeat clicks, so a quick double tap
        // on send does not start two submits.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.spinner_ll, "field 'spinner_ll'");
        target.spinner_ll = (LinearLayout) finder.castView(view, R.id.spinner_ll, "field 'spinner_ll'");
        view = (View) finder.findRequiredView(source, R.id.friends_share_title, "field 'friendsShareTitle'");
        target.friendsShareTitle = (EditText) finder.castView(view, R.id.friends_share_title, "field 'friendsShareTitle'");
        // The two divider lines are kept as plain View fields, so they need no cast.
        view = (View) finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.viewLine = view;
        view = (View) finder.findRequiredView(source, R.id.view_line_spinner, "field 'view_line_spinner'");
        target.view_line_spinner = view;
        view = (View) finder.findRequiredView(source, R.id.friends_share_inputtext, "field 'friends_share_inputtext'");
        target.friends_share_inputtext = (EditText) finder.castView(view, R.id.friends_share_inputtext, "field 'friends_share_inputtext'");
        view = (View) finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
        target.mGridView = (HomeGridView) finder.castView(view, R.id.gridview, "field 'mGridView'");
        view = (View) finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
        target.spinner = (Spinner) finder.castView(view, R.id.spinner, "field 'spinner'");
        // The back button gets no field; only its click listener is attached, and it leads to the
        // same onClick as send.
        view = (View) finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.title = null;
        target.friendsShareSend = null;
        target.spinner_ll = null;
        target.friendsShareTitle = null;
        target.viewLine = null;
        target.view_line_spinner = null;
        target.friends_share_inputtext = null;
        target.mGridView = null;
        target.spinner = null;
    }
}
