/*
 * Shows the About screen. onCreate inflates the layout, looks up two text views and gives each a
 * click handler. Tapping the look view opens WebDetailR2Activity, passing a fixed web address in
 * the "ExternalLink" extra. Tapping the phone view shows a TipDialogFragment with the number and
 * call and cancel labels. The dialer opens only when the user confirms.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.web.ui.activity.WebDetailR2Activity;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.zaldeza.basecommon.fragment.TipDialogFragment;

/**
 * 关于我们
 */

public class AboutActivity extends BaseUsunActivity {

    private TextView tvPhone;
    private TextView tvLook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        tvPhone = (TextView) findViewById(R.id.tv_iphone);
        tvLook = (TextView) findViewById(R.id.tv_look);
        tvLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AboutActivity.this, WebDetailR2Activity.class).putExtra("ExternalLink", "http://www.company.example/"));
            }
        });
        tvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TipDialogFragment.newInstance("000-00000000", "呼叫", "取消", new TipDialogFragment.TipButtonListener() {
                    @Override
                    public void onClickOk() {
                        // ACTION_DIAL opens the dialer with the number filled in but does not
                        // place the call, so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        // The dialled number must match the one shown in the dialog; both are
                        // written out separately, so change them together.
                        Uri data = Uri.parse("tel:" + "000-00000000");
                        intent.setData(data);
                        startActivity(intent);
                    }

                    @Override
                    public void onCancle() {

                    }
                }).show(getSupportFragmentManager(), "addtip");
            }
        });
    }
}
