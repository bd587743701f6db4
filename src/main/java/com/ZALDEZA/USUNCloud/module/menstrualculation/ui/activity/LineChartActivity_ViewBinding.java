/*
 * Binds LineChartActivity's seven view fields by id from the given root view, and unbind sets them
 * back to null.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;
import com.github.mikephil.charting.charts.LineChart;

public class LineChartActivity_ViewBinding<T extends LineChartActivity> implements Unbinder {
    protected T target;

    @UiThread
    public LineChartActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when an id is
        // absent or its view has another type, so the layout must contain all seven ids.
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.chart1, "field 'lineChart'", LineChart.class);
        target.tyType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tyType'", TextView.class);
        target.tvDetails = Utils.findRequiredViewAsType(source, R.id.tv_details, "field 'tvDetails'", TextView.class);
        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
        // Binds id srcollerview to the scroll view that the chart's touch listener uses.
        target.srcollerview = Utils.findRequiredViewAsType(source, R.id.srcollerview, "field 'srcollerview'", ScrollView.class);
        target.templyout = Utils.findRequiredViewAsType(source, R.id.templyout, "field 'templyout'", LinearLayout.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Unbind works only once: target is set to null at the end, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.lineChart = null;
        target.tyType = null;
        target.tvDetails = null;
        target.titleview = null;
        target.srcollerview = null;
        target.templyout = null;
        target.tvTip = null;

        // Clearing target is what makes the check above reject a repeat call.
        this.target = null;
    }
}
