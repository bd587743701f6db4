/*
 * Collects patient details for one inspection item and posts an order, then moves to either a
 * payment screen or a result screen. initData fills the name, birthday, gender and phone from the
 * stored user record and fills the hospital, item and price from the intent extras. The birthday
 * and gender rows open a date dialog and an action sheet, the agreement checkbox turns the submit
 * button on and off, and submitOrder checks the inputs before it posts the addInspectionOrder
 * form. The birthDate string is shared state: fillUserInfo and the date dialog write it, while the
 * dialog's starting date and submitOrder read it. handleOrderResult chooses the next screen by
 * price and always closes this one.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.TempWebActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DetectionProjectDetailInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.dialog.DateValidator;
import com.ZALDEZA.USUNCloud.dialog.DatePickerView;
import com.ZALDEZA.USUNCloud.dialog.DialogWindowHelper;
import com.ZALDEZA.USUNCloud.dialog.MyAlertDialog;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ActionSheetMenu;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.StringUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class DetectionComintOrderActivity extends BaseActivity{
    @Bind(R.id.decor_comint_hosptail_text)
    TextView decorComintHosptailText;
    @Bind(R.id.decor_comint_hosptail_ll)
    LinearLayout decorComintHosptailLl;
    @Bind(R.id.decor_comint_project_text)
    TextView decorComintProjectText;
    @Bind(R.id.decor_comint_name_edit)
    EditText decorComintNameEdit;
    @Bind(R.id.decor_comint_birthday_text)
    TextView decorComintBirthdayText;
    @Bind(R.id.decor_comint_gender_text)
    TextView decorComintGenderText;
    @Bind(R.id.decor_comint_card_edit)
    EditText decorComintCardEdit;
    @Bind(R.id.decor_comint_phone_edit)
    EditText decorComintPhoneEdit;
    @Bind(R.id.decor_comint_project_other_edit)
    EditText decorComintProjectOtherEdit;
    @Bind(R.id.decor_comint_project_money_text)
    TextView decorComintProjectMoneyText;
    @Bind(R.id.decor_comint_project_money_ll)
    LinearLayout decorComintProjectMoneyLl;
    @Bind(R.id.detection_pay_user_check)
    CheckBox detectionPayUserCheck;
    @Bind(R.id.detection_pay_user_agree)
    TextView detectionPayUserAgree;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.detection_pay_result_btn)
    TextView detection_pay_result_btn;
    @Bind(R.id.decor_comint_project_money_rl)
    RelativeLayout decorComintProjectMoneyRl;

    /**
     * Read from the "inspectionListBean" extra; while it is null, submitOrder returns without
     * doing anything.
     */
    private DetectionProjectDetailInfo.InspectionListBean inspectionBean;
    /**
     * If the "doctorId" extra is missing this is 0, and it is sent as DoctorId "0".
     */
    private int doctorId;//医生id

    /**
     * The birthday TextView shows the formatted output of formatBabyAgeFromBirth rather than this
     * date, so this field is the only source of the submitted PAge; it stays empty until it is
     * filled.
     */
    private String birthDate = ""; //yyyy-MM-dd格式的出生日期

    @Override
    public int getLayoutId() {
        return R.layout.activity_detection_comint_order;
    }

    @Override
    protected void initViews() {

        // Scrolls to 5 pixels from the top.
        scrollView.smoothScrollTo(0,5);

        // The submit button is enabled only while the agreement box is checked; unchecking it
        // disables the button again.
        detectionPayUserCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                detection_pay_result_btn.setEnabled(isChecked);
            }
        });
    }

    /**
     * The binder attaches listeners to these four ids, so adding a case here also needs a listener
     * in the binder.
     */
    @OnClick({R.id.decor_comint_birthday_rl, R.id.decor_comint_gender_rl,R.id.detection_pay_user_agree,R.id.detection_pay_result_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            // Dates may run from 0 ms up to the current time, and a pick outside that range is
            // clamped and the confirm-string resource is shown as a toast.
            case R.id.decor_comint_birthday_rl:
                // 生日
                showDatePicker(DetectionComintOrderActivity.this, decorComintBirthdayText, "请选择出生日期",
                        0L, SystemUtils.now(),ResourceUtils.getString(R.string.select_time_make_sure));
                break;
            case R.id.decor_comint_gender_rl:
                // 性别
                showGenderPicker(DetectionComintOrderActivity.this, decorComintGenderText);
                break;
            // Opens the agreement HTML bundled in the app's assets in TempWebActivity; the page
            // URL and the title are passed as extras.
            case R.id.detection_pay_user_agree:
                Intent intent = new Intent(ResourceUtils.getAppContext(), TempWebActivity.class);
                intent.putExtra("web_url", "file:///android_asset/Protocols.html");
                intent.putExtra("web_title", "用户授权协议");
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            case R.id.detection_pay_result_btn:
                submitOrder();
                break;
        }
    }

    @Override
    protected void initData() {
        // Prefills from the first stored user when one exists, and otherwise the fields keep what
        // the layout sets.
        UserSelfInfo currUser = UserInfoDao.getFirstUserInfo();
        if (currUser != null) {
            fillUserInfo(currUser);
        }

        // A missing extra gives null, and then the hospital, item and price views are left as the
        // layout sets them.
        inspectionBean = (DetectionProjectDetailInfo.InspectionListBean)getIntent().getSerializableExtra("inspectionListBean");
        doctorId = getIntent().getIntExtra("doctorId",0);
        if(inspectionBean != null){
            fillProjectInfo(inspectionBean);
        }
    }

    /**
     * 提交订单
     */
    private void submitOrder(){
        // Hides the keyboard before any early return so that the toasts can be seen.
        SystemUtils.hideSoftInput(DetectionComintOrderActivity.this);
        // Returns without a toast when the item is missing or has a zero Id or HospitalId.
        if(inspectionBean==null || inspectionBean.Id==0 || inspectionBean.HospitalId==0){
            return;
        }

        String userName = decorComintNameEdit.getText().toString().trim();
        // Gender is read back from the TextView that the action sheet or the stored user record
        // filled.
        String gender = decorComintGenderText.getText().toString().trim();
        String card = decorComintCardEdit.getText().toString().trim();
        String phone = decorComintPhoneEdit.getText().toString().trim();
        String otherDesc = decorComintProjectOtherEdit.getText().toString().trim();

        // Only a length of at least 2 is checked here, after trimming.
        if (userName.length() < 2) {
            ToastUtils.showToastText("请输入2~6位的中文姓名");
            return;
        }
        // Checks birthDate rather than the birthday TextView.
        if (TextUtils.isEmpty(birthDate)) {
            ToastUtils.showToastText("请选择出生日期");
            return;
        }
        if (TextUtils.isEmpty(gender)) {
            ToastUtils.showToastText("请选择性别");
            return;
        }
        if (TextUtils.isEmpty(card)) {
            ToastUtils.showToastText("请输入身份证号码");
            return;
        }
        // The ID card number must be non-empty and pass StringUtils.isValidIdCard.
        if (!StringUtils.isValidIdCard(card)) {
            ToastUtils.showToastText("请输入正确的身份证号码");
            return;
        }
        // Only the length is checked, so any 11 characters pass.
        if (phone.length() != 11) {
            ToastUtils.showToastText("请输入正确手机号码");
            return;
        }
        // For example, SubPrice 0 sends IsFree "1" and later leads to the result screen instead of
        // the payment screen.
        boolean isFree = inspectionBean.SubPrice==0;

        String url = "addInspectionOrder";
        // Every value is sent as a string. OrderType is always "1" and both address fields are
        // always empty.
        RequestBody requestBody = new FormBody.Builder()
                .add("DoctorId", doctorId + "")
                .add("OrderType", 1 + "")
                .add("IsFree", isFree ? 1 + "" : 0 + "")
                .add("InspectionId", inspectionBean.Id + "")
                .add("HospitalId", inspectionBean.HospitalId + "") // 医院编号
                .add("TotalFee", inspectionBean.SubPrice + "") // 订单支付金额
                .add("PName", userName) // 患者姓名
                .add("PAge", birthDate) //患者生日日期(yyyy-MM-dd)
                .add("PSex", gender) // 患者性别
                .add("PIdCard", card) // 身份证号码
                .add("PMobile", phone) // 患者手机
                .add("Remark", otherDesc) // 备注
                .add("Address","")
                .add("AddressDetails", "") // 详细地址
                .build();

        // The TypeToken makes the response's data parse as a String, which onSuccess receives as
        // the new order id.
        ApiUtils.post(DetectionComintOrderActivity.this, url, requestBody, false, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String msg, String id) {
                handleOrderResult(code,msg,id);
            }

            @Override
            protected void onFail(int code, String failtMsg) {
                // On failure the server's message is shown in the progress HUD and the screen
                // stays open, so the user can try again.
                SVProgressHUD.showInfoWithStatus(DetectionComintOrderActivity.this, failtMsg);
            }
        });
    }

    /**
     * 处理下单结果
     * @param code
     * @param msg
     * @param id 订单id
     */
    protected void handleOrderResult(int code, String msg, String id) {
        // Dismisses the progress HUD before it leaves the screen.
        SVProgressHUD.dismiss(DetectionComintOrderActivity.this);
        // If no id came back, nothing new is opened, but the screen still closes below.
        if (id != null) {
            if (inspectionBean.SubPrice == 0){
                // The result screen gets no extra, so the free order's id is saved under the
                // "detection_pay_order_id" preference key instead.
                SharedPrefUtils.putString2(ResourceUtils.getAppContext(),"detection_pay_order_id",id);
                Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionPayResultActivity.class);
                startActivity(intent);
            }else{
                Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionPayActivity.class);
                // A paid order passes its id to the payment screen in the "detection_order_id"
                // extra.
                intent.putExtra("detection_order_id",id);
                startActivity(intent);
            }
        }

        // The transition and finish run on every success path, so the user cannot go back to this
        // form after a submission.
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
        DetectionComintOrderActivity.this.finish();
    }



    @SuppressLint("WrongConstant")
    private void fillProjectInfo(DetectionProjectDetailInfo.InspectionListBean bean){
        // A null hospital or item name is shown as an empty string.
        decorComintHosptailText.setText(bean.HospitalName==null ? "" : bean.HospitalName);
        decorComintProjectText.setText(bean.Name==null ? "" : bean.Name);
        decorComintProjectMoneyText.setText("¥" + SystemUtils.formatMoney(bean.SubPrice));

        // When the item is free, the price row is hidden.
        decorComintProjectMoneyRl.setVisibility(bean.SubPrice==0 ? View.GONE : View.VISIBLE);
    }

    private void fillUserInfo(UserSelfInfo currUser) {
        decorComintNameEdit.setText(currUser.UserName == null ? "" : currUser.UserName);//姓名
        // birthDate is set only when the stored birthday is not null, and it is normalised to
        // yyyy-MM-dd so the picker and the submitted form get that format.
        if (currUser.Birthday != null) {
            birthDate =DateUtils.formatDateString(currUser.Birthday,"yyyy-MM-dd");
            // The label is built from the birthday with " 00:00:00" appended, and it holds the
            // output of formatBabyAgeFromBirth rather than the raw date.
            decorComintBirthdayText.setText(currUser.Birthday==null ? "" : DateUtils.formatBabyAgeFromBirth(currUser.Birthday + " 00:00:00"));
        }
        // Missing fields are shown empty; the ID card and remark fields are never prefilled.
        decorComintGenderText.setText(currUser.Gender == null ? "" : currUser.Gender);//性别
        decorComintPhoneEdit.setText(currUser.Mobile == null ? "" : currUser.Mobile);//手机
    }
    /**
     * @param activity
     * @param dateText
     * @param title
     * @param minDate     最小可选时间，毫秒
     * @param maxDate     最大可选时间，毫秒
     * @param toastString 最大最小时间选择范围不合适时的提示语
     */
    private void showDatePicker(Activity activity, final TextView dateText, String title, final long minDate, final long maxDate, final String toastString) {
        // This format is used only to parse the current birthDate so the dialog can start on it.
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        View contentView = LayoutInflater.from(ResourceUtils.getAppContext()).inflate(R.layout.timepicker, null);

        DialogWindowHelper helper = new DialogWindowHelper(activity);
        final DatePickerView dateViewPager = new DatePickerView(contentView);
        dateViewPager.screenHeight = helper.getScreenHeight();
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on birthDate when it parses as yyyy-MM-dd and on today otherwise; a
        // parse failure is printed and leaves the calendar on today.
        if (DateValidator.isValidDate(birthDate, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(birthDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Calendar.MONTH is zero-based (January is 0) and is passed on unchanged.
        dateViewPager.setDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The cancel button's handler does nothing, so cancelling leaves birthDate and the label
        // as they were.
        MyAlertDialog dialog = new MyAlertDialog(activity).builder().setTitle(title).setView(contentView)
                .setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.setPositiveButton(activity.getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked date is taken at midnight and clamped into minDate..maxDate. For
                // example, picking a day after today with maxDate set to now gives a toast and
                // stores the day of "now".
                String dateString = dateViewPager.getTime();
                long currentMillis = DateUtils.parseDateTimeMillis(dateString + " 00:00:00");
                if(currentMillis<minDate){
                    currentMillis = minDate;
                    ToastUtils.showToastText(toastString);
                }
                if(currentMillis>maxDate){
                    ToastUtils.showToastText(toastString);
                    currentMillis = maxDate;
                }
                // The clamped millis are turned back into a date string and stored in birthDate,
                // which the next submit and the next opening of the dialog both use.
                String temp = DateUtils.formatIsoDate(currentMillis);
                birthDate = temp;
                dateText.setText(DateUtils.formatBabyAgeFromBirth(temp + " 00:00:00"));
            }
        });
        dialog.show();

    }

    /**
     * 选择性别
     *
     * @param activity
     * @param genderText
     */
    private void showGenderPicker(Activity activity, final TextView genderText) {
        // The two choices come from the man and woman string resources, and the chosen text is
        // what submitOrder later sends as PSex.
        new ActionSheetMenu(activity, activity.getString(R.string.man), activity.getString(R.string.woman)) {

            @Override
            protected void onItemSelected(int index, String selectedText) {
                genderText.setText(selectedText);
            }
        };
    }

}
