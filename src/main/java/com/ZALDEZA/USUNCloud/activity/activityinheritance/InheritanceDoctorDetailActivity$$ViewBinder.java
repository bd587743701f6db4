/*
 * Connects the doctor detail screen's views to the activity's fields, sends clicks on three of
 * them to the activity's onClick method, and later clears those fields. bind looks up each view id
 * inside source through the finder, casts it to the field's declared type and stores it on target.
 * unbind sets the same seventeen fields back to null. bind must run after the layout exists and
 * before the activity reads any of these fields, and the activity must not use them after unbind.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

/**
 * The type bound lets bind and unbind write the activity's package-private view fields directly,
 * since both classes share a package.
 */
public class InheritanceDoctorDetailActivity$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceDoctorDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, so a layout without one of these ids makes bind fail;
    // the quoted text names the field for that failure message.
    view = finder.findRequiredView(source, R.id.doctor_detail_icon, "field 'doctorDetailIcon'");
    // castView converts the found view to the field's type, so a view of another class under this
    // id fails here rather than at its first later use.
    target.doctorDetailIcon = finder.castView(view, R.id.doctor_detail_icon, "field 'doctorDetailIcon'");
    view = finder.findRequiredView(source, R.id.doctor_detail_name, "field 'doctorDetailName'");
    target.doctorDetailName = finder.castView(view, R.id.doctor_detail_name, "field 'doctorDetailName'");
    view = finder.findRequiredView(source, R.id.doctor_detail_work, "field 'doctorDetailWork'");
    target.doctorDetailWork = finder.castView(view, R.id.doctor_detail_work, "field 'doctorDetailWork'");
    view = finder.findRequiredView(source, R.id.doctor_detail_keshi, "field 'doctorDetailKeshi'");
    target.doctorDetailKeshi = finder.castView(view, R.id.doctor_detail_keshi, "field 'doctorDetailKeshi'");
    view = finder.findRequiredView(source, R.id.doctor_detail_hosiptil_text, "field 'doctorDetailHosiptilText'");
    target.doctorDetailHosiptilText = finder.castView(view, R.id.doctor_detail_hosiptil_text, "field 'doctorDetailHosiptilText'");
    view = finder.findRequiredView(source, R.id.doctor_detail_prefer_text, "field 'doctorDetailPreferText'");
    target.doctorDetailPreferText = finder.castView(view, R.id.doctor_detail_prefer_text, "field 'doctorDetailPreferText'");
    view = finder.findRequiredView(source, R.id.doctor_detail_price_text, "field 'doctor_detail_price_text'");
    target.doctor_detail_price_text = finder.castView(view, R.id.doctor_detail_price_text, "field 'doctor_detail_price_text'");
    // The description names both the field and onClick because this same view also receives the
    // click listener below.
    view = finder.findRequiredView(source, R.id.doctor_detail_btn, "field 'doctor_detail_btn' and method 'onClick'");
    target.doctor_detail_btn = finder.castView(view, R.id.doctor_detail_btn, "field 'doctor_detail_btn'");
    // The listener goes on the view just found, so it must follow this lookup and come before the
    // next one reassigns view. DebouncingOnClickListener ignores rapid repeat clicks and passes
    // the rest to target.onClick with the clicked view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(
            clickedView
          );
        }
      });
    view = finder.findRequiredView(source, R.id.doctor_detail_prefer, "field 'doctor_detail_prefer'");
    target.doctor_detail_prefer = finder.castView(view, R.id.doctor_detail_prefer, "field 'doctor_detail_prefer'");
    view = finder.findRequiredView(source, R.id.doctor_detail_other_text, "field 'doctor_detail_other_text'");
    target.doctor_detail_other_text = finder.castView(view, R.id.doctor_detail_other_text, "field 'doctor_detail_other_text'");
    view = finder.findRequiredView(source, R.id.doctor_detail_isshowtuwen, "field 'doctor_detail_isshowtuwen'");
    target.doctor_detail_isshowtuwen = finder.castView(view, R.id.doctor_detail_isshowtuwen, "field 'doctor_detail_isshowtuwen'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.doctor_detail_isshowtuwen_fragment, "field 'doctor_detail_isshowtuwen_fragment'");
    target.doctor_detail_isshowtuwen_fragment = finder.castView(view, R.id.doctor_detail_isshowtuwen_fragment, "field 'doctor_detail_isshowtuwen_fragment'");
    view = finder.findRequiredView(source, R.id.doctor_detail_inheritance_ll, "field 'doctorDetailInheritanceLl'");
    target.doctorDetailInheritanceLl = finder.castView(view, R.id.doctor_detail_inheritance_ll, "field 'doctorDetailInheritanceLl'");
    view = finder.findRequiredView(source, R.id.doctor_detail_surface_ll, "field 'doctorDetailSurfaceLl'");
    target.doctorDetailSurfaceLl = finder.castView(view, R.id.doctor_detail_surface_ll, "field 'doctorDetailSurfaceLl'");
    view = finder.findRequiredView(source, R.id.doctor_detail_inheritance, "field 'doctorDetailInheritance' and method 'onClick'");
    target.doctorDetailInheritance = finder.castView(view, R.id.doctor_detail_inheritance, "field 'doctorDetailInheritance'");
    // Same wiring for the inheritance tab; all three listeners call the one onClick, which tells
    // them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(
            clickedView
          );
        }
      });
    view = finder.findRequiredView(source, R.id.doctor_detail_surface, "field 'doctorDetailSurface' and method 'onClick'");
    target.doctorDetailSurface = finder.castView(view, R.id.doctor_detail_surface, "field 'doctorDetailSurface'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(
            clickedView
          );
        }
      });
  }

  /**
   * Only the fields are reset; the click listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.doctorDetailIcon = null;
    target.doctorDetailName = null;
    target.doctorDetailWork = null;
    target.doctorDetailKeshi = null;
    target.doctorDetailHosiptilText = null;
    target.doctorDetailPreferText = null;
    target.doctor_detail_price_text = null;
    target.doctor_detail_btn = null;
    target.doctor_detail_prefer = null;
    target.doctor_detail_other_text = null;
    target.doctor_detail_isshowtuwen = null;
    target.listview = null;
    target.doctor_detail_isshowtuwen_fragment = null;
    target.doctorDetailInheritanceLl = null;
    target.doctorDetailSurfaceLl = null;
    target.doctorDetailInheritance = null;
    target.doctorDetailSurface = null;
  }
}
