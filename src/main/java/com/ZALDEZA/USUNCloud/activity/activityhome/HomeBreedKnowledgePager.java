/*
 * Shows a pull-to-refresh list of knowledge articles for one subcategory, paged from the
 * getIssueList endpoint twenty rows at a time. getView2 builds the layout and must run before
 * setTitle. setTitle resets paging and reuses the list held in the static per-subcategory cache.
 * It requests page one only when that subcategory has no refresh time, or one older than five
 * minutes. onRefresh, onLoadMore and setTitle all go through loadPage; a successful response is
 * moved to the UI thread and handed to appendItems, which ends with finishLoading. Scroll position
 * is saved to shared preferences while scrolling and restored in setTitle.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.HomeKnowledgeInfo;
import com.ZALDEZA.USUNCloud.pager.ActivityView;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * 养殖资讯
 */

public class HomeBreedKnowledgePager extends ActivityView implements XListView.XListViewListener {
    /**
     * Used only to build the new-items hint text.
     */
    private String title;
    /**
     * Keys both static caches, the request URL and the per-subcategory preference keys; set by
     * setTitle.
     */
    public String subClass;
    private XListView listView;
    //说明有多少条新资讯
    private TextView newItemsText;
    private RelativeLayout newItemsLayout;
    /**
     * The adapter and knowledgeCache hold this same list instance, so appendItems changes what
     * both see instead of swapping in a new list.
     */
    public List<HomeKnowledgeInfo.DataBean> items = new ArrayList<HomeKnowledgeInfo.DataBean>();

    private BaseListAdapter<HomeKnowledgeInfo.DataBean> adapter;

    /**
     * pageIndex counts load-more pages since the last reset, and nextRow is the row offset sent to
     * the server; every path that changes them keeps nextRow equal to pageIndex * 20.
     */
    public int pageIndex;
    public int nextRow;
    private final int loadMoreMode = 2;
    public final int refreshMode = 1;
    /**
     * -1 after setTitle, then refreshMode or loadMoreMode; any value other than loadMoreMode makes
     * appendItems replace the list and lets updateNewItemsHint run.
     */
    private int loadState;
    private Activity hostActivity;
    /**
     * Static, so every instance shares them for the life of the process: one item list per
     * subcategory, and the SystemUtils.now() value of that subcategory's last successful load.
     */
    static Hashtable<String, List<HomeKnowledgeInfo.DataBean>> knowledgeCache = new Hashtable<String, List<HomeKnowledgeInfo.DataBean>>();
    static Hashtable<String, Long> lastRefreshTimes = new Hashtable<String, Long>();

    public HomeBreedKnowledgePager(Activity activity) {
        super(activity);
        this.hostActivity = activity;
    }


    public void setTitleText(String title) {
        this.title = title;


    }

    @Override
    public View getView2() {
        View layout = View.inflate(ResourceUtils.getAppContext(), R.layout.pager_home_breed_knowledge, null);
        listView = (XListView) layout.findViewById(R.id.techan_xListView);
        newItemsText = (TextView) layout.findViewById(R.id.pager_home_medichine_text_show);
        RelativeLayout diss = (RelativeLayout) layout.findViewById(R.id.pager_home_medichine_text_show_diss);
        newItemsLayout = (RelativeLayout) layout.findViewById(R.id.pager_home_medichine_rl);
        diss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newItemsLayout.setVisibility(View.GONE);
            }
        });
        // Load-more stays off until appendItems sees more than 15 items.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
        listView.setOnItemClickListener(new ItemClickListener());
        listView.setOnScrollListener(new XListView.XListViewScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The first visible position goes under one key shared by all subcategories, while
                // the top child's pixel offset goes under a per-subcategory key; setTitle reads
                // both back.
                SharedPrefUtils.putInt2(hostActivity, "vp_current_position_item", firstVisibleItem);
                // top stays 0 while the list has no child views.
                View cView = listView.getChildAt(0);
                int top = 0;
                if (cView != null) {
                    top = cView.getTop();
                }
                SharedPrefUtils.putInt2(hostActivity, "vp_current_position_item_" + subClass, top);
            }

            @Override
            public void onXScrolling(View scrollView) {

            }

        });
        return layout;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void setTitle(String subClass) {
        this.subClass = subClass;
        // -1 matches neither mode, so the first response replaces the list and updates the hint.
        loadState = -1;
        pageIndex = 0;
        nextRow = 0;

        // A cached list is reused as is, and the request below is asynchronous, so the adapter
        // built afterwards starts from whatever the cache holds.
        items = knowledgeCache.get(subClass);
        if (items == null) {
            items = new ArrayList<HomeKnowledgeInfo.DataBean>();
        }
        // 缓存超过5分钟才重新请求
        if (lastRefreshTimes.get(subClass) != null) {
            // 300000 ms is five minutes; a subcategory loaded 4 minutes ago shows its cached rows
            // without any request.
            if (SystemUtils.now() - lastRefreshTimes.get(subClass) > 300000) {
                loadPage(nextRow);
            }
        } else {
            loadPage(nextRow);
        }

        adapter = new BaseListAdapter<HomeKnowledgeInfo.DataBean>(ResourceUtils.getAppContext(), items, R.layout.item_home_kwonledge_pager) {

            @Override
            public void convert(ViewHolder holder, HomeKnowledgeInfo.DataBean item) {

                holder.setText(R.id.home_breed_knowledge_title, item.Title);
                holder.setText(R.id.home_breed_knowledge_desc, item.Summary);
                ImageView iv = (ImageView) holder.getView(R.id.home_breed_knowledge_icon);
                int screenWidth = SystemUtils.getScreenWidth(ResourceUtils.getAppContext());

                // The icon is a quarter of the screen width and 0.9 of that high, e.g. 270 x 243
                // on a 1080-pixel-wide screen.
                int route = screenWidth / 4;
                if (!"".equals(item.Icon0)) {
                    holder.setImageUrl(R.id.home_breed_knowledge_icon, item.Icon0, R.mipmap.load_error_icon, route, (int) (route * 0.9));
                } else {
                    // An empty Icon0 shows load_error_icon with the view's maximum height capped
                    // at 2.
                    iv.setMaxHeight(2);
                    holder.setImageResource(R.id.home_breed_knowledge_icon, R.mipmap.load_error_icon);
                }


            }
        };

        listView.setAdapter(adapter);

        // Restores the position saved by the scroll listener; the position key is shared, so it
        // holds whichever subcategory list scrolled last.
        int vpsiitem = SharedPrefUtils.getInt2(hostActivity, "vp_current_position_item");
        int offset = SharedPrefUtils.getInt2(hostActivity, "vp_current_position_item_" + subClass);
        listView.setSelectionFromTop(vpsiitem, offset);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resets paging and requests offset 0; pageIndex is 0 here, the same value as nextRow.
        loadState = refreshMode;
        pageIndex = 0;
        nextRow = 0;
        loadPage(pageIndex);
    }

    @Override
    public void onLoadMore() {
        loadState = loadMoreMode;
        // Another page is requested only when the list fills every page loaded so far. With
        // pageIndex 0 and 15 items, 20 > 15 ends loading with the no-data toast. With 20 items,
        // pageIndex becomes 1 and offset 20 is requested.
        if ((pageIndex + 1) * 20 > items.size()) {
            finishLoading(true);
        } else {
            pageIndex++;
            nextRow += 20;
            loadPage(nextRow);
        }
    }

    private void loadPage(final int startIndex) {
        // startIndex is the row offset the server starts from.
        String requestUrl = "getIssueList?Cls=knowledge&subCls=" + subClass + "&nextRow=" + startIndex;
        ApiUtils.get(ResourceUtils.getAppContext(), requestUrl, true, new ApiCallback<HomeKnowledgeInfo.DataBean[]>(new TypeToken<ApiResult<HomeKnowledgeInfo.DataBean[]>>() {
        }.getType()) {

            @Override
            public void onSuccess(int i, String s, HomeKnowledgeInfo.DataBean[] o) {
                handleSuccess(i, s, o);
            }

            @Override
            public void onFail(int i, final String s) {
                // Stops both list indicators and toasts the server message on the UI thread;
                // finishLoading is not called, so the hint and refresh time stay as they were.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.stopRefresh();
                        listView.stopLoadMore(false);
                        Toast.makeText(ResourceUtils.getAppContext(), s, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            public void handleSuccess(int code, String message, HomeKnowledgeInfo.DataBean[] obj) {
                final List<HomeKnowledgeInfo.DataBean> akis = Arrays.asList(obj);

                // The list and adapter are changed only inside runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        appendItems(akis);
                    }
                });

            }
        });
    }

    private void updateNewItemsHint() {
        // Runs only after initial loads and refreshes. It counts items whose Id exceeds the Id
        // stored for this subcategory, then stores the first item's Id: stored 100 with Ids 103,
        // 102, 100 shows 2 and stores 103.
        if (loadState != loadMoreMode) {
            int maxId = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "home_konwedge_pager_new_id" + subClass);
            int count = 0;
            for (int i = 0; i < items.size(); i++) {
                if (maxId < items.get(i).Id) {
                    count++;
                }
            }

            newItemsText.setText(title + "有" + count + "条资讯更新");
            if (count == 0) {
                newItemsLayout.setVisibility(View.GONE);
            } else {
                newItemsLayout.setVisibility(View.VISIBLE);
            }

            // An empty list leaves the stored Id unchanged, so the next count uses the old
            // baseline.
            if (items.size() != 0) {
                SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "home_konwedge_pager_new_id" + subClass, items.get(0).Id);
            }


        }
    }
    private void appendItems(List<HomeKnowledgeInfo.DataBean> newItems) {
        // Any mode other than load-more replaces the list instead of appending to it.
        if (loadState != loadMoreMode) {
            items.clear();
        }
        items.addAll(newItems);
        // Guards the case where setTitle has not built an adapter yet.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        // Re-caches the shared list and stamps the time, which restarts the five-minute window
        // checked in setTitle.
        knowledgeCache.put(subClass, items);
        lastRefreshTimes.put(subClass, SystemUtils.now());

        // Once enabled, load-more is turned off again only in getView2.
        if (items.size() > 15) {
            listView.setPullLoadEnable(true);
        }

        finishLoading(false);
    }

    /**
     * noMoreData is true only from onLoadMore when no further page is expected; it shows the
     * no-data toast and is passed on to stopLoadMore.
     */
    public void finishLoading(boolean noMoreData) {
        if (noMoreData == true) {
            ToastUtils.showNoDateToast();
        }
        updateNewItemsHint();
        listView.stopRefresh();
        listView.stopLoadMore(noMoreData);
        listView.setRefreshTime(ResourceUtils.getString(R.string.just_so));
    }

    private class ItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(android.widget.AdapterView<?> adapterView, View view, int i, long l) {
            // 减去列表头部
            i = i - 1;
            // Position 0 is the list header, so positions shift down by one; positions past the
            // last item are ignored below.
            if (i < 0 || items.size() == 0) {
                return;
            }
            if (i < items.size()) {
                Intent it = new Intent(ResourceUtils.getAppContext(), HomeBreedKnowledgeWebActivity.class);
                // Passed as an object extra, so HomeKnowledgeInfo.DataBean must be Serializable or
                // Parcelable.
                it.putExtra("knowledgeBean", items.get(i));
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(it);
                activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        }
    }


}
