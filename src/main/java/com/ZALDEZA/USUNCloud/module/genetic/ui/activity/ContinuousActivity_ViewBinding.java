/*
 * Connects each view field of ContinuousActivity to the view with its id inside a source view, and
 * clears those fields again on unbind. The constructor looks up all 19 views and stores them
 * straight into the activity's fields. unbind nulls the same 19 fields and then drops the target,
 * so it must be called at most once per binding.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class ContinuousActivity_ViewBinding<T extends ContinuousActivity> implements Unbinder {
  /**
   * Holds the activity between binding and unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public ContinuousActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
    target.tvPername = Utils.findRequiredViewAsType(source, R.id.tv_pername, "field 'tvPername'", TextView.class);
    target.tv_consultperson = Utils.findRequiredViewAsType(source, R.id.tv_consultperson, "field 'tv_consultperson'", TextView.class);
    target.tv_consultquestion = Utils.findRequiredViewAsType(source, R.id.tv_consultquestion, "field 'tv_consultquestion'", TextView.class);
    target.tv_consultobjective = Utils.findRequiredViewAsType(source, R.id.tv_consultobjective, "field 'tv_consultobjective'", TextView.class);
    target.tv_pregnancy = Utils.findRequiredViewAsType(source, R.id.tv_pregnancy, "field 'tv_pregnancy'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_discese = Utils.findRequiredViewAsType(source, R.id.tv_discese, "field 'tv_discese'", TextView.class);
    target.tv_imagenum = Utils.findRequiredViewAsType(source, R.id.tv_imagenum, "field 'tv_imagenum'", TextView.class);
    target.ll_imagelist = Utils.findRequiredViewAsType(source, R.id.ll_imagelist, "field 'll_imagelist'", LinearLayout.class);
    target.ll_hsimagelist = Utils.findRequiredViewAsType(source, R.id.ll_hsimagelist, "field 'll_hsimagelist'", LinearLayout.class);
    target.hs_imagelist = Utils.findRequiredViewAsType(source, R.id.hs_imagelist, "field 'hs_imagelist'", HorizontalScrollView.class);
    target.tvGoask = Utils.findRequiredViewAsType(source, R.id.tv_goask, "field 'tvGoask'", TextView.class);
    target.tvNewask = Utils.findRequiredViewAsType(source, R.id.tv_newask, "field 'tvNewask'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", TextView.class);
    target.llPurpose = Utils.findRequiredViewAsType(source, R.id.ll_purpose, "field 'llPurpose'", LinearLayout.class);
    target.ll_pregnancy = Utils.findRequiredViewAsType(source, R.id.ll_pregnancy, "field 'll_pregnancy'", LinearLayout.class);
    target.llDescese = Utils.findRequiredViewAsType(source, R.id.ll_descese, "field 'llDescese'", LinearLayout.class);
    target.ll_duration = Utils.findRequiredViewAsType(source, R.id.ll_duration, "field 'll_duration'", LinearLayout.class);
  }

  /**
   * Nulls every bound field so the activity no longer refers to its views; a second call hits the
   * check below and throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleview = null;
    target.tvPername = null;
    target.tv_consultperson = null;
    target.tv_consultquestion = null;
    target.tv_consultobjective = null;
    target.tv_pregnancy = null;
    target.tv_duration = null;
    target.tv_discese = null;
    target.tv_imagenum = null;
    target.ll_imagelist = null;
    target.ll_hsimagelist = null;
    target.hs_imagelist = null;
    target.tvGoask = null;
    target.tvNewask = null;
    target.ivImage = null;
    target.llPurpose = null;
    target.ll_pregnancy = null;
    target.llDescese = null;
    target.ll_duration = null;

    // Clearing the target is what makes any later unbind call fail the null check above.
    this.target = null;
  }
}
