/*
 * Shows and edits a family member's health record: height and weight are picked on ruler bottom
 * sheets, and the menstrual settings are shown read-only. The host supplies the member id through
 * setHealthFragmentId, which starts a fetch, and onResume fetches again while an id is set. The
 * fetch response fills the text views, caches the height and weight bounds, remembers the record
 * id and seeds both rulers. Saving from either sheet reads both text views and posts them with the
 * cached ids. It then re-seeds the rulers and notifies the host activity through
 * UpdateHeadListener.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.GetHealthRecordPersonalAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.actionentity.SaveHealthRecordAction;
import com.ZALDEZA.USUNCloud.module.genetic.api.response.HealthRecordPersonalResponse;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.CalendarmenstruationViewUtils;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.fragment.BaseFragment;
import com.google.gson.Gson;

/**
 * Also serves as the click listener for the two rows and for the cancel and save controls of both
 * sheets.
 */
public class HealthRecordFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.health_height_edit)
    TextView tvHealthHeight;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;
    @BindView(R.id.rl_health_height)
    RelativeLayout rlHealthHight;

    @BindView(R.id.health_weight_edit)
    TextView tvHealthWeigh;
    @BindView(R.id.rl_health_weight)
    RelativeLayout rlHeathWeight;

    @BindView(R.id.tv_heath_menstruation)
    TextView tvHeathMenstruation; //末次月经日期
    @BindView(R.id.tv_Average_menstruation)
    TextView tvMenstruationAverage; //平均月经来潮天数

    @BindView(R.id.tv_heath_menstruation_cycle)
    TextView tvHealthMenstruationCycle; //月经周期


    Unbinder unbinder;
    private View view;

    /**
     * Created once per view in onCreateView. The Kg sheet edits weight and the CM sheet edits
     * height.
     */
    private BottomSheetDialog bottomSheetDialogKg, bottomSheetDialogCM;

    private CalendarmenstruationViewUtils calendarmenstruationViewUtils;

    /**
     * Null until setHealthFragmentId runs, and while it is null onResume skips the fetch.
     */
    private String patientFamilyMemberId;
    /**
     * An empty value means no record id is known, so saveDate leaves it off the request. Every
     * fetch sets it again.
     */
    private String PatientFamilyMemberHealthRecordId = "";
    /**
     * Last values handed to saveDate, read from the text views with the unit suffix removed. The
     * initial "0" is overwritten before it is ever used.
     */
    private String Height = "0";
    private String Weight = "0";
    /**
     * Bounds from the latest fetch, reused when the save callback re-seeds the rulers. They stay
     * zero until a fetch returns a result.
     */
    private int maxHeight;
    private int maxWeight;
    private int minHeight;
    private int minWeight;
    private UpdateHeadListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement UpdateHeadListener, otherwise this cast throws
        // ClassCastException on attach.
        listener = (UpdateHeadListener)context;
    }

    public static HealthRecordFragment newInstance() {
        // The arguments bundle stays empty because the member id arrives later through
        // setHealthFragmentId.
        Bundle args = new Bundle();
        HealthRecordFragment fragment = new HealthRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_personfile, container, false);
        // Binding fills the @BindView fields, and onDestroyView must unbind so they are cleared
        // again.
        unbinder = ButterKnife.bind(this, view);
        // One helper instance builds both sheets, later seeds their rulers, and supplies getCmData
        // and getKgData on save.
        calendarmenstruationViewUtils = new CalendarmenstruationViewUtils(context, this);
        bottomSheetDialogKg = calendarmenstruationViewUtils.getBottomSheetDialog(CalendarmenstruationViewUtils.ViewType.rulerkgview, context);
        bottomSheetDialogCM = calendarmenstruationViewUtils.getBottomSheetDialog(CalendarmenstruationViewUtils.ViewType.rulerCmView, context);

        initListener();
        return view;
    }

    private void initListener() {
        rlHeathWeight.setOnClickListener(this);
        rlHealthHight.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches again each time the fragment resumes, but only once an id has been set.
        if (patientFamilyMemberId != null) {
            GetHealthRecordPersonalData(patientFamilyMemberId);
        }
    }

    private void GetHealthRecordPersonalData(final String patientFamilyMemberId) {

        GetHealthRecordPersonalAction action = new GetHealthRecordPersonalAction();
        action.setPatientFamilyMemberId(patientFamilyMemberId);
        HttpManager.getInstance().asyncPost(getActivity(), action, new BaseCallBack<HealthRecordPersonalResponse>(new Gson().toJson(action)) {
            @Override
            public void onResult(HealthRecordPersonalResponse result, String message, int code) {
                // The reply can arrive after onDestroyView has nulled the bound views. Returning
                // here keeps the callback from touching them.
                if (getView() == null) {
                    return;
                }
                Log.e("dddd", patientFamilyMemberId);
                if (result != null) {
                    maxHeight = result.getMaxHeight();
                    maxWeight = result.getMaxWeight();
                    minHeight = result.getMinHeight();
                    minWeight = result.getMinWeight();

                    // Each menstrual field is written only when present, so a missing value leaves
                    // the view's earlier text. Day counts get the "天" suffix, so 28 shows as
                    // "28天".
                    if(result.getMenstrualSetting() != null) {
                        if (result.getMenstrualSetting().getLMPDate() != null) {
                            tvHeathMenstruation.setText(result.getMenstrualSetting().getLMPDate());
                        }
                        if(result.getMenstrualSetting().getAvgContinuedDays() !=null){
                            tvMenstruationAverage.setText(result.getMenstrualSetting().getAvgContinuedDays()+"天");
                        }

                        if(result.getMenstrualSetting().getAvgCycleDays() !=null){
                            tvHealthMenstruationCycle.setText(result.getMenstrualSetting().getAvgCycleDays()+"天");
                        }
                    }


                    // Reset to empty when absent, so a save after switching members cannot reuse
                    // the previous member's record id.
                    if (result.getPersonalInfo() != null && result.getPersonalInfo().getPatientFamilyMemberHealthRecordId() != null) {
                        PatientFamilyMemberHealthRecordId = result.getPersonalInfo().getPatientFamilyMemberHealthRecordId();
                    } else {
                        PatientFamilyMemberHealthRecordId = "";
                    }
                    if (result.getPersonalInfo() != null) {
                        // With neither value stored, both rulers start at the server defaults and
                        // both rows show the placeholder.
                        if (TextUtils.isEmpty(result.getPersonalInfo().getWeightStr()) && TextUtils.isEmpty(result.getPersonalInfo().getHeightStr())) {
                            calendarmenstruationViewUtils.setValueKg(Float.parseFloat(result.getDefaultWeight()), result.getMaxWeight(), result.getMinWeight());
                            calendarmenstruationViewUtils.setValueCm(Float.parseFloat(result.getDefaultHeight()), result.getMaxHeight(), result.getMinHeight());
                            tvHealthHeight.setText("点击选择");
                            tvHealthWeigh.setText("点击选择");
                            Log.e("LogInterdddd", result.getPersonalInfo().getHeightStr() + "ddd");
                        } else {
                            Log.e("LogInterdddd", result.getPersonalInfo().getHeightStr() + "sss");
                            if (!TextUtils.isEmpty(result.getPersonalInfo().getHeightStr())) {
                                calendarmenstruationViewUtils.setValueCm(Float.parseFloat(result.getPersonalInfo().getHeightStr()), result.getMaxHeight(), result.getMinHeight());
                                tvHealthHeight.setText(result.getPersonalInfo().getHeightStr() + "CM");

                                if (TextUtils.isEmpty(result.getPersonalInfo().getWeightStr())) {
                                    calendarmenstruationViewUtils.setValueKg(Float.parseFloat(result.getDefaultWeight()), result.getMaxWeight(), result.getMinWeight());
                                    tvHealthWeigh.setText("点击选择");
                                } else {
                                    calendarmenstruationViewUtils.setValueKg(Float.parseFloat(result.getPersonalInfo().getWeightStr()), result.getMaxWeight(), result.getMinWeight());
                                    tvHealthWeigh.setText(result.getPersonalInfo().getWeightStr() + "KG");
                                }
                            } else {
                                calendarmenstruationViewUtils.setValueCm(Float.parseFloat(result.getDefaultHeight()), result.getMaxHeight(), result.getMinHeight());
                                tvHealthHeight.setText("点击选择");

                                if (TextUtils.isEmpty(result.getPersonalInfo().getWeightStr())) {
                                    tvHealthWeigh.setText("点击选择");
                                    calendarmenstruationViewUtils.setValueKg(Float.parseFloat(result.getDefaultWeight()), result.getMaxWeight(), result.getMinWeight());
                                } else {
                                    calendarmenstruationViewUtils.setValueKg(Float.parseFloat(result.getPersonalInfo().getWeightStr()), result.getMaxWeight(), result.getMinWeight());
                                    tvHealthWeigh.setText(result.getPersonalInfo().getWeightStr() + "KG");
                                }
                            }
                        }
                    } else {
                        // Without personal info, the rulers are not re-seeded and keep whatever
                        // values they held.
                        tvHealthWeigh.setText("点击选择");
                        tvHealthHeight.setText("点击选择");
                    }


                } else {
                    // A null result leaves the bounds and the menstrual text untouched and only
                    // resets the two rows.
                    tvHealthWeigh.setText("点击选择");
                    tvHealthHeight.setText("点击选择");
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // A row opens its sheet only if that sheet is not already showing. The cancel and save ids
        // belong to views other than the two rows registered in initListener.
        switch (v.getId()) {
            case R.id.rl_health_height:
                if (bottomSheetDialogCM != null && !bottomSheetDialogCM.isShowing()) {
                    bottomSheetDialogCM.show();
                }
                break;
            case R.id.rl_health_weight:
                if (bottomSheetDialogKg != null && !bottomSheetDialogKg.isShowing()) {
                    bottomSheetDialogKg.show();
                }
                break;
            case R.id.tv_cancelCm:
                if (bottomSheetDialogCM != null && bottomSheetDialogCM.isShowing()) {
                    bottomSheetDialogCM.dismiss();
                }
                break;
            case R.id.tv_cancelKg:
                if (bottomSheetDialogKg != null && bottomSheetDialogKg.isShowing()) {
                    bottomSheetDialogKg.dismiss();
                }
                break;
            case R.id.tv_saveCm:
                // Save acts only while its sheet is showing, so a repeated click after dismissal
                // sends nothing.
                if (bottomSheetDialogCM != null && bottomSheetDialogCM.isShowing()) {
                    bottomSheetDialogCM.dismiss();
                    tvHealthHeight.setText(calendarmenstruationViewUtils.getCmData());
                    // Both rows are read even though only height changed, so the current weight is
                    // posted too. Removing "CM" and "KG" turns "170CM" into "170", while the
                    // placeholder passes through unchanged for saveDate to filter.
                    Height = tvHealthHeight.getText().toString().replace("CM", "");
                    Weight = tvHealthWeigh.getText().toString().replace("KG", "");
                    saveDate(Height, Weight);
                }
                break;
            case R.id.tv_saveKg:
                if (bottomSheetDialogKg != null && bottomSheetDialogKg.isShowing()) {
                    bottomSheetDialogKg.dismiss();
                    tvHealthWeigh.setText(calendarmenstruationViewUtils.getKgData());
                    // Mirrors the height save: both rows are read and posted together.
                    Height = tvHealthHeight.getText().toString().replace("CM", "");
                    Weight = tvHealthWeigh.getText().toString().replace("KG", "");
                    saveDate(Height, Weight);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Builds the save request from the cached ids and the two strings. An empty string or the
     * placeholder leaves that field off, so a save with only height chosen sends no weight.
     */
    private void saveDate(final String cm, final String kg) {
        SaveHealthRecordAction action = new SaveHealthRecordAction();
        if (!TextUtils.isEmpty(PatientFamilyMemberHealthRecordId)) {
            action.setPatientFamilyMemberHealthRecordId(PatientFamilyMemberHealthRecordId);
        }
        action.setPatientFamilyMemberId(patientFamilyMemberId);
        if (!TextUtils.isEmpty(cm)&&!cm.equals("点击选择")) {
            action.setHeight(cm);
        }
        if (!TextUtils.isEmpty(kg)&&!kg.equals("点击选择")) {
            action.setWeight(kg);
        }


        // The callback ignores result and code, so re-seeding and the host update run whatever the
        // server replied.
        HttpManager.getInstance().asyncPost(null, action, new BaseCallBack<Object>(new Gson().toJson(action)) {
            @Override
            public void onResult(Object result, String message, int code) {
                // Re-seeds each ruler with the value just saved, using the bounds cached from the
                // last fetch.
                if(!cm.equals("点击选择")){
                    calendarmenstruationViewUtils.setValueCm(Float.parseFloat(cm), maxHeight, minHeight);
                }
                if(!kg.equals("点击选择")){
                    calendarmenstruationViewUtils.setValueKg(Float.parseFloat(kg), maxWeight, minWeight);

                }
                // Lets the host activity refresh after every save reply.
                listener.updateActivity();
                bottomSheetDialogCM.dismiss();
            }
        });
    }

    /**
     * Called by the host to switch members: it stores the id, fetches at once, and shows llPerson
     * only for relation "本人" with gender "女". It needs the view already bound, because llPerson is
     * touched. Relation and gender must be non-null whenever familyId is non-null. A null familyId
     * clears the id and changes nothing else.
     */
    public void setHealthFragmentId(String familyId, String relation, String gender) {
        patientFamilyMemberId = familyId;
        Log.e("dddd2", String.valueOf(patientFamilyMemberId));
        if (patientFamilyMemberId != null) {
            GetHealthRecordPersonalData(familyId);
            if (relation.equals("本人") && gender.equals("女")) {
                llPerson.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE keeps the block's layout space instead of collapsing it.
                llPerson.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Implemented by the host activity, and called after each save reply.
     */
    public interface UpdateHeadListener{
        void updateActivity();
    }
}
