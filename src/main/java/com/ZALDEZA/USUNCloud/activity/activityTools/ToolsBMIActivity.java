/*
 * Lets the user pick a height and a weight in wheel dialogs, then shows a BMI value in a result
 * dialog. Each field click opens a picker that writes its choice back into that same TextView. The
 * field text is therefore the only state calculateBmi reads. The height picker changes its field
 * live as the wheel turns and restores the old text on cancel. The weight picker has a
 * whole-number wheel and a one-digit wheel and writes "whole.digit" only on confirm. calculateBmi
 * parses both fields, computes weight / (height² × 0.0001) and picks a badge background by range.
 */
package com.ZALDEZA.USUNCloud.activity.activityTools;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.view.CycleWheelView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ToolsBMIActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_tools_bmi;
    }

    @Override
    protected void initViews() { }

    @Override
    protected void initData() { }

    @Bind(R.id.tools_bmi_weight_text)
    TextView tools_bmi_weight_text;
    @Bind(R.id.tools_bmi_height_text)
    TextView tools_bmi_height_text;

    /**
     * One handler serves all three views and dispatches on the clicked id. The position argument
     * passed to each picker is a default value, not a wheel index.
     */
    @OnClick({R.id.tools_bmi_height_text,R.id.tools_bmi_jisuan, R.id.tools_bmi_weight_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tools_bmi_jisuan:
                    this.calculateBmi();
                break;
            case R.id.tools_bmi_height_text:
                // The picker subtracts lowerLimit from the default. Here 150 − 30 selects index
                // 120, whose label is "150".
                showHeightPicker(this, tools_bmi_height_text, "身高", 150, 30, 300);
                break;
            case R.id.tools_bmi_weight_text:
                // The default of 50 and the limits 0..150 apply to the whole-number wheel only.
                // The tenths wheel always runs 0..9.
                showWeightPicker(this, tools_bmi_weight_text, "体重", 50, 0, 150);
                break;
        }

    }

    /**
     * Single-wheel integer picker. The selected label is written into textView as the wheel moves,
     * and cancel restores the label the field had before.
     */
    private void showHeightPicker(Activity activity, final TextView textView, final String title, int position, int lowerLimit, int upperLimit) {
        View inflate = View.inflate(activity, R.layout.dialog_heaith, null);
        CycleWheelView cycleWheelView2 = (CycleWheelView) inflate.findViewById(R.id.cycleWheelView2);
        List<String> heightLabels = new ArrayList<>();
        //身高
        for (int i = lowerLimit; i <= upperLimit; i++) {
            heightLabels.add(i + "");
        }
        cycleWheelView2.setLabels(heightLabels);
        // If setWheelSize throws, the exception is printed and the dialog is still built.
        try {
            cycleWheelView2.setWheelSize(3);
        } catch (CycleWheelView.CycleWheelViewException e) {
            e.printStackTrace();
        }
        // 设置之前的选项
        String heightString = textView.getText().toString().trim();
        // The trimmed copy above is used for parsing. The untrimmed text is kept so that cancel
        // restores exactly what was shown.
        final String oldLabel = textView.getText().toString();
        // A non-empty field overrides the default so the wheel reopens on the current value.
        // Integer.valueOf requires the text to be a plain integer, which the labels above always
        // are.
        if (!TextUtils.isEmpty(heightString)) {
            position = Integer.valueOf(heightString);
        }
        cycleWheelView2.setCycleEnable(true);
        cycleWheelView2.setSelection(position - lowerLimit);
        cycleWheelView2.setAlphaGradual(0.6f);
        cycleWheelView2.setDivider(activity.getResources().getColor(R.color.color_dialog_line), 0);// 中间横线颜色
        cycleWheelView2.setSolid(Color.WHITE, Color.WHITE);
        cycleWheelView2.setLabelColor(Color.BLUE);
        cycleWheelView2.setLabelSelectColor(Color.RED);
        // The field is rewritten on every wheel move, before the dialog is confirmed. That is why
        // confirm has nothing left to do.
        cycleWheelView2.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
            @Override
            public void onItemSelected(int position, String label) {
                textView.setText(label);
            }
        });
        new CommonDialog(activity, title, "", inflate, activity.getString(R.string.save_sure_ding), activity.getString(R.string.cancel), false) {
            @Override
            protected void onPositiveClick() {
            }

            @Override
            protected void onNegativeClick() {
                // Cancel undoes the live edits by writing back the text captured before the dialog
                // opened.
                textView.setText(oldLabel);
            }
        };
    }

    /**
     * 选择体重(自定义)
     */

        public void showWeightPicker(final Activity activity, final TextView textView, final String title, int position, int lowerLimit, int upperLimit) {
            View inflate = View.inflate(activity, R.layout.dialog_heaith_ll, null);
            final CycleWheelView cycleWheelView2 = (CycleWheelView) inflate.findViewById(R.id.cycleWheelView2);
            final CycleWheelView cycleWheelView1 = (CycleWheelView) inflate.findViewById(R.id.cycleWheelView1);
            List<String> heightLabels = new ArrayList<>();
            //体重
            List<String> weightLabels = new ArrayList<>();
            for (int i = lowerLimit; i <= upperLimit; i++) {
                heightLabels.add(i + "");
            }
            for (int j = 0; j <= 9; j++) {
                weightLabels.add(j + "");
            }
            cycleWheelView1.setLabels(heightLabels);
            cycleWheelView2.setLabels(weightLabels);
            try {
                cycleWheelView1.setWheelSize(3);
                cycleWheelView2.setWheelSize(3);
            } catch (CycleWheelView.CycleWheelViewException e) {
                e.printStackTrace();
            }
            // Non-empty text is expected in the "whole.digit" form written by onPositiveClick
            // below. For example, "62.5" splits into "62" and "5".
            String weightString = textView.getText().toString().trim();
            String smallString = "0";
            int smallPosition = 0;
            if (!TextUtils.isEmpty(weightString)) {
                String[] split = weightString.split("\\.");
                weightString = split[0];
                smallString = split[1];
                position = Integer.valueOf(weightString);
                smallPosition = Integer.valueOf(smallString);
            }
            cycleWheelView2.setCycleEnable(true);
            // With the lowerLimit of 0 passed from onClick, this index equals the tenths digit, so
            // "62.5" selects index 5.
            cycleWheelView2.setSelection(smallPosition - lowerLimit);
            cycleWheelView2.setAlphaGradual(0.6f);
            cycleWheelView2.setDivider(activity.getResources().getColor(R.color.color_dialog_line), 0);// 中间横线颜色
            cycleWheelView2.setSolid(Color.WHITE, Color.WHITE);
            cycleWheelView2.setLabelColor(Color.BLUE);
            cycleWheelView2.setLabelSelectColor(Color.RED);
            // Both listeners are empty because the wheels are read only when the dialog is
            // confirmed.
            cycleWheelView2.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
                @Override
                public void onItemSelected(int position, String label) {
                }
            });
            cycleWheelView1.setCycleEnable(true);
            // Converts the whole-number value to an index. With limit 0, "62.5" selects index 62.
            cycleWheelView1.setSelection(position - lowerLimit);
            cycleWheelView1.setAlphaGradual(0.6f);
            cycleWheelView1.setDivider(activity.getResources().getColor(R.color.color_dialog_line), 0);// 中间横线颜色
            cycleWheelView1.setSolid(Color.WHITE, Color.WHITE);
            cycleWheelView1.setLabelColor(Color.BLUE);
            cycleWheelView1.setLabelSelectColor(Color.RED);
            cycleWheelView1.setOnWheelItemSelectedListener(new CycleWheelView.WheelItemSelectedListener() {
                @Override
                public void onItemSelected(int position, String label) {
                }
            });
            new CommonDialog(activity, title, "", inflate, activity.getString(R.string.save_sure_ding), activity.getString(R.string.cancel), false) {
                @Override
                protected void onPositiveClick() {
                    // Joins the two selected labels with a dot, so "62" and "5" give "62.5".
                    // Cancel writes nothing, so the field keeps its earlier value.
                    String labelString = cycleWheelView1.getSelectLabel();
                    String labelSmallString = cycleWheelView2.getSelectLabel();
                    textView.setText(labelString + "." + labelSmallString);
                }

                @Override
                protected void onNegativeClick() {
                }
            };

    }

    private void calculateBmi() {
        String weight = tools_bmi_weight_text.getText().toString().trim();
        String height = tools_bmi_height_text.getText().toString().trim();
        // An empty field shows a prompt instead of a result dialog.
        if (TextUtils.isEmpty(weight) || TextUtils.isEmpty(height)) {
            SVProgressHUD.showInfoWithStatus(this, "请输入身高或者体重");
        } else {

            double weights = 0;
            int heights = 0;
            try {
                // Weight is parsed as a double to keep its tenths. Height is parsed as an int,
                // matching the whole-number height labels. A parse failure is printed and that
                // value stays 0.
                weights = Double.valueOf(weight);
                heights = Integer.valueOf(height);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //bmi数据值
            double bmiV = weights / (heights * heights * 0.0001);
            // Rounds to one decimal using DecimalFormat's default half-even mode, so 21.626… is
            // shown as "21.6".
            DecimalFormat df = new DecimalFormat("0.0");
            String bmi = df.format(bmiV);
            View inflate = View.inflate(ResourceUtils.getAppContext(), R.layout.dialog_tools_bmi, null);
            Button dialogText = (Button) inflate.findViewById(R.id.tools_dialog_btn);
            TextView dialogTextBtn = (TextView) inflate.findViewById(R.id.tools_dialog_btn_text);
            // The badge bands are below 18.5, 18.5 up to 24, 24 up to 28, and 28 and above. The
            // unrounded value is tested, so 23.96 is displayed as "24.0" but still gets the second
            // band.
            if (bmiV < 18.5) {
                dialogText.setBackgroundResource(R.mipmap.circle_qing);
            } else if (bmiV >= 18.5 && bmiV < 24.0) {
                dialogText.setBackgroundResource(R.mipmap.circle_zheng);
            } else if (bmiV >= 24.0 && bmiV < 28.0) {
                dialogText.setBackgroundResource(R.mipmap.circle_zhong);
            } else if (bmiV >= 28.0) {
                dialogText.setBackgroundResource(R.mipmap.circle_pang);
            }
            dialogTextBtn.setText(bmi);
            // measure(0, 0) passes unspecified specs, giving the button's natural size. The width
            // is then scaled to 3/4 and the height to 2/3 of that width, so 200 becomes 150 by
            // 100. The cast requires the button's parent to be a RelativeLayout.
            dialogText.measure(0, 0);
            final int measuredWidth = dialogText.getMeasuredWidth();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dialogText.getLayoutParams();
            layoutParams.width = measuredWidth * 3 / 4;
            layoutParams.height = layoutParams.width*2/3;
            dialogText.setLayoutParams(layoutParams);
            // The result dialog is for reading only; neither button does anything.
            new CommonDialog(this, "计算结果", "", inflate, "知道了", getString(R.string.cancel), false) {
                @Override
                protected void onPositiveClick() {
                }

                @Override
                protected void onNegativeClick() {
                }
            };
        }
    }
}
