/*
 * Adapter over LinkListener: session start and end do nothing, and onInterceptIntent returns false
 * so the SDK starts the restore Intent itself; subclasses must implement only onLinkReceived.
 */
package com.mob.link;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * mob link基础类
 * 空实现一些listener以便用户无需实现不需要的方法
 */
public abstract class BaseCallback implements LinkListener{

	public BaseCallback() {}
	
	@Override
	public void onSessionStart() {}

	@Override
	public boolean onInterceptIntent(String serverUrl, Intent raw) {
		return false;
	}

	@Override
	public void onSessionEnd() {	}

	@Override
	public abstract void onLinkReceived(Activity activity, HashMap<String, Object> data);
}
