/*
 * Builds the pregnancy home header as a swipeable pager of day pages, with a message badge and
 * buttons on every page. initView first works out today's day from the due date and shows a
 * one-page placeholder. It then tries the file cache and falls back to a server request; every
 * source goes through showDays, which replaces the adapter and jumps to today's page. The unread
 * count and login flag are fields that every page reads as it is built. refreshUnread, run on
 * resume and on the bus event, re-reads them and forces all pages to rebuild. showDays needs
 * viewPager, which createView sets, so createView must run before initView.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitymessage.MessageCenterActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.activity.activityscanner.ScannerActivity;
import com.ZALDEZA.USUNCloud.adapter.ListPagerAdapter;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.HomeHuaiYunInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfHealthInfo;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.FileCache;
import com.ZALDEZA.USUNCloud.utils.PickerDialogs;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.StringUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.IndexViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 怀孕首页头部：one page per day of the pregnancy (day 1 to 280), showing the week and day, the
 * days left to the due date and the baby's size that day. It opens on today, worked out from the
 * stored due date (today is day 280 minus the days left). The day list comes from
 * "getIssueBabycycleList" with Type 1 and is cached for 7 days.
 */
public class HuaiYunTitleFragment extends BaseFragment {

    /**
     * Number of day pages in a full pregnancy; it also bounds currentDay and the countdown on each
     * page.
     */
    private static final int PREGNANCY_DAYS = 280;
    /**
     * Key of the cached server answer: initView reads it and requestDays writes it.
     */
    private static final String CACHE_KEY = "huaiyuntitles";
    /**
     * One day in milliseconds, kept as a long; used for day differences and for the 7-day cache
     * life.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private IndexViewPager viewPager;
    private MainActivity mainActivity;
    /**
     * The list the current adapter shows. showDays replaces its contents, and todayIndex searches
     * it.
     */
    private final List<HomeHuaiYunInfo.BabycycDetailBean> days = new ArrayList<>();
    private TitlePagerAdapter pagerAdapter;
    /** Today's pregnancy day, 1..280. */
    private int currentDay = 1;
    /**
     * Read by every page in instantiateItem and set only in refreshUnread, together with isLogin.
     */
    private int unreadCount;
    private boolean isLogin;

    /**
     * Runs on the main thread, so refreshUnread can touch the adapter directly from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventgetUserInfo(String event) {
        // Only the message-count event refreshes the badge.
        if ("content://usun.app.y3861.com.message_update".equals(event)) {
            refreshUnread();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the badge each time the fragment comes back, so changes made while another
        // screen was shown appear.
        refreshUnread();
    }

    private void refreshUnread() {
        unreadCount = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_message_unread");
        isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        // pagerAdapter is null until the first showDays; before that there are no pages to redraw.
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected View createView() {
        // The host must be a MainActivity, as for the other home headers.
        mainActivity = (MainActivity) getActivity();
        // Paired with the unregister in onDestroy.
        EventBusUtil.register(this);
        View view = ResourceUtils.inflateView(R.layout.fragment_home_huaiyun_title);
        viewPager = (IndexViewPager) view.findViewById(R.id.view_pager);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unregister(this);
    }

    @Override
    protected void initView() {
        // Computed before any page exists, because showDays, todayIndex and each page compare
        // against it.
        currentDay = computeCurrentDay();
        // A placeholder page for today shows at once, until the cache or the server answers.
        List<HomeHuaiYunInfo.BabycycDetailBean> placeholder = new ArrayList<>();
        placeholder.add(new HomeHuaiYunInfo.BabycycDetailBean(currentDay, "", "", ""));
        showDays(placeholder);

        // An empty cache, JSON that fails to parse, or a list shorter than 280 days all fall
        // through to requestDays.
        String cache = FileCache.readCache(CACHE_KEY);
        if (!TextUtils.isEmpty(cache)) {
            try {
                HomeHuaiYunInfo info = new Gson().fromJson(cache, HomeHuaiYunInfo.class);
                if (info != null && info.BabycycDetail != null && info.BabycycDetail.size() >= PREGNANCY_DAYS) {
                    showDays(info.BabycycDetail);
                    // Returning here skips the request, so a usable cache is not refreshed from
                    // the server while it is still returned.
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestDays();
    }

    /**
     * From the stored due date: 280 minus the whole days from today to it, kept within 1..280.
     * Without a usable due date it is day 1.
     */
    private int computeCurrentDay() {
        UserSelfHealthInfo health = DbManager.getFirstHealthInfo();
        if (health == null || health.DueDate == null || health.DueDate.length() < 10
                || !StringUtils.isDate(health.DueDate.substring(0, 10))) {
            return 1;
        }
        long due = DateUtils.parseDateTimeMillis(health.DueDate.substring(0, 10) + " 00:00:00");
        // Today is also taken at midnight, so the two values are a whole number of days apart.
        long today = DateUtils.parseDateTimeMillis(DateUtils.formatIsoDate(SystemUtils.now()) + " 00:00:00");
        // Rounded rather than truncated, so a day that is an hour short or long still counts as
        // one. Example: a due date 100 days away gives daysLeft 100 and day 180.
        int daysLeft = (int) Math.round((double) (due - today) / DAY_MILLIS);
        int day = PREGNANCY_DAYS - daysLeft;
        // Clamped to 1..280: a due date 280 or more days away gives day 1, and a due date today or
        // in the past gives 280.
        return Math.max(1, Math.min(PREGNANCY_DAYS, day));
    }

    private void requestDays() {
        String api = "getIssueBabycycleList?DayNum=0&Type=1&UpdateTime=";
        // The callback may answer off the main thread, which is why the page update below is
        // posted with runOnUiThread.
        ApiUtils.get(ResourceUtils.getAppContext(), api, true, new ApiCallback<HomeHuaiYunInfo>(new TypeToken<ApiResult<HomeHuaiYunInfo>>() {
        }.getType(), false) {
            @Override
            public void onSuccess(int statusCode, String msg, final HomeHuaiYunInfo data) {
                // A missing list neither overwrites the cache nor replaces the pages already
                // shown.
                if (data == null || data.BabycycDetail == null) {
                    return;
                }
                // Written before the activity check, so the data is kept for the next start even
                // when the pages cannot be updated now.
                FileCache.writeCacheWithExpiry(new Gson().toJson(data), CACHE_KEY, 7L * DAY_MILLIS);
                if (mainActivity == null) {
                    return;
                }
                mainActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showDays(data.BabycycDetail);
                    }
                });
            }

            @Override
            public void onFail(int statusCode, String msg) {
            }
        });
    }

    /**
     * An empty list keeps the pages shown. Otherwise the pages are rebuilt and today's page is
     * selected.
     */
    private void showDays(List<HomeHuaiYunInfo.BabycycDetailBean> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        days.clear();
        days.addAll(data);
        // A new adapter on each call rather than a notify, so the pager's page count matches the
        // new list.
        pagerAdapter = new TitlePagerAdapter(days);
        viewPager.setAdapter(pagerAdapter);
        // Selected after setting the adapter; with the one-page placeholder this is index 0.
        viewPager.setCurrentItem(todayIndex());
    }

    private int todayIndex() {
        for (int i = 0; i < days.size(); i++) {
            // Matched on periodicityday first, so today's page is found whatever order the list
            // comes in.
            if (days.get(i).periodicityday == currentDay) {
                return i;
            }
        }
        // Fallback when no page carries today's number: position currentDay - 1, clamped to the
        // list. Example: 10 pages and currentDay 50 give index 9.
        return Math.max(0, Math.min(days.size() - 1, currentDay - 1));
    }

    private void openMessages() {
        // Without login, a toast and the login screen open instead of the message center; the same
        // slide transition follows either way.
        if (isLogin) {
            startActivity(new Intent(ResourceUtils.getAppContext(), MessageCenterActivity.class));
        } else {
            ToastUtils.showLoginFirstToastDefault();
            startActivity(new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class));
        }
        mainActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }

    private class TitlePagerAdapter extends ListPagerAdapter {
        /**
         * The fragment's days list itself, not a copy, so a later showDays clearing it also
         * changes what an old adapter would read.
         */
        private final List<HomeHuaiYunInfo.BabycycDetailBean> items;

        TitlePagerAdapter(List<HomeHuaiYunInfo.BabycycDetailBean> items) {
            super(items);
            this.items = items;
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuilds the pages on notifyDataSetChanged so the badge is redrawn.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates the full header, including the badge, today button, message and
            // scanner buttons.
            View view = View.inflate(ResourceUtils.getAppContext(), R.layout.pager_home_huaiyun_title, null);
            TextView weekText = (TextView) view.findViewById(R.id.home_huaiyun_title_week);
            TextView dueText = (TextView) view.findViewById(R.id.home_huaiyun_title_due);
            TextView heightText = (TextView) view.findViewById(R.id.home_huaiyun_title_height);
            TextView weightText = (TextView) view.findViewById(R.id.home_huaiyun_title_weight);
            TextView desText = (TextView) view.findViewById(R.id.home_huaiyun_title_des);
            TextView countText = (TextView) view.findViewById(R.id.message_count);
            ImageView todayButton = (ImageView) view.findViewById(R.id.btn_today);

            HomeHuaiYunInfo.BabycycDetailBean item = items.get(position);
            int day = item.periodicityday;
            weekText.setText(DateUtils.formatWeeksDays(day));
            // Countdown from the page's own day, not from today, and never below 0. Example: day
            // 200 shows 80 days left.
            dueText.setText("距离预产期还有" + Math.max(0, PREGNANCY_DAYS - day) + "天");
            // An empty height or weight shows nothing rather than a bare label.
            heightText.setText(TextUtils.isEmpty(item.height) ? "" : "身长 " + item.height);
            weightText.setText(TextUtils.isEmpty(item.weights) ? "" : "体重 " + item.weights);
            desText.setText(item.FetalDailyDescription == null ? "" : item.FetalDailyDescription);

            // The badge shows only for a logged-in user with a non-zero count.
            if (isLogin && unreadCount != 0) {
                countText.setVisibility(View.VISIBLE);
                countText.setText(PickerDialogs.formatBadgeCount(unreadCount));
            } else {
                countText.setVisibility(View.GONE);
            }

            // The back-to-today button is hidden only on today's page.
            todayButton.setVisibility(day == currentDay ? View.GONE : View.VISIBLE);
            todayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // todayIndex is evaluated at click time, so it uses the list and currentDay as
                    // they are then.
                    viewPager.setCurrentItem(todayIndex());
                }
            });
            view.findViewById(R.id.home_message_center).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMessages();
                }
            });
            view.findViewById(R.id.home_scanner_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(ResourceUtils.getAppContext(), ScannerActivity.class));
                    mainActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }
            });
            container.addView(view);
            return view;
        }
    }
}
