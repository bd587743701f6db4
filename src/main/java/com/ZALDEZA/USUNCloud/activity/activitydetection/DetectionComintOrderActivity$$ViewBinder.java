/*
 * Connects the order form's view fields to the layout by resource id and sends clicks from four
 * views to the target's single onClick method. bind looks up each view with findRequiredView,
 * which fails with the quoted field description if the id is absent from the layout, then castView
 * converts it to the field's declared type. Two of the clicked views are also stored in fields,
 * and the birthday and gender rows only get a listener. unbind sets the same sixteen fields back
 * to null, so bind must run before the activity touches any field, and the fields must not be used
 * after unbind.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ZALDEZA.USUNCloud.R;

/**
 * The type parameter is bounded by the activity, so the same binder also serves any subclass of
 * it.
 */
public class DetectionComintOrderActivity$$ViewBinder<T extends com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionComintOrderActivity>
        implements ButterKnife.ViewBinder<T> {
	/**
	 * Runs in the order written, and the first missing or wrongly typed view stops the binding,
	 * leaving every later field unset.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder,
			final T target, Object source) {

		// The description string is used only in the error message when the lookup or the cast
		// fails.
		target.decorComintHosptailText = (TextView) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.decor_comint_hosptail_text,
								"field 'decorComintHosptailText'"),
						R.id.decor_comint_hosptail_text,
						"field 'decorComintHosptailText'");
		target.decorComintHosptailLl = (LinearLayout) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.decor_comint_hosptail_ll,
								"field 'decorComintHosptailLl'"),
						R.id.decor_comint_hosptail_ll,
						"field 'decorComintHosptailLl'");
		target.decorComintProjectText = (TextView) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.decor_comint_project_text,
								"field 'decorComintProjectText'"),
						R.id.decor_comint_project_text,
						"field 'decorComintProjectText'");
		target.decorComintNameEdit = (EditText) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.decor_comint_name_edit,
								"field 'decorComintNameEdit'"),
						R.id.decor_comint_name_edit,
						"field 'decorComintNameEdit'");
		target.decorComintBirthdayText = (TextView) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.decor_comint_birthday_text,
								"field 'decorComintBirthdayText'"),
						R.id.decor_comint_birthday_text,
						"field 'decorComintBirthdayText'");
		target.decorComintGenderText = (TextView) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.decor_comint_gender_text,
								"field 'decorComintGenderText'"),
						R.id.decor_comint_gender_text,
						"field 'decorComintGenderText'");
		target.decorComintCardEdit = (EditText) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.decor_comint_card_edit,
								"field 'decorComintCardEdit'"),
						R.id.decor_comint_card_edit,
						"field 'decorComintCardEdit'");
		target.decorComintPhoneEdit = (EditText) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.decor_comint_phone_edit,
								"field 'decorComintPhoneEdit'"),
						R.id.decor_comint_phone_edit,
						"field 'decorComintPhoneEdit'");
		target.decorComintProjectOtherEdit = (EditText) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.decor_comint_project_other_edit,
								"field 'decorComintProjectOtherEdit'"),
						R.id.decor_comint_project_other_edit,
						"field 'decorComintProjectOtherEdit'");
		target.decorComintProjectMoneyText = (TextView) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.decor_comint_project_money_text,
								"field 'decorComintProjectMoneyText'"),
						R.id.decor_comint_project_money_text,
						"field 'decorComintProjectMoneyText'");
		target.decorComintProjectMoneyLl = (LinearLayout) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.decor_comint_project_money_ll,
								"field 'decorComintProjectMoneyLl'"),
						R.id.decor_comint_project_money_ll,
						"field 'decorComintProjectMoneyLl'");
		target.detectionPayUserCheck = (CheckBox) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.detection_pay_user_check,
								"field 'detectionPayUserCheck'"),
						R.id.detection_pay_user_check,
						"field 'detectionPayUserCheck'");
		// This view is both a field and a click target, so it is found once and kept in a local,
		// which is then used for the cast and for the listener.
		View view;
		view = (View) finder.findRequiredView(source,
				R.id.detection_pay_user_agree,
				"field 'detectionPayUserAgree' and method 'onClick'");
		target.detectionPayUserAgree = (TextView) finder.castView(view,
				R.id.detection_pay_user_agree,
				"field 'detectionPayUserAgree'");
		// DebouncingOnClickListener ignores taps that come in quick succession, so a double tap on
		// the agreement text does not open the page twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		target.scrollView = (ScrollView) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.scrollView,
								"field 'scrollView'"),
						R.id.scrollView, "field 'scrollView'");
		// A second local is declared for the submit button and is reused below for the birthday
		// and gender rows.
		View view2;
		view2 = (View) finder.findRequiredView(source,
				R.id.detection_pay_result_btn,
				"field 'detection_pay_result_btn' and method 'onClick'");
		target.detection_pay_result_btn = (TextView) finder.castView(view2,
				R.id.detection_pay_result_btn,
				"field 'detection_pay_result_btn'");
		// Debouncing here keeps a fast double tap from calling onClick twice and posting the order
		// twice.
		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		target.decorComintProjectMoneyRl = (RelativeLayout) finder
				.castView(
						(View) finder.findRequiredView(source,
								R.id.decor_comint_project_money_rl,
								"field 'decorComintProjectMoneyRl'"),
						R.id.decor_comint_project_money_rl,
						"field 'decorComintProjectMoneyRl'");

		// The birthday row has no field in the activity, so it only gets a listener; onClick tells
		// it apart by its id.
		view2 = (View) finder.findRequiredView(source,
					R.id.decor_comint_birthday_rl,
				"method 'onClick'");
		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
		// The gender row is also listener-only and goes to the same onClick, which switches on the
		// view id.
		view2 = (View) finder.findRequiredView(source,
				R.id.decor_comint_gender_rl,
				"method 'onClick'");
		view2.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.onClick(view);
			}
		});
	}

	/**
	 * Only the sixteen fields set in bind are cleared; the click listeners stay attached to their
	 * views.
	 */
	@Override
	public void unbind(T target) {
		target.decorComintHosptailText = null;
		target.decorComintHosptailLl = null;
		target.decorComintProjectText = null;
		target.decorComintNameEdit = null;
		target.decorComintBirthdayText = null;
		target.decorComintGenderText = null;
		target.decorComintCardEdit = null;
		target.decorComintPhoneEdit = null;
		target.decorComintProjectOtherEdit = null;
		target.decorComintProjectMoneyText = null;
		target.decorComintProjectMoneyLl = null;
		target.detectionPayUserCheck = null;
		target.detectionPayUserAgree = null;
		target.scrollView = null;
		target.detection_pay_result_btn = null;
		target.decorComintProjectMoneyRl = null;
	}
}
