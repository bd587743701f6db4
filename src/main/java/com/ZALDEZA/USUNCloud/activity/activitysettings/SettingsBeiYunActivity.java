/*
 * Shows a form with four read-only fields, each filled through a picker: a date for LastPeriodTime
 * and number pickers for the average cycle, the average period length and the luteal days. Touches
 * reach OnTouchListener, which opens the matching picker when the finger lifts. The button reaches
 * submitSettings, which checks the network and each field in turn and then posts the values with
 * SetType 1 to addUserSetInfo. On success the local user and health records are wiped and
 * resynced, user_type is stored as 1, an EventBus event is posted, and after a short delay the app
 * returns to main and every activity is finished.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.dialog.DateValidator;
import com.ZALDEZA.USUNCloud.dialog.DatePickerView;
import com.ZALDEZA.USUNCloud.dialog.DialogWindowHelper;
import com.ZALDEZA.USUNCloud.dialog.MyAlertDialog;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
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

public class SettingsBeiYunActivity extends BaseActivity {

    @Bind(R.id.setting_beiyun_yuejing)
    EditText settingBeiyunYuejing;
    @Bind(R.id.setting_beiyun_zhouqi)
    EditText settingBeiyunZhouqi;
    @Bind(R.id.setting_beiyun_shichang)
    EditText settingBeiyunShichang;
    @Bind(R.id.setting_beiyun_huangti)
    EditText settingBeiyunHuangti;
    @Bind(R.id.home_breed_tools_jisuan)
    Button homeBreedToolsJisuan;
    /**
     * A new picker is built on each showDatePicker call. The save handler reads the date back from
     * this field, so it always refers to the picker of the dialog that was opened last.
     */
    private DatePickerView datePicker;
    /**
     * Written only by the date dialog's save handler. It holds the chosen day at midnight, which
     * is then clamped against nowMillis.
     */
    private long lastPeriodMillis;
    private long nowMillis;
    /**
     * Used only in showDatePicker to parse the date field back into a Calendar. Its pattern is the
     * same one that DateValidator.isValidDate checks there.
     */
    private SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings_beiyun;
    }

    /**
     * TYPE_NULL keeps the soft keyboard from opening, so the pickers are the only way values get
     * into these fields. The date field starts at today, so a user who never opens the date picker
     * still submits today, and the picker opens on today.
     */
    @Override
    protected void initViews() {
        //设置EditText为不可编辑
        settingBeiyunYuejing.setInputType(InputType.TYPE_NULL);
        settingBeiyunZhouqi.setInputType(InputType.TYPE_NULL);
        settingBeiyunShichang.setInputType(InputType.TYPE_NULL);
        settingBeiyunHuangti.setInputType(InputType.TYPE_NULL);
        //给月经初始化赋值
        String lastPeriodTime = DateUtils.formatIsoDate(System.currentTimeMillis());
        settingBeiyunYuejing.setText(lastPeriodTime);
    }

    @Override
    protected void initData() {

    }

    /**
     * Acts only on ACTION_UP and returns true then, which consumes the release so the EditText
     * does not also handle it. DOWN and MOVE return false, so the view still receives the start of
     * the gesture. Each number picker is given a title and three numbers, for example 28, 10 and
     * 180 for the cycle field.
     */
    @OnTouch({R.id.setting_beiyun_yuejing, R.id.setting_beiyun_zhouqi, R.id.setting_beiyun_shichang, R.id.setting_beiyun_huangti})
    public boolean OnTouchListener(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.setting_beiyun_yuejing:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showDatePicker();
                    return true;
                }
                return false;
            case R.id.setting_beiyun_zhouqi:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PickerDialogs.showNumberPicker(this, settingBeiyunZhouqi, "平均月经周期", 28, 10, 180);
                    return true;
                }
                return false;
            case R.id.setting_beiyun_shichang:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PickerDialogs.showNumberPicker(this, settingBeiyunShichang, "平均月经时长", 5, 1, 14);
                    return true;
                }
                return false;
            case R.id.setting_beiyun_huangti:
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    PickerDialogs.showNumberPicker(this, settingBeiyunHuangti, "黄体天数", 14, 9, 16);
                    return true;
                }
                return false;
            // An id that is not listed in the annotation falls through to false and leaves the
            // event to the view.
            default:
                break;
        }
        return false;
    }

    @OnClick(R.id.home_breed_tools_jisuan)
    public void OnClickListener(View view) {
        submitSettings();
    }

    /**
     * The checks run in order and stop at the first failure: network, then the date, cycle,
     * period-length and luteal fields, each with its own prompt. A non-empty date that
     * StringUtils.isDate rejects is replaced with today rather than refused.
     */
    private void submitSettings() {
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetErrorToast();
            return;
        }
        String lastPeriodTime = settingBeiyunYuejing.getText().toString().trim();
        if (TextUtils.isEmpty(lastPeriodTime)) {
            SVProgressHUD.showInfoWithStatus(this, "请填写上次月经时间");
            return;
        }
        if (!StringUtils.isDate(lastPeriodTime)) {
            long nowMillis = SystemUtils.now();
            lastPeriodTime = DateUtils.formatIsoDate(nowMillis);
        }
        String cycleDays = settingBeiyunZhouqi.getText().toString().trim();
        if (TextUtils.isEmpty(cycleDays)) {
            SVProgressHUD.showInfoWithStatus(this, "请填写平均月经周期");
            return;
        }
        String periodDays = settingBeiyunShichang.getText().toString().trim();
        if (TextUtils.isEmpty(periodDays)) {
            SVProgressHUD.showInfoWithStatus(this, "请填写平均月经时长");
            return;
        }
        String lutealDays = settingBeiyunHuangti.getText().toString().trim();
        if (TextUtils.isEmpty(lutealDays)) {
            SVProgressHUD.showInfoWithStatus(this, "请填写黄体期天数");
            return;
        }


        // SetType is fixed at 1, the same value stored as user_type on success. The other values
        // are sent exactly as the text shown in the fields, so they carry whatever format the
        // pickers wrote.
        final FormBody body = new FormBody.Builder()
                .add("SetType", "1")
                .add("LastPeriodTime", lastPeriodTime)
                .add("AVGMenstrualCycle", cycleDays)
                .add("AVGMenstrualTime", periodDays)
                .add("LutealDays", lutealDays)
                .build();

        // Both callbacks do their view and dialog work inside runOnUiThread, so they make no
        // assumption about which thread ApiUtils calls them on.
        ApiUtils.post(this, "addUserSetInfo", body, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String message, String data) {
                // The local user and health rows are deleted before the resync, so copies made
                // from the old settings do not remain next to the new server state. These calls
                // run before the switch to the UI thread.
                UserInfoDao.deleteAllUserInfo();
                DbManager.deleteAllHealthInfo();
                UserInfoDao.syncUserInfo();
                DbManager.syncHealthInfo();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showSuccessWithStatus(SettingsBeiYunActivity.this,getResources().getString(R.string.save_sucess));
                        // user_type is written before the event is posted, so a subscriber that
                        // reads the preference when the event arrives already sees 1.
                        SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_type", 1);//备孕--用户状态
                        EventBus.getDefault().post("content://usun.app.y3861.com.usertype");
                        // Waits 500 ms between posting the event and unwinding
                        // every activity through returnToMain and finishAll.
                        settingBeiyunYuejing.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // returnToMain runs before finishAll, and
                                // overridePendingTransition comes right after it so the pre_in and
                                // pre_out animations apply to that switch.
                                final ActivityStack stack = ActivityStack.getInstance();
                                stack.returnToMain(ResourceUtils.getAppContext());
                                overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                                stack.finishAll();
                            }
                        }, 500);
                    }
                });
            }

            @Override
            protected void onFail(int code, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(SettingsBeiYunActivity.this, msg);
                    }
                });
            }
        });
    }

    /**
     * Seeds the picker from the date field. Text that passes isValidDate is parsed into the
     * Calendar; otherwise the Calendar keeps the current time and the picker opens on today.
     * Calendar.MONTH is zero-based and is passed to setDate unchanged.
     */
    private void showDatePicker() {
        final View view = LayoutInflater.from(ResourceUtils.getAppContext()).inflate(R.layout.timepicker, null);
        DialogWindowHelper helper = new DialogWindowHelper(this);
        datePicker = new DatePickerView(view);
        datePicker.screenHeight = helper.getScreenHeight();
        String date = settingBeiyunYuejing.getText().toString();        //获取当前的时间，并解析
        Calendar calendar=Calendar.getInstance();
        if (DateValidator.isValidDate(date, "yyyy-MM-dd")){        //合法验证
            try {
                calendar.setTime(dateFormat.parse(date));
            } catch (ParseException e) {
                // A parse failure is only printed, and the Calendar then stays on the current
                // time.
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day  = calendar.get(Calendar.DAY_OF_MONTH);
        datePicker.setDate(year,month,day);
        MyAlertDialog dialog=new MyAlertDialog(this)
                .builder()
                .setTitle(getResources().getString(R.string.home_breed_yuchan_yuejing_time))
                .setView(view)
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    // Cancel adds no action, so the date field keeps its old value.
                    @Override
                    public void onClick(View v) {
                    }
                });
        dialog.setPositiveButton(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A midnight time is appended to the picked date so that parseDateTimeMillis
                // receives a full date-time string.
                String time = datePicker.getTime()+" 00:00:00";
                lastPeriodMillis=DateUtils.parseDateTimeMillis(time);
                nowMillis=SystemUtils.now();
                // Clamps the chosen day into the window from 15552000000 ms before now up to now;
                // that span is 180 × 86,400,000 ms, or 180 days. A future date becomes now, and a
                // date 200 days back becomes 180 days back; each clamp also shows a toast. Picking
                // today gives midnight, which is earlier than now, so it is kept.
                if (lastPeriodMillis>nowMillis){
                    ToastUtils.showToastText("请选择正确的月经时间");
                    lastPeriodMillis=nowMillis;
                }else if (nowMillis-lastPeriodMillis>15552000000L){
                    ToastUtils.showToastText("请选择正确的月经时间");
                    lastPeriodMillis=nowMillis-15552000000L;
                }
                // The clamped millis are formatted back into the field, so the field always holds
                // the date that will be submitted.
                String lastPeriodTime = DateUtils.formatIsoDate(lastPeriodMillis);
                settingBeiyunYuejing.setText(lastPeriodTime);
            }
        });
        dialog.show();
    }
}
