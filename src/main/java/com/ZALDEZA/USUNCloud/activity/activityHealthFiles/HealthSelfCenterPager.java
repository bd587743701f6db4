/*
 * Shows a personal health form and keeps it in sync with a server record. The form holds pregnancy
 * counts, four yes/no lifestyle rows, and five yes/no groups that each have a detail field.
 * getView2 inflates and wires the views, then setTitle loads the record, and fillForm copies it
 * into the views. Every view change goes through submitHealth or the save button into
 * postHealthInfo, which sends the whole form. The selections table holds the current code for each
 * yes/no row or group. healthInfo decides whether a save adds a new record or updates the existing
 * one.
 */
package com.ZALDEZA.USUNCloud.activity.activityHealthFiles;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.UserSelfHealthBaseInfo;
import com.ZALDEZA.USUNCloud.pager.ActivityView;
import com.ZALDEZA.USUNCloud.utils.ActionSheetMenu;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.CycleWheelView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

public class HealthSelfCenterPager extends ActivityView {


    /**
     * These are the codes sent for a yes or no answer. yesValue is also the only value that shows
     * a group's detail input.
     */
    private final String yesValue = "1";
    private final String noValue = "0";
    @Bind(R.id.health_right_yunnumber)
    TextView healthRightYunnumber;
    @Bind(R.id.health_right_channumber)
    TextView healthRightChannumber;
    @Bind(R.id.health_right_liuchannumber)
    TextView healthRightLiuchannumber;
    @Bind(R.id.health_right_smoke_text)
    TextView healthRightSmokeText;
    @Bind(R.id.health_right_drink_text)
    TextView healthRightDrinkText;
    @Bind(R.id.health_right_eat_text)
    TextView healthRightEatText;
    @Bind(R.id.health_right_sleep_text)
    TextView healthRightSleepText;
    @Bind(R.id.health_right_jiwang_have)
    RadioButton healthRightJiwangHave;
    @Bind(R.id.health_right_jiwang_no)
    RadioButton healthRightJiwangNo;
    @Bind(R.id.health_right_jiwang_rg)
    RadioGroup healthRightJiwangRg;
    @Bind(R.id.health_right_jiwang_have_input)
    EditText healthRightJiwangHaveInput;
    @Bind(R.id.health_right_guomin_have)
    RadioButton healthRightGuominHave;
    @Bind(R.id.health_right_guomin_no)
    RadioButton healthRightGuominNo;
    @Bind(R.id.health_right_guomin_rg)
    RadioGroup healthRightGuominRg;
    @Bind(R.id.health_right_guomin_have_input)
    EditText healthRightGuominHaveInput;
    @Bind(R.id.health_right_yaowu_have)
    RadioButton healthRightYaoWuHave;
    @Bind(R.id.health_right_yaowu_no)
    RadioButton healthRightYaoWuNo;
    @Bind(R.id.health_right_yaowu_rg)
    RadioGroup healthRightYaoWukeRg;
    @Bind(R.id.health_right_yaowu_have_input)
    EditText healthRightYaoWuHaveInput;
    @Bind(R.id.health_right_shousu_have)
    RadioButton healthRightShousuHave;
    @Bind(R.id.health_right_shousu_no)
    RadioButton healthRightShousuNo;
    @Bind(R.id.health_right_shousu_rg)
    RadioGroup healthRightShousuRg;
    @Bind(R.id.health_right_shousu_have_input)
    EditText healthRightShousuHaveInput;
    @Bind(R.id.health_right_yichuan_have)
    RadioButton healthRightYichuanHave;
    @Bind(R.id.health_right_yichuan_no)
    RadioButton healthRightYichuanNo;
    @Bind(R.id.health_right_family_rg)
    RadioGroup healthRightFamilyRg;
    @Bind(R.id.health_right_yichuan_have_input)
    EditText healthRightYichuanHaveInput;
    @Bind(R.id.ll)
    LinearLayout ll;
    /**
     * Keys are the lifestyle TextViews and the five RadioGroups; values are codes such as "1", "0"
     * or "". Hashtable rejects null values, and every put in this class passes a non-null string.
     */
    private Hashtable<View, String> selections;
    /**
     * This is null until loadHealthInfo receives a record. While it is null, saves go to the add
     * endpoint; once set, they go to update.
     */
    private UserSelfHealthBaseInfo healthInfo;
    private Activity activity2;

    /**
     * activity2 keeps the hosting Activity for dialogs, for hiding the keyboard and for running
     * code on the UI thread.
     */
    public HealthSelfCenterPager(Activity activity) {
        super(activity);
        selections = new Hashtable<>();
        this.activity2 = activity;
    }

    /**
     * ButterKnife.bind must run before the wiring below, because every field stays null until the
     * layout is bound.
     */
    @Override
    public View getView2() {
        View view = ResourceUtils.inflateView(R.layout.pager_health_center);
        ButterKnife.bind(this, view);
        // Each group gets two calls. The yes button stores "1" and shows the detail input; the no
        // button stores "0" and hides it.
        bindRadioOption(healthRightYaoWuHave, healthRightYaoWukeRg, yesValue, healthRightYaoWuHaveInput);
        bindRadioOption(healthRightYaoWuNo, healthRightYaoWukeRg, noValue, healthRightYaoWuHaveInput);
        bindRadioOption(healthRightYichuanHave, healthRightFamilyRg, yesValue, healthRightYichuanHaveInput);
        bindRadioOption(healthRightYichuanNo, healthRightFamilyRg, noValue, healthRightYichuanHaveInput);
        bindRadioOption(healthRightJiwangHave, healthRightJiwangRg, yesValue, healthRightJiwangHaveInput);
        bindRadioOption(healthRightJiwangNo, healthRightJiwangRg, noValue, healthRightJiwangHaveInput);
        bindRadioOption(healthRightShousuHave, healthRightShousuRg, yesValue, healthRightShousuHaveInput);
        bindRadioOption(healthRightShousuNo, healthRightShousuRg, noValue, healthRightShousuHaveInput);
        bindRadioOption(healthRightGuominHave, healthRightGuominRg, yesValue, healthRightGuominHaveInput);
        bindRadioOption(healthRightGuominNo, healthRightGuominRg, noValue, healthRightGuominHaveInput);
        // Touching the container hides the soft keyboard. Returning true consumes the touch, so
        // the container's children do not receive that event through this listener.
        ll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                SystemUtils.hideSoftInput(activity2);
                return true;
            }
        });
        // Each watcher compares against the text present at this moment, which is before
        // loadHealthInfo fills the fields. Later text set by fillForm does not change that
        // baseline.
        watchTextInput(healthRightYichuanHaveInput);
        watchTextInput(healthRightShousuHaveInput);
        watchTextInput(healthRightYaoWuHaveInput);
        watchTextInput(healthRightGuominHaveInput);
        watchTextInput(healthRightJiwangHaveInput);


        return view;
    }

    /**
     * Submits with isUpdata false, so a radio change saves the record but does not post the
     * EventBus update event.
     */
    private void bindRadioOption(RadioButton button, final RadioGroup radioGroup, final String value, final EditText input) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selections.put(radioGroup, value);
                input.setVisibility(yesValue.equals(value) ? View.VISIBLE : View.GONE);
                submitHealth(false);
            }
        });
    }

    /**
     * oldtext is captured once. Every focused edit whose trimmed text differs from it submits, so
     * typing "ab" into an empty field sends one request for "a" and another for "ab". The
     * isFocused check keeps setText from fillForm on an unfocused field from posting.
     */
    private void watchTextInput(final EditText editText) {
        final String oldtext = editText.getText().toString().trim();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (editText.isFocused()) {

                    if (!oldtext.equals(editText.getText().toString().trim())) {
                        submitHealth(true);
                    }
                }
            }
        });
    }

    /**
     * Picks the endpoint by whether the last load returned a record. healthInfo is only assigned
     * in loadHealthInfo, which runs again after a successful add so later saves switch to update.
     */
    private void submitHealth(boolean isUpdata) {
        // isUpdata is only passed through; postHealthInfo uses it to decide whether to post the
        // update event after success.
        if (healthInfo != null) {
            postHealthInfo("updateUser_health", isUpdata);
        } else {
            postHealthInfo("addUser_health",isUpdata);
        }
    }

    /**
     * The title is ignored. This call is what triggers the server load, and it needs getView2 to
     * have bound the views first.
     */
    @Override
    public void setTitle(String title) {
        loadHealthInfo();
    }

    @OnClick({R.id.health_save, R.id.health_right_yunnumber_ll, R.id.health_right_channumber_ll, R.id.health_right_liuchannumber_ll, R.id.health_right_smoke, R.id.health_right_drink, R.id.health_right_eat, R.id.health_right_sleep})
    public void onClick(View view) {

        switch (view.getId()) {
            // Save picks its endpoint the same way submitHealth does, but with isUpdata false, so
            // it never posts the update event.
            case R.id.health_save:
                if (healthInfo != null) {
                    postHealthInfo("updateUser_health",false);
                } else {
                    postHealthInfo("addUser_health",false);
                }

                break;
            case R.id.health_right_yunnumber_ll:
                // The first two pickers offer 0 to 30 and the third offers 0 to 10, each starting
                // at 0 when its field is empty.
                showNumberPicker(activity2, healthRightYunnumber, "请选择孕次", 0, 0, 30, true);
                break;
            case R.id.health_right_channumber_ll:
                showNumberPicker(activity2, healthRightChannumber, "请选择产次", 0, 0, 30, true);
                break;
            case R.id.health_right_liuchannumber_ll:
                showNumberPicker(activity2, healthRightLiuchannumber, "请选择流产次数", 0, 0, 10, true);
                break;
            case R.id.health_right_smoke:
                showYesNoDialog(healthRightSmokeText);
                break;
            case R.id.health_right_drink:
                showYesNoDialog(healthRightDrinkText);
                break;
            case R.id.health_right_eat:
                showYesNoDialog(healthRightEatText);
                break;
            case R.id.health_right_sleep:
                showYesNoDialog(healthRightSleepText);
                break;
            default:
                break;

        }
    }

    /**
     * Builds one label per integer from mixValue to maxValue inclusive, so 0 to 30 gives 31 labels
     * from "0" to "30". The wheel starts at the field's current number, or at defValue if the
     * field is empty. Confirming the dialog writes the last label the wheel reported and submits
     * only if that label differs from the text shown before the dialog opened.
     */
    private void showNumberPicker(final Activity activity, final TextView textView, String title, int defValue, int mixValue, int maxValue, boolean iseanble) {
        View view = View.inflate(activity, R.layout.dialog_heaith, null);
        final CycleWheelView cycleWheelView2 = (CycleWheelView) view.findViewById(R.id.cycleWheelView2);

        List<String> mlables = new ArrayList<>();
        for (int i = mixValue; i <= maxValue; i++) {
            mlables.add(i + "");
        }
        cycleWheelView2.setLabels(mlables);
        try {
            // If setWheelSize throws its checked exception, the trace is printed and setup
            // continues with the wheel's own size.
            cycleWheelView2.setWheelSize(3);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        final String oldtext = textView.getText().toString().trim();

        int defw = defValue;
        if (!TextUtils.isEmpty(oldtext)) {
            // The current text is parsed as a number so the picker reopens on the value already
            // shown.
            defw = Integer.valueOf(oldtext);
        }

        // This is a one-element array so the anonymous listener can write it. It stays "" until
        // the wheel reports a selection.
        final String[] qytext = {""};
        cycleWheelView2.setCycleEnable(true);

        // The value is turned into a label index by subtracting the minimum: a shown "5" with
        // minimum 0 selects index 5.
        cycleWheelView2.setSelection(defw - mixValue);
        cycleWheelView2.setAlphaGradual(0.6f);
        cycleWheelView2.setDivider(activity.getResources().getColor(R.color.color_dialog_line), 0);
        cycleWheelView2.setSolid(-1, -1);
        cycleWheelView2.setLabelColor(Color.BLUE);
        cycleWheelView2.setLabelSelectColor(Color.RED);
        cycleWheelView2.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                qytext[0] = label;
            }
        });
        new CommonDialog(activity, title, "", view, activity.getString(R.string.save_sure_ding), activity.getString(R.string.cancel), iseanble) {
            @Override
            protected void onPositiveClick() {

                textView.setText(qytext[0]);
                // The comparison uses the text from before the dialog opened. Picking the value
                // already shown therefore sends nothing.
                if (!oldtext.equals(qytext[0])) {
                    submitHealth(true);
                }
            }

            @Override
            protected void onNegativeClick() {

            }
        };
    }

    /**
     * Position 1 stores "1" and position 2 stores "0"; any other position leaves the stored code
     * alone. The row's text is set to the chosen item in every case, and a change from the
     * previous text submits with isUpdata true.
     */
    public void showYesNoDialog(final TextView textView) {
        final String oldtext = textView.getText().toString().trim();
        new ActionSheetMenu(activity2, activity2.getString(R.string.yes), activity2.getString(R.string.no)) {
            @Override
            protected void onItemSelected(int position, String item) {
                switch (position) {
                    case 1:
                        selections.put(textView, "1");
                        break;
                    case 2:
                        selections.put(textView, "0");
                        break;
                    default:
                        break;
                }
                textView.setText(item);
                if (!oldtext.equals(item)) {
                    submitHealth(true);
                }

            }
        };
    }

    /**
     * Reads every field, stops with a toast when there is no network, fills in any missing codes,
     * and posts one form containing all fields. The endpoint name also selects the follow-up after
     * success: an add triggers a reload, and isUpdata true posts an EventBus event.
     */
    private void postHealthInfo(String url,final boolean isUpdata) {
        String yuncihsu = healthRightYunnumber.getText().toString().trim();
        String chanchihsu = healthRightChannumber.getText().toString().trim();
        String liuchanchihsu = healthRightLiuchannumber.getText().toString().trim();


        String yichuanBingShi = healthRightYichuanHaveInput.getText().toString().trim();
        String guominHaveInputText = healthRightGuominHaveInput.getText().toString().trim();
        String jiWangHaveInputText = healthRightJiwangHaveInput.getText().toString().trim();
        String shouShuHaveInputText = healthRightShousuHaveInput.getText().toString().trim();
        String yaowuHaveInput = healthRightYaoWuHaveInput.getText().toString().trim();


        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetErrorToast();
            return;
        }
        // A key with no entry yet gets the same default loadHealthInfo seeds: "" for the yes/no
        // rows and "0" for the radio groups.
        seedIfAbsent(healthRightSmokeText, "");
        seedIfAbsent(healthRightDrinkText, "");
        seedIfAbsent(healthRightEatText, "");
        seedIfAbsent(healthRightSleepText, "");
        seedIfAbsent(healthRightYaoWukeRg, noValue);
        seedIfAbsent(healthRightFamilyRg, noValue);
        seedIfAbsent(healthRightShousuRg, noValue);
        seedIfAbsent(healthRightJiwangRg, noValue);
        seedIfAbsent(healthRightGuominRg, noValue);
        //这里是常量
        String FertilityConditions = "1";

        // After the seeding above, each selections.get below returns a non-null string. OkHttp's
        // FormBody.Builder.add does not accept a null value.
        FormBody body = new FormBody.Builder()
                .add("FertilityConditions", FertilityConditions)
                .add("PregnantNum", yuncihsu)//怀孕次数
                .add("PuerperaNum", chanchihsu)//产次
                .add("AbortionNum", liuchanchihsu)//流产次数
                .add("IsSmoke", selections.get(healthRightSmokeText))//是否吸烟
                .add("IsDietary", selections.get(healthRightEatText))//饮食情况
                .add("IsDrinking", selections.get(healthRightDrinkText))//饮酒情况
                .add("IsSleepPatterns", selections.get(healthRightSleepText))//睡眠情况
                .add("IsThereHistory", selections.get(healthRightFamilyRg))//是否有家族病史
                .add("IsLongDrugs", selections.get(healthRightYaoWukeRg))//是否长期服用药物
                .add("IsGynecologic", selections.get(healthRightJiwangRg))//是否有妇科疾病
                .add("IsAllergy", selections.get(healthRightGuominRg))//是否有过敏史
                .add("IsTraumaSurgery", selections.get(healthRightShousuRg))//是否有任何外伤或手术史

                .add("ThereHistoryDetail", yichuanBingShi)//家族病史描述
                .add("GynecologicDetail", jiWangHaveInputText)//妇科疾病描述
                .add("LongDrugsDetail", yaowuHaveInput)//长期服用的药物描述
                .add("TraumaSurgeryDetail", shouShuHaveInputText)//外伤和手术细节描述

                .add("Allergy", guominHaveInputText)//过敏原
                .build();

        // This is computed from the endpoint name before the async call, so the callback knows
        // whether this request created the record.
        final boolean isAdd = "addUser_health".equals(url);
        GmxLog.logInfo("isUpdata.................");
        ApiUtils.post(activity2, url, body, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int statusCode, String message, String data) {
                if(isUpdata){
                    // Subscribers to String events on the default EventBus receive this string as
                    // an update signal.
                    EventBus.getDefault().post("content://usun.app.y3861.com.health_fils_update_data");
                }
                if (isAdd) {
                    // Reloading after an add sets healthInfo, so later saves go to the update
                    // endpoint instead of adding another record.
                    loadHealthInfo();
                }

            }

            @Override
            protected void onFail(int statusCode, String message) {

            }
        });
    }

    /**
     * The response is stored in healthInfo before the UI work is posted, and the UI code reads
     * that field. The views are touched only inside runOnUiThread, because the callback may arrive
     * off the UI thread.
     */
    private void loadHealthInfo() {

        ApiUtils.get(ResourceUtils.getAppContext(), "getuser_health", true, new ApiCallback<UserSelfHealthBaseInfo>(new TypeToken<ApiResult<UserSelfHealthBaseInfo>>() {
        }.getType(), true) {

            @Override
            public void onSuccess(int statusCode, String message, UserSelfHealthBaseInfo data) {
                HealthSelfCenterPager.this.healthInfo = data;
                activity2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (healthInfo != null) {
                            fillForm();
                        } else {
                            // With no record, each row and group gets a default: "" for the
                            // lifestyle rows and noValue for the radio groups. These match the
                            // defaults that seedIfAbsent uses.
                            selections.put(healthRightSmokeText, "");
                            selections.put(healthRightDrinkText, "");
                            selections.put(healthRightEatText, "");
                            selections.put(healthRightSleepText, "");
                            selections.put(healthRightYaoWukeRg, noValue);
                            selections.put(healthRightFamilyRg, noValue);
                            selections.put(healthRightShousuRg, noValue);
                            selections.put(healthRightJiwangRg, noValue);
                            selections.put(healthRightGuominRg, noValue);
                        }
                    }
                });
            }

            @Override
            public void onFail(int statusCode, String message) {

            }
        });
    }

    /**
     * Radio codes are stored by appending "", so IsLongDrugs 1 becomes "1". A group whose code is
     * 1 gets its yes button checked and its input shown. Any other code leaves the buttons and
     * input visibility as they were, so a 0 does not check the no button.
     */
    private void fillForm() {

        selections.put(healthRightYaoWukeRg, healthInfo.IsLongDrugs + "");//是否长期服药
        selections.put(healthRightFamilyRg, healthInfo.IsThereHistory + "");//是否有家族遗传病史
        selections.put(healthRightShousuRg, healthInfo.IsTraumaSurgery + "");//是否有过手术
        selections.put(healthRightJiwangRg, healthInfo.IsGynecologic + "");//是否有妇科疾病史
        selections.put(healthRightGuominRg, healthInfo.IsAllergy + "");//是否有过敏史

        setFieldValue(healthRightSmokeText, healthInfo.IsSmoke, true);//是否吸烟
        setFieldValue(healthRightDrinkText, healthInfo.IsDrinking, true);//饮酒
        setFieldValue(healthRightEatText, healthInfo.IsDietary, true);//饮食
        setFieldValue(healthRightSleepText, healthInfo.IsSleepPatterns, true);//睡眠
        setFieldValue(healthRightYunnumber, healthInfo.PregnantNum, false);//孕次
        setFieldValue(healthRightChannumber, healthInfo.PuerperaNum, false);//产次
        setFieldValue(healthRightLiuchannumber, healthInfo.AbortionNum, false);//流产次数
        setFieldValue(healthRightYaoWuHaveInput, healthInfo.LongDrugsDetail, false);//长期服药
        setFieldValue(healthRightShousuHaveInput, healthInfo.TraumaSurgeryDetail, false);//过手术

        setFieldValue(healthRightYichuanHaveInput, healthInfo.ThereHistoryDetail, false);//家族遗传病史
        setFieldValue(healthRightGuominHaveInput, healthInfo.Allergy, false);//过敏过敏史
        setFieldValue(healthRightJiwangHaveInput, healthInfo.GynecologicDetail, false);//妇科疾病


        if (healthInfo.IsLongDrugs == 1) {
            healthRightYaoWuHave.setChecked(true);
            healthRightYaoWuHaveInput.setVisibility(View.VISIBLE);
        }

        if (healthInfo.IsTraumaSurgery == 1) {
            healthRightShousuHave.setChecked(true);
            healthRightShousuHaveInput.setVisibility(View.VISIBLE);
        }
        if (healthInfo.IsThereHistory == 1) {
            healthRightYichuanHave.setChecked(true);
            healthRightYichuanHaveInput.setVisibility(View.VISIBLE);
        }

        if (healthInfo.IsAllergy == 1) {
            healthRightGuominHave.setChecked(true);
            healthRightGuominHaveInput.setVisibility(View.VISIBLE);
        }
        if (healthInfo.IsGynecologic == 1) {
            healthRightJiwangHave.setChecked(true);
            healthRightJiwangHaveInput.setVisibility(View.VISIBLE);
        }


    }

    /**
     * A null value leaves both the view and selections untouched. When isteks is true, the code
     * such as "1" is stored and its label is shown. When it is false, the value is shown as is and
     * nothing is stored.
     */
    private void setFieldValue(TextView textView, String value, boolean isteks) {
        if (value != null) {
            if (isteks) {
                textView.setText(toYesNoText(value));
                selections.put(textView, value);
            } else {
                textView.setText(value);
            }
        }
    }

    /**
     * This only fills gaps, so a code already set by a click or by fillForm is never overwritten.
     */
    private void seedIfAbsent(View key, String defValue) {
        if (selections.get(key) == null) {
            selections.put(key, defValue);
        }
    }

    /**
     * Only "1" and "0" get a label. Any other code, such as "2" or "", shows as an empty string.
     */
    private String toYesNoText(String value) {
        switch (value) {
            case "1":
                return "是";

            case "0":
                return "否";

            default:
                return "";
        }
    }
}
