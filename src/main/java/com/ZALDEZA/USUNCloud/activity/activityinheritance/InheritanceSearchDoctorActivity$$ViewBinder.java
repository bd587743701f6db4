/*
 * Binds the search activity's view fields and click handlers to its inflated layout, and later
 * releases the fields. bind looks up each view by id in source through the finder, casts it to the
 * field's type and stores it on target. Three further views get no field, only debounced click
 * listeners that all forward to target.onClick. unbind nulls the same seventeen fields, so any
 * field added to bind needs a matching line there.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.HomeListView;
import com.ZALDEZA.USUNCloud.view.XListView;

public class InheritanceSearchDoctorActivity$$ViewBinder<T extends InheritanceSearchDoctorActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView call throws when the id is missing from source, and the quoted text
     * names the field or method in that error. The order of the calls has no effect because each
     * lookup stands alone; view is reused only as a scratch variable.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.xListView,
                "field 'mListView'");
        target.mListView = finder.castView(view,R.id.xListView,"field 'mListView'");
        view = (View) finder.findRequiredView(source, R.id.title_edittext,
                "field 'title_edittext'");
        target.title_edittext = finder.castView(view, R.id.title_edittext,"field 'title_edittext'");
        view = (View) finder.findRequiredView(source, R.id.doctor_history_listview,
                "field 'doctor_history_listview'");
        target.doctor_history_listview = finder.castView(view, R.id.doctor_history_listview,
                "field 'doctor_history_listview'");
        view = (View) finder.findRequiredView(source, R.id.delete_search,
                "field 'delete_search'");
        target.delete_search = finder.castView(view, R.id.delete_search,
                "field 'delete_search'");
        view = (View) finder.findRequiredView(source, R.id.search_empty,
                "field 'search_empty'");
        target.search_empty = finder.castView(view, R.id.search_empty,
                "field 'search_empty'");
        view = (View) finder.findRequiredView(source, R.id.clear_history,
                "field 'clear_history'");
        target.clear_history = finder.castView(view, R.id.clear_history,
                "field 'clear_history'");
        view = (View) finder.findRequiredView(source, R.id.history_ll,
                "field 'history_ll'");
        target.history_ll = finder.castView(view, R.id.history_ll,"field 'history_ll'");
        view = (View) finder.findRequiredView(source, R.id.home_foodhelp_cancle,
                "field 'home_foodhelp_cancle'");
        target.home_foodhelp_cancle = finder.castView(view, R.id.home_foodhelp_cancle,
                "field 'home_foodhelp_cancle'");
        view = (View) finder.findRequiredView(source, R.id.provice_name,
                "field 'provice_name'");
        target.provice_name = finder.castView(view, R.id.provice_name,
                "field 'provice_name'");
        view = (View) finder.findRequiredView(source, R.id.hosiptil_name_text,
                "field 'hosiptil_name_text'");
        target.hosiptil_name_text = finder.castView(view, R.id.hosiptil_name_text,
                "field 'hosiptil_name_text'");
        // The line field is declared as a plain View, so the found view is stored directly without
        // castView.
        view = (View) finder.findRequiredView(source, R.id.line,
                "field 'line'");
        target.line = view;
        view = (View) finder.findRequiredView(source, R.id.keshi,
                "field 'keshi'");
        target.keshi = finder.castView(view, R.id.keshi,"field 'keshi'");
        view = (View) finder.findRequiredView(source, R.id.message_bg,
                "field 'message_bg'");
        target.message_bg = finder.castView(view, R.id.message_bg,"field 'message_bg'");
        view = (View) finder.findRequiredView(source, R.id.show_ll_search,
                "field 'show_ll_search'");
        target.show_ll_search =finder.castView(view, R.id.show_ll_search,"field 'show_ll_search'");
        view = (View) finder.findRequiredView(source, R.id.provice_name_image,
                "field 'provice_name_image'");
        target.provice_name_image = finder.castView(view, R.id.provice_name_image,
                "field 'provice_name_image'");
        view = (View) finder.findRequiredView(source, R.id.hosiptil_name_image,
                "field 'hosiptil_name_image'");
        target.hosiptil_name_image = finder.castView(view, R.id.hosiptil_name_image,
                "field 'hosiptil_name_image'");
        view = (View) finder.findRequiredView(source, R.id.keshi_name_image,
                "field 'keshi_name_image'");
        target.keshi_name_image = finder.castView(view, R.id.keshi_name_image,
                "field 'keshi_name_image'");
        // The three clickable views are not kept as fields; the "method 'onClick'" text is what a
        // missing-view error reports for them.
        view = (View) finder.findRequiredView(source, R.id.hosiptil_provice,
                "method 'onClick'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double tap opens only one filter popup.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // All three listeners call the same target.onClick, which tells the views apart by
                // getId.
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.hosiptil_name,
                "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.hosiptil_kezhi,
                "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    /**
     * Only the fields are cleared; the click listeners set in bind stay on their views and still
     * reference target.
     */
    @Override
    public void unbind(T target) {
        target.mListView = null;
        target.title_edittext = null;
        target.doctor_history_listview = null;
        target.delete_search = null;
        target.search_empty = null;
        target.clear_history = null;
        target.history_ll = null;
        target.home_foodhelp_cancle = null;
        target.provice_name = null;
        target.hosiptil_name_text = null;
        target.line = null;
        target.keshi = null;
        target.message_bg = null;
        target.show_ll_search = null;
        target.provice_name_image = null;
        target.hosiptil_name_image = null;
        target.keshi_name_image = null;
    }
}
