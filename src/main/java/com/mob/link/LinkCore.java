/*
 * Wires the link pipeline together: the constructor creates the logger, an initialised
 * LinkController and a LinkThread bound to it, then registers the thread as the controller's
 * listener. Data requests go to the controller, while listener registration and activity intents
 * go to the thread. Errors during construction are logged rather than thrown.
 */
package com.mob.link;

import android.app.Activity;
import android.content.Intent;

import com.mob.link2.LinkController;
import com.mob.link2.LinkLogger;
import com.mob.link2.LinkThread;

import java.util.HashMap;

/**
 * MobLink入口实现
 */
public class LinkCore {
	
	private LinkController dispatcher;
	private LinkThread worker;

	public LinkCore() {
		try {
			LinkLogger.newInstance();
			dispatcher = new LinkController();
			dispatcher.init();
			worker = new LinkThread(dispatcher);
			// The thread is created before this call so the controller has a live receiver for its
			// results.
			dispatcher.setListener(worker);
		} catch (Throwable e) {
			LinkLogger.getInstance().w(e);
		}
	}

	/**
     * 请求数据，结果经callback返回
     */
	public void requestMobId(HashMap<String, Object> data, String params, String path, DataCallback callback) {
		dispatcher.requestMobId(data, params, path, callback);
	}

	/**
	 * 为MOB-LINK注册一个监听器
	 * @param listener 回调接口
	 */
	public void setListener(LinkListener listener) {
		worker.setListener(listener);
    }
	
	/**
	 * 分析Activity拉起方式
     * @param activity 当前界面
     * @param intent 界面的Intent
     */
	public void handleActivityIntent(Activity activity, Intent intent) {
		// Sends an explicitly supplied activity into the same resume handling that lifecycle
		// events use.
		worker.onActivityResumed(activity, intent);
	}

}
