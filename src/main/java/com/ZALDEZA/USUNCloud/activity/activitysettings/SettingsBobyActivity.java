/*
 * Collects a baby's name, birthday and sex and posts them to addUserSetInfo with a SetType taken
 * from shared preferences. initViews makes the birthday field picker-only and keeps sex in step
 * with the radio group, initData settles setType, and submitSettings validates the form and sends
 * it. On success the local user, health and baby records are wiped and resynced. When setType is
 * 3, user_type becomes 3, an EventBus event is posted and every activity is finished on the way
 * back to main; otherwise only this screen closes.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.dao.BabyDao;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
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

import okhttp3.FormBody;

public class SettingsBobyActivity extends BaseActivity {
    @Bind(R.id.setting_boby_name)
    EditText settingBobyName;
    @Bind(R.id.setting_boby_birthday)
    EditText settingBobyBirthday;
    @Bind(R.id.setting_boby_boy)
    RadioButton settingBobyBoy;
    @Bind(R.id.setting_boby_girl)
    RadioButton settingBobyGirl;
    @Bind(R.id.setting_boby_sex)
    RadioGroup settingBobySex;
    @Bind(R.id.home_breed_tools_jisuan)
    Button homeBreedToolsJisuan;
    /**
     * Set in initData from user_is_update_boby. A value of 3 selects the full return-to-main path
     * after a save.
     */
    private int setType;
    //0男，1女
    private int sex=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_settings_boby;
    }

    @Override
    protected void initViews() {
        settingBobyBirthday.setInputType(InputType.TYPE_NULL);
        // The picker opens on ACTION_DOWN and the listener returns false, so the EditText still
        // handles the rest of the gesture. The picker is passed 0 and the current time as Long
        // values.
        settingBobyBirthday.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        PickerDialogs.showDatePickerDialog(SettingsBobyActivity.this, settingBobyBirthday, "请选择生日", Long.valueOf(0L), Long.valueOf(SystemUtils.now()),getString(R.string.select_time_make_sure));
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        // sex starts at 0, so a form whose group is never changed submits 0. An id other than the
        // two buttons leaves sex unchanged.
        settingBobySex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.setting_boby_boy:
                        sex = 0;
                        break;
                    case R.id.setting_boby_girl:
                        sex = 1;
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // A stored 0 is mapped to 3 and any other value is kept; for example, 2 stays 2.
        setType = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_is_update_boby");
        setType = setType == 0 ? 3 : setType;
    }

    @OnClick(R.id.home_breed_tools_jisuan)
    public void onClick() {
        submitSettings();
    }

    /**
     * The checks run in order: network, name, then birthday. A non-empty birthday that
     * StringUtils.isDate rejects is replaced with today instead of blocking the save.
     */
    private void submitSettings() {
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetErrorToast();
            return;
        }
        String babyName = settingBobyName.getText().toString().trim();
        if (TextUtils.isEmpty(babyName)) {
            SVProgressHUD.showInfoWithStatus(this, "请填写宝宝姓名");
            return;
        }
        String babyBirthday = settingBobyBirthday.getText().toString().trim();
        if (TextUtils.isEmpty(babyBirthday)) {
            SVProgressHUD.showInfoWithStatus(this, "请填写宝宝出生日期");
            return;
        }
        if (!StringUtils.isDate(babyBirthday)) {
            long nowMillis = SystemUtils.now();
            babyBirthday = DateUtils.formatIsoDate(nowMillis);
        }

        // Isdefault is always sent as 1, while SetType and sex are sent as decimal strings.
        final FormBody body = new FormBody.Builder()
                .add("SetType", setType + "")
                .add("BabyName", babyName)
                .add("BabyBirthday", babyBirthday)
                .add("BabySex", sex + "")
                .add("Isdefault", "1")
                .build();
        ApiUtils.post(this, "addUserSetInfo", body, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String message, String data) {
                SVProgressHUD.showSuccessWithStatus(SettingsBobyActivity.this,getResources().getString(R.string.save_sucess));
                // The baby records are cleared and resynced together with the user and health
                // data.
                UserInfoDao.deleteAllUserInfo();
                DbManager.deleteAllHealthInfo();
                BabyDao.deleteAllBabies();
                UserInfoDao.syncUserInfo();
                DbManager.syncHealthInfo();
                BabyDao.syncBabies();

                // Only setType 3 stores user_type 3 and unwinds the whole stack after 500 ms. The
                // return skips the plain finish below.
                if (setType == 3) {
                    SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_type", 3);//生育--用户状态
                    EventBus.getDefault().post("content://usun.app.y3861.com.usertype");
                    homeBreedToolsJisuan.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final ActivityStack stack = ActivityStack.getInstance();
                            stack.returnToMain(ResourceUtils.getAppContext());
                            overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                            stack.finishAll();
                        }
                    }, 500);
                    return;
                }
                // Any other set type just closes this screen, using the pre_in and pre_out
                // animations.
                finish();
                overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
            }

            @Override
            protected void onFail(int code, final String msg) {
                // The server's message is shown on the UI thread, and the form stays filled for
                // another try.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(SettingsBobyActivity.this, msg);
                    }
                });
            }
        });

    }

}
