/*
 * Shows a splash advertisement with a skip countdown, then moves the user on to the guide, the
 * type-selection screen or the main screen. initData reads the ad item from the intent, downloads
 * its image on a separate thread and starts countdownRunnable on the shared handler. A tap on the
 * image opens the ad link, and a tap on the label skips ahead. Each exit either removes the
 * runnable first or is the runnable's own last run, which does not post again.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsSelectTypeActivity;
import com.ZALDEZA.USUNCloud.bean.AdvertiseInfo;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.JumpHelper;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.ServerUrls;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;

public class AdvertiseActivity extends BaseActivity {
    @Bind(R.id.advertise_image)
    ImageView advertiseImage;
    @Bind(R.id.advertise_time)
    TextView advertiseTime;
    private boolean isSetupFinished;

    /**
     * Counts down once per second. With the start value 3 the label shows 2s, 1s and 0s, and the
     * next run, about three seconds after start, navigates.
     */
    private int countdownSeconds = 3;
    Handler handler = new Handler();
    private AdvertiseInfo.AdManageGetcls2ListBean adItem;

    @Override
    public int getLayoutId() {
        return R.layout.activity_advertise;
    }

    @Override
    protected void initViews() {
    }

    Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            // The check comes before the decrement, so the label reaches 0s and navigation follows
            // one tick later.
            if (countdownSeconds < 1) {
                navigateNext();
                return;
            }
            countdownSeconds--;
            advertiseTime.setText("跳过 " + countdownSeconds + "s");
            // Re-posts itself every second. Only openAdLink, the skip tap and onDestroy remove it.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(countdownRunnable);
        }
    }

    @Override
    protected void initData() {
        // A missing extra leaves adItem null: no image is loaded and taps on the image do nothing,
        // but the countdown still runs.
        adItem = (AdvertiseInfo.AdManageGetcls2ListBean) getIntent().getSerializableExtra("adManageGetcls2ListBean");
        if (adItem != null) {
            loadAdImage(adItem);
        }

        // Read once here and used later by navigateNext to choose the next screen.
        isSetupFinished = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_finish_setting");
        // A zero delay runs the first tick on a later pass of the main message loop, not inside
        // initData.
        handler.postDelayed(countdownRunnable, 0);
    }

    private void loadAdImage(final AdvertiseInfo.AdManageGetcls2ListBean adItem) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The download blocks, so it runs on a plain thread; only the view update goes
                // back to the UI thread.
                final Bitmap bitmap = ImageUtils.downloadBitmap(ServerUrls.buildImageUrl(adItem.Imgs));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        advertiseImage.setBackground(new BitmapDrawable(bitmap));
                    }
                });
            }
        }).start();
    }

    @OnClick({R.id.advertise_image, R.id.advertise_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.advertise_image:
                openAdLink();
                break;
            case R.id.advertise_time:
                handler.removeCallbacks(countdownRunnable);
                navigateNext();
                break;
        }
    }

    private void openAdLink() {
        if (adItem != null) {
            // Sets from_is_guide to true and stops the countdown. The screen then finishes without
            // calling navigateNext, so neither the guide nor the main screen is started from here.
            SharedPrefUtils.putBoolean2(ResourceUtils.getAppContext(), "from_is_guide", true);
            handler.removeCallbacks(countdownRunnable);
            // UrlType 1 opens Url as a web page and 2 hands it to JumpHelper.jump. Any other value
            // opens nothing, but the screen still finishes.
            if (adItem.UrlType == 1) {
                //外链
                JumpHelper.getInstance(ResourceUtils.getAppContext()).jumpWeb(adItem.Url);
            } else if (adItem.UrlType == 2) {
                //内链
                JumpHelper.getInstance(ResourceUtils.getAppContext()).jump(adItem.Url);
            }
            finish();
        }
    }

    public void navigateNext() {
        if (!isSetupFinished) {
            startActivity(new Intent(ResourceUtils.getAppContext(), GuideActivity.class));
        } else {
            int accountType = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_type");
            // A stored user_type of 4 leads to the type-selection screen; any other value leads to
            // the main screen.
            if (accountType == 4) {
                startActivity(new Intent(ResourceUtils.getAppContext(), SettingsSelectTypeActivity.class));
            } else {
                startActivity(new Intent(ResourceUtils.getAppContext(), MainActivity.class));
            }
        }
        // overridePendingTransition must follow startActivity or finish to apply the
        // next-in/next-out animation to this switch.
        finish();
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }

}
