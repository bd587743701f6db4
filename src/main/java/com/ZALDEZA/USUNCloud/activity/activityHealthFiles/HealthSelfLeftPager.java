/*
 * Shows and edits one user's health profile on a pager page, pushing each change straight to the
 * server. getView2 inflates the layout, binds the views and attaches change watchers; setTitle
 * then loads the first cached health record and fills the views from it. Edits to name, height or
 * weight, a new gender from the action sheet, a new birthday from the date dialog, or the save
 * button all funnel into saveUserInfo, which reads the current view text, validates it and posts
 * it as a form. On success the local user and health caches are deleted, re-synced and two refresh
 * events go out.
 */
package com.ZALDEZA.USUNCloud.activity.activityHealthFiles;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.pager.ActivityView;
import com.ZALDEZA.USUNCloud.bean.UserSelfHealthInfo;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.dialog.DateValidator;
import com.ZALDEZA.USUNCloud.dialog.DatePickerView;
import com.ZALDEZA.USUNCloud.dialog.DialogWindowHelper;
import com.ZALDEZA.USUNCloud.dialog.MyAlertDialog;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ActionSheetMenu;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.StringUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import okhttp3.FormBody;

public class HealthSelfLeftPager extends ActivityView {

    @Bind(R.id.health_height_edit)
    EditText healthHeightEdit;
    @Bind(R.id.health_weight_edit)
    EditText healthWeightEdit;
    @Bind(R.id.health_yuejing_last_text)
    TextView healthYuejingLastText;
    @Bind(R.id.health_yuejing_pingjun_text)
    TextView healthYuejingPingjunText;
    @Bind(R.id.health_yuejing_pingjun_long_text)
    TextView healthYuejingPingjunLongText;
    @Bind(R.id.health_yuhcan_text)
    TextView healthYuhcanText;
    @Bind(R.id.health_yuchanqi_time_ll)
    LinearLayout health_yuchanqi_time_ll;
    @Bind(R.id.health_name_edit)
    EditText healthNameEdit;
    @Bind(R.id.health_gender_edit)
    TextView healthGenderEdit;
    @Bind(R.id.health_birthday_edit)
    TextView healthBirthdayEdit;

    /**
     * Last date chosen in the birthday dialog, in milliseconds after clamping to the dialog's min
     * and max; only read inside that dialog's save handler.
     */
    private long selectedTime;
    /**
     * Kept for dialogs, HUD messages and the network call, all of which need the hosting Activity.
     */
    private Activity activity3;

    //用于解析时间的格式
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Replaced each time the birthday dialog opens; the save handler reads whichever picker was
     * created last.
     */
    private DatePickerView datePicker;
    /**
     * Null until setTitle finds a cached record; while null, saveUserInfo sends nothing.
     */
    private UserSelfHealthInfo healthInfo;

    public HealthSelfLeftPager(Activity activity) {
        super(activity);
        activity3=activity;
    }

    @Override
    public View getView2() {
        View itemView = ResourceUtils.inflateView(R.layout.pager_health_left);
        // Binding must come before addChangeWatcher, which reads the bound fields.
        ButterKnife.bind(this, itemView);

        // Watchers are added while the fields still hold the layout's initial text, so that text
        // is what each watcher compares against later, not the values setTitle loads.
        addChangeWatcher(healthNameEdit);
        addChangeWatcher(healthHeightEdit);
        addChangeWatcher(healthWeightEdit);

        return itemView;
    }

    @Override
    public void setTitle(String newTitle) {
        // Re-reads the record on every call, so each call refreshes the views from whatever the
        // local database holds; the title argument itself is not used.
        healthInfo = DbManager.getFirstHealthInfo();
        if (healthInfo != null) {
            showUserInfo();
        }
    }

    /**
     * Calls saveUserInfo after any change made while the field has focus whose trimmed text
     * differs from the text captured here at attach time, so each such keystroke can post a
     * request.
     */
    private void addChangeWatcher(final EditText editText) {
        final String oldText = editText.getText().toString().trim();

        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits made while this field holds focus count, which excludes text set on
                // an unfocused field by showUserInfo.
                if (editText.isFocused()) {
                    String newText = editText.getText().toString().trim();
                    if (!oldText.equals(newText)) {
                        saveUserInfo();
                    }
                }

            }
        });
    }

    /**
     * Copies each non-null field of healthInfo into its view; null fields leave whatever the view
     * already shows. Callers must set healthInfo first.
     */
    private void showUserInfo() {
        //预产期一栏的显示和隐藏
        if (healthInfo.Pregnancy == 2) {
            health_yuchanqi_time_ll.setVisibility(View.VISIBLE);
        } else {
            health_yuchanqi_time_ll.setVisibility(View.GONE);
        }
        if (healthInfo.Gender != null) {
            healthGenderEdit.setText(healthInfo.Gender);
        }


        String birthday = healthInfo.Birthday;
        if (birthday != null) {

            // Reformats the stored birthday to yyyy-MM-dd, the same pattern showBirthdayDialog
            // checks before seeding its picker from this text.
            String birdthdayShow = DateUtils.formatDateString(birthday, "yyyy-MM-dd");
            healthBirthdayEdit.setText(birdthdayShow);
        }

        if (healthInfo.DueDate != null) {
            healthYuhcanText.setText(healthInfo.DueDate);
        } //针对孕产期


        if (healthInfo.Height != null) {
            healthHeightEdit.setText(healthInfo.Height);
        }

        if (healthInfo.Weights != null) {
            healthWeightEdit.setText(healthInfo.Weights);
        }


        String lastPeriodTime = healthInfo.LastPeriodTime;
        if (lastPeriodTime != null) {
            lastPeriodTime = DateUtils.formatDateString(lastPeriodTime, "yyyy-MM-dd");
            healthYuejingLastText.setText(lastPeriodTime);
        }

        if (healthInfo.AVGMenstrualCycle != null) {
            healthYuejingPingjunText.setText(healthInfo.AVGMenstrualCycle);
        } //针对月经期

        if (healthInfo.UserName != null) {
            healthNameEdit.setText(healthInfo.UserName);
            // Focus is requested after setText, so the name watcher ignores this load; the cursor
            // then moves to the end, e.g. index 3 for a three-character name.
            healthNameEdit.requestFocus();
            healthNameEdit.setSelection(healthInfo.UserName.length());
        }

        if (healthInfo.AVGMenstrualTime != null) {
            healthYuejingPingjunLongText.setText(healthInfo.AVGMenstrualTime);
        }


    }


    @OnClick({R.id.health_yuejing_last, R.id.health_yuejing_pingjun, R.id.health_yuejing_pingjun_long, R.id.health_yuchanqi_time, R.id.health_save,R.id.health_gender_rl, R.id.health_birthday_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.health_save://保存个人设置
                saveUserInfo();
                break;
            case R.id.health_gender_rl://点击性别显示性别选择框
                showGenderDialog(activity3,healthGenderEdit);
                break;
            case R.id.health_birthday_rl://点击生日栏
                // The birthday range runs from 0 ms to the value of SystemUtils.now(), so the save
                // handler raises any earlier date to 0 and lowers any later one to that bound.
                showBirthdayDialog(activity3,healthBirthdayEdit, "请选择出生日期", Long.valueOf(0), SystemUtils.now());
                break;
        }
    }

    /**
     * Offers the two gender strings; picking one sets the text, and saves only when it differs
     * from the text shown when the menu opened.
     */
    private void showGenderDialog(final Activity activity,final TextView genderEdit){
        final String preGender = genderEdit.getText().toString().trim();

        new ActionSheetMenu(activity, activity.getString(R.string.man), activity.getString(R.string.woman)) {
            @Override
            protected void onItemSelected(int which, final String title) {
                genderEdit.setText(title);


                if (!preGender.equals(title)) {

                    saveUserInfo();
                }
            }
        };
    }
    /**
     * Seeds a date picker from the text currently shown, lets the user choose a date, clamps it to
     * min and max, shows it via formatIsoDate and saves only if the shown text changed.
     */
    private void showBirthdayDialog(final Activity activity, final TextView birthdayTv, String title, final Long min, final Long max) {

        View parent = LayoutInflater.from(ResourceUtils.getAppContext()).inflate(R.layout.timepicker, null);

        // 生成一个对话框的实例
        DialogWindowHelper window = new DialogWindowHelper(activity);

        datePicker = new DatePickerView(parent);

        datePicker.screenHeight = window.getScreenHeight();

        final String oldTime = birthdayTv.getText().toString().trim();//修改前的时间

        // 初始化控件的显示
        Calendar calendar = Calendar.getInstance();

        // Text that fails the format check leaves the calendar at its current-time default, so the
        // picker opens on today.
        if (DateValidator.isValidDate(oldTime, "yyyy-MM-dd")) { //判断字符串是否是这个格式的时间
            try {
                calendar.setTime(dateFormat.parse(oldTime));//日历初始化为原来的时间
            } catch (ParseException e) {//时间转换出错的时候打印一下
                e.printStackTrace();
            }
        }

        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (January is 0) and is passed to setDate unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        datePicker.setDate(year, month, day);

        // 显示控件
        MyAlertDialog dialog = new MyAlertDialog(activity)
                .builder()
                .setTitle(title)
                .setView(parent)
                .setNegativeButton(activity.getString(R.string.cancel),
                        new View.OnClickListener() {

                            // Cancel does nothing beyond what the dialog itself does on a button
                            // press.
                            @Override
                            public void onClick(View v) {

                            }

                        });
        dialog.setPositiveButton(activity.getString(R.string.save), new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Appends midnight so the picker's date can be parsed as a date-time: a date
                // string D becomes "D 00:00:00".
                String time = datePicker.getTime() + " 00:00:00";

                selectedTime = DateUtils.parseDateTimeMillis(time);

                // Both bounds clamp instead of rejecting: with min 0, a date before 0 ms becomes 0
                // and a toast is shown.
                if (selectedTime < min) {
                    selectedTime = min;
                    ToastUtils.showToastText(activity.getString(R.string.select_time_make_sure));//选择的时间应大于最小时间
                }
                if (selectedTime > max) {
                    ToastUtils.showToastText(activity.getString(R.string.select_time_make_sure));
                    selectedTime = max;
                }

                // Compared with oldTime as text, so the save fires only if this formatted string
                // differs from what was shown; if formatIsoDate yields the same text, nothing is
                // sent.
                String resultStr = DateUtils.formatIsoDate(selectedTime);//显示的时候转回来


                birthdayTv.setText(resultStr);//显示选择的日期

                if (!oldTime.equals(resultStr)) {//只有修改时间和原来时间不相同的时候才提交数据
                    saveUserInfo();                //提交数据
                }
            }
        });

        dialog.show();
    }

    /**
     * Sends the whole profile, not just the changed field: view text for the edited values and
     * healthInfo for NickName, LutealDays and MaritalStatus. Offline shows a toast; with no loaded
     * record nothing happens.
     */
    private void saveUserInfo() {

        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetworkFailureToast();
        } else if (healthInfo != null) {

            final String NickName;
            String Height;
            String Weights;
            final String Gender1;
            final String Birthday1;
            final String MaritalStatus;
            String AVGMenstrualCycle;//healthYuejingPingjunText
            String AVGMenstrualTime;//healthYuejingPingjunLongText
            String LutealDays;
            String LastPeriodTime;//healthYuejingLastText
            String DueDate;//healthYuhcanText
            String UserName;
            if (healthInfo.LutealDays != null) {
                LutealDays = healthInfo.LutealDays;
            } else {
                LutealDays = "";
            }

            if (healthInfo.NickName != null) {
                NickName = healthInfo.NickName;
            } else {
                NickName = "";
            }


            UserName = healthNameEdit.getText().toString().trim();//healthNameEdit
            Gender1 = healthGenderEdit.getText().toString().trim();//health_gender_edit
            Birthday1 = healthBirthdayEdit.getText().toString().trim();

            Weights = healthWeightEdit.getText().toString().trim();
            Height = healthHeightEdit.getText().toString().trim();

            // 婚况
            MaritalStatus = healthInfo.MaritalStatus + "";

            AVGMenstrualCycle = healthYuejingPingjunText.getText().toString().trim();
            AVGMenstrualTime = healthYuejingPingjunLongText.getText().toString().trim();
            //孕期和月经期
            LastPeriodTime = healthYuejingLastText.getText().toString().trim();
            DueDate = healthYuhcanText.getText().toString().trim();

            //检查参数合法值
            if (TextUtils.isEmpty(UserName) || (UserName.length() < 2 || UserName.length() > 6)) {
                SVProgressHUD.showErrorWithStatus(activity3, "请输入真实姓名");
            } else if (TextUtils.isEmpty(Birthday1)) {
                SVProgressHUD.showErrorWithStatus(activity3, "请选择出生日期");
            } else {

                // Empty height and weight are sent as "0" rather than as empty strings.
                if (TextUtils.isEmpty(Weights)) {
                    Weights = "0";
                }

                if (TextUtils.isEmpty(Height)) {
                    Height = "0";
                }
                // Date fields that StringUtils.isDate rejects are replaced by the formatted
                // current time before sending.
                if (!StringUtils.isDate(LastPeriodTime)) {
                    LastPeriodTime = DateUtils.formatIsoDate(SystemUtils.now());//系统时间
                }
                if (!StringUtils.isDate(DueDate)) {
                    DueDate = DateUtils.formatIsoDate(SystemUtils.now());
                }

                // The two average fields go out exactly as shown, with no default, so they may be
                // empty strings; the nickname is sent under the key Nick_Name.
                FormBody formBody = new FormBody.Builder()
                        .add("Nick_Name", NickName)
                        .add("UserName", UserName)
                        .add("Gender", Gender1)
                        .add("Height", Height)
                        .add("Weights", Weights)
                        .add("Birthday", Birthday1)
                        .add("MaritalStatus", "" + MaritalStatus)
                        .add("LastPeriodTime", LastPeriodTime)
                        .add("AVGMenstrualCycle", AVGMenstrualCycle)
                        .add("AVGMenstrualTime", AVGMenstrualTime)
                        .add("LutealDays", LutealDays)
                        .add("DueDate", DueDate)
                        .build();

                // The TypeToken tells the callback to parse the response as ApiResult<String>.
                ApiUtils.post(activity3, "updateUser2Info", formBody, false, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
                    @Override
                    protected void onSuccess(int code, String msg, String data) {
                        // Deletes both local caches, then calls their sync methods, then posts two
                        // event strings through EventBusUtil so that subscribers can reload.
                        UserInfoDao.deleteAllUserInfo();//保存到服务器成功之后，重置本地缓存数据
                        DbManager.deleteAllHealthInfo();
                        UserInfoDao.syncUserInfo();
                        DbManager.syncHealthInfo();
                        EventBusUtil.post("content://usun.app.y3861.com.selfinfo");//通知刷新个人信息
                        EventBusUtil.post("content://usun.app.y3861.com.health_fils_update_data");//通知刷新健康档案
                    }
                    @Override
                    protected void onFail(int code, final String msg) {
                        // onFail moves to the UI thread before showing the HUD, so the error
                        // display does not depend on which thread delivered the failure.
                        activity3.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SVProgressHUD.showErrorWithStatus(activity3, msg);
                            }
                        });

                    }
                });




            }
        }


    }
}
