/*
 * Submits a due date that the user already knows, entered directly in tvMenstrualtime. No date
 * arithmetic is done; the view's current text is sent through GetPregnantApi when btOk is pressed.
 * On success it saves the pregnancy status string in SpUtils and restarts MainActivity as the root
 * of a cleared task. On failure it shows the server message as a toast. Views are bound in
 * onCreateView and released in onDestroyView.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ZALDEZA.USUNCloud.MainActivity;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.mine.api.GetPregnantApi;
import com.ZALDEZA.USUNCloud.module.mine.ui.view.BirthDaySelectTextView;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;
import com.zaldeza.basecommon.utils.SpUtils;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.Date;

/**
 * 描述： 知道产期的碎片
 */
public class KnowFragment extends BaseFragment {

    Unbinder unbinder;

    @BindView(R.id.tv_menstrualtime)
    BirthDaySelectTextView tvMenstrualtime;

    @BindView(R.id.bt_ok)
    Button btOk;

    private String key;
    private View view;
    private String DueDate;

    public static KnowFragment newInstance(String key) {
        Bundle args = new Bundle();
        KnowFragment fragment = new KnowFragment();
        fragment.setArguments(args);
        args.putString("key", key);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The value is read from the "key" argument that newInstance places in the Bundle.
        key = getArguments().getString("key");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_knowdate, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The listener does nothing, because the submitted value is read from the view's text at
        // click time, not from this callback.
        tvMenstrualtime.setListener(new BirthDaySelectTextView.DataListener() {
            @Override
            public void getData(String text, Date date) {
            }
        });

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whatever text tvMenstrualtime currently displays is sent as the due date,
                // including its placeholder text if no date was chosen.
                GetPregnantApi.AUpdatePatientPregnantState(tvMenstrualtime.getText().toString(), new GetPregnantApi.GetPregnantApiListener() {
                    @Override
                    public void onSuccess(Object data, String message, int code) {
                        SpUtils.saveString(getActivity(),"ShowPregnantState","怀孕中");
                        // CLEAR_TASK with NEW_TASK discards the current task so that MainActivity
                        // becomes its only activity; finish() then ends this host.
                        startActivity(new Intent(getActivity(), MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Object data, String message) {
                        // Reports the failure message from the API as a short toast; the screen
                        // stays open so the user can retry.
                        SystemUtils.shortToast(getActivity(), message);
                    }
                });
            }
        });

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view bindings; calling it again on the same binding throws
        // IllegalStateException.
        unbinder.unbind();
    }
}
