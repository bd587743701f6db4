/*
 * Collects a person's name, gender, birth date and disease name, and posts them as a new
 * consultation person to addDisConsulted_UserInfo. ButterKnife fills the fields and routes clicks
 * on the gender row, birthday row and save button to onClick. onClick opens an action sheet or a
 * date dialog, or runs savePerson. savePerson checks the network and then the fields in order,
 * stopping at the first problem. On success it shows a message, posts the class-name string on the
 * default EventBus and finishes the activity.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.dialog.DateValidator;
import com.ZALDEZA.USUNCloud.dialog.DatePickerView;
import com.ZALDEZA.USUNCloud.dialog.DialogWindowHelper;
import com.ZALDEZA.USUNCloud.dialog.MyAlertDialog;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ActionSheetMenu;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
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

import org.greenrobot.eventbus.EventBus;

public class HomeInheritanceAddPeopleActivity extends BaseActivity {
    /**
     * Parses the yyyy-MM-dd birthday text when the picker opens; built in the constructor, before
     * any view exists.
     */
    private SimpleDateFormat dateFormat;
    private DatePickerView datePicker;
    /**
     * Set only by the picker's save button, which keeps the chosen date no later than nowMillis.
     */
    private long selectedBirthMillis;
    private long nowMillis;

    @Bind(R.id.health_name_edit)
    EditText healthNameEdit;
    @Bind(R.id.health_gender_text)
    TextView healthGenderText;
    @Bind(R.id.health_gender)
    RelativeLayout healthGender;
    @Bind(R.id.health_birthday_text)
    TextView healthBirthdayText;
    @Bind(R.id.health_birthday)
    RelativeLayout healthBirthday;
    @Bind(R.id.health_name_sickness)
    EditText healthNameSickness;
    @Bind(R.id.save)
    Button save;

    public HomeInheritanceAddPeopleActivity() {
        this.dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_inheritance_add_people;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @OnClick({R.id.health_gender, R.id.health_birthday, R.id.save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.health_gender:
                showGenderPicker();
                break;
            case R.id.health_birthday:
                showBirthdayPicker();
                break;
            case R.id.save:
                savePerson();
                break;
        }
    }

    private void savePerson() {
        //判断网络是否好用
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetworkFailureToast();
        } else {
            //检测数据的合法性
            String healthName = this.healthNameEdit.getText().toString().trim();
            String healthGender = this.healthGenderText.getText().toString().trim();
            String healthNameSickness = this.healthNameSickness.getText().toString().trim();
            String healthBirthday = this.healthBirthdayText.getText().toString().trim();
            // Checks run in order and show only the first failure: name, then gender, then
            // birthday.
            if (TextUtils.isEmpty(healthName)) {
                SVProgressHUD.showInfoWithStatus(this, "请填写咨询人姓名");
            } else {
                // Gender passes only when its trimmed text has at most one character, so any
                // longer text in the field counts as no selection.
                if (healthGender.toString().trim().length() > 1) {
                    SVProgressHUD.showInfoWithStatus(this, "请选择性别");
                } else {
                    // The birthday text must pass StringUtils.isDate; the picker writes it with
                    // DateUtils.formatIsoDate.
                    if (!StringUtils.isDate(healthBirthday)) {
                        SVProgressHUD.showInfoWithStatus(this, "请选择出生日期");
                    } else {
                        // Age in years, derived from the birthday text and sent as a decimal
                        // string alongside the birthday itself.
                        int Ages = DateUtils.getYearsSince(healthBirthday);

                        //执行网络请求
                        String requestUrl;
                        FormBody body;

                        requestUrl = "addDisConsulted_UserInfo";
                        // IsDefault is always sent as 1; the disease name is not validated and may
                        // be empty.
                        body = new FormBody.Builder()
                                .add("Name", healthName)
                                .add("Sex", healthGender)
                                .add("Ages", Ages + "")
                                .add("Birthday", healthBirthday)
                                .add("DiseaseName", healthNameSickness)
                                .add("IsDefault", "1")
                                .build();

                        ApiUtils.post(this, requestUrl, body, false, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                        }.getType(), true) {
                            @Override
                            protected void onSuccess(int i, String s, String o) {
                                handleSuccess(i, s, o);
                            }

                            @Override
                            protected void onFail(int i, final String message) {
                                // Shows the server message on the UI thread and leaves the form
                                // open for another attempt.
                                HomeInheritanceAddPeopleActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        SVProgressHUD.showInfoWithStatus(HomeInheritanceAddPeopleActivity.this, message);
                                    }
                                });
                            }

                            protected void handleSuccess(final int statusCode, final String message, String data) {

                                SVProgressHUD.showSuccessWithStatus(HomeInheritanceAddPeopleActivity.this, "新增成功");
                                // Subscribers to String events on the default bus receive this
                                // class name; finish then closes the form.
                                EventBus.getDefault().post("HomeInheritanceAddPeopleActivity");
                                HomeInheritanceAddPeopleActivity.this.finish();

                            }
                        });
                    }
                }
            }
        }
    }

    private void showBirthdayPicker() {
        View view = LayoutInflater.from(ResourceUtils.getAppContext()).inflate(R.layout.timepicker, null);
        DialogWindowHelper helper = new DialogWindowHelper(this);
        this.datePicker = new DatePickerView(view);
        datePicker.screenHeight = helper.getScreenHeight();
        // The picker opens on the current birthday if it is a valid yyyy-MM-dd date, otherwise on
        // today; a parse failure is only logged and also leaves today.
        String _birthday = this.healthBirthdayText.getText().toString();
        Calendar deviceBirthday = Calendar.getInstance();
        if (DateValidator.isValidDate(_birthday, "yyyy-MM-dd")) {
            try {
                deviceBirthday.setTime(this.dateFormat.parse(_birthday));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }
        }
        // Calendar fields 1, 2 and 5 are YEAR, zero-based MONTH and DAY_OF_MONTH, so 2020-03-15
        // gives 2020, 2, 15.
        int y = deviceBirthday.get(1);
        int m = deviceBirthday.get(2);
        int d = deviceBirthday.get(5);
        this.datePicker.setDate(y, m, d);
        MyAlertDialog dialog = new MyAlertDialog(this).builder().setTitle("请选择出生日期").setView(view).setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        dialog.setPositiveButton(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending midnight lets the picked date go through the date-time parser. A date
                // after today is clamped to now, so the text then shows the date formatted from
                // the current time.
                String selectedDate = datePicker.getTime() + " 00:00:00";
                selectedBirthMillis = DateUtils.parseDateTimeMillis(selectedDate);
                nowMillis = SystemUtils.now();
                // 出生日期不能晚于当前时间
                if (selectedBirthMillis > nowMillis) {
                    selectedBirthMillis = nowMillis;
                }
                String birthday = DateUtils.formatIsoDate(selectedBirthMillis);
                healthBirthdayText.setText(birthday);
            }
        });
        dialog.show();
    }

    private void showGenderPicker() {
        new ActionSheetMenu(this, this.getString(R.string.man), this.getString(R.string.woman)) {
            @Override
            protected void onItemSelected(int index, String item) {
                // The chosen label is written as is into the gender text, which savePerson later
                // sends as Sex.
                healthGenderText.setText(item);
            }
        };
    }
}
