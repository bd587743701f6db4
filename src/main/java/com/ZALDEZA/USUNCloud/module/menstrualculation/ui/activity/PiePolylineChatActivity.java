/*
 * Shows the activity_pie_polyline_chat layout when the activity is created, and does nothing else.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ZALDEZA.USUNCloud.R;

public class PiePolylineChatActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pie_polyline_chat);

    }
}
