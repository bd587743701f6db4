/*
 * Shows the avatar of the first stored user, that user's points level and total points, and a
 * two-tab pager below them. The account is fetched again and the pager rebuilt on every resume, so
 * returning to the screen refreshes both. The adapter reads titles and pages by the same position,
 * so the two lists must stay in step. A rules link opens a server page in a shared web activity.
 */
package com.ZALDEZA.USUNCloud.activity.activitylevel;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.utils.ServerUrls;
import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.TempWebActivity;
import com.ZALDEZA.USUNCloud.adapter.ListPagerAdapter;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.MineMyIntegrationInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.indicator.TabPageIndicator;
import com.ZALDEZA.USUNCloud.pager.ActivityView;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的等级
 */
public class MineMyLevelActivity extends BaseActivity {

    @Bind(R.id.indicator)
    TabPageIndicator indicator;
    @Bind(R.id.friends_vp_share)
    ViewPager viewPager;

    @Bind(R.id.mine_user_icon)
    ImageView mineUserIcon;
    @Bind(R.id.mine_my_level_text)
    TextView mineMyLevelText;

    @Bind(R.id.mine_my_level_num)
    TextView mineMyLevelNum;
    /**
     * Tab titles, index-aligned with pages: position 0 is for earning points and position 1 is for
     * the points detail.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<ActivityView> pages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_my_level;
    }

    @Override
    protected void initViews() {
        titles.add("赚取积分");
        titles.add("积分明细");
        UserSelfInfo userSelfInfo = UserInfoDao.getFirstUserInfo();
        if (userSelfInfo != null) {

            // Falls back to the mine_icon resource as the placeholder image for the avatar.
            ImageLoader.loadImageWithTransform(userSelfInfo.Icon, R.mipmap.mine_icon, 500, mineUserIcon, 360, 0);

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch is asynchronous, so the level texts update later than the pager set up below.
        loadAccount();
        // Clearing first keeps pages from growing on each resume; fresh page objects and a fresh
        // adapter are created every time.
        pages.clear();
        pages.add(new MineLevelPager(this));
        pages.add(new MinePointsPage(this));

        TabPagerAdapter adapter = new TabPagerAdapter(pages);

        viewPager.setAdapter(adapter);
        // Passing 0 reselects the first tab on every resume.
        indicator.setViewPager(viewPager, 0);
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.mine_level_guize)
    public void onClick() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), TempWebActivity.class);
        // The rules page address is built from the shared server base URL.
        intent.putExtra("web_url", ServerUrls.BASE_URL + "Point/pointDetail.html");
        intent.putExtra("web_title", "积分规则");
        startActivity(intent);
        overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }
    /**
     * Takes its titles from the outer activity's titles list, so a position without a matching
     * title would throw.
     */
    public class TabPagerAdapter extends ListPagerAdapter {

        public TabPagerAdapter(List<ActivityView> pages) {

            super(pages);

        }

        @Override
        public CharSequence getPageTitle(int position) {

            return titles.get(position);

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Adds the page's view to the container and returns that same view as the item key.
            ActivityView view = pages.get(position);
            View view2 = view.getView2();
            container.addView(view2);
            view.setTitle("");
            return view2;
        }
    }
    private void loadAccount() {
        ApiCallback<MineMyIntegrationInfo> userAccountCB = new ApiCallback<MineMyIntegrationInfo>(
                new TypeToken<ApiResult<MineMyIntegrationInfo>>() {
                }.getType()) {

            @Override
            public void onSuccess(int statusCode, String message, MineMyIntegrationInfo obj) {

                onAccountLoaded(statusCode, message, obj);
            }

            public void onAccountLoaded(int statusCode, String message,
                                        final MineMyIntegrationInfo obj) {
                final MineMyIntegrationInfo dataBean = obj;
                final MineMyIntegrationInfo.UserAccountBean account = dataBean.user_account;
                // Moves the view update onto the UI thread, since views may only be changed there.
                MineMyLevelActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showLevel(account);
                    }

                });
            }

            // A failed fetch leaves the level texts as the layout defines them.
            @Override
            public void onFail(int errorCode, String message) {

            }
        };

        // Passes the application context, where PayResultActivity passes the activity itself.
        ApiUtils.get(ResourceUtils.getAppContext(), "getuser_account", true,
                userAccountCB);
    }
    private void showLevel(MineMyIntegrationInfo.UserAccountBean datar) {
        // A null account leaves both texts unchanged, and a null level name skips only the level
        // text.
        if (datar != null) {
            if (datar.PointLv != null) {
                mineMyLevelText.setText(datar.PointLv);
            }
            // Appending "" turns the value into text, for example 120 shows as "120"; a number
            // given straight to setText would be read as a string resource id.
            mineMyLevelNum.setText(datar.TotalPoint+"");
        }
    }
}
