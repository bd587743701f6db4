/*
 * Shows a consent prompt whose message contains two clickable, colored titles that open policy
 * pages, and stores the user's answer under the SpUtils key "isAgree". Disagree stores "false" and
 * returns result 1 to the caller. Agree stores "true" and either starts MainActivity, when
 * launched with extra "one" equal to "first", or returns result 2.
 */
package com.ZALDEZA.USUNCloud.module.login.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.MainActivity;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.utils.IntentUtils;
import com.zaldeza.basecommon.utils.SpUtils;

/**
 * 隐私政策页面
 */

public class PrivacyActivity extends AppCompatActivity {
    /**
     * Holds the consent message view, looked up in onCreate.
     */
    private TextView tvHiht;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        tvHiht=(TextView) findViewById(R.id.tv_hit);
        // Two separate color spans are needed because one span object set again in the combined
        // text would move rather than repeat, leaving only one title colored.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#F97979"));
        ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(Color.parseColor("#F97979"));
        // The first message has 15 characters; offsets 10 to 14 cover the four characters between
        // the brackets, which get both the click and the color.
        SpannableStringBuilder style = new SpannableStringBuilder();
        // 设置文字
       style.append("您可通过阅读完整的《服务协议》");
        // 设置部分文字点击事件
       style.setSpan(new ClickableSpan() {
                          @Override
                          public void onClick(View widget) {
                              // Opens the policy page through IntentUtils, passing the title text
                              // to show.
                              startActivity(IntentUtils.toPolicyActivity(PrivacyActivity.this,"服务协议"));
                          }
                      },10,14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(colorSpan,10,14, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // In the second message offsets 2 to 6 again cover only the bracketed title.
        SpannableStringBuilder style2 = new SpannableStringBuilder();
        style2.append("和《隐私政策》来了解详细信息。");
        style2.setSpan(new ClickableSpan() {
                          @Override
                          public void onClick(View widget) {
                              startActivity(IntentUtils.toPolicyActivity(PrivacyActivity.this,"隐私政策"));
                          }
                      },2,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style2.setSpan(colorSpan2,2,6, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // Sets the background shown while a clickable title is pressed.
        tvHiht.setHighlightColor(ContextCompat.getColor(this,R.color.gray));
        // Appending copies style2's spans shifted by the 15 characters of style, so the second
        // title ends up at 17 to 21.
        tvHiht.setText(style.append(style2));
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        tvHiht.setMovementMethod(LinkMovementMethod.getInstance());
        findViewById(R.id.btn_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The refusal is stored before returning so the choice is kept across launches.
                SpUtils.saveString(PrivacyActivity.this,"isAgree","false");
                Intent intent = getIntent();
                // Returns the launching intent with result 1, telling the caller consent was
                // refused.
                setResult(1,intent);
                finish();
            }
        });
        findViewById(R.id.btn_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                  //隐私政策
                if (getIntent().getStringExtra("one")!=null&&getIntent().getStringExtra("one").equals("first")){
                    SpUtils.saveString(PrivacyActivity.this, "isAgree", "true");
                    startActivity(new Intent(PrivacyActivity.this, MainActivity.class));
                    finish();
                }else {
                    SpUtils.saveString(PrivacyActivity.this, "isAgree", "true");
                    Intent intent = getIntent();
                    setResult(2, intent);
                    finish();
                }
            }
        });

    }
}
