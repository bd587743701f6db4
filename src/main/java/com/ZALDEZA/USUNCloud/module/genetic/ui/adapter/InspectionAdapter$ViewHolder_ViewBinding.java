/*
 * Connects the four view fields of InspectionAdapter.ViewHolder to views found in a row layout,
 * and clears them again on unbind.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class InspectionAdapter$ViewHolder_ViewBinding<T extends InspectionAdapter.ViewHolder>
  implements Unbinder
{
  protected T target;

  @UiThread
  public InspectionAdapter$ViewHolder_ViewBinding(T target, View view)
  {
    this.target = target;
    // Each lookup must succeed. If the id is missing from the layout or its view has another type,
    // it fails with a message naming the quoted field.
    target.tvA = Utils.findRequiredViewAsType(view, R.id.tv_a, "field 'tvA'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    target.constraintLayout = Utils.findRequiredViewAsType(view, R.id.clyout, "field 'constraintLayout'", ConstraintLayout.class);
    target.recyclerview = Utils.findRequiredViewAsType(view, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind()
  {
    T target = this.target;
    // unbind works only once; a second call throws because target has already been set to null.
    if (target == null)
      throw new IllegalStateException("Bindings already cleared.");
    target.tvA = null;
    target.imgDelete = null;
    target.constraintLayout = null;
    target.recyclerview = null;
    this.target = null;
  }
}
