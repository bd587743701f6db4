/*
 * Generated binder that wires the remind screen's list view and sound switch into the activity's
 * fields, and clears them again on unbind.
 */
package com.ZALDEZA.USUNCloud.activity.activitybobyfoetus;

import android.view.View;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.HomeListView;
import com.kyleduo.switchbutton.SwitchButton;

public class BobyFoetusRemindActivity$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activitybobyfoetus.BobyFoetusRemindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each view by id from the source, failing if it is absent, and casts it to the field's
   * declared type before assigning.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.listView = finder.castView((View) finder.findRequiredView(source, R.id.home_listView, "field 'listView'"), R.id.home_listView, "field 'listView'");
    target.boby_foetus_remind_switch_volume = finder.castView((View) finder.findRequiredView(source, R.id.boby_foetus_remind_switch_volume, "field 'boby_foetus_remind_switch_volume'"), R.id.boby_foetus_remind_switch_volume, "field 'boby_foetus_remind_switch_volume'");
  }

  /**
   * Drops both view references so the activity holds no stale views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    target.boby_foetus_remind_switch_volume = null;
  }
}
