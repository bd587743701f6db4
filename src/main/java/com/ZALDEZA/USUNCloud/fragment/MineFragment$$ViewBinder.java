/*
 * Connects MineFragment's annotated fields and click handler to the views of its layout. bind
 * looks up each required view by its resource id, casts it to the field's type and stores it on
 * the target; views bound to 'onClick' also get a listener that forwards the click to
 * target.onClick. unbind clears only the stored view fields, so a target must be bound before use
 * and unbound when its view goes away; the listeners stay on the views. Every lookup uses the
 * required form, so a layout lacking any listed id makes bind fail instead of leaving a null
 * field.
 */
package com.ZALDEZA.USUNCloud.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

/**
 * Typed on T so the same binder works for MineFragment and any subclass, writing straight into its
 * package-visible fields.
 */
public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view or activity the finder searches; target receives the views. One local,
   * view, is reused for every lookup, so each assignment must come right after its own
   * findRequiredView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the field or method the id serves; ButterKnife puts it in the error
    // thrown when the view is missing.
    view = finder.findRequiredView(source, R.id.mine_login_no, "field 'mineLoginNo'");
    // castView casts to the declared field type, LinearLayout here, and fails with the same
    // description if the view in the layout has another class.
    target.mineLoginNo = finder.castView(view, R.id.mine_login_no, "field 'mineLoginNo'");
    view = finder.findRequiredView(source, R.id.mine_my_center_circle_num, "field 'mineMyCenterCircleNum'");
    target.mineMyCenterCircleNum = finder.castView(view, R.id.mine_my_center_circle_num, "field 'mineMyCenterCircleNum'");
    view = finder.findRequiredView(source, R.id.mine_my_center_love_num, "field 'mineMyCenterLoveNum'");
    target.mineMyCenterLoveNum = finder.castView(view, R.id.mine_my_center_love_num, "field 'mineMyCenterLoveNum'");
    view = finder.findRequiredView(source, R.id.mine_my_center_fans_num, "field 'mineMyCenterFansNum'");
    target.mineMyCenterFansNum = finder.castView(view, R.id.mine_my_center_fans_num, "field 'mineMyCenterFansNum'");
    view = finder.findRequiredView(source, R.id.mine_login_yes, "field 'mineLoginYes'");
    target.mineLoginYes = finder.castView(view, R.id.mine_login_yes, "field 'mineLoginYes'");
    // This id serves both a field and a click handler, so one lookup covers both and the
    // description names both.
    view = finder.findRequiredView(source, R.id.mine_icon_image, "field 'iconImage' and method 'onClick'");
    target.iconImage = finder.castView(view, R.id.mine_icon_image, "field 'iconImage'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has
    // finished, which keeps a fast double tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // doClick receives the clicked view; onClick on the target tells the ids apart by
      // view.getId().
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Field names with underscores and odd spellings are kept exactly as declared on the fragment,
    // because the assignment resolves against those names.
    view = finder.findRequiredView(source, R.id.mine_my_inhertance_red, "field 'mine_my_inhertance_red'");
    target.mine_my_inhertance_red = finder.castView(view, R.id.mine_my_inhertance_red, "field 'mine_my_inhertance_red'");
    view = finder.findRequiredView(source, R.id.mine_icon_name, "field 'iconName'");
    target.iconName = finder.castView(view, R.id.mine_icon_name, "field 'iconName'");
    view = finder.findRequiredView(source, R.id.mine_user_show, "field 'mine_user_show' and method 'onClick'");
    target.mine_user_show = finder.castView(view, R.id.mine_user_show, "field 'mine_user_show'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_my_type_text, "field 'mine_my_type_text'");
    target.mine_my_type_text = finder.castView(view, R.id.mine_my_type_text, "field 'mine_my_type_text'");
    view = finder.findRequiredView(source, R.id.mine_my_type_yuhcan, "field 'mine_my_type_yuhcan'");
    target.mine_my_type_yuhcan = finder.castView(view, R.id.mine_my_type_yuhcan, "field 'mine_my_type_yuhcan'");
    view = finder.findRequiredView(source, R.id.message_count, "field 'message_count'");
    target.message_count = finder.castView(view, R.id.message_count, "field 'message_count'");
    view = finder.findRequiredView(source, R.id.user_doctor_hosptail, "field 'user_doctor_hosptail'");
    target.user_doctor_hosptail = finder.castView(view, R.id.user_doctor_hosptail, "field 'user_doctor_hosptail'");
    view = finder.findRequiredView(source, R.id.test_package, "field 'test_package'");
    target.test_package = finder.castView(view, R.id.test_package, "field 'test_package'");
    view = finder.findRequiredView(source, R.id.mine_my_level_show, "field 'mine_my_level_show'");
    target.mine_my_level_show = finder.castView(view, R.id.mine_my_level_show, "field 'mine_my_level_show'");
    view = finder.findRequiredView(source, R.id.mine_my_type_yuhcan_ll, "field 'mine_my_type_yuhcan_ll'");
    target.mine_my_type_yuhcan_ll = finder.castView(view, R.id.mine_my_type_yuhcan_ll, "field 'mine_my_type_yuhcan_ll'");
    // From here the ids are bound only for clicks; no field holds them, so unbind has nothing to
    // clear for them. Together with the two dual bindings above, nineteen ids forward to onClick,
    // the same set listed in the fragment's @OnClick.
    view = finder.findRequiredView(source, R.id.button1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_my_surface, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_my_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_go_login, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_my_center_circle, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_my_center_love, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_my_center_fans, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_message, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_my_inhertance, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_my_health, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each id gets its own listener instance, though all call the same method; the target sorts
    // them out.
    view = finder.findRequiredView(source, R.id.mine_my_type_qiehuan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_my_boby, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_my_friends, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_setting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_my_doctor, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_my_level, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.mine_my_detection, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls the sixteen view fields set in bind so the fragment stops holding the old view tree.
   * Click listeners are not removed; they go away together with the views.
   */
  @Override public void unbind(T target) {
    // After this, code on the fragment that null-checks these fields before touching them skips
    // its update instead of writing to a detached view.
    target.mineLoginNo = null;
    target.mineMyCenterCircleNum = null;
    target.mineMyCenterLoveNum = null;
    target.mineMyCenterFansNum = null;
    target.mineLoginYes = null;
    target.iconImage = null;
    target.mine_my_inhertance_red = null;
    target.iconName = null;
    target.mine_user_show = null;
    target.mine_my_type_text = null;
    target.mine_my_type_yuhcan = null;
    target.message_count = null;
    target.user_doctor_hosptail = null;
    target.test_package = null;
    target.mine_my_level_show = null;
    target.mine_my_type_yuhcan_ll = null;
  }
}
