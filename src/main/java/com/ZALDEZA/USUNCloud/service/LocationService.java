/*
 * Wraps one Baidu LocationClient per instance, configured at construction with a cached default
 * option set: high-accuracy mode, bd09ll coordinates, a request every 3000 ms, and address,
 * description and POI results. Listeners are registered straight on the client. Start and stop are
 * guarded by a lock and the client's started state, and setOption swaps options with the client
 * stopped.
 */
package com.ZALDEZA.USUNCloud.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationService {

	private LocationClient client = null;
	/**
	 * option holds only what setOption last stored, so getOption returns null until then even
	 * though the default option is in effect.
	 */
	private LocationClientOption option, DIYoption;
	/**
	 * Serializes construction, start and stop so an isStarted check and the start or stop call
	 * after it cannot interleave between threads; the listener and option methods do not take it.
	 */
	private Object lock = new Object();

	public LocationService(Context locationContext) {
		synchronized (lock) {
			if (client == null) {
				client = new LocationClient(locationContext);
				client.setLocOption(getDefaultOption());
			}
		}
	}

	/**
	 * Returns false and registers nothing for a null listener, true otherwise.
	 */
	public boolean registerListener(BDAbstractLocationListener listener) {
		boolean isSuccess = false;
		if (listener != null) {
			client.registerLocationListener(listener);
			isSuccess = true;
		}
		return isSuccess;
	}

	public void unregisterListener(BDAbstractLocationListener listener) {
		if (listener != null) {
			client.unRegisterLocationListener(listener);
		}
	}

	public boolean setOption(LocationClientOption option) {
		boolean isSuccess = false;
		if (option != null) {
			// A running client is stopped before the new option is applied and is not restarted
			// here, so start must be called again.
			if (client.isStarted()) {
				client.stop();
			}
			this.option = option;
			client.setLocOption(option);
			isSuccess = true;
		}
		return isSuccess;
	}

	public LocationClientOption getOption() {
		return this.option;
	}

	/**
	 * Built on the first call and cached, so every call returns the same object, and changes a
	 * caller makes to it affect later uses.
	 */
	public LocationClientOption getDefaultOption() {
		if (DIYoption == null) {
			DIYoption = new LocationClientOption();
			DIYoption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			DIYoption.setCoorType("bd09ll");
			DIYoption.setScanSpan(3000);// 设置发起定位请求的间隔，单位ms
			DIYoption.setIsNeedAddress(true);// 设置是否需要地址信息
			DIYoption.setIsNeedLocationDescribe(true);// 设置是否需要位置语义化结果
			DIYoption.setNeedDeviceDirect(false);// 设置是否需要设备方向结果
			DIYoption.setLocationNotify(false);// 设置是否当gps有效时按照1S1次频率输出GPS结果
			DIYoption.setIgnoreKillProcess(true);// 设置定位SDK内部是否在杀死线程时杀死gps线程
			// 设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe
			// 中得到
			DIYoption.setIsNeedLocationDescribe(true);
			// 设置是否需要POI结果，可以在BDLocation.getPoiList中得到
			DIYoption.setIsNeedLocationPoiList(true);
			DIYoption.SetIgnoreCacheException(false);// 设置是否收集CRASH信息
			DIYoption.setIsNeedAltitude(false);// 设置定位结果是否包含海拔信息
		}
		return DIYoption;
	}

	public void start() {
		synchronized (lock) {
			if (client != null && !client.isStarted()) {
				client.start();
			}
		}
	}

	public void stop() {
		synchronized (lock) {
			if (client != null && client.isStarted()) {
				client.stop();
			}
		}
	}

	public boolean checkHotSpotState() {
		return client.requestHotSpotState();
	}
}
