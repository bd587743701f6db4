/*
 * Polls the server every 40 seconds while the user is logged in and raises a notification for each
 * enabled reminder whose time of day falls within 20 seconds of now. A Timer thread reads login
 * state and user type from preferences, and fetchRemindList requests the reminder lists.
 * scheduleReminders picks the times for each reminder mode, and checkAndNotify compares each one
 * against the clock. Every notification uses one id and opens MainActivity; logging out stops the
 * service and its timer.
 */
package com.ZALDEZA.USUNCloud.service;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.RemindAllInfo;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ImageUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class RemindService extends Service {
    /**
     * Returned to every client that binds; its getService hands back this service instance.
     */
    private final IBinder binder = new RemindServiceBinder();
    RemindServiceBinder localBinder = new RemindServiceBinder();
    /**
     * One id for all reminder notifications, so a new one replaces any shown earlier and
     * cancelNotification clears whichever is current.
     */
    private static final int NOTIFY_ID = 0x002;
    private Timer timer;
    private TimerTask task;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class RemindServiceBinder extends Binder implements Releasable {
        public RemindService getService() {
            return RemindService.this;
        }

        @Override
        public void release() {

        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        timer = new Timer();
        task = new TimerTask() {
            @Override
            public void run() {
                // Login state is read on each run, so a logout is noticed at the next poll; the
                // service then stops itself and onDestroy cancels the timer.
                boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
                if (isLogin) {
                    int userType = SharedPrefUtils.getInt2(ResourceUtils.getAppContext(), "user_type");
                    fetchRemindList(userType);
                } else {
                    stopSelf();
                }
            }
        };
        // Runs first immediately, then every 40000 ms on the Timer's own thread; this period
        // equals the 40-second width of the plus-or-minus-20-second match window in
        // checkAndNotify.
        timer.schedule(task, 0, 40000);
    }

    @Override
    public void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    private void fetchRemindList(int userType) {
        // The user type from preferences is sent as RemindType.
        String url = "getRemind_UserList?RemindType=" + userType;
        ApiUtils.get(ResourceUtils.getAppContext(), url, true,
                new ApiCallback<RemindAllInfo>(new TypeToken<ApiResult<RemindAllInfo>>() {
                }.getType(), false) {


                    @Override
                    public void onSuccess(int requestCode, String message, RemindAllInfo data) {
                        onRemindsLoaded(requestCode, message, data);
                    }

                    public void onRemindsLoaded(int requestCode, String message, RemindAllInfo data) {
                        // A missing body or either list being null skips the whole round, and
                        // nothing is notified.
                        if (data == null) {
                            return;
                        }
                        List<RemindAllInfo.RemindUserListBean> remindUserList = data.Remind_UserList;
                        List<RemindAllInfo.RemindUserListBean> remindUserTimeList = data.Remind_User_TimeList;
                        if (remindUserList != null && remindUserTimeList != null)
                            scheduleReminders(remindUserList, remindUserTimeList);
                    }

                    @Override
                    public void onFail(int requestCode, String errMsg) {
                    }

                });
    }

    private void checkAndNotify(String time, String title, String content) {
        long now = SystemUtils.now();
        // Times are hours and minutes: for time 08:30 the target is today's date at 08:30:00, and
        // a notification fires only when now is strictly within 20 seconds of it, between 08:29:40
        // and 08:30:20.
        long targetMillis = DateUtils.parseDateTimeMillis(DateUtils.formatIsoDate(now) + " " + time + ":00");
        if (targetMillis + 20000 > now && targetMillis - 20000 < now) {
            showNotification(ResourceUtils.getAppContext(), title, content);
        }
    }

    /**
     * Only reminders with Enableds equal to 1 are checked. Modes 1, 4 and 5 take times from the
     * reminder's own Timestamps, 4 and 5 alike as a list from splitSemicolonList. Mode 7 takes
     * them from the matching enabled entries of the second list, and any other mode is ignored.
     */
    private void scheduleReminders(List<RemindAllInfo.RemindUserListBean> remindUserList, List<RemindAllInfo.RemindUserListBean> remindUserTimeList) {
        for (int i = 0; i < remindUserList.size(); i++) {
            RemindAllInfo.RemindUserListBean remindUserBean = remindUserList.get(i);
            if (remindUserBean.Enableds == 1) {
                switch (remindUserBean.RemindMode) {
                    case 1:
                        if (remindUserBean.Timestamps == null) {
                            break;
                        }
                        checkAndNotify(remindUserBean.Timestamps, remindUserBean.RemindName, remindUserBean.RemindContent);
                        break;
                    case 4:
                        ArrayList<String> timestamps4List = ImageUtils.splitSemicolonList(remindUserBean.Timestamps);
                        for (int pos = 0; pos < timestamps4List.size(); pos++) {
                            String timestamp = timestamps4List.get(pos);
                            if (timestamp == null) {
                                continue;
                            }
                            checkAndNotify(timestamp, remindUserBean.RemindName, remindUserBean.RemindContent);
                        }
                        break;
                    case 5:
                        ArrayList<String> timestamps5List = ImageUtils.splitSemicolonList(remindUserBean.Timestamps);
                        for (int pos = 0; pos < timestamps5List.size(); pos++) {
                            String timestamp = timestamps5List.get(pos);
                            if (timestamp == null) {
                                continue;
                            }
                            checkAndNotify(timestamp, remindUserBean.RemindName, remindUserBean.RemindContent);
                        }
                        break;
                    case 7:
                        for (int j = 0; j < remindUserTimeList.size(); j++) {
                            // Entries of other reminders are skipped; a reminder may have several
                            // matching entries, each checked on its own.
                            if (remindUserTimeList.get(j).RemindId != remindUserBean.RemindId) {
                                continue;
                            }
                            RemindAllInfo.RemindUserListBean timeBean = remindUserTimeList.get(j);
                            if (timeBean.Timestamps == null || TextUtils.isEmpty(timeBean.Timestamps)) {
                                continue;
                            }
                            if (timeBean.Enableds != 1) {
                                continue;
                            }
                            checkAndNotify(timeBean.Timestamps, remindUserBean.RemindName, remindUserBean.RemindContent);
                        }
                        break;
                }
            }
        }
    }

    /**
     * A random request code with FLAG_CANCEL_CURRENT gives each notification its own pending
     * intent, and tapping it opens MainActivity in a new task.
     */
    private static void showNotification(Context mContext, String title, String content) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, UUID.randomUUID().hashCode(),
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        android.support.v4.app.NotificationCompat.Builder mBuilder = new android.support.v4.app.NotificationCompat.Builder(mContext)
                .setSmallIcon(R.mipmap.icon)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentText(content);

        Notification notification = mBuilder.build();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;


        android.support.v4.app.NotificationCompat.BigPictureStyle bigTextStyle = new android.support.v4.app.NotificationCompat.BigPictureStyle();
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.icon);
        bigTextStyle.bigPicture(bitmap);


        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(NOTIFY_ID, notification);
    }

    /**
     * Clears the current reminder notification through the activity's NotificationManager; it
     * needs no running service.
     */
    public static void cancelNotification(Activity activity) {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Activity.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFY_ID);
    }

}
