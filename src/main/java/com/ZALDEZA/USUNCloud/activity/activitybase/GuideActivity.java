/*
 * Shows the first-run guide as a five-page image pager, with a start button on the last page that
 * leads to login. GuidePagerAdapter builds one ImageView for each entry of guideImages. The page
 * listener shows or hides the button as the user scrolls.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;

public class GuideActivity extends Activity {

    /**
     * Both the page order and the page count come from this array; its last entry is the page that
     * reveals the start button.
     */
    private  int[] guideImages = {
            R.mipmap.guide_1,
            R.mipmap.guide_2,
            R.mipmap.guide_3,
            R.mipmap.guide_4,
            R.mipmap.guide_5
    };
    private ImageView startButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        startButton = (ImageView) findViewById(R.id.button);

        viewPager.setAdapter(new GuidePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires repeatedly while dragging, and position is the leftmost
                // visible page. So the button appears only once the last page is fully reached,
                // and it hides again as soon as the user drags back. The click listener is
                // replaced on each call.
                if (position == guideImages.length - 1) {
                    startButton.setVisibility(View.VISIBLE);
                    startButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Sets from_is_guide to true, as AdvertiseActivity.openAdLink also
                            // does, before opening login. finish then takes the guide off the back
                            // stack.
                            SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(),"from_is_guide", true);
                            Intent intent = new Intent(GuideActivity.this,MineLoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
                } else {
                    startButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return guideImages.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are created on demand and attached to the container. destroyItem removes the
            // same object, and isViewFromObject matches it by identity.
            ImageView imageView = new ImageView(GuideActivity.this);
            imageView.setBackgroundResource(guideImages[position]);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }
    }
}
