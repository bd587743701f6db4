package com.mob.link;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * Mob Link 
 */
public interface LinkListener {

	/** 会话开始 */
	void onSessionStart();

	/** 当sdk从网页唤起目标app时进行调用，返回解析后的数据 */
	void onLinkReceived(Activity activity, HashMap<String, Object> data);
	
	/** 在sdk启动还原页面的Intent前调用，如果此方法返回true,则sdk不再启动该Intent,程序员应该自己处理数据跳转*/
	boolean onInterceptIntent(String serverUrl, Intent intentToNext);
	
	/** 会话结束 */
	void onSessionEnd();
	
}
