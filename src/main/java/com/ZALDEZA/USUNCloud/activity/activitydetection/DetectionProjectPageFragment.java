/*
 * Shows one page of inspection projects for a single category code (clsId) in the area chosen in
 * DetectionServerActivity, fetched 20 rows at a time. DetectionProjectTabFragment creates one
 * instance per category, calls getView2 to inflate and wire the list, then calls setTitle.
 * setTitle binds the category, builds the adapter and makes the first request, so it must follow
 * getView2. Province selection, pull-refresh and load-more adjust the row offset and call
 * requestList, and UI-thread results pass through showItems. While scrolling, the page stores its
 * first visible row and pixel offset in the activity's shared idCache map, keyed by category.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DetectionProjectAllInfo;
import com.ZALDEZA.USUNCloud.pager.ActivityView;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetectionProjectPageFragment extends ActivityView implements XListView.XListViewListener {


    private RelativeLayout emptyLayout;
    public XListView listView;
    private BaseListAdapter adapter;
    private int refreshMode;
    private String clsId;
    private List<DetectionProjectAllInfo.InspectionListBean> items = new ArrayList<>();


    private final int REFRESH_LOAD = 2;
    public final int REFRESH_PULL = 1;
    /**
     * Maps a category code to {first visible index, top offset in px}. setTitle replaces this map
     * with the activity's idCache, so every page writes into one shared map.
     */
    public HashMap<String, Integer[]> scrollPositions = new HashMap<>();

    private int pageIndex;
    private int nextRow;
    private String areaClass1 = "all";
    private String areaClass2 = "all";
    /**
     * Kept so it can be cast to DetectionServerActivity for the area ids and the idCache.
     */
    public Activity activity9;

    public DetectionProjectPageFragment(Activity activity) {
        super(activity);
        activity9 = activity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComments(String eventbus) {
        if ("detection_select_provice".equals(eventbus)) {
            // -1 is neither REFRESH_PULL nor REFRESH_LOAD, so showItems replaces the list instead
            // of appending.
            refreshMode = -1;
            nextRow = 0;
            pageIndex = 0;
            // The null check guards only a null host; a host of another type would throw at the
            // cast.
            DetectionServerActivity activity = (DetectionServerActivity) activity9;
            if (activity != null) {
                areaClass1 = activity.parentId;
                areaClass2 = activity.cityId;
            }
            requestList(0);
        }

    }

    @Override
    public View getView2() {
        // Registering here is what lets setComments receive the province-selection event.
        EventBusUtil.register(this);
        View view = View.inflate(activity, R.layout.pager_detection_project, null);
        listView = (XListView) view.findViewById(R.id.xListView);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.date_empty_rl);
        listView.setOnItemClickListener(new ProjectItemClickListener());
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        return view;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setTitle(String title) {
        // The argument is the category code sent as Cls, not display text.
        refreshMode = -1;
        clsId = title;
        nextRow = 0;
        pageIndex = 0;
        scrollPositions = ((DetectionServerActivity) activity9).idCache;
        // A fresh adapter is built on every call, but it wraps the same items list that showItems
        // fills.
        adapter = new ProjectAdapter(ResourceUtils.getAppContext(), items, R.layout.item_detection_project);
        listView.setAdapter(adapter);
        // Positions row 2 with its top 50 px above the list's top edge.
        listView.setSelectionFromTop(2, -50);
        adapter.notifyDataSetChanged();

        // The area ids are refreshed just before the request so the page uses the current
        // selection.
        DetectionServerActivity activity = (DetectionServerActivity) activity9;
        if (activity != null) {
            areaClass1 = activity.parentId;
            areaClass2 = activity.cityId;
        }
        requestList(0);

        // remember the first visible row and its offset for this category
        listView.setOnScrollListener(new XListView.XListViewScrollListener() {
            public void onXScrolling(View view) {
            }

            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                View view = listView.getChildAt(0);
                // The top offset of the first child; it is 0 when no rows are laid out yet.
                int i = (view == null) ? 0 : view.getTop();
                Integer[] position = new Integer[2];
                position[0] = firstVisibleItem;
                position[1] = i;
                // A new array is stored on every scroll callback, under the category this page is
                // showing.
                scrollPositions.put(clsId, position);
            }
        });
    }

    @Override
    public void onRefresh() {
        nextRow = 0;
        refreshMode = REFRESH_PULL;
        pageIndex = 0;
        nextRow = 0;
        requestList(nextRow);
    }

    @Override
    public void onLoadMore() {
        refreshMode = REFRESH_LOAD;
        // Same stop rule as the hospital list: a page with fewer than 20 rows means the end. For
        // example, pageIndex 1 with 35 items gives 40 > 35, so loading stops.
        if ((pageIndex + 1) * 20 > items.size()) {
            listView.stopLoadMore(true);
        } else {
            pageIndex++;
            nextRow = nextRow + 20;
            requestList(nextRow);
        }
    }

    private void requestList(int row) {
        String url = "getApp_InspectionList?" + "AreaClass1=" + areaClass1 + "&AreaClass2=" + areaClass2
                + "&AreaClass3=all&KeyWord=&Cls=" + clsId + "&nextRow=" + row;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<DetectionProjectAllInfo>(new TypeToken<ApiResult<DetectionProjectAllInfo>>() {
        }.getType(), false) {

            @Override
            public void onSuccess(int code, String message, DetectionProjectAllInfo data) {
                final List<DetectionProjectAllInfo.InspectionListBean> list = data.InspectionList;
                // activity is the field inherited from ActivityView; the callback may run off the
                // main thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showItems(list);
                    }
                });
            }

            @Override
            public void onFail(int code, String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Rolls back a failed load-more so the next attempt retries the same
                        // offset. For example, pageIndex 2 and nextRow 40 go back to 1 and 20.
                        if (refreshMode == REFRESH_LOAD && pageIndex > 0) {
                            pageIndex--;
                            nextRow = nextRow - 20;
                        }
                        listView.stopLoadMore(false);
                    }
                });

            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void showItems(List<DetectionProjectAllInfo.InspectionListBean> list) {
        // Only load-more appends; refresh, the first load and area changes (mode -1) start over.
        if (refreshMode != REFRESH_LOAD) {
            items.clear();
        }
        items.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        emptyLayout.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
        // Load-more is enabled once 20 rows exist and is not disabled here.
        if (items.size() >= 20)
            listView.setPullLoadEnable(true);
        listView.stopLoadMore(false);
    }

    private class ProjectAdapter extends BaseListAdapter<DetectionProjectAllInfo.InspectionListBean> {
        public ProjectAdapter(Context context, List<DetectionProjectAllInfo.InspectionListBean> data,
                              int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, DetectionProjectAllInfo.InspectionListBean bean) {
            viewHolder.setText(R.id.item_detection_project_title, bean.Name == null ? "" : bean.Name);
            viewHolder.setText(R.id.item_detection_project_des, bean.Introduction == null ? "" : bean.Introduction);
            // A price of exactly 0.0 shows a string resource instead of an amount; any other price
            // is shown as "¥" plus SystemUtils.formatMoney.
            viewHolder.setText(R.id.item_detection_project_money, bean.SubPrice == 0.0 ? ResourceUtils.getString(R.string.yuyue_zaixian) : "¥" + SystemUtils.formatMoney(bean.SubPrice));
        }
    }

    public class ProjectItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // the list header takes position 0
            position = position - 1;
            // Skips the header row and any position outside the loaded items.
            if (position < 0 || items.size() == 0 || position >= items.size()) {
                return;
            }
            final DetectionProjectAllInfo.InspectionListBean bean = items.get(position);
            Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionProjectDetailActivity.class);
            // The whole bean is passed as an extra, so it must be Serializable or Parcelable.
            intent.putExtra("detectionProject", bean);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ResourceUtils.getAppContext().startActivity(intent);
            activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
        }
    }
}
