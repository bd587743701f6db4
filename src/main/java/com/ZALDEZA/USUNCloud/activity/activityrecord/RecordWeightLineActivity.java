/*
 * Charts the user's weight for the 90 days ending today as a line chart. Each onResume shows a
 * loading indicator and fetches the records. On success buildChartData turns them into 90 day
 * labels with one value each, and setupChart hides the indicator, styles the chart and binds the
 * data; on failure it hides the indicator and shows a toast. onPause clears the data set, the
 * shared LineData and the chart. The add row opens RecordWeightActivity, and coming back from it
 * triggers onResume, which reloads the chart.
 */
package com.ZALDEZA.USUNCloud.activity.activityrecord;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.RecordInfo;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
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

/**
 * Description : 体重统计表界面
 */
public class RecordWeightLineActivity extends BaseActivity {

    /**
     * One MM-dd style label per day; index i here pairs with the entry at x index i.
     */
    public ArrayList<String> xLabels = new ArrayList<>();

    public ArrayList<Entry> entries = new ArrayList<>();

    public ArrayList<LineDataSet> dataSets = new ArrayList<>();

    /**
     * Built by buildChartData; after a successful load it refers to the same object as chartData.
     */
    public LineData lineData = null;

    private LineChart chart;

    /**
     * Used for the line, its circles, its fill and the custom legend entry, so all of them match.
     */
    private int lineColor = Color.parseColor("#ff5b82");
    /**
     * Stays null until the first successful load, which onPause relies on.
     */
    private LineDataSet dataSet;
    private LineData chartData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_record_weight_line;
    }

    @Override
    protected void initViews() {
        //初始化布局
        chart = (LineChart) findViewById(R.id.spread_line_chart);
        //设置标题
        TextView title = (TextView) findViewById(R.id.tv_title);
        //初始化体温/体重的布局界面
        LinearLayout temperature_data = (LinearLayout) findViewById(R.id.des_temperature);
        LinearLayout weight_data = (LinearLayout) findViewById(R.id.des_weight);
        weight_data.setVisibility(View.VISIBLE);
        temperature_data.setVisibility(View.GONE);
        title.setText("体重统计表");
        //记录体重点击监听
        LinearLayout add_record = (LinearLayout) findViewById(R.id.record_add);
        //设置点击事件，跳转记录体重界面
        add_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent weightintent = new Intent(ResourceUtils.getAppContext(), RecordWeightActivity.class);
                startActivity(weightintent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Showing the indicator only when it is not already visible avoids stacking a second one
        // on repeated resumes.
        if (!SVProgressHUD.isShowing(this)) {
            SVProgressHUD.showWithStatus(RecordWeightLineActivity.this, "加载中");
        }
        //加载体重数据
        loadRecords(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 数据尚未加载时图表数据为空
        if (dataSet != null) {
            dataSet.clear();
            lineData.clearValues();
            chartData.clearValues();
        }
        chart.clear();
    }

    /**
     * 加载体重数据
     */
    private void loadRecords(int mOffset) {
        //封装Api返回需要的信息
        ApiUtils.get(ResourceUtils.getAppContext(), "getIssue_getUser_RecordList?RecordType=2&RecordData=", true, new ApiCallback<RecordInfo>(new TypeToken<ApiResult<RecordInfo>>() {
        }.getType(), true) {
            @Override
            public void onSuccess(int code, String msg, RecordInfo recordInfo) {
                List<RecordInfo.DataBean> recordList = recordInfo.RecordList;
                //更新UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both steps touch the chart view, so they run on the UI thread.
                        chartData = buildChartData(recordList);
                        setupChart(chart, chartData);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure path hides the same indicator that onResume showed, since
                        // setupChart never runs here.
                        if (SVProgressHUD.isShowing(RecordWeightLineActivity.this)) {
                            SVProgressHUD.dismiss(RecordWeightLineActivity.this);
                        }
                        Toast.makeText(RecordWeightLineActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    public LineData buildChartData(List<RecordInfo.DataBean> recordList) {

        //xAxis 表格的横轴 x 轴 数据内容


        long nowTime = SystemUtils.now();
        // Starts 90 days back: 90 × 86,400,000 ms. The 1000L keeps the product in long arithmetic.
        long dayTime = nowTime - 1000L * 60 * 60 * 24 * 90;
        xLabels.clear();
        entries.clear();

        //数据需要与坐标匹配
        //最后得成为两组数据 一组数据是 横轴 x 轴刻度集合、一组数据是 纵轴 y 轴数据对 x 轴数据点 集合


        //构建X轴的坐标
        for (int i = 0; i < 90; i++) {
            // One day is 86,400,000 ms, which fits in an int. Because the step comes before
            // formatting, the first label is now minus 89 days and the last is now.
            dayTime += 1000 * 60 * 60 * 24;
            String daytime = DateUtils.formatShortDate(dayTime);
            xLabels.add(daytime);
        }


        //构建y轴数据
        for (int i = 0; i < xLabels.size(); i++) {
            String date = xLabels.get(i);
            RecordInfo.DataBean record = new RecordInfo.DataBean();
            // For each day label, the first record whose date reformats to the same MM-dd string
            // gives the value. Days with no match, or an empty list, get "0".
            if (recordList.size() != 0) {
                for (int j = 0; j < recordList.size(); j++) {
                    RecordInfo.DataBean recordBean = recordList.get(j);
                    // A midnight time is appended so the yyyy-MM-dd record date carries a time
                    // part before being reformatted to MM-dd.
                    String reformDate = DateUtils.formatDateString(recordBean.RecordData + " 00:00:00", "MM-dd");
                    if (date.equals(reformDate)) {
                        record.Recordvalue = recordBean.Recordvalue;
                        break;
                    } else {
                        record.Recordvalue = "0";
                    }
                }
            } else {
                record.Recordvalue = "0";
            }
            record.RecordData = date;
            // Float.valueOf throws NumberFormatException if Recordvalue is not numeric, and
            // NullPointerException if it is null.
            Float f = Float.valueOf(record.Recordvalue);
            // The x index i ties this value to xLabels.get(i), so a day with no record plots at 0.
            entries.add(new Entry(f, i, "天天"));
        }


        for (int i = 0; i < entries.size(); i++) {
            Entry entry = entries.get(i);
            entry.getVal();
            entry.getXIndex();
            entry.getData();

        }

        // 创建一条数据线
        dataSet = new LineDataSet(entries, "体重（kg）");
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

        // Clearing first keeps repeated loads from adding a second line to the chart.
        dataSets.clear();
        dataSets.add(dataSet); //add the datasets

        // 创建折线数据
        lineData = new LineData(xLabels, dataSets);

        return lineData;
    }

    @Override
    protected void initData() {

    }

    // 配置并显示折线图
    public void setupChart(LineChart chart, LineData data) {

        // The first successful draw is where the loading indicator from onResume is hidden.
        if (SVProgressHUD.isShowing(this)) {
            SVProgressHUD.dismiss(this);
        }

        // 是否绘制边框
        chart.setDrawBorders(false);

        // 图表描述
        chart.setDescription("体重时间(天)");

        //表格内容为空时 ,显示文字
        chart.setNoDataText("加载中...");

        // 绘制网格背景
        chart.setDrawGridBackground(true);

        chart.setDescriptionColor(Color.BLACK);

        // 禁止y轴缩放
        chart.setScaleYEnabled(false);

        // 获取底部x轴
        XAxis xAxis = chart.getXAxis();
        //设置X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // 右侧y轴
        chart.getAxisRight().setEnabled(false);

        // 获取左部y轴描述
        YAxis leftYAxis = chart.getAxisLeft();
        leftYAxis.setTextColor(Color.BLACK);
        // 设置y轴标签数量
        leftYAxis.setLabelCount(20, true);

        // 设置表格中绘制的数据
        chart.setData(data);
        // 获取图例
        Legend legend = chart.getLegend();

        // 设置类型，这里是圆形
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setFormSize(8f);
        legend.setTextColor(Color.BLACK);

        // 设置图例颜色和名称
        legend.setCustom(new int[]{lineColor},
                new String[]{"体重（kg）"});

        // Draws the line left to right over 2000 ms.
        chart.animateX(2000);

    }

}
