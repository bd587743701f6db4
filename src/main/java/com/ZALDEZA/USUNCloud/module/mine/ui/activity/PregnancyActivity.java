/*
 * Collects the last menstrual period date, the average period length and the average cycle length,
 * then submits them to the server. onCreate first calls GetPreDate, whose response prefills the
 * views and stores the default, minimum and maximum day counts that the two day pickers need; the
 * pickers only open once a nonzero default has been stored. The OK button checks all three values,
 * shows a loading dialog and sends one of two requests, chosen by whether the launching intent
 * carries a "jump" extra. Each success path stores a pregnancy state label in SpUtils under
 * ShowPregnantState before leaving the screen.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.MainActivity;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity.CalendarmenstruationActivity;
import com.ZALDEZA.USUNCloud.module.mine.api.GetPregnantApi;
import com.ZALDEZA.USUNCloud.module.mine.api.actionentity.GetPrePatientMenstrualSettingAction;
import com.ZALDEZA.USUNCloud.module.mine.api.actionentity.UpdatePatientMenstrualSettingAciton;
import com.ZALDEZA.USUNCloud.module.mine.api.response.GetPrePatientMenstrualSettingResponse;
import com.ZALDEZA.USUNCloud.module.mine.ui.utils.UseUtils;
import com.ZALDEZA.USUNCloud.module.mine.ui.view.BirthDaySelectTextView;
import com.ZALDEZA.USUNCloud.net.ActionException;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.net.utils.DialogUtils.DialogUtils;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.google.gson.Gson;
import com.zaldeza.basecommon.utils.SpUtils;
import com.zaldeza.basecommon.utils.StringUtil;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.Date;

public class PregnancyActivity extends BaseUsunActivity {

    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.tv_menstrualtime)
    BirthDaySelectTextView tvMenstrualtime;
    @BindView(R.id.tv_averageperiod)
    TextView tvAverageperiod;
    @BindView(R.id.tv_averageduration)
    TextView tvAverageduration;
    @BindView(R.id.bt_ok)
    Button btOk;
    /**
     * Passed unchanged to GetPregnantApi.UpdatePatientPregnantState; only the branch without the
     * "jump" extra uses it.
     */
    private String key;
    private Dialog dialog;
    /**
     * Written only by GetPreDate's callback. As int fields they start at 0, and the picker
     * listeners treat a zero default as not loaded yet. The min and max values are read from every
     * non-null response, whether or not a saved setting exists.
     */
    private int MinAvgCycleDays,MaxAvgCycleDays,MinAvgContinuedDays,MaxAvgContinuedDays,DefaultAvgCycleDays,DefaultAvgContinuedDays;
    /**
     * LMPDate is set by the date picker or by the prefill, and while it is null OK refuses to
     * submit. The two average strings are read from the views only when OK is tapped.
     */
    private String LMPDate,AvgCycleDays,AvgContinuedDays;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pregnancy);
        ButterKnife.bind(this);

        key= getIntent().getStringExtra("key");
        // The request runs asynchronously, so a tap that comes before its response still finds the
        // zero defaults.
        GetPreDate();
        tvMenstrualtime.setListener(new BirthDaySelectTextView.DataListener() {
            @Override
            public void getData(String string, Date data) {
                // Only the formatted string is kept; the Date argument is ignored. A pick
                // overwrites any prefilled date.
                LMPDate=string;
            }
        });
        dialog = DialogUtils.getDialogV3(this);

        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AvgCycleDays=tvAverageperiod.getText().toString();
                AvgContinuedDays=tvAverageduration.getText().toString();
                Log.e("ddd",AvgCycleDays+"ddd"+AvgContinuedDays);
                // The three checks run in order and stop at the first missing value, so only one
                // toast shows per tap. The averages are checked as view text, so a value written
                // only by the prefill still counts.
                if(LMPDate==null){
                    SystemUtils.shortToast(PregnancyActivity.this,"请选择月经时间");
                }else if(StringUtil.isEmpty(AvgCycleDays)){
                    SystemUtils.shortToast(PregnancyActivity.this,"请选择平均周期");
                }
                else if(StringUtil.isEmpty(AvgContinuedDays)){
                    SystemUtils.shortToast(PregnancyActivity.this,"请选择平均时长");
                }
                else {
                    // Each branch below dismisses this dialog in its callbacks, on success and on
                    // error.
                    dialog.show();
                    // With the "jump" extra, the request is an UpdatePatientMenstrualSettingAciton
                    // post, and the screen simply finishes. Without it, GetPregnantApi is called
                    // with key, and the app's main screen restarts. getIntent(Context, String)
                    // never sets "jump", so launches through it take the second path.
                    if(getIntent().getStringExtra("jump")!=null){
                        UpdatePatientMenstrualSettingAciton aciton=new UpdatePatientMenstrualSettingAciton();
                        aciton.setLMPDate(LMPDate);
                        // The fields hold each other's values: AvgCycleDays is tvAverageperiod, the
                        // period's length (GetPreDate fills it with AvgContinuedDays), and
                        // AvgContinuedDays is the cycle. So each is sent under its own name here.
                        aciton.setAvgCycleDays(AvgContinuedDays);
                        aciton.setAvgContinuedDays(AvgCycleDays);
                        HttpManager.getInstance().asyncPost(null, aciton, new BaseCallBack<Object>() {
                            @Override
                            public void onResult(Object o, String status, int errorCode) {
                                dialog.dismiss();
                                SpUtils.saveString(PregnancyActivity.this,"ShowPregnantState","有宝宝");
                                finish();
                            }

                            @Override
                            public void onError(ActionException e, Object o) {
                                super.onError(e, o);
                                dialog.dismiss();
                            }
                        });
                    }else {
                        // An error leaves the screen open and shows errorMessage as a short toast,
                        // so the user can tap OK again.
                        GetPregnantApi.UpdatePatientPregnantState(key,null,LMPDate,AvgCycleDays,AvgContinuedDays, new GetPregnantApi.GetPregnantApiListener() {
                            @Override
                            public void onSuccess(Object obj, String messagae, int errorCode) {
                                SpUtils.saveString(PregnancyActivity.this,"ShowPregnantState","备孕中");
                                dialog.dismiss();
                                if(getIntent().getStringExtra("jump")==null){
                                    // The clear-task and new-task flags start MainActivity as the
                                    // root of a fresh task, dropping every activity behind this
                                    // one. finish() then closes this screen as well.
                                    startActivity(new Intent(PregnancyActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                }else {
                                    startActivity(new Intent(PregnancyActivity.this, CalendarmenstruationActivity.class).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                    finish();
                                }
                            }

                            @Override
                            public void onError(Object obj, String errorMessage) {
                                dialog.dismiss();
                                SystemUtils.shortToast(PregnancyActivity.this,errorMessage);
                            }
                        });

                    }
                }
            }
        });

        tvAverageperiod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getActiveNetworkInfo returns null when no network is active, hence the null
                // check before isAvailable.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkinfo = cm.getActiveNetworkInfo();
                if (networkinfo == null || !networkinfo.isAvailable()) {
                    SystemUtils.getToast(PregnancyActivity.this,"网络异常，请稍后重试");
                } else {
                    // This view is paired with the continued-days default and range. With a zero
                    // default nothing happens, and unlike the duration view no refetch starts, so
                    // a tap before the prefill arrives is ignored.
                    if(DefaultAvgContinuedDays!=0){
                        UseUtils.selectDay(PregnancyActivity.this,tvAverageperiod,"平均月经周期",DefaultAvgContinuedDays,MinAvgContinuedDays,MaxAvgContinuedDays);
                    }
                }
            }
        });

        tvAverageduration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkinfo = cm.getActiveNetworkInfo();
                if (networkinfo == null || !networkinfo.isAvailable()) {
                    SystemUtils.getToast(PregnancyActivity.this,"网络异常，请稍后重试");
                } else {
                    // Paired with the cycle-days default and range. A zero default means the
                    // prefill has not arrived, so it is requested again and the user must tap once
                    // more after it returns.
                    if(DefaultAvgCycleDays!=0){
                        UseUtils.selectDay(PregnancyActivity.this,tvAverageduration,"平均月经时长",DefaultAvgCycleDays,MinAvgCycleDays,MaxAvgCycleDays);
                    }else {
                        GetPreDate();
                    }
                }
            }
        });

    }

    /**
     * Overloads, rather than overrides, Activity.getIntent(). It puts only the "key" extra, so the
     * activity it starts submits through GetPregnantApi.
     */
    public static Intent getIntent(Context context,String key) {
        Intent intent = new Intent(context, PregnancyActivity.class);
        intent.putExtra("key", key);
        return intent;
    }
    /**
     * Fetches the user's saved menstrual setting, if any, plus the allowed day ranges. Results
     * only land in fields and views. No onError is overridden here, and a null response leaves
     * every field as it was.
     */
    private void GetPreDate() {
        GetPrePatientMenstrualSettingAction action = new GetPrePatientMenstrualSettingAction();
        HttpManager.getInstance().asyncPost(this, action, new BaseCallBack<GetPrePatientMenstrualSettingResponse>(new Gson().toJson(null)) {
            @Override
            public void onResult(GetPrePatientMenstrualSettingResponse obj, String status, int errorCode) {
                if (obj != null ) {
                    // With a saved setting, its values fill both the views and the defaults.
                    // Without one, only the defaults come from the response and the views are not
                    // written.
                    if(obj.getMenstrualSetting()!=null){
                        if(!TextUtils.isEmpty(obj.getMenstrualSetting().getLMPDate())){
                            // The date is stored in LMPDate as well as shown, so OK passes the
                            // date check without the picker being opened.
                            tvMenstrualtime.setText((obj.getMenstrualSetting().getLMPDate()));
                            LMPDate=obj.getMenstrualSetting().getLMPDate();
                        }
                        if(!TextUtils.isEmpty(obj.getMenstrualSetting().getAvgContinuedDays()+"")){
                            tvAverageperiod.setText((obj.getMenstrualSetting().getAvgContinuedDays()+""));
                            DefaultAvgContinuedDays=obj.getMenstrualSetting().getAvgContinuedDays();
                        }
                        if(!TextUtils.isEmpty(obj.getMenstrualSetting().getAvgCycleDays()+"")){
                            tvAverageduration.setText((obj.getMenstrualSetting().getAvgCycleDays()+""));
                            DefaultAvgCycleDays=obj.getMenstrualSetting().getAvgCycleDays();
                        }}else {
                        DefaultAvgContinuedDays=obj.getDefaultAvgContinuedDays();
                        DefaultAvgCycleDays=obj.getDefaultAvgCycleDays();
                    }
                    MinAvgCycleDays=obj.getMinAvgCycleDays();
                    MaxAvgCycleDays=obj.getMaxAvgCycleDays();
                    MinAvgContinuedDays=obj.getMinAvgContinuedDays();
                    MaxAvgContinuedDays=obj.getMaxAvgContinuedDays();
                }
            }
        });
    }
}
