/*
 * Shows a screen whose two buttons both lead to the inspection record named in its starting
 * intent. initData stores the record id from the intent, and both buttons, wired through the
 * matching ViewBinder, call onClick, which opens SurfaceInspectionRecordActivity with that id and
 * closes this screen.
 */
package com.ZALDEZA.USUNCloud.activity.activitysurfaceinspection;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;

public class SurfaceInspectionSucessActivity extends BaseActivity {


    private String disconsultedId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_surface_inspection_sucess;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        disconsultedId = intent.getStringExtra("surface_disconsultedid");
    }

    @OnClick({R.id.activity_surface_inspection_sucess_1, R.id.activity_surface_inspection_sucess_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_surface_inspection_sucess_1:
            case R.id.activity_surface_inspection_sucess_2:
                // With no id in the intent, a tap does nothing and the screen stays open.
                if (disconsultedId != null) {
                    Intent intent = new Intent(ResourceUtils.getAppContext(), SurfaceInspectionRecordActivity.class);
                    intent.putExtra("surface_disconsultedid", disconsultedId);
                    startActivity(intent);
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    // finish runs after the record screen is started, so going back from the
                    // record skips this screen.
                    finish();
                }
                break;
        }
    }
}
