/*
 * Shows a month calendar of recorded and projected period days beside a panel for one day's
 * records: the two period flags, weight, temperature and the record_beiyun_switch_one_house
 * switch. Edits go back to the server. refreshData starts the load chain: loadPeriodList fetches
 * the periods, processPeriodList marks each period's days in dayDataJson, and renderCalendar adds
 * a two-cycle projection from the last period and hands the JSON to calendarView. Selecting a date
 * runs DateSelectHandler, which sets selectedDate and fills the panel through loadRecordList and
 * applyRecords. Every edit posts through postRecordSimple or postRecordFull, and a successful post
 * calls refreshData again. So selectedDate, periodList and dayDataJson are shared state: click
 * handlers read it and network callbacks rebuild it.
 */
package com.ZALDEZA.USUNCloud.activity.activityrecord;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsHuaiYunActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.PopupDatInfo;
import com.ZALDEZA.USUNCloud.bean.RecordDataDayInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfHealthInfo;
import com.ZALDEZA.USUNCloud.bean.YueJingInfo;
import com.ZALDEZA.USUNCloud.bean.YueJingInfo.PeriodListBean;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.datecard.CalendarManager;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.GmxLog;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.view.CycleWheelView;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.RequestBody;

import org.joda.time.LocalDate;
import org.json.JSONObject;

/**
 * 记录-备孕
 */
public class RecordBeiyunActivity extends BaseActivity implements OnClickListener{

    /**
     * Formats the keys of dayDataJson as yyyy-MM-dd, the same shape as LocalDate.toString(). Dates
     * selected on the calendar and dates written by the projection therefore land on the same
     * keys.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    @Bind(R.id.record_yuejingqi_time)
    TextView record_yuejingqi_time;
    @Bind(R.id.record_yuejingqi_time_zhouqi)
    TextView record_yuejingqi_time_zhouqi;
    @Bind(R.id.record_popu_data)
    ImageView record_popu_data;
    @Bind(R.id.record_yuejing_come_or_go)
    TextView record_yuejing_come_or_go;
    @Bind(R.id.record_beiyun_switch_yuejing_come)
    SwitchButton record_beiyun_switch_yuejing_come;
    @Bind(R.id.record_weight_text)
    TextView record_weight_text;
    @Bind(R.id.record_temperature_text)
    TextView record_temperature_text;
    @Bind(R.id.record_beiyun_switch_one_house)
    SwitchButton record_beiyun_switch_one_house;
    @Bind(R.id.calendar)
    CollapseCalendarView calendarView;
    @Bind(R.id.record_beiyun_color)
    LinearLayout record_beiyun_color;
    @Bind(R.id.record_beiyun_nodata_ll)
    LinearLayout record_beiyun_nodata_ll;
    @Bind(R.id.record_beiyun_data_ll)
    LinearLayout record_beiyun_data_ll;
    @Bind(R.id.record_beiyun_ll)
    LinearLayout record_beiyun_ll;
    @Bind(R.id.select_time_textView)
    TextView select_time_textView;
    @Bind(R.id.record_boby_chanhou)
    LinearLayout record_boby_chanhou;
    @Bind(R.id.record_yuejingqi)
    LinearLayout record_yuejingqi;
    @Bind(R.id.record_huaiyun)
    LinearLayout record_huaiyun;
    /**
     * Maps yyyy-MM-dd to a small object whose "type" resource key names the kind of day. Days with
     * nothing to mark get an empty object. refreshData replaces it with an empty object before
     * each fetch, then fillPeriodDays and renderCalendar fill it in that order.
     */
    private JSONObject dayDataJson;
    private CalendarManager calendarManager;
    /**
     * Written only by DateSelectHandler. It is read by every post, by updateMenstruationSwitch and
     * by the onFail reloads, so all of them act on whichever day the calendar selected last.
     */
    private String selectedDate;
    /**
     * The previous selection, compared with the new one to choose the slide direction of the
     * record panel.
     */
    private String lastSelectedDate;
    /**
     * Copied from the first locally stored health info in initViews and left null when there is
     * none. renderCalendar parses these values and falls back to defaults when parsing fails.
     */
    private String cycleLength, periodLength, lutealDays;//周期、时长、黄体期
    /**
     * typeYes and typeNo are used both as the record values "1" and "0" and as the record type
     * codes "1" and "0" that applyRecords looks up in recordTypes.
     */
    private final String typeYes = "1";
    private final String typeNo = "0";
    /**
     * Appended to date-only strings so the DateUtils date-time parsers accept them. Both sides of
     * a comparison become midnight, so the same day gives equal millis.
     */
    private final String timeSuffix = " 00:00:00";
    /**
     * Keyed by the day count from selectedDate to each period's start, and rebuilt on each switch
     * click. Two periods with the same count share a key, so only the later one in periodList is
     * kept.
     */
    private HashMap<Integer, YueJingInfo.PeriodListBean> periodMap = new HashMap<>();
    /**
     * Holds only the periods that have an end date, in the order the server sent them.
     * processPeriodList rebuilds it on every refresh.
     */
    private List<YueJingInfo.PeriodListBean> periodList = new ArrayList<>();
    /**
     * The record types seen in the last non-empty applyRecords pass. It is used afterwards to
     * reset widgets whose type did not appear.
     */
    private ArrayList<String> recordTypes = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_record_beiyun;
    }
    /**
     * All eight ids listed here are also wired to this method by the view binder. The house switch
     * is absent because bindHouseSwitch handles it.
     */
    @OnClick({R.id.record_popu_data,R.id.btn_today,R.id.record_beiyun_today,R.id.record_beiyun_switch_yuejing_come,R
            .id.record_weight,R.id.record_temperature,R.id.record_diary,R.id.record_huaiyun})
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.record_popu_data:
                //显示popupwindow
                showPopupMenu();
                break;
            // Both "today" buttons fall through to the same call, passing today as an ISO
            // yyyy-MM-dd string.
            case R.id.btn_today://今天--点击回到当前月份并选择今天
            case R.id.record_beiyun_today:
                calendarView.selectDate(org.joda.time.LocalDate.now().toString());
                break;
            case R.id.record_beiyun_switch_yuejing_come://月经来了
                updateMenstruationSwitch();
                break;
            case R.id.record_weight://体重
                // "2" is the record type that applyRecords later reads back into
                // record_weight_text. 60, 0 and 200 go to the decimal picker as its default and
                // its range.
                showNumberInputDialog(record_weight_text, "kg", getResources().getString(R.string.select_weight_please), 60, 0, 200, "2");
                break;
            case R.id.record_temperature://体温--35-42
                // "3" is the record type applyRecords reads back into record_temperature_text,
                // with 35 to 42 as the picker range.
                showNumberInputDialog(record_temperature_text, "°C", getResources().getString(R.string.select_temperature_please), 4, 35, 42, "3");
                break;
            case R.id.record_diary://日记
                Intent record_intent = new Intent(RecordBeiyunActivity.this, RecordDiaryActivity.class);
                startActivity(record_intent);
                this.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            case R.id.record_huaiyun:
                Intent intent = new Intent(ResourceUtils.getAppContext(), SettingsHuaiYunActivity.class);
                startActivity(intent);
                this.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
        }
    }

    /**
     * Decides what a tap on the period switch means for selectedDate. It finds the recorded period
     * whose start has the smallest day count from the selected day. Under 14, the selected day is
     * compared with that period's start and end: the start day cancels the period, the end day
     * reopens the length wheel, a day strictly between moves the end there, and anything else is
     * refused. Otherwise a new period is started through the wheel. It relies on DateSelectHandler
     * having set selectedDate first.
     */
    private void updateMenstruationSwitch() {
        boolean isChecked = record_beiyun_switch_yuejing_come.isChecked();
        // dayInterval[i] and periodMap are filled from the same count, so after sorting, the
        // smallest value looks up its period. Equal counts resolve to the later list entry.
        if (periodList.size() != 0) {  //有月经数据
            int[] dayInterval = new int[periodList.size()];
            periodMap.clear();
            for (int i = 0; i < periodList.size(); i++) {
                dayInterval[i] = DateUtils.countDaysBetween(selectedDate, periodList.get(i).RecordData);
                periodMap.put(dayInterval[i], periodList.get(i));
            }
            Arrays.sort(dayInterval);   //对差值进行从小到大排序
            final int finalMin = dayInterval[0];//取差值最小的月经记录
            final PeriodListBean period = periodMap.get(finalMin);
            // Only a period within 13 counted days is treated as the one being edited. A larger
            // minimum falls to the new-period branch below.
            if (finalMin < 14) {/*** 与该次月经的开始时间和结束时间进行比较 ***/
                long beginMillis = DateUtils.parseDateTimeMillis(period.RecordData + timeSuffix);
                long endMillis = DateUtils.parseDateTimeMillis(period.RecordData2 + timeSuffix);
                long selectMillis = DateUtils.parseDateTimeMillis(selectedDate + timeSuffix);
                // Unticking on the start day sends saveMenstruation(false, …). This posts value 0
                // for type 0 on the start date and for type 1 on the end date, clearing both ends.
                if (selectMillis == beginMillis) {//选择了该次月经的第一天
                    if (!isChecked) {//取消月经日期
                        saveMenstruation(false, period.RecordData, period.RecordData2, 0);
                    }
                } else if (selectMillis == endMillis) {//选择了该次月经的最后一天
                    showCycleWheelDialog(this, select_time_textView, "月经持续了", 5, 3, 14, period.RecordData2, true, finalMin);
                } else if (selectMillis > beginMillis && selectMillis < endMillis){
                    if (isChecked) {
                        //选择在已有月经时间内
                        postRecordFull(selectedDate, typeYes, typeYes, period.RecordData2, typeYes, typeNo);//打开两条
                    }
                }else {
                    // Puts the switch back off and shows a notice whose two buttons do nothing, so
                    // no record is posted.
                    record_beiyun_switch_yuejing_come.setChecked(false);
                    //选择不到合法范围 提示并不做任何操作
                    new CommonDialog(RecordBeiyunActivity.this,
                            "温馨提示", "该操作不符合正常生理规律，请确认后再重新记录",
                            getString(R.string.close), getString(R.string.cancel), false) {
                        @Override
                        protected void onPositiveClick() {
                        }

                        @Override
                        protected void onNegativeClick() {
                        }
                    };
                }
            } else {//距离最近的月经记录不少于14天
                // Far from every recorded period, ticking starts a new period anchored on the
                // selected day. Unticking does nothing.
                if (isChecked) {//选择月经来了滚轮弹窗
                    showCycleWheelDialog(this, select_time_textView, "月经持续了", 5, 3, 14, selectedDate, false, finalMin);
                }
            }
        } else {
            // With no periods at all, ticking also opens the wheel for a new period, with
            // beforeDays 0.
            if (isChecked) {
                showCycleWheelDialog(this, select_time_textView, "月经持续了", 5, 3, 14, selectedDate, false, 0);
            }
        }
    }

    /**
     * Replaces the switch's click listener. The state read after the tap decides whether "1" or
     * "0" is posted for recordType on selectedDate. The success path of postRecordSimple then
     * rebuilds the calendar.
     */
    private void bindHouseSwitch(final SwitchButton switchButton, final String recordType) {
        switchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (switchButton.isChecked()) {
                    switchButton.setCheckedImmediately(true);
                    postRecordSimple(selectedDate, recordType, "1");
                } else {
                    switchButton.setCheckedImmediately(false);
                    postRecordSimple(selectedDate, recordType, "0");
                }
            }
        });
    }
    /**
     * Reads the cycle settings, builds the four popup entries, and chooses which panels are
     * visible from the "type" extra. It then wires the house switch and the calendar and starts
     * the first refreshData. Each call adds four more popup entries, so it is expected to run once
     * per activity instance.
     */
    @Override
    protected void initViews() {
        //初始化数据
        UserSelfHealthInfo info = DbManager.getFirstHealthInfo();
        if (info != null) {
            cycleLength = info.AVGMenstrualCycle;
            periodLength = info.AVGMenstrualTime;
            lutealDays = info.LutealDays;
        }
        popupItems.add(new PopupDatInfo(R.mipmap.popup_weight,getResources().getString(R.string.record_weight_history)));
        popupItems.add(new PopupDatInfo(R.mipmap.popup_tiwen,getResources().getString(R.string.record_tiwen_history)));
        popupItems.add(new PopupDatInfo(R.mipmap.popup_house,getResources().getString(R.string.record_house_history)));
        popupItems.add(new PopupDatInfo(R.mipmap.popup_taixin,getResources().getString(R.string.record_taixin_history)));
        // An intent "type" of "3" shows record_boby_chanhou and hides the other two panels. A
        // missing or other value shows record_huaiyun and record_yuejingqi.
        String title = getIntent().getStringExtra("type");
        if("3".equals(title)){//坐月子
            record_boby_chanhou.setVisibility(View.VISIBLE);
            record_yuejingqi.setVisibility(View.GONE);
            record_huaiyun.setVisibility(View.GONE);
        }else{//备孕
            record_huaiyun.setVisibility(View.VISIBLE);
            record_boby_chanhou.setVisibility(View.GONE);
            record_yuejingqi.setVisibility(View.VISIBLE);
        }
        bindHouseSwitch(record_beiyun_switch_one_house, "4");
        // The calendar manager starts on today in month state and limits the selectable range to
        // 100 days on either side of today.
        calendarManager = new CalendarManager(LocalDate.now(), CalendarManager.State.MONTH, LocalDate.now().minusDays(100), LocalDate.now().plusDays(100));
        calendarView.setTitleVisible(false);
        calendarView.setDateSelectListener(new DateSelectHandler());
        refreshData();
    }

    /**
     * Posts the start and end records of one period in a single request and sets the switch to
     * match. isChecked true marks a new period (type 0 value 1 at notifyDate, type 1 value 1 at
     * nextComeDate). False clears an existing one (both values 0). The loop over periodMap only
     * logs each period.
     */
    private void saveMenstruation(boolean isChecked, String notifyDate, String nextComeDate, int beforeDays) {
        ArrayList<Long> longs = new ArrayList<>();
        longs.clear();
        if (periodMap != null && !periodMap.isEmpty()) {
            for (Integer key : periodMap.keySet()) {
                PeriodListBean periodListBean = periodMap.get(key);
                GmxLog.logInfo(periodListBean.RecordData + "   " + periodListBean.RecordData2);
                longs.add(DateUtils.parseDateTimeMillis(periodListBean.RecordData + timeSuffix));
            }
        }
        //更新月经开关及两条月经记录
        if (isChecked) {
            postRecordFull(notifyDate, typeNo, typeYes, nextComeDate, typeYes, typeYes);
            record_beiyun_switch_yuejing_come.setChecked(true);
        } else {
            postRecordFull(notifyDate, typeNo, typeNo, nextComeDate, typeYes, typeNo);
            record_beiyun_switch_yuejing_come.setChecked(false);
        }
    }

    /**
     * 保存月经 持续周期
     */
    private void saveMenstruationRange(String notifiDate, boolean isChecked, int beforeDays) {
        // Reads the length last chosen on the wheel from select_time_textView, or uses 5 when it
        // is empty. The value is parsed with Integer.valueOf, so it must hold a plain number.
        String lastYueJingDays = select_time_textView.getText().toString().trim();
        Integer lastDays;
        if (!TextUtils.isEmpty(lastYueJingDays)) {
            lastDays = Integer.valueOf(lastYueJingDays);
        } else {
            lastDays = 5;
        }
        if (isChecked) {
            // Editing an end: type 1 is cleared on the old end and set at the old end plus
            // lastDays − beforeDays. For example, an old end 4 days after the start with
            // beforeDays 4 and a choice of 7 moves the end 3 days later, 7 days after the start.
            postRecordFull(notifiDate, typeYes, typeNo, DateUtils.addDaysToDate(notifiDate, lastDays - beforeDays), typeYes, typeYes);//打开两条
        } else {
            //记录新的月经
            saveMenstruation(true, notifiDate, DateUtils.addDaysToDate(notifiDate, lastDays), lastDays);
        }
        // The switch ends up on in both branches, because the selected day is now part of a
        // period.
        record_beiyun_switch_yuejing_come.setChecked(true);
    }

    /**
     * Shows the length wheel and saves the choice through saveMenstruationRange on confirm. The
     * chosen number lives only in `textView`, which the wheel's listener updates.
     * saveMenstruationRange reads the same view (select_time_textView), so both must be given that
     * view.
     */
    public void showCycleWheelDialog(final Activity context, final TextView textView,
                                     final String dialogTitle, int lastYueJingDays, int min, int max,
                                     final String notifiDate, final boolean isChecked, final int beforeDays) {
        View typeView = View.inflate(context, R.layout.dialog_heaith, null);
        CycleWheelView cycleWheelView = (CycleWheelView) typeView.findViewById(R.id.cycleWheelView2);
        List<String> periodLengths = new ArrayList<>();
        // One label per whole day from min to max inclusive. The callers' 3 to 14 gives 12 labels,
        // "3" to "14".
        for (int i = min; i <= max; i++) {
            periodLengths.add("" + i);
        }
        cycleWheelView.setLabels(periodLengths);
        try {
            cycleWheelView.setWheelSize(3);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        String trim = textView.getText().toString().trim();
        Integer selectDays;
        if (!TextUtils.isEmpty(trim)) {
            selectDays = Integer.valueOf(trim);
        } else {
            selectDays = lastYueJingDays;
        }
        cycleWheelView.setCycleEnable(true);
        // The wheel index is the day count minus min. An empty text view falls back to
        // lastYueJingDays, so 5 with min 3 selects index 2. A previous choice of "9" reopens at
        // index 6.
        cycleWheelView.setSelection(selectDays - min);
        cycleWheelView.setAlphaGradual(0.6f);
        cycleWheelView.setDivider(Color.parseColor("#abcdef"), Color.TRANSPARENT);
        cycleWheelView.setSolid(Color.WHITE, Color.WHITE);
        cycleWheelView.setLabelColor(Color.BLUE);
        cycleWheelView.setLabelSelectColor(Color.RED);

        cycleWheelView.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int i, String s) {
                textView.setText(s);
            }
        });
        // Confirm always saves through saveMenstructionRange, even if the wheel was never turned,
        // in which case the existing text or the default of 5 is used.
        new CommonDialog(RecordBeiyunActivity.this, dialogTitle, "", typeView, getString(R.string.save_sure_ding), getString(R.string.cancel), true) {
            @Override
            protected void onPositiveClick() {
                saveMenstruationRange(notifiDate, isChecked, beforeDays);
            }

            @Override
            protected void onNegativeClick() {
                // Cancel posts nothing; the switch goes back on only when editing an end day.
                record_beiyun_switch_yuejing_come.setChecked(isChecked);
            }
        };
    }

    private void loadPeriodList() {
        // Fetches the period list with the record-list callback style. On success the periods go
        // to processPeriodList. On failure the calendar is still drawn, without a projection.
        ApiCallback<YueJingInfo> callback = new ApiCallback<YueJingInfo>(new TypeToken<ApiResult<YueJingInfo>>() {
        }.getType(), true) {

            @Override
            public void onSuccess(int code, String message, YueJingInfo data) {
                YueJingInfo yjInfo = data;
                handleSuccess(code, message, yjInfo);
            }

            public void handleSuccess(int code, String message, YueJingInfo info) {
                processPeriodList(info.PeriodList);
            }

            @Override
            public void onFail(int code, final String message) {
                RecordBeiyunActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An empty start makes renderCalendar skip the projection and show "?" in
                        // record_yuejingqi_time. The progress indicator opened by refreshData is
                        // closed here as well.
                        renderCalendar("", 0);
                        SVProgressHUD.dismiss(RecordBeiyunActivity.this);
                        SVProgressHUD.showInfoWithStatus(RecordBeiyunActivity.this, message);
                    }
                });
            }
        };
        ApiUtils.get(ResourceUtils.getAppContext(), "getIssue_getUser_PeriodList", true, callback);
    }

    /**
     * Marks each complete period in dayDataJson, keeps those periods in periodList, and takes the
     * start and day span of the last kept one for the projection. Rendering is left to the UI
     * thread about 300 ms later, and that step also closes the progress indicator.
     */
    private void processPeriodList(List<PeriodListBean> periodListBeen) {
        int day = 0;
        String recordData = "";
        periodList.clear();
        for (int i = 0; i < periodListBeen.size(); i++) {
            String myPeriodStart = periodListBeen.get(i).RecordData;
            String myPeriodEnd = periodListBeen.get(i).RecordData2;
            // Entries without an end date are skipped entirely. They are neither marked nor kept,
            // so the switch logic never sees them.
            if (myPeriodEnd != null && !TextUtils.isEmpty(myPeriodEnd)) {
                fillPeriodDays(myPeriodStart, myPeriodEnd);
                periodList.add(periodListBeen.get(i));
            }
        }
        // With no complete period, recordData stays "" and day stays 0. renderCalendar then shows
        // "?" and keeps the period length from the settings.
        if (periodList.size() != 0) {
            recordData = periodList.get(periodList.size()-1).RecordData;
            day = DateUtils.countDaysBetween(recordData, periodList.get(periodList.size()-1).RecordData2);
        }
        final String finalRecordData = recordData;
        final int finalDay = day;
        // A short-lived thread waits 300 ms and then posts renderCalendar to the UI thread.
        // Because of this, the calendar is drawn on the UI thread whichever thread called this
        // method.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    SystemClock.sleep(300);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            renderCalendar(finalRecordData, finalDay);
                            SVProgressHUD.dismiss(RecordBeiyunActivity.this);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 初始化完成后对 日历进行更新
     * 方式：对整体数据重新刷新
     */
    private void renderCalendar(String nextStart, int day) {
        // Builds the projection around the last period's start (nextStart), using its span `day`
        // as the period length when non-zero, then pushes dayDataJson to calendarView. The
        // projection covers 2 × cycles + 1 days, starting the day before nextStart.
        Integer cycles, periods, lutealDays;
        // If any of the three settings is null or not a number, all three fall back together to
        // 28, 5 and 14. The local lutealDays shadows the field, which is why the field is read
        // through `this`.
        try {
            cycles = Integer.valueOf(cycleLength);
            periods = Integer.valueOf(periodLength);
            lutealDays = Integer.valueOf(this.lutealDays);
        } catch (Exception e) {
            e.printStackTrace();
            cycles = 28;
            periods = 5;
            lutealDays = 14;
        }
        if (day != 0) {
            periods = day;
        }
        if (nextStart != null && !TextUtils.isEmpty(nextStart)) {
            Date nextStateP = DateUtils.parseDateTime(nextStart + timeSuffix);//月经来的日期
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(nextStateP);
            int nextYear = calendar.get(Calendar.YEAR);
            int nextMonth = calendar.get(Calendar.MONTH);
            int nextDay = calendar.get(Calendar.DAY_OF_MONTH);
            // The position in the current cycle is the DateUtils.getDaysSince count taken modulo
            // cycles. For example, 30 with cycles 28 gives 2, which is shown highlighted in
            // record_yuejingqi_time.
            int safeDay = DateUtils.getDaysSince(nextStart + timeSuffix) % cycles;
            setDayHighlight(record_yuejingqi_time, getResources().getString(R.string.yuejing_time), safeDay, 3);
            // The day number within the cycle that is marked with the pailuanri type. With the
            // defaults, 28 − 14 + 1 = 15.
            int pailuanDay = cycles - lutealDays + 1;
            int[] pailuanRange = PickerDialogs.computeMinMaxRange(cycles, lutealDays, pailuanDay);
            int pailuanStart = pailuanRange[0];
            int pailuanEnd = pailuanRange[1];
            // The period test runs first, so a day inside both the period and the range from
            // computeMinMaxRange gets the first label.
            if (safeDay <= periods) {
                record_yuejingqi_time_zhouqi.setText("  月经期");
            } else if (safeDay >= pailuanStart && safeDay <= pailuanEnd) {
                record_yuejingqi_time_zhouqi.setText("  排卵期");
            } else {
                record_yuejingqi_time_zhouqi.setText("  安全期");
            }
            /*** 孕经周期 ***/
            Calendar calendarLater = Calendar.getInstance();
            calendarLater.set(Calendar.YEAR, nextYear);
            calendarLater.set(Calendar.MONTH, nextMonth);
            calendarLater.set(Calendar.DAY_OF_MONTH, nextDay - 1);
            try {
                for (int j = 0; j <= cycles * 2; j++) {
                    JSONObject jsonObject = new JSONObject();
                    // With cycles 28 and periods 5, j = 1 to 5 and j = 29 to 33 are marked
                    // yuejingqi, j = 15 and j = 43 are marked pailuanri, and the computed range,
                    // repeated one cycle later, is marked pailuanqi. Every other j gets an empty
                    // object.
                    if ((j > 0 && j <= periods) || ((j > cycles && j <= cycles + periods))) {//月经期
                        jsonObject.put(getResources().getString(R.string.type), getResources().getString(R.string.yuejingqi));
                    } else if (j == pailuanDay || j == cycles + pailuanDay) {//排卵日
                        jsonObject.put(getResources().getString(R.string.type), getResources().getString(R.string.pailuanri));
                    } else if ((j >= pailuanStart && j <= pailuanEnd) || (j >= cycles + pailuanStart && j <= cycles + pailuanEnd)) {//排卵期
                        jsonObject.put(getResources().getString(R.string.type), getResources().getString(R.string.pailuanqi));
                    }
                    // put replaces whatever fillPeriodDays wrote for the same date. So inside this
                    // window the projection decides how each day is shown.
                    dayDataJson.put(dateFormat.format(calendarLater.getTime()), jsonObject);
                    calendarLater.add(Calendar.DATE, 1);//每循环一次 向后顺延一位
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            setStringHighlight(record_yuejingqi_time, getResources().getString(R.string.yuejing_time), "?", 3);
        }
        // The data must be set before init, so that the calendar is built with the current marks.
        calendarView.setArrayData(dayDataJson);
        calendarView.init(calendarManager);
    }

    @Override
    protected void initData() {
    }

    /**
     * Resets dayDataJson and shows the progress indicator before fetching. Every rebuild therefore
     * starts from an empty map, and the indicator is closed again by the success render or the
     * failure handler.
     */
    private void refreshData() {
        dayDataJson = new JSONObject();
        SVProgressHUD.showWithStatus(this, getResources().getString(R.string.loading_nuli));
        loadPeriodList();
    }

    /**
     * Writes a yuejingqi entry for each day from beginDate onward, countDays days in all. Only the
     * year, month and day are copied into calendarStart, and the key format drops the time.
     */
    private void fillPeriodDays(String beginDate, String endDate) {
        Date lastStart = DateUtils.parseDateTime(beginDate + timeSuffix);//月经来的日期
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(lastStart);
        int nextYear = calendar.get(Calendar.YEAR);
        int nextMonth = calendar.get(Calendar.MONTH);
        int nextDay = calendar.get(Calendar.DAY_OF_MONTH);
        Calendar calendarStart = Calendar.getInstance();
        calendarStart.set(Calendar.YEAR, nextYear);
        calendarStart.set(Calendar.MONTH, nextMonth);
        calendarStart.set(Calendar.DAY_OF_MONTH, nextDay);
        // For example, a count of 4 marks the start and the next three days. A count of 0 or less
        // marks nothing.
        int countDays = DateUtils.countDaysBetween(beginDate, endDate);
        for (int k = 0; k < countDays; k++) {//循环数据 填入天数
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(getResources().getString(R.string.type), getResources().getString(R.string.yuejingqi));
                dayDataJson.put(dateFormat.format(calendarStart.getTime()), jsonObject);
                calendarStart.add(Calendar.DATE, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加载所选日期的记录
     */
    private void loadRecordList(final String selectedDate) {
        // Asks for every record type of the given day, since RecordType is sent empty. The date is
        // appended to the query string as given.
        String url = "getIssue_getUser_RecordList?" + "RecordType=" + "" + "&RecordData=" + selectedDate;
        ApiCallback<RecordDataDayInfo> getRecordDataCallback = new ApiCallback<RecordDataDayInfo>(new TypeToken<ApiResult<RecordDataDayInfo>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(int code, String message, RecordDataDayInfo data) {
                RecordDataDayInfo recordDatasInfo = data;
                handleSuccess(code, message, recordDatasInfo);
            }

            public void handleSuccess(int code, String message, RecordDataDayInfo recordDatasInfo) {
                // applyRecords reads widget state, so it is posted to the UI thread from the
                // callback.
                final List<RecordDataDayInfo.DataBean> dataBeanList = recordDatasInfo.RecordList;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        applyRecords(dataBeanList);
                    }
                });
            }
            @Override
            public void onFail(int code, final String message) {
                RecordBeiyunActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(RecordBeiyunActivity.this, message);
                    }
                });
            }
        };
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, getRecordDataCallback);
    }

    /**
     * Copies one day's records into the panel. Type "2" fills weight and "3" fills temperature,
     * both with their units appended. "4" sets the house switch. "0" and "1" each set the period
     * switch from their value, so when both are present the later one in the list wins the loop.
     * The checks after the loop then switch it on if either value is "1". Widgets whose type is
     * missing are reset to their placeholder or to off.
     */
    private void applyRecords(List<RecordDataDayInfo.DataBean> dataBeanList) {
        if (dataBeanList.size() != 0) {
            recordTypes.clear();
            String yueJingYes = "";
            String yueJingNo = "";
            for (int i = 0; i < dataBeanList.size(); i++) {
                String recordType = dataBeanList.get(i).RecordType;
                recordTypes.add(recordType);
                switch (recordType) {
                    case "0":
                        yueJingYes = dataBeanList.get(i).Recordvalue;
                        setSwitchState(yueJingYes, record_beiyun_switch_yuejing_come, getResources().getString(R.string.yuejing_come), getResources().getString(R.string.yuejing_come));
                        break;
                    case "1":
                        yueJingNo = dataBeanList.get(i).Recordvalue;
                        setSwitchState(yueJingNo, record_beiyun_switch_yuejing_come, getResources().getString(R.string.yuejing_come), getResources().getString(R.string.yuejing_go));
                        break;
                    case "2":
                        record_weight_text.setText(dataBeanList.get(i).Recordvalue+"kg");
                        break;
                    case "3":
                        record_temperature_text.setText(dataBeanList.get(i).Recordvalue+"°C");
                        break;
                    case "4":
                        setHouseSwitchState(dataBeanList.get(i).Recordvalue, record_beiyun_switch_one_house);
                        break;
                }
            }
            // Neither period type was recorded on this day, so the switch is turned off.
            if(!recordTypes.contains(typeNo) && !recordTypes.contains(typeYes)){
                setSwitchState("0", record_beiyun_switch_yuejing_come, getResources().getString(R.string.yuejing_come), getResources().getString(R.string.yuejing_come));
            }
            if((recordTypes.contains(typeNo) && recordTypes.contains(typeYes)) && typeYes.equals(yueJingYes)){//来了
                setSwitchState(yueJingYes, record_beiyun_switch_yuejing_come, getResources().getString(R.string.yuejing_come), getResources().getString(R.string.yuejing_come));
            }
            if((recordTypes.contains(typeNo) && recordTypes.contains(typeYes)) && typeYes.equals(yueJingNo)){//走了
                setSwitchState(yueJingNo, record_beiyun_switch_yuejing_come, getResources().getString(R.string.yuejing_come), getResources().getString(R.string.yuejing_go));
            }
            // Placeholder texts are restored here. showNumberInputDialog relies on finding this
            // hint in the text to leave its input empty.
            if (!recordTypes.contains("2")) {//没有体重记录 进行重置
                record_weight_text.setText(getResources().getString(R.string.select_weight_please));
            }
            if (!recordTypes.contains("3")) {//没有体温记录 进行重置
                record_temperature_text.setText(getResources().getString(R.string.select_temperature_please));
            }
            if (!recordTypes.contains("4")) {//没有该记录 重置开关
                setHouseSwitchState("0", record_beiyun_switch_one_house);
            }
        } else {
            // An empty list resets all four widgets. recordTypes keeps its previous contents in
            // this case.
            setHouseSwitchState("0", record_beiyun_switch_one_house);
            setSwitchState("0", record_beiyun_switch_yuejing_come, getResources().getString(R.string.yuejing_come), getResources().getString(R.string.yuejing_come));//设置月经
            record_weight_text.setText(getResources().getString(R.string.select_weight_please));
            record_temperature_text.setText(getResources().getString(R.string.select_temperature_please));
        }
    }

    /**
     * The switch is on only for the exact value "1". Null, "0" or any other text turns it off.
     */
    private void setSwitchState(String str, SwitchButton switchButton, String yes, String no) {
        if (switchButton != null) {
            if (!typeYes.equals(str)) {
                switchButton.setChecked(false);
            } else {
                switchButton.setChecked(true);
            }
        }
    }

    /**
     * Same rule as setSwitchState, with an explicit null check: only "1" turns the switch on.
     */
    private void setHouseSwitchState(String str, SwitchButton switchButton) {
        if (switchButton != null) {
            if (str != null && typeYes.equals(str)) {
                switchButton.setChecked(true);
            } else {
                switchButton.setChecked(false);
            }
        }
    }

    /**
     * Sends two records in one request: (RecordData, RecordType, Recordvalue) and (RecordData2,
     * RecordType2, Recordvalue2). On success the calendar is reloaded and the DbManager cache
     * cleared and fetched again.
     */
    private void postRecordFull(String selectedDate, String type1, String value1,
                                String type2Date, String type2, String value2) {
        // The first triple is normally the selected or start day and the second the end day. The
        // server receives all six fields even when one triple only clears a value.
        RequestBody params = new FormBody.Builder()
                .add("RecordData", selectedDate)
                .add("RecordType", type1)
                .add("Recordvalue", value1)
                .add("RecordData2", type2Date)
                .add("RecordType2", type2)
                .add("Recordvalue2", value2)
                .build();
        ApiCallback<String> callback = new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String message, String data) {
                String sData = data;
                handleSuccess(code, message, sData);
            }

            // refreshData rebuilds periods and the calendar. It does not reload the selected day's
            // records.
            protected void handleSuccess(int code, String message, String sData) {
                refreshData();
                DbManager.deleteAllHealthInfo();
                DbManager.syncHealthInfo();
            }

            @Override
            protected void onFail(int code, final String message) {
                RecordBeiyunActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(RecordBeiyunActivity.this, message);
                        loadRecordList(RecordBeiyunActivity.this.selectedDate);
                    }
                });
            }
        };
        ApiUtils.post(this, "addUser_Record", params, true, callback);
    }
    /**
     * Posts one record for one day. Weight, temperature and the house switch use this. Success
     * rebuilds the calendar through refreshData.
     */
    private void postRecordSimple(String selectedDate, final String type1, String value1) {
        RequestBody params = new FormBody.Builder()
                .add("RecordData", selectedDate)
                .add("RecordType", type1)
                .add("Recordvalue", value1)
                .build();
        ApiCallback<String> callback = new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String message, String data) {
                String sData = data;
                handleSuccess(code, message, sData);
            }

            protected void handleSuccess(int code, String message, String jsonObject) {
                refreshData();
            }

            @Override
            protected void onFail(int code, final String message) {
                RecordBeiyunActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showInfoWithStatus(RecordBeiyunActivity.this, message);
                        loadRecordList(RecordBeiyunActivity.this.selectedDate);
                    }
                });
            }
        };
        ApiUtils.post(this, "addUser_Record", params, true, callback);
    }

    /**
     * Handles each calendar selection. It stores selectedDate, shows the record panel for past
     * days or today, and loads their records. It then relabels record_yuejing_come_or_go and
     * slides the panel in from the side that matches the direction of the move.
     */
    private class DateSelectHandler implements CollapseCalendarView.DateSelectListener {
        /**
         * makeInAnimation with true slides in from the left, and with false from the right.
         */
        final Animation inAnimation = AnimationUtils.makeInAnimation(ResourceUtils.getAppContext(), true);
        final Animation outAnimation = AnimationUtils.makeInAnimation(ResourceUtils.getAppContext(), false);

        @Override
        public void onDateSelected(org.joda.time.LocalDate date) {
            selectedDate = date.toString();
            long selectMillis = DateUtils.parseDateTimeMillis(selectedDate + timeSuffix);
            // A day later than the current time shows the no-data layout and sends no request. The
            // panel's widgets keep the previous day's values.
            if (selectMillis > SystemUtils.now()) {
                record_beiyun_nodata_ll.setVisibility(View.VISIBLE);
                record_beiyun_data_ll.setVisibility(View.GONE);
            } else {
                GmxLog.logInfo("selectDate..."+selectedDate);
                loadRecordList(selectedDate);
                record_beiyun_nodata_ll.setVisibility(View.GONE);
                record_beiyun_data_ll.setVisibility(View.VISIBLE);
            }
            /*** 经期时间判定 ***/
            for (int i = 0; i < periodList.size(); i++) {
                String periodStartDate = periodList.get(i).RecordData;
                String periodEndDate = periodList.get(i).RecordData2;

                long aStart = DateUtils.parseDateTimeMillis(periodStartDate + timeSuffix);
                long aEnd = DateUtils.parseDateTimeMillis(periodEndDate + timeSuffix);
                // A day counts as inside a period when it falls after the start and on or before
                // the end. The start day itself therefore gets the "come" label. The first
                // matching period sets the "go" label and returns from the method at once.
                if (aStart < selectMillis && selectMillis <= aEnd) {
                    record_yuejing_come_or_go.setText(getResources().getString(R.string.yuejing_go));
                    return;
                } else {
                    record_yuejing_come_or_go.setText(getResources().getString(R.string.yuejing_come));
                }
            }
            // No animation is set on the first selection, because there is no previous date to
            // compare with.
            if (lastSelectedDate != null && !TextUtils.isEmpty(lastSelectedDate)) {
                long lastSelectDate = DateUtils.parseDateTimeMillis(lastSelectedDate + timeSuffix);
                if (lastSelectDate > selectMillis) {
                    record_beiyun_ll.setAnimation(inAnimation);
                    record_beiyun_color.setAnimation(inAnimation);
                } else {
                    record_beiyun_ll.setAnimation(outAnimation);
                    record_beiyun_color.setAnimation(outAnimation);
                }
            }
            lastSelectedDate = selectedDate;
        }
    }

    /**
     * Kept as a field so the item-click handler can dismiss the window it belongs to.
     */
    PopupWindow popupWindow;
    /**
     * Fills each popup row with the PopupDatInfo icon and text.
     */
    private class PopupListAdapter extends BaseListAdapter<PopupDatInfo> {
        public PopupListAdapter(Context context, List<PopupDatInfo> datas, int layoutId) {
            super(context, datas, layoutId);
        }
        @Override
        public void convert(ViewHolder holder, PopupDatInfo data) {
            holder.setImageResource(R.id.popup_image, data.imageView);
            holder.setText(R.id.popup_text, data.textView);
        }
    }

    /**
     * Filled by initViews with four entries in a fixed order. showPopupMenu's click positions
     * follow that order.
     */
    List<PopupDatInfo> popupItems = new ArrayList<>();

    /**
     * Shows the history menu below record_popu_data and dims the activity window while it is open.
     * Items 0, 1 and 2 open the weight, temperature and RecordHouseActivity screens. Any tap
     * closes the popup.
     */
    private void showPopupMenu() {
        View popView = ResourceUtils.inflateView(R.layout.popup_record_beiyun);
        //设置popupWindow显示的内容
        ListView listView = (ListView) popView.findViewById(R.id.listview);
        listView.setAdapter(new PopupListAdapter(ResourceUtils.getAppContext(), popupItems, R.layout.item_popup));
        //测量listView
        listView.measure(0, 0);
        // Measuring with 0,0 (unspecified) gives the list's natural width, which becomes the popup
        // width.
        int width = listView.getMeasuredWidth();
        int screenHeight = SystemUtils.getScreenHeight(ResourceUtils.getAppContext());
        // The height is scaled from the screen height. For example, 1920 gives 550 and 1280 gives
        // 366, and 30 is then added to the window height.
        int height = (screenHeight * 550) / 1920;
        //显示PopupWindow的窗口
        popupWindow = new PopupWindow(popView, width, height + 30, true);
        popupWindow.setOutsideTouchable(true);
        WindowManager.LayoutParams layoutParams = getWindow()
                .getAttributes();
        // Window alpha 0.5 dims the activity. The dismiss listener restores 1.0, so every way of
        // closing the popup undoes the dimming.
        layoutParams.alpha = 0.5f;
        getWindow().setAttributes(layoutParams);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow()
                        .getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));
        int screenWidth = SystemUtils.getScreenWidth(ResourceUtils.getAppContext());
        // The offset moves the popup left by two-sevenths of the screen width. For example, a
        // width of 1080 gives −308 px.
        int xOff = -(screenWidth *2 / 7) ;
        popupWindow.showAsDropDown(record_popu_data,xOff,0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        Intent intent = new Intent(RecordBeiyunActivity.this, RecordWeightLineActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        Intent intent2 = new Intent(RecordBeiyunActivity.this, RecordTemperatureLineActivity.class);
                        startActivity(intent2);
                        break;
                    case 2:
                        Intent intent3 = new Intent(RecordBeiyunActivity.this, RecordHouseActivity.class);
                        startActivity(intent3);
                        break;
                }
                RecordBeiyunActivity.this.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Shows a one-field dialog for weight or temperature. The value comes from a decimal wheel
     * picker, is written to `textView` with its unit, and is posted as record `type` for
     * selectedDate. `defaultWeight`, `min` and `max` are passed straight to the picker.
     */
    private void showNumberInputDialog(final TextView textView, final String danwei, final String hintDanwei, final int defaultWeight,
                                       final int min, final int max, final String type) {
        View typeView = View.inflate(RecordBeiyunActivity.this, R.layout.record_dialog_time, null);
        LinearLayout linearLayout = (LinearLayout) typeView.findViewById(R.id.record_weight_time_ll);
        TextView record_dialog_danwei_textView = (TextView) typeView.findViewById(R.id.record_diolog_danwei);
        record_dialog_danwei_textView.setText(danwei);
        linearLayout.setVisibility(View.GONE);
        final EditText weightEditText = (EditText) typeView.findViewById(R.id.record_weight_weight);
        weightEditText.setHint(hintDanwei);
        // Removes the unit to prefill the field. If the text still holds the placeholder hint, the
        // field is left empty, so the hint shows instead.
        String trim = textView.getText().toString().trim().replace(danwei,"");
        if (!trim.contains(hintDanwei)) {
            weightEditText.setText(trim);
        }
        // Input type 0 (TYPE_NULL) turns off text entry. Values arrive only through the picker
        // that a tap on the field opens.
        weightEditText.setInputType(0);
        weightEditText.requestFocus();
        weightEditText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                PickerDialogs.showDecimalWheelDialog(RecordBeiyunActivity.this, weightEditText, hintDanwei, defaultWeight, min, max);
            }
        });
        new CommonDialog(RecordBeiyunActivity.this, "", "", typeView, getString(R.string.save_sure_ding), getString(R.string.cancel), true) {
            @Override
            protected void onPositiveClick() {
                // Without a network connection nothing is posted and the text view keeps its old
                // value.
                if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
                    SVProgressHUD.showInfoWithStatus(RecordBeiyunActivity.this,
                            RecordBeiyunActivity.this.getResources().getString(R.string.net_error));
                } else {
                    String tiwenInput = weightEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(tiwenInput)) {
                        if ("2".equals(type)) {
                            SVProgressHUD.showInfoWithStatus(RecordBeiyunActivity.this,
                                    RecordBeiyunActivity.this.getResources().getString(R.string.please_input_weight));
                        } else {
                            SVProgressHUD.showInfoWithStatus(RecordBeiyunActivity.this,
                                    RecordBeiyunActivity.this.getResources().getString(R.string.please_input_temperature));
                        }
                    } else {
                        // The value is normalised through Double, so a picked "60" is shown as
                        // "60.0kg" and posted as "60.0".
                        Double tiwen = Double.valueOf(tiwenInput);
                        //首先更新textView
                        textView.setText(tiwen + danwei);
                        //执行post方法
                        postRecordSimple(selectedDate, type, tiwen + "");
                    }
                }
            }

            @Override
            protected void onNegativeClick() {

            }
        };
    }

    /**
     * Formats `tag` with the number and colours its digits red. The digits are assumed to start at
     * index `start`, and one digit is coloured for values 0 to 9, two digits for larger values.
     * For example, 12 with start 3 colours characters 3 and 4.
     */
    private void setDayHighlight(TextView monthText, String tag, int string, int start) {
        String text = String.format(tag, string);
        int end;
        if (string > 9) {
            end = start + 2;
        } else {
            end = start + 1;
        }
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        monthText.setText(style);
    }

    /**
     * Same as setDayHighlight, but always colours one character. It suits the single "?" shown
     * when there is no period data.
     */
    private void setStringHighlight(TextView monthText, String tag, String string, int start) {
        int end;
        String text = String.format(tag, string);
        end = start + 1;
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        style.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        monthText.setText(style);
    }


}
