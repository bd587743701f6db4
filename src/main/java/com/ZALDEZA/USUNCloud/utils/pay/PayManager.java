/*
 * Builds WeChat Pay requests and runs Alipay payments, reporting Alipay outcomes through
 * OnResultListener. WeChat requests are either filled from fixed values and sent at once by the
 * static goWeChatPay, or assembled from server-supplied fields by getPayRequest and returned
 * unsent. goAliPay starts a worker thread for the blocking Alipay call and posts every listener
 * callback back to the calling Activity's UI thread. Instance methods are reached through the
 * single lazily created instance from getManager.
 */
package com.ZALDEZA.USUNCloud.utils.pay;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;

import com.ZALDEZA.USUNCloud.UsunApp;
import com.ZALDEZA.USUNCloud.module.pay.api.response.GetConsultWxAppPayParamResponse;
import com.ZALDEZA.USUNCloud.utils.AppUtils;
import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.zaldeza.basecommon.utils.SystemUtils;

import java.util.Map;

public class PayManager {

	private Handler handler=new Handler();

	public static final String TYPE_AIPAY="alipay";
	public static final String TYPE_WECHAT="wechat";

	private static PayManager payManager;
	private PayManager(){

	}

	/**
	 * The first call creates the instance; the lock and second null check keep two threads that
	 * race past the outer check from both creating one. Every later call returns that same object.
	 */
	public static PayManager getManager(){
		if(payManager==null){
			synchronized (PayManager.class){
				if(payManager==null){
					payManager=new PayManager();
				}
			}
		}
		return payManager;
	}


	/**
	 * Every field except the timestamp is fixed. The timestamp comes from AppUtils.getLongTime,
	 * and the request goes straight to the WeChat API object that UsunApp holds.
	 */
	public static void goWeChatPay() {
 		//微信支付build
		PayReq request = new PayReq();
		request.appId = "YOUR_WECHAT_APP_ID";
		request.partnerId = "1900000109";
		request.prepayId= "1101000000140415649af9fc314aa427";
		request.packageValue = "Sign=WXPay";
		request.nonceStr= "1101000000140429eb40476f8896f4c9";
		request.timeStamp= AppUtils.getLongTime()+"";
		request.sign= "0a025d819363cc0b96e70ea9bc570715";
		//调起微信支付
		UsunApp.getWeixin().sendReq(request);

	}

	/**
	 * Returns null for a null response. Otherwise it passes the response's fields, in order, to
	 * the string overload below.
	 */
	public PayReq getPayRequest(GetConsultWxAppPayParamResponse response){
		if(response!=null){

		  return getPayRequest(	response.getPartnerid(),
				  response.getPrepayid(),
				  response.getPackageX(),
				  response.getNoncestr(),
				  response.getTimestamp(),
				  response.getPaySign()
				  );
		}
		return  null;
	}
 
	/**
	 * Copies each argument into the request as given, with no checks. Only the app id is fixed.
	 * The caller must send the returned request itself.
	 */
	public PayReq getPayRequest (String partnerid,String prepayid,String packageX,
								 String noncestr,String timestamp,String paySign){
		//微信支付build
		PayReq request = new PayReq();
		request.appId        = "YOUR_WECHAT_APP_ID";
		request.partnerId    = partnerid;
		request.prepayId     = prepayid;
		request.packageValue = packageX;
		request.nonceStr     = noncestr;
		request.timeStamp    = timestamp;
		request.sign         = paySign;
		return  request;
	}


	/**
	 * The listener is called without a null check, so it must be non-null.
	 */
	public void goAliPay(final Activity context, final String orderInfo, final OnResultListener onResultListener){
		if (TextUtils.isEmpty(orderInfo)){
			SystemUtils.shortToast(context,"订单信息不为空，请联系管理员");
		}
		final Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// payV2 blocks until the Alipay flow ends, which is why it runs on the thread
				// started below rather than on the UI thread.
				PayTask alipay = new PayTask(context);
				final Map<String, String> result = alipay.payV2(orderInfo, true);
				Logger.e(result.toString());
				final PayResult	payResult = new PayResult(result);
				final String resultInfo = payResult.getResult();
				final String resultStatus = payResult.getResultStatus();
				// If neither field could be read from the result, no callback fires.
				if(resultInfo==null&&resultStatus==null){
					return;
				}
				// Only status "9000" reaches onSuccess, and every other status goes to onFail.
				// Because onData is posted after either one, it always runs second on the UI
				// thread.
				if (TextUtils.equals(resultStatus, "9000")) {
					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onResultListener.onSuccess();;
						}
					});

				} else {

					context.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							onResultListener.onFail(payResult);
						}
					});
				}
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						onResultListener.onData(resultInfo,resultStatus);
					}
				});
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();

	}

	/**
	 * onSuccess and onFail are mutually exclusive for one payment, while onData gets the raw
	 * result text and status every time.
	 */
	public interface OnResultListener{

		void onSuccess();
		void onFail(PayResult payResult);
		void onData(String data,String status);
	}

	/**
	 * No-op implementation so callers can override only the callbacks they need.
	 */
	public static class OnResult implements OnResultListener{

		@Override
		public void onSuccess() {

		}

		@Override
		public void onFail(PayResult payResult) {

		}

		@Override
		public void onData(String data,String status) {

		}
	}

	
}
