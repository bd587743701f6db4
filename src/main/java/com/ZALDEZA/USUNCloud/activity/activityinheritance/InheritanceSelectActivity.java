/*
 * Lets the user pick one person from a server list that loads in pages of 20 rows. Picking posts
 * the chosen record on EventBus and closes the screen. initData, pull-to-refresh (onRefresh) and
 * load-more (onLoadMore) each set loadMode and the paging counters, then call loadPeople.
 * loadPeople stores each response in fetchedList, and updateList then runs on the UI thread to
 * replace or extend displayedList. The button opens the add-people screen. A String event from
 * that screen triggers a refresh.
 */
package com.ZALDEZA.USUNCloud.activity.activityinheritance;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter2;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.HomeInheritanceConsultInfo;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.view.XListView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InheritanceSelectActivity extends BaseActivity implements XListView.XListViewListener {


    @Bind(R.id.xListView)
    XListView xListView;
    @Bind(R.id.doctor_commint)
    Button doctorCommint;

    /**
     * fetchedList holds only the latest page and is replaced on each success. displayedList
     * accumulates every row the adapter shows.
     */
    private List<HomeInheritanceConsultInfo> fetchedList = new ArrayList<>();
    private List<HomeInheritanceConsultInfo> displayedList = new ArrayList<>();
    private PeopleAdapter peopleAdapter;

    /**
     * initData uses a third value, -1, for the first load. updateList treats -1 like refreshMode
     * because it only checks for loadMoreMode.
     */
    public final int refreshMode = 1;
    public final int loadMoreMode = 2;

    private int pageIndex;
    private int loadMode;

    /**
     * Being static, this offset is shared by every instance of the activity. It is sent as nextRow
     * and moves in steps of 20.
     */
    public static int pageOffset = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_inheritance_select;
    }

    @Override
    protected void initViews() {
        // Registration lets updataPeople receive events. onDestroy undoes it.
        EventBus.getDefault().register(this);
        xListView.setXListViewListener(this);
        // Load-more stays off until updateList sees more than 10 rows.
        xListView.setPullLoadEnable(false);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataPeople(String tag){
        // Only this exact tag reloads the list. Any other String posted on the bus is ignored.
        if("HomeInheritanceAddPeopleActivity".equals(tag)){
            onRefresh();
        }
    }

    @OnClick(R.id.doctor_commint)
    public void onClick() {
        Intent intent = new Intent(InheritanceSelectActivity.this, HomeInheritanceAddPeopleActivity.class);
        startActivity(intent);
        InheritanceSelectActivity.this.overridePendingTransition(R.anim.next_in,R.anim.next_out);
    }

    @OnItemClick(R.id.xListView)
    public void OnItemClickListener(int position){
        // List positions run one above the displayedList index. Tapping position 3 selects
        // displayedList.get(2), and position 0 selects nothing.
        int pos = position - 1;
        if(pos < 0){
            return;
        }
        HomeInheritanceConsultInfo info = displayedList.get(pos);
        // The record goes to any subscriber of this type, then this screen finishes.
        EventBus.getDefault().post(info);
        finish();
    }

    @Override
    protected void initData() {
        loadMode = -1;

        pageIndex = 0;
        pageOffset = 0;
        // pageIndex is 0 here, so this requests row offset 0.
        loadPeople(pageIndex);

    }

    @Override
    public void onRefresh() {
        loadMode = refreshMode;

        pageOffset = 0;
        pageIndex = 0;
        loadPeople(pageOffset);

    }

    @Override
    public void onLoadMore() {
        loadMode = loadMoreMode;

        // (pageIndex + 1) * 20 is the row count if every page so far was full. With pageIndex 0
        // and 20 rows shown, 20 > 20 is false, so offset 20 is requested. With 15 rows shown, no
        // further request is made.
        if ((pageIndex + 1) * 20 > displayedList.size()) {
            xListView.stopLoadMore(true);
        } else {
            pageIndex++;
            pageOffset = pageOffset + 20;
            loadPeople(pageOffset);
        }

    }


    private void loadPeople(int nextRow) {
        // nextRow carries the row offset of the page to fetch.
        String getURL = "getDisConsulted_UserList?DisConsulted_UserId=" + "&nextRow=" + nextRow;
        // The TypeToken tells ApiCallback to parse the body as an ApiResult wrapping an array of
        // records.
        ApiUtils.get(ResourceUtils.getAppContext(), getURL,true, new ApiCallback<HomeInheritanceConsultInfo[]>(new TypeToken<ApiResult<HomeInheritanceConsultInfo[]>>() {
        }.getType()) {
            @Override
            public void onSuccess(int code, String message, HomeInheritanceConsultInfo[] data) {
                onDataLoaded(code, message, data);
            }

            @Override
            public void onFail(int code, String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed load-more rolls the paging advance back, so a retry asks for
                        // the same page. For example, pageIndex 2 with offset 40 returns to 1 and
                        // 20.
                        if (loadMode == loadMoreMode && pageIndex > 0) {
                            pageIndex--;
                            pageOffset = pageOffset - 20;
                        }
                        xListView.stopLoadMore(false);
                    }
                });
            }

            public void onDataLoaded(int code, String message, HomeInheritanceConsultInfo[] data){
                // The array is wrapped, not copied. updateList only reads it through addAll, and
                // that step is posted to the UI thread.
                fetchedList = Arrays.asList(data);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateList();
                    }
                });
            }
        });
    }

    private void updateList() {
        // The first load and refresh clear the rows and attach a fresh adapter. Load-more appends
        // rows and notifies the existing adapter.
        if (loadMode != loadMoreMode) {
            if (displayedList.size() != 0) displayedList.clear();
            displayedList.addAll(fetchedList);
            peopleAdapter = new PeopleAdapter(displayedList);
            xListView.setAdapter(peopleAdapter);
        } else {
            displayedList.addAll(fetchedList);
            if (peopleAdapter != null) {
                peopleAdapter.notifyDataSetChanged();
            }
        }
        // Once enabled here, load-more is not switched off again by this class.
        if(displayedList.size() > 10) {
            xListView.setPullLoadEnable(true);
        }

        xListView.stopLoadMore(false);
    }

    /**
     * items is the same list as displayedList, so rows appended by updateList appear after
     * notifyDataSetChanged.
     */
    public class PeopleAdapter extends BaseListAdapter2 {

        private List<HomeInheritanceConsultInfo> items;

        protected PeopleAdapter(List items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PeopleViewHolder holder = null;
            // A recycled row already carries its holder in its tag, so its views are looked up
            // only once, when the row is inflated.
            if (convertView == null) {
                convertView = ResourceUtils.inflateView(R.layout.item_home_inheritance_select_people);
                holder = new PeopleViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (PeopleViewHolder)convertView.getTag();
            }
            holder.nameView.setText(items.get(position).Name);
            holder.genderView.setText(items.get(position).Sex);
            // Concatenating with an empty string turns Ages into text, so setText shows the value
            // itself.
            holder.ageView.setText(items.get(position).Ages + "");
            return convertView;
        }
    }

    class PeopleViewHolder{
        TextView nameView;
        TextView genderView;
        TextView ageView;
        CheckBox checkBox;

        public PeopleViewHolder(View view){
            nameView = (TextView) view.findViewById(R.id.home_select_people_name);
            genderView = (TextView)view.findViewById(R.id.home_select_people_gender);
            ageView = (TextView)view.findViewById(R.id.home_select_people_age);
            checkBox = (CheckBox)view.findViewById(R.id.home_select_people_checkbox);
        }
    }

}
