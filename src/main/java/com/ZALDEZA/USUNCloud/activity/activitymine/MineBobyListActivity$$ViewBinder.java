/*
 * Connects MineBobyListActivity to its layout through ButterKnife. bind looks up the list,
 * confirm, title, back and add views in source and stores three of them in the activity's fields.
 * It sends clicks on the confirm, back and add views to the activity's single onClick handler.
 * unbind clears the stored fields.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class MineBobyListActivity$$ViewBinder<T extends MineBobyListActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so layout ids and fields must stay in step.
        view = finder.findRequiredView(source, R.id.boby_listview, "field 'bobyListview'");
        target.bobyListview = finder.castView(view, R.id.boby_listview, "field 'bobyListview'");
        view = finder.findRequiredView(source, R.id.boby_makesure, "field 'boby_makesure' and method 'onClick'");
        target.boby_makesure = finder.castView(view, R.id.boby_makesure, "field 'boby_makesure'");
        // DebouncingOnClickListener suppresses rapid repeat taps, so a quick double press reaches
        // onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.boby_title, "field 'boby_title'");
        target.boby_title = finder.castView(view, R.id.boby_title, "field 'boby_title'");
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.boby_add, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners stay attached to the views.
     */
    @Override public void unbind(T target) {
        target.bobyListview = null;
        target.boby_makesure = null;
        target.boby_title = null;
    }
}
