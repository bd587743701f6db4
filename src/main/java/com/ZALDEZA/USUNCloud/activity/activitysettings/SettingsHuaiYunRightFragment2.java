/*
 * Estimates a due date from a check date plus a CRL or BPD reading, and saves it to the server.
 * Touching editInput opens a date picker whose choice is stored in dueMillis and written back as
 * text. The calculate button validates the readings, turns one of them into a day count, and adds
 * the remaining days to dueMillis. The result appears in a confirmation dialog, and confirming
 * posts it through saveDueDate. A successful save clears and resyncs local user and health data,
 * records user_type 2 and returns to the main screen.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.os.SystemClock;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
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

public class SettingsHuaiYunRightFragment2 extends BaseFragment {
    @Bind(R.id.edit_input)
    EditText editInput;
    @Bind(R.id.home_breed_tools_crl)
    EditText homeBreedToolsCrl;
    @Bind(R.id.home_breed_tools_bpd)
    EditText homeBreedToolsBpd;
    @Bind(R.id.home_breed_tools_jisuan)
    Button homeBreedToolsJisuan;
    @Bind(R.id.setting_huaiyun_moci)
    TextView settingHuaiyunMoci;
    private SettingsHuaiYunActivity activity;
    private View rootView;
    /**
     * Set by calculateDueDate through formatIsoDate and read by saveDueDate, so a save always
     * sends the date last shown in the confirmation dialog.
     */
    private String dueDate;
    private DatePickerView datePicker;
    /**
     * Midnight of the chosen check date in epoch ms. It stays 0 until the picker or
     * calculateDueDate sets it and is never reset, so later calculations reuse it instead of
     * reparsing editInput.
     */
    private long dueMillis;
    /**
     * Time of the last picker confirmation, used only to cap dueMillis at the present.
     */
    private long nowMillis;

    @Override
    protected View createView() {
        rootView = ResourceUtils.inflateView(R.layout.fragment_setting_huaiyun_right2);
        ButterKnife.bind(this, rootView);
        // TYPE_NULL keeps the soft keyboard closed, so the date can come only from the picker.
        editInput.setInputType(InputType.TYPE_NULL);
        // Opens the picker on ACTION_UP and returns true, consuming that event so the view's own
        // click handling does not run for it. Other actions return false and keep default handling
        // such as focus.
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
        homeBreedToolsCrl.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // 只允许输入一位小数
        homeBreedToolsCrl.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 2) {
                        return "";
                    }
                }
                return null;
            }
        }});

        homeBreedToolsBpd.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Same one-decimal rule as the CRL field above.
        homeBreedToolsBpd.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    int mlength = dest.toString().substring(index).length();
                    if (mlength == 2) {
                        return "";
                    }
                }
                return null;
            }
        }});

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the cached rootView from whatever parent holds it, then ButterKnife.unbind
        // nulls the five bound fields.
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
        // activity is used by every dialog, HUD and network call below, so those methods rely on
        // initView having run first.
        activity = (SettingsHuaiYunActivity) getActivity();
    }

    @OnClick({R.id.home_breed_tools_jisuan,R.id.edit_input})
    public void onClick(View view) {
        // Only the calculate button has a case; the edit_input binding reaches here with no effect
        // because the picker is opened from the touch listener.
        switch (view.getId()) {
            case R.id.home_breed_tools_jisuan:
                calculateDueDate();
                break;

        }
    }

    /**
     * Shows a hint and stops when the check date is empty, when both readings are empty, or when a
     * filled reading is outside CRL 16–65 or BPD 4–80 (bounds accepted). CRL is used when both are
     * filled. Example with CRL 30: 67.234 × 31 = 2084.25, square root 45.65, plus 23.73 gives
     * 69.38, truncated to 69 days, so 280 − 69 = 211 remaining days.
     */
    private void calculateDueDate() {
        String time = editInput.getText().toString().trim();
        String CRL = homeBreedToolsCrl.getText().toString().trim();
        String BPD = homeBreedToolsBpd.getText().toString().trim();

        if (TextUtils.isEmpty(time)) {
            SVProgressHUD.showInfoWithStatus(activity, activity.getResources().getString(R.string.home_breed_tools_shuju));
        } else if (TextUtils.isEmpty(CRL) && TextUtils.isEmpty(BPD)) {
            SVProgressHUD.showInfoWithStatus(activity, activity.getResources().getString(R.string.home_breed_tools_shuju));
        } else {
            if (!TextUtils.isEmpty(CRL)) {
                // Double.valueOf throws NumberFormatException on text it cannot parse; the decimal
                // input type and the filter shape what can reach it.
                if (Double.valueOf(CRL) < 16 || Double.valueOf(CRL) > 65) {
                    SVProgressHUD.showInfoWithStatus(activity, "请输入正确CRL值");
                    return;
                }
            }
            if (!TextUtils.isEmpty(BPD)) {
                if (Double.valueOf(BPD) < 4 || Double.valueOf(BPD) > 80) {
                    SVProgressHUD.showInfoWithStatus(activity, "请输入正确BPD值");
                    return;

                }
            }
            SystemUtils.hideSoftInput(activity);
            // 根据CRL或BPD估算检查当天的孕天数
            int bpdday = 0;
            int crlday = 0;
            if (!TextUtils.isEmpty(CRL)) {
                crlday = (int) (23.73 + Math.sqrt(67.234 * (Double.valueOf(CRL) + 1)));
            } else {
                // BPD example: BPD 50 gives 54.636 + 74.695 + 18.802 + 0.268 = 148.40, truncated
                // to 148 days, leaving 280 − 148 = 132.
                bpdday = (int) (54.636 + 1.4939 * Double.valueOf(BPD) + 0.0075208 * Double.valueOf(BPD) *
                        Double.valueOf(BPD) + 0.0000021424 * Double.valueOf(BPD) * Double.valueOf(BPD) * Double.valueOf(BPD));
            }
            int kaistoysq = 0;
            if (!TextUtils.isEmpty(CRL)) {
                kaistoysq = 280 - crlday;
            } else {
                kaistoysq = 280 - bpdday;
            }
            // Days to milliseconds: 211 days become 211 × 3600 × 24 × 1000 = 18,230,400,000 ms.
            // The trailing 1000L makes the last multiplication long.
            long piancah = kaistoysq * 3600 * 24 * 1000L;
            // Due date = scan date + remaining days. When dueMillis was not set by the picker, it
            // is taken from the date text shown in editInput.
            if (dueMillis == 0) {
                // Parsing editInput's text at midnight is only the fallback; once set, dueMillis
                // is kept for later presses.
                dueMillis = DateUtils.parseDateTimeMillis(time + " 00:00:00");
            }
            dueDate = DateUtils.formatIsoDate(piancah + dueMillis);

            View mContentView = View.inflate(activity, R.layout.dialog_home_breed_tool, null);
            TextView timeT = (TextView) mContentView.findViewById(R.id.home_breed_tools_yuchan_time);
            TextView timezhou = (TextView) mContentView.findViewById(R.id.home_breed_tools_yuchan_zhou);
            TextView tv_cankao = (TextView) mContentView.findViewById(R.id.cankao);
            // The reference and week lines of the shared result layout are hidden, so only the
            // date shows.
            tv_cankao.setVisibility(View.GONE);
            timezhou.setVisibility(View.GONE);
            timeT.setText(dueDate);
            // Confirm saves the dueDate just computed; cancel leaves everything unchanged.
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
     * 保存预产期
     */
    private void saveDueDate() {
        // With no network only a failure toast appears and nothing is sent. Otherwise the form
        // fields SetType=2 and DueDate are posted to addUserSetInfo, and the reply is parsed as
        // ApiResult<String>.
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

                        // Local user and health records are deleted before the two sync calls run.
                        // After that come the success HUD, the user_type 2 preference and the
                        // usertype string posted on the default EventBus.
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
                                    // Returns to the main screen with the pre_in/pre_out
                                    // transition, then calls finishAll on the ActivityStack.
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
                            // The failure message is posted through runOnUiThread, so the HUD is
                            // updated on the main thread whichever thread calls onFail.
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
     * Used only to parse a valid yyyy-MM-dd value already in editInput so the picker can be
     * preset; it uses the default locale.
     */
    private SimpleDateFormat sdfYMD = new SimpleDateFormat("yyyy-MM-dd");


    /**
     * Presets the picker to the date in editInput when it validates as yyyy-MM-dd, otherwise to
     * today; a ParseException is printed and also leaves today. On confirm, the picked day's
     * midnight becomes dueMillis, a future choice is capped with a toast, and the formatted result
     * goes back into editInput.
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
        // Calendar.MONTH is zero-based (March is 2) and is passed to setDate as is.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        datePicker.setDate(year, month, day);
        MyAlertDialog firstdialog = new MyAlertDialog(activity).builder()
                .setTitle(activity.getResources().getString(R.string.home_breed_yuchan_time_b))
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
                        // 检查日期不能晚于今天
                        if (dueMillis > nowMillis) {
                            ToastUtils.showToastText("请选择正确B超检查日期");
                            // A future choice is replaced by the current instant, not today's
                            // midnight, so dueMillis can carry a time of day into the due-date
                            // sum.
                            dueMillis = nowMillis;
                        }
                        String yuchanTime = DateUtils.formatIsoDate(dueMillis);
                        editInput.setText(yuchanTime);
                    }
                });
        firstdialog.show();
    }
}
