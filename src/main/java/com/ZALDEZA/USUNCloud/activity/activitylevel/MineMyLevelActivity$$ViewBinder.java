/*
 * Binds five views of the level screen to the activity's fields and wires the rules view to the
 * activity's no-argument onClick. unbind clears those five fields.
 */
package com.ZALDEZA.USUNCloud.activity.activitylevel;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

public class MineMyLevelActivity$$ViewBinder<T extends MineMyLevelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    // The pager with id friends_vp_share is stored in the field named viewPager.
    view = finder.findRequiredView(source, R.id.friends_vp_share, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.friends_vp_share, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.mine_user_icon, "field 'mineUserIcon'");
    target.mineUserIcon = finder.castView(view, R.id.mine_user_icon, "field 'mineUserIcon'");
    view = finder.findRequiredView(source, R.id.mine_my_level_text, "field 'mineMyLevelText'");
    target.mineMyLevelText = finder.castView(view, R.id.mine_my_level_text, "field 'mineMyLevelText'");
    view = finder.findRequiredView(source, R.id.mine_my_level_num, "field 'mineMyLevelNum'");
    target.mineMyLevelNum = finder.castView(view, R.id.mine_my_level_num, "field 'mineMyLevelNum'");
    // The rules view only receives a click listener and is never stored on the target, which is
    // why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.mine_level_guize, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clickedView
      ) {
        target.onClick();
      }
    });
  }

  /**
   * Listeners stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.indicator = null;
    target.viewPager = null;
    target.mineUserIcon = null;
    target.mineMyLevelText = null;
    target.mineMyLevelNum = null;
  }
}
