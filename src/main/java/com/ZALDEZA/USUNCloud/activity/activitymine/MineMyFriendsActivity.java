/*
 * Shows another user's profile with name, round icon, fan and following counts, a follow button,
 * and two fragment tabs for posts and replies. onResume calls loadUserInfo each time the screen
 * returns; it reads user_Id from the intent and requests the details. The result reaches
 * showUserDetail on the UI thread, which fills the header and rebuilds the tabs through setupTabs.
 * Following or unfollowing posts to the server and then reloads the details, so the button and
 * counts match the server. The @Bind fields are filled by the generated ViewBinder, and EventBus
 * registration lasts from initData to onDestroy.
 */
package com.ZALDEZA.USUNCloud.activity.activitymine;

import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activityfriends.MyFriendsFragment;
import com.ZALDEZA.USUNCloud.activity.activityfriends.ShareListFragment;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.DetectionTabAdapter;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DoctorFansInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.ActionSheetMenu;
import com.ZALDEZA.USUNCloud.utils.ActivityStack;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineMyFriendsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @Bind(R.id.home_vp_breed)
    ViewPager viewPager;

    @Bind(R.id.doctor_detail_icon)
    ImageView doctor_detail_icon;
    @Bind(R.id.doctor_detail_name)
    TextView doctor_detail_name;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.appbar)
    android.support.design.widget.AppBarLayout appbar;

    @Bind(R.id.mine_my_center_love_num)
    TextView mine_my_center_love_num;
    @Bind(R.id.mine_my_center_fans_num)
    TextView mine_my_center_fans_num;
    @Bind(R.id.doctor_detail_btn_guanzhu)
    Button doctor_detail_btn_guanzhu;

    /**
     * userId is the profile being viewed, taken from the intent; currentUserId is the logged-in
     * user from the local store and stays null when none is stored.
     */
    private String userId;
    private String currentUserId;
    /**
     * Tracks the selected pager page so setupTabs re-selects the same tab when it rebuilds the
     * tabs.
     */
    private int currentPage = 0;

    /**
     * Last IsConcern value from the server; 1 makes the button act as unfollow, anything else as
     * follow.
     */
    private int concernState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_myfriends_tt;
    }

    @Override
    protected void initViews() {
        viewPager.addOnPageChangeListener(this);

        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The title fades in as the app bar collapses: alpha is the scrolled distance over
                // the full scroll range, e.g. offset -150 with a range of 300 gives 0.5.
                float csd = Math.abs(verticalOffset) * 1.0f;
                float rs  = csd / appBarLayout.getTotalScrollRange();
                title.setAlpha(rs);
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void initData() {
        // The isRegistered check keeps EventBus from throwing on a second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUserInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * With no stored user, currentUserId stays null and the follow button is shown for any viewed
     * id; without user_Id in the intent nothing is loaded.
     */
    private void loadUserInfo() {
        UserSelfInfo userInfo = UserInfoDao.getFirstUserInfo();
        if (userInfo != null) {
            currentUserId = userInfo.Id + "";
        }
        userId = getIntent().getStringExtra("user_Id");
        if (userId != null) {
            if (!userId.equals(currentUserId)) {
                doctor_detail_btn_guanzhu.setVisibility(View.VISIBLE);
            }
            loadUserDetail(userId, false);
        }
    }

    /**
     * @param userId     userId
     * @param isRefresh  是否是刷新
     */
    private void loadUserDetail(String userId, final boolean isRefresh) {
        if (userId != null) {
            // Requests the selected user's detail with SelectUserId set to userId and SelectType
            // fixed at 2; isRefresh is only passed through to showUserDetail.
            String getDoctorFansUrl = "getuser_concernGetDetail" + "?SelectUserId=" + userId + "&SelectType=" + 2;

            ApiUtils.get(ResourceUtils.getAppContext(), getDoctorFansUrl, true, new ApiCallback<DoctorFansInfo>(new TypeToken<ApiResult<DoctorFansInfo>>() {
            }.getType(), true) {
                @Override
                public void onSuccess(int statusCode, String responseString, DoctorFansInfo result) {
                    handleDetail(statusCode, responseString, result);
                }

                @Override
                public void onFail(int statusCode, String requestMessage) {
                    // On failure only the progress HUD is dismissed; the header keeps whatever it
                    // showed before.
                    if (SVProgressHUD.isShowing(MineMyFriendsActivity.this)) {
                        SVProgressHUD.dismiss(MineMyFriendsActivity.this);
                    }
                }

                public void handleDetail(final int statusCode, String responseString, final DoctorFansInfo fansInfo) {
                    // Posted to the UI thread because showUserDetail changes views.
                    runOnUiThread(new Runnable() {//在主线程更新UI
                        @Override
                        public void run() {
                            showUserDetail(fansInfo, isRefresh);
                        }
                    });
                }
            });
        }
    }

    /**
     * 显示用户详情
     */
    private void showUserDetail(DoctorFansInfo doctorFansInfo, boolean isRefresh) {
        // The header is filled only when UserInfo is present, but the HUD is dismissed and the
        // tabs rebuilt either way, using counts from the same response.
        DoctorFansInfo.UserInfoBean detailBean = doctorFansInfo.UserInfo;

        if (detailBean != null) {
            concernState = detailBean.IsConcern;
            // Button label follows IsConcern: 1 shows the followed text, any other value the
            // follow text.
            if (concernState == 1) {
                doctor_detail_btn_guanzhu.setText("已关注");
            } else {
                doctor_detail_btn_guanzhu.setText("+ 关注");
            }

            if (detailBean.NickName != null) {
                doctor_detail_name.setText(detailBean.NickName);
                title.setText(detailBean.NickName);
            }

            String icon = detailBean.Icon;
            int width = SystemUtils.getScreenWidth(ResourceUtils.getAppContext()) / 6;
            // A null or empty icon leaves the image view as the layout set it.
            if (icon != null && !"".equals(icon)) {
                ImageLoader.loadImageWithCircle(icon, R.mipmap.doctor_icon, doctor_detail_icon, 360, 0);
            }

            // The counts come from nested objects on the response, not from UserInfo.
            mine_my_center_fans_num.setText("粉丝 " + doctorFansInfo.fansNum.fansNum);
            mine_my_center_love_num.setText("关注 " + doctorFansInfo.concernNum.concernNum);
        }

        if (SVProgressHUD.isShowing(MineMyFriendsActivity.this)) {
            SVProgressHUD.dismiss(MineMyFriendsActivity.this);
        }

        setupTabs(doctorFansInfo);
    }

    /**
     * 设置tabs
     */
    private void setupTabs(DoctorFansInfo fansInfo) {
        // Tab titles carry the post and reply counts and are rebuilt on every load, so the numbers
        // stay current.
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        List<String> mTitle = new ArrayList<>();

        mTitle.add("发帖 " + fansInfo.shareNum.shareNum);
        mTitle.add("回帖 " + fansInfo.shareReplyNum.shareReplyNum);

        tabs.removeAllTabs();// 移除所有的tabs
        // The second addTab argument selects the tab matching currentPage, so a reload after
        // following keeps the user on the tab they were viewing.
        tabs.addTab(tabs.newTab().setText(mTitle.get(0)), currentPage == 0);
        tabs.addTab(tabs.newTab().setText(mTitle.get(1)), currentPage == 1);
        /*将TabLayout和ViewPager关联起来*/
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.clear();
        ShareListFragment shareListFragment = new ShareListFragment();
        MyFriendsFragment myFriendsFragment = new MyFriendsFragment();

        // Both fragments get the viewed userId and the whole response.
        shareListFragment.setData(userId, fansInfo);
        myFriendsFragment.setData(userId, fansInfo);

        fragmentList.add(shareListFragment);
        fragmentList.add(myFriendsFragment);

        DetectionTabAdapter tabAdapter = new DetectionTabAdapter(getSupportFragmentManager(), fragmentList, mTitle);

        /*为viewpager设置适配器*/
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(tabAdapter);
            tabs.setupWithViewPager(viewPager);
            tabs.setTabsFromPagerAdapter(tabAdapter);
        }
    }

    // EventBus
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComments(String msg) {
        // Receives String events from the default EventBus on the main thread, while the activity
        // is registered between initData and onDestroy.
        if ("content://usun.app.y3861.com.share".equals(msg)) {
        }
    }

    /**
     * Handles the four views wired by the binder; fans and following both open FansAndLoveActicity
     * for userId and differ only in the Share_Type extra, 2 for fans and 1 for following.
     */
    @OnClick({R.id.go_home, R.id.doctor_detail_btn_guanzhu, R.id.mine_my_center_love_num, R.id.mine_my_center_fans_num})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.go_home:
                goHome();
                break;
            case R.id.mine_my_center_fans_num:
                intent = new Intent(ResourceUtils.getAppContext(), FansAndLoveActicity.class);
                intent.putExtra("user_Id", userId);
                intent.putExtra("Share_Type", 2);
                this.startActivity(intent);
                break;
            case R.id.mine_my_center_love_num:
                intent = new Intent(ResourceUtils.getAppContext(), FansAndLoveActicity.class);
                intent.putExtra("user_Id", userId);
                intent.putExtra("Share_Type", 1);
                this.startActivity(intent);
                break;
            case R.id.doctor_detail_btn_guanzhu:
                // Unfollowing needs confirmation in a dialog; following goes straight to the
                // server.
                if (concernState == 1) {
                    new CommonDialog(this, "是否取消关注？", "", getString(R.string.save_sure_ding), getString(R.string.cancel)) {
                        @Override
                        protected void onPositiveClick() {
                            changeConcern(userId, 0, "已取消关注");
                        }

                        @Override
                        protected void onNegativeClick() {
                        }
                    };
                } else {
                    changeConcern(userId, 1, "关注成功");
                }
                break;
        }
    }

    /**
     * When the single action-sheet item is chosen, returns to the main screen and then calls
     * finishAll on the ActivityStack.
     */
    private void goHome() {
        new ActionSheetMenu(this, getString(R.string.go_home)) {
            @Override
            protected void onItemSelected(int which, String text) {
                ActivityStack activityStack = ActivityStack.getInstance();
                activityStack.returnToMain(ResourceUtils.getAppContext());
                MineMyFriendsActivity.this.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                activityStack.finishAll();
            }
        };
    }

    /**
     * 关注或取消关注
     */
    private void changeConcern(String changeUserId, int state, final String sucString) {
        // Without a network the request is not sent and a network-error toast is shown instead.
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetErrorToast();
            return;
        }

        // IsConcern is sent as 1 to follow or 0 to unfollow the user in changeUserId.
        FormBody body = new FormBody.Builder()
                .add("ConcernUserId", changeUserId)
                .add("IsConcern", state + "")
                .build();
        ApiUtils.post(this, "addUser_Concern", body, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int statusCode, String responseString, String result) {
                handleSuccess(statusCode, responseString, result);
            }

            @Override
            protected void onFail(int statusCode, String requestMessage) {
                // The server's message is shown as it is; concernState and the button stay
                // unchanged.
                ToastUtils.showToastText(requestMessage);
            }

            protected void handleSuccess(int statusCode, String responseString, String result) {
                ToastUtils.showToastText(sucString);
                // Reloads the details so concernState, the button label and the counts follow the
                // server's new state.
                loadUserDetail(userId, true);
            }


        });
    }
}
