/*
 * Shows a four-image swipeable guide and then sends the user on to the login or main screen. On
 * creation it first opens PrivacyActivity for a result, unless the stored "isAgree" preference is
 * non-empty and not "false". A result code of 1 from a child activity closes the guide. The pager
 * adapter builds one ImageView per entry of resId, and the scroll listener shows the bottom button
 * bar only on the last page. A non-null "guideType" extra replaces the two onward buttons with a
 * single cancel action that just closes the screen.
 */
package com.ZALDEZA.USUNCloud.module.mine.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.MainActivity;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.LoginActivity;
import com.ZALDEZA.USUNCloud.module.login.ui.activity.PrivacyActivity;
import com.ZALDEZA.USUNCloud.ui.activity.BaseUsunActivity;
import com.zaldeza.basecommon.utils.SpUtils;
import com.zaldeza.basecommon.utils.StringUtil;

public class GuideActivity extends BaseUsunActivity {
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.button1)
    TextView button1;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.button2)
    TextView button2;
    /**
     * Image resources shown in order, one per pager page. getCount returns this length, so index 3
     * in the scroll listener is the last page only while the array keeps four entries.
     */
    private int[] resId = {R.mipmap.guide1, R.mipmap.guide2
            , R.mipmap.guide3, R.mipmap.guide4};
    private String guideType;

    /**
     * Any non-null guidType, even an empty string, puts the screen into cancel-only mode in
     * onCreate.
     */
    public static Intent getIntent(Context mContext, String guidType) {
        Intent intent = new Intent(mContext, GuideActivity.class);
        intent.putExtra("guideType", guidType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_v2);
        ButterKnife.bind(this);
        // The privacy screen opens when "isAgree" is empty or exactly "false"; any other stored
        // value skips it.
        if (!StringUtil.isEmpty(SpUtils.getString(this, "isAgree"))) {
            if (SpUtils.getString(this, "isAgree").equals("false")) {
                startActivityForResult(new Intent(this, PrivacyActivity.class), 1);
            }
        } else {
            startActivityForResult(new Intent(this, PrivacyActivity.class), 1);
        }

        guideType = getIntent().getStringExtra("guideType");
        // The shown-once flag is written as soon as the guide opens, before the user takes any
        // action.
        SpUtils.saveBoolean(this, "SP_CACHE_ISFIRST", true);
        if (guideType != null) {
            button2.setVisibility(View.GONE);
            button1.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
        }
        viewPager.setAdapter(new MyAdapter());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled reports the leftmost visible page, so the bar shows while page 3
                // is leftmost and hides once a drag back makes page 2 leftmost.
                if (position == 3) {
                    ll_bottom.setVisibility(View.VISIBLE);
                } else {
                    ll_bottom.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        button2.setOnClickListener(v -> {
            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
            finish();
        });
        button1.setOnClickListener(v -> {
            startActivity(new Intent(GuideActivity.this, MainActivity.class));
            finish();
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private class MyAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return resId.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(GuideActivity.this);

            imageView.setBackgroundResource(resId[position]);

            container.addView(imageView);

            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not the request code; PrivacyActivity is the only
        // activity started for a result here.
        if (resultCode == 1) {
            finish();
        }
    }
}
