/*
 * Lets the user pick an expected due date and send it to the "addUserSetInfo" endpoint. createView
 * fills the field with the date 280 days from now and blocks typing. Tapping the field opens a
 * date dialog whose save button clamps the choice to between now and 280 days ahead and writes it
 * back. The confirm button posts the field's text. On success, the local user and health data are
 * cleared and synced again, user_type is stored as 2, an event string is posted, and after 300 ms
 * the app returns to the main screen and finishes all activities. initView must run before a
 * dialog or a submit, because both use the activity field.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.dialog.DateValidator;
import com.ZALDEZA.USUNCloud.dialog.DatePickerView;
import com.ZALDEZA.USUNCloud.dialog.DialogWindowHelper;
import com.ZALDEZA.USUNCloud.dialog.MyAlertDialog;
import com.ZALDEZA.USUNCloud.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.StringUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.FormBody;

public class SettingsHuaiYunLeftFragment extends BaseFragment {

    private View rootView;
    @Bind(R.id.edit_input)
    EditText editInput;
    @Bind(R.id.save_sure_ding)
    Button saveSureDing;
    /**
     * Set in initView by casting the host activity, so this fragment only works inside
     * SettingsHuaiYunActivity; any other host makes the cast throw ClassCastException.
     */
    private SettingsHuaiYunActivity activity;
    private SimpleDateFormat dateFormat;
    private DatePickerView datePicker;
    /**
     * nowMillis and dueTimeMillis are written and read only inside the picker's save handler.
     */
    private long nowMillis;
    private long dueTimeMillis;

    public SettingsHuaiYunLeftFragment() {
        // The pattern matches the "yyyy-MM-dd" check in showDatePicker, so field text that passes
        // that check can be parsed back here.
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    protected View createView() {
        rootView = ResourceUtils.inflateView(R.layout.fragment_setting_huaiyun_left);
        ButterKnife.bind(SettingsHuaiYunLeftFragment.this, rootView);
        // Input type 0 is InputType.TYPE_NULL, so no soft keyboard opens and the text changes only
        // through the picker.
        editInput.setInputType(0);
        //默认预产期为今天起280天后
        long now = SystemUtils.now();
        // 280 × 24 × 3600 × 1000 = 24,192,000,000 ms. The leading 280L makes the product a long;
        // as an int it would overflow past about 2.1 billion.
        String nowStr = DateUtils.formatIsoDate(280L * 24 * 3600 * 1000 + now);
        editInput.setText(nowStr);
        return rootView;
    }

    @Override
    protected void initView() {
        activity = (SettingsHuaiYunActivity) getActivity();
    }

    /*
    修改预产期
     */
    private void submitDueDate() {
        // The network check comes first, so nothing is read or posted while offline.
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetErrorToast();
            return;
        }
        String dueDateText = editInput.getText().toString().trim();
        if (TextUtils.isEmpty(dueDateText)) {
            SVProgressHUD.showInfoWithStatus(activity, "请填写预产期", SVProgressHUD.SVProgressHUDMaskType.Black);
            return;
        }
        // Text that StringUtils.isDate rejects is not sent; today's date, formatted the same way,
        // goes in its place.
        if (!StringUtils.isDate(dueDateText)) {
            dueDateText = DateUtils.formatIsoDate(SystemUtils.now());
        }
        // SetType "2" is the same value that onSuccess later stores as user_type.
        FormBody formBody = new FormBody.Builder()
                .add("SetType", "2")
                .add("DueDate", dueDateText)
                .build();

        // The response is parsed through the TypeToken as ApiResult<String>, then handed to
        // onSuccess or onFail.
        ApiUtils.post(activity, "addUserSetInfo", formBody, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String message, String result) {
                //1：先干掉所有用户表的数据
                //2：成功过后，把usertype重新写入
                UserInfoDao.deleteAllUserInfo();
                // Both the user and health stores are emptied before the sync calls fill them
                // again.
                DbManager.deleteAllHealthInfo();
                UserInfoDao.syncUserInfo();
                DbManager.syncHealthInfo();

                // The string is posted as a plain String event, so only subscribers that accept
                // String receive it.
                EventBus.getDefault().post("content://" + "usun.app.y3861.com" + ".usertype");
                SVProgressHUD.showSuccessWithStatus(activity, activity.getResources().getString(R.string.save_sucess));
                SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_type", 2);
                // Waits 300 ms, so the success HUD stays up before the
                // activity stack is unwound.
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityStack activityStack = ActivityStack.getInstance();
                        // The main screen is started first, its transition animation is set right
                        // after, and only then are all activities on the stack finished.
                        activityStack.returnToMain((Context) activity);
                        activity.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                        activityStack.finishAll();
                    }
                }, 300);

            }

            @Override
            protected void onFail(final int code, final String message) {
                // The failure HUD is posted to the UI thread, so it is shown from the main thread
                // whichever thread delivers onFail.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(activity, message);
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rootView is detached from any parent it still has before ButterKnife clears the bound
        // fields.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            if (rootView != null) {
                parent.removeView(rootView);
            }
        }
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.edit_input, R.id.save_sure_ding})
    public void onClick(View view) {
        switch (view.getId()) {
            //修改预产期按钮
            case R.id.edit_input:
                showDatePicker();
                break;
            //确定按钮
            case R.id.save_sure_ding:
                submitDueDate();
                break;
        }
    }

    private void showDatePicker() {
        View contain = (LayoutInflater.from(ResourceUtils.getAppContext())).inflate(R.layout.timepicker, null);
        DialogWindowHelper windowHelper = new DialogWindowHelper(activity);
        this.datePicker = new DatePickerView(contain);
        this.datePicker.screenHeight = windowHelper.getScreenHeight();
        String curDate = this.editInput.getText().toString();
        Calendar cal = Calendar.getInstance();
        // If the current text is not a valid yyyy-MM-dd date, cal keeps the current time, so the
        // picker opens on today.
        boolean isData = DateValidator.isValidDate(curDate, "yyyy-MM-dd");
        if (isData) {
            try {
                cal.setTime(this.dateFormat.parse(curDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Calendar field numbers 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH is zero-based,
        // so March comes out as 2.
        int year = cal.get(1);
        int month = cal.get(2);
        int day = cal.get(5);
        this.datePicker.setDate(year, month, day);
        MyAlertDialog myAlertDialog = new MyAlertDialog(this.activity).builder().setTitle("预产期时间").setView(contain).setNegativeButton(this.activity.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        myAlertDialog.setPositiveButton(this.activity.getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // " 00:00:00" is appended so the picked date carries a time of midnight before it
                // is parsed into milliseconds.
                String pickedDateText = datePicker.getTime() + " 00:00:00";
                dueTimeMillis = DateUtils.parseDateTimeMillis(pickedDateText);
                nowMillis = SystemUtils.now();
                // Anything earlier than the current instant is replaced by now, and a toast is
                // shown.
                if (dueTimeMillis < nowMillis) {
                    //选择预产期时间小于今天,直接设置为今天
                    dueTimeMillis = nowMillis;
                    ToastUtils.showToastText("请选择正确的预产期时间");
                }
                // The upper bound is the same 280 days as the default. For example, picking 300
                // days ahead stores now + 24,192,000,000 ms.
                if (dueTimeMillis > nowMillis + 280L * 24 * 3600 * 1000) {
                    //选择预产期大于最大值，置为最大值
                    ToastUtils.showToastText("请选择正确的预产期时间");
                    dueTimeMillis = nowMillis + 280L * 24 * 3600 * 1000;
                }
                // formatIsoDate is the same formatter createView uses for the default value.
                String pickedDate = DateUtils.formatIsoDate(dueTimeMillis);
                editInput.setText(pickedDate);
            }
        });
        myAlertDialog.show();
    }
}
