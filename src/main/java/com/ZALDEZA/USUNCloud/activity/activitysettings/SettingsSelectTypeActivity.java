/*
 * Shows three buttons that slide in and then pulse, and opens a different settings screen for each
 * one. When the stored "user_type" is 4, it first finishes MainActivity. initData requests the
 * baby list from the API. When the third button is tapped, the list decides between
 * MineBobyListActivity and SettingsBobyActivity, and a preference flag is written.
 */
package com.ZALDEZA.USUNCloud.activity.activitysettings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineBobyListActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BobyInfo;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SettingsSelectTypeActivity extends BaseActivity {
    @Bind(R.id.setting_select_type_beiyun)
    Button settingSelectTypeBeiyun;
    @Bind(R.id.setting_select_type_huaiyun)
    Button settingSelectTypeHuaiyun;
    @Bind(R.id.setting_select_type_boby)
    Button settingSelectTypeBoby;

    /**
     * This list starts empty and changes only on a successful response, so until then, or after a
     * failure, the third button opens SettingsBobyActivity.
     */
    private List<BobyInfo.UserBabyListBean> babyList = new ArrayList<>();
    @Override
    public int getLayoutId() {
        return R.layout.activity_settings_select_type;
    }


    @Override
    protected void initViews() {
        // ActivityStack may hold no MainActivity, hence the null check before finishing it.
        int type = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_type");
        // for user type 4 the main screen is closed
        if (type == 4) {
            Activity activity = ActivityStack.findActivity(MainActivity.class);
            if (activity != null)
                activity.finish();
        }
        // The first and third buttons enter from the right (start at 1.0 of the parent width) and
        // the second from the left (-1.0). A delay of 0 starts all three together.
        animateButtonIn(settingSelectTypeBeiyun, createSlideAnimation(1.0f, 0.0f, 0));
        animateButtonIn(settingSelectTypeHuaiyun, createSlideAnimation(-1.0f, 0.0f, 0));
        animateButtonIn(settingSelectTypeBoby, createSlideAnimation(1.0f, 0.0f, 0));
    }

    private void animateButtonIn(final View view, TranslateAnimation slideAnimation) {

        view.setAlpha(1.0f);

        slideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The button is enabled only once the slide ends. startPulseAnimation then
                // replaces the slide on the view.
                view.setEnabled(true);
                startPulseAnimation(view);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(slideAnimation);
    }

    private TranslateAnimation createSlideAnimation(float startPosition, float endPosition, long delay) {
        // RELATIVE_TO_PARENT offsets are fractions of the parent's size. With start 1.0 on a 1080
        // px wide parent, the view begins 1080 px to the right and ends at its laid-out place,
        // with no vertical movement.
        TranslateAnimation slideAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_PARENT, startPosition, TranslateAnimation.RELATIVE_TO_PARENT, endPosition, TranslateAnimation.RELATIVE_TO_PARENT, 0, TranslateAnimation.RELATIVE_TO_PARENT, 0
        );
        // fillAfter keeps the final position applied after the 800 ms slide ends.
        slideAnimation.setFillAfter(true);
        slideAnimation.setDuration(800);
        slideAnimation.setStartOffset(delay);
        return slideAnimation;
    }

    private void startPulseAnimation(View view) {
        // The button scales from 100% to 108% around its center, so a 200 px wide button grows to
        // 216 px.
        Animation pulseAnimation = new ScaleAnimation(1.0f, 1.08f, 1.0f, 1.08f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        pulseAnimation.setDuration(1500); // Adjust speed of the pulse
        // With REVERSE, each repeat alternates growing and shrinking over 1500 ms.
        // Integer.MAX_VALUE repeats keep the pulse going for the life of the view.
        pulseAnimation.setRepeatCount(Integer.MAX_VALUE);
        pulseAnimation.setRepeatMode(Animation.REVERSE);
        pulseAnimation.setFillAfter(false);
        view.startAnimation(pulseAnimation);
    }

    private void playSlideScaleAnimation(View view) {



        TranslateAnimation slideIn = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, -1.0f,     // Start X (fully off-screen to the left)
                Animation.RELATIVE_TO_PARENT, 0f,      // End X (current location)
                Animation.RELATIVE_TO_PARENT, 0f,      // Start Y
                Animation.RELATIVE_TO_PARENT, 0f       // End Y
        );

        Animation scaleUp = new ScaleAnimation(
                1f, 1.1f,
                1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f,  // Pivot X
                Animation.RELATIVE_TO_SELF, 0.5f   // Pivot Y
        );
        // Add pulse animation
        scaleUp.setRepeatCount(Integer.MAX_VALUE);
        scaleUp.setRepeatMode(Animation.REVERSE);
        scaleUp.setFillAfter(false);


        slideIn.setDuration(1000);
        scaleUp.setDuration(1500);
        // Combine both animations
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(slideIn);
        animationSet.addAnimation(scaleUp);
        animationSet.setFillAfter(true);
        animationSet.setFillEnabled(true);
        view.setAnimation(animationSet);
        animationSet.startNow();


    }

    @Override
    protected void initData() {
        requestBabyList();
    }

    private void requestBabyList() {
        // The TypeToken gives Gson the full generic type ApiResult<BobyInfo> to parse the response
        // into.
        ApiUtils.get(ResourceUtils.getAppContext(), "getUserBabyList", true, new ApiCallback<BobyInfo>(new TypeToken<ApiResult<BobyInfo>>() {}.getType(), true) {
            @Override
            public void onSuccess(int resultCode, String msg, BobyInfo responData) {
                handleSuccess(resultCode, msg, responData);
            }

            // A failure leaves babyList as it was.
            @Override
            public void onFail(int resultCode, String msg) {

            }

            public void handleSuccess(final int code,final String msg,BobyInfo n) {
                // A null UserBabyList would make babyList null, and the size check in onClick
                // would then throw.
                babyList=   n.UserBabyList;
            }
        });

    }

    @OnClick({R.id.setting_select_type_beiyun, R.id.setting_select_type_huaiyun, R.id.setting_select_type_boby})
    public void onClick(View view) {
        // overridePendingTransition is called right after each startActivity, so the
        // next_in/next_out animations apply to that transition.
        switch (view.getId()) {
            case R.id.setting_select_type_beiyun:
                startActivity(new Intent(this, SettingsBeiYunActivity.class));
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            case R.id.setting_select_type_huaiyun:
                startActivity(new Intent(this, SettingsHuaiYunActivity.class));
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
            case R.id.setting_select_type_boby:
                if (babyList.size()>0){
                    startActivity(new Intent(this, MineBobyListActivity.class));
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }else {
                    startActivity(new Intent(this, SettingsBobyActivity.class));
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }

                // This flag is written on every tap of the third button, whichever screen was
                // opened.
                SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_is_update_boby", 3);
                break;
        }
    }
}
