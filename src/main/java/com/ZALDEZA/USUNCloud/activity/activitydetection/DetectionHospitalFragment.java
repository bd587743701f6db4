/*
 * Lists hospitals for the area chosen in the hosting DetectionServerActivity, 20 rows per server
 * page. createView registers for EventBus, reads the area ids and wires the list, so it must run
 * before initView, which attaches the adapter and requests the first page. Pull-to-refresh,
 * load-more and the province-selection event each set refreshMode and the row offset, then call
 * requestList. The network callback posts results to the UI thread, where showItems either
 * replaces or appends to the shared items list. Tapping a row opens the hospital detail screen
 * with that hospital's Id.
 */
package com.ZALDEZA.USUNCloud.activity.activitydetection;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.DetectionHosptailAllInfo;
import com.ZALDEZA.USUNCloud.fragment.BaseFragment;
import com.ZALDEZA.USUNCloud.utils.EventBusUtil;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetectionHospitalFragment extends BaseFragment implements XListView.XListViewListener {


    XListView listView;
    RelativeLayout emptyLayout;
    private BaseListAdapter adapter;
    public DetectionServerActivity serverActivity;
    /**
     * Read by showItems: REFRESH_LOAD appends, and any other value replaces the list, including
     * the initial 0.
     */
    private int refreshMode;
    private List<DetectionHosptailAllInfo.HospitalListBean> items = new ArrayList<>();

    private final int REFRESH_LOAD = 2;
    public final int REFRESH_PULL = 1;
    /**
     * pageIndex counts pages fetched beyond the first, and nextRow is the row offset sent to the
     * server; onLoadMore keeps nextRow equal to pageIndex * 20.
     */
    private int pageIndex;
    private int nextRow;
    /**
     * Stays "all" until createView or a selection event copies the activity's ids.
     */
    private String areaClass1 = "all";
    private String areaClass2 = "all";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in createView so a destroyed fragment stops receiving events.
        EventBusUtil.unregister(this);
    }

    /**
     * Any posted String reaches this method on the main thread, but only the province-selection
     * key triggers a reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setComments(String eventbus) {
        if ("detection_select_provice".equals(eventbus)) {
            if (serverActivity != null) {
                areaClass1 = serverActivity.parentId;
                areaClass2 = serverActivity.cityId;
            }
            // The selection resets paging to the first page and replaces the list rather than
            // appending.
            refreshMode = REFRESH_PULL;
            pageIndex = 0;
            nextRow = 0;
            requestList(0);
        }

    }

    @Override
    protected View createView() {
        EventBusUtil.register(this);
        // The cast requires the host to be a DetectionServerActivity; any other host throws
        // ClassCastException here.
        serverActivity = (DetectionServerActivity) getActivity();
        areaClass1 = serverActivity.parentId;
        areaClass2 = serverActivity.cityId;
        View view = View.inflate(context, R.layout.fragment_decetion_server_hosptail, null);
        listView = (XListView) view.findViewById(R.id.xListView);
        emptyLayout = (RelativeLayout) view.findViewById(R.id.date_empty_rl);
        listView.setOnItemClickListener(new HospitalItemClickListener());
        listView.setXListViewListener(this);
        // Load-more stays off until showItems has seen at least 20 rows, so a short first page
        // never offers paging.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        return view;
    }

    @Override
    protected void initView() {
        // The adapter wraps the same items list that showItems clears and fills, so
        // notifyDataSetChanged is enough to show new rows.
        adapter = new HospitalAdapter(ResourceUtils.getAppContext(), items, R.layout.item_detection_hosptail);
        listView.setAdapter(adapter);
        requestList(0);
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
        // If the last page came back short, there are no more rows. Example: pageIndex 0 with 20
        // items gives 20 > 20, which is false, so row 20 is requested; with 15 items 20 > 15 holds
        // and loading stops; after a second full page, pageIndex 1 with 40 items asks for row 40.
        if ((pageIndex + 1) * 20 > items.size()) {
            listView.stopLoadMore(true);
        } else {
            pageIndex++;
            nextRow = nextRow + 20;
            requestList(nextRow);
        }
    }

    private void requestList(int row) {
        String url = "getApp_Hospital_InspectionList?" + "AreaClass1=" + areaClass1 + "&AreaClass2=" + areaClass2
                + "&AreaClass3=all&nextRow=" + row;
        // The callback may run off the main thread, which is why both branches below hop to the UI
        // thread through the activity.
        ApiUtils.get(ResourceUtils.getAppContext(), url, true, new ApiCallback<DetectionHosptailAllInfo>(new TypeToken<ApiResult<DetectionHosptailAllInfo>>() {
        }.getType(), false) {

            @Override
            public void onSuccess(int code, String message, DetectionHosptailAllInfo data) {
                final List<DetectionHosptailAllInfo.HospitalListBean> list = data.HospitalList;
                serverActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showItems(list);
                    }
                });
            }

            @Override
            public void onFail(int code, final String message) {
                serverActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Ends the footer's loading state and shows the server message; the page
                        // counters are left as they are.
                        listView.stopLoadMore(false);
                        Toast.makeText(ResourceUtils.getAppContext(), message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    private void showItems(List<DetectionHosptailAllInfo.HospitalListBean> list) {
        // Pull-to-refresh, the first load and area changes start from an empty list, and only
        // load-more keeps the existing rows.
        if (refreshMode != REFRESH_LOAD) {
            items.clear();
        }
        items.addAll(list);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        emptyLayout.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
        // Once enabled, load-more is not turned off here; the size check in onLoadMore ends paging
        // instead.
        if (items.size() >= 20)
            listView.setPullLoadEnable(true);
        listView.stopLoadMore(false);
    }

    private class HospitalAdapter extends BaseListAdapter<DetectionHosptailAllInfo.HospitalListBean> {

        public HospitalAdapter(Context context, List<DetectionHosptailAllInfo.HospitalListBean> data,
                               int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder viewHolder, DetectionHosptailAllInfo.HospitalListBean bean) {
            // Null names and addresses are shown as empty text rather than "null".
            viewHolder.setText(R.id.item_detection_hostpail_name, bean.HospitalName == null ? "" : bean.HospitalName);
            viewHolder.setText(R.id.item_detection_hostpail_address, bean.HospitalAddress == null ? "" : bean.HospitalAddress);

        }
    }

    public class HospitalItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // the list header takes position 0
            position = position - 1;
            // The header row, or any position before the first item, opens nothing.
            if (position < 0) {
                return;
            }
            final DetectionHosptailAllInfo.HospitalListBean bean = items.get(position);
            if (bean != null) {
                Intent intent = new Intent(ResourceUtils.getAppContext(), DetectionHosptailDetailActivity.class);
                // NEW_TASK is needed because the activity is started from the application context,
                // not from an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("detection_hosptail_id", bean.Id);
                ResourceUtils.getAppContext().startActivity(intent);
                // The transition is applied on the host activity, because the application context
                // has no such call.
                serverActivity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }

        }
    }
}
