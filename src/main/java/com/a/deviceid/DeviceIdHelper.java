/*
 * Static helpers around the com.ta.utdid2 library. getUtdid delegates straight to it. Both
 * encrypted variants first get a context-bound instance and read the id through getUtdid, then
 * pass app name, key and id on, returning the result directly or through the callback.
 */
package com.a.deviceid;

import android.content.Context;

public class DeviceIdHelper {

	/**
	 * 获取UTDID
	 */
	public static String getUtdid(Context context) {

		String utdid = com.ta.utdid2.device.a_2.a(context);
		return utdid;
	}

	/**
	 * 获取Encryption 后的UTDID
	 */
	public static String getEncryptedUtdid(String appName, String appKey, Context context) {
		com.ta.utdid2.a.a_2 instance = com.ta.utdid2.a.a_2.a(context);
		String utdid = getUtdid(context);
		String encryptedUtdid = instance.a(appName, appKey, utdid);
		return encryptedUtdid;
	}

	/**
	 * 获取Encryption 后的UTDID
	 */
	public static void getEncryptedUtdidAsync(String appName, String appKey, Context context,
			EncryptedUtdidCallback callback) {
		com.ta.utdid2.a.a_2 instance = com.ta.utdid2.a.a_2.a(context);
		String utdid = getUtdid(context);
		instance.a(appName, appKey, utdid, callback);
	}
}
