/*
 * Drives a pregnancy record screen: a collapsible calendar whose days carry a type label derived
 * from the stored due date, and, for the selected day, a set of records (two switches, weight and
 * temperature) read from and written to the server. initViews loads the due date from DbManager
 * and calls showDueCalendar. Each calendar tap goes through DateSelectHandler, which stores
 * selectedDate and, for days not after now, runs loadRecords and then showRecords. Switch taps and
 * the number dialog call saveRecord for selectedDate, while the due date picker clamps the choice
 * and saveDueDate posts it and rebuilds the calendar. selectedDate, previousDate and the due start
 * fields are state shared across these callbacks.
 */
package com.ZALDEZA.USUNCloud.activity.activityrecord;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.PopupDatInfo;
import com.ZALDEZA.USUNCloud.bean.RecordDataDayInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfHealthInfo;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.datecard.CalendarManager;
import com.ZALDEZA.USUNCloud.dialog.DateValidator;
import com.ZALDEZA.USUNCloud.dialog.DatePickerView;
import com.ZALDEZA.USUNCloud.dialog.DialogWindowHelper;
import com.ZALDEZA.USUNCloud.dialog.MyAlertDialog;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

import org.joda.time.LocalDate;
import org.json.JSONObject;

/**
 * 怀孕记录页面
 */
public class RecordHuaiYunActivity extends BaseActivity implements View.OnClickListener{

    /**
     * These fields are filled by the generated binder and set to null by its unbind, so they are
     * only valid between those two calls.
     */
    @Bind(R.id.record_popu_data)
    ImageView record_popu_data; //历史记录
    //日历
    @Bind(R.id.calendar)
    CollapseCalendarView calendarView;
    /**
     * Built in initViews and passed to calendarView.init each time showDueCalendar rebuilds the
     * day data.
     */
    private CalendarManager calendarManager; //日历管理
    @Bind(R.id.record_beiyun_color)
    LinearLayout record_beiyun_color; //底部一整条
    @Bind(R.id.record_beiyun_nodata_ll)
    LinearLayout record_beiyun_nodata_ll; //设置时间超过今天日期时显示
    @Bind(R.id.record_yuejingqi_time_text)
    TextView record_yuejingqi_time_text; //孕期天数显示
    @Bind(R.id.record_beiyun_switch_yuejing_come)
    SwitchButton record_beiyun_switch_yuejing_come; //月经有没有来状态
    @Bind(R.id.record_weight_text)
    TextView record_weight_text; //体重
    @Bind(R.id.record_temperature_text)
    TextView record_temperature_text;  //体温
    @Bind(R.id.record_beiyun_switch_one_house)
    SwitchButton record_beiyun_switch_one_house; //同房状态
    @Bind(R.id.record_update_text)
    TextView record_update_text; //预产期
    @Bind(R.id.record_beiyun_data_ll)
    LinearLayout record_beiyun_data_ll; //其他数据
    @Bind(R.id.record_beiyun_ll)
    LinearLayout record_beiyun_ll; //底部文字布局

    private final String valueOn = "1";
    private final String valueOff = "0";
    private final String timeSuffix = " 00:00:00";

    private PopupWindow popupWindow; //弹框
    List<PopupDatInfo> popupItems = new ArrayList<>();
    private DatePickerView datePicker; //时间选择器
    private long selectedTime;
    private long currentTime;
    /**
     * Set by DateSelectHandler from LocalDate.toString (yyyy-MM-dd); every saveRecord call and
     * every reload uses it as the record day.
     */
    private String selectedDate;//当前点击的时间
    /**
     * Lets DateSelectHandler choose the slide direction by comparing it with the new date; it is
     * null before the first selection, which skips the animation.
     */
    private String previousDate; //前一次点击的日期
    /**
     * dueYear, dueMonth and dueDay hold the day 280 days before the due date. dueMonth uses
     * Calendar's zero-based months, and all three keep their old values when showDueCalendar
     * returns early on an empty date.
     */
    private int dueYear; //孕期起始年
    private Integer dueMonth; //孕期起始月
    private Integer dueDay; //孕期起始日
    /**
     * Filled by showRecords with the types seen in the latest non-empty result, so that types
     * missing from that result can be reset.
     */
    private ArrayList<String> recordTypes = new ArrayList<>();//每次加载查询记录的记录
    /**
     * Formats the calendar keys as yyyy-MM-dd in showDueCalendar and parses the current due date
     * in showDueDatePicker.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /*获得布局文件*/
    @Override
    public int getLayoutId() {
        return R.layout.activity_record_huaiyun;
    }

    //初始化所有控件
    @Override
    protected void initViews() {
        //生成弹框数据
        popupItems.add(new PopupDatInfo(R.mipmap.popup_weight, getResources().getString(R.string.record_weight_history)));
        popupItems.add(new PopupDatInfo(R.mipmap.popup_tiwen, getResources().getString(R.string.record_tiwen_history)));
        popupItems.add(new PopupDatInfo(R.mipmap.popup_house, getResources().getString(R.string.record_house_history)));
        // List order fixes what a tap does: showPopup maps positions 0, 1 and 2 to the weight,
        // temperature and house history screens, and position 3 has no case, so it only plays the
        // transition and closes the popup.
        popupItems.add(new PopupDatInfo(R.mipmap.popup_taixin, getResources().getString(R.string.record_taixin_history)));
        //限制小数点后输入的位数
        PickerDialogs.limitDecimalPlaces(record_temperature_text, 2);
        PickerDialogs.limitDecimalPlaces(record_weight_text, 2);
        //记录同房状态
        bindSwitchClick(record_beiyun_switch_one_house,"4");

        //弹框点击事件
        record_popu_data.setOnClickListener(this);
        //加载日历
        calendarView = (CollapseCalendarView)findViewById(R.id.calendar);
        // The calendar opens in month view on today and is given today minus and plus 100 days as
        // its bounds.
        calendarManager = new CalendarManager(LocalDate.now(),
                CalendarManager.State.MONTH,
                LocalDate.now().minusDays(100),
                LocalDate.now().plusDays(100));
        calendarView.setTitleVisible(false);
        calendarView.setDateSelectListener(new DateSelectHandler()); //日历点击监听

        //查本地数据库获取预产期数据
        String dueDate = "";
        // With no stored health info the due date stays empty, so the label is blank and
        // showDueCalendar sets up the calendar without day data.
        UserSelfHealthInfo userSelfHealth = DbManager.getFirstHealthInfo();
        if (userSelfHealth != null)
            dueDate = userSelfHealth.DueDate;
        record_update_text.setText(dueDate);
        showDueCalendar(dueDate); //预产期、月经期、排卵期计算
    }

    /**
     * 处理各种点击事件
     */
    @Override
    @OnClick({R.id.record_popu_data, R.id.btn_today, R.id.record_beiyun_today,
            R.id.record_weight, R.id.record_temperature,
            R.id.record_diary,R.id.record_update_yuhcantime})
    public void onClick(View view) {
        // Receives both the binder's forwarded clicks and the listener initViews sets on
        // record_popu_data, and dispatches on the view id.
        switch (view.getId()) {
            case R.id.record_popu_data: //历史弹框点击
                showPopup();
                break;
            case R.id.btn_today: //回到今天
            case R.id.record_beiyun_today: //快速到今天
                // Jumps the calendar to today using LocalDate's yyyy-MM-dd string.
                calendarView.selectDate(LocalDate.now().toString());
                break;
            case R.id.record_weight: //体重
                // Record types 2 and 3 here match the keys showRecords reads. The three numbers go
                // straight to the decimal wheel as limit, min and max, for example a weight range
                // of 0 to 200 and a temperature range of 35 to 42.
                showNumberInputDialog(record_weight_text, "kg",getResources().getString(R.string.select_weight_please), 60, 0, 200,"2");
                break;
            case R.id.record_temperature: //体温
                showNumberInputDialog(record_temperature_text, "\u00b0C",getResources().getString(R.string.select_temperature_please), 4, 35, 42,"3");
                break;
            case R.id.record_diary: //日记
                startActivity(new Intent(ResourceUtils.getAppContext(),RecordDiaryActivity.class));
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            case R.id.record_update_yuhcantime: //修改预产期时间
                showDueDatePicker();
                break;
        }
    }

    /**
     * 显示点击历史按钮后的弹框
     */
    private void showPopup() {
        // Each call inflates new content and replaces popupWindow, so the item listener always
        // dismisses the window from the latest call.
        View contentView= ResourceUtils.inflateView(R.layout.popup_record_beiyun);
        // 设置按钮的点击事件
        final ListView listView= (ListView) contentView.findViewById(R.id.listview);
        listView.setAdapter(new PopupAdapter(ResourceUtils.getAppContext(), popupItems, R.layout.item_popup));
        //计算listview的宽度
        listView.measure(0,0);
        int listWidth = listView.getMeasuredWidth();
        // Scales 550 px out of a 1920 px reference height to the real screen with integer
        // division; a 1280 px screen gives 1280*550/1920 = 366, and 30 more is added below.
        int listHeight = SystemUtils.getScreenHeight(ResourceUtils.getAppContext())*550/1920;//获取屏幕高度，用比例获取弹窗高度
        //设置Popupwindow
        popupWindow=new PopupWindow(contentView, listWidth, listHeight+30, true);
        // Because the window is focusable and gets a background below, a touch outside dismisses
        // it, which runs the listener that restores full opacity.
        popupWindow.setOutsideTouchable(true);
        //设置窗口背景变暗
        final WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Dimming changes the whole activity window's alpha; the dismiss listener is the only
        // place that sets it back to 1.0.
        lp.alpha = 0.5f;
        this.getWindow().setAttributes(lp);
        //PopupWindow消失时恢复透明
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = RecordHuaiYunActivity.this.getWindow().getAttributes();
                lp.alpha = 1.0f;
                RecordHuaiYunActivity.this.getWindow().setAttributes(lp);
            }
        });
        //设置弹窗背景
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
        //计算弹窗的偏移量
        int offset = -SystemUtils.getScreenWidth(ResourceUtils.getAppContext())*2/7;
        //设置弹窗显示位置
        popupWindow.showAsDropDown(record_popu_data, offset,0);
        //点击Popupwindow中某条的跳转
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                switch (position) {
                    case 0:
                        intent = new Intent(RecordHuaiYunActivity.this,RecordWeightLineActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(RecordHuaiYunActivity.this,RecordTemperatureLineActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(RecordHuaiYunActivity.this,RecordHouseActivity.class);
                        startActivity(intent);
                        break;
                }
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 弹框listview的item的适配器
     */
    private class PopupAdapter extends BaseListAdapter<PopupDatInfo> {

        public PopupAdapter(Context context, List<PopupDatInfo> list, int layoutId) {
            super(context, list, layoutId);
        }

        /**
         * Fills one row of R.layout.item_popup from the item's icon resource and text.
         */
        @Override
        public void convert(ViewHolder holder, PopupDatInfo popupDatInfo) {
            holder.setImageResource(R.id.popup_image, popupDatInfo.imageView);
            holder.setText(R.id.popup_text, popupDatInfo.textView);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {}

    /**
     * 查询当前选中日期下的记录
     */
    private void loadRecords(String RecordData) {
        // An empty RecordType asks for every record type of that day; RecordData is the yyyy-MM-dd
        // date appended without encoding.
        String url = "getIssue_getUser_RecordList?RecordType=&RecordData=" + RecordData;
        // The TypeToken carries the full generic ApiResult<RecordDataDayInfo> type, so the
        // response can be parsed into RecordDataDayInfo.
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<RecordDataDayInfo>(new TypeToken<ApiResult<RecordDataDayInfo>>() {}.getType(), true) {

            @Override
            public void onFail(int errorCode, final String errorMsg) {
                RecordHuaiYunActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load resets every record widget to its empty state before the
                        // error shows, so values from the previous day do not stay visible.
                        showRecords(new ArrayList<RecordDataDayInfo.DataBean>());
                        SVProgressHUD.showErrorWithStatus(RecordHuaiYunActivity.this, errorMsg);
                    }
                });
            }

            @Override
            public void onSuccess(int code, String message, RecordDataDayInfo o) {
                onRecordsLoaded(code, message, o);
            }

            public void onRecordsLoaded(int code, String message, RecordDataDayInfo result) {
                // The list is taken from the result here and handed to the UI thread, because
                // showRecords changes views.
                final List<RecordDataDayInfo.DataBean> list = result.RecordList;
                RecordHuaiYunActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //显示记录
                        showRecords(list);
                    }
                });
            }
        });
    }


    /**
     * 显示记录的数据 RecordType 记录类型，1:月经,2:体重,3:体温,4:同房;Recordvalue 开关记录值 0：没有 1：有；
     */
    private void showRecords(List<RecordDataDayInfo.DataBean> list) {
        // A non-empty list applies each record and then resets any of the four types it lacked.
        // For example, a list holding only type 2 with value 55.5 shows 55.5kg, turns both
        // switches off and restores the temperature hint. With duplicate types the last record
        // wins, and unknown types are added to recordTypes but change nothing.
        if (list.size() != 0) {
            //先删除之前记录类型
            recordTypes.clear();
            for (int i = 0; i < list.size(); i++) {
                String recordType = list.get(i).RecordType;
                recordTypes.add(recordType);
                switch (recordType) {
                    case "1": //月经
                        setSwitchState(list.get(i).Recordvalue, record_beiyun_switch_yuejing_come);
                        break;
                    case "2": //体重
                        record_weight_text.setText(list.get(i).Recordvalue + "kg");
                        break;
                    case "3":  //体温
                        record_temperature_text.setText(list.get(i).Recordvalue + "\u00b0C");
                        break;
                    case "4": //同房
                        setSwitchState(list.get(i).Recordvalue, record_beiyun_switch_one_house);
                        break;
                }
            }
            // recordTypes was cleared above, so these checks see only the types from this list.
            if (!recordTypes.contains("1"))
                setSwitchState("0", record_beiyun_switch_yuejing_come);
            if (!recordTypes.contains("2"))
                record_weight_text.setText(getResources().getString(R.string.select_weight_please));
            if (!recordTypes.contains("3"))
                record_temperature_text.setText(getResources().getString(R.string.select_temperature_please));
            if (!recordTypes.contains("4"))
                setSwitchState("0", record_beiyun_switch_one_house);
        } else { //没有数据状态处理
            setSwitchState("0", record_beiyun_switch_one_house);
            setSwitchState("0", record_beiyun_switch_yuejing_come);
            record_weight_text.setText(getResources().getString(R.string.select_weight_please));
            record_temperature_text.setText(getResources().getString(R.string.select_temperature_please));
        }
    }

    //开关记录事件
    private void bindSwitchClick(final SwitchButton switchButton,final String recordType) {
        // Only the type 4 switch is wired in initViews; the type 1 switch gets no listener here
        // and only mirrors loaded records.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the switch's checked state at click time as 1 or 0 for the bound type and
                // the selected day; setChecked repeats the state that was just read.
                if (switchButton.isChecked()) {
                    switchButton.setChecked(true);
                    saveRecord(selectedDate, recordType, "1");
                } else {
                    switchButton.setChecked(false);
                    saveRecord(selectedDate, recordType, "0");
                }
            }
        });
    }

    /**
     * 设置开关是否被选中
     */
    private void setSwitchState(String stateValue, SwitchButton switchButton) {
        if (switchButton != null) {
            // Only the exact string 1 turns the switch on; null or any other value, such as 0 or
            // 1.0, turns it off, and a null switch is ignored.
            if (stateValue == null || (stateValue != null && !"1".equals(stateValue)))
                switchButton.setChecked(false);
            else
                switchButton.setChecked(true);
        }
    }

    /**
     * 保存记录
     */
    private void saveRecord(String recordData, String recordType, String recordValue) {
        // The progress overlay stays up until the request ends: success dismisses it, and failure
        // shows an error through the same SVProgressHUD.
        SVProgressHUD.showWithStatus(this,getResources().getString(R.string.loading_nuli));
        FormBody formBody = new FormBody.Builder()
                .add("RecordData", recordData)
                .add("RecordType", recordType)
                .add("Recordvalue", recordValue)
                .build();
        ApiUtils.post(this, "addUser_Record", formBody, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {}.getType(), true) {
            @Override
            protected void onFail(int errorCode, String errorMsg) {
                SVProgressHUD.showErrorWithStatus(RecordHuaiYunActivity.this,errorMsg);
                // Reloading the day after a failed save puts the widgets back to what the server
                // holds, undoing the switch or text change made before the request.
                loadRecords(selectedDate);
            }
            @Override
            protected void onSuccess(int code, String message, String o) {
                onRecordSaved(code, message, o);
            }

            protected void onRecordSaved(int code, String message, String result) {
                SVProgressHUD.dismiss(RecordHuaiYunActivity.this);
            }
        });
    }

    /**
     * 体温，体重点击显示弹框,type 单位, recordType 2体重、3体温
     */
    private void showNumberInputDialog(final TextView text, final String type, final String hintText, int limit, int min, int max,final String recordType) {
        // 选择日期历史记录填写弹窗
        View v = View.inflate(this, R.layout.record_dialog_time, null);
        final LinearLayout time = (LinearLayout) v.findViewById(R.id.record_weight_time_ll);
        //单位
        TextView danwei = (TextView) v.findViewById(R.id.record_diolog_danwei);
        danwei.setText(type);
        //不用显示时间
        time.setVisibility(View.GONE);
        final EditText input = (EditText) v.findViewById(R.id.record_weight_weight);
        input.setHint(hintText);
        // Prefills the editor with the shown value minus its unit, so 55.5kg gives 55.5; while the
        // label still shows the hint text, the check leaves the editor empty.
        String textString = text.getText().toString().trim().replace(type, "");
        if (!textString.contains(hintText))
            input.setText(textString);
        // TYPE_NULL keeps the soft keyboard away, so values come only from the decimal wheel
        // opened on tap.
        input.setInputType(InputType.TYPE_NULL);
        input.requestFocus();
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PickerDialogs.showDecimalWheelDialog(RecordHuaiYunActivity.this, input, hintText, limit, min, max);
            }
        });

        new CommonDialog(this, "", "", v, getString(R.string.save_sure_ding), getString(R.string.cancel), true) {
            @Override
            protected void onPositiveClick() {
                // Nothing is saved or changed while the network is down.
                if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext()))
                    SVProgressHUD.showErrorWithStatus(RecordHuaiYunActivity.this,getResources().getString(R.string.net_error));
                else {
                    String weight = input.getText().toString().trim();
                    if (TextUtils.isEmpty(weight)) {
                        if ("2".equals(recordType))
                            SVProgressHUD.showErrorWithStatus(RecordHuaiYunActivity.this,getResources().getString(R.string.please_input_weight));
                        else
                            SVProgressHUD.showErrorWithStatus(RecordHuaiYunActivity.this,getResources().getString(R.string.please_input_temperature));
                    } else {
                        // Float.valueOf normalises the entry (36.50 becomes 36.5), and that text
                        // is shown with its unit and sent as the record value. The label changes
                        // before the request, and saveRecord reloads the day if the request fails.
                        Float value = Float.valueOf(weight);
                        text.setText(value + type);
                        saveRecord(selectedDate, recordType, "" + value); //保存记录
                    }
                }
            }

            @Override
            protected void onNegativeClick() {

            }
        };
    }


    /**
     * 根据预产期计算孕期起始日，显示月经期、排卵期、排卵日
     */
    private void showDueCalendar(String dateTime) {
        // An empty or null due date gives the calendar an empty data object and returns before any
        // day count or day type is shown.
        if (dateTime == null || TextUtils.isEmpty(dateTime)) {
            calendarView.setArrayData(new JSONObject());
            calendarView.init(calendarManager); //日历数据源
            return;
        }
        if (dateTime != null && !TextUtils.isEmpty(dateTime)) {
            // The start day is the due date at midnight minus 280 days. 280*24*3600 fits in an
            // int, and the 1000L factor moves the product to long: 24,192,000,000 ms.
            long now = DateUtils.parseDateTimeMillis(dateTime + " 00:00:00");
            long startTime = now - 280 * 24 * 3600 * 1000L;  //预产期前280天
            Date date = DateUtils.toDate(startTime);  //转化为date
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            dueYear = calendar.get(Calendar.YEAR);
            dueMonth = calendar.get(Calendar.MONTH);
            dueDay = calendar.get(Calendar.DATE);
        }
        int between = DateUtils.getDaysSince(dateTime + " 00:00:00");
        // days is 281 minus what DateUtils.getDaysSince returns for the due date; a result of 100
        // gives 181, which is then formatted as weeks and days.
        int days = 1 + 280 - between;
        record_yuejingqi_time_text.setText(DateUtils.formatWeeksDays(days));

        // A fresh Calendar is set to the start day; its time of day stays at now, which dateFormat
        // ignores because it prints only the date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, dueYear);
        calendar.set(Calendar.MONTH, dueMonth);
        calendar.set(Calendar.DATE, dueDay);

        JSONObject jsonObject = new JSONObject();
        // Covers 281 days, from the start day (index 0, an empty object with no type) to the due
        // date at index 280. Days 1 to 84 get R.string.yuejingqi, 85 to 189 get pailuanqi and 190
        // to 280 get pailuanri, each keyed by its yyyy-MM-dd date.
        for (int i = 0; i <= 280; i++) {
            try {
                JSONObject jsonObj = new JSONObject();
                if (i > 0 && i <= 12 * 7) {
                    jsonObj.put(getResources().getString(R.string.type), getResources().getString(R.string.yuejingqi));
                } else if (i > 12 * 7 && i <= 27 * 7) {
                    jsonObj.put(getResources().getString(R.string.type), getResources().getString(R.string.pailuanqi));
                } else if (i > 27 * 7) {
                    jsonObj.put(getResources().getString(R.string.type), getResources().getString(R.string.pailuanri));
                }
                jsonObject.put(dateFormat.format(calendar.getTime()), jsonObj);
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }

        calendarView.setArrayData(jsonObject); //每天的日期，以及类型
        calendarView.init(calendarManager); //日历数据源
        // Closes the overlay that saveDueDate opened; the initViews path also reaches this call.
        SVProgressHUD.dismiss(this);
    }

    /**
     * 保存新的预产期时间数据
     */
    private void saveDueDate() {
        // Without a network only a toast shows, and the label keeps the new date set in
        // showDueDatePicker.
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext()))
            ToastUtils.showNetworkFailureToast();
        else {
            SVProgressHUD.showWithStatus(this,getResources().getString(R.string.loading_nuli));
            // The value is read from the label, which showDueDatePicker sets just before it calls
            // this method.
            final String dueDate = record_update_text.getText().toString().trim();
            FormBody formBody = new FormBody.Builder()
                    .add("SetType", "2")
                    .add("DueDate", dueDate)
                    .build();
            ApiUtils.post(this, "addUserSetInfo", formBody, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
            }.getType(), true) {
                @Override
                protected void onFail(int errorCode, String errorMsg) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SVProgressHUD.showErrorWithStatus(RecordHuaiYunActivity.this,errorMsg);
                        }
                    });
                }
                @Override
                protected void onSuccess(int code, String message, String o) {
                    onDueDateSaved(code, message, o);
                }
                protected void onDueDateSaved(int code, String message, String result) {
                    // Refreshes the local health info, then rebuilds the calendar from the posted
                    // date, which also dismisses the overlay before the success message shows.
                    DbManager.syncHealthInfo();
                    showDueCalendar(dueDate); //预产期、月经期、排卵期计算
                    SVProgressHUD.showSuccessWithStatus(RecordHuaiYunActivity.this, "修改成功");
                }
            });
        }
    }

    /**
     * 弹出时间选择器，只包含年月日
     */
    private void showDueDatePicker() {
        View timepickerview = LayoutInflater.from(ResourceUtils.getAppContext()).inflate(R.layout.timepicker, null);
        DialogWindowHelper dialogWindowHelper = new DialogWindowHelper(RecordHuaiYunActivity.this);
        datePicker = new DatePickerView(timepickerview);
        datePicker.screenHeight = dialogWindowHelper.getScreenHeight();
        //获取预产期时间
        String dueTime = record_update_text.getText().toString();
        Calendar cal = Calendar.getInstance();
        // The picker starts on the current due date when the label holds a valid yyyy-MM-dd date,
        // and on today otherwise.
        if (DateValidator.isValidDate(dueTime, "yyyy-MM-dd")) {
            try {
                cal.setTime(dateFormat.parse(dueTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // month is Calendar's zero-based value, passed on as it is.
        datePicker.setDate(year, month, day);

        new MyAlertDialog(RecordHuaiYunActivity.this).builder()
                .setTitle("预产期时间")
                .setView(timepickerview)
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .setPositiveButton(getString(R.string.save), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picked day at midnight is clamped to between now and now plus
                        // 24192*1000*1000 ms, which is 280 days. Picking a past day or today saves
                        // today, and picking a year ahead saves the day 280 days from now.
                        String selectDate = datePicker.getTime()+" 00:00:00";
                        selectedTime = DateUtils.parseDateTimeMillis(selectDate);
                        currentTime = SystemUtils.now();
                        //预产期限制在当前时间到280天之后
                        if (selectedTime < currentTime)
                            selectedTime = currentTime;
                        if (selectedTime > (currentTime + 24192 * 1000 * 1000L))
                            selectedTime = currentTime + 24192 * 1000 * 1000L;
                        // The clamped time is formatted into the label, which saveDueDate then
                        // reads and posts.
                        String dateTime = DateUtils.formatIsoDate(selectedTime);
                        record_update_text.setText(dateTime);
                        saveDueDate();
                    }
                }).show();
    }

    private class DateSelectHandler implements CollapseCalendarView.DateSelectListener {

        /**
         * makeInAnimation's second argument picks the side the view slides in from: true from the
         * left, false from the right. Both animations are built once per handler.
         */
        final Animation inAnimation = AnimationUtils.makeInAnimation(ResourceUtils.getAppContext(), true);
        final Animation outAnimation = AnimationUtils.makeInAnimation(ResourceUtils.getAppContext(), false);

        @Override
        public void onDateSelected(LocalDate date) {
            //记录选中的日期
            selectedDate = date.toString();

            // Days after the current instant show the no-data layout and skip loading; today
            // passes because its midnight is not after now.
            long selectTime = DateUtils.parseDateTimeMillis(selectedDate + " 00:00:00");
            long currentTime = SystemUtils.now();
            if (selectTime > currentTime) {
                record_beiyun_nodata_ll.setVisibility(View.VISIBLE);
                record_beiyun_data_ll.setVisibility(View.GONE);
            } else {
                loadRecords(selectedDate);//查询选中日期的记录
                record_beiyun_nodata_ll.setVisibility(View.GONE);
                record_beiyun_data_ll.setVisibility(View.VISIBLE);
            }

            //设置切换动画
            if (previousDate != null && !TextUtils.isEmpty(previousDate)) {
                long preTime = DateUtils.parseDateTimeMillis(previousDate + " 00:00:00");
                if (preTime > selectTime) {
                    record_beiyun_ll.setAnimation(inAnimation);
                    record_beiyun_color.setAnimation(inAnimation);
                } else {
                    record_beiyun_ll.setAnimation(outAnimation);
                    record_beiyun_color.setAnimation(outAnimation);
                }
            }
            previousDate = selectedDate; //把当前点击的日期保存为前一个日期
        }
    }
}
