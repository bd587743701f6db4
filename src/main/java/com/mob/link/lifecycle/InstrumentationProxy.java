/*
 * Instrumentation subclass that lets the monitor observe lifecycle on platforms without lifecycle
 * callbacks: each overridden callActivityOn method first runs the framework's normal behaviour
 * through super, then reports the same event to the ActivityMonitor. Save-instance-state and other
 * steps keep the default behaviour and are not reported.
 */
package com.mob.link.lifecycle;

import android.app.Activity;
import android.app.Instrumentation;
import android.os.Bundle;

/**
 * Activity生命周期无法获得时采用代理方式获取
 * API 14之前,则采用修改Instrumentation的方式
 */
public class InstrumentationProxy extends Instrumentation {

	private com.mob.link.lifecycle.ActivityMonitor monitor;

	public InstrumentationProxy(com.mob.link.lifecycle.ActivityMonitor m) {
		monitor = m;
	}

	@Override
	public void callActivityOnCreate(Activity activity, Bundle icicle) {
		// Calling super first means listeners see the activity after its own onCreate has run, and
		// an exception thrown by the activity skips the dispatch.
		super.callActivityOnCreate(activity, icicle);
		monitor.dispatchCreated(activity, icicle);
	}

	@Override
	public void callActivityOnPause(Activity activity) {
		super.callActivityOnPause(activity);
		monitor.dispatchPaused(activity);
	}

	@Override
	public void callActivityOnDestroy(Activity activity) {
		super.callActivityOnDestroy(activity);
		monitor.dispatchDestroyed(activity);
	}

	@Override
	public void callActivityOnResume(Activity activity) {
		super.callActivityOnResume(activity);
		monitor.dispatchResumed(activity);
	}

	@Override
	public void callActivityOnStart(Activity activity) {
		super.callActivityOnStart(activity);
		monitor.dispatchStarted(activity);
	}

	@Override
	public void callActivityOnStop(Activity activity) {
		super.callActivityOnStop(activity);
		monitor.dispatchStopped(activity);
	}
}
