/*
 * Background handler thread that decides whether a resumed activity was opened by a link and acts
 * on it. Lifecycle events reach ActivityLifecycleListener on the delivering thread;
 * onActivityIntent records the activity and a copy of its intent in the shared pending request,
 * then posts it to MessageHandler, which runs handleRequest, handleResult and handleStateChange
 * one at a time on this thread. A link URI is decoded and handed to the LinkListener, while a
 * foreground entry without one asks the controller to restore a page, whose answer returns through
 * postResult. The pending request is guarded by locking on itself.
 */
package com.mob.link2;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.mob.link.LinkListener;
import com.mob.link.cache.LinkCache;
import com.mob.link.lifecycle.ActivityMonitor;
import com.mob.tools.utils.Data;
import com.mob.tools.utils.Hashon;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 核心处理中心
 * 继承HandlerThread, 消息通道
 * 负责接收Activity事件并分析，根据是否MobLink类型进行分析跳转
 */
public class LinkThread extends HandlerThread {

	private static final int MSG_ACTIVITY_INTENT = 1001;
	private static final int MSG_HANDLE_RESULT = 1002;
	private static final int MSG_FOREGROUND_CHANGE = 1003;

	private LinkListener listener;
	private final LinkController dispatcher;
	private MessageHandler handler;;
	/**
	 * Latest activity and intent seen, and also the lock for its own fields; handled requests
	 * clear it only while it still matches, so a newer entry is not wiped.
	 */
	private LinkRequest pending = new LinkRequest();
	/**
	 * Set by updateForeground on a foreground change; while set, a non-link intent is still
	 * queued, and handleRequest consumes it once to ask the controller for a restore.
	 */
	private volatile boolean launchPending;
	/**
	 * App scheme cached lazily by ensureScheme; state-change messages are posted only while it is
	 * empty.
	 */
	private volatile String scheme;
	private Hashon parser;
	/**
	 * -1 until the first lifecycle update, then 0 for foreground and 1 for background.
	 */
	private int foregroundState = -1;

	/**
	 * Set once a monitor event has come through, so onActivityResumed stops duplicating the
	 * monitor's work.
	 */
	private volatile boolean resumed;
	private ActivityLifecycleListener activityListener;
	private ActivityMonitor monitor;

	public LinkThread(LinkController dh) {
		super("IntentThread");
		dispatcher = dh;
		setup();
	}


	protected void setup() {
		initMonitor();
		parser = new Hashon();
		// start must run before getLooper, which waits until this thread's looper exists, so the
		// handler is bound to this thread.
		start();
		handler = new MessageHandler(getLooper());
	}

	public void setListener(LinkListener listener) {
		this.listener = listener;
	}

	/**
	 * 解析链接数据并回调监听器，需要时上报mobId
	 */
	private void processLink(String url, String params, String pageUrl, boolean uploadFlag, String raw, LinkRequest request) {
		// Reads the listener once so a concurrent setListener cannot swap it mid-call.
		LinkListener l = listener;
		try {
			HashMap<String, Object> linkData = null;
			if (!TextUtils.isEmpty(params)) {
				try {
					// Spaces become '+' because a '+' in a query value decodes to a space, which
					// would corrupt the Base64 text.
					String temp = String.valueOf(params).replace(" ", "+");
					// The params payload goes through Data.AES128Decode with a fixed key before parsing; the
					// data payload below is plain Base64.
					temp = Data.AES128Decode("LINK_KEY_PLACEHOLDER", Base64.decode(temp, Base64.NO_WRAP));
					linkData = parser.fromJson(temp);
				} catch (Throwable t) {
					LinkLogger.getInstance().w(t);
				}
			}
			// The data payload's keys are merged into the params map, creating maps as needed and
			// overwriting equal keys; e.g. params {a:1} plus data {a:2,b:3} gives params
			// {a:2,b:3}.
			if (!TextUtils.isEmpty(pageUrl)) {
				try {
					String temp = String.valueOf(pageUrl).replace(" ", "+");
					temp = new String(Base64.decode(temp, Base64.NO_WRAP));
					HashMap<String, Object> jsonObject = parser.fromJson(temp);
					if (linkData == null) {
						linkData = new HashMap<String, Object>();
					}
					@SuppressWarnings("unchecked")
					HashMap<String, Object> params2 = (HashMap<String, Object>) linkData.get("params");
					if (params2 == null) {
						params2 = new HashMap<String, Object>();
						linkData.put("params", params2);
					}
					mergeParams(params2, jsonObject);
				} catch (Throwable t) {
					LinkLogger.getInstance().w(t);
				}
			}

			// Nothing is delivered when both payloads are empty or fail to parse; the URI path is
			// added under the key path.
			if (linkData != null && l != null) {
				linkData.put("path", raw);
				l.onLinkReceived(request.activity, linkData);
			}
			// Clears pending only if it still refers to this request, so an intent recorded
			// meanwhile survives.
			synchronized (pending) {
				if (request.isSameRequest(pending)) {
					pending.activity = null;
					pending.intent = null;
				}
			}

			String mobId = null;
			if (linkData != null) {
				mobId = (String) linkData.get("mobid");
			}
			// An upload needs both a non-empty mobid and the absence of the up parameter.
			if (uploadFlag && !TextUtils.isEmpty(mobId)) {
				dispatcher.uploadLog(url, mobId);
			}
		} catch (Throwable e) {
			LinkLogger.getInstance().e(e);
		}
	}

	/**
	 * 初始化一个activity 状态变化时刻监听器
	 */
	private void initMonitor() {
		if (monitor == null) {
			ActivityMonitor m = new ActivityMonitor();
			activityListener = new ActivityLifecycleListener();
			m.addListener(activityListener);
			monitor = m;
		}
	}

	/**
	 * 处理网页唤起事件
	 */
	private void handleRequest(LinkRequest request) {
		Intent intent = request.intent;
		// Skips requests that pending no longer matches and does nothing while no scheme can be
		// found.
		if (request.isSameRequest(pending) && ensureScheme()) {
			if (isMobLink(intent)) { // 是否属于mob link
				Uri uri = intent.getData();
				String params = uri.getQueryParameter("params");
				String pageUrl = uri.getQueryParameter("data");
				String raw = uri.getPath();
				String url = uri.toString();
				// A present up parameter marks a link that handleResult rebuilt, so no upload is
				// made; the trim removes the five-character '?up=f' or '&up=f' suffix it appended.
				String up = uri.getQueryParameter("up");
				boolean uploadFlag = true;
				if (!TextUtils.isEmpty(up)) {
					uploadFlag = false;
					url = url.substring(0, url.length() - 5);
				}

				processLink(url, params, pageUrl, uploadFlag, raw, request);
				// The link itself carried the data, so the controller's restore is cancelled.
				dispatcher.cancelRestore();
			} else if (launchPending) {
				// Cleared before tryRestore so that later resumes in the same foreground stint do
				// not restore again.
				launchPending = false;
				dispatcher.tryRestore();
				synchronized (pending) {
					if (request.isSameRequest(pending)) {
						pending.activity = null;
						pending.intent = null;
					}
				}
			}
		}
	}

	/**
	 * 分析Intent意图
	 */
	void onActivityIntent(Activity activity, Intent intent) {
		// Non-link intents are ignored unless a launch is pending.
		if (!isMobLink(intent) && !launchPending) {
			return;
		}
		LinkRequest r;
		synchronized (pending) {
			// The same activity with an equal intent URI is already recorded, so repeated resumes
			// post nothing.
			if (pending.matches(activity, intent)) {
				return;
			}
			pending.activity = activity;
			if (intent != null) {
				// Copies the intent because onResumed then marks the activity's own intent;
				// without the copy, isMobLink on this thread would reject the queued request.
				pending.intent = new Intent(intent);
			} else {
				pending.intent = null;
			}
			r = new LinkRequest(pending);
		}
		// Only the newest intent message is kept; older queued ones are dropped.
		if (handler.hasMessages(MSG_ACTIVITY_INTENT)) {
			handler.removeMessages(MSG_ACTIVITY_INTENT);
		}
		Message msg = handler.obtainMessage(MSG_ACTIVITY_INTENT, r);
		handler.sendMessage(msg);
	}

	/**
	 * 判断是否MobLink
	 */
	private boolean isMobLink(Intent intent) {
		// The marker extra is set after a link is first seen, so resuming the same activity again
		// is not treated as a new link.
		if (intent == null || intent.getBooleanExtra("963a3c839277164184d343a057bd4018", false)) {
			return false;
		}

		Uri uri = intent.getData();
		if (uri == null) {
			return false;
		}

		LinkCache cache = LinkCache.getInstance();
		String scheme = uri.getScheme();
		String params = uri.getQueryParameter("params");
		String pageUrl = uri.getQueryParameter("data");
		String raw = uri.toString();
		return !TextUtils.isEmpty(scheme) && (!TextUtils.isEmpty(params) || !TextUtils.isEmpty(pageUrl)) 
				&& !TextUtils.isEmpty(cache.getScheme()) && raw.startsWith(cache.getScheme());
	}

	private static boolean sameData(Intent data1, Intent data2) {
		Uri uri1 = data1 != null ? data1.getData() : null;
		Uri uri2 = data2 != null ? data2.getData() : null;
		// Equal when both URIs are null, including null intents, or equal by Uri.equals.
		return uri1 == uri2 || (uri1 != null && uri1.equals(uri2));
	}

	void notifyStart() {
		LinkListener l = listener;
		if (l != null) {
			l.onSessionStart();
		}
	}

	private void notifyEnd() {
		LinkListener l = listener;
		if (l != null) {
			l.onSessionEnd();
		}
	}

	/**
	 * Hands a status and path over to this thread, where handleResult processes them.
	 */
	void postResult(int status, String path) {
		Object obj = path;
		Message msg = handler.obtainMessage(MSG_HANDLE_RESULT, status, 0, obj);
		msg.sendToTarget();
	}

	private void handleResult(int status, String path) {
		notifyEnd();
		// Session end is notified for any status, but only status 1 with a non-empty path launches
		// anything.
		if (status == 1 && !TextUtils.isEmpty(path)) {
			Uri uri = Uri.parse(path);
			String params = uri.getQueryParameter("params");
			if (params == null && uri.getQuery() == null) {
				path += "?up=f";
			} else {
				path += "&up=f";
			}
			Intent intent = new Intent();
			intent.setData(Uri.parse(path));
			intent.setAction("android.intent.action.VIEW");
			// NEW_TASK is required because the start comes from the application context rather
			// than an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			LinkListener l = listener;
			if (l != null) {
				// A listener returning true takes over and the intent is not started.
				if (!l.onInterceptIntent(path, intent)) {
					try {
						Context context = com.mob.MobSDK.getContext();
						context.startActivity(intent);
					} catch (ActivityNotFoundException e) {
						LinkLogger.getInstance().w(e);
					}
				}
			} else {
				try {
					Context context = com.mob.MobSDK.getContext();
					context.startActivity(intent);
				} catch (ActivityNotFoundException e) {
					LinkLogger.getInstance().w(e);
				}
			}
		}
	}

	/**
	 * 合并数据
	 * @param target 源数据
	 * @param source 添加参数
	 */
	private static void mergeParams(Map<String, Object> target, Map<String, Object> source) {
		target.putAll(source);
	}

	protected void setPending(boolean pending) {
		launchPending = pending;
	}

	/**
	 * 尚未收到过界面事件且应用在前台时，按界面恢复处理该activity
	 */
	public void onActivityResumed(Activity activity, Intent intent) {
		Context context = com.mob.MobSDK.getContext();
		boolean before = resumed;
		boolean now = !isAppBackground(context);
		// Acts only before any monitor event has arrived and while the app is in front, covering
		// an activity already resumed when monitoring began.
		if (!before && now && activity != null) {
			activityListener.onResumed(activity);
		}
	}

	/**
	 * 找不到本应用进程或查询失败时视为后台
	 */
	@SuppressWarnings("deprecation")
	private static boolean isAppBackground(Context context) {
		try {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
			// Foreground means exactly IMPORTANCE_FOREGROUND for the process named after the
			// package; a null process list throws inside the try and counts as background.
			for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.processName.equals(context.getPackageName())) {
					return appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
				}
			}
		} catch (Throwable t) {
			LinkLogger.getInstance().w(t);
		}
		return true;
	}

	void postStateChange(int state) {
		if (TextUtils.isEmpty(scheme)) {
			Message msg = handler.obtainMessage(MSG_FOREGROUND_CHANGE, state, 0);
			msg.sendToTarget();
		}
	}

	private void handleStateChange(int state) {
		// On state 1 while the scheme is unknown, the last recorded activity and intent go through
		// handleRequest again, which retries reading the scheme.
		if (TextUtils.isEmpty(scheme) && 1 == state) {
			Activity activity = pending.activity;
			Intent intent = pending.intent;
			if (activity != null) {
				LinkRequest request = new LinkRequest(activity, intent);
				handleRequest(request);
			}
		}
	}

	private boolean ensureScheme() {
		// Reads the cache only while the field is empty and stores the result, so later calls skip
		// the preferences read.
		return !TextUtils.isEmpty(scheme) || !TextUtils.isEmpty((scheme = LinkCache.getInstance().getScheme()));
	}

	class MessageHandler extends Handler {

		MessageHandler(Looper looper) {
			super(looper);
		}

		/**
		 * All three message kinds run here, one at a time on this thread.
		 */
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case MSG_ACTIVITY_INTENT:
				handleRequest((LinkRequest) msg.obj);
				break;
			case MSG_HANDLE_RESULT:
				handleResult(msg.arg1, (String) msg.obj);
				break;
			case MSG_FOREGROUND_CHANGE:
				handleStateChange(msg.arg1);
				break;
			default:
				super.handleMessage(msg);
			}
		};
	}

	class LinkRequest {
		private Activity activity;
		private Intent intent;

		public LinkRequest() {}

		public LinkRequest(Activity a, Intent d) {
			activity = a;
			intent = d;
		}

		public LinkRequest(LinkRequest weak) {
			activity = weak.activity;
			intent = weak.intent;
		}

		/**
		 * Lenient: the same object, the same activity, or equal intent URIs each count as the same
		 * request.
		 */
		public boolean isSameRequest(LinkRequest weak) {
			boolean same = this == weak;
			if (!same) {
				same = activity == weak.activity;
			}
			if (!same) {
				same = sameData(intent, weak.intent);
			}
			return same;
		}

		public boolean matches(Activity activity2, Intent data2) {
			// Stricter than isSameRequest: needs both the same activity and equal intent URIs.
			return activity == activity2 && sameData(intent, data2);
		}
	}

	/**
	 * 处理Activity界面启动回调实现
	 *
	 */
	private class ActivityLifecycleListener implements ActivityMonitor.ActivityListener {

		ActivityLifecycleListener(){}

		@Override
		public void onCreated(Activity activity, Bundle savedInstanceState) {
		}
		@Override
		public void onStarted(Activity activity) {
		}

		@Override
		public void onResumed(Activity activity) {
			// Updates foreground state first so launchPending is current when onActivityIntent
			// decides whether to queue the intent.
			resumed = true;
			updateForeground(false);
			Intent intent = activity.getIntent();
			onActivityIntent(activity, intent);
			if (isMobLink(intent)) {
				intent.putExtra("963a3c839277164184d343a057bd4018", true);
			}
		}

		@Override
		public void onPaused(Activity activity) {
		}

		@Override
		public void onStopped(Activity activity) {
			resumed = true;
			// A stop may mean the app left the foreground, so the state is checked again.
			updateForeground(true);
		}

		@Override
		public void onDestroyed(Activity activity) {
		}

		private void updateForeground(boolean isBackground) {
			// The first call records the real state and sets launchPending when in front; later
			// calls recheck only when the event contradicts the stored state, e.g. stored 1 and a
			// resume arrives with the app now in front gives state 0 and sets launchPending.
			if (-1 == foregroundState) {
				boolean front = !isAppBackground(com.mob.MobSDK.getContext());
				foregroundState = front ? 0 : 1;
				setPending(front);
			} else if ((1 == foregroundState) != isBackground) {
				boolean front = !isAppBackground(com.mob.MobSDK.getContext());
				if (isBackground != front) {
					foregroundState = isBackground ? 1 : 0;
					setPending(front);
				}
			}
		}
	}

}
