/*
 * Builds a tabbed pager of shared-post lists from the portal info the server returns. initView
 * requests that info, and refreshPages then runs on the main thread: it keeps the categories whose
 * Cls is "share" and makes one FriendsListFragment for each kept category. shareList and shareFrag
 * are kept index-aligned, so the adapter uses one position for both. The tab indicator stays
 * hidden until pages exist, and the last selected tab is saved to shared preferences when the view
 * is destroyed and restored on the next refresh. A floating button opens the share screen, or the
 * login screen when the user is not logged in.
 */
package com.ZALDEZA.USUNCloud.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activityfriends.FriendsListFragment;
import com.ZALDEZA.USUNCloud.activity.activityfriends.FriendsShareActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.adapter.ListPagerAdapter;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.PortAllInfo;
import com.ZALDEZA.USUNCloud.indicator.TabPageIndicator;
import com.ZALDEZA.USUNCloud.utils.AppStateUtils;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class FriendsFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    public static final String EXTRA_SUB = "sub";
    private TabPageIndicator indicator;
    private ViewPager viewPager;
    /**
     * Replaced by the server's infoCls list on each response; refreshPages reads it on the main
     * thread.
     */
    private List<PortAllInfo.InfoClsBean> infoClsList = new ArrayList<>();
    private Activity activity;
    /**
     * Only the categories whose Cls is "share", in server order; this list also backs the adapter.
     */
    private ArrayList<PortAllInfo.InfoClsBean> shareList = new ArrayList<>();
    /**
     * One page per shareList entry at the same index; the adapter takes pages from here by
     * position.
     */
    private List<FriendsListFragment> shareFrag = new ArrayList<>();
    private FriendsPagerAdapter pagerAdapter;
    /**
     * Last tab reported through onPageSelected; onDestroyView writes it to shared preferences.
     */
    public int currentPosition;

    @Override
    protected View createView() {
        View view = View.inflate(context, R.layout.fragment_friends, null);
        indicator = (TabPageIndicator) view.findViewById(R.id.indicator);
        viewPager = (ViewPager) view.findViewById(R.id.friends_vp_share);
        Button share_friends_post = (Button) view.findViewById(R.id.imagebutton);
        // Keeps up to five pages on each side of the current one attached instead of destroying
        // them.
        viewPager.setOffscreenPageLimit(5);
        int screenWidth = SystemUtils.getScreenWidth(ResourceUtils.getAppContext());
        ViewGroup.LayoutParams vl = share_friends_post.getLayoutParams();//取按钮当前的布局参数
        // The button is square, 16% of the screen width per side; e.g. a 1080 px wide screen gives
        // (int)172.8 = 172 px.
        vl.width = (int) (screenWidth * 0.16);
        vl.height = (int) (screenWidth * 0.16);
        share_friends_post.setLayoutParams(vl);
        share_friends_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login flag is read at click time, so logging in after the view was built
                // takes effect without rebuilding it.
                boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
                if (!isLogin) {
                    Intent intent = new Intent(activity, MineLoginActivity.class);
                    startActivity(intent);
                    activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                } else {
                    openShare();
                }
            }
        });
        // Page selection reaches onPageSelected through the indicator, which is given this
        // fragment as its listener.
        indicator.setOnPageChangeListener(this);
        return view;
    }

    @Override
    protected void initView() {
        // activity is set here, after createView; the button listener only reads it when clicked.
        activity = getActivity();

        loadPortalInfo();
        // Hidden until refreshPages has pages to show; refreshPages makes it visible.
        indicator.setVisibility(View.GONE);
        // pagerAdapter is null until the first response has been handled.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    public void openShare() {
        Intent it = new Intent(ResourceUtils.getAppContext(), FriendsShareActivity.class);
        // This fragment only ever sends -1 as the id extra.
        it.putExtra("id",-1);
        startActivity(it);
        activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }

    private void loadPortalInfo() {
        // The request carries the installed app's version code; e.g. versionCode 12 gives
        // getPortalInfo?os=android&app_ver_code=12.
        String url = "getPortalInfo?os=android&app_ver_code="
                + AppStateUtils.getPackageInfo().versionCode;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<PortAllInfo>(new TypeToken<ApiResult<PortAllInfo>>() {
        }.getType(), false) {
            @Override
            protected void onSuccess(int code, String msg, PortAllInfo result) {
                handlePortalInfo(code, msg, result);
            }

            protected void handlePortalInfo(int code, String msg, PortAllInfo result) {
                // Empties the previous list object before the field is pointed at the server's
                // list.
                infoClsList.clear();
                infoClsList = result.infoCls;
                // Page rebuilding touches views, so it is posted to the UI thread; it is skipped
                // when no activity was stored.
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {//添加到主线程中运行,更新UI
                        @Override
                        public void run() {
                            refreshPages();
                        }
                    });
                }
            }

            @Override
            protected void onFail(int code, final String details) {
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, details, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    public void refreshPages() {
        shareList.clear();
        for (int i = 0; i < infoClsList.size(); i++) {
            // The constant comes first in equals, so an entry with a null Cls is skipped without
            // an exception.
            if ("share".equals(infoClsList.get(i).Cls)) {
                shareList.add(infoClsList.get(i));
            }
        }
        // Every old page is passed to EventBusUtil.unregister before the list is cleared and
        // refilled with new pages.
        for (FriendsListFragment page : shareFrag) {
            EventBusUtil.unregister(page);
        }
        shareFrag.clear();
        for (int i = 0; i < shareList.size(); i++) {
            // Exactly one page per kept category, so shareFrag.get(position) in the adapter
            // matches shareList.get(position).
            shareFrag.add(new FriendsListFragment(getActivity()));
        }

        // A new adapter is made on each refresh, and it holds shareList itself, so a later clear
        // of shareList changes what the adapter reads.
        pagerAdapter = new FriendsPagerAdapter(shareList);
        viewPager.setAdapter(pagerAdapter);
        indicator.setVisibility(View.VISIBLE);
        // Restores the tab saved by onDestroyView and passes it, with the pager, to the indicator
        // as the starting position.
        int position = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "friends_viewpager_current_position_item_viewpager");
        indicator.setViewPager(viewPager, position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Saved in onDestroyView rather than in onDestroy, so the tab survives a view rebuild
        // while the fragment itself lives on.
        SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "friends_viewpager_current_position_item_viewpager", currentPosition);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each page registers itself on the bus when its category is set.
        for (FriendsListFragment page : shareFrag) {
            EventBusUtil.unregister(page);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only the position is recorded; the pages themselves are not touched.
        this.currentPosition = position;
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }
    public class FriendsPagerAdapter extends ListPagerAdapter {
        private ArrayList<PortAllInfo.InfoClsBean> infoClsList;

        public FriendsPagerAdapter(List list) {
            super(list);
            // The cast holds because refreshPages always passes shareList, which is an ArrayList.
            infoClsList = (ArrayList<PortAllInfo.InfoClsBean>) list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The tab text is SubClsDesc, while the page itself is given SubCls.
            return infoClsList.get(position).SubClsDesc;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Reuses the prebuilt page at this index and attaches its view; the view, not the
            // fragment, is returned as the page key.
            final FriendsListFragment fragShare = shareFrag.get(position);
            final View view = fragShare.getView2();
            container.addView(view); //新建view
            // setTitle receives SubCls from the entry at the same position.
            fragShare.setTitle(infoClsList.get(position).SubCls);
            return view;
        }
    }
}
