/*
 * Turns a chosen last-menstrual date into an expected delivery date and submits it. When a date is
 * picked in tvMenstrualtime, DateUtils.add computes a date 280 days later, which is kept in
 * expecteddate and shown in tvExpecteddate. Pressing btOk sends expecteddate through
 * GetPregnantApi. On success it stores a pregnancy status string under "ShowPregnantState" in
 * SpUtils, then restarts MainActivity as the root of a fresh task and finishes the host activity.
 * Views are bound by ButterKnife in onCreateView and released in onDestroyView.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ZALDEZA.USUNCloud.MainActivity;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.mine.api.GetPregnantApi;
import com.ZALDEZA.USUNCloud.module.mine.ui.utils.DateUtils;
import com.ZALDEZA.USUNCloud.module.mine.ui.view.BirthDaySelectTextView;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;
import com.zaldeza.basecommon.utils.SpUtils;

import java.util.Date;

/**
 * 描述： 计算产期的碎片
 */
public class CalculationFragment extends BaseFragment {

    /**
     * Handle returned by ButterKnife.bind; it must be released in onDestroyView so that the bound
     * view fields do not outlive the view hierarchy.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_menstrualtime)
    BirthDaySelectTextView tvMenstrualtime;
    @BindView(R.id.bt_ok)
    Button btOk;
    @BindView(R.id.tv_expecteddate)
    TextView tvExpecteddate;

    private View view;
    private String key;
    private String expecteddate;

    public static CalculationFragment newInstance(String key) {
        Bundle args = new Bundle();
        CalculationFragment fragment = new CalculationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is non-null when the fragment is built through newInstance, which always
        // attaches a Bundle.
        key = getArguments().getString("key");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_calculation, container, false);
        // Binding must happen before the listeners below are set, because it is what fills
        // tvMenstrualtime, btOk and tvExpecteddate.
        unbinder = ButterKnife.bind(this, view);
        tvMenstrualtime.setListener(new BirthDaySelectTextView.DataListener() {
            @Override
            public void getData(String text, Date date) {
                // The chosen date plus 280 days, formatted as yyyy-MM-dd. It is kept in a field so
                // that the OK handler sends the same text that is shown.
                expecteddate=DateUtils.add(date);
                tvExpecteddate.setText(expecteddate);
            }
        });
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends whatever expecteddate holds at click time; it stays null until a date has
                // been picked in tvMenstrualtime.
                GetPregnantApi.AUpdatePatientPregnantState(expecteddate, new GetPregnantApi.GetPregnantApiListener() {
                    @Override
                    public void onSuccess(Object data, String message, int code) {
                        // Persists the fixed status text so later screens can read the pregnancy
                        // state from SpUtils.
                        SpUtils.saveString(getActivity(),"ShowPregnantState","怀孕中");
                        // NEW_TASK together with CLEAR_TASK removes the existing task's
                        // activities, so MainActivity starts as the only activity; the finish()
                        // call then closes the current host.
                        startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Object data, String message) {

                    }
                });
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; a second unbind on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
