package com.ZALDEZA.USUNCloud.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ZALDEZA.USUNCloud.activity.activitybase.MainActivity;

import java.util.Stack;

/**
 * Keeps every BaseActivity that is alive, in creation order (BaseActivity pushes itself at the end
 * of onCreate and removes itself in onDestroy). Activities that do not extend BaseActivity are
 * never in it.
 */
public class ActivityStack {

    private static ActivityStack instance;
    private static final Stack<Activity> activities = new Stack<>();

    private ActivityStack() {
    }

    public static synchronized ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently pushed live instance of the class, or null when there is none.
     */
    public static Activity findActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * Finishes every live instance of the class and drops it from the stack.
     */
    public void finishActivityByClass(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                activities.remove(i);
                activity.finish();
            }
        }
    }

    /**
     * Starts a new main screen. Callers follow it with finishAll; the new MainActivity is created
     * after that call returns, so it is not among the activities finished there.
     */
    public void returnToMain(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void finishAll() {
        // A copy is walked because finishing does not remove the entry until onDestroy runs.
        Activity[] all = activities.toArray(new Activity[0]);
        activities.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
