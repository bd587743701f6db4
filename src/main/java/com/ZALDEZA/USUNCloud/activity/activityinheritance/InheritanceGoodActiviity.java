/*
 * Lets the user rate a doctor for a consultation. It reads the doctor id and consultation id from
 * the launching intent, fetches the doctor's details and shows the first entry's name, title,
 * location and icon. The radio group sets a satisfaction grade, and four checkboxes are packed
 * into a comma-separated flag string. On save it posts the grade, free text and flags; on success
 * it broadcasts an EventBus string and finishes the screen.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DoctorSelfInfo;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.AppUtils;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

public class InheritanceGoodActiviity extends BaseActivity {
    @Bind(R.id.doctor_icon)
    ImageView doctorIcon;
    @Bind(R.id.doctor_name)
    TextView doctorName;
    @Bind(R.id.doctor_zhicheng)
    TextView doctorZhicheng;
    @Bind(R.id.doctor_keshi)
    TextView doctorKeshi;
    @Bind(R.id.doctor_input)
    EditText doctorInput;
    @Bind(R.id.health_right_shengyu_rg)
    RadioGroup healthRightShengyuRg;
    @Bind(R.id.doctor_zhuanye)
    CheckBox doctorZhuanye;
    @Bind(R.id.doctor_naixin)
    CheckBox doctorNaixin;
    @Bind(R.id.doctor_feichangmanyi)
    CheckBox doctor_feichangmanyi;
    @Bind(R.id.doctor_huifu)
    CheckBox doctorHuifu;
    /**
     * Read from the extra that InheritanceFreeActivity sets; while it is null, submitReview sends
     * nothing.
     */
    private String disConsultedId;
    private String doctorId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_inheritance_good;
    }


    @Override
    protected void initViews() {

        // This listener is the only code that changes satisfactionGrade.
        healthRightShengyuRg.setOnCheckedChangeListener(new SatisfactionListener());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUtils.onActivityPause(this);
    }



    @Override
    protected void initData() {
        // Any exception thrown while reading the intent or starting the request is only printed,
        // and the screen then stays without doctor details.
        try{
            doctorId = getIntent().getStringExtra("doctorId");
            disConsultedId = getIntent().getStringExtra("inhertance_disconsultedid");
            loadDoctorDetail(doctorId);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void loadDoctorDetail(String doctorId) {
        ApiUtils.get(ResourceUtils.getAppContext(), "getIssueDoctorDetail?DoctorId=" + doctorId, true, new ApiCallback<DoctorSelfInfo>(new TypeToken<ApiResult<DoctorSelfInfo>>(){}.getType(), true) {


            @Override
            public void onSuccess(final int code, final String msg, final DoctorSelfInfo doctorSelfInfo) {
                handleDoctorDetail(code,msg,doctorSelfInfo);
            }

            public void handleDoctorDetail(int code, String msg, final DoctorSelfInfo doctorSelfInfo) {


                // The views are updated on the main thread. Only the first DoctorDetail entry is
                // shown, and an empty list leaves the views unchanged.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (doctorSelfInfo.DoctorDetail.size() != 0) {


                            DoctorSelfInfo.DoctorDetailBean doctor = doctorSelfInfo.DoctorDetail.get(0);

                            showDoctorInfo(doctor);
                        }
                    }
                });

            }

            @Override
            public void onFail(int errorCode, String errorMsg) {

            }
        });
    }

    private void showDoctorInfo(DoctorSelfInfo.DoctorDetailBean doctor) {
        doctorName.setText(doctor.UserName);
        // The title text comes from mapping ProfessionalId through PickerDialogs.getDoctorTitle.
        doctorZhicheng.setText(PickerDialogs.getDoctorTitle(doctor.ProfessionalId));
        doctorKeshi.setText(doctor.LocationName);

        int i =  AppUtils.getScreenWidth(ResourceUtils.getAppContext())/6;
        String icon = doctor.Icon;
        // Without an icon URL the view keeps whatever image the layout gave it.
        if (icon != null && !TextUtils.isEmpty(icon)) {
            ImageLoader.loadImageWithRounded(icon, R.mipmap.doctor_icon, doctorIcon, 360, 0);
        }
    }

    @OnClick(R.id.health_save)
    public void onClick() {
        submitReview();
    }

    /**
     * Maps true to 1 and false to 0 for the QuickDetail flags.
     */
    private int boolToInt(boolean isBoolean){
        int i = isBoolean ? 1 : 0;
        return i;
    }

    private void submitReview() {

        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetErrorToast();
        } else {

            boolean isBoolean1 = doctor_feichangmanyi.isChecked();
            boolean isBoolean2 = doctorZhuanye.isChecked();
            boolean isBoolean3 = doctorNaixin.isChecked();
            boolean isBoolean4 = doctorHuifu.isChecked();

            // Flag order is doctor_feichangmanyi, doctorZhuanye, doctorNaixin, doctorHuifu. For
            // example, with the first and third boxes checked the string is "1,0,1,0".
            String quickDetail = boolToInt(isBoolean1)+","+boolToInt(isBoolean2)+","+boolToInt(isBoolean3)+","+boolToInt(isBoolean4);

            String detail = doctorInput.getText().toString().trim();

            // With no consultation id nothing is posted and no message is shown.
            if (disConsultedId != null){
                FormBody formBody = new FormBody.Builder()
                        .add("DisConsultedId", disConsultedId)
                        .add("DoctorId", doctorId)
                        .add("SatisGrade", satisfactionGrade + "")
                        .add("Detail", detail)
                        .add("QuickDetail", quickDetail)
                        .add("RStatus","1")
                        .build();
                ApiUtils.post(this, "addDisConsulted_ReviewInfo", formBody, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {

                    @Override
                    protected void onSuccess(int code, String msg, String s) {
                        handleReviewSuccess(code, msg, s);
                    }

                    // The EventBus string reaches any subscriber listening for it. The thread then
                    // sleeps 300 ms before the screen finishes with the reverse animation.
                    protected void handleReviewSuccess(int code, String msg, String s) {
                        ToastUtils.showToastText("评价成功");
                        EventBus.getDefault().post("content://usun.app.y3861.com.inheritance");
                        SystemClock.sleep(300);

                        finish();
                        overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                    }


                    @Override
                    protected void onFail(int code, final String message) {
                        // The HUD is shown on the main thread because the callback may arrive
                        // elsewhere.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.showErrorWithStatus(InheritanceGoodActiviity.this, message);
                            }
                        });
                    }
                });
            }

        }
    }


    /**
     * Stays -1 until a radio button in the group is checked.
     */
    private int satisfactionGrade = -1;

    private class SatisfactionListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The three ids map to 0, 1 and 2 in the order listed; any other id leaves the
            // previous grade in place.
            switch (checkedId) {
                case R.id.doctor_manyi:
                    satisfactionGrade = 0;
                    break;
                case R.id.doctor_yiban:
                    satisfactionGrade = 1;
                    break;
                case R.id.doctor_bumanyi:
                    satisfactionGrade = 2;
                    break;
            }
        }
    }
}
