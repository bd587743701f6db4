/*
 * Works out an expected due date from an IVF transfer date the user picks, then submits it.
 * Touching the field opens a date dialog whose save button caps the choice at now and stores it in
 * dueTimeMillis. The calculate button adds 263 days, shows the result in a confirm dialog, and on
 * confirm posts it as DueDate to "addUserSetInfo". The success path clears and re-syncs local
 * data, stores user_type 2, posts an event string and, after 300 ms, returns to the main screen.
 * dueTimeMillis, nowMillis and dueDateText pass from the picker to showConfirmDialog to
 * submitDueDate, so that order must hold.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.os.SystemClock;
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

public class SettingsHuaiYunRightFragment1 extends BaseFragment {
    private View rootView;
    private SettingsHuaiYunActivity activity;
    @Bind(R.id.edit_input)
    EditText editInput;
    @Bind(R.id.setting_huaiyun_moci)
    TextView settingHuaiyunMoci;
    @Bind(R.id.home_breed_tools_jisuan)
    Button homeBreedToolsJisuan;
    private DatePickerView datePicker;
    private long nowMillis;
    private long dueTimeMillis;
    /**
     * Written by the picker's save handler; showConfirmDialog declares a local with the same name
     * that hides this field.
     */
    private String pickedDateText;
    /**
     * dueTimeMillis and nowMillis are set by the picker's save button, or from the restored text
     * when they are unset, and showConfirmDialog reads them later.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Holds the due date computed in showConfirmDialog, which submitDueDate sends; it stays null
     * until a calculation has run.
     */
    private String dueDateText;



    @Override
    protected View createView() {
        rootView = ResourceUtils.inflateView(R.layout.fragment_setting_huaiyun_right1);
        ButterKnife.bind(SettingsHuaiYunRightFragment1.this, rootView);
        // Input type 0 is InputType.TYPE_NULL, so the soft keyboard stays closed and only the
        // picker changes the text.
        editInput.setInputType(0);
        //点击输入框选择日期
        editInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP opens the picker and consumes the event, so there is one dialog
                // per tap when the finger lifts; every other action returns false and is handled
                // normally.
                boolean ret = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        showDatePicker();
                        ret = true;
                }
                return ret;
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ViewGroup parent = (ViewGroup) rootView.getParent();
        // Detaches rootView from its parent when it still has one, before the bound fields are
        // cleared.
        if (rootView != null && parent != null) {
            parent.removeView(rootView);
        }
        ButterKnife.unbind(SettingsHuaiYunRightFragment1.this);
    }

    @Override
    protected void initView() {
        activity = (SettingsHuaiYunActivity) getActivity();
    }

    @OnClick({R.id.edit_input, R.id.home_breed_tools_jisuan})
    public void onClick(View view) {
        // Only the calculate button has a case here; a click on the date field does nothing,
        // because the touch listener already opened the picker.
        switch (view.getId()) {
            case R.id.home_breed_tools_jisuan: //点击计算按钮
                showConfirmDialog();
                break;
        }
    }

    /*
    选择IVF植入日期
     */
    private void showDatePicker() {
        View contain = (LayoutInflater.from(ResourceUtils.getAppContext())).inflate(R.layout.timepicker, null);
        DialogWindowHelper windowHelper = new DialogWindowHelper(activity);
        this.datePicker = new DatePickerView(contain);
        this.datePicker.screenHeight = windowHelper.getScreenHeight();
        String curDate = this.editInput.getText().toString();
        Calendar cal = Calendar.getInstance();
        // If the text is not a valid yyyy-MM-dd date, cal keeps the current time and the picker
        // opens on today.
        boolean isDate = DateValidator.isValidDate(curDate, "yyyy-MM-dd");
        if (isDate) {
            try {
                cal.setTime(this.dateFormat.parse(curDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH, and DAY_OF_MONTH.
        int year = cal.get(1);
        int month = cal.get(2);
        int day = cal.get(5);
        this.datePicker.setDate(year, month, day);
        MyAlertDialog myAlertDialog = new MyAlertDialog(this.activity).builder().setTitle(activity.getResources().getString(R.string.home_breed_yuchan_ivf)).setView(contain).setNegativeButton(activity.getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        myAlertDialog.setPositiveButton(activity.getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pickedDateTime = datePicker.getTime() + " 00:00:00";
                dueTimeMillis = DateUtils.parseDateTimeMillis(pickedDateTime);
                nowMillis = SystemUtils.now();
                // A transfer date cannot be in the future. For example, picking tomorrow at
                // midnight is later than now, so now is stored instead and a toast is shown.
                if (dueTimeMillis > nowMillis) {
                    ToastUtils.showToastText("请选择正确IVF植入日期");
                    dueTimeMillis = nowMillis;
                }
                // This writes the field pickedDateText; the local of the same name in
                // showConfirmDialog is separate.
                pickedDateText = DateUtils.formatIsoDate(dueTimeMillis);
                editInput.setText(pickedDateText);
            }
        });
        myAlertDialog.show();
    }

    private void showConfirmDialog() {
        String pickedDateText = editInput.getText().toString().trim();
        // Only the text's emptiness is checked here. The date used below comes from dueTimeMillis
        // as set by the picker, or from this text when the field was reset.
        if (TextUtils.isEmpty(pickedDateText)) {
            SVProgressHUD.showInfoWithStatus(activity, activity.getResources().getString(R.string.home_breed_tools_shuju), SVProgressHUD.SVProgressHUDMaskType.Black);
            return;
        }
        // Once set, dueTimeMillis stays nonzero, so later calls reuse it together with the
        // nowMillis captured at that time instead of reading the text again.
        if (dueTimeMillis == 0) {
            dueTimeMillis = DateUtils.parseDateTimeMillis(pickedDateText + " 00:00:00");
            nowMillis = SystemUtils.now();
        }
        // 263 × 24 × 3600 × 1000 = 22,723,200,000 ms, and the 263L keeps the product from
        // overflowing int. For example, a transfer at midnight of day T gives a due date on day T
        // + 263.
        long transferDate = dueTimeMillis + 263L * 24 * 3600 * 1000;
        long sub = (nowMillis - dueTimeMillis) / (24 * 3600 * 1000);
        dueDateText = DateUtils.formatIsoDate(transferDate);

        View view = View.inflate(activity, R.layout.dialog_home_breed_tool, null);
        TextView yuchanDate = (TextView) view.findViewById(R.id.home_breed_tools_yuchan_time);
        TextView yuchanTime = (TextView) view.findViewById(R.id.home_breed_tools_yuchan_zhou);
        TextView textView = (TextView) view.findViewById(R.id.cankao);
        // The dialog layout's note and week views are hidden, so only the computed date is shown.
        textView.setVisibility(View.GONE);
        yuchanTime.setVisibility(View.GONE);
        yuchanDate.setText(dueDateText);
        // The positive button leads to submitDueDate with the dueDateText computed above; the
        // negative button does nothing.
        new CommonDialog(activity, "您的预产期为", "", view, getString(R.string.save_sure_ding), getString(R.string.cancel), true) {
            @Override
            protected void onPositiveClick() {
                submitDueDate();
            }

            @Override
            protected void onNegativeClick() {

            }
        };
    }

    /*
    修改预产期
     */
    private void submitDueDate() {
        // The network check comes first, so nothing is posted while offline; dueDateText was set
        // by showConfirmDialog, which is the only caller.
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetErrorToast();
            return;
        }
        // SetType "2" is the same value stored as user_type once the request succeeds.
        FormBody formBody = new FormBody.Builder()
                .add("SetType", "2")
                .add("DueDate", dueDateText)
                .build();

        ApiUtils.post(activity, "addUserSetInfo", formBody, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String message, String result) {
                //1：先干掉所有用户表的数据
                //2：成功过后，把usertype重新写入
                UserInfoDao.deleteAllUserInfo();
                // The user and health stores are emptied before the sync calls refill them.
                DbManager.deleteAllHealthInfo();
                UserInfoDao.syncUserInfo();
                DbManager.syncHealthInfo();
                SVProgressHUD.showSuccessWithStatus(activity, activity.getResources().getString(R.string.save_sucess));
                SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_type", 2);
                EventBus.getDefault().post("content://"+"usun.app.y3861.com"+".usertype");
                // Waits 300 ms before the activity stack is unwound.
                activity.getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ActivityStack activityStack = ActivityStack.getInstance();
                        // Unlike the left fragment, the main screen is started from the
                        // application context rather than from the activity.
                        activityStack.returnToMain(ResourceUtils.getAppContext());
                        activity.overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                        activityStack.finishAll();
                    }
                }, 300);
            }

            @Override
            protected void onFail(final int code, final String message) {
                // The failure message is shown on the UI thread, whichever thread calls onFail.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(activity, message);
                    }
                });
            }
        });
    }
}
