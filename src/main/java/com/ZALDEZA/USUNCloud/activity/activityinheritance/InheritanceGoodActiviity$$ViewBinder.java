/*
 * Binds the doctor-review screen's views to its activity: ten views are looked up by id and stored
 * in typed fields, and the save view gets a click listener that calls the activity's no-argument
 * onClick. findRequiredView fails at bind time if any id is missing, and the description string
 * names the field in that error. unbind nulls the ten fields again.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class InheritanceGoodActiviity$$ViewBinder<T extends InheritanceGoodActiviity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.doctorIcon = finder.castView((View) finder.findRequiredView(source, R.id.doctor_icon, "field 'doctorIcon'"), R.id.doctor_icon, "field 'doctorIcon'");
    target.doctorName = finder.castView((View) finder.findRequiredView(source, R.id.doctor_name, "field 'doctorName'"), R.id.doctor_name, "field 'doctorName'");
    target.doctorZhicheng = finder.castView((View) finder.findRequiredView(source, R.id.doctor_zhicheng, "field 'doctorZhicheng'"), R.id.doctor_zhicheng, "field 'doctorZhicheng'");
    target.doctorKeshi = finder.castView((View) finder.findRequiredView(source, R.id.doctor_keshi, "field 'doctorKeshi'"), R.id.doctor_keshi, "field 'doctorKeshi'");
    target.doctorInput = finder.castView((View) finder.findRequiredView(source, R.id.doctor_input, "field 'doctorInput'"), R.id.doctor_input, "field 'doctorInput'");
    // The RadioGroup stored here is the one whose checked-change listener sets the satisfaction
    // grade in the activity.
    target.healthRightShengyuRg = finder.castView((View) finder.findRequiredView(source, R.id.health_right_shengyu_rg, "field 'healthRightShengyuRg'"), R.id.health_right_shengyu_rg, "field 'healthRightShengyuRg'");
    target.doctorZhuanye = finder.castView((View) finder.findRequiredView(source, R.id.doctor_zhuanye, "field 'doctorZhuanye'"), R.id.doctor_zhuanye, "field 'doctorZhuanye'");
    target.doctorNaixin = finder.castView((View) finder.findRequiredView(source, R.id.doctor_naixin, "field 'doctorNaixin'"), R.id.doctor_naixin, "field 'doctorNaixin'");
    target.doctor_feichangmanyi = finder.castView((View) finder.findRequiredView(source, R.id.doctor_feichangmanyi, "field 'doctor_feichangmanyi'"), R.id.doctor_feichangmanyi, "field 'doctor_feichangmanyi'");
    target.doctorHuifu = finder.castView((View) finder.findRequiredView(source, R.id.doctor_huifu, "field 'doctorHuifu'"), R.id.doctor_huifu, "field 'doctorHuifu'");
    View view;
    // Only the save view is clickable here; since the target method takes no arguments, the
    // clicked view is not passed on.
    view = (View) finder.findRequiredView(source, R.id.health_save, "method 'onClick'");
    // The debouncing listener suppresses rapid repeated taps, so one quick double tap submits the
    // review once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * The listener on the save view is not removed; only the stored field references are cleared.
   */
  @Override
  public void unbind(T target) {
    target.doctorIcon = null;
    target.doctorName = null;
    target.doctorZhicheng = null;
    target.doctorKeshi = null;
    target.doctorInput = null;
    target.healthRightShengyuRg = null;
    target.doctorZhuanye = null;
    target.doctorNaixin = null;
    target.doctor_feichangmanyi = null;
    target.doctorHuifu = null;
  }
}
