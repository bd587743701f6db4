/*
 * Lets the user edit a single text value: it prefills the field from the "patName" extra, and on
 * save trims the input, shows an info popup if nothing is left, or else returns the text to the
 * caller as "inputPatName" and closes the screen.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;

/**
 * 个人名字
 */
public class MinePatNameActivity extends BaseActivity implements View.OnClickListener {
    private EditText et;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_petname;
    }

    @Override
    protected void initViews() {
        TextView save = (TextView) findViewById(R.id.mine_patname_save);
        et = (EditText) findViewById(R.id.mine_patname_et);
        save.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        String patName = getIntent().getStringExtra("patName");
        // Prefill only when the extra holds text; setSelection puts the cursor after the last
        // character, so "Anna" (length 4) leaves it at index 4.
        if (patName !=null && !TextUtils.isEmpty(patName)){
            et.setText(patName);
            et.setSelection(patName.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_patname_save:
                // Trimming makes whitespace-only input count as empty, so "   " is rejected like
                // "".
                String inputStr = et.getText().toString().trim();
                if (TextUtils.isEmpty(inputStr)){
                    SVProgressHUD.showInfoWithStatus(MinePatNameActivity.this, "\u6635\u79f0\u4e0d\u80fd\u4e3a\u7a7a", SVProgressHUD.SVProgressHUDMaskType.Black);
                }else {
                    Intent intent = new Intent();
                    intent.putExtra("inputPatName",inputStr);
                    // The result code is 100, not RESULT_OK, so the caller must check for 100 to
                    // read "inputPatName".
                    setResult(100,intent);
                    finish();
                    overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                }
                break;
        }
    }
}
