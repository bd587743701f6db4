/*
 * Finds the list, the empty-state layout and the title by id in source, and assigns them to
 * FansAndLoveActicity's fields. It also wires go_home to the target's onClick. findRequiredView
 * reports the quoted field or method text if an id is missing, and unbind clears the three fields.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class FansAndLoveActicity$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activitymine.FansAndLoveActicity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.techan_xListView, "field 'xListView'");
        target.xListView = finder.castView(view, R.id.techan_xListView, "field 'xListView'");
        view = finder.findRequiredView(source, R.id.date_empty_rl, "field 'date_empty_rl'");
        target.date_empty_rl = finder.castView(view, R.id.date_empty_rl, "field 'date_empty_rl'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.go_home, "method 'onClick'");
        // DebouncingOnClickListener ignores a repeat click that arrives in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.xListView = null;
        target.date_empty_rl = null;
        target.title = null;
    }
}
