/*
 * Collects activity lifecycle events and fans them out to registered ActivityListeners. On API 14
 * and later it registers an ActivityLifecycleCallbacks forwarder with the Application; below that
 * it replaces the process's Instrumentation with an InstrumentationProxy through reflection. Both
 * paths call the package-private dispatch methods, which walk the listener list in registration
 * order. The list is created on the first addListener, so events arriving before then reach
 * nobody.
 */
package com.mob.link.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.mob.link2.LinkLogger;
import com.mob.tools.utils.ReflectHelper;

import java.util.ArrayList;

/**
 * Activity状态监控类
 * 活动的状态改变事件
 */
public class ActivityMonitor {

	private ArrayList<ActivityListener> listeners;
	
	public ActivityMonitor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// The cast requires the SDK context to be the Application object; any other Context
			// type throws ClassCastException here.
			Application app = (Application) com.mob.MobSDK.getContext();
			ActivityLifecycleForwarder forward = new ActivityLifecycleForwarder();
			app.registerActivityLifecycleCallbacks(forward);
		} else {
			InstrumentationProxy ins = new InstrumentationProxy(this);
			installInstrumentation(ins);
		}
	}
	
	/** 通过反射替换ActivityThread的mInstrumentation */
	private static void installInstrumentation(InstrumentationProxy proxy) {
		try {
			// Obtains the current ActivityThread through its static currentActivityThread method
			// and overwrites its mInstrumentation field; if any reflective step fails the error is
			// logged at debug level and this path delivers no events.
			Object thread = ReflectHelper.invokeMethod(ReflectHelper.findClass("android.app.ActivityThread"), "currentActivityThread", new Object[0]);
			ReflectHelper.setInstanceField(thread, "mInstrumentation", proxy);
		} catch (Throwable t) {
			LinkLogger.getInstance().d(t);
		}
	}
	
	/**
	 * Forwards six callbacks; save-instance-state has no matching listener method and is ignored.
	 */
	class ActivityLifecycleForwarder implements Application.ActivityLifecycleCallbacks {
		
		ActivityLifecycleForwarder(){}
		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
			dispatchCreated(activity, savedInstanceState);
		}
		@Override
		public void onActivityDestroyed(Activity activity) {
			dispatchDestroyed(activity);
		}
		@Override
		public void onActivityPaused(Activity activity) {
			dispatchPaused(activity);
		}
		@Override
		public void onActivityResumed(Activity activity) {
			dispatchResumed(activity);
		}
		
		@Override
		public void onActivitySaveInstanceState(Activity activity,
				Bundle outState) {
		}
		@Override
		public void onActivityStarted(Activity activity) {
			dispatchStarted(activity);
		}
		
		@Override
		public void onActivityStopped(Activity activity) {
			dispatchStopped(activity);
		}
		
	}
	
	void dispatchCreated(Activity activity, Bundle savedInstanceState) {
		if (listeners != null) {
			for (ActivityListener l : listeners) {
				l.onCreated(activity, savedInstanceState);
			}
		}
	}
	
	void dispatchStarted(Activity activity) {
		if (listeners != null) {
			for (ActivityListener l : listeners) {
				l.onStarted(activity);
			}
		}
	}
	
	void dispatchResumed(Activity activity) {
		if (listeners != null) {
			for (ActivityListener l : listeners) {
				l.onResumed(activity);
			}
		}
	}
	
	void dispatchPaused(Activity activity) {
		if (listeners != null) {
			for (ActivityListener l : listeners) {
				l.onPaused(activity);
			}
		}
	}
	
	void dispatchStopped(Activity activity) {
		if (listeners != null) {
			for (ActivityListener l : listeners) {
				l.onStopped(activity);
			}
		}
	}
	
	void dispatchDestroyed(Activity activity) {
		if (listeners != null) {
			for (ActivityListener l : listeners) {
				l.onDestroyed(activity);
			}
		}
	}
	
	/**
	 * Duplicates are detected with contains, so adding an equal listener again returns false and
	 * it still receives each event once; the capacity of 10 is only a sizing hint.
	 */
	public boolean addListener(ActivityListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<ActivityListener>(10);
		}
		if (!listeners.contains(listener)) {
			return listeners.add(listener);
		}
		return false;
	}

	public interface ActivityListener {
		public void onStarted(Activity activity);
		
		public void onCreated(Activity activity, Bundle savedInstanceState);
		
		public void onResumed(Activity activity);
		
		public void onPaused(Activity activity);
		
		public void onStopped(Activity activity);
		
		public void onDestroyed(Activity activity);
	}
}
