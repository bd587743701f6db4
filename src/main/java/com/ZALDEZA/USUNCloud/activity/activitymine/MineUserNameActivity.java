/*
 * Lets the user edit a name and hands it back to the calling screen. The field is prefilled from
 * the userName extra with the cursor at the end. Save accepts a trimmed name of 2 to 6 characters,
 * returns it as inputUserName with result code 101 and closes; any other length shows a prompt.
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
 * 设置用户名
 */
public class MineUserNameActivity  extends BaseActivity implements View.OnClickListener{
    private EditText nameEdit;
    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_username;
    }

    @Override
    protected void initViews() {
        TextView nameSave=(TextView) findViewById(R.id.mine_username_save);
        nameEdit=(EditText)findViewById(R.id.mine_username_et);
        String user_name=getIntent().getStringExtra("userName");
        if (user_name != null && !TextUtils.isEmpty(user_name)) {
            nameEdit.setText(user_name);
            nameEdit.setSelection(user_name.length());
        }
        nameSave.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.mine_username_save:
                String inputUserName=nameEdit.getText().toString().trim();
                // Only the length is counted. "ab" (2) and a 6-character name pass, while 1 or 7
                // characters show the prompt and the screen stays open.
                if(!TextUtils.isEmpty(inputUserName) && inputUserName.length()>=2 && inputUserName.length()<=6){
                    Intent intent = new Intent();
                    intent.putExtra("inputUserName",inputUserName);
                    setResult(101 , intent);
                    finish();
                    overridePendingTransition(R.anim.pre_in, R.anim.pre_out);
                }else{

                    SVProgressHUD.showInfoWithStatus(this,"请输入2~6位的中文字符");
                }
                break;
            default:
                break;
        }

    }
}
