/*
 * Connects BobyPhotoActivity's layout to its fields. bind looks up eight views by id, casts each
 * to the type its field needs and stores it on the target. It also gives three views a debounced
 * click listener that calls target.onClick, which tells them apart by view id. unbind clears the
 * same eight fields, so bind must have run before the target reads them, and the target must not
 * use them after unbind.
 */
package com.ZALDEZA.USUNCloud.activity.activitybobyphoto;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.view.IndexViewPager;

public class BobyPhotoActivity$$ViewBinder<T extends BobyPhotoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent from source, so every
    // id here must exist in the layout. castView then checks that the view has the type the field
    // is declared with.
    view = (View) finder.findRequiredView(source, R.id.boby_icon, "field 'bobyIcon'");
    target.bobyIcon = (ImageView) finder.castView(view, R.id.boby_icon, "field 'bobyIcon'");
    view = (View) finder.findRequiredView(source, R.id.boby_background, "field 'boby_background' and method 'onClick'");
    target.boby_background = (ImageView) finder.castView(view, R.id.boby_background, "field 'boby_background'");
    // The debouncing listener drops clicks that follow each other too quickly, so a double tap
    // does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.boby_age, "field 'bobyAge'");
    target.bobyAge = (TextView) finder.castView(view, R.id.boby_age, "field 'bobyAge'");
    view = (View) finder.findRequiredView(source, R.id.boby_name, "field 'boby_name'");
    target.boby_name = (TextView) finder.castView(view, R.id.boby_name, "field 'boby_name'");
    view = (View) finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.appbar = (AppBarLayout) finder.castView(view, R.id.appbar, "field 'appbar'");
    view = (View) finder.findRequiredView(source, R.id.home_vp_breed, "field 'viewPager'");
    target.viewPager = (IndexViewPager) finder.castView(view, R.id.home_vp_breed, "field 'viewPager'");
    view = (View) finder.findRequiredView(source, R.id.boby_photo_add, "field 'boby_photo_add' and method 'onClick'");
    target.boby_photo_add = (Button) finder.castView(view, R.id.boby_photo_add, "field 'boby_photo_add'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tabs, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tabs, "field 'mTabLayout'");
    // bobo_info gets a click listener but no field, which is why unbind has nothing to clear for
    // it.
    view = (View) finder.findRequiredView(source, R.id.bobo_info, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay attached to
    // their views.
    target.bobyIcon = null;
    target.boby_background = null;
    target.bobyAge = null;
    target.boby_name = null;
    target.appbar = null;
    target.viewPager = null;
    target.boby_photo_add = null;
    target.mTabLayout = null;
  }
}
