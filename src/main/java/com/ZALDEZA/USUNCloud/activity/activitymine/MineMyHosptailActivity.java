/*
 * Shows the activity_mine_hosptail layout through BaseActivity; initViews and initData do nothing,
 * so no views are bound and no data is loaded.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;

public class MineMyHosptailActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_hosptail;
    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void initData() {


    }
}
