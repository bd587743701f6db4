/*
 * Computes a due date from a date the user picks and saves it to the server. Touching editInput
 * opens a picker that clamps the choice to between 300 days ago and now, then writes it back as
 * text. The save_sure_ding button parses that text and adds nine months and seven days with month
 * and day carry. It then normalises the result through Calendar and shows it in a confirmation
 * dialog. Confirming posts it with saveDueDate, which on success clears and resyncs local user and
 * health data, records user_type 2 and returns to the main screen.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.FormBody;

public class SettingsHuaiYunRightFragment3 extends BaseFragment {
    @Bind(R.id.edit_input)
    EditText editInput;
    @Bind(R.id.save_sure_ding)
    Button saveSureDing;
    @Bind(R.id.setting_huaiyun_moci)
    TextView settingHuaiyunMoci;
    private SettingsHuaiYunActivity activity;
    private View rootView;
    /**
     * Unpadded year-month-day text built by calculateDueDate, e.g. 2024-3-5, sent unchanged by
     * saveDueDate.
     */
    private String dueDate;
    private DatePickerView datePicker;
    /**
     * Midnight of the picked date in epoch ms after clamping. Only the picker uses it;
     * calculateDueDate reads editInput's text instead.
     */
    private long dueMillis;
    private long nowMillis;


    @Override
    protected View createView() {
        rootView = ResourceUtils.inflateView(R.layout.fragment_setting_huaiyun_right3);
        ButterKnife.bind(this, rootView);
        // TYPE_NULL keeps the soft keyboard closed. The touch listener opens the picker on
        // ACTION_UP and consumes it, so the click binding for edit_input does not run for that
        // gesture.
        editInput.setInputType(InputType.TYPE_NULL);
        editInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        showDatePicker();
                        return true;
                }
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached rootView from its parent, then ButterKnife.unbind nulls the three
        // bound fields.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (rootView != null) {
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        ButterKnife.unbind(this);
    }

    @Override
    protected void initView() {
        // Every dialog, HUD and network call below uses activity, so they rely on initView having
        // run first.
        activity = (SettingsHuaiYunActivity) getActivity();
    }

    @OnClick({R.id.save_sure_ding, R.id.edit_input})
    public void onClick(View view) {
        // Only save_sure_ding is handled; an edit_input click falls through with no effect.
        switch (view.getId()) {
            case R.id.save_sure_ding:
                calculateDueDate();
                break;
        }
    }

    /**
     * 保存预产期
     */
    private void saveDueDate() {
        // Same request as the CRL/BPD fragment: SetType=2 plus DueDate posted to addUserSetInfo,
        // or only a network toast when offline.
        if (NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            FormBody.Builder builder = new FormBody.Builder();
            builder.add("SetType", "2")
                    .add("DueDate", dueDate);
            FormBody formBody = builder.build();
            ApiUtils.post(activity, "addUserSetInfo", formBody, true,
                    new ApiCallback<String>(
                            new TypeToken<ApiResult<String>>() {
                            }.getType(), true) {
                        @Override
                        protected void onSuccess(int statusCode, String responseString, String responseMsg) {
                            onSaveSuccess(statusCode, responseString, responseMsg);
                        }

                        // Local user and health records are deleted before the sync calls run. The
                        // success HUD, the user_type 2 preference and the EventBus string follow,
                        // and navigation comes 300 ms later.
                        protected void onSaveSuccess(int statusCode, String responseString, String responseMsg) {
                            UserInfoDao.deleteAllUserInfo();
                            DbManager.deleteAllHealthInfo();
                            UserInfoDao.syncUserInfo();
                            DbManager.syncHealthInfo();
                            SVProgressHUD.showSuccessWithStatus(activity, activity.getResources().getString(R.string.save_sucess));
                            SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_type", 2);
                            EventBus.getDefault().post("content://usun.app.y3861.com.usertype");
                            // Waits 300 ms before navigating.
                            activity.getWindow().getDecorView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ActivityStack activityStack = ActivityStack.getInstance();
                                    activityStack.returnToMain(ResourceUtils.getAppContext());
                                    activity.overridePendingTransition(
                                            R.anim.pre_in, R.anim.pre_out);
                                    activityStack.finishAll();
                                }
                            }, 300);
                        }

                        @Override
                        protected void onFail(int statusCode, final String responseMsg) {
                            // runOnUiThread keeps the HUD update on the main thread whatever
                            // thread calls onFail.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SVProgressHUD.showInfoWithStatus(activity, responseMsg);
                                }
                            });
                        }
                    });
        } else {
            ToastUtils.showNetworkFailureToast();
        }
    }

    /**
     * An empty field shows a hint with a black mask and stops. Otherwise the text must be three
     * dash-separated integers: Integer.valueOf throws NumberFormatException on any other part, and
     * a shorter split throws ArrayIndexOutOfBoundsException.
     */
    private void calculateDueDate() {
        String str = editInput.getText().toString().trim();

        if (TextUtils.isEmpty(str)) {
            SVProgressHUD.showInfoWithStatus(activity, activity.getResources().getString(R.string.home_breed_tools_shuju), SVProgressHUD.SVProgressHUDMaskType.Black);
        } else {
            String[] arr = str.split("-");
            int year = Integer.valueOf(arr[0]);
            int month = Integer.valueOf(arr[1]);
            int day = Integer.valueOf(arr[2]);

            // 按末次月经推算：月份加9，日期加7
            int yuQi = month + 9;
            // Months 4–12 wrap into the next year, e.g. 5 + 9 = 14 becomes 5 − 3 = 2 in year + 1.
            // Months 1–3 stay in the same year as 10–12.
            if (yuQi > 12) {
                yuQi = month - 3;
                year = year + 1;
            }
            int riQi = day + 7;
            // Days carry on a fixed 30-day month. For 2023-05-28: month 14 becomes 2 of 2024, day
            // 35 becomes 5 and month 3, giving 2024-3-5. From 2023-03-25, month 12 carried becomes
            // month 1 of 2024 with day 2.
            if (riQi > 30) {
                riQi = riQi - 30;
                yuQi = yuQi + 1;
                if (yuQi > 12) {
                    yuQi = yuQi - 12;
                    year = year + 1;
                }
            }
            // Roll a day past the end of its month over into the next month.
            Calendar due = Calendar.getInstance();
            // clear() zeroes the time fields, and the default lenient Calendar normalises the
            // date. From 2022-05-22 the sum 2023-2-29 reads back as 2023-3-1, while a valid date
            // comes back unchanged.
            due.clear();
            due.set(year, yuQi - 1, riQi);
            year = due.get(Calendar.YEAR);
            // MONTH is zero-based, hence the − 1 when setting and + 1 when reading back.
            yuQi = due.get(Calendar.MONTH) + 1;
            riQi = due.get(Calendar.DAY_OF_MONTH);
            View mContentView = View.inflate(activity, R.layout.dialog_home_breed_tool, null);
            TextView timeT = (TextView) mContentView.findViewById(R.id.home_breed_tools_yuchan_time);
            TextView timezhou = (TextView) mContentView.findViewById(R.id.home_breed_tools_yuchan_zhou);
            TextView tv_cankao = (TextView) mContentView.findViewById(R.id.cankao);
            tv_cankao.setVisibility(View.GONE);
            timezhou.setVisibility(View.GONE);
            // No zero padding, so March 5 gives 2024-3-5.
            dueDate = year + "-" + yuQi + "-" + riQi;
            timeT.setText(dueDate);

            // Confirm saves this dueDate; cancel does nothing.
            new CommonDialog(activity, "您的预产期为", "", mContentView,
                    getString(R.string.save_sure_ding), getString(R.string.cancel), true) {
                @Override
                protected void onPositiveClick() {
                    saveDueDate();

                }

                @Override
                protected void onNegativeClick() {

                }

            };
        }
    }


    /**
     * Used only to parse a valid yyyy-MM-dd value already in editInput to preset the picker; it
     * uses the default locale.
     */
    private SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Presets the picker to editInput's date when it validates as yyyy-MM-dd, otherwise to today.
     * On confirm, the picked day's midnight becomes dueMillis, clamped into the range from now −
     * 300 days to now with a toast at either bound, and is formatted back into editInput.
     */
    private void showDatePicker() {
        LayoutInflater inflater = LayoutInflater.from(ResourceUtils.getAppContext());
        View timepickerview = inflater.inflate(R.layout.timepicker, null);
        DialogWindowHelper windowHelper = new DialogWindowHelper(activity);

        datePicker = new DatePickerView(timepickerview);
        datePicker.screenHeight = windowHelper.getScreenHeight();


        String value = editInput.getText().toString();

        Calendar c = Calendar.getInstance();
        if (DateValidator.isValidDate(value, "yyyy-MM-dd")) {
            try {
                c.setTime(sdfYMD.parse(value));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        datePicker.setDate(year, month, day);
        MyAlertDialog firstdialog = new MyAlertDialog(activity).builder()
                .setTitle(activity.getResources().getString(R.string.home_breed_yuchan_yuejing_time))
                .setView(timepickerview)
                .setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
        firstdialog
                .setPositiveButton(activity.getString(R.string.save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String dateValue = datePicker.getTime() + " 00:00:00";

                        dueMillis = DateUtils.parseDateTimeMillis(dateValue);
                        nowMillis = SystemUtils.now();
                        // A future date is replaced by the current instant; after that reset the
                        // 300-day check cannot fire, so at most one toast shows.
                        if (dueMillis > nowMillis) {
                            ToastUtils.showToastText("请选择正确的月经时间");
                            dueMillis = nowMillis;
                        }
                        // 月经日期最早为300天前
                        if (nowMillis - dueMillis > 300*24*60*60*1000l) {
                            ToastUtils.showToastText("请选择正确的月经时间");
                            // 300 × 24 × 60 × 60 = 25,920,000 fits an int before the 1000l factor
                            // makes it long: 25,920,000,000 ms.
                            dueMillis = nowMillis-300*24*60*60*1000l;
                        }
                        String yuchanTime = DateUtils.formatIsoDate(dueMillis);
                        // editInput now holds the clamped date, the only input calculateDueDate
                        // reads.
                        editInput.setText(yuchanTime);
                    }
                });
        firstdialog.show();
    }
}
