/*
 * Shows the antenatal-checkup reminder list, lets the user switch each reminder on or off, and
 * opens a detail page when a row is tapped. initData reads the due date from the first stored
 * health record and starts loadInspectionTimes. The response replaces inspectionTimes, and
 * showList then runs on the UI thread. showList seeds checkedIds from items whose Enableds is 1
 * and binds a BreedTimeAdapter. Each row is greyed or darkened by comparing the days counted from
 * the pregnancy start with the item's remind window. A checkbox click posts the new state through
 * updateInspectionTime and updates checkedIds.
 */
package com.ZALDEZA.USUNCloud.activity.activityhome;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.BreedTimeInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfHealthInfo;
import com.ZALDEZA.USUNCloud.dao.DbManager;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 产检提醒
 */
public class HomeBreedToolsTimeActivity extends BaseActivity {
    private ListView listView;
    private BaseListAdapter adapter;
    /**
     * Holds the list from the last load. The same list is handed to the adapter, so a click
     * position indexes straight into it.
     */
    private List<BreedTimeInfo.InspectionTimeListBean> inspectionTimes;
    /**
     * Stays null when no health record is stored. In that case convert skips the colour step
     * entirely.
     */
    private String dueDate;
    /**
     * Ids, stored as strings, of items whose reminder is on. They are compared as Id + ""
     * throughout. showList fills this list from the server, checkbox clicks change it, and convert
     * reads it to set each box.
     */
    private ArrayList<String> checkedIds = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_breed_tools_time;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.home_breed_time_listview);
        // The tapped bean is passed as a Serializable extra under "breedTimeListBean", which
        // HomeBreedToolsTimeWebActivity reads back under the same key.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ResourceUtils.getAppContext(), HomeBreedToolsTimeWebActivity.class);
                intent.putExtra("breedTimeListBean", inspectionTimes.get(position));
                startActivity(intent);
                overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        });
    }


    /**
     * 加载产检时间提醒
     */
    private void loadInspectionTimes(int nextRow) {

        // nextRow goes into the query as given; initData passes 0.
        String url = "getInspectionTimeList?nextRow=" + nextRow;
        ApiUtils.get(this, url, true, new ApiCallback(
                new TypeToken<ApiResult<BreedTimeInfo>>() {
                }.getType(), false) {
            @Override
            public void onSuccess(int code, String msg, Object obj) {
                BreedTimeInfo breedTimeInfo = (BreedTimeInfo) obj;
                handleInspectionTimes(code, msg, breedTimeInfo);
            }

            public void handleInspectionTimes(int code, String msg, BreedTimeInfo breedTimeInfo) {
                // The field is replaced before the UI post, so the row-click handler and showList
                // both see the newly loaded list.
                inspectionTimes = breedTimeInfo.InspectionTimeList;
                // The ListView may only be touched on the main thread, so the list is handed over
                // through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showList(inspectionTimes);
                    }
                });

            }

            @Override
            public void onFail(int errCode, String errMsg) {

            }
        });

    }


    /**
     * 展示数据
     *
     * @param inspectionTimes
     */
    private void showList(List<BreedTimeInfo.InspectionTimeListBean> inspectionTimes) {
//       说明单选按钮点了， 计划添加成功
        for (int i = 0; i < inspectionTimes.size(); i++) {
            BreedTimeInfo.InspectionTimeListBean BreedTimeInfo = inspectionTimes.get(i);
            // An Enableds value of 1 from the server marks a reminder as already switched on.
            if (BreedTimeInfo.Enableds == 1) {
                checkedIds.add(BreedTimeInfo.Id + "");
            }
        }
        // A fresh adapter is built on each load and bound to the same list instance held in
        // inspectionTimes.
        adapter = new BreedTimeAdapter(ResourceUtils.getAppContext(), inspectionTimes, R.layout.item_breed_time_listview);
        listView.setAdapter(adapter);

    }

    @Override
    protected void initData() {
        UserSelfHealthInfo userSelfHealthInfo = DbManager.getFirstHealthInfo();
        if (userSelfHealthInfo != null) {
            dueDate = userSelfHealthInfo.DueDate;
        }
        loadInspectionTimes(0);
    }

    private class BreedTimeAdapter extends BaseListAdapter<BreedTimeInfo.InspectionTimeListBean> {

        public BreedTimeAdapter(Context mContext, List<BreedTimeInfo.InspectionTimeListBean> mData, int itemLayoutID) {
            super(mContext, mData, itemLayoutID);
        }

        @Override
        public void convert(ViewHolder viewHolder, final BreedTimeInfo.InspectionTimeListBean info) {
            TextView home_breed_time_count = (TextView) viewHolder.getView(R.id.home_breed_time_count);
            TextView home_breed_time_title = (TextView) viewHolder.getView(R.id.home_breed_time_title);
            TextView home_breed_time_time = (TextView) viewHolder.getView(R.id.home_breed_time_time);
            ImageView imageView = (ImageView) viewHolder.getView(R.id.friends_user_icon);
            if (info.AntenatalCareName != null) {
                home_breed_time_count.setText(info.AntenatalCareName);
            }
            if (info.InspectionInstructions != null) {
                home_breed_time_title.setText(info.InspectionInstructions);
            }
            if (info.InspectionTime != null) {
                home_breed_time_time.setText("产检时间：" + info.InspectionTime);
            }
            // RemindWeeks is converted to days, for example 12 weeks gives 84.
            int remindWeeks = info.RemindWeeks * 7;

            if (dueDate != null && !TextUtils.isEmpty(dueDate)) {
                // The due date is stored without a time, so midnight is appended before parsing to
                // milliseconds.
                long duedate = DateUtils.parseDateTimeMillis(dueDate + " 00:00:00");
                // 预产期前280天到现在的时长
                long abs = Math.abs(duedate - 24192000000L - SystemUtils.now());
                long tian = 86400000L;

                // Whole days plus one, so the start day counts as day 1. For example, a due date
                // 200 days ahead puts the start 80 days back, giving 81. With RemindWeeks 12 (84
                // days) the row stays dark; with 10 weeks (70 days) it turns grey.
                int tians = Math.abs((int) (abs / tian) + 1);
                if (tians > remindWeeks) {
                    home_breed_time_count.setTextColor(getResources().getColor(R.color.color_gray_ab));
                    home_breed_time_title.setTextColor(getResources().getColor(R.color.color_gray_ab));
                    home_breed_time_time.setTextColor(getResources().getColor(R.color.color_gray_ab));
                    imageView.setImageResource(R.mipmap.indicator_normal_gray);
                } else {
                    home_breed_time_count.setTextColor(getResources().getColor(R.color.color_black));
                    home_breed_time_title.setTextColor(getResources().getColor(R.color.color_black));
                    home_breed_time_time.setTextColor(getResources().getColor(R.color.color_gray_67));
                    imageView.setImageResource(R.mipmap.indicator_normal);
                }

            }
            final CheckBox checkBox = (CheckBox) viewHolder.getView(R.id.home_breed_time_checkbox);
            // The listener is reattached on every bind because row views are reused. It captures
            // this binding's info, so a click acts on the item now shown.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean checked = checkBox.isChecked();
                    // The request goes out first, and checkedIds then follows the box's new state
                    // locally whatever the request's outcome.
                    updateInspectionTime(info.Id + "", checked ? 1 : 0);
                    if (checked) {
                        if (!checkedIds.contains(info.Id + "")) {
                            checkedIds.add(info.Id + "");
                        }
                    } else {
                        if (checkedIds.contains(info.Id + "")) {
                            checkedIds.remove(info.Id + "");
                        }
                    }
                }
            });
            // The box is set from checkedIds on every bind so a reused row does not show the
            // previous item's state. setChecked does not call the OnClickListener, so binding
            // sends no request.
            if (checkedIds.contains(info.Id + "")) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * 添加产检提醒
     */
    private void updateInspectionTime(String inspectionTimeId, int enableds) {
        // When there is no network, only a toast is shown and nothing is sent.
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetworkFailureToast();
            return;
        }

        // The current time is sent as the date of the change.
        String inspectionTimeDate = DateUtils.getCurrentDateTime();
        FormBody formBody = new FormBody.Builder()
                .add("InspectionTimeId", inspectionTimeId)
                .add("InspectionTimeDate", inspectionTimeDate)
                .add("Enableds", enableds + "")
                .build();

        ApiUtils.post(this, "addInspectionTime_User", formBody, true, new ApiCallback(
                new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
            @Override
            protected void onSuccess(int code, String msg, Object obj) {
                handleUpdate(code, msg, (String) obj);
            }

            @Override
            protected void onFail(int errCode, String errMsg) {

            }

            protected void handleUpdate(int code, String msg, String data) {
                // On success only, a fixed string is posted on the default EventBus so any
                // subscriber to it can refresh reminder data.
                EventBus.getDefault().post("content://usun.app.y3861.com.remind_update");
            }
        });
    }

}
