/*
 * Fetches the server time and stores its offset from local time, so signed requests can use
 * server-aligned timestamps.
 */
package com.ZALDEZA.USUNCloud.base.baseapi;

import android.content.Context;

import com.ZALDEZA.USUNCloud.base.Urls;
import com.ZALDEZA.USUNCloud.net.HttpManager;
import com.ZALDEZA.USUNCloud.net.bean.BaseAction;
import com.ZALDEZA.USUNCloud.net.bean.BaseResultEntity;
import com.ZALDEZA.USUNCloud.net.callback.BaseCallBack;
import com.ZALDEZA.USUNCloud.utils.AppUtils;
import com.google.gson.reflect.TypeToken;
import com.zaldeza.basecommon.utils.SpUtils;

import java.lang.reflect.Type;

/**
 * 校准时间：取服务器当前时间（毫秒时间戳），把它与本机时间的差值存到 SpUtils 的 "gettime"。
 * 请求签名用的时间戳 = 本机时间 + "gettime"（见 UDoctorManager.getTimeStamp）。
 */
public class GetCurrentTimeApi {

    public static void getCurrentTimeapi(final Context context) {
        // Keeps only the application context, so the pending callback does not hold an Activity.
        final Context appContext = context.getApplicationContext();
        HttpManager.getInstance().asyncPost(null, new GetCurrentTimeAction(), new BaseCallBack<Long>() {
            @Override
            public void onResult(Long serverTime, String msg, int ret) {
                // A null or non-positive answer leaves the previously stored offset unchanged.
                if (serverTime != null && serverTime > 0) {
                    // Example: a server time of 1000500 against a local 1000000 stores an offset
                    // of 500.
                    SpUtils.saveLong(appContext, "gettime", serverTime - AppUtils.getLongTime());
                }
            }
        });
    }

    /**
     * 获取服务器当前时间
     */
    public static class GetCurrentTimeAction extends BaseAction {
        @Override
        public String getActionApi() {
            return Urls.getAbsoluteApiUrlV2("ApiGateway/GetCurrentTime");
        }

        @Override
        public Type getResultType() {
            // Parses the response's data field as a Long millisecond value.
            return new TypeToken<BaseResultEntity<Long>>() {
            }.getType();
        }

        @Override
        public boolean isCache() {
            return false;
        }
    }
}
