/*
 * Runs the app's home tab. It builds a quick-menu grid and a row of tools, and it loads a portal
 * payload that fills the reminder strip, the knowledge list and the friends list. On each onResume
 * it reads the user type from preferences, which picks a title fragment and a subClass. subClass
 * keys both the cached payload shown at once and the network request that replaces it. Responses
 * arrive through ApiCallback and are posted back to the UI thread. Those UI steps null-check the
 * bound views because the fragment may have been unbound by then. A check-in GIF is shown or
 * hidden from today's point record and hides itself after a successful check-in.
 */
package com.ZALDEZA.USUNCloud.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activityTools.HomeBreedToolsYuchanActivity;
import com.ZALDEZA.USUNCloud.activity.activityTools.ToolsAllActivity;
import com.ZALDEZA.USUNCloud.activity.activityTools.ToolsBMIActivity;
import com.ZALDEZA.USUNCloud.activity.activityTools.ToolsBloodGroupActivity;
import com.ZALDEZA.USUNCloud.activity.activityTools.ToolsReadBchaoActivity;
import com.ZALDEZA.USUNCloud.activity.activitybase.HomeBabyTitleFragment;
import com.ZALDEZA.USUNCloud.activity.activitybase.HomeBeiYunTitleFragment;
import com.ZALDEZA.USUNCloud.activity.activitybase.HuaiYunTitleFragment;
import com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity;
import com.ZALDEZA.USUNCloud.activity.activitybobyfoetus.BobyFoetusActivity;
import com.ZALDEZA.USUNCloud.activity.activitydetection.DetectionServerActivity;
import com.ZALDEZA.USUNCloud.activity.activityfriends.FriendsCommentDetailsActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedKnowledgeActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedKnowledgeWebActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedToolsChildActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedToolsTimeActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedToolsYimiaoHelpActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeFoodHelpActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeReportSearchActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.activity.activityrecord.RecordBeiyunActivity;
import com.ZALDEZA.USUNCloud.activity.activityrecord.RecordHuaiYunActivity;
import com.ZALDEZA.USUNCloud.activity.activitysettings.SettingsSelectTypeActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter2;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.HomeKnowledgeInfo;
import com.ZALDEZA.USUNCloud.bean.MineMyIntegrationPoint;
import com.ZALDEZA.USUNCloud.bean.PortAllInfo;
import com.ZALDEZA.USUNCloud.bean.RemindAllInfo;
import com.ZALDEZA.USUNCloud.emoji.EmojiUtils;
import com.ZALDEZA.USUNCloud.service.PushService;
import com.ZALDEZA.USUNCloud.utils.AppStateUtils;
import com.ZALDEZA.USUNCloud.utils.AppUpdater;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.FileCache;
import com.ZALDEZA.USUNCloud.utils.GuideOverlay;
import com.ZALDEZA.USUNCloud.utils.ImageLoader;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.StatUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.utils.Toas;
import com.ZALDEZA.USUNCloud.view.GifView;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.ZALDEZA.USUNCloud.view.HomeListView;
import com.ZALDEZA.USUNCloud.view.HorizontalListView;
import com.ZALDEZA.USUNCloud.view.VerticalSwipeRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.FormBody;

public class HomeFragment extends BaseFragment implements View.OnClickListener {
    /**
     * One menu entry, an icon resource and a label. Both the quick grid and the tool row are built
     * from lists of these, and the click listeners pick the target screen by list position.
     */
    class MenuItem {
        public int iconRes;
        public String label;
        private MenuItem(int iconRes, String label) {
            this.iconRes = iconRes;
            this.label = label;
        }
    }
    /**
     * Taken from getActivity in createView. It serves as the context for inflating views, starting
     * screens, applying transitions and posting work to the UI thread.
     */
    private MainActivity mainActivity;
    /**
     * These lists are swapped for the payload's own lists in applyPortalInfo. The click listeners
     * index into them by position, so they must stay the same list objects the adapters were built
     * with.
     */
    private List<PortAllInfo.LastInfoBean> lastInfoList = new ArrayList<>();
    private List<HomeKnowledgeInfo.DataBean> knowledgeList = new ArrayList<>();
    private List<PortAllInfo.NewsCommentBean> newsCommentList = new ArrayList<>();
    private List<PortAllInfo.InfoClsBean> infoClsList = new ArrayList<>();
    /**
     * Kept as an ArrayList so it can go straight into an Intent extra in showBreedKnowledge. It
     * holds only the infoCls entries whose Cls is "knowledge".
     */
    private ArrayList<PortAllInfo.InfoClsBean> knowledgeClsList = new ArrayList<>();
    /**
     * Set from the "user_type" preference in switchTitleFragment. It decides which reminders
     * applyPortalInfo adds and where the daily-record grid item leads.
     */
    private int userType;
    /**
     * The knowledge subclass for the current user type. It is part of the cache key "home_" +
     * subClass and of the portal request, so cache and request always match the type chosen in
     * switchTitleFragment.
     */
    private String subClass = "kxby";
    /**
     * Cleared the first time the guide overlay plays, so the grid adapter shows it at most once
     * per fragment instance.
     */
    private boolean shouldShowGuide = true;

    @Bind(R.id.home_gridview)
    HomeGridView homeGridview;
    @Bind(R.id.home_listView)
    HomeListView homeListView;
    @Bind(R.id.resh)
    VerticalSwipeRefreshLayout resh;
    @Bind(R.id.home_listview_friends)
    HomeListView home_listview_friends;
    @Bind(R.id.remind_listview)
    HorizontalListView remind_listview;
    @Bind(R.id.horizontallistview)
    HorizontalListView horizontallistview;
    @Bind(R.id.home_breed_knowledge_text)
    TextView home_breed_knowledge_text;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Holds the check-in GIF. checkTodayRecord shows or hides it, and a tap posts the daily
     * check-in.
     */
    @Bind(R.id.home_qiandao)
    GifView home_qiandao;

    /**
     * Inflates the layout and binds views before anything touches them. If the "is_login"
     * preference is set, it starts PushService. It then wires pull-to-refresh, the menus and the
     * list click listeners.
     */
    @Override
    protected View createView() {
        mainActivity = (MainActivity) getActivity();
        View view = View.inflate(mainActivity, R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        home_qiandao.setMovieResource(R.drawable.qiaodao);
        Boolean is_login = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        if (is_login) {
            Intent intent = new Intent(mainActivity, PushService.class);
            mainActivity.startService(intent);
        }

        // Each pull-to-refresh re-requests the portal. The spinner is stopped by applyPortalInfo
        // on success or by the failure callback.
        resh.setColorSchemeColors(Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE);
        resh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                fetchPortalInfo();
            }
        });
        initMenus();
        home_listview_friends.setOnItemClickListener(new FriendsItemClickListener());
        homeListView.setOnItemClickListener(new KnowledgeItemClickListener());
        // Scrolls to y = 5, i.e. near the top.
        scrollView.smoothScrollTo(0, 5);// 跑去顶部

        // The embedded lists are kept from taking focus so they do not pull the ScrollView down to
        // them when their adapters fill in.
        homeListView.setFocusable(false);
        home_listview_friends.setFocusable(false);
        return view;
    }

    /**
     * Runs the two startup checks: whether today's check-in exists, and whether an app update is
     * due.
     */
    @Override
    protected void initView() {
        checkTodayRecord();
        AppUpdater.checkUpdateIfDue(mainActivity);
    }

    // Picks the next reminder time of today; if all have passed, the latest one
    private String nextRemindTime(String remindTime) {
        // Builds today's date-time for each time in remindTime by appending ":00" to the time and
        // parsing it. Future times go to timeList and times already reached go to isAPi. For
        // example, at 12:00 with 08:00 and 20:00, timeList is [20:00] and the result is "20:00".
        // At 21:00 both are past, isAPi sorted is [08:00, 20:00], and its last entry "20:00" is
        // returned.
        long current = SystemUtils.now();
        String currentDate = DateUtils.formatIsoDate(current);
        List<Long> timeList = new ArrayList<Long>();
        List<Long> isAPi = new ArrayList<>();

        List<String> stringList = ImageUtils.splitSemicolonList(remindTime);
        for (int i = 0; i < stringList.size(); i++) {
            String timeString = stringList.get(i);
            if (timeString != null) {
                // Each entry must be in HH:mm form, because only the seconds are appended before
                // parsing against today's date.
                long timeMillis = DateUtils.parseDateTimeMillis(currentDate + " " + timeString + ":00");
                long l = timeMillis - current;
                // A time equal to the current millisecond counts as passed, since only strictly
                // positive differences go to timeList.
                if (l > 0) {
                    timeList.add(timeMillis);
                } else {
                    isAPi.add(timeMillis);
                }
            }
        }
        Collections.sort(timeList);
        Collections.sort(isAPi);
        // The earliest future time wins. Failing that, the latest past time wins. With no times at
        // all both lists are empty and the fallback get has no element.
        return timeList.size() != 0 ? DateUtils.formatDate(timeList.get(0), "HH:mm")
                : DateUtils.formatDate(isAPi.get(isAPi.size() - 1), "HH:mm");
    }

    /**
     * switchTitleFragment must run first because it sets subClass, which names the cache file read
     * next. The cached payload is shown right away, then fetchPortalInfo replaces it with fresh
     * data.
     */
    @Override public void onResume() {
        super.onResume();

        switchTitleFragment();
        String portalCache;
        try {
            portalCache = FileCache.readCache("home_" + subClass);
            if (portalCache != null) {
                PortAllInfo portInfo = new Gson().fromJson(portalCache, PortAllInfo.class);
                applyPortalInfo(portInfo);
            }
        } catch (Exception ex) {
            // A missing or unparsable cache is only logged, and the fetch below still runs.
            ex.printStackTrace();
        }
        fetchPortalInfo();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields so later callbacks see null views and skip their UI updates.
        ButterKnife.unbind(this);
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks the server for today's point records, with the date formatted as yyyy-MM-dd.
     */
    private void checkTodayRecord() {
        String todayDate = DateUtils.formatNow("yyyy-MM-dd");
        String url = "getuser_pointrecordByPointDate_List?PointDate=" + todayDate;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true,
                new ApiCallback<MineMyIntegrationPoint>(new TypeToken<ApiResult<MineMyIntegrationPoint>>() {
                }.getType()) {
                    @Override public void onSuccess(int code, String message, MineMyIntegrationPoint data) {
                        handleRecord(code, message, data);
                    }

                    public void handleRecord(int code, String message, MineMyIntegrationPoint data) {
                        // The GIF is hidden when today's record detail exists and shown when it is
                        // null. A failed request leaves it as it is.
                        final MineMyIntegrationPoint.PointrecordListBean pointrecord_detail = data.pointrecord_Detail;
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                // The response can arrive after onDestroyView has nulled the
                                // field, so the view is checked before use.
                                if (home_qiandao != null) {
                                    if (pointrecord_detail != null) {
                                        home_qiandao.setVisibility(View.GONE);
                                    } else {
                                        home_qiandao.setVisibility(View.VISIBLE);

                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(int code, String message) {
                    }
                });
    }

    /**
     * Posts a point entry with PointType "8". On success it shows the custom toast layout and
     * hides the check-in GIF. Failures are ignored, so the GIF stays and can be tapped again.
     */
    private void submitDailyCheckIn() {
        FormBody body = new FormBody.Builder().add("PointType", "8").build();
        ApiUtils.post(mainActivity, "setUser_Point", body, true,
                new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
                    @Override protected void onSuccess(int code, String message, String data) {
                        handleCheckIn(code, message, data);
                    }

                    protected void handleCheckIn(int code, String message, String data) {
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                View toastView = View.inflate(ResourceUtils.getAppContext(), R.layout.toast_view, null);
                                Toas toas = new Toas(ResourceUtils.getAppContext());
                                toas.setView(toastView);
                                toas.startRepeating(4000);
                                if (home_qiandao != null) {
                                    home_qiandao.setVisibility(View.GONE);
                                }
                            }
                        });
                    }

                    @Override protected void onFail(int code, String message) {
                    }
                });
    }

    /**
     * Handles the four views wired by the binder and dispatches on the view id.
     */
    @Override
    @OnClick({ R.id.home_breed_knowledge, R.id.home_breed_tools, R.id.home_today_hot, R.id.home_qiandao })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_breed_knowledge:
                showBreedKnowledge();
                break;
            case R.id.home_breed_tools:
                showBreedTools();
                break;
            case R.id.home_today_hot:
                // Switches to the friends tab. It checks that tab's radio button so the bottom bar
                // matches, then replaces the activity's content frame with a new FriendsFragment.
                FriendsFragment friendsFragment = new FriendsFragment();
                RadioGroup radioGroup = (RadioGroup) mainActivity.findViewById(R.id.rg_home);
                radioGroup.check(R.id.rb_friends);
                mainActivity.getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, friendsFragment).commit();
                break;
            case R.id.home_qiandao:
                submitDailyCheckIn();
                break;
        }
    }

    private void showFoodHelp() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), HomeFoodHelpActivity.class);
        startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }

    /**
     * Passes the filtered knowledge categories from the last applied payload. Before any payload
     * has been applied, the list is empty.
     */
    public void showBreedKnowledge() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), HomeBreedKnowledgeActivity.class);
        intent.putExtra("knowledgeInfos", knowledgeClsList);
        startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);

    }

    private void showBreedTools() {
        Intent intent = new Intent(ResourceUtils.getAppContext(), ToolsAllActivity.class);
        startActivity(intent);
        mainActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
    }

    /**
     * The order of both lists is significant. ToolsItemClickListener and GridItemClickListener
     * choose screens by position, so reordering here without matching their switch cases sends
     * taps to the wrong screen.
     */
    private void initMenus() {
        final ArrayList<MenuItem> tools = new ArrayList<MenuItem>();
        final ArrayList<MenuItem> qucik_menus = new ArrayList<MenuItem>();
        tools.add(new MenuItem(R.mipmap.home_breed_time, ResourceUtils.getString(R.string.home_breed_tools_time)));
        tools.add(new MenuItem(R.mipmap.home_breed_help, ResourceUtils.getString(R.string.home_breed_tools_help)));
        tools.add(new MenuItem(R.mipmap.home_breed_yuchan_time, ResourceUtils.getString(R.string.home_yuchan_time)));
        tools.add(new MenuItem(R.mipmap.home_breed_child_weight, ResourceUtils.getString(R.string.home_child_weight)));
        tools.add(new MenuItem(R.mipmap.home_b_chao, ResourceUtils.getString(R.string.home_B_chao)));
        tools.add(new MenuItem(R.mipmap.home_tools_blood, ResourceUtils.getString(R.string.home_blood_group)));
        tools.add(new MenuItem(R.mipmap.home_tools_bmi, ResourceUtils.getString(R.string.tools_bmi)));
        tools.add(new MenuItem(R.mipmap.tool_foetus, ResourceUtils.getString(R.string.tools_foetus)));

        // Four quick items. GridAdapter waits for four grid children before it shows the guide,
        // and the guide points at child 0 and child 3.
        qucik_menus.add(new MenuItem(R.mipmap.home_detection, ResourceUtils.getString(R.string.home_detection_server)));
        qucik_menus.add(new MenuItem(R.mipmap.home_gv_search, ResourceUtils.getString(R.string.home_resport_search)));
        qucik_menus.add(new MenuItem(R.mipmap.home_gv_food, ResourceUtils.getString(R.string.home_food_help)));
        qucik_menus.add(new MenuItem(R.mipmap.home_everyday_remind, ResourceUtils.getString(R.string.home_remind)));
        GridAdapter homeGridAdapter = new GridAdapter(qucik_menus);

        homeGridview.setOnItemClickListener(new GridItemClickListener());
        homeGridview.setAdapter(homeGridAdapter);

        horizontallistview.setOnItemClickListener(new ToolsItemClickListener());
        ToolsListAdapter toolsAdapter = new ToolsListAdapter(tools);
        horizontallistview.setAdapter(toolsAdapter);
    }

    /**
     * Maps the tool row position to its screen. Positions 0 and 1 require the "is_login"
     * preference and otherwise open the login screen. Positions 2 to 7 open their tool directly.
     */
    private class ToolsItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Boolean is_login = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
            Intent intent = null;
            switch (i) {
                case 0:
                    if (is_login) {
                        intent = new Intent(ResourceUtils.getAppContext(), HomeBreedToolsTimeActivity.class);
                    } else {
                        intent = new Intent(mainActivity, MineLoginActivity.class);
                    }
                    break;
                case 1:
                    if (is_login) {
                        intent = new Intent(ResourceUtils.getAppContext(), HomeBreedToolsYimiaoHelpActivity.class);
                    } else {
                        intent = new Intent(mainActivity, MineLoginActivity.class);
                    }
                    break;
                case 2:
                    intent = new Intent(ResourceUtils.getAppContext(), HomeBreedToolsYuchanActivity.class);
                    break;
                case 3:
                    intent = new Intent(ResourceUtils.getAppContext(), HomeBreedToolsChildActivity.class);
                    break;
                case 4:
                    intent = new Intent(ResourceUtils.getAppContext(), ToolsReadBchaoActivity.class);
                    break;
                case 5:
                    intent = new Intent(ResourceUtils.getAppContext(), ToolsBloodGroupActivity.class);
                    break;
                case 6:
                    intent = new Intent(ResourceUtils.getAppContext(), ToolsBMIActivity.class);
                    break;
                case 7:
                    intent = new Intent(ResourceUtils.getAppContext(), BobyFoetusActivity.class);
                    break;
            }
            // A position beyond 7 leaves intent null and nothing starts.
            if (intent != null) {
                if (mainActivity != null) {
                    startActivity(intent);
                    mainActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }
            }
        }
    }

    /**
     * Shows one fixed title cell at position 0, followed by one cell per reminder. That is why
     * getCount adds one and reminders are read at position - 1.
     */
    public class RemindListAdapter extends BaseListAdapter2 {

        private List<RemindAllInfo.RemindUserListBean> remindList = new ArrayList<>();
        private static final int TYPE_TITLE = 0;
        private static final int TYPE_REMIND = 1;

        protected RemindListAdapter(List items) {
            super(items);
            remindList = items;
        }

        /**
         * With an empty list this still returns 1, so the title cell alone is shown.
         */
        @Override public int getCount() {
            return remindList.size() + 1;
        }

        @Override public int getItemViewType(int position) {
            switch (position) {
                case 0:
                    return TYPE_TITLE;
                default:
                    return remindItemType(position);
            }
        }

        /**
         * Adds one view type on top of the parent's count, to cover the title type used here.
         */
        @Override public int getViewTypeCount() {
            return super.getViewTypeCount() + 1;
        }

        private int remindItemType(int position) {
            return TYPE_REMIND;
        }

        /**
         * convertView is ignored, and each call inflates a fresh layout for the position's type.
         */
        @Override public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            switch (getItemViewType(position)) {
                case TYPE_TITLE:
                    view = ResourceUtils.inflateView(R.layout.remind_home_title);
                    break;
                case TYPE_REMIND:
                    view = ResourceUtils.inflateView(R.layout.pager_remind_home);
                    TextView title = (TextView) view.findViewById(R.id.title);
                    TextView des = (TextView) view.findViewById(R.id.des);
                    TextView time = (TextView) view.findViewById(R.id.time);

                    RemindAllInfo.RemindUserListBean remind = remindList.get(position - 1);
                    String timestamp = remind.Timestamps;
                    // Falls back to DefaultTimestamp when the reminder has no Timestamps. Line
                    // breaks are then stripped so the string can be split or displayed as one
                    // line.
                    if (timestamp == null) {
                        timestamp = remind.DefaultTimestamp;
                    }
                    timestamp = timestamp.replace("\r\n", "");
                    // For RemindMode 4 or 5, the stored string is treated as a list of times and
                    // reduced to a single next time by nextRemindTime. Other modes show the string
                    // as it is.
                    if (remind.RemindMode == 4 || remind.RemindMode == 5) {
                        time.setText(nextRemindTime(timestamp));
                    } else {
                        time.setText(timestamp);
                    }

                    if (remind.RemindName != null) {
                        title.setText(remind.RemindName);
                    }
                    String RemindHomeContent = remind.RemindHomeContent;
                    if (RemindHomeContent != null) {
                        // Long content is cut to its first 12 characters followed by "...". A
                        // 20-character text therefore shows 12 characters plus the dots.
                        if (RemindHomeContent.length() > 12) {
                            RemindHomeContent = RemindHomeContent.substring(0, 12) + "...";
                        }
                        des.setText(RemindHomeContent);
                    }

                    break;
            }
            return view;
        }
    }

    /**
     * Maps the quick grid position to a screen. Position 3, the daily record, depends on userType.
     */
    class GridItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            switch (i) {
                case 0:
                    Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionServerActivity.class);
                    startActivity(intent);
                    mainActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    break;
                case 1:
                    Intent intent2 = new Intent(ResourceUtils.getAppContext(), HomeReportSearchActivity.class);
                    startActivity(intent2);
                    mainActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    break;
                case 2:
                    showFoodHelp();
                    break;
                case 3:
                    StatUtils.logEvent("usun_HomePage_DailyRecord");
                    // For userType 0 it shows a toast and opens login. For 1 and 3 it opens the
                    // same record screen with the type passed as a string, "1" or "3". For 2 it
                    // opens the pregnancy record screen. For 4 it shows a toast and opens type
                    // selection. Other values start nothing.
                    switch (userType) {
                        case 0:
                            ToastUtils.showLoginFirstToastDefault();
                            Intent intent1 = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                            startActivity(intent1);
                            break;
                        case 1:
                            Intent intent_prearing = new Intent(ResourceUtils.getAppContext(), RecordBeiyunActivity.class);
                            intent_prearing.putExtra("type", userType + "");
                            startActivity(intent_prearing);
                            break;
                        case 2:
                            Intent intent_cycle = new Intent(ResourceUtils.getAppContext(), RecordHuaiYunActivity.class);
                            startActivity(intent_cycle);
                            break;
                        case 3:
                            Intent intent_baby = new Intent(ResourceUtils.getAppContext(), RecordBeiyunActivity.class);
                            intent_baby.putExtra("type", userType + "");
                            startActivity(intent_baby);
                            break;
                        case 4:
                            ToastUtils.showToastText("请先选择状态");
                            Intent intent_set = new Intent(ResourceUtils.getAppContext(), SettingsSelectTypeActivity.class);
                            startActivity(intent_set);
                            break;
                    }
                    // The transition is applied for any userType, including one that started no
                    // screen.
                    mainActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                    break;
            }
        }
    }

    /**
     * Renders the horizontal tool row. It reuses convertView and its MenuHolder tag, so
     * findViewById runs only when a row view is first inflated.
     */
    private class ToolsListAdapter extends BaseListAdapter2 {
        private List<MenuItem> menuItems;

        protected ToolsListAdapter(List items) {
            super(items);
            menuItems = items;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            MenuHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mainActivity, R.layout.item_home_ho_listview, null);
                holder = new MenuHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.home_gv_image);
                holder.label = (TextView) convertView.findViewById(R.id.home_gv_text);
                convertView.setTag(holder);
            } else {
                holder = (MenuHolder) convertView.getTag();
            }
            MenuItem item = menuItems.get(position);
            holder.icon.setBackgroundResource(item.iconRes);
            holder.label.setText(item.label);

            return convertView;
        }
    }

    /**
     * Fills each knowledge row from its bean and writes an empty string for any null text.
     */
    private class KnowledgeListAdapter extends BaseListAdapter<HomeKnowledgeInfo.DataBean> {
        private List<HomeKnowledgeInfo.DataBean> items;

        public KnowledgeListAdapter(Context context, List<HomeKnowledgeInfo.DataBean> list, int layoutId) {
            super(context, list, layoutId);
            items = list;
        }

        @Override
        public void convert(com.ZALDEZA.USUNCloud.adapter.ViewHolder viewHolder, HomeKnowledgeInfo.DataBean dataBean) {
            int screenWidth = SystemUtils.getScreenWidth(ResourceUtils.getAppContext()) / 8;
            if (dataBean.Icon0 != null) {
                viewHolder.setRoundImageUrl(R.id.home_lv_image, dataBean.Icon0, R.mipmap.load_error_icon, 360, 0);
            }

            if (dataBean.SubClsDesc != null) {
                viewHolder.setText(R.id.home_lv_name, dataBean.SubClsDesc);
                // Also writes the item's SubClsDesc into the header text outside the list. The
                // value shown there is whichever row with a SubClsDesc was bound last.
                home_breed_knowledge_text.setText(dataBean.SubClsDesc);
            } else {
                viewHolder.setText(R.id.home_lv_name, "");
            }
            if (dataBean.Summary != null) {
                viewHolder.setText(R.id.home_lv_desc, dataBean.Summary);
            } else {
                viewHolder.setText(R.id.home_lv_desc, "");
            }
            if (dataBean.Title != null) {

                viewHolder.setText(R.id.home_lv_title, dataBean.Title);
            } else {

                viewHolder.setText(R.id.home_lv_title, "");
            }
            View view_line = viewHolder.getView(R.id.view_line);

            // The divider is hidden only under the final row.
            if (viewHolder.getPosition() == items.size() - 1) {
                view_line.setVisibility(View.GONE);
            } else {
                view_line.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Opens the tapped knowledge item's web page, passing the bean itself. It relies on
     * knowledgeList being the same list the adapter shows.
     */
    public class KnowledgeItemClickListener implements AdapterView.OnItemClickListener {
        @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (knowledgeList.size() != 0) {
                Intent intent = new Intent(ResourceUtils.getAppContext(), HomeBreedKnowledgeWebActivity.class);
                HomeKnowledgeInfo.DataBean knowledgeBean = knowledgeList.get(i);
                intent.putExtra("knowledgeBean", knowledgeBean);
                startActivity(intent);
            }
        }
    }

    /**
     * Binds a friends post. Summary and title are turned into emoji spannables and hidden when
     * null or empty, and the image is hidden when Icon0 is null or empty.
     */
    private class FriendsListAdapter extends BaseListAdapter<PortAllInfo.NewsCommentBean> {
        private List<PortAllInfo.NewsCommentBean> items;

        public FriendsListAdapter(Context context, List<PortAllInfo.NewsCommentBean> list, int layoutId) {
            super(context, list, layoutId);
            items = list;
        }

        @Override
        public void convert(com.ZALDEZA.USUNCloud.adapter.ViewHolder viewHolder, PortAllInfo.NewsCommentBean commentBean) {
            TextView summary = (TextView) viewHolder.getView(R.id.friends_user_summary);
            if (commentBean.Summary != null) {
                if (!TextUtils.isEmpty(commentBean.Summary)) {
                    Spannable spannable = EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), commentBean.Summary);
                    summary.setVisibility(View.VISIBLE);
                    summary.setText(spannable);
                } else {
                    summary.setVisibility(View.GONE);
                }
            } else {
                summary.setVisibility(View.GONE);
            }

            TextView friends_circle_title = (TextView) viewHolder.getView(R.id.friends_circle_title);
            if (commentBean.Title != null) {
                if (!TextUtils.isEmpty(commentBean.Title)) {
                    Spannable spannableTitle = EmojiUtils.toSpannable(ResourceUtils.getAppContext().getResources(), commentBean.Title);
                    friends_circle_title.setVisibility(View.VISIBLE);
                    friends_circle_title.setText(spannableTitle);
                } else {
                    friends_circle_title.setVisibility(View.GONE);
                }
            } else {
                friends_circle_title.setVisibility(View.GONE);
            }
            if (commentBean.SubClsDesc != null) {
                viewHolder.setText(R.id.friends_user_friends, commentBean.SubClsDesc);
            }

            int screenWidth = SystemUtils.getScreenWidth(ResourceUtils.getAppContext());
            ImageView iv = (ImageView) viewHolder.getView(R.id.friends_user_icon0);
            if (commentBean.Icon0 != null) {
                if ("".equals(commentBean.Icon0)) {
                    iv.setVisibility(View.GONE);
                } else {
                    // The image is loaded at full screen width and a height of screen height /
                    // 3.5, cast down to an int. A screen 1920 pixels high gives 548.
                    int height = (int) (SystemUtils.getScreenHeight(ResourceUtils.getAppContext()) / 3.5);
                    ImageLoader.loadImageResized(commentBean.Icon0, R.mipmap.load_error_icon, screenWidth, height, iv, true);
                    iv.setVisibility(View.VISIBLE);
                }
            } else {
                iv.setVisibility(View.GONE);
            }
            View view_line = viewHolder.getView(R.id.view_line);
            // As in the knowledge list, the divider is hidden under the last row.
            if (viewHolder.getPosition() == items.size() - 1) {
                view_line.setVisibility(android.view.View.GONE);
            } else {
                view_line.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    /**
     * Opens the comment details for the tapped post by its Id. The bounds check skips any position
     * outside newsCommentList.
     */
    public class FriendsItemClickListener implements AdapterView.OnItemClickListener {
        @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (newsCommentList.size() != 0) {
                if (i < newsCommentList.size()) {
                    PortAllInfo.NewsCommentBean commentBean = newsCommentList.get(i);
                    Intent intent = new Intent(ResourceUtils.getAppContext(), FriendsCommentDetailsActivity.class);
                    intent.putExtra("commentId", commentBean.Id);
                    startActivity(intent);
                    mainActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }
            }
        }
    }

    /**
     * Reads the user type and swaps in the matching title fragment. It also sets subClass: "yqgl"
     * for type 2, "bbjk" for type 3, and "kxby" for every other value, including 0 and 4.
     */
    private void switchTitleFragment() {
        BaseFragment mHuaYunTitleFragment;

        userType = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_type");
        switch (userType) {
            case 1:
                mHuaYunTitleFragment = new HomeBeiYunTitleFragment();
                subClass = "kxby";
                break;
            case 2:
                mHuaYunTitleFragment = new HuaiYunTitleFragment();
                subClass = "yqgl";
                break;
            case 3:
                mHuaYunTitleFragment = new HomeBabyTitleFragment();
                subClass = "bbjk";
                break;
            case 0:
            case 4:
                mHuaYunTitleFragment = new HomeBeiYunTitleFragment();
                subClass = "kxby";
                break;
            default:
                mHuaYunTitleFragment = new HomeBeiYunTitleFragment();
                subClass = "kxby";
                break;
        }
        // A failed transaction is only logged. The previous title fragment stays, while subClass
        // already reflects the new type.
        try {
            getChildFragmentManager().beginTransaction().replace(R.id.home_title, mHuaYunTitleFragment, "chue").commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stops a running refresh spinner so it is not left spinning while the fragment is paused.
     */
    @Override public void onPause() {
        super.onPause();
        if (resh != null && resh.isRefreshing()) {
            resh.setRefreshing(false);
        }
    }

    /**
     * Requests the portal payload for this app version and the current subClass. The payload is
     * cached and then applied on the UI thread.
     */
    private void fetchPortalInfo() {
        int versionCode = AppStateUtils.getPackageInfo().versionCode;
        String url = "getPortalInfo?os=android" + "&app_ver_code=" + versionCode + "&klSubCls=" + subClass;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<PortAllInfo>(new TypeToken<ApiResult<PortAllInfo>>() {
        }.getType(), false) {
            @Override protected void onSuccess(int code, String message, PortAllInfo data) {

                handlePortal(code, message, data);
            }

            protected void handlePortal(int code, String message, final PortAllInfo data) {
                // The payload is written to the cache before it is shown, so the next onResume can
                // display it at once under the same "home_" + subClass key.
                FileCache.writeCache(new Gson().toJson(data), "home_" + subClass);

                // Skipped when the fragment has no activity reference, which is possible if the
                // callback arrives before createView or after the activity is gone.
                if (mainActivity != null) {
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            applyPortalInfo(data);
                        }
                    });
                }
            }

            // On failure only the spinner is stopped. Whatever the cache showed stays on screen.
            @Override protected void onFail(int code, String message) {
                if (mainActivity != null) {
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override public void run() {
                            if (resh != null && resh.isRefreshing()) {
                                resh.setRefreshing(false);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds every list on the home screen from one payload. Extra reminders are appended to the
     * payload's own RemindList, and the list fields are repointed to the payload's lists so the
     * click listeners index the same data the adapters show.
     */
    private void applyPortalInfo(PortAllInfo data) {
        List<RemindAllInfo.RemindUserListBean> RemindList = data.RemindList;
        List<PortAllInfo.InspectionTimeBean> InspectionTimeList = data.InspectionTimeList;
        // An inspection reminder built from the first InspectionTimeList entry is added only when
        // userType is 2.
        if (InspectionTimeList.size() != 0) {
            if (userType == 2) {
                PortAllInfo.InspectionTimeBean timeBean = InspectionTimeList.get(0);
                RemindAllInfo.RemindUserListBean inspection = new RemindAllInfo.RemindUserListBean(timeBean.InspectionTime, "产检提醒", timeBean.AntenatalCareName);
                RemindList.add(inspection);
            }
        }
        List<PortAllInfo.VaccineBean> VaccineList = data.VaccineList;
        // For userType 3 with vaccines present, the first vaccine's nowMonths is stored under
        // "user_boby_month" and a vaccine reminder is added. In every other case the preference is
        // set to -1.
        if (VaccineList.size() != 0 && userType == 3) {
            PortAllInfo.VaccineBean vaccineBean = VaccineList.get(0);
            SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_boby_month", vaccineBean.nowMonths);
            RemindAllInfo.RemindUserListBean vaccine = new RemindAllInfo.RemindUserListBean(vaccineBean.VaccineTypeName, "宝宝疫苗提醒", vaccineBean.VaccineName);
            RemindList.add(vaccine);
        } else {
            SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_boby_month", -1);
        }
        // Without any reminder, show the default ones
        if (RemindList.size() == 0)
        {

            // When nothing was added, four default reminders, all at "8:00", fill the strip, so it
            // never shows just the title cell.
            RemindAllInfo.RemindUserListBean drink =
                    new RemindAllInfo.RemindUserListBean("8:00", mainActivity.getResources().getString(R.string.remind_drink), "健康从喝水开始");
            RemindAllInfo.RemindUserListBean sport =
                    new RemindAllInfo.RemindUserListBean("8:00", mainActivity.getResources().getString(R.string.remind_sport), "享受运动，收获健康");
            RemindAllInfo.RemindUserListBean tiwen =
                    new RemindAllInfo.RemindUserListBean("8:00", mainActivity.getResources().getString(R.string.remind_tiwen), "关注体温变化");
            RemindAllInfo.RemindUserListBean yesuan = new RemindAllInfo.RemindUserListBean("8:00",
                    mainActivity.getResources().getString(R.string.remind_yesuan), "增补叶酸，预防胎儿缺陷");

            RemindList.add(drink);
            RemindList.add(sport);
            RemindList.add(tiwen);
            RemindList.add(yesuan);
        }

        HomeFragment.RemindListAdapter remindListAdapter = new HomeFragment.RemindListAdapter(RemindList);
        if (remind_listview != null) {
            remind_listview.setAdapter(remindListAdapter);
        }

        knowledgeList.clear();
        // The old list is cleared and then replaced by the payload's list, which the new adapter
        // and KnowledgeItemClickListener both use.
        knowledgeList = data.KnowledgeList;
        KnowledgeListAdapter knowledgeAdapter = new KnowledgeListAdapter(ResourceUtils.getAppContext(), knowledgeList, R.layout.item_home_listview);
        if (homeListView != null) {
            homeListView.setAdapter(knowledgeAdapter);
        }

        lastInfoList.clear();
        lastInfoList = data.lastInfo;
        newsCommentList.clear();
        newsCommentList = data.NewsCommentList;
        FriendsListAdapter friendsAdapter = new FriendsListAdapter(ResourceUtils.getAppContext(), newsCommentList, R.layout.item_home_friends_listview);
        if (home_listview_friends != null) {
            home_listview_friends.setAdapter(friendsAdapter);
        }
        infoClsList.clear();
        infoClsList = data.infoCls;

        // Rebuilt from scratch each time, keeping only the categories whose Cls equals
        // "knowledge".
        knowledgeClsList.clear();
        for (int i = 0; i < infoClsList.size(); i++) {
            String cls = infoClsList.get(i).Cls;
            if ("knowledge".equals(cls)) {
                knowledgeClsList.add(infoClsList.get(i));
            }
        }
        // Ends a pull-to-refresh once the new data is in place.
        if (resh != null && resh.isRefreshing()) {
            resh.setRefreshing(false);
        }
    }

    /**
     * Places two hints over the quick grid: one on the fourth child, the daily record, and one on
     * the first child. Each is offset by -200 in the second gravity-offset value.
     */
    private void playGuideAnimation() {
        GuideOverlay overlay = new GuideOverlay(mainActivity);
        // Cleared before anything else, so repeated getView calls during layout cannot queue the
        // overlay twice.
        shouldShowGuide = false;
        if (homeGridview != null) {
            // getChildAt returns only attached children. The caller waits until the grid has four
            // so both of these lookups find a view.
            View gridview_finish = homeGridview.getChildAt(3);
            View gridview_first = homeGridview.getChildAt(0);
            GuideOverlay.Highlight highlightImageView2 = new GuideOverlay.Highlight(R.mipmap.tras5, Gravity.LEFT, gridview_finish);
            highlightImageView2.setGravityOffset(Gravity.LEFT, 0, -200);
            overlay.add(true, highlightImageView2);

            GuideOverlay.Highlight highlight = new GuideOverlay.Highlight(R.mipmap.tras6, Gravity.RIGHT, gridview_first);
            highlight.setGravityOffset(Gravity.RIGHT, 0, -200);
            overlay.add(true, highlight);
            overlay.show(false);
        }
    }

    /**
     * Renders the quick-menu grid with a reused MenuHolder. While binding, it decides whether the
     * one-time guide should play.
     */
    public class GridAdapter extends BaseListAdapter2 {
        private List<MenuItem> items;

        protected GridAdapter(List items) {
            super(items);
            this.items = items;
        }

        @Override public View getView(int position, View convertView, ViewGroup parent) {
            MenuHolder holder;
            if (convertView == null) {
                convertView = View.inflate(mainActivity, R.layout.item_home_gridview, null);
                holder = new MenuHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.home_gv_image);
                holder.container = (LinearLayout) convertView.findViewById(R.id.vvv);
                holder.label = (TextView) convertView.findViewById(R.id.home_gv_text);
                convertView.setTag(holder);
            } else {
                holder = (MenuHolder) convertView.getTag();
            }
            MenuItem item = items.get(position);
            holder.icon.setBackgroundResource(item.iconRes);
            holder.label.setText(item.label);
            int childCount = homeGridview.getChildCount();

            // Once all four grid items exist, show the guide if setup isn't finished
            Boolean is_finish_setting = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_finish_setting");
            // All three must hold: four children attached, the "is_finish_setting" preference not
            // set, and the guide not yet shown in this fragment.
            if (childCount == 4 && !is_finish_setting && shouldShowGuide) {
                playGuideAnimation();
            }

            return convertView;
        }
    }

    /**
     * Caches a row's views in its tag so reused row views skip findViewById. container is filled
     * only by GridAdapter.
     */
    private class MenuHolder {
        ImageView icon;
        TextView label;
        LinearLayout container;
    }
}
