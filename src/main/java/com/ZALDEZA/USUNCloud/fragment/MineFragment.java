/*
 * Drives the personal page of the main screen: it shows either a logged-out or a logged-in panel,
 * fills the logged-in panel from locally stored user and health records, and asks the server for
 * the level text, the follow/fan/share counts, today's point record and an unread-consultation
 * flag. refreshLoginState and refreshMessageCount run on every resume and again when matching
 * EventBus string events arrive. Network callbacks move to the UI thread and null-check views,
 * since they may land after the views are unbound. All taps go through one onClick that requires
 * the stored login flag for most destinations, and the filing-hospital field posts its text to the
 * server while it has focus.
 */
package com.ZALDEZA.USUNCloud.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activityHealthFiles.HealthFilesActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionOrderAllActivity;
import com.ZALDEZA.USUNCloud.activity.activityinheritance.InheritanceAllActivity;
import com.ZALDEZA.USUNCloud.activity.activitylevel.MineMyLevelActivity;
import com.ZALDEZA.USUNCloud.activity.activitymessage.MessageCenterActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.FansAndLoveActicity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineBobyListActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineMyDoctorActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineMyFriendsActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineSelfInfosActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineSettingsActivity;
import com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsSelectTypeActivity;
import com.ZALDEZA.USUNCloud.activity.activitysurfaceinspection.SurfaceInspectionAllActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DoctorFansInfo;
import com.ZALDEZA.USUNCloud.bean.MessageCenterInfo;
import com.ZALDEZA.USUNCloud.bean.MineMyIntegrationInfo;
import com.ZALDEZA.USUNCloud.bean.MineMyIntegrationPoint;
import com.ZALDEZA.USUNCloud.bean.UserSelfHealthInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.utils.ServerConfig;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ShareDialog;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Editable filing-hospital field; user edits are sent to the server by the watcher set up in
     * initView.
     */
    @Bind(R.id.user_doctor_hosptail)
    EditText user_doctor_hosptail;
    @Bind(R.id.mine_login_no)
    LinearLayout mineLoginNo;
    @Bind(R.id.mine_my_center_circle_num)
    TextView mineMyCenterCircleNum;
    /**
     * Shows which server build is running, chosen from ServerConfig in initView.
     */
    @Bind(R.id.test_package)
    TextView test_package;
    @Bind(R.id.mine_my_center_love_num)
    TextView mineMyCenterLoveNum;
    @Bind(R.id.mine_my_center_fans_num)
    TextView mineMyCenterFansNum;
    @Bind(R.id.mine_login_yes)
    LinearLayout mineLoginYes;
    @Bind(R.id.mine_icon_image)
    ImageView iconImage;
    @Bind(R.id.mine_icon_name)
    TextView iconName;
    /**
     * Level text, filled by loadUserAccount; it also opens the level screen when tapped.
     */
    @Bind(R.id.mine_user_show)
    TextView mine_user_show;
    @Bind(R.id.mine_my_level_show)
    TextView mine_my_level_show;
    @Bind(R.id.mine_my_inhertance_red)
    ImageView mine_my_inhertance_red;
    @Bind(R.id.mine_my_type_text)
    TextView mine_my_type_text;
    @Bind(R.id.mine_my_type_yuhcan)
    TextView mine_my_type_yuhcan;
    /**
     * Row holding the due date; visible only for pregnancy type 2.
     */
    @Bind(R.id.mine_my_type_yuhcan_ll)
    LinearLayout mine_my_type_yuhcan_ll;
    @Bind(R.id.message_count)
    TextView message_count;

    /**
     * Cached copy of the stored "is_login" flag, refreshed only in refreshLoginState.
     * refreshMessageCount and updateFilingHospital read this cache, not the preference.
     */
    private boolean isLogin;
    /**
     * User id from the last bindUserInfo; stays 0 until a logged-in user has been bound, and
     * onClick then sends "0" as the user_Id extra.
     */
    private int userId;
    /**
     * Host activity, used for UI-thread posting, screen transitions and share resources; the cast
     * in createView requires this fragment to live inside MainActivity.
     */
    private MainActivity mainActivity;

    @Override
    protected View createView() {
        // Captured before anything else so the later callbacks and click handlers have the
        // activity.
        mainActivity = (MainActivity) getActivity();
        View view = View.inflate(context, R.layout.fragment_mine, null);
        // Registration happens here and is undone in onDestroy; between the two, eventgetU
        // receives posted String events.
        EventBusUtil.register(this);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops the bus from calling into a destroyed
        // fragment.
        EventBusUtil.unregister(this);
    }


    /**
     * Called from the text watcher with the trimmed field text. When logged out it opens the login
     * screen instead of posting; when logged in it sends the text as the FilingHospital form field
     * and, on success, runs the user-info and health-info sync calls. Failures are ignored, so the
     * field keeps showing text the server may not have saved.
     */
    private void updateFilingHospital(final String content) {
        StatUtils.logEvent("usun_Me_ArchivesHospitalTF");
        // Uses the cached isLogin, which holds the value set by the most recent refreshLoginState.
        if (!isLogin) {
            Intent intent = new Intent(mainActivity, MineLoginActivity.class);
            startActivity(intent);
            mainActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
            ToastUtils.showLoginFirstToastDefault();
        } else {
            FormBody formBody = new FormBody.Builder()
                    .add("FilingHospital", content)
                    .build();
            // The request body must use the exact form key the endpoint expects; the response
            // payload is a plain string and is not used.
            ApiUtils.post(ResourceUtils.getAppContext(), "updateUser_healthToFilingHospital", formBody, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
            }.getType(), true) {
                @Override
                protected void onSuccess(int code, String msg, String filingHospital) {
                    UserInfoDao.syncUserInfo();
                    DbManager.syncHealthInfo();
                }

                @Override
                protected void onFail(int code, String msg) {

                }
            });
        }
    }

    /**
     * Asks for today's point record, with the date formatted as yyyy-MM-dd in the query string. If
     * the server returns a record, the level badge is hidden; if the record is null, it is shown.
     */
    private void loadPointRecord() {
        String date = DateUtils.formatNow("yyyy-MM-dd");
        String url = "getuser_pointrecordByPointDate_List?PointDate=" + date;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<MineMyIntegrationPoint>(new TypeToken<ApiResult<MineMyIntegrationPoint>>() {
        }.getType()) {

            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onSuccess(int code, String msg, MineMyIntegrationPoint mineMyIntegrationPoint) {
                final MineMyIntegrationPoint.PointrecordListBean pointrecord_detail = mineMyIntegrationPoint.pointrecord_Detail;
                // The response may be handled off the main thread, so the visibility change is
                // posted to the UI thread.
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view is null once the binder has unbound the fragment; the update is
                        // then dropped.
                        if (mine_my_level_show != null) {
                            if (pointrecord_detail != null) {
                                mine_my_level_show.setVisibility(View.GONE);
                            } else {
                                mine_my_level_show.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Fetches the user account and shows its PointLv text in the level field. A missing account or
     * missing PointLv falls back to "Lv.0".
     */
    private void loadUserAccount() {
        ApiUtils.get(ResourceUtils.getAppContext(), "getuser_account", true, new ApiCallback<MineMyIntegrationInfo>(new TypeToken<ApiResult<MineMyIntegrationInfo>>() {
        }.getType()) {
            @Override
            public void onFail(int code, String msg) {
            }

            @Override
            public void onSuccess(int code, String msg, MineMyIntegrationInfo userAccountInfo) {
                final MineMyIntegrationInfo.UserAccountBean user_account = userAccountInfo.user_account;
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mine_user_show != null) {
                            if (user_account != null && user_account.PointLv != null) {
                                mine_user_show.setText(user_account.PointLv);
                            } else {
                                mine_user_show.setText("Lv.0");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Receives plain String events on the main thread, so it can touch views directly. Three event
     * strings trigger a full login-state refresh and one triggers only the message badge refresh;
     * any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventgetU(String msg) {
        if ("content://usun.app.y3861.com.selfinfo".equals(msg) || "content://usun.app.y3861.com.usertype".equals(msg)
                || "content://usun.app.y3861.com.login".equals(msg)) {
            refreshLoginState();
        }
        if ("content://usun.app.y3861.com.message_update".equals(msg)) {
            refreshMessageCount();
        }
    }


    @Override
    public void onResume() {
        // Message badge first, then login state: refreshMessageCount therefore checks the isLogin
        // value from the previous refresh. Right after logging in, the badge can stay hidden until
        // the next refresh.
        super.onResume();
        refreshMessageCount();
        refreshLoginState();
    }

    /**
     * Sets the red dot on the consultation entry from the first element of
     * DisConsultedMessageNumList only. A null or empty list hides the dot; otherwise the first
     * element's ZXUnreadCnt decides, for example 0 hides it and 3 shows it.
     */
    private void loadMessageStatus() {
        ApiUtils.get(ResourceUtils.getAppContext(), "getMessageAllList", true, new ApiCallback<MessageCenterInfo>(new TypeToken<ApiResult<MessageCenterInfo>>() {
        }.getType(), true) {
            @Override
            public void onFail(int code, String msg) {
            }
            @Override
            public void onSuccess(int code, String msg, MessageCenterInfo object) {
                final List<MessageCenterInfo.MessageBean> messageBeanList = object.DisConsultedMessageNumList;
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mine_my_inhertance_red != null) {
                            if (messageBeanList == null || messageBeanList.size() == 0) {
                                mine_my_inhertance_red.setVisibility(View.GONE);
                                return;
                            }
                            MessageCenterInfo.MessageBean messageBean = messageBeanList.get(0);
                            if (messageBean.ZXUnreadCnt == 0) {
                                mine_my_inhertance_red.setVisibility(View.GONE);
                            } else {
                                mine_my_inhertance_red.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });

            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dropping focus here makes the watcher's isFocused check fail, so the setText calls made
        // by refreshLoginState on the next resume are not sent to the server as edits.
        user_doctor_hosptail.clearFocus();
    }

    /**
     * Reads the stored unread count and shows the badge only when logged in and the count is
     * non-zero. Count 0, or a logged-out cache, hides it. It then always asks the server for the
     * consultation red-dot state as well.
     */
    public void refreshMessageCount() {
        int messageCnt = 0;
        messageCnt = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_message_unread");
        if (isLogin && messageCnt != 0) {
            message_count.setText(PickerDialogs.formatBadgeCount(messageCnt));
            message_count.setVisibility(View.VISIBLE);
        } else {
            message_count.setVisibility(View.GONE);
        }
        loadMessageStatus();
    }

    /**
     * Fills the logged-in panel from local records. Pregnancy type 2 shows the pregnant label and,
     * if a DueDate string is present, the due date. Type 3 shows the has-baby label without the
     * due-date row. Any other value, including 0 or 1, falls to the default label set after the
     * switch. userHealthinfo may be null; then only the due date is skipped.
     */
    private void bindUserInfo(final UserSelfInfo userinfo, final UserSelfHealthInfo userHealthinfo) {
        int type = userinfo.Pregnancy;
        ResourceUtils.setTextIfNotNull(iconName, userinfo.NickName);
        // setTextIfNotNull leaves the previous text in place when the value is null, so a cleared
        // hospital keeps showing whatever was there before.
        ResourceUtils.setTextIfNotNull(user_doctor_hosptail, userinfo.FilingHospital);
        userId = userinfo.Id;
        if (userinfo.FilingHospital != null) {
            // Puts the cursor at the end of the loaded text so typing appends to it.
            user_doctor_hosptail.setSelection(userinfo.FilingHospital.length());
        }
        ImageLoader.loadImageWithCircle(userinfo.Icon, R.mipmap.mine_icon, iconImage, 360, 0);


        switch (type) {
            case 2:
                mine_my_type_text.setText("已怀孕");
                mine_my_type_yuhcan_ll.setVisibility(View.VISIBLE);
                if (userHealthinfo != null) {
                    String DueDate = userHealthinfo.DueDate;
                    if (DueDate != null && !TextUtils.isEmpty(DueDate)) {
                        // DueDate holds only a date, so a midnight time is appended to fit the
                        // date-time parser; the result is then formatted back to yyyy-MM-dd for
                        // display.
                        long YuJianmillis = DateUtils.parseDateTimeMillis(DueDate + " 00:00:00");
                        String format = DateUtils.formatDate(YuJianmillis, "yyyy-MM-dd");
                        mine_my_type_yuhcan.setText(format);
                    }
                }
                break;
            case 3:
                mine_my_type_yuhcan_ll.setVisibility(View.GONE);
                mine_my_type_text.setText("有宝宝");
                break;

        }
        // Separate from the switch, so every type other than 2 or 3 resets the row and label; the
        // switch has no default branch.
        if (type != 2 && type != 3) {
            mine_my_type_yuhcan_ll.setVisibility(View.GONE);
            mine_my_type_text.setText("备孕中");
        }
    }

    @Override
    protected void initView() {
        // Labels the page with the server build in use, taken from ServerConfig.USE_LOCAL_SERVER.
        if (ServerConfig.USE_LOCAL_SERVER) {
            test_package.setText("测试包");
        } else {
            test_package.setText("正式包");
        }

        user_doctor_hosptail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs on every change to the text, including programmatic ones. The focus check lets
            // only edits made while the field has focus through, so each typed or deleted
            // character while focused sends one update request with the whole trimmed text.
            @Override
            public void afterTextChanged(Editable s) {
                if (user_doctor_hosptail.isFocused()) {
                    String inputed = user_doctor_hosptail.getText().toString().trim();
                    updateFilingHospital(inputed);
                }
            }
        });
    }

    /**
     * Loads the three counters in one request: concernNum goes to the love count, fansNum to the
     * fans count and shareNum to the circle count. The text is only set when all three views are
     * still bound.
     */
    private void loadConcernCounts() {
        ApiUtils.get(ResourceUtils.getAppContext(), "getConcernNum", true, new ApiCallback<DoctorFansInfo>(new TypeToken<ApiResult<DoctorFansInfo>>() {
        }.getType()) {
            @Override
            public void onSuccess(int code, String msg, DoctorFansInfo doctorFansInfo) {
                final int concernNumNum = doctorFansInfo.concernNum.concernNum;
                final int fansNumNum = doctorFansInfo.fansNum.fansNum;
                final int shareNumNum = doctorFansInfo.shareNum.shareNum;
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mineMyCenterLoveNum != null && mineMyCenterFansNum != null && mineMyCenterCircleNum != null) {
                            // Adding "" turns the int into its decimal text, for example 12
                            // becomes "12".
                            mineMyCenterLoveNum.setText(concernNumNum + "");
                            mineMyCenterFansNum.setText(fansNumNum + "");
                            mineMyCenterCircleNum.setText(shareNumNum + "");
                        }
                    }
                });

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    /**
     * Starts the three server loads first, then reads the "is_login" flag into the cache and loads
     * the first local user and health records. The logged-in panel needs both the flag and a user
     * record: a true flag with no stored user still shows the logged-out panel.
     */
    private void refreshLoginState() {
        loadUserAccount();
        loadConcernCounts();
        loadPointRecord();
        // The network calls above run before this line. Their callbacks update views without
        // checking login, so they also run when logged out.
        isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        UserSelfInfo userinfo = UserInfoDao.getFirstUserInfo();
        UserSelfHealthInfo userHealthinfo = DbManager.getFirstHealthInfo();
        if (isLogin && userinfo != null) {
            mineLoginNo.setVisibility(View.GONE);
            mineLoginYes.setVisibility(View.VISIBLE);
            bindUserInfo(userinfo, userHealthinfo);
        } else {
            mineLoginNo.setVisibility(View.VISIBLE);
            mineLoginYes.setVisibility(View.GONE);
            iconName.setText("未登录");
            iconImage.setImageResource(R.mipmap.mine_icon);
            mine_my_type_yuhcan_ll.setVisibility(View.GONE);
            mine_my_type_text.setText("备孕中");
            // With focus cleared in onPause, this clearing does not reach the server through the
            // watcher.
            user_doctor_hosptail.setText("");
        }
    }

    /**
     * Share callback passed to the ShareAction; all four hooks are empty, so the share outcome has
     * no effect on this page.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    /**
     * Builds a web share: a link from the net_work_url string with the share_app_title title, the
     * share_logo thumbnail and the share_app_des description. The plain text is the title followed
     * by the description in parentheses. The ShareDialog gets the action and an empty list and
     * shows it.
     */
    private void shareApp(){
        UMImage image = new UMImage(mainActivity, R.mipmap.share_logo);
        UMWeb web = new UMWeb(mainActivity.getResources().getString(R.string.net_work_url));
        web.setTitle(mainActivity.getResources().getString(R.string.share_app_title));//标题
        web.setThumb(image);  //缩略图
        web.setDescription(mainActivity.getResources().getString(R.string.share_app_des));
        String text = mainActivity.getResources().getString(R.string.share_app_title) + "(" + mainActivity.getResources().getString(R.string.share_app_des) + ")";
        ShareAction shareAction = new ShareAction(mainActivity).withText(text).withMedia(web).setCallback(shareListener);
        ShareDialog shareDialog = new ShareDialog(mainActivity, new ArrayList<>(), shareAction);
        shareDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share SDK so a share started from this fragment
        // can finish its callback flow after returning from another app.
        UMShareAPI.get(mainActivity).onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.mine_my_center_circle, R.id.mine_my_center_love, R.id.mine_my_center_fans, R.id.mine_my_type_qiehuan,
            R.id.mine_user_show, R.id.mine_my_boby, R.id.mine_my_inhertance,
            R.id.mine_my_surface, R.id.mine_icon_image, R.id.mine_my_doctor, R.id.mine_my_level, R.id.mine_my_health,
            R.id.mine_setting, R.id.mine_my_friends, R.id.mine_message,
            R.id.mine_my_detection, R.id.mine_my_share, R.id.button1, R.id.mine_go_login})
    @Override
    public void onClick(View v) {
        // Stays null for the share button and for ids with no case, which makes the start step at
        // the end skip them.
        Intent intent = null;
        // Reads the preference directly, shadowing the cached field, so a click always uses the
        // current stored flag.
        Boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        // Settings and share are open without login. Every other id first needs a true flag; when
        // it is false, a toast is shown and the login screen is opened instead.
        if (v.getId() == R.id.mine_setting) {
            intent = new Intent(context, MineSettingsActivity.class);
        } else if (v.getId() == R.id.mine_my_share) {
                shareApp();
        } else {
            if (!isLogin) {
                ToastUtils.showLoginFirstToastDefault();
                intent = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
            } else {
                switch (v.getId()) {
                    case R.id.mine_icon_image:
                        intent = new Intent(context, MineSelfInfosActivity.class);
                        break;
                    case R.id.mine_my_health:
                        StatUtils.logEvent("usun_Me_HealthFile_click");
                        intent = new Intent(ResourceUtils.getAppContext(), HealthFilesActivity.class);
                        break;
                    case R.id.mine_my_center_circle:
                        intent = new Intent(ResourceUtils.getAppContext(), MineMyFriendsActivity.class);
                        // The id is sent as a String extra; 0 from an unbound user becomes "0".
                        intent.putExtra("user_Id", userId + "");
                        break;
                    case R.id.mine_my_center_love:
                        intent = new Intent(ResourceUtils.getAppContext(), FansAndLoveActicity.class);
                        intent.putExtra("user_Id", userId + "");
                        // Share_Type chooses the list on the shared fans/follow screen: 1 for this
                        // entry and 2 for the fans entry below.
                        intent.putExtra("Share_Type", 1);
                        break;
                    case R.id.mine_my_center_fans:
                        intent = new Intent(ResourceUtils.getAppContext(), FansAndLoveActicity.class);
                        intent.putExtra("user_Id", userId + "");
                        intent.putExtra("Share_Type", 2);
                        break;
                    case R.id.mine_my_type_qiehuan:
                        intent = new Intent(ResourceUtils.getAppContext(), SettingsSelectTypeActivity.class);
                        break;
                    // Two ids share one destination and one stat event by falling through.
                    case R.id.mine_user_show://等级显示
                    case R.id.mine_my_level:
                        intent = new Intent(ResourceUtils.getAppContext(), MineMyLevelActivity.class);
                        StatUtils.logEvent("mine_user_show");
                        break;
                    case R.id.mine_my_inhertance:
                        intent = new Intent(ResourceUtils.getAppContext(), InheritanceAllActivity.class);
                        break;
                    case R.id.mine_my_surface:
                        intent = new Intent(ResourceUtils.getAppContext(), SurfaceInspectionAllActivity.class);
                        break;
                    case R.id.mine_my_detection:
                        intent = new Intent(ResourceUtils.getAppContext(), DetectionOrderAllActivity.class);
                        break;
                    case R.id.mine_my_boby:
                        intent = new Intent(ResourceUtils.getAppContext(), MineBobyListActivity.class);
                        // Writes 5 under "user_is_update_boby" before the list screen opens; the
                        // list screen reads this key.
                        SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_is_update_boby", 5);
                        break;
                    case R.id.mine_my_friends:
                        intent = new Intent(ResourceUtils.getAppContext(), MineMyFriendsActivity.class);
                        break;
                    case R.id.mine_message:
                        intent = new Intent(ResourceUtils.getAppContext(), MessageCenterActivity.class);
                        break;
                    case R.id.mine_my_doctor:
                        intent = new Intent(ResourceUtils.getAppContext(), MineMyDoctorActivity.class);
                        break;
                }
            }
        }

        // button1 and mine_go_login have no case. When logged in they leave intent null and
        // nothing opens; when logged out they reach the login screen through the branch above.
        if (mainActivity != null && intent != null) {
            startActivity(intent);
            mainActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
        }
    }
}
