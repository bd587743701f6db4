/*
 * Shows the activity_pending_orders layout once the base class's onCreate has run, and adds
 * nothing else to the screen.
 */
package com.ZALDEZA.USUNCloud.module.pay.ui.activity;

import android.os.Bundle;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;

/**
 * 待付款订单
 */
public class PendingOrdersActivity extends BaseUsunActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_orders);
    }
}
