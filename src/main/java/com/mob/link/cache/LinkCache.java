/*
 * Persists link settings in a shared-preferences store named MOBLINK, reached through a lazily
 * created singleton. Every accessor locks on the prefs helper, so each read or write, including
 * the two-key write in setServerUrl, happens as one step. Getters add defaults: a non-positive
 * timeout reads as 5, and the server URL reads as null while the debuggable flag is set.
 */
package com.mob.link.cache;

import com.mob.tools.utils.SharePrefrenceHelper;

/**
 * link数据持久层
 */
public class LinkCache {

	private static LinkCache self;
	private SharePrefrenceHelper prefs;
	
	private LinkCache(String spName) {
		this.prefs = new SharePrefrenceHelper(com.mob.MobSDK.getContext());
		this.prefs.open(spName, 1);
	}
	
	public static LinkCache getInstance() {
		if (self == null) {
			self = new LinkCache("MOBLINK");
		}
		return self;
	}
	
	
	/**  应用宝标识*/
	public void setYingYongBao(boolean value) {
		synchronized (prefs) {
			prefs.put("yingYongBao", Boolean.valueOf(value));
		}
	}
	
	public boolean isYingYongBao() {
		synchronized (prefs) {
			return prefs.getBoolean("yingYongBao");
		}
	}

	/**  获取请求超时时间 */
	public int getReqTimeout() {
		synchronized (prefs) {
			int timeout = prefs.getInt("reqTimeout");
			// Example: an unset value, a stored 0 or a stored -3 all yield 5.
			if (timeout <= 0) {
				timeout = 5;
			}
			return timeout;
		}
	}
	
	public void setReqTimeout(int value) {
		synchronized (prefs) {
			prefs.put("reqTimeout", Integer.valueOf(value));
		}
	}
	
	/**  判断app是否已经安装*/
	public boolean isAppInstall() {
		synchronized (prefs) {
			return prefs.getBoolean("appInstall");
		}
	}
	
	public void setAppInstall(boolean value) {
		synchronized (prefs) {
			prefs.put("appInstall", Boolean.valueOf(value));
		}
	}
	
	/**  app的scheme协议*/
	public void setScheme(String data) {
		synchronized (prefs) {
			prefs.put("scheme", data);
		}
	}
	
	public String getScheme() {
		synchronized (prefs) {
			return prefs.getString("scheme");
		}
	}

	/** 服务器url，设置时关闭debuggable**/
	public void setServerUrl(String data) {
		synchronized (prefs) {
			prefs.put("serverUrl", data);
			// Clearing debuggable in the same locked step means getServerUrl returns this value
			// straight after it is set.
			prefs.put("debuggable", Boolean.valueOf(false));
		}
	}
	
	public String getServerUrl() {
		synchronized (prefs) {
			// While debuggable is true the stored URL is hidden and callers get null.
			if (prefs.getBoolean("debuggable")) {
				return null;
			} else {
				return prefs.getString("serverUrl");
			}
		}
	}

	/**  获取日志服务器url*/
	public void setLogServerUrl(String url) {
		synchronized (prefs) {
			prefs.put("logServerUrl", url);
		}
	}
	
	public String getLogServerUrl() {
		synchronized (prefs) {
			return prefs.getString("logServerUrl");
		}
	}
}
