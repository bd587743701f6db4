package com.mob.link;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * 该类是MobLINK SDK总的调用入口
 */
public class MobLink {

    public static final boolean DEBUG = false;
    private static LinkCore core;

	/**
	 * Lazily builds the single LinkCore; synchronized so concurrent first calls create only one.
	 */
	private synchronized static void ensureCore () {
        if (core == null) {
            core = new LinkCore();
        }
    }
    
    /**
	 * 为MOB-LINK注册一个监听器
	 * @param listener 回调接口
	 */
	public synchronized static void setListener(LinkListener listener) {
		ensureCore();
		core.setListener(listener);
    }

    /**
     * 请求数据，结果经callback返回
     */
    public static void requestMobId(HashMap<String , Object> data , String params , String path , DataCallback callback){
       	ensureCore();
    	core.requestMobId(data, params, path ,callback);
	}
    
	/**
	 * 分析Activity拉起方式
     * @param activity 当前界面
     * @param intent 界面的Intent
     */
	public static void handleActivityIntent(Activity activity, Intent intent) {
		// Like the other entry points this calls ensureCore, so core exists even before
		// setListener or requestMobId.
		ensureCore();
		core.handleActivityIntent(activity, intent);
	}

}
