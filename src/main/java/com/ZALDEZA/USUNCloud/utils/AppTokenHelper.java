/*
 * Requests an app token for the logged-in user from the "createToken" endpoint and passes it to
 * the web page through the page's "GetAppToken" JS bridge handler. The saved "is_login" flag
 * decides the path: when it is not set, no request is made and the login screen opens instead. The
 * mobile number is read from the first stored user record. Replies and failures are only logged.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.app.Activity;
import android.content.Intent;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.activity.activitymine.MineLoginActivity;
import com.ZALDEZA.USUNCloud.api.ApiCallback;
import com.ZALDEZA.USUNCloud.api.ApiResult;
import com.ZALDEZA.USUNCloud.api.ApiUtils;
import com.ZALDEZA.USUNCloud.bean.UserSelfInfo;
import com.ZALDEZA.USUNCloud.dao.UserInfoDao;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.reflect.TypeToken;

import okhttp3.FormBody;

public class AppTokenHelper {

	public static void fetchAppToken(final Activity activity, final BridgeWebView webView) {
		if (SharedPrefUtils.getBoolean2(ResourceUtils.getAppContext(), "is_login")) {
			UserSelfInfo self = UserInfoDao.getFirstUserInfo();
			String mobile;
			if (self != null) {
				mobile = self.Mobile;
			} else {
				// With no stored user record, the request still goes out, with an empty Mobile
				// field.
				mobile = "";
			}
			FormBody body = new FormBody.Builder().add("Mobile", mobile).build();
			ApiUtils.post(activity, "createToken", body, true, new ApiCallback<String>(
					new TypeToken<ApiResult<String>>() {}.getType(), true) {
				protected void onSuccess(int code, String msg, String data) {
					// The token arrives as the plain string payload of the ApiResult, as the
					// TypeToken above declares.
					handleVersionResponse(code, msg, data);
				}

				protected void handleVersionResponse(int code, String msg, String data) {

					GmxLog.logInfo("data...");
					
					// A null payload means the page is never called, so it gets no token and
					// nothing is logged beyond "data...".
					if (null != data) {
						webView.callHandler("GetAppToken", data, new CallBackFunction() {

							@Override
							public void onCallBack(String data) {

								GmxLog.logInfo("getAppToken..." + data);
							}
						});

					}
				}

				@Override
				protected void onFail(int code, String msg) {
					GmxLog.logInfo("msg..." + msg);
				}
			});

		} else {
			activity.startActivity(new Intent(activity, MineLoginActivity.class));
			// The slide animations apply to this launch only because they are set right after
			// startActivity.
			activity.overridePendingTransition(R.anim.next_in, R.anim.next_out);

		}

	}

}
