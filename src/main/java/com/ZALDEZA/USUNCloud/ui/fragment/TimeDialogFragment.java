/*
 * Shows a dialog holding a date picker limited to dates up to the current moment, with an icon
 * that closes it. Each date the user picks is passed to the listener as year, month counted from
 * 1, and day. Views are bound when the layout is inflated and released in onDestroyView().
 * setListener() is expected before the user touches the picker, because the callback calls the
 * listener without a null check.
 */
package com.ZALDEZA.USUNCloud.ui.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ZALDEZA.USUNCloud.R;

import java.util.Date;

public class TimeDialogFragment extends DialogFragment {

    @BindView(R.id.dismiss)
    ImageView dismiss;
    @BindView(R.id.tv_data)
    TextView tvData;
    @BindView(R.id.divider)
    View divider;
    @BindView(R.id.datepicker)
    DatePicker datepicker;
    Unbinder unbinder;
    /**
     * Null until setListener() is called; the date callback uses it directly.
     */
    GetYearMonthListener getMYearMonthListener;

    /**
     * Attaches an empty arguments bundle; nothing is read from it in this class.
     */
    public static TimeDialogFragment newInstance() {
        Bundle args = new Bundle();
        TimeDialogFragment fragment = new TimeDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(GetYearMonthListener listener) {
        getMYearMonthListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_timeselect, container, false);
        // Must follow inflation, since it fills the fields used just below; the returned unbinder
        // is kept for onDestroyView().
        unbinder = ButterKnife.bind(this, view);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // setOnDateChangedListener exists only from API 26 (O). On older devices the listener is
        // registered through init, keeping the currently shown date.
        DatePicker.OnDateChangedListener onDateChangedListener = new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker reports months from 0, so one is added: March arrives as 2 and is
                // passed on as 3, while year and day pass through unchanged.
                getMYearMonthListener.getYearMonth(year, monthOfYear + 1, dayOfMonth);
            }
        };
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            datepicker.setOnDateChangedListener(onDateChangedListener);
        } else {
            datepicker.init(datepicker.getYear(), datepicker.getMonth(), datepicker.getDayOfMonth(), onDateChangedListener);
        }
        //加上这一行，最新日期只到今天
        datepicker.setMaxDate(new Date().getTime());
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the base class tears down its view; the unbinder is the
        // one created in the latest onCreateView().
        unbinder.unbind();
    }

    /**
     * Receives the month counted from 1 (1 to 12), not the picker's own 0-based value.
     */
    public interface GetYearMonthListener {
        void getYearMonth(int year, int monthOfYear, int dayOfMonth);
    }
}
