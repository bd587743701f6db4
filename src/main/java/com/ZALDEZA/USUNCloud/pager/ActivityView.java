/*
 * Abstract base that keeps the Activity it is given and leaves the view and the title handling to
 * subclasses.
 */
package com.ZALDEZA.USUNCloud.pager;

import android.app.Activity;
import android.view.View;

public abstract class ActivityView {

	public Activity activity;

	public ActivityView(Activity activity){
		this.activity = activity;
	}

	public abstract View getView2();
	public abstract void setTitle(String title);

}
