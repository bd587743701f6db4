/*
 * Shows one consultation booking and lets the user change its status. initData reads the booking
 * id from the intent and loadDetail fetches the detail; the callback dismisses the progress
 * overlay and hands the record to showDetail on the UI thread. showDetail sets texts, colors and
 * visibilities from the two status codes, the closed flag and the times. When an appointment time
 * exists, a self-reposting runnable on the shared handler refreshes a day, hour and minute
 * countdown every second until onDestroy removes it. The three action views go through onClick,
 * directly or via a confirm dialog, to updateMakeStatus, which posts the new status and reloads
 * the detail on success.
 */
package com.ZALDEZA.USUNCloud.activity.activitysurfaceinspection;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.SurFaceInspectionInfo;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ImageZoomHelper;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.FormBody;

/**
 * Keeps only the booking id and appointment time as state; the rest of the screen is set from the
 * server record each time showDetail runs.
 */
public class SurfaceInspectionRecordActivity extends BaseActivity{
    @Bind(R.id.surface_inspection_record_state_text)
    TextView surfaceInspectionRecordStateText;
    @Bind(R.id.surface_inspection_record_time_text)
    TextView surfaceInspectionRecordTimeText;
    @Bind(R.id.surface_inspection_record_hosptail_text)
    TextView surfaceInspectionRecordHosptailText;
    @Bind(R.id.surface_inspection_record_address_text)
    TextView surfaceInspectionRecordAddressText;
    @Bind(R.id.surface_inspection_record_name_text)
    TextView surfaceInspectionRecordNameText;
    @Bind(R.id.surface_inspection_record_gender_text)
    TextView surfaceInspectionRecordGenderText;
    @Bind(R.id.surface_inspection_record_age_text)
    TextView surfaceInspectionRecordAgeText;
    @Bind(R.id.patient_history_telephone_text)
    TextView patientHistoryTelephoneText;
    @Bind(R.id.surface_inspection_record_illness_text)
    TextView surfaceInspectionRecordIllnessText;
    @Bind(R.id.surface_inspection_record_illness_ll)
    LinearLayout surface_inspection_record_illness_ll;
    @Bind(R.id.doctor_number_rl)
    RelativeLayout doctor_number_rl;
    @Bind(R.id.surface_inspection_record_des_text)
    TextView surfaceInspectionRecordDesText;
    @Bind(R.id.surface_inspection_record_reason_text)
    TextView surfaceInspectionRecordReasonText;
    @Bind(R.id.surface_inspection_record_image_grid)
    HomeGridView surfaceInspectionRecordImageGrid;
    @Bind(R.id.patient_history_userinfo_ll)
    LinearLayout patientHistoryUserinfoLl;
    @Bind(R.id.surface_inspection_record_info)
    TextView surfaceInspectionRecordInfo;
    @Bind(R.id.surface_inspection_record_time_ll)
    LinearLayout surfaceInspectionRecordTimeLl;
    @Bind(R.id.surface_inspection_record_time_end_ll)
    LinearLayout surfaceInspectionRecordTimeEndLl;
    @Bind(R.id.surface_inspection_state_rl)
    RelativeLayout surfaceInspectionStateRl;
    @Bind(R.id.surface_inspection_sure_ll)
    LinearLayout surfaceInspectionSureLl;
    @Bind(R.id.surface_inspection_cancle_text)
    TextView surfaceInspectionCancleText;
    @Bind(R.id.surface_inspection_sure_text)
    TextView surfaceInspectionSureText;
    @Bind(R.id.surface_inspection_no_sure_text)
    TextView surfaceInspectionNoSureText;
    @Bind(R.id.surface_inspection_record_time_title_text)
    TextView surface_inspection_record_time_title_text;
    @Bind(R.id.view_background)
    FrameLayout viewBackground;
    @Bind(R.id.doctor_name)
    TextView doctorName;
    @Bind(R.id.doctor_time)
    TextView doctorTime;
    @Bind(R.id.doctor_number)
    TextView doctorNumber;
    @Bind(R.id.doctor_paytype)
    TextView doctorPaytype;
    /**
     * Booking id taken from the intent; when it is null, loadDetail and updateMakeStatus both
     * check it first and send nothing.
     */
    private String disConsultedId;
    @Bind(R.id.surface_inspection_record_time_day_text)
    TextView surfaceInspectionRecordTimeDayText;
    @Bind(R.id.surface_inspection_record_time_hours_text)
    TextView surfaceInspectionRecordTimeHoursText;
    @Bind(R.id.surface_inspection_record_time_minuter_text)
    TextView surfaceInspectionRecordTimeMinuterText;
    /**
     * Appointment instant in milliseconds, set from MakeTime in showDetail; the countdown
     * subtracts the current time from it.
     */
    private long appointmentTime;
    /**
     * Created without a looper argument while the activity is constructed, so its posts run on the
     * main thread, where the countdown views may be touched.
     */
    Handler handler = new Handler();
    /**
     * Runs once per post and then re-posts itself one second later, so the chain continues until
     * removeCallbacks in onDestroy stops it.
     */
    Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            long now = SystemUtils.now();
            long remain = appointmentTime - now;
            // remain is in milliseconds, and each smaller unit takes the remainder left by the
            // larger ones before dividing. For example, 90,061,000 ms gives day 1, and the
            // remaining 3,661,000 ms give hour 1, minute 1 and second 1.
            int day = (int) ((remain) / (1000 * 60 * 60 * 24));
            int hour = (int) ((remain % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60));
            int minute = (int) ((remain % (1000 * 60 * 60 * 24) % (1000 * 60 * 60)) / (1000 * 60));
            int second = (int) ((remain % (1000 * 60 * 60 * 24) % (1000 * 60 * 60) % (1000 * 60)) / 1000);
            String times = day + "天：" + hour + "小时" + minute + "分钟";
            String day_s = day + "";
            // Only the day count is padded to two digits (7 becomes "07"); hours and minutes are
            // shown as plain integers.
            if (day < 10) {
                day_s = "0" + day_s;
            }
            surfaceInspectionRecordTimeDayText.setText(day_s);
            surfaceInspectionRecordTimeHoursText.setText(hour + "");
            surfaceInspectionRecordTimeMinuterText.setText(minute + "");
            handler.postDelayed(this, 1000);// 1秒后再次执行
        }
    };
    @Override
    protected void onDestroy() {
        // Removes every pending post of countdownTask; without it the runnable keeps re-posting
        // itself and writing to this activity's views after destruction.
        handler.removeCallbacks(countdownTask);
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_surface_inspection_record;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        // Must run before loadDetail, which reads disConsultedId; a missing extra leaves it null
        // and nothing is loaded.
        disConsultedId = getIntent().getStringExtra("surface_disconsultedid");
        loadDetail();
    }
    //显示详情
    private void showDetail(SurFaceInspectionInfo.FaceMakeListBean listBean) {
        // IsClosed of 1 hides the state action row; status 7 below hides it as well, whatever this
        // flag is.
        if (listBean.IsClosed == 1) {//关闭显示
            surfaceInspectionStateRl.setVisibility(View.GONE);
        } else {
            surfaceInspectionStateRl.setVisibility(View.VISIBLE);
        }
        // Cancel starts visible for statuses 1 and 2 only; the MakeTime branch further down may
        // hide it again.
        if (listBean.UserMakeRtatus == 2 || listBean.UserMakeRtatus == 1) {//显示取消
            surfaceInspectionCancleText.setVisibility(View.VISIBLE);
        } else {
            surfaceInspectionCancleText.setVisibility(View.GONE);
        }
        // Status 6 greys out the no-sure action and disables it. Every other status restores the
        // main color and clickability, which matters because showDetail runs again after each
        // status update.
        if(listBean.UserMakeRtatus == 6){
            surfaceInspectionNoSureText.setClickable(false);
            surfaceInspectionNoSureText.setTextColor(getResources().getColor(R.color.color_gray_ab));
        }else{
            surfaceInspectionNoSureText.setTextColor(getResources().getColor(R.color.main_color));
            surfaceInspectionNoSureText.setClickable(true);
        }
        // Info is made visible first so that each branch only has to hide it, as statuses 1 and 7
        // do. A status outside 1 to 7 leaves the state text as the layout or an earlier call left
        // it.
        surfaceInspectionRecordInfo.setVisibility(View.VISIBLE);
        // makeTime stays 0 when MakeTime is empty, so the makeTime > now test for status 2 is
        // false and the yellow text is chosen.
        long makeTime = 0;
        long now = SystemUtils.now();
        if(listBean.MakeTime!= null && !TextUtils.isEmpty(listBean.MakeTime)) {
        makeTime = DateUtils.parseDateTimeMillis(listBean.MakeTime);
         }
        if (listBean.UserMakeRtatus == 1) {//医生未响应
            surfaceInspectionRecordStateText.setText(getResources().getString(R.string.surface_please_ing));
            surfaceInspectionRecordInfo.setVisibility(View.GONE);
            surfaceInspectionRecordStateText.setTextColor(getResources().getColor(R.color.color_pink_11));
            viewBackground.setVisibility(View.VISIBLE);
        } else if (listBean.UserMakeRtatus == 2) {//确定会诊时间
            surfaceInspectionRecordInfo.setText(getResources().getString(R.string.surface_inspection_record_info_sucess));
            // A future appointment shows the success text in green. A past one shows yellow, with
            // the wording chosen by whether DoctorMakeRtatus is 7.
            if(makeTime > now){
                surfaceInspectionRecordStateText.setText(getResources().getString(R.string.surface_success));
                surfaceInspectionRecordStateText.setTextColor(getResources().getColor(R.color.color_green_3f));
            }else{
                surfaceInspectionRecordStateText.setTextColor(getResources().getColor(R.color.color_yellow_61));
                if(listBean.DoctorMakeRtatus == 7){
                    surfaceInspectionRecordStateText.setText(getResources().getString(R.string.surface_patient_no_sure));
                }else{
                surfaceInspectionRecordStateText.setText(getResources().getString(R.string.surface_no_sure));
                }
            }
        } else if (listBean.UserMakeRtatus == 3) {//患者已取消
            surfaceInspectionRecordStateText.setText(getResources().getString(R.string.surface_cancel));
            surfaceInspectionRecordInfo.setText(getResources().getString(R.string.surface_inspection_record_info_patient_cancle));
            surfaceInspectionRecordStateText.setTextColor(getResources().getColor(R.color.color_gray_78));
        } else if (listBean.UserMakeRtatus == 4 || listBean.UserMakeRtatus == 5) {//医生已拒绝
            surfaceInspectionRecordStateText.setText(getResources().getString(R.string.surface_cancel));
            surfaceInspectionRecordInfo.setText(getResources().getString(R.string.surface_inspection_record_info_doctor_cancle));
            surfaceInspectionRecordStateText.setTextColor(getResources().getColor(R.color.color_gray_78));
        } else if(listBean.UserMakeRtatus == 6){
            surfaceInspectionRecordStateText.setTextColor(getResources().getColor(R.color.color_yellow_61));
            surfaceInspectionRecordInfo.setText(getResources().getString(R.string.surface_inspection_record_info_sucess));
            surfaceInspectionRecordStateText.setText(getResources().getString(R.string.surface_doctor_no_go));
        }else if(listBean.UserMakeRtatus == 7) {
            if (listBean.DoctorMakeRtatus == 7) {
                surfaceInspectionRecordStateText.setText(getResources().getString(R.string.surface_end));
                surfaceInspectionRecordStateText.setTextColor(getResources().getColor(R.color.color_gray_78));
            }else if(listBean.DoctorMakeRtatus == 6){
                //已确定
                surfaceInspectionRecordStateText.setText(getResources().getString(R.string.surface_sure));
                surfaceInspectionRecordStateText.setTextColor(getResources().getColor(R.color.color_green_3f));
            }else if(listBean.DoctorMakeRtatus == 2){
                //医生未确定
                surfaceInspectionRecordStateText.setText(getResources().getString(R.string.surface_doctor_no_sure));
                surfaceInspectionRecordStateText.setTextColor(getResources().getColor(R.color.color_yellow_61));
            }
            // Status 7 hides the info text and the state action row and shows viewBackground;
            // status 1 likewise hides the info and shows the background.
            surfaceInspectionRecordInfo.setVisibility(View.GONE);
            viewBackground.setVisibility(View.VISIBLE);
            surfaceInspectionStateRl.setVisibility(View.GONE);
        }
        //显示申请时间或者预约时间
        if (listBean.MakeTime == null || TextUtils.isEmpty(listBean.MakeTime)) {//显示申请时间
            surfaceInspectionRecordTimeEndLl.setVisibility(View.GONE);
            surface_inspection_record_time_title_text.setText("申请面诊时间");
            if (listBean.MakePeriod != null && !TextUtils.isEmpty(listBean.MakePeriod)) {
                String time = listBean.MakePeriod;
                if (listBean.MakePeriodType == 1) {
                    time = time + " " + "上午";
                } else {
                    time = time + " " + "下午";
                }
                surfaceInspectionRecordTimeText.setText(time);
            } else {
                // With neither MakeTime nor MakePeriod the whole time row is hidden; only the else
                // branch below makes it visible again.
                surfaceInspectionRecordTimeLl.setVisibility(View.GONE);
            }
        } else {
            surfaceInspectionRecordTimeLl.setVisibility(View.VISIBLE);
            surfaceInspectionRecordTimeEndLl.setVisibility(View.VISIBLE);
            surface_inspection_record_time_title_text.setText("预约时间");
            String time = DateUtils.formatDateString(listBean.MakeTime, "yyyy-MM-dd HH:mm");
            surfaceInspectionRecordTimeText.setText(time);
            // Stored before the countdown is posted, so the first run already sees this booking's
            // time. The zero-delay post runs it on the handler's next turn, not inline.
            appointmentTime = DateUtils.parseDateTimeMillis(listBean.MakeTime);
            handler.postDelayed(countdownTask, 0);// 立即开始倒计时
            //当天、已过期或已关闭时不显示取消
            if(DateUtils.isSameDay(appointmentTime,now)||appointmentTime < now||listBean.IsClosed == 1){
                surfaceInspectionCancleText.setVisibility(View.GONE);
            }
            // Only the row is hidden here; countdownTask, posted above, still updates its views
            // every second.
            if (appointmentTime < now || listBean.IsClosed == 1) {//关闭显示
                surfaceInspectionRecordTimeEndLl.setVisibility(View.GONE);
            }
        }
        // A null value hides its view instead of showing empty text; these branches never set the
        // view back to VISIBLE.
        if (listBean.HospitalName != null) {
            surfaceInspectionRecordHosptailText.setText(listBean.HospitalName);
        } else {
            surfaceInspectionRecordHosptailText.setVisibility(View.GONE);
        }
        if (listBean.HospitalAddress != null) {
            surfaceInspectionRecordAddressText.setText(listBean.HospitalAddress);
        } else {
            surfaceInspectionRecordAddressText.setVisibility(View.GONE);
        }
        //医生信息
        if (listBean.DUserName != null) {
            doctorName.setText(listBean.DUserName);
        }
        // Doctor name and time only overwrite their text when a value is present, leaving the
        // earlier text otherwise; the batch row instead hides when BatchNo is empty.
        if (listBean.CreateTime != null && !TextUtils.isEmpty(listBean.CreateTime)) {
            doctorTime.setText(listBean.CreateTime);
        }
        if (listBean.BatchNo != null && !TextUtils.isEmpty(listBean.BatchNo)) {
            doctor_number_rl.setVisibility(View.VISIBLE);
            doctorNumber.setText(listBean.BatchNo);
        } else {
            doctor_number_rl.setVisibility(View.GONE);
        }
        if (listBean.UserName != null) {
            surfaceInspectionRecordNameText.setText(listBean.UserName);
        }
        if (listBean.Gender != null) {
            surfaceInspectionRecordGenderText.setText(listBean.Gender);
        } else {
            surfaceInspectionRecordGenderText.setVisibility(View.GONE);
        }
        if (listBean.Birthday != null) {
            // Age is counted from the days since Birthday. More than 365 days gives whole years by
            // dividing by 365, so 800 days shows 2岁; 365 days or fewer gives whole weeks, so 100
            // days shows 14周.
            int days = DateUtils.getDaysSince(listBean.Birthday);
            if (days > 365) {
                int year = days / 365;
                surfaceInspectionRecordAgeText.setText(year + "岁");
            } else {
                int week = days / 7;
                surfaceInspectionRecordAgeText.setText(week + "周");
            }
        } else {
            surfaceInspectionRecordAgeText.setVisibility(View.GONE);
        }
        if (listBean.Titles != null && !TextUtils.isEmpty(listBean.Titles)) {
            surface_inspection_record_illness_ll.setVisibility(View.VISIBLE);
            surfaceInspectionRecordIllnessText.setText(listBean.Titles);
        } else {
            surface_inspection_record_illness_ll.setVisibility(View.GONE);
        }
        if (listBean.Contents != null) {
            surfaceInspectionRecordDesText.setText(listBean.Contents);
        } else {
            surfaceInspectionRecordDesText.setVisibility(View.GONE);
        }
//会诊原因
        if (listBean.ConsultationReason != null) {
            surfaceInspectionRecordReasonText.setText(listBean.ConsultationReason);
        } else {
            surfaceInspectionRecordReasonText.setVisibility(View.GONE);
        }
        if (listBean.MakePhone != null) {
            patientHistoryTelephoneText.setText(listBean.MakePhone);
        } else {
            patientHistoryTelephoneText.setVisibility(View.GONE);
        }
        // Imgs is split by ImageUtils.splitPipeList into image addresses for the grid; a null or
        // empty string hides the grid instead.
        final String imgs = listBean.Imgs;
        if (imgs == null || TextUtils.isEmpty(imgs)) {
            surfaceInspectionRecordImageGrid.setVisibility(View.GONE);
        } else {
            surfaceInspectionRecordImageGrid.setVisibility(View.VISIBLE);
            final ArrayList imageList = ImageUtils.splitPipeList(imgs);
            // Each cell loads its address into health_image, with load_error_icon as the fallback
            // resource; the adapter is built on the application context rather than the activity.
            BaseListAdapter<String> picAdapter = new BaseListAdapter<String>(ResourceUtils.getAppContext(), imageList, R.layout.item_health_record_gv) {
                @Override
                public void convert(ViewHolder viewholder, String item) {
                    viewholder.setImageUrl(R.id.health_image, item, R.mipmap.load_error_icon);
                }
            };
            surfaceInspectionRecordImageGrid.setFocusable(false);
            surfaceInspectionRecordImageGrid.setAdapter(picAdapter);
            // A tap opens the zoom viewer on the full list at the tapped position, so the grid
            // order must match the list order.
            surfaceInspectionRecordImageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    ImageZoomHelper.openImageList(imageList, position);
                }
            });
        }
    }

    /**
     * Shows the loading overlay, then requests the detail for disConsultedId. Success and failure
     * both dismiss the overlay if it is still showing, and only a response with a non-null
     * FaceMakeDetail reaches showDetail.
     */
    private void loadDetail() {
        if (disConsultedId != null) {
            SVProgressHUD.showWithStatus(this, getResources().getString(R.string.loading_nuli));
            ApiUtils.get(this, "getFaceMakeDetail?DisConsultedId=" + disConsultedId, true, new ApiCallback<SurFaceInspectionInfo>(new TypeToken<ApiResult<SurFaceInspectionInfo>>() {
            }.getType(), true) {
                @Override
                public void onSuccess(int code, String message, SurFaceInspectionInfo response) {
                    handleResult(code, message, response);
                }

                public void handleResult(int code, String message, SurFaceInspectionInfo response) {
                    if (SVProgressHUD.isShowing(SurfaceInspectionRecordActivity.this)) {
                        SVProgressHUD.dismiss(SurfaceInspectionRecordActivity.this);
                    }
                    if (response != null) {
                        final SurFaceInspectionInfo.FaceMakeListBean listBean = response.FaceMakeDetail;
                        if (listBean != null) {
                            // runOnUiThread is used because showDetail touches views; if the
                            // callback is already on the UI thread, the runnable runs immediately.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showDetail(listBean);
                                }
                            });

                        }
                    }
                }

                @Override
                public void onFail(int code, String message) {
                    if (SVProgressHUD.isShowing(SurfaceInspectionRecordActivity.this)) {
                        SVProgressHUD.dismiss(SurfaceInspectionRecordActivity.this);
                    }
                }

            });
        }
    }

    /**
     * Cancel and no-sure open a confirm dialog carrying status 3 or 6; the sure action sends
     * status 7 at once, without confirmation.
     */
    @OnClick({R.id.surface_inspection_cancle_text, R.id.surface_inspection_sure_text, R.id.surface_inspection_no_sure_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.surface_inspection_cancle_text:
                showConfirmDialog("取消面诊", getResources().getString(R.string.surface_toast_cancel), 3);
                break;
            case R.id.surface_inspection_sure_text:
                updateMakeStatus(7);
                break;
            case R.id.surface_inspection_no_sure_text:
                showConfirmDialog("医生爽约", getResources().getString(R.string.surface_toast_patient_no_go), 6);
                break;
        }
    }

    /**
     * Builds a CommonDialog with confirm and cancel labels. Only the positive button acts, passing
     * the given status to updateMakeStatus; the negative button does nothing.
     */
    private void showConfirmDialog(final String title, String message, final int status) {
        new CommonDialog(this, title, message, getResources().getString(R.string.save_sure_ding), getResources().getString(R.string.cancel)) {
            @Override
            protected void onPositiveClick() {
                updateMakeStatus(status);
            }

            @Override
            protected void onNegativeClick() {

            }
        };
    }

    /**
     * Posts DisConsultedId and the new MakeRtatus as form fields. On success it shows a success
     * notice and calls loadDetail, so showDetail runs again with the changed state; on failure it
     * shows the server message on the UI thread. A null disConsultedId sends nothing.
     */
    private void updateMakeStatus(final int status) {
        if (disConsultedId != null) {
            ApiUtils.post(SurfaceInspectionRecordActivity.this, "updateMakeRtatusInfo", new FormBody.Builder()
                    .add("DisConsultedId", disConsultedId)
                    .add("MakeRtatus", status + "")
                    .build(), false, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
            }.getType(), true) {
                @Override
                protected void onSuccess(int code, String msg, String response) {
                    handleResult(code, msg, response);
                }

                protected void handleResult(int code, String msg, String response) {
                    SVProgressHUD.showInfoWithStatus(SurfaceInspectionRecordActivity.this, "修改成功");
                    loadDetail();
                }

                @Override
                protected void onFail(int code, final String message) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SVProgressHUD.showInfoWithStatus(SurfaceInspectionRecordActivity.this, message);
                        }
                    });
                }
            });
        }
    }

}
