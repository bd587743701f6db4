/*
 * Shows the activity_interpretation layout and nothing else, with no state, data loading or
 * handlers.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ZALDEZA.USUNCloud.R;

public class InterpretationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interpretation);
    }
}
