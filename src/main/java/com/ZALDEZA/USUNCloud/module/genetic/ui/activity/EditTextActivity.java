/*
 * Single-line text editor screen that returns what the user typed to the activity that launched
 * it. The "title" extra sets the header and also picks the result code, and an optional "message"
 * extra pre-fills the field. Newlines are stripped from any input. Pressing save sends the text
 * back under the "message" extra and closes the screen.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class EditTextActivity extends BaseUsunActivity {

    private String title;
    @BindView(R.id.titleview)
    DTitleView titleview;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.edit)
    EditText edit;
    /**
     * Stays 0 when the title matches none of the five known questions, because nothing else
     * assigns it.
     */
    private int resultCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit);
        ButterKnife.bind(this);

        title = getIntent().getStringExtra("title");
        titleview.setTextViewTitle(title);

        InputFilter eFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Returning the cleaned string replaces the inserted text, so a pasted "a\nb" is
                // stored as "ab".
                String eString = source.toString().replace("\n", "");
                return eString;
            }
        };
        //设置不能输入换行符限制
        InputFilter[] filters = {edit.getFilters()[0], eFilter};
        edit.setFilters(filters);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("message"))) {
            //有数据转过来 就显示出来
            edit.setText(getIntent().getStringExtra("message"));
            // Moves the cursor to the end of the pre-filled text so typing appends to it.
            edit.setSelection(edit.getText().toString().length());
        }

        //判断编辑的是什么并设置返回值
        if (title.equals("是否正在或曾经长期用药")) {
            resultCode = 1000;
        } else if (title.equals("是否对某种药物过敏")) {
            resultCode = 1001;
        } else if (title.equals("是否曾患重大疾病")) {
            resultCode = 1002;
        } else if (title.equals("是否有家族遗传性疾病")) {
            resultCode = 1003;
        } else if (title.equals("是否做过人流或其他手术")) {
            resultCode = 1004;
        }

        //设置返回内容
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("message", edit.getText().toString());
                // The question-specific code is passed in place of a standard OK result, so the
                // caller must branch on these values.
                setResult(resultCode, intent);
                finish();
            }
        });
    }
}
