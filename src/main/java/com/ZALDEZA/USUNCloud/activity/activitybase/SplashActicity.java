/*
 * Shows the launch screen for one second while it fetches an advertisement, then opens one next
 * screen. initViews starts the ad request and posts WHAT_NEXT with a 1000 ms delay. The handler
 * then checks, in order, whether an ad arrived, whether first-run setup is finished and the stored
 * user type, and falls back to MainActivity. adItem and isFinishSetting are the state that the
 * request and initViews leave for the handler.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsSelectTypeActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.AdvertiseInfo;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class SplashActicity extends BaseActivity {
    public static final int WHAT_NEXT=0;
    private boolean isFinishSetting;
    private AdvertiseInfo.AdManageGetcls2ListBean adItem;

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case WHAT_NEXT:
                    // An ad only counts if the request answered within the delay. A later reply
                    // sets adItem after the handler has already moved on.
                    if (adItem != null) {
                    Intent intent = new Intent(ResourceUtils.getAppContext(), AdvertiseActivity.class);
                    intent.putExtra("adManageGetcls2ListBean", adItem);
                    startActivity(intent);
                    finish();
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    break;
                    }

                    // Without completed setup the guide comes first. MainActivity sets
                    // is_finish_setting once it is reached.
                    if(!isFinishSetting){
                        Intent intent = new Intent(SplashActicity.this, GuideActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.next_in, R.anim.next_out);
                        break;
                    }
                    if(SharedPrefUtils.getInt2(ResourceUtils.getAppContext(),"user_type") == 4){
                        Intent intent = new Intent(SplashActicity.this, SettingsSelectTypeActivity.class);
                        startActivity(intent);
                        finish();
                        overridePendingTransition(R.anim.next_in, R.anim.next_out);
                        break;
                    }
                    gotoMain();
                    break;
            }
        }
    };

    private void loadAdvertise() {
        ApiUtils.get(this, "getuser_ad_manage_cls2List", false, new ApiCallback<AdvertiseInfo>(new TypeToken<ApiResult<AdvertiseInfo>>() {
        }.getType(), false) {
            @Override
            public void onSuccess(int code, String msg, AdvertiseInfo data) {
                handleAdResponse(code,msg,data);
            }
            public void handleAdResponse(int code, String msg, AdvertiseInfo data) {
                List<AdvertiseInfo.AdManageGetcls2ListBean> ad_manage_getcls2List = data.ad_manage_getcls2List;
                // An empty or absent list leaves adItem null, so the handler skips the ad. Only
                // the first entry is ever used.
                if(ad_manage_getcls2List == null || ad_manage_getcls2List.size() == 0){
                    return ;
                }
                adItem = ad_manage_getcls2List.get(0);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initViews() {
        // When the launch intent only brings an existing task to the front, this extra splash
        // closes at once and nothing is scheduled.
        if((getIntent().getFlags()& Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)!=0){
            finish();
        }else{
            loadAdvertise();
            isFinishSetting = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(),"is_finish_setting");
            handler.sendEmptyMessageDelayed(WHAT_NEXT,1000);
        }


    }

    @Override
    protected void initData() {

    }

    public void gotoMain(){
        startActivity(new Intent(this, MainActivity.class));//跳转主界面
        finish();
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(handler !=null){
            // Drops a pending WHAT_NEXT so no navigation starts after the activity is gone, for
            // example when it is closed within the first second.
            handler.removeMessages(WHAT_NEXT);
        }
    }
}
