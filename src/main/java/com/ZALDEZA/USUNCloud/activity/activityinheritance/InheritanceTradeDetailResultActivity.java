/*
 * Shows one transaction record, passed in the intent under "transactionRecord", as name, time,
 * number, signed amount and payment method. initViews binds the annotated views, reads the record
 * and fills them through showDetail. initData does nothing, so no request is made here.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.bean.InheritanceTradeInfo;

import java.text.DecimalFormat;

public class InheritanceTradeDetailResultActivity extends BaseActivity {


    @Bind(R.id.doctor_name)
    TextView doctorName;
    @Bind(R.id.doctor_time)
    TextView doctorTime;
    @Bind(R.id.doctor_number)
    TextView doctorNumber;
    @Bind(R.id.doctor_money)
    TextView doctorMoney;
    @Bind(R.id.doctor_paytype)
    TextView doctor_paytype;
    @Bind(R.id.pay_result_state_des)
    TextView pay_result_state_des;

    @Override
    public int getLayoutId() {
        return R.layout.activity_trade_info;
    }

    @Override
    protected void initViews() {
        // Binding must happen before showDetail, because the view fields are null until bound.
        ButterKnife.bind(this);
        InheritanceTradeInfo.TransactionRecordListBean record= (InheritanceTradeInfo.TransactionRecordListBean)
                getIntent().getSerializableExtra("transactionRecord");
        // Without the extra, every view keeps its layout text.
        if(record != null) {
            showDetail(record);
        }
    }

    private void showDetail(InheritanceTradeInfo.TransactionRecordListBean record){
        // Null fields are skipped, leaving whatever text the layout sets.
        if(record.UserName != null) {
            doctorName.setText(record.UserName);
        }

        if(record.CreateTime != null) {
            doctorTime.setText(record.CreateTime);
        }

        if(record.TradeNo != null) {
            doctorNumber.setText(record.TradeNo);
        }

        // Amounts are formatted to two decimals: 0 gives "0.00" and 12.5 gives "12.50".
        String money = new DecimalFormat("0.00").format(0);
        if(record.TotalFee != 0){
            DecimalFormat myformat = new DecimalFormat("0.00");
            money = myformat.format(record.TotalFee);
        }
        String des;
        // Type 5 sets only the sign and leaves the label view unchanged. Type 2 and all other
        // types also set the label.
        if(record.TradeType == 5) {
            des = "+"+money;
        } else if(record.TradeType == 2) {
            des = "+"+money;
            pay_result_state_des.setText("退款金额");
        } else {
            des = "-"+money;
            pay_result_state_des.setText("支付金额");
        }
        doctorMoney.setText(des);
        // Only a PayType exactly equal to this string selects the first label. Any other value,
        // including null, gets the second.
        if("AliPay".equals(record.PayType)) {
            doctor_paytype.setText("支付宝支付");
        } else {
            doctor_paytype.setText("微信支付");
        }

    }

    @Override
    protected void initData() {
    }
}
