/*
 * Binds the seven views of one record row to the fields of its view holder, and clears them again.
 * bind looks up each view by its resource id in the source, casts it to the field's type and
 * assigns it. The quoted field name goes with each call to describe a failed lookup or cast.
 * unbind nulls the same seven fields, so the holder stops referencing the row's views.
 */
package com.ZALDEZA.USUNCloud.activity.activitybobyfoetus;

import android.view.View;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;

public class BobyFoetusRecordActivity$BobyFoetusRecordAdapter$BobyFoetusViewHolder$$ViewBinder<T extends BobyFoetusRecordActivity.BobyFoetusRecordAdapter.BobyFoetusViewHolder> implements ButterKnife.ViewBinder<T> {

  /**
   * Every lookup uses findRequiredView, so a layout without one of these seven ids makes binding
   * fail instead of leaving that field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.boby_foetus_record_yunzhou, "field 'bobyFoetusRecordYunzhou'");
    target.bobyFoetusRecordYunzhou = finder.castView(view, R.id.boby_foetus_record_yunzhou, "field 'bobyFoetusRecordYunzhou'");
    view = finder.findRequiredView(source, R.id.boby_foetus_record_jisuan, "field 'bobyFoetusRecordJisuan'");
    target.bobyFoetusRecordJisuan = finder.castView(view, R.id.boby_foetus_record_jisuan, "field 'bobyFoetusRecordJisuan'");
    view = finder.findRequiredView(source, R.id.boby_foetus_record_title, "field 'bobyFoetusRecordTitle'");
    target.bobyFoetusRecordTitle = finder.castView(view, R.id.boby_foetus_record_title, "field 'bobyFoetusRecordTitle'");
    view = finder.findRequiredView(source, R.id.boby_foetus_record_time, "field 'bobyFoetusRecordTime'");
    target.bobyFoetusRecordTime = finder.castView(view, R.id.boby_foetus_record_time, "field 'bobyFoetusRecordTime'");
    view = finder.findRequiredView(source, R.id.boby_foetus_record_num, "field 'bobyFoetusRecordNum'");
    target.bobyFoetusRecordNum = finder.castView(view, R.id.boby_foetus_record_num, "field 'bobyFoetusRecordNum'");
    view = finder.findRequiredView(source, R.id.boby_foetus_record_num_use, "field 'bobyFoetusRecordNumUse'");
    target.bobyFoetusRecordNumUse = finder.castView(view, R.id.boby_foetus_record_num_use, "field 'bobyFoetusRecordNumUse'");
    view = finder.findRequiredView(source, R.id.boby_foetus_record_num_quest, "field 'boby_foetus_record_num_quest'");
    target.boby_foetus_record_num_quest = finder.castView(view, R.id.boby_foetus_record_num_quest, "field 'boby_foetus_record_num_quest'");
  }

  /**
   * This must clear exactly the fields that bind assigns. A field added to bind but not cleared
   * here would stay referenced after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.bobyFoetusRecordYunzhou = null;
    target.bobyFoetusRecordJisuan = null;
    target.bobyFoetusRecordTitle = null;
    target.bobyFoetusRecordTime = null;
    target.bobyFoetusRecordNum = null;
    target.bobyFoetusRecordNumUse = null;
    target.boby_foetus_record_num_quest = null;
  }
}
