/*
 * Gives BaseActivity its layout resource and leaves view and data setup empty, so the screen only
 * shows that layout.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;

public class MineMessageActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_message;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }
}
