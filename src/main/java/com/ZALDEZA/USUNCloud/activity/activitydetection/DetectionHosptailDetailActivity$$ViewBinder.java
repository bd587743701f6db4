/*
 * Connects the hospital detail activity's fields to the views of its inflated layout, and routes
 * clicks on the phone label and the map row to the activity's onClick. bind needs the layout to
 * exist already, and unbind clears the same seven fields so the activity stops holding the views.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class DetectionHosptailDetailActivity$$ViewBinder<T extends DetectionHosptailDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails when the id is not under source, and castView fails when the view is
    // not of the field's type; the quoted text names the field in that error.
    target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'"), R.id.recyclerView, "field 'recyclerView'");
    target.refreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.hosptailIcon = finder.castView((View) finder.findRequiredView(source, R.id.hosptail_icon, "field 'hosptailIcon'"), R.id.hosptail_icon, "field 'hosptailIcon'");
    target.hosptailName = finder.castView((View) finder.findRequiredView(source, R.id.hosptail_name, "field 'hosptailName'"), R.id.hosptail_name, "field 'hosptailName'");
    target.pagerDetectionProjectHosptailGoMapText = finder.castView((View) finder.findRequiredView(source, R.id.pager_detection_project_hosptail_go_map_text, "field 'pagerDetectionProjectHosptailGoMapText'"), R.id.pager_detection_project_hosptail_go_map_text, "field 'pagerDetectionProjectHosptailGoMapText'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.pager_detection_project_hosptail_call_phone, "field 'pagerDetectionProjectHosptailCallPhone' and method 'onClick'");
    target.pagerDetectionProjectHosptailCallPhone = finder.castView(view, R.id.pager_detection_project_hosptail_call_phone, "field 'pagerDetectionProjectHosptailCallPhone'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The same view variable is reused for the map row, which gets its own listener calling the
    // shared onClick; onClick tells the two views apart by id.
    view = (View) finder.findRequiredView(source, R.id.pager_detection_project_hosptail_go_map_ll, "field 'pagerDetectionProjectHosptailGoMapLl' and method 'onClick'");
    target.pagerDetectionProjectHosptailGoMapLl = finder.castView(view, R.id.pager_detection_project_hosptail_go_map_ll, "field 'pagerDetectionProjectHosptailGoMapLl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.refreshLayout = null;
    target.hosptailIcon = null;
    target.hosptailName = null;
    target.pagerDetectionProjectHosptailGoMapText = null;
    target.pagerDetectionProjectHosptailCallPhone = null;
    target.pagerDetectionProjectHosptailGoMapLl = null;
  }
}
