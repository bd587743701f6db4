/*
 * Shows the user's reminder list and saves changes to it. When the user is logged in,
 * loadReminders fetches the server list for a remind type chosen from the stored user_type;
 * otherwise it fills in six built-in entries. The list is replaced and re-adapted on the main
 * thread, and item clicks index that same reminders field. Row switches post the enabled flag
 * through saveRemindUser, which reloads the list on success; tapping a row opens a detail screen,
 * saves a first record, or opens an hour-and-minute picker whose choice saveRemindUserTime posts.
 * EventBus messages for login and remind updates trigger a reload.
 */
package com.ZALDEZA.USUNCloud.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybobyfoetus.BobyFoetusRemindActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedToolsTimeActivity;
import com.ZALDEZA.USUNCloud.activity.activityhome.HomeBreedToolsYimiaoHelpActivity;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.activity.activityremind.RemindDrinkActivity;
import com.ZALDEZA.USUNCloud.activity.activityremind.RemindSportActivity;
import com.ZALDEZA.USUNCloud.adapter.BaseListAdapter;
import com.ZALDEZA.USUNCloud.adapter.ViewHolder;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.RemindAllInfo;
import com.ZALDEZA.USUNCloud.dialog.DateValidator;
import com.ZALDEZA.USUNCloud.dialog.DatePickerView;
import com.ZALDEZA.USUNCloud.dialog.DialogWindowHelper;
import com.ZALDEZA.USUNCloud.dialog.MyAlertDialog;
import com.ZALDEZA.USUNCloud.progress.SVProgressHUD;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.NetworkUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.ZALDEZA.USUNCloud.view.HomeListView;
import com.google.gson.reflect.TypeToken;
import com.kyleduo.switchbutton.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemindFragment extends BaseFragment {
    /**
     * Intent extra key under which item clicks pass the whole reminder bean to the detail screens.
     */
    public static final String EXTRA_REMIND_USER_LIST_BEAN = "remindUserListBean";
    @Bind(R.id.listview)
    HomeListView listview;
    private Activity activity;
    /**
     * Replaced by the server's list on each successful fetch and rebuilt locally when logged out;
     * onItemClick reads rows from it by position.
     */
    private List<RemindAllInfo.RemindUserListBean> reminders = new ArrayList<RemindAllInfo.RemindUserListBean>();
    /**
     * Uses the same pattern as the validity check in showTimePicker; it turns today's date plus
     * the row's time into a Calendar.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * Kept in a field so the save button's listener reads the time from the picker built by the
     * latest showTimePicker call.
     */
    private DatePickerView pickerView;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the guarded register in createView, so an instance that never registered is left
        // alone.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread, so loadReminders can replace the adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventgetUserInfo(String s) {
        // A remind-update message and a login message both just reload the list; any other string
        // is ignored.
        if ("content://usun.app.y3861.com.remind_update".equals(s)) {
            //订阅模块接受到广播，发送数据
            loadReminders();
        }
        if ("content://usun.app.y3861.com.login".equals(s)) {
            //订阅模块接受到广播，发送数据
            loadReminders();
        }
    }

    @Override
    protected View createView() {
        // Guarded because createView runs again each time the view is re-created while the
        // fragment, and its registration, stays; EventBus rejects registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Stored before initView runs, because loadReminders in initView needs it for resources
        // and for the UI-thread callback.
        activity = getActivity();
        View view = View.inflate(context, R.layout.fragment_remind, null);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    @Override
    protected void initView() {
        listview.setOnItemClickListener(new RemindItemClickListener());
        // First load; later loads come from EventBus messages and from successful switch saves.
        loadReminders();
    }
    private void loadReminders() {
        // user_type 2 or 3 is sent as the remind type; any other value, e.g. 0 or 5, falls back to
        // type 1.
        int user_type =  SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_type");
        boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        if (isLogin) {
            int type = 1;
            if (user_type  == 2 || user_type  == 3) {
                type = user_type;
            }
            fetchRemindList(type);
        } else {
            // Logged out: six fixed entries with empty image URLs, so the adapter shows their
            // bundled icons; a row tap leads to the login screen.
            reminders.clear();
            RemindAllInfo.RemindUserListBean drink = new RemindAllInfo.RemindUserListBean("08:00  09:00  11:30  13:30  15:30  17:30  19:00  20:15"
                    , activity.getResources().getString(R.string.remind_drink)
                    , "每日八杯水，建议200cc/杯，孕期酌情增减！"
                    , 0, "",R.mipmap.remind_drink);
            RemindAllInfo.RemindUserListBean sport = new RemindAllInfo.RemindUserListBean("10:00  15:00"
                    , activity.getResources().getString(R.string.remind_sport)
                    , "运动添活力，健康又时尚！"
                    , 0, "", R.mipmap.remind_sport);
            RemindAllInfo.RemindUserListBean tiwen = new RemindAllInfo.RemindUserListBean("08:00"
                    , activity.getResources().getString(R.string.remind_tiwen)
                    , "清晨起床前记得测量基础体温哦！", 0, "", R.mipmap.remind_tiwen);
            RemindAllInfo.RemindUserListBean jingqi = new RemindAllInfo.RemindUserListBean("08:00"
                    , activity.getResources().getString(R.string.remind_jingqi)
                    , "提前2日提醒大姨妈要来了！"
                    , 0, "", R.mipmap.remind_jingqi);
            RemindAllInfo.RemindUserListBean pailuan = new RemindAllInfo.RemindUserListBean("08:00"
                    , activity.getResources().getString(R.string.remind_pailuan)
                    , "提前2日提醒排卵日快到了！"
                    , 0, "", R.mipmap.remind_pailuan);
            RemindAllInfo.RemindUserListBean yesuan = new RemindAllInfo.RemindUserListBean("08:00"
                    , activity.getResources().getString(R.string.remind_yesuan)
                    , "每日增补叶酸，预防胎儿缺陷！"
                    , 0, "", R.mipmap.remind_yesuan);
            reminders.add(drink);
            reminders.add(sport);
            reminders.add(tiwen);
            reminders.add(jingqi);
            reminders.add(pailuan);
            reminders.add(yesuan);
            showReminders(reminders);
        }
    }
    /**
     * The remind type goes straight into the query; e.g. type 2 requests
     * getRemind_UserList?RemindType=2.
     */
    private void fetchRemindList(int remindType) {
        String url = "getRemind_UserList?RemindType=" + remindType;
        ApiUtils.get(activity
                , url, true, new ApiCallback<RemindAllInfo>(new TypeToken<ApiResult<RemindAllInfo>>() {
                }.getType(), false) {
            @Override
            public void onSuccess(int code, String msg, RemindAllInfo result) {
                handleRemindList(code, msg, result);
            }
            public void handleRemindList(int code, String msg, final RemindAllInfo result) {
                // The field is replaced by the server list, so onItemClick indexes the same list
                // the adapter shows.
                // The list field is swapped and the view updated together on the main thread.
                activity.runOnUiThread(new Runnable() {//添加到主线程中运行,更新UI
                    @Override
                    public void run() {
                        reminders.clear();
                        reminders = result.Remind_UserList;
                        showReminders(reminders);
                    }
                });
            }
            // Failures are silent; the list keeps what it last showed.
            @Override
            public void onFail(int code, String details) {
            }
        });
    }
    private void showReminders(List<RemindAllInfo.RemindUserListBean> dataList) {
        // listview is null after onDestroyView unbinds, so a response that arrives after that
        // changes nothing.
        if (listview != null) {
            // A fresh adapter is built over the given list on every call; rows are never patched
            // in place.
            RemindAdapter remindadapter = new RemindAdapter(ResourceUtils.getAppContext(), dataList, R.layout.item_remind_listview);
            listview.setAdapter(remindadapter);
        }
    }
    // 自定义ListView适配器
    private class RemindAdapter extends BaseListAdapter<RemindAllInfo.RemindUserListBean> {
        /**
         * Rows are filled by convert, which wires each row's switch to saveRemindUser.
         */
        public RemindAdapter(Context context, List<RemindAllInfo.RemindUserListBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, final RemindAllInfo.RemindUserListBean remind) {
            // Screen width; remote icons are requested at a tenth of it, e.g. 1080 px gives 108 x
            // 108.
            int iconDimen = SystemUtils.getScreenWidth(ResourceUtils.getAppContext());
            if (remind.RemindName != null) {
                holder.setText(R.id.remind_title_text, remind.RemindName);
            }
            if (remind.Remarks != null) {
                holder.setText(R.id.remind_des_text, remind.Remarks);
            }
            String image_url = remind.ImageUrl;
            ImageView mRemind_Icon = (ImageView) holder.getView(R.id.remind_icon);
            // A null or empty URL uses the local ImageId, as the logged-out entries do; otherwise
            // the URL is loaded with remind_sport passed as the default image.
            if (image_url == null || TextUtils.isEmpty(image_url)) {
                mRemind_Icon.setImageResource(remind.ImageId);
            } else {
                holder.setImageUrl(R.id.remind_icon,remind.ImageUrl,R.mipmap.remind_sport,iconDimen / 10,iconDimen / 10 );
            }
            TextView remindTimeText = (TextView) holder.getView(R.id.remind_time_text);
            final TextView remindTimeT = (TextView) holder.getView(R.id.remind_time_t);
            // User-set Timestamps take priority; DefaultTimestamp is used when none were saved.
            String time = remind.Timestamps == null ? remind.DefaultTimestamp : remind.Timestamps;
            String temp_time = "";
            // Semicolons separate the times; e.g. "08:00;12:00" is shown as "08:00  12:00", while
            // the hidden remind_time_t keeps the raw form that the saves post back.
            if (time.contains(";")) {
                temp_time = time.replace(";", "  ");
            } else {
                temp_time = time;
            }
            remindTimeT.setText(time);
            remindTimeText.setText(temp_time);
            final SwitchButton mRemind_Switch = (SwitchButton) holder.getView(R.id.remind_switch);
            // Only Enableds == 1 shows as on; e.g. 0 or 2 shows as off.
            mRemind_Switch.setCheckedImmediately(remind.Enableds == 1);
            mRemind_Switch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the switch's state at click time together with the raw times from
                    // remind_time_t.
                    saveRemindUser("" + remind.RemindId, mRemind_Switch, remindTimeT);
                }
            });

        }
    }
    /**
     * The network is checked before login, so an offline user sees the network toast even when
     * logged out.
     */
    private void saveRemindUser(String id, SwitchButton switchButton, TextView remindTimeT) {
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetworkFailureToast();
            return;
        }
        boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        if (!isLogin) {   //未登录，先登录后操作
            ToastUtils.showLoginFirstToastDefault();
            Intent intent = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
            startActivity(intent);
            if (activity != null) {
                activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
            return;
        }
        // The checked state becomes Enableds 1 or 0.
        int switchStatus = switchButton.isChecked() ? 1 : 0;
        String Timestamps = remindTimeT.getText().toString().trim();
        FormBody formBody = new FormBody.Builder()
                .add("RemindId", id)
                .add("Enableds", switchStatus + "")
                .add("Timestamps", Timestamps)
                .build();
        ApiUtils.post(activity, "addRemind_User", formBody
                , true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
            @Override
            protected void onSuccess(int code, String msg, String result) {
                handleSaveResult(code, msg, result);
            }

            protected void handleSaveResult(int code, String msg, String result) {
                SVProgressHUD.showSuccessWithStatus(activity, activity.getResources().getString(R.string.save_sucess));
                // After a successful save the whole list is fetched again, so the rows show the
                // server's saved state.
                loadReminders();
            }

            @Override
            protected void onFail(int code, String details) {
                // The error HUD is shown on the UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(activity, activity.getResources().getString(R.string.save_error));
                    }
                });
            }
        });
    }
    /**
     * Saves a time picked for an existing user reminder; unlike saveRemindUser it posts the
     * user-reminder id and does not reload, since the caller has already put the new time into
     * both views.
     */
    private void saveRemindUserTime(final String id, final TextView remindTimeT, SwitchButton swichButton, final String desc) {
        if (!NetworkUtils.isNetworkAvailable(ResourceUtils.getAppContext())) {
            ToastUtils.showNetworkFailureToast();
            return;
        }
        boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
        if (!isLogin) {   //未登录，先登录后操作
            ToastUtils.showLoginFirstToastDefault();
            Intent intent = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
            startActivity(intent);
            if (activity != null) {
                activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
            return;
        }
        int switchStatus = swichButton.isChecked() ? 1 : 0;
        String Timestamps = remindTimeT.getText().toString().trim();
        // The picked time is sent both as Timestamps and as TimestampsAll, with TimesSort fixed at
        // "1" and Remarks carried over from the row.
        FormBody formBody = new FormBody.Builder()
                .add("RemindUser_Id", id)
                .add("TimesSort", "1")
                .add("Timestamps", Timestamps)
                .add("Enableds", switchStatus + "")
                .add("Remarks", desc)
                .add("TimestampsAll", Timestamps)
                .build();
        ApiUtils.post(activity, "addRemind_User_Time", formBody
                , true, new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
            @Override
            protected void onSuccess(int code, String msg, String result) {
                handleSaveResult(code, msg, result);
            }

            protected void handleSaveResult(int code, String msg, String result) {
                SVProgressHUD.showSuccessWithStatus(activity, getResources().getString(R.string.save_sucess));
            }

            @Override
            protected void onFail(int code, String details) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SVProgressHUD.showErrorWithStatus(activity, getResources().getString(R.string.save_error));
                    }
                });
            }
        });
    }
    // 定义单击事件监听器
    private class RemindItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Called with the row view, whose hidden time text, visible time text and switch are
         * handed to the save and picker paths.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //判断是否登录
            boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
            // A logged-out user goes to login before any row is read, so the built-in entries
            // never reach the mode switch.
            if (!isLogin) {
                ToastUtils.showLoginFirstToastDefault();
                Intent intent = new Intent(ResourceUtils.getAppContext(), MineLoginActivity.class);
                startActivity(intent);
                if (activity != null) {
                    activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
                }
                return;
            } else {
                TextView remindTimeT = (TextView) view.findViewById(R.id.remind_time_t);
                TextView remindTimeText = (TextView) view.findViewById(R.id.remind_time_text);
                SwitchButton remindSwitch = (SwitchButton) view.findViewById(R.id.remind_switch);
                // Guards against a tap while the list is empty.
                if (reminders.size() == 0) {
                    return;
                }
                // position indexes reminders, the list the current adapter was built from.
                RemindAllInfo.RemindUserListBean remind = reminders.get(position);
                int remindUserId = remind.Remind_UserId;
                int mode = remind.RemindMode;
                // Modes 7, 4 and 5 open a detail screen with the bean once a user record exists
                // (non-zero Remind_UserId); with id 0 the first tap saves a record instead. Modes
                // 2 and 3 always open tool screens. Any other mode opens the time picker, or saves
                // first when the id is 0.
                switch (mode) {
                    // 7、宝宝图提醒
                    case 7:
                        if (remindUserId != 0) {
                            Intent intent = new Intent(ResourceUtils.getAppContext(), BobyFoetusRemindActivity.class);
                            intent.putExtra(EXTRA_REMIND_USER_LIST_BEAN, remind);
                            startActivity(intent);
                        } else {//第一次保存
                            saveRemindUser("" + remind.RemindId, remindSwitch, remindTimeT);
                        }
                        break;
                    // 2、生育助手提醒
                    case 2:
                        Intent intent2 = new Intent(ResourceUtils.getAppContext(), HomeBreedToolsTimeActivity.class);
                        startActivity(intent2);
                        break;
                    // 3、疫苗提醒
                    case 3:
                        Intent intent3 = new Intent(ResourceUtils.getAppContext(), HomeBreedToolsYimiaoHelpActivity.class);
                        startActivity(intent3);
                        break;
                    // 4、喝水提醒
                    case 4:
                        if (remindUserId != 0) {
                            Intent intent4 = new Intent(ResourceUtils.getAppContext(), RemindDrinkActivity.class);
                            intent4.putExtra(EXTRA_REMIND_USER_LIST_BEAN, remind);
                            startActivity(intent4);
                        } else {//第一次保存
                            saveRemindUser("" + remind.RemindId, remindSwitch, remindTimeT);
                        }
                        break;
                    // 5、运动提醒
                    case 5:
                        if (remindUserId != 0) {
                            Intent intent5 = new Intent(ResourceUtils.getAppContext(), RemindSportActivity.class);
                            intent5.putExtra(EXTRA_REMIND_USER_LIST_BEAN, remind);
                            startActivity(intent5);
                        } else {//第一次保存
                            saveRemindUser("" + remind.RemindId, remindSwitch, remindTimeT);
                        }
                        break;
                    // 普通提醒
                    default:
                        if (remindUserId != 0) {
                            showTimePicker(remindTimeText, remindTimeT, remindSwitch, remindUserId + "", "选择时间", remind.Remarks);
                        } else {//第一次保存
                            saveRemindUser("" + remind.RemindId, remindSwitch, remindTimeT);
                        }
                        break;
                }
                // Applied after every branch, including those that only save or show the picker.
                activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);
            }
        }
    }

    /**
     * Edits the time of a plain reminder, with only the hour and minute wheels shown and the
     * wheels seeded from the row's current time.
     */
    private void showTimePicker(final TextView remindTimeText, final TextView remindTimeT, final SwitchButton remindSwitch, final String remindUserId, final String tag, final String desc) {
        LayoutInflater inflater = LayoutInflater.from(ResourceUtils.getAppContext());
        View view = inflater.inflate(R.layout.timepicker,null);
        View mvYear = view.findViewById(R.id.year);
        View mvMonth = view.findViewById(R.id.month);
        View mvDay = view.findViewById(R.id.day);
        // Date wheels are hidden, so only a time is chosen.
        mvYear.setVisibility(View.GONE);
        mvMonth.setVisibility(View.GONE);
        mvDay.setVisibility(View.GONE);
        DialogWindowHelper dialogWindowHelper = new DialogWindowHelper(activity);
        pickerView = new DatePickerView(view, true);
        pickerView.screenHeight = dialogWindowHelper.getScreenHeight();
        // Prefixes today's date so the time can be checked and parsed as a full date-time; e.g.
        // the time "08:30" becomes today's date followed by " 08:30".
        String timeAll = DateUtils.formatIsoDate(SystemUtils.now()) + " " + remindTimeT.getText().toString().trim();
        boolean isValid = DateValidator.isValidDate(timeAll, "yyyy-MM-dd HH:mm");
        Calendar calendar = Calendar.getInstance();
        // If validation fails or parsing throws, the calendar keeps the current time, so the
        // picker opens at the present moment.
        if (isValid) {
            try {
                calendar.setTime(sdf.parse(timeAll));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based (0 = January) and is passed to setDate unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        pickerView.setDate(year, month, day, hour, minute);
        MyAlertDialog dialog = new MyAlertDialog(activity).builder().setTitle(tag).setView(view)
                .setNegativeButton(getResources().getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
        dialog.setPositiveButton(getResources().getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ":00" seconds are appended before parsing and the result is reformatted to
                // "HH:mm", so both time views get only hour and minute; e.g. a picked 07:45 is
                // written as "07:45".
                String date = pickerView.getTime() + ":00";
                date = DateUtils.formatDate(DateUtils.parseDateTimeMillis(date), "HH:mm");
                // remindTimeT now holds the single chosen time, which saveRemindUserTime reads and
                // posts.
                remindTimeT.setText(date);
                remindTimeText.setText(date);
                //保存时间提醒
                saveRemindUserTime(remindUserId, remindTimeT, remindSwitch, desc);
            }
        });
        dialog.show();
    }
}
