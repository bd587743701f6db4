package com.ZALDEZA.USUNCloud.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;

import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.MessageCenterInfo;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.ZALDEZA.USUNCloud.utils.AppStateUtils;
import com.ZALDEZA.USUNCloud.utils.DateUtils;
import com.ZALDEZA.USUNCloud.utils.ResourceUtils;
import com.ZALDEZA.USUNCloud.utils.SharedPrefUtils;
import com.ZALDEZA.USUNCloud.utils.SystemUtils;
import com.ZALDEZA.USUNCloud.utils.ToastUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.FormBody;

public class PushService extends Service {
    private Timer pollTimer;
    private Timer pointTimer;
    private long lastPointTime;
    private UserSelfInfo currentUser;
    private Handler mainHandler;
    private final IBinder binder = new PushServiceBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * getService gives callers direct access to the running service; release does nothing here.
     */
    public class PushServiceBinder extends Binder implements Releasable {
        public PushService getService() {
            return PushService.this;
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
        // Polling starts even when there is no current user; only the daily point depends on
        // currentUser.
        startPolling();
        currentUser = UserInfoDao.getFirstUserInfo();
        mainHandler = new Handler(Looper.getMainLooper());
        if (currentUser == null) {
            return;
        }
        int userId = currentUser.Id;
        String loginTime = DateUtils.formatNow("yyyy-MM-dd");
        // Holds the date of this user's last successful daily point. Any mismatch, including
        // nothing stored yet, starts the point timer.
        String localTime = SharedPrefUtils.getString2(ResourceUtils.getAppContext(), "user_login_level" + userId);
        if (!loginTime.equals(localTime)) {
            startPointTimer();
        }
    }

    private void startPolling() {
        pollTimer = new Timer();
        TimerTask pollTask = new TimerTask() {
            @Override
            public void run() {
                boolean onTop = AppStateUtils.isAppOnTop(ResourceUtils.getAppContext());
                boolean isLogin = SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login");
                if (isLogin && onTop) {
                    fetchMessages();
                } else {
                    // The first poll that finds the user logged out or the app not on top cancels
                    // polling and stops the service for good.
                    pollTimer.cancel();
                    stopSelf();
                }
            }
        };
        // The first poll runs immediately, then every 15000 ms.
        pollTimer.schedule(pollTask, 0, 15000);
    }

    private void startPointTimer() {
        lastPointTime = SystemUtils.now();
        pointTimer = new Timer();
        final TimerTask pointTask = new TimerTask() {
            @Override
            public void run() {
                boolean onTop = AppStateUtils.isAppOnTop(ResourceUtils.getAppContext());
                long now = SystemUtils.now();
                // lastPointTime is set once, at timer start, so the immediate first run is
                // skipped. After that a request goes out every second while the app is on top
                // until a success cancels the timer, so several requests can be sent before the
                // first reply.
                if (onTop && now - lastPointTime >= 1000) {
                    submitDailyPoint();
                }
            }
        };
        pointTimer.schedule(pointTask, 0, 1000);
    }

    private void submitDailyPoint() {
        FormBody body = new FormBody.Builder()
                .add("PointType", "3")
                .build();

        ApiUtils.post(ResourceUtils.getAppContext(), "setUser_Point", body, true,
                new ApiCallback<String>(new TypeToken<ApiResult<String>>() {
                }.getType(), true) {
                    @Override
                    protected void onSuccess(int requestCode, String message, String data) {
                        onPointSaved(requestCode, message, data);
                    }

                    protected void onPointSaved(int requestCode, String message, final String data) {
                        if (currentUser != null) {
                            int userId = currentUser.Id;
                            String loginTime = DateUtils.formatNow("yyyy-MM-dd");
                            SharedPrefUtils.putString2(ResourceUtils.getAppContext(), "user_login_level" + userId, loginTime);
                            // The toast appears only for a non-null point amount other than "0".
                            // It is run on the main looper through mainHandler.
                            if (data != null && !"0".equals(data)) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToastText("每日登录，积分+" + data);
                                    }
                                });
                            }
                        }
                        // Cancelled even when currentUser is null, so at most one successful
                        // submission happens in the service's life.
                        pointTimer.cancel();
                    }

                    @Override
                    protected void onFail(int requestCode, String errMsg) {

                    }

                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pollTimer.cancel();
    }

    private void fetchMessages() {
        ApiUtils.get(ResourceUtils.getAppContext(), "getMessageAllList", true,
                new ApiCallback<MessageCenterInfo>(new TypeToken<ApiResult<MessageCenterInfo>>() {
                }.getType(), true) {

                    @Override
                    public void onSuccess(int requestCode, String message, MessageCenterInfo data) {
                        onMessagesLoaded(requestCode, message, data);
                    }

                    public void onMessagesLoaded(int requestCode, String message, MessageCenterInfo data) {
                        List<MessageCenterInfo.MessageAllListBean> messageAllList = data.MessageAllList;
                        if (messageAllList != null) {
                            int count = 0;
                            for (int i = 0; i < messageAllList.size(); i++) {
                                // Unread counts are summed across all lists; for example, 2, 0 and
                                // 5 store 7.
                                count += messageAllList.get(i).msgUnRedCount;
                            }
                            SharedPrefUtils.putInt2(ResourceUtils.getAppContext(), "user_message_unread", count);
                            org.greenrobot.eventbus.EventBus.getDefault().post("content://usun.app.y3861.com.message_update");
                        }
                    }

                    @Override
                    public void onFail(int requestCode, String errMsg) {
                    }

                });
    }
}
