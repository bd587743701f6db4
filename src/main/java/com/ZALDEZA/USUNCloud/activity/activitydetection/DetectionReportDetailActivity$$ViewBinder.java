/*
 * Wires DetectionReportDetailActivity's two views: the SuperLoadFileView under id
 * detection_result_pdf and the ImageView under detection_result_img. unbind clears both fields.
 * findRequiredView throws if either id is missing from the layout.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.SuperLoadFileView;

public class DetectionReportDetailActivity$$ViewBinder<T extends DetectionReportDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view under the pdf id is cast to SuperLoadFileView and also serves excel and word
    // reports in the activity.
    view = finder.findRequiredView(source, R.id.detection_result_pdf, "field 'mSuperFileView'");
    target.mSuperFileView = finder.castView(view, R.id.detection_result_pdf, "field 'mSuperFileView'");
    view = finder.findRequiredView(source, R.id.detection_result_img, "field 'detectionResultImg'");
    target.detectionResultImg = finder.castView(view, R.id.detection_result_img, "field 'detectionResultImg'");
  }

  @Override
  public void unbind(T target) {
    target.mSuperFileView = null;
    target.detectionResultImg = null;
  }
}
