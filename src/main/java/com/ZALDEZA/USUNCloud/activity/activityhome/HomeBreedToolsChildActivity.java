/*
 * Computes an estimate from three decimal inputs and shows it in a dialog. initViews makes each
 * field numeric with a decimal point and adds a filter that allows at most one digit after the
 * point. The button runs calculate, which requires all three fields, applies a fixed formula and
 * rounds the result to two decimals. The soft keyboard is hidden whenever the screen pauses.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;

import java.math.BigDecimal;

/**
 * description：胎儿体重预测计算模型
 */
public class HomeBreedToolsChildActivity extends BaseActivity {
    /**
     * The three inputs read by calculate: bpd, ac and fl in its formula.
     */
    private EditText bpdInput, acInput, flInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_breed_tools_child;
    }

    @Override
    protected void initViews() {
        bpdInput = (EditText) findViewById(R.id.home_breed_child_bpd);
        acInput = (EditText) findViewById(R.id.home_breed_child_ac);
        flInput = (EditText) findViewById(R.id.home_breed_child_fl);
        Button btn = (Button) findViewById(R.id.home_breed_child_btn);
        bpdInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//设置输入类型
        flInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//设置输入类型
        acInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//设置输入类型

        setDecimalFilter(bpdInput);
        setDecimalFilter(acInput);
        setDecimalFilter(flInput);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calculate();
            }
        });
    }

    private void setDecimalFilter(EditText input) {//设置输入小数点
        InputFilter lengthfilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String disabled = null;
                // A lone '.' typed into an empty field becomes '0.'.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {  //已经输入小数点的情况下
                    int index = dest.toString().indexOf(".");
                    // The substring from the point includes the point, so a length of 2 means one
                    // digit follows it: after "3.5" any further typing is rejected, while "3."
                    // accepts the 5.
                    int mlength = dest.toString().substring(index).length();//小数点后面已经有一位小数的时候，不能再输入
                    if (mlength == 2) {
                        return "";
                    }
                }
                return disabled;
            }
        };
        // setFilters replaces the field's filter array with this single filter.
        input.setFilters(new InputFilter[]{lengthfilter});

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void onPause() {
        super.onPause();
        SystemUtils.hideSoftInput(this);//输入法收键盘
    }

    /**
     * 计算胎儿体重
     */
    private void calculate() {
        String bpd = bpdInput.getText().toString().trim();
        String ac = acInput.getText().toString().trim();
        String fl = flInput.getText().toString().trim();
        // If any field is empty, only a notice is shown and nothing is computed.
        if (TextUtils.isEmpty(fl) || TextUtils.isEmpty(ac) || TextUtils.isEmpty(bpd)) {
            SVProgressHUD.showInfoWithStatus(this, getString(R.string.home_breed_tools_shuju));
        } else {
            double result;
            // The result is (1.07·bpd³ + 0.3·ac²·fl) / 500000; for bpd 90, ac 300, fl 70 this is
            // (780030 + 1890000) / 500000 = 5.34006.
            double bpdTerm = 1.07 * Double.valueOf(bpd) * Double.valueOf(bpd) * Double.valueOf(bpd);
            double acTerm = 0.3 * Double.valueOf(ac);
            result = (bpdTerm + acTerm * Double.valueOf(ac) * Double.valueOf(fl)) / 500000;
            BigDecimal decimal = new BigDecimal(result);
            // Rounds half-up to two decimals, so 5.34006 is shown as 5.34.
            result = decimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Both button callbacks are empty, so pressing either does nothing more here.
            new CommonDialog(HomeBreedToolsChildActivity.this, "胎儿体重约为" + result + "斤", "以上结果仅供参考", getString(R.string.close), getString(R.string.cancel), false) {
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
