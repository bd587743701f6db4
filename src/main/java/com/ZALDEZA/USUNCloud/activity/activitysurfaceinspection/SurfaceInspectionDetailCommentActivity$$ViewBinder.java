/*
 * Wires the comment activity's layout to its fields and its one click handler. bind finds each
 * required view by id in the source, casts it into the matching field on the target, and attaches
 * click listeners that all forward to the target's onClick, which switches on the view id. unbind
 * nulls the same fields so the target no longer holds the views. bind has to run before the target
 * reads any bound field.
 */
package com.ZALDEZA.USUNCloud.activity.activitysurfaceinspection;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.HomeGridView;

public class SurfaceInspectionDetailCommentActivity$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activitysurfaceinspection.SurfaceInspectionDetailCommentActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the given description if an id is not in the source, so every id
     * here must exist in the inflated layout. castView names the field if the view's type does not
     * fit the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.home_inheritance_name, "field 'homeInheritanceName'");
        target.homeInheritanceName = (TextView) finder.castView(view, R.id.home_inheritance_name, "field 'homeInheritanceName'");
        view = finder.findRequiredView(source, R.id.home_inheritance_illness_name, "field 'homeInheritanceIllnessName'");
        target.homeInheritanceIllnessName = (EditText) finder.castView(view, R.id.home_inheritance_illness_name, "field 'homeInheritanceIllnessName'");
        view = finder.findRequiredView(source, R.id.home_inheritance_des, "field 'homeInheritanceDes'");
        target.homeInheritanceDes = (EditText) finder.castView(view, R.id.home_inheritance_des, "field 'homeInheritanceDes'");
        view = finder.findRequiredView(source, R.id.home_inheritance_reason, "field 'homeInheritanceReason'");
        target.homeInheritanceReason = (EditText) finder.castView(view, R.id.home_inheritance_reason, "field 'homeInheritanceReason'");
        view = finder.findRequiredView(source, R.id.gridview, "field 'mGridView'");
        target.mGridView = (HomeGridView) finder.castView(view, R.id.gridview, "field 'mGridView'");
        view = finder.findRequiredView(source, R.id.home_inheritance_user_phone, "field 'homeInheritanceUserPhone'");
        target.homeInheritanceUserPhone = (EditText) finder.castView(view, R.id.home_inheritance_user_phone, "field 'homeInheritanceUserPhone'");
        view = finder.findRequiredView(source, R.id.home_inheritance_time_text, "field 'homeInheritanceTimeText'");
        target.homeInheritanceTimeText = (TextView) finder.castView(view, R.id.home_inheritance_time_text, "field 'homeInheritanceTimeText'");
        // This view is both stored in a field and made clickable, so a single lookup serves both,
        // and the description names both uses for error reporting.
        view = finder.findRequiredView(source, R.id.home_inheritance_time_rl, "field 'home_inheritance_time_rl' and method 'onClick'");
        target.home_inheritance_time_rl = (RelativeLayout) finder.castView(view, R.id.home_inheritance_time_rl, "field 'home_inheritance_time_rl'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession after one has
        // been dispatched, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // No cast is needed because view_line is declared as a plain View.
        view = finder.findRequiredView(source, R.id.view_line, "field 'view_line'");
        target.view_line = view;
        // Back, the service-terms row, the user-info row and the submit button get listeners but
        // no fields, so unbind has nothing to clear for them.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.home_inheritance_service, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.home_inheritance_rl, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.home_inheritance_btn, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    /**
     * Clears exactly the nine fields assigned in bind. A field added to bind needs a matching line
     * here.
     */
    @Override public void unbind(T target) {
        target.homeInheritanceName = null;
        target.homeInheritanceIllnessName = null;
        target.homeInheritanceDes = null;
        target.homeInheritanceReason = null;
        target.mGridView = null;
        target.homeInheritanceUserPhone = null;
        target.homeInheritanceTimeText = null;
        target.home_inheritance_time_rl = null;
        target.view_line = null;
    }
}
