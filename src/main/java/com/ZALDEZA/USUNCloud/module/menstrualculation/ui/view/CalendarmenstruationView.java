/*
 * A day-record panel that inflates view_calendarmenstruation into itself and shows temperature,
 * weight, a make-love switch, the aunt switch and a due-date picker. setTodayDate fills the
 * widgets and stores TodayDate and OpType from a server response. Later taps read those fields:
 * the make-love switch posts a save or delete action, the aunt switch reports to the listener, and
 * the weight and temperature rows open bottom sheets built by CalendarmenstruationViewUtils. The
 * sheets' save ids also reach onClick, which posts the chosen value. Call setListener and
 * setTodayDate before the user can tap, because the handlers use both.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.design.widget.BottomSheetDialog;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.DeleteMakeLoveAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.SaveMakeLoveAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.SaveTemperatureAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.SaveWeightAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetPregnantEverydayRecordDataResponse;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity.MyDiaryActivity;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.CalendarmenstruationViewUtils;
import com.ZALDEZA.USUNCloud.module.mine.api.GetPregnantApi;
import com.ZALDEZA.USUNCloud.module.mine.ui.view.BirthDaySelectTextView;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.google.gson.Gson;
import com.zaldeza.basecommon.utils.StringUtil;

import java.util.Date;

/******************************************************************
 描述:体温+体重+备孕同房
 *******************************************************************/
public class CalendarmenstruationView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.ll_Optip)
    LinearLayout llOptip;
    @BindView(R.id.switchs)
    ImageView switchs;
    @BindView(R.id.iv_tempicon)
    ImageView ivTempicon;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.rl_temp)
    RelativeLayout rlTemp;
    @BindView(R.id.iv_kgicon)
    ImageView ivKgicon;
    @BindView(R.id.tv_weightmsg)
    TextView tvWeightmsg;
    @BindView(R.id.rl_weight)
    RelativeLayout rlWeight;
    @BindView(R.id.iv_sameroom)
    ImageView ivSameroom;
    @BindView(R.id.iv_diary)
    ImageView ivDiary;
    @BindView(R.id.iv_expecteddate)
    ImageView ivExpecteddate;
    @BindView(R.id.iv_temquestion)
    ImageView ivTemquestion;
    @BindView(R.id.iv_weightquestion)
    ImageView ivWeightquestion;
    @BindView(R.id.aunt)
    ImageView aunt;
    @BindView(R.id.rl_diary)
    RelativeLayout rlDiary;
    @BindView(R.id.tv_weight)
    TextView tvWeight;
    @BindView(R.id.tv_temperature)
    TextView tvTemperature;
    @BindView(R.id.tv_OccurType)
    TextView tvOccurType;
    @BindView(R.id.image_pregnantState)
    ImageView ivPregnantState;
    @BindView(R.id.tv_pregnantStateTip)
    TextView tvPregnantStateTip;
    @BindView(R.id.tv_menstrualtime)
    BirthDaySelectTextView tvMenstrualtime;
    @BindView(R.id.rl_aunt)
    RelativeLayout rlAunt;
    @BindView(R.id.rl_preproduction)
    RelativeLayout rlPreproduction;
    /**
     * Each sheet has its own utils instance, so the weight ruler and the temperature ruler keep
     * separate values; weight is read with getKgData and temperature with getTempData.
     */
    private CalendarmenstruationViewUtils calendarmenstruationViewUtilsWeight;
    private CalendarmenstruationViewUtils calendarmenstruationViewUtilsTemp;
    private View view;
    private Context context;
    /**
     * Both switch flags are 0 for closed and 1 for open, and they must match the
     * switch_open/switch_close icon shown, because each tap decides its action from the flag
     * alone.
     */
    private int switchMenstruation = 0;
    private int switchLove = 0;
    /**
     * Receives tip texts and aunt-switch changes; it is dereferenced without a check, so set it
     * before the user can tap the aunt switch or a question icon.
     */
    private CalendarmentstruationListener calendarmentstruationListener;

    public void setListener(CalendarmentstruationListener calendarmentstruationListener) {
        this.calendarmentstruationListener = calendarmentstruationListener;
    }

    /**
     * Onclick gets a fixed instruction text to display; getAunt gets the new switch state as
     * isClose, plus the current TodayDate and OpType.
     */
    public interface CalendarmentstruationListener {
        void Onclick(String s);

        void getAunt(boolean isClose, String datestring, String strTypeForAunt);
    }

    /**
     * Both sheets are built once in init and then shown and dismissed again for every edit.
     */
    private BottomSheetDialog bottomSheetDialogKg, bottomSheetDialogTemp;
    /**
     * The due date last accepted, either from setTodayDate or from the picker; onError restores it
     * to its earlier value.
     */
    private String DueDate;

    public CalendarmenstruationView(Context context) {
        this(context, null);
    }


    public CalendarmenstruationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflating with this as root attaches the layout's children directly to this LinearLayout
     * before ButterKnife binds the fields. this.context must be assigned before init runs, because
     * init builds the utils and sheets from that field.
     */
    public CalendarmenstruationView(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        view = LayoutInflater.from(context)
                .inflate(R.layout.view_calendarmenstruation, this);
        ButterKnife.bind(this, view);
        ivTemquestion.setOnClickListener(this);
        ivWeightquestion.setOnClickListener(this);
        rlDiary.setOnClickListener(this);
        rlTemp.setOnClickListener(this);
        rlWeight.setOnClickListener(this);
        this.context = context;
        tvTemperature.setOnClickListener(this);
        tvWeight.setOnClickListener(this);
        init();
        aunt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tap inverts the flag first and then reports the new state, so opening sends
                // isClose=false and closing sends true, each with the date and op type stored by
                // setTodayDate.
                if (switchMenstruation == 0) {
                    aunt.setImageResource(R.mipmap.switch_open);
                    switchMenstruation = 1;
                    calendarmentstruationListener.getAunt(false, TodayDate, OpType);
                } else {
                    aunt.setImageResource(R.mipmap.switch_close);
                    switchMenstruation = 0;
                    calendarmentstruationListener.getAunt(true, TodayDate, OpType);
                }
            }
        });
        switchs.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Icon and flag change as soon as the request is sent, and onResult does nothing
                // with the reply. A tap from 0 posts SaveMakeLoveAction for TodayDate and a tap
                // from 1 posts DeleteMakeLoveAction.
                if (switchLove == 0) {
                    switchLove = 1;
                    switchs.setImageResource(R.mipmap.switch_open);
                    //保存同房
                    SaveMakeLoveAction saveRestTimeAction = new SaveMakeLoveAction();
                    saveRestTimeAction.setDate(TodayDate);
                    HttpManager.getInstance().asyncPost(getContext(), saveRestTimeAction,
                            new BaseCallBack<Object>(new Gson().toJson(saveRestTimeAction)) {
                                @Override
                                public void onResult(Object data, String msg, int count) {
                                }
                            });

                } else {
                    switchLove = 0;
                    switchs.setImageResource(R.mipmap.switch_close);
                    //删除同房
                    DeleteMakeLoveAction deleteMakeLoveAction = new DeleteMakeLoveAction();
                    deleteMakeLoveAction.setDate(TodayDate);
                    HttpManager.getInstance().asyncPost(getContext(), deleteMakeLoveAction,
                            new BaseCallBack<Object>(new Gson().toJson(deleteMakeLoveAction)) {
                                @Override
                                public void onResult(Object data, String msg, int count) {
                                }
                            });
                }
            }
        });
    }

    /**
     * Builds the two rulers and their sheets once, passing this view to the utils.
     */
    private void init() {
        calendarmenstruationViewUtilsWeight = new CalendarmenstruationViewUtils(context, this);
        calendarmenstruationViewUtilsTemp = new CalendarmenstruationViewUtils(context, this);
        bottomSheetDialogKg = calendarmenstruationViewUtilsWeight.getBottomSheetDialog(CalendarmenstruationViewUtils.ViewType.rulerkgview, context);//kg条
        bottomSheetDialogTemp = calendarmenstruationViewUtilsTemp.getBottomSheetDialog(CalendarmenstruationViewUtils.ViewType.rulerTempview, context);//temp条

        // Runs when the user picks a due date: the field is updated at once and the new value is
        // sent to the server.
        tvMenstrualtime.setListener(new BirthDaySelectTextView.DataListener() {
            @Override
            public void getData(String text, Date date) {
                // Captured before the overwrite so that onError can restore both the field and the
                // shown text.
                final String previousDueDate = DueDate;
                DueDate = text;
                Log.e("DueDate", DueDate);
                //修改预产期
                GetPregnantApi.AUpdatePatientPregnantState(DueDate, new GetPregnantApi.GetPregnantApiListener() {
                    @Override
                    public void onSuccess(Object data, String msg, int count) {
                    }

                    @Override
                    public void onError(Object data, String msg) {
                        DueDate = previousDueDate;
                        // When no due date was loaded earlier, the previous value is null and the
                        // picker keeps showing the rejected date.
                        if (previousDueDate != null) {
                            tvMenstrualtime.setText(previousDueDate);
                        }
                        // A toast appears only when the server returned a non-empty message.
                        if (!StringUtil.isEmpty(msg)) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Handles the layout's own views and also the sheets' cancel and save ids.
        switch (view.getId()) {

            case R.id.iv_temquestion:
                // The measurement instructions are forwarded to the listener; this view does not
                // display them.
                calendarmentstruationListener.Onclick("睡眠6小时以上（通常于清晨5~7点测量），醒后即把体温计含入口中，请将探头置于舌下内侧根部，紧闭嘴巴，至少3分钟。");
                break;
            case R.id.iv_weightquestion:
                calendarmentstruationListener.Onclick("早上起来后，把大小便排空后，只穿内衣，不进食与喝水进行测量。");
                break;
            case R.id.rl_diary:
                // Starts the diary screen with the Context stored at construction.
                context.startActivity(new Intent(context, MyDiaryActivity.class));
                break;

            // The cancel and save cases act only while their sheet is showing, so a stray click
            // after dismissal does nothing.
            case R.id.tv_cancelKg:
                if (bottomSheetDialogKg != null && bottomSheetDialogKg.isShowing()) {
                    bottomSheetDialogKg.dismiss();
                }
                break;
            case R.id.tv_cancelTemp:
                if (bottomSheetDialogTemp != null && bottomSheetDialogTemp.isShowing()) {
                    bottomSheetDialogTemp.dismiss();
                }
                break;
            // The sheet's value is shown first, then read back from the text with "KG" removed.
            // For example, a shown "55.5KG" is posted as weight "55.5" for TodayDate.
            case R.id.tv_saveKg:   //确定-体重
                if (bottomSheetDialogKg != null && bottomSheetDialogKg.isShowing()) {
                    tvWeight.setText(calendarmenstruationViewUtilsWeight.getKgData());
                    bottomSheetDialogKg.dismiss();
                    SaveWeightAction saveRestTimeAction = new SaveWeightAction();
                    saveRestTimeAction.setDate(TodayDate);
                    tvWeight.setTextColor(Color.BLACK);
                    saveRestTimeAction.setWeight(tvWeight.getText().toString().replace("KG", ""));
                    HttpManager.getInstance().asyncPost(null, saveRestTimeAction, new BaseCallBack<Object>(new Gson().toJson(saveRestTimeAction)) {
                        @Override
                        public void onResult(Object data, String msg, int count) {

                        }
                    });
                }
                break;
            case R.id.tv_saveTemp:  //确定-体温
                // The temperature is sent with the "℃" sign removed, so "36.6℃" is posted as
                // "36.6". getTempData is read again for each use.
                if (bottomSheetDialogTemp != null && bottomSheetDialogTemp.isShowing()) {

                    Log.e("temp", calendarmenstruationViewUtilsTemp.getTempData());
                    tvTemperature.setText(calendarmenstruationViewUtilsTemp.getTempData());
                    SaveTemperatureAction saveTemperatureAction = new SaveTemperatureAction();
                    saveTemperatureAction.setDate(TodayDate);
                    tvTemperature.setTextColor(Color.BLACK);
                    bottomSheetDialogTemp.dismiss();
                    saveTemperatureAction.setTemperature(calendarmenstruationViewUtilsTemp.getTempData().replace("℃", ""));
                    HttpManager.getInstance().asyncPost(null, saveTemperatureAction, new BaseCallBack<Object>(new Gson().toJson(saveTemperatureAction)) {
                        @Override
                        public void onResult(Object data, String msg, int count) {

                        }
                    });

                }
                break;
            case R.id.tv_temperature: //点击添加-体温
                // Opens the sheet only if it is not already showing, so repeated taps do not show
                // it twice.
                if (bottomSheetDialogTemp != null && !bottomSheetDialogTemp.isShowing()) {
                    bottomSheetDialogTemp.show();
                }
                break;
            case R.id.tv_weight://点击添加-体重
                if (bottomSheetDialogKg != null && !bottomSheetDialogKg.isShowing()) {
                    bottomSheetDialogKg.show();
                }
                break;
        }
    }

    /**
     * Filled by setTodayDate. TodayDate dates every save and delete; OpType and OccurType come
     * from the menstrual record context, and only OpType is passed on.
     */
    private String TodayDate, OpType, OccurType;

    /**
     * The ruler ranges are pushed to the utils first, so the sheets open on the server's default,
     * min and max values.
     */
    public void setTodayDate(GetPregnantEverydayRecordDataResponse data, String todayDate) {
        calendarmenstruationViewUtilsWeight.setValueKg(data.getDefaultWeight(), data.getMaxWeight(), data.getMinWeight());
        if (!StringUtil.isEmpty(data.getDueDate())) {
            DueDate = data.getDueDate();
            tvMenstrualtime.setText(data.getDueDate());
        }
        if (!StringUtil.isEmpty(data.getPregnantState())) {
            // A state of "Pregnanted" shows the preproduction row instead of the aunt row, and any
            // other non-empty state does the reverse. An empty state leaves the visibility
            // unchanged.
            if (data.getPregnantState().equals("Pregnanted")) {
                rlAunt.setVisibility(GONE);
                rlPreproduction.setVisibility(VISIBLE);
            } else {
                rlAunt.setVisibility(VISIBLE);
                rlPreproduction.setVisibility(GONE);
            }
        }
        // The tip text is set in both branches; only the icon depends on whether the tip type is
        // "Pregnant".
        if (data.getPregnantStateTipType().equals("Pregnant")) {
            tvPregnantStateTip.setText(data.getPregnantStateTip());
            ivPregnantState.setImageResource(R.mipmap.ant);
        } else {
            tvPregnantStateTip.setText(data.getPregnantStateTip());
            ivPregnantState.setImageResource(R.mipmap.record5);
        }
        // The tip container is hidden when the tip text is empty, whichever icon was chosen above.
        if (StringUtil.isEmpty(data.getPregnantStateTip())) {
            llOptip.setVisibility(GONE);
        } else {
            llOptip.setVisibility(VISIBLE);
        }

        // The default temperature is turned into a float through its string form, so 36.5 becomes
        // "36.5" and then 36.5f.
        calendarmenstruationViewUtilsTemp.setValueTemp(Float.parseFloat("" + data.getDefaultTemperature()), data.getMaxTemperature(), data.getMinTemperature());
        TodayDate = todayDate;
        // A temperature of 0 counts as not recorded and shows grey placeholder text, so the next
        // tap opens the sheet.
        if (data.getTemperature() != 0) {//体温
            tvTemperature.setText(data.getTemperature() + "℃");
            tvTemperature.setTextColor(Color.BLACK);
        } else {
            tvTemperature.setText("点击记录");
            tvTemperature.setTextColor(getResources().getColor(R.color.text_gray_db));
        }
        // A null weight shows the grey placeholder text; otherwise "KG" is appended, which the
        // save path strips off again.
        if (data.getWeight() != null) {// 体重
            tvWeight.setText(data.getWeight() + "KG");
            tvWeight.setTextColor(Color.BLACK);
        } else {
            tvWeight.setText("点击记录");
            tvWeight.setTextColor(getResources().getColor(R.color.text_gray_db));
        }

        // Sets the make-love flag and icon from the server value, so the next tap deletes or saves
        // accordingly.
        if (!StringUtil.isEmpty(data.isIsMakeLove() + "")) {//是否同房
            if (data.isIsMakeLove()) {
                switchs.setImageResource(R.mipmap.switch_open);
                switchLove = 1;
            } else {
                switchs.setImageResource(R.mipmap.switch_close);
                switchLove = 0;
            }
        }
        // The aunt row is updated only when a context with a non-empty occur type is present;
        // otherwise OpType and the switch keep their previous values.
        if (data.getMenstrualRecordOpContext() != null) {
            if (!StringUtil.isEmpty(data.getMenstrualRecordOpContext().getOccurType())) {
                OpType = data.getMenstrualRecordOpContext().getOpType();//开关的类型
                OccurType = data.getMenstrualRecordOpContext().getOccurType();//大姨妈状态类型
                // Only "Coming" selects the first label; any other occur type shows the second
                // one.
                if (OccurType.equals("Coming")) {
                    tvOccurType.setText("大姨妈来了");
                } else {
                    tvOccurType.setText("大姨妈走了");
                }
                Log.e("OccurType==", OpType);
                // The server's default selection sets both the icon and switchMenstruation, so the
                // first tap then toggles from that state.
                if (data.getMenstrualRecordOpContext().isDefaultSelectedValue()) {
                    aunt.setImageResource(R.mipmap.switch_open);
                    switchMenstruation = 1;
                } else {
                    aunt.setImageResource(R.mipmap.switch_close);
                    switchMenstruation = 0;
                }
            }
        }
    }

    /**
     * Lets the host set the aunt switch, for example after handling getAunt. Only "开" shows the
     * open icon, and the flag takes i as given, so callers should pass 1 with "开" and 0 otherwise.
     */
    public void setSwitchButtonText(String switchText, int i) {
        if (switchText.equals("开")) {
            aunt.setImageResource(R.mipmap.switch_open);
        } else {
            aunt.setImageResource(R.mipmap.switch_close);
        }
        switchMenstruation = i;
    }
}
