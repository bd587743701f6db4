/*
 * Shows the monthly sign-in calendar and lets the user sign in once a day for points. initViews
 * wires the day grid adapter and prepares the success dialog, then initData starts two independent
 * requests. One fetches the point total for the header; the other fetches today's sign-in detail
 * plus this month's point records, which set the button label and rebuild the calendar. Tapping
 * the sign-in button posts a sign-in only while signDetail is null; on success it marks the day as
 * signed, shows the dialog and repeats both requests. View updates from the network callbacks are
 * posted to the UI thread.
 */
package com.ZALDEZA.USUNCloud.activity.activitylevel;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.BaseActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter2;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.MineMyIntegrationInfo;
import com.ZALDEZA.USUNCloud.bean.MineMyIntegrationPoint;
import com.ZALDEZA.USUNCloud.utils.CommonDialog;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.view.HomeGridView;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;

/**
 * 签到登录
 */

public class MineMyLevelLoginActivity extends BaseActivity {
    @Bind(R.id.home_gridview)
    HomeGridView home_gridview;
    @Bind(R.id.mine_my_level_login)
    Button mineMyLevelLogin;
    @Bind(R.id.mine_my_level_time)
    TextView mine_my_level_time;
    @Bind(R.id.home_qiandao_all_jifen)
    TextView home_qiandao_all_jifen;
    /**
     * Backing list of the grid adapter, which refreshCalendar refills in place so the adapter
     * keeps pointing at the same list.
     */
    private List<MineMyIntegrationPoint.PointrecordListBean> dayList
            = new ArrayList<MineMyIntegrationPoint.PointrecordListBean>();
    private DayAdapter dayAdapter;
    /**
     * Non-null only after today's record has come back from the server or a sign-in has
     * succeeded; onClick uses it to block repeat sign-ins, so a tap before that response still
     * calls signIn.
     */
    private MineMyIntegrationPoint.PointrecordListBean signDetail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_my_level_qiaodao;
    }

    @Override
    protected void initViews() {
        // The adapter holds dayList itself, so later calendar refreshes only need to refill that
        // list and notify.
        dayAdapter = new DayAdapter(dayList);
        home_gridview.setAdapter(dayAdapter);
        // The success dialog is built once here and only shown after a successful sign-in.
        initDialog();
    }


    @Override
    protected void initData() {
        loadUserAccount();
        loadPointRecords();
    }


    /**
     * Fetches the account summary and writes its TotalPoint into the header. When the response has
     * no user_account, the header keeps its previous text, and failures are ignored.
     */
    private void loadUserAccount() {
        String api = "getuser_account";
        ApiUtils.get(this, api, true, new ApiCallback<MineMyIntegrationInfo>(
                new TypeToken<ApiResult<MineMyIntegrationInfo>>() {
                }.getType()) {
            @Override
            public void onSuccess(final int code, String msg, MineMyIntegrationInfo data) {
                MineMyIntegrationInfo.UserAccountBean user_account1 = data.user_account;
                if (user_account1 != null) {
                    final MineMyIntegrationInfo.UserAccountBean user_account = user_account1;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            home_qiandao_all_jifen.setText(user_account.TotalPoint + "");
                        }
                    });
                }
            }

            @Override
            public void onFail(int code, String errorMsg) {
            }
        });
    }

    /**
     * Shared handler for the two bound views. The rules view opens the rule dialog, while the
     * sign-in button only posts a sign-in when signDetail is still null, so once a sign-in is
     * recorded further taps do nothing.
     */
    @OnClick({R.id.mine_my_level_login, R.id.home_qiandao_guize})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.home_qiandao_guize:
                showRuleDialog();
                break;
            case R.id.mine_my_level_login:
                if (signDetail == null) {
                    signIn();
                }
                break;
        }

    }

    /**
     * Builds the rules dialog from its own layout; both button callbacks are empty, so neither
     * button starts any further work here.
     */
    private void showRuleDialog() {
        View view = View.inflate(ResourceUtils.getAppContext(), R.layout.dialog_home_level_qiaodao, null);
        new CommonDialog(this, "签到规则", "", view, "知道了", getString(R.string.cancel), false) {
            @Override
            protected void onPositiveClick() {

            }

            @Override
            protected void onNegativeClick() {

            }
        };
    }

    /**
     * Requests records for today's date in yyyy-MM-dd form. pointrecord_Detail in the response
     * decides the button label and the duplicate guard in onClick, and pointrecord_List marks the
     * calendar.
     */
    private void loadPointRecords() {
        String api = "getuser_pointrecordByPointDate_List?PointDate=" + DateUtils.formatNow("yyyy-MM-dd");
        ApiUtils.get(this, api, true, new ApiCallback<MineMyIntegrationPoint>(
                new TypeToken<ApiResult<MineMyIntegrationPoint>>() {
                }.getType()) {
            @Override
            public void onSuccess(final int code, String msg, MineMyIntegrationPoint mineMyIntegration) {
                final List<MineMyIntegrationPoint.PointrecordListBean> records = mineMyIntegration.pointrecord_List;
                // Stored before posting to the UI thread, so the Runnable below reads the detail
                // from this response.
                signDetail = mineMyIntegration.pointrecord_Detail;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (signDetail != null) {
                            mineMyLevelLogin.setText("已签到");
                        } else {
                            mineMyLevelLogin.setText("签到");
                        }
                        refreshCalendar(records);// 刷新 calendar
                    }
                });

            }

            @Override
            public void onFail(int code, String errorMsg) {
            }
        });
    }

    /**
     * Full-screen dialog shown after a successful sign-in; created once in initDialog and reused
     * for later sign-ins.
     */
    private Dialog levelDialog;

    private void initDialog() {
        levelDialog = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_DialogWhenLarge_NoActionBar);
        // The ARGB value 0x99000000 gives a partly transparent black behind the dialog content.
        levelDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x99000000));
        View dialogView = View.inflate(ResourceUtils.getAppContext(), R.layout.dialog_home_level_qiaodao_123, null);
        ImageView mine_my_level_cancle = (ImageView) dialogView.findViewById(R.id.mine_my_level_cancle);
        mine_my_level_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (levelDialog != null) {
                    levelDialog.dismiss();
                }
            }
        });
        // FLAG_TRANSLUCENT_STATUS only exists from KITKAT on, so it is applied only there,
        // directly on the window's own attributes object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = levelDialog.getWindow();
            WindowManager.LayoutParams layoutParams = win.getAttributes();
            final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            layoutParams.flags |= bits;
            layoutParams.flags |= 0x00000100;
        }
        levelDialog.setContentView(dialogView);
        // Stretches the dialog window to fill the screen in both directions.
        levelDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Caches the day label and the four divider views of one grid cell, so getView does not repeat
     * findViewById for recycled cells.
     */
    class DayViewHolder {

        TextView dayText;
        View lineTop, lineRight, lineLeft, lineBottom;

        public DayViewHolder(View convertView) {
            dayText = (TextView) convertView.findViewById(R.id.mine_mylevel_num);
            lineTop = convertView.findViewById(R.id.view_line_top);
            lineLeft = convertView.findViewById(R.id.view_line_left);
            lineRight = convertView.findViewById(R.id.view_line_right);
            lineBottom = convertView.findViewById(R.id.view_line_bottom);
        }
    }


    public class DayAdapter extends BaseListAdapter2 {

        private List<MineMyIntegrationPoint.PointrecordListBean> items;

        protected DayAdapter(List items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells reuse the holder stored in their tag; new cells inflate the cell
            // layout and attach a fresh holder.
            DayViewHolder dayViewHolder;
            if (convertView == null) {
                convertView = ResourceUtils.inflateView(R.layout.item_my_level_qiandao);
                dayViewHolder = new DayViewHolder(convertView);
                convertView.setTag(dayViewHolder);
            } else {
                dayViewHolder = (DayViewHolder) convertView.getTag();
            }
            MineMyIntegrationPoint.PointrecordListBean pointrecordList = items.get(position);

            dayViewHolder.dayText.setText(pointrecordList.Day+"");
            // Days with a point record get a red circle with white text, and other days get a gray
            // circle with gray text. Both branches set both values, so a recycled cell never keeps
            // another day's style.
            if (pointrecordList.isHavePoint) {
                dayViewHolder.dayText.setBackgroundResource(R.drawable.background_red_color_circle);
                dayViewHolder.dayText.setTextColor(getResources().getColor(R.color.white));
            } else {
                dayViewHolder.dayText.setBackgroundResource(R.drawable.background_gray_color_circle);
                dayViewHolder.dayText.setTextColor(getResources().getColor(R.color.color_gray_ab));
            }

            // The right divider is hidden on every sixth day and on the last cell; in a 31-day
            // month it disappears on days 6, 12, 18, 24, 30 and 31.
            if (pointrecordList.Day % 6 == 0||position==items.size()-1) {
                dayViewHolder.lineRight.setVisibility(View.GONE);
            } else {
                dayViewHolder.lineRight.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    }

    /**
     * Rebuilds dayList for the current month. It creates one entry per day, from 1 to the month's
     * last day, with a yyyy-MM-dd key. An entry is marked as having points when any record in
     * monthSignList formats to the same key, and the adapter is then notified. Only the current
     * month is shown, whatever dates monthSignList contains.
     */
    private void refreshCalendar(List<MineMyIntegrationPoint.PointrecordListBean> monthSignList) {
        // 获取当前月的 天数
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(SystemUtils.now()));
        // getActualMaximum gives the real length of this month, so a 30-day month yields 30 cells.
        int monthDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        int cYear = calendar.get(Calendar.YEAR);// 获取年
        int cMonth = calendar.get(Calendar.MONTH) + 1;// 获取月
        String cMonthStr = "" + cMonth;
        // Zero-padding keeps keys in yyyy-MM-dd form so they can equal the formatted record dates;
        // month 3 becomes 03 and, below, day 5 becomes 05.
        if (cMonth < 10) {
            cMonthStr = "0" + cMonth;
        }
        mine_my_level_time.setText(cYear + "年" + cMonthStr + "月");
        // 创建当月日期数组
        List<MineMyIntegrationPoint.PointrecordListBean> pointrecordListBeanList = new ArrayList<MineMyIntegrationPoint.PointrecordListBean>();
        for (int i = 1; i <= monthDay; i++) {
            String day = "" + i;
            if (i < 10) {
                day = "0" + i;
            }
            pointrecordListBeanList.add(new MineMyIntegrationPoint.PointrecordListBean(i, cYear + "-" + cMonthStr + "-" + day, false
            ));
        }

        // 记录已经签到的 日期
        dayList.clear();
        for (int i = 0; i < pointrecordListBeanList.size(); i++) {
            MineMyIntegrationPoint.PointrecordListBean pointrecord = new MineMyIntegrationPoint.PointrecordListBean();
            MineMyIntegrationPoint.PointrecordListBean pointrecordTemp = pointrecordListBeanList.get(i);
            pointrecord.Day = pointrecordTemp.Day;
            pointrecord.PointDate = pointrecordTemp.PointDate;
            for (int j = 0; j < monthSignList.size(); j++) {
                MineMyIntegrationPoint.PointrecordListBean pointrecordListBean = monthSignList.get(j);
                // A record without a PointDate keeps the value "1", which can never equal a
                // yyyy-MM-dd key, so it marks no day.
                String date = "1";
                if (pointrecordListBean.PointDate != null && !TextUtils.isEmpty(pointrecordListBean.PointDate)) {
                    date = DateUtils.formatDateString(pointrecordListBean.PointDate, "yyyy-MM-dd");
                }
                if (date.equals(pointrecordTemp.PointDate)) {
                    pointrecord.isHavePoint = true;
                    // Stops at the first matching record, so a later non-matching record cannot
                    // reset the flag to false.
                    break;
                } else {
                    pointrecord.isHavePoint = false;
                }
            }
            dayList.add(pointrecord);
        }
        dayAdapter.notifyDataSetChanged();
    }
    /**
     * Posts a point record of type 8, the code the points list labels as sign-in. On success, a
     * placeholder signDetail makes onClick ignore further taps at once, the label changes, the
     * dialog shows, and both loads are repeated so the total and calendar include today. A failure
     * leaves signDetail null, so the user can tap again.
     */
    private void signIn() {
        int PointType = 8;//签到
        FormBody formBody = new FormBody.Builder()
                .add("PointType", PointType + "")
                .build();
        String api = "setUser_Point";
        ApiUtils.post(this, api, formBody, true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
        }.getType(), true) {
            @Override
            protected void onSuccess(int code, String message, String data) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        signDetail = new MineMyIntegrationPoint.PointrecordListBean();
                        mineMyLevelLogin.setText("已签到");
                        if (levelDialog != null) {
                            levelDialog.show();
                        }
                        loadUserAccount();
                        loadPointRecords();
                    }
                });
            }

            @Override
            protected void onFail(int code, String message) {
            }
        });

    }
}
