/*
 * Shows a popup with weight and temperature rows and opens LineChartActivity for the row tapped.
 * The constructor inflates the layout once and wires both rows to this listener. showPopup creates
 * the window on first use, reuses it afterwards and returns the same content view each time.
 * onClick dismisses through mPopupWindow, so it relies on showPopup having run first.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.popu;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity.LineChartActivity;

public class FitPopupUtil implements View.OnClickListener {
    private View contentView;
    private FitPopupWindow mPopupWindow;
    private Activity context;
    private LinearLayout llKg;
    private String title;
    private TextView tvWeight;
    private TextView tvTemp;
    private LinearLayout lltemp;

    public FitPopupUtil(Activity context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null);
        llKg = (LinearLayout) contentView.findViewById(R.id.ll_kg);
        llKg.setOnClickListener(this);
        lltemp = (LinearLayout) contentView.findViewById(R.id.ll_temp);
        lltemp.setOnClickListener(this);
        tvWeight = (TextView) contentView.findViewById(R.id.tv_weightmsg);
        tvTemp = (TextView) contentView.findViewById(R.id.tv_temp);
    }

    public View showPopup(View view) {
        if (mPopupWindow == null) {
            // Width is screen width minus 20 dp, e.g. 1080 px minus 60 px at 3x density gives 1020
            // px.
            mPopupWindow = new FitPopupWindow(context, ScreenUtils.getScreenWidth(context) - DensityUtils.dp2px(20.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        mPopupWindow.setView(contentView, view);
        mPopupWindow.show();
        return contentView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_kg:
                // Passes the weight-record label under the extra key "calender"; the temperature
                // case below passes its own label under the same key.
                context.startActivity(new Intent(context, LineChartActivity.class).putExtra("calender", "体重记录"));
                mPopupWindow.dismiss();
                break;
            case R.id.ll_temp:
                context.startActivity(new Intent(context, LineChartActivity.class).putExtra("calender", "体温记录"));
                mPopupWindow.dismiss();
                break;
        }
    }
}
