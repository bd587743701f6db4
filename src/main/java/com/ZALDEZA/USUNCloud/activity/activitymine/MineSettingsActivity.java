/*
 * Settings screen under the "mine" section: it shows the app version, the login state and the
 * cache size, and routes each row tap to another screen or action. Butter Knife fills the fields
 * and sends every tap to onClick, which dispatches on the view id. initData reads the stored login
 * flag, fills the texts, gathers three cache folders into cacheDirs and starts a request for
 * existing feedback. The clear-cache dialog later reuses cacheDirs, and feedbackQuest decides
 * where the feedback row leads. Logging out wipes local user data, resets the login state and
 * replaces this screen with the login screen.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.TempWebActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.PatientTalkDoctorDetailActivity;
import com.ZALDEZA.USUNCloud.activity.activitymessage.MessageCenterActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.MineQuestInfo;
import com.ZALDEZA.USUNCloud.bean.VersonCodeInfo;
import com.ZALDEZA.USUNCloud.dao.BabyDao;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.utils.AppStateUtils;
import com.ZALDEZA.USUNCloud.utils.AppUpdater;
import com.ZALDEZA.USUNCloud.utils.CacheUtils;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.StorageDirs;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//我的——————设置界面
public class MineSettingsActivity extends BaseActivity {
	@Bind(R.id.mine_settings_tixing)
	RelativeLayout mineSettingsTixing;
	@Bind(R.id.mine_settings_tongzhi)
	RelativeLayout mineSettingsTongzhi;
	@Bind(R.id.mine_about_ous)
	RelativeLayout mineAboutOus;
	@Bind(R.id.mine_verson_number)
	TextView mineVersonNumber;
	@Bind(R.id.mine_verson_check)
	RelativeLayout mineVersonCheck;
	@Bind(R.id.mine_text_login)
	TextView mineTextLogin;
	@Bind(R.id.button)
	Button button;
	@Bind(R.id.cache)
	TextView cache;
	/**
	 * Filled by refreshCacheSize. The clear-cache dialog deletes and re-measures exactly these
	 * folders, so it relies on initData having run first.
	 */
	private ArrayList<File> cacheDirs = new ArrayList<>();
    /**
     * Snapshot of the stored "is_login" flag taken in initData; it picks both the row label and
     * whether a tap on that row asks to log out or opens the login screen.
     */
    private boolean loggedIn;
    /**
     * First record returned by getUserFeedbackExists. It stays null until a non-empty response
     * arrives, and the feedback row tap reads it.
     */
    private MineQuestInfo.DataBean feedbackQuest;

    @Override	public int getLayoutId() {
		return R.layout.activity_mine_settings;
	}

	@Override
	protected void initViews() {


	}

    /**
     * Appends the three storage folders and shows their combined size. If getTotalSize throws, the
     * trace is printed and the label keeps whatever text it had.
     */
    private void refreshCacheSize() {
        File cacheDir = StorageDirs.getCacheDir2();
        File imageDir = StorageDirs.getImageDir();
        File tempDir = StorageDirs.getTempDir();
        cacheDirs.add(cacheDir);
        cacheDirs.add(imageDir);
        cacheDirs.add(tempDir);
        //求文件夹大小
        try {
            String total = CacheUtils.getTotalSize(cacheDirs);
            cache.setText(total);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
	protected void initData() {
		// Read fresh from shared preferences each time initData runs, so the label matches the
		// stored state at the moment the screen opens.
		loggedIn = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");

		mineVersonNumber.setText(AppStateUtils.getPackageInfo().versionName);
        updateLoginText();
        refreshCacheSize();

        // The request is asynchronous, so a tap on the feedback row before the answer arrives
        // still finds feedbackQuest null and opens the new-feedback form.
        checkFeedbackExists();
    }

	/**
	 * 更新退出登陆文字
	 */
	private void updateLoginText() {
		if (loggedIn) {
            mineTextLogin.setText("退出登录");
		} else {
			mineTextLogin.setText(getString(R.string.mine_login));
		}
	}

    /**
     * Scales the view from 1 to 1.1 about its centre for 500 ms. A repeat count of 1 in REVERSE
     * mode adds a 500 ms shrink back, for about 1000 ms in total. With fillAfter false it ends at
     * normal size and is then dimmed to alpha 0.5.
     */
    private void animateButton(final View view) {
        //点击后自身透明50%
        button.setAlpha(1);
//放大缩小
        Animation animation = new ScaleAnimation(1, 1.1f, 1, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);//500毫秒
        animation.setRepeatCount(1);//重复
        animation.setRepeatMode(Animation.REVERSE);
        animation.setFillAfter(false);
        view.startAnimation(animation);
        // Attached right after startAnimation in the same UI-thread call, before any frame runs
        // the animation, so onAnimationEnd is still received.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                view.setAlpha(0.5f);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Every id listed here also has a listener installed by the view binder; the switch below
     * picks the action by view id.
     */
    @OnClick({R.id.button, R.id.mine_settings_bind,R.id.mine_settings_tongzhi, R.id.mine_about_ous, R.id.mine_clear_cache, R.id.mine_verson_check, R.id.mine_text_login,R.id.mine_quest})
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
            case R.id.button:
                animateButton(button);
                break;
			case R.id.mine_settings_bind://绑定手机号
				intent = new Intent(ResourceUtils.getAppContext(), MineWxPhoneBindActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
                break;
			case R.id.mine_settings_tongzhi://跳转到消息中心
				intent = new Intent(ResourceUtils.getAppContext(), MessageCenterActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
				break;
			case R.id.mine_about_ous:
				intent = new Intent(ResourceUtils.getAppContext(), TempWebActivity.class);
				intent.putExtra("web_url", "file:///android_asset/about_ous.html");
				intent.putExtra("web_title", ResourceUtils.getString(R.string.mine_about_us));
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
				break;
			// If earlier feedback exists, the detail screen opens with that record under the extra
			// "IS_USUN"; otherwise the form for new feedback opens.
			case R.id.mine_quest:
                if(feedbackQuest!=null){
                    intent = new Intent(ResourceUtils.getAppContext(), PatientTalkDoctorDetailActivity.class);
                    intent.putExtra("IS_USUN",feedbackQuest);
                }else {
                    intent = new Intent(ResourceUtils.getAppContext(), MineQuestCommintActivity.class);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
				break;
			case R.id.mine_verson_check:
                SharedPrefUtils.getString2(ResourceUtils.getAppContext(), "pach_check");
                // The version check is handed to AppUpdater with this activity as context.
                AppUpdater.checkForUpdate(this, true);
				break;

			case R.id.mine_clear_cache:
                // The positive button deletes each folder in cacheDirs, then measures the same
                // list again so the label shows what is left. An exception stops the loop and
                // leaves the label unchanged. Cancel does nothing.
                new CommonDialog(MineSettingsActivity.this, "是否清除缓存？", "", getResources().getString(R.string.save_sure_ding), getResources().getString(R.string.cancel)) {
                @Override
                protected void onPositiveClick() {
                    try {
                        for (int i = 0; i < cacheDirs.size(); i++) {
                            CacheUtils.deleteFolder(cacheDirs.get(i));
                        }
                        String total = CacheUtils.getTotalSize(cacheDirs);
                        cache.setText(total);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                protected void onNegativeClick() {

                }};

				break;
			case R.id.mine_text_login:
				// A logged-in user must confirm first; otherwise the login screen opens at once
				// and this screen closes.
				if (loggedIn) {
                  new CommonDialog(MineSettingsActivity.this, "是否退出账号？", "", getString(R.string.save_sure_ding), getString(R.string.cancel)) {
                  @Override
                  protected void onPositiveClick() {
                      // Local health, user and baby records are cleared before the server logout
                      // request goes out. That request's callbacks are empty, so its outcome does
                      // not change the steps that follow.
                      DbManager.deleteAllHealthInfo();
                      UserInfoDao.deleteAllUserInfo();
                      BabyDao.deleteAllBabies();
                      logout();
                      // Posts a string event on the default EventBus so that subscribers elsewhere
                      // can react to the logout.
                      EventBus.getDefault().post("content://usun.app.y3861.com.login");
                      SharedPrefUtils.resetLoginState();
                      ToastUtils.showToastText("退出成功");
                      mineTextLogin.setText(getString(R.string.mine_login));
                      //跳转到登陆界面
                      Intent intent = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                      startActivity(intent);
                      overridePendingTransition(R.anim.next_in, R.anim.next_out);
                      // Finishing keeps Back from returning to a settings screen whose loggedIn
                      // snapshot is now out of date.
                      finish();
                  }
                      @Override
                      protected void onNegativeClick() {

                      }};
                } else {
                    Intent intent1 = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                    startActivity(intent1);
                    finish();
                    overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }
				break;
		}
	}

    /**
     * Asks the server whether the user already sent feedback. A failure is ignored, which leaves
     * feedbackQuest null.
     */
    private void checkFeedbackExists() {
        ApiUtils.get(this, "getUserFeedbackExists", true,new ApiCallback<MineQuestInfo.DataBean[]>(new TypeToken<ApiResult<MineQuestInfo.DataBean[]>>() {}.getType(), false) {
            @Override
            public void onFail(int errorCode, String msg) {

            }
            @Override
            public void onSuccess(int i, String dataStr, MineQuestInfo.DataBean[] data) {
                handleFeedbackExists(i, dataStr, data);
            }
        });
    }

    /**
     * Keeps only the first record; an empty array leaves feedbackQuest as it was.
     */
    private void handleFeedbackExists(int i, String dataStr, MineQuestInfo.DataBean[] data) {
        List<MineQuestInfo.DataBean> dataBeans = Arrays.asList(data);
        if(dataBeans.size()!=0)
            feedbackQuest = dataBeans.get(0);
    }

    /**
     * 退出当前账号
     */
    public void logout() {
        // Both callbacks do nothing, so the server's reply to the logout request is not used.
        ApiCallback apiCallback = new ApiCallback(new TypeToken<ApiResult<String>>() {
        }.getType(), false) {
            @Override
            protected void onFail(int errorCode, String msg) {

            }

            @Override
            protected void onSuccess(int code, String dataStr, Object data) {
                handleLogout(code, dataStr, (String) data);
            }

            protected void handleLogout(int code, String dataStr, String data) {

            }
        };
        ApiUtils.get(ResourceUtils.getAppContext(), "logout", false, apiCallback);
    }


    /**
     * Sends the installed versionCode and compares the returned code for equality only. For
     * example, if 12 is installed and the server answers 12, a "latest version" toast appears; if
     * it answers 13 (or any other value), the update dialog is shown. A null answer counts as no
     * update.
     */
    public void checkAppVersion(final boolean isFromUi) {
        final int versionCode = AppStateUtils.getPackageInfo().versionCode;
        String url = "getAppNewVersion?os=android&app_ver_type=Usun&app_ver_code=" + versionCode;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback(new TypeToken<ApiResult<VersonCodeInfo>>() {
        }.getType()) {
            @Override
            public void onSuccess(int code, String dataStr, Object data) {
                handleVersion(code, dataStr, (VersonCodeInfo) data);
            }

            public void handleVersion(int code, String dataStr, final VersonCodeInfo info) {
                boolean haveNewVersion = true;
                if (info == null || info.VersionCode == versionCode) {
                    haveNewVersion = false;
                }
                if (haveNewVersion) {
                    // runOnUiThread keeps the dialog on the UI thread whichever thread delivers
                    // the callback; the toast goes through showToastOnUi for the same reason.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showUpdateDialog(info);
                        }
                    });
                } else {
                    ToastUtils.showToastOnUi("当前已是最新版本", MineSettingsActivity.this);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {

            }
        });
    }

    /**
     * 显示更新版本dialog
     *
     * @param info 更新版本信息
     */
    public void showUpdateDialog(final VersonCodeInfo info) {
        // The title carries VersionName and the body carries Detail. Confirming starts the
        // download of info.Url named with VersionName; cancel does nothing.
        new CommonDialog(MineSettingsActivity.this, "是否要更新" + info.VersionName + "版本?",info.Detail, getString(R.string.save_sure_ding), getString(R.string.cancel)) {
        @Override
        protected void onPositiveClick() {
                AppUpdater.downloadApk(MineSettingsActivity.this, info.Url, info.VersionName);
         }
        @Override
        protected void onNegativeClick() {

         }};
    }
}
