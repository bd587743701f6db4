/*
 * Shows a line chart of recent basal temperature or body weight, chosen by whether the "calender"
 * intent extra contains 体温. onCreate sets the title, unit label and tip text, then starts one
 * async request. The request's callback makes the chart visible and passes the rows to
 * initLineChart or initLineChartWeight. Both builders make "MM/dd" labels counting back from today
 * and place each row at the x index whose label equals its date string. They then style the line
 * and axes and zoom the x axis sixfold, so a few days fit on screen and the rest is reached by
 * dragging.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.GetRecentlyTemperatureChartDataAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.actionentity.GetRecentlyWeightChartDataAction;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetRecentlyTemperatureChartDataResponse;
import com.ZALDEZA.USUNCloud.module.menstrualculation.api.response.GetRecentlyWeightChartDataResponse;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Chart screen. The bound view fields below are filled by ButterKnife.bind in onCreate and must
 * not be touched before that call.
 */
public class LineChartActivity extends BaseUsunActivity {

    @BindView(R.id.chart1)
    LineChart lineChart;
    /**
     * Unit label shown beside the chart, set to ℃ or kg.
     */
    @BindView(R.id.tv_type)
    TextView tyType;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.titleview)
    DTitleView titleview;
    /**
     * Enclosing scroll view. The chart's touch listener asks it not to intercept, so horizontal
     * drags reach the chart.
     */
    @BindView(R.id.srcollerview)
    ScrollView srcollerview;
    /**
     * Made visible only on the temperature path. On the weight path it keeps the visibility the
     * layout gives it.
     */
    @BindView(R.id.templyout)
    LinearLayout templyout;
    @BindView(R.id.tv_tip)
    TextView tvTip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_line_chart);
        ButterKnife.bind(this);
        // The title is the extra's text exactly as passed in.
        titleview.setTextViewTitle(getIntent().getStringExtra("calender"));
        // Requires the "calender" string extra: without it, contains throws NullPointerException.
        // A title containing 体温 takes the temperature path, and every other title takes the weight
        // path.
        if (getIntent().getStringExtra("calender").contains("体温")) {
            getTempList();
            tyType.setText("℃");
            templyout.setVisibility(View.VISIBLE);
            tvTip.setText("测试基础体温的最佳时间是早晨从熟睡中醒来，尚未进行任何活动前。基础体温的变化是判断排卵和怀孕的常用方法。每天坚持测量并记录 可以了解自己身体的变化哦。");
        } else {
            tvTip.setText("体重增长标准是有相关规定的，如果短期内体重增长过多，容易造成脂肪在体内的蓄积，这可能导致肥胖症和糖尿病等多种慢性病;体重长期增长不足或短期大幅度下降，有可能是营养不良、慢性胃肠疾病、消耗性疾病等。本表可以清楚显示您近三月的体重变化，您可据此计算BMI(身体质量指数)值，BMI=体重(kg)/(身高m)2，根据具体的结果指导自身健康管理，及时预防和发现疾病");
            getWeightList();
            tyType.setText("kg");
        }
        tvDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the same "calender" extra unchanged to the detail screen.
                startActivity(new Intent(LineChartActivity.this, TempWeightDetailActivity.class)
                        .putExtra("calender", getIntent().getStringExtra("calender")));
            }
        });
    }

    //体重久曲线图列表
    private void getWeightList() {
        // Posts the weight request, passing the JSON text Gson produces for null to the callback.
        HttpManager.getInstance().asyncPost(this, new GetRecentlyWeightChartDataAction(),
                new BaseCallBack<List<GetRecentlyWeightChartDataResponse>>(new Gson().toJson(null)) {


                    @Override
                    public void onResult(List<GetRecentlyWeightChartDataResponse> results, String msg, int Code) {
                        // The chart is shown once a response arrives, whatever the response holds.
                        lineChart.setVisibility(View.VISIBLE);
                        if (results != null) {
                            // Null is never passed on to initLineChartWeight, which calls
                            // results.size() without a null check.
                            initLineChartWeight(results);
                        } else {
                            // A null weight result is drawn with the weight layout and no points.
                            initLineChartWeight(new ArrayList<GetRecentlyWeightChartDataResponse>());
                        }

                    }

                });
    }

    //体温久曲线图列表
    private void getTempList() {
        // Unlike the weight path, a null list is passed straight through, and initLineChart then
        // plots one placeholder point.
        HttpManager.getInstance().asyncPost(this, new GetRecentlyTemperatureChartDataAction(),
                new BaseCallBack<List<GetRecentlyTemperatureChartDataResponse>>(new Gson().toJson(null)) {



                    @Override
                    public void onResult(List<GetRecentlyTemperatureChartDataResponse> results, String msg, int Code) {
                        lineChart.setVisibility(View.VISIBLE);
                        if (results != null) {
                            initLineChart(results);
                        } else {
                            initLineChart(null);
                        }


                    }
                });
    }

    /**
     * Builds the temperature chart. Label index j is the date j days before today, so dates run
     * backwards from left to right: i = 31 gives a 0-day offset at index 0 (today), and i = 0
     * gives a 31-day offset at index 31.
     */
    private void initLineChart(List<GetRecentlyTemperatureChartDataResponse> results) {
        List<String> listMonth = new ArrayList<>();
        for (int i = 31; i >= 0; i--) {
            // The offset uses long literals because 31 days is 2,678,400,000 ms, which exceeds
            // int's maximum of 2,147,483,647.
            listMonth.add(DateFormat.format("MM/dd", System.currentTimeMillis() - ((31 - i) * 24L * 60L * 60L * 1000L)) + "");
        }
        lineChart.setDrawBorders(false);
        //数据
        List<Entry> entries = new ArrayList<>();
        if (results != null) {
            for (int i = 0; i < results.size(); i++) {
                // Checks each row against all 32 labels. A matching row becomes a point at that
                // label's index, rows older than the window are dropped, and a duplicate date
                // gives two points at the same x.
                for (int j = 0; j < listMonth.size(); j++) {
                    if (results.get(i).getDateStr().equals(listMonth.get(j))) {
                        // A value that is not numeric makes Float.parseFloat throw
                        // NumberFormatException.
                        entries.add(new Entry(j, Float.parseFloat(results.get(i).getValue())));
                    }
                }
            }
        } else {
            // Null input yields a single point at x 0 with y 1.
            entries.add(new Entry(0, 1));
        }
        //一个LineDataSet就是一条线
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        //在这里可以对线条颜色，宽度等一些信息进行设置
        lineDataSet.setColor(Color.parseColor("#FC7987"));//线条颜色
        lineDataSet.setLineWidth(1.3F);// 设置线宽
        lineDataSet.setDrawCircles(true);// 设置绘制折点
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);// 设置线条显示模式，可进行贝塞尔曲线
        lineDataSet.setDrawFilled(false);
        // Overrides the 1.3 width set a few lines above, since the last call wins.
        lineDataSet.setLineWidth(1.5f); // 线宽
        lineDataSet.setCircleRadius(4f); // 显示的圆形大小
        lineDataSet.setCircleColor(Color.parseColor("#FC7987")); // 圆形的颜色
        lineDataSet.setDrawCircleHole(false); // 圆形中间的小孔
        //LineData负责处理LineChart中的数据
        LineData lineData = new LineData(lineDataSet);
        //设置折线图数据说明
        lineChart.setNoDataText("暂无数据");
        // Each point also draws its value as text.
        lineData.setDrawValues(true);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#9FA2A6"));
        xAxis.setGranularity(1f);//设置x轴坐标之间的最小间隔
        // The axis spans indexes 0–31 with step 1, matching the 32 labels. The count of 31 is a
        // hint, not forced.
        xAxis.setLabelCount(31, false);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(31f);
        xAxis.setTextSize(12f);   //设置字体
        xAxis.setDrawGridLines(false);//如果不需要网格
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The cast truncates the axis value to an index. It relies on the 0–31 bounds to
                // stay inside the 32-entry list.
                return listMonth.get((int) value);
            }

        });
        //获得左侧坐标轴
        YAxis rightAxis = lineChart.getAxisLeft();
        YAxis yAxis = lineChart.getAxisRight();
        yAxis.setEnabled(false);//右侧不显示坐标
        // rightAxis actually holds the left axis, which is the only visible Y axis; the real right
        // axis is hidden just above.
        rightAxis.setDrawGridLines(false);
        rightAxis.setGranularity(1f);
        rightAxis.setLabelCount(7, false);
        // The Y range is fixed at 32–42 regardless of the data.
        rightAxis.setAxisMinimum(32f);
        rightAxis.setAxisMaximum(42f);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Truncates to whole degrees, so 36.5 shows as "36".
                return String.valueOf((int) value);
            }

        });
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);        //比例图标
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);//设置描述
        lineChart.setDrawGridBackground(false);
        // Pinch and double-tap zoom are off while dragging stays on, so the user can only pan the
        // fixed 6× x zoom, not change it.
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (srcollerview != null) {
                    // Stops the scroll view from taking over the gesture, so sideways drags pan
                    // the chart instead of being lost to vertical scrolling.
                    srcollerview.requestDisallowInterceptTouchEvent(true);
                }
                // Returning false leaves the event for the chart's own drag handling.
                return false;
            }
        });
        //两个参数分别是x,y轴的缩放比例
        lineChart.getViewPortHandler().getMatrixTouch().postScale(6f, 1f);
        // With the 6× x zoom, about 32 / 6 ≈ 5 index steps fit on screen. setData and invalidate
        // then draw the points.
        lineChart.setData(lineData);
        lineChart.invalidate();

    }


    /**
     * Builds the weight chart in the same way as the temperature chart, but with a blank first
     * label, a 0–200 Y range and larger left-axis text. results must not be null.
     */
    private void initLineChartWeight(List<GetRecentlyWeightChartDataResponse> results) {
        List<String> listMonth = new ArrayList<>();
        // The leading "" shifts every date up by one: x 0 has a blank label, today is x 1, and 31
        // days ago is x 32. That last index is the axis maximum.
        listMonth.add("");
        for (int i = 31; i >= 0; i--) {
            listMonth.add(DateFormat.format("MM/dd", System.currentTimeMillis() - ((31 - i) * 24L * 60L * 60L * 1000L)) + "");
        }
        lineChart.setDrawBorders(false);
        //数据
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < results.size(); i++) {
            for (int j = 0; j < listMonth.size(); j++) {
                if (results.get(i).getDateStr().equals(listMonth.get(j))) {
                    // Matched dates land on indexes 1–32 here, one higher than in the temperature
                    // chart.
                    entries.add(new Entry(j, Float.parseFloat(results.get(i).getValue())));
                }

            }
        }

        //一个LineDataSet就是一条线
        LineDataSet lineDataSet = new LineDataSet(entries, "");
        //在这里可以对线条颜色，宽度等一些信息进行设置
        lineDataSet.setColor(Color.parseColor("#FC7987"));//线条颜色
        lineDataSet.setLineWidth(1.3F);// 设置线宽
        lineDataSet.setDrawCircles(true);// 设置绘制折点
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);// 设置线条显示模式，可进行贝塞尔曲线
        lineDataSet.setDrawFilled(false);
        lineDataSet.setLineWidth(1.5f); // 线宽
        lineDataSet.setCircleRadius(4f); // 显示的圆形大小
        lineDataSet.setCircleColor(Color.parseColor("#FC7987")); // 圆形的颜色
        lineDataSet.setDrawCircleHole(false); // 圆形中间的小孔
        //LineData负责处理LineChart中的数据
        LineData lineData = new LineData(lineDataSet);
        //设置折线图数据说明
        lineChart.setNoDataText("暂无数据");
        lineData.setDrawValues(true);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(Color.parseColor("#9FA2A6"));
        xAxis.setGranularity(1f);//设置x轴坐标之间的最小间隔
        // 32 labels over 0–32 cover all 33 entries of listMonth.
        xAxis.setLabelCount(32, false);
        xAxis.setAxisMinimum(0f);
        xAxis.setAxisMaximum(32f);
        xAxis.setTextSize(12f);   //设置字体
        xAxis.setDrawGridLines(false);//如果不需要网格
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return listMonth.get((int) value);
            }

        });
        //获得左侧坐标轴
        YAxis rightAxis = lineChart.getAxisLeft();
        YAxis yAxis = lineChart.getAxisRight();
        yAxis.setEnabled(false);//右侧不显示坐标
        rightAxis.setDrawGridLines(false);
        // (long) 250d / 10 is 250 / 10 = 25 in long arithmetic, so labels step by 25: 0, 25, …,
        // 200, which matches the 9 labels requested.
        rightAxis.setGranularity((long) 250d / 10);
        rightAxis.setLabelCount(9, false);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setAxisMaximum(200f);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Logs every Y label at error level each time the axis is formatted.
                Log.e("value", value + "");
                return String.valueOf((int) value);
            }

        });
        // getAxisLeft returns the same axis held in rightAxis, so these settings add to the setup
        // above.
        YAxis lineLeft = lineChart.getAxisLeft();
        lineLeft.setEnabled(true);//控制左边坐标显示与否
        lineLeft.setTextSize(13);//设置字体大小
        lineLeft.setTextColor(Color.parseColor("#9FA2A6"));
        Legend legend = lineChart.getLegend();
        legend.setEnabled(false);        //比例图标
        Description description = new Description();
        description.setEnabled(false);
        lineChart.setDescription(description);//设置描述
        lineChart.setDrawGridBackground(false);//设置网格
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (srcollerview != null) {
                    srcollerview.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });
        //两个参数分别是x,y轴的缩放比例
        lineChart.getViewPortHandler().getMatrixTouch().postScale(6f, 1f);
        lineChart.setData(lineData);
        lineChart.invalidate();

    }


}
