/*
 * Base for web-screen activities; it adds nothing to BaseUsunActivity, since onCreate only calls
 * the superclass.
 */
package com.ZALDEZA.USUNCloud.module.web.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;

public class BaseWebActivity extends BaseUsunActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
