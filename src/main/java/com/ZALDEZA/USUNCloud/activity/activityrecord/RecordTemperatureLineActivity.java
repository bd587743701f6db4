/*
 * Draws the user's type-3 records, here temperatures, as a line chart over the last 90 days. Each
 * onResume shows a loading indicator and fetches the records. On the UI thread, the callback
 * builds LineData with buildLineData and passes it to showChart, which styles the chart, sets the
 * data and dismisses the indicator. onPause clears the data set and the chart, so every return to
 * the screen, including coming back from the add screen, draws from a fresh load. xValues, entries
 * and dataSets are fields reused across loads and cleared at the start of each build.
 */
package com.ZALDEZA.USUNCloud.activity.activityrecord;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.RecordInfo;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** 体温曲线
 */
public class RecordTemperatureLineActivity extends BaseActivity {
    private LineChart chart;
    private LineDataSet dataSet;
    private LineData lineDataCache;
    public ArrayList<String> xValues = new ArrayList<>();
    public ArrayList<Entry> entries = new ArrayList<>();
    public ArrayList<LineDataSet> dataSets = new ArrayList<>();
    public LineData chartData = null;
    /**
     * Shared by the data set's line, circles and fill and by the custom legend entry, so they all
     * match.
     */
    private int lineColor = Color.parseColor("#ff5b82");

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_weight_line;
    }

    @Override
    protected void initViews() {
        chart = (LineChart) findViewById(R.id.spread_line_chart);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("体温统计表");
        // Shows the temperature legend block and hides the weight block in this layout.
        LinearLayout temperature = (LinearLayout)findViewById(R.id.des_temperature);
        LinearLayout  weightll=(LinearLayout) findViewById(R.id.des_weight);
        temperature.setVisibility(View.VISIBLE);
        weightll.setVisibility(View.GONE);

        LinearLayout addLayout = (LinearLayout) findViewById(R.id.record_add);
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list screen to add a reading. When it closes, onResume here reloads
                // and redraws the chart.
                Intent intent = new Intent(ResourceUtils.getAppContext(), RecordTemperatureActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });

    }

    /**
     * All loading happens in onResume, so nothing is done at creation.
     */
    @Override protected void initData() {

    }

    @Override protected void onResume() {
        super.onResume();
        // Shows the indicator only if one is not already up; showChart or onFail dismisses it.
        if (!SVProgressHUD.isShowing(RecordTemperatureLineActivity.this))
            SVProgressHUD.showWithStatus(RecordTemperatureLineActivity.this,"加载中");

        loadRecords(0);

    }

    @Override protected void onPause() {
        super.onPause();
        // 数据尚未加载时这些对象仍为空
        if (dataSet != null) {
            dataSet.clear();
            // buildLineData creates chartData together with dataSet, and lineDataCache is set
            // right after, so all three are non-null once dataSet is.
            chartData.clearValues();
            lineDataCache.clearValues();
        }
        chart.clear();
    }

    private void loadRecords(int offset) {
        ApiUtils.get(ResourceUtils.getAppContext(), "getIssue_getUser_RecordList?RecordType=3&RecordData=", true,
                new ApiCallback(new TypeToken<ApiResult<RecordInfo>>() {}.getType(), true) {
                    @Override public void onSuccess(int code, String msg, Object data) {
                        onRecordsLoaded(code, msg, (RecordInfo) data);
                    }

                    public void onRecordsLoaded(int code, String msg, RecordInfo result) {
                        final List<RecordInfo.DataBean> records = result.RecordList;
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // The result is kept in lineDataCache so onPause can clear its
                                // values.
                                lineDataCache = buildLineData(records);
                                showChart(chart, lineDataCache);
                            }
                        });
                    }

                    @Override public void onFail(int code, final String msg) {
                        runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // The loading indicator is dismissed before the error is shown, so
                                // it does not stay over the message.
                                if (SVProgressHUD.isShowing(RecordTemperatureLineActivity.this))
                                    SVProgressHUD.dismiss(RecordTemperatureLineActivity.this);
                                SVProgressHUD.showInfoWithStatus(RecordTemperatureLineActivity.this, msg);
                            }
                        });
                    }
                }
        );
    }


    //按最近90天构造折线数据，无记录的日期取0
    public LineData buildLineData(List<RecordInfo.DataBean> data) {
        long date = SystemUtils.now();
        // The cast makes the product a long; as an int, 7,776,000,000 ms (90 days) would overflow.
        date = date - (long) 3 * 30 * 24 * 60 * 60 * 1000;
        xValues.clear();
        entries.clear();
        for (int i = 0; i < 90; i++) {
            // The day is added before formatting, so i = 0 gives now minus 89 days and i = 89
            // gives now itself; the 90 labels end with today.
            date = date + (long) 24 * 60 * 60 * 1000;

            String formattedDate = DateUtils.formatShortDate(date);
            xValues.add(formattedDate);
        }
        for (int i = 0; i < xValues.size(); i++) {

            String date1 = xValues.get(i);
            RecordInfo.DataBean recordInfo = new RecordInfo.DataBean();
            // For each label, the first record whose date formats to the same text supplies the
            // value. A label with no match, or an empty record list, gets "0", so the line drops
            // to zero on days without a reading.
            if (data.size() != 0) {
                for (int g = 0; g < data.size(); g++) {
                    RecordInfo.DataBean getData = data.get(g);
                    // A midnight time is appended before formatting, so RecordData is expected to
                    // hold a date only. A match also needs formatShortDate to produce the same
                    // MM-dd text.
                    String defaultFormat = DateUtils.formatDateString(getData.RecordData + " 00:00:00", "MM-dd");
                    if (date1.equals(defaultFormat)) {
                        recordInfo.Recordvalue = getData.Recordvalue;
                        break;
                    } else {
                        recordInfo.Recordvalue = "0";
                    }

                }
            } else {
                recordInfo.Recordvalue = "0";
            }

            recordInfo.RecordData = date1;
            // Float.valueOf throws NumberFormatException if a matched Recordvalue is not a number,
            // which stops the build.
            Float value = Float.valueOf(recordInfo.Recordvalue);
            // The entry's x index is i, its position in xValues, so each point lines up with its
            // day label.
            entries.add(new Entry(value, i, "天天"));
        }
        dataSet = new LineDataSet(entries, "体温（°C）");
        dataSet.setLineWidth(1f);
        dataSet.setCircleRadius(2f);
        dataSet.setCircleHoleColor(Color.BLUE);
        dataSet.setDrawCircles(true);
        dataSet.setColor(lineColor);
        dataSet.setCircleColor(lineColor);
        dataSet.setDrawCircleHole(true);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(lineColor);
        dataSet.setDrawValues(true);
        // Cleared first so the shared list holds only this build's data set.
        dataSets.clear();
        dataSets.add(dataSet);
        chartData = new LineData(xValues, dataSets);
        return chartData;
    }



    public void showChart(LineChart lineChart, LineData lineData) {
        if (SVProgressHUD.isShowing(RecordTemperatureLineActivity.this))
            SVProgressHUD.dismiss(RecordTemperatureLineActivity.this);
        lineChart.setDrawBorders(false); //设置禁止或者可视外侧边框
        lineChart.setDescription("体温时间(天)");
        lineChart.setNoDataText("刷新中...");
        lineChart.setDrawGridBackground(true);  //设置网格
        lineChart.setDescriptionColor(Color.BLACK); //设置描述颜色
        lineChart.setScaleYEnabled(false);  //禁止双指同时放大Y轴刻度
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM); //x轴显示在底部
        lineChart.getAxisRight().setEnabled(false);
        YAxis axisLeft = lineChart.getAxisLeft(); //返回左侧Y轴
        axisLeft.setTextColor(Color.BLACK);
        // Forces exactly four labels, spread evenly between the axis minimum and the maximum of
        // 45.
        axisLeft.setLabelCount(4, true);
        axisLeft.setAxisMaximum(45f);

        lineChart.setData(lineData);//传递数据
        Legend legend = lineChart.getLegend();  //得到特定的图例，可以设置位置和颜色之类的。
        legend.setForm(Legend.LegendForm.CIRCLE); //设置什么样子的形式 比如方形、三角、线
        legend.setFormSize(8f);
        legend.setTextColor(Color.BLACK);
        int[] colors = new int[]{lineColor};
        String[] lables = new String[]{"体温（°C）"};
        // A custom legend replaces the generated one and shows a single circle in lineColor with
        // the temperature label.
        legend.setCustom(colors, lables);
        // Animates along X over 2000 ms, which also redraws the chart with the new data.
        lineChart.animateX(2000);

    }

}
