/*
 * Builds a Toast whose view is the inflated eplay_toast layout, with the given text placed in its
 * textView1. Callers get an instance from makeText, may call setGravity, then call show.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ZALDEZA.USUNCloud.R;

public class CustomToast {
    private Toast toast = null;

	private CustomToast(Context context, CharSequence text, int duration) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent, so the Toast window rather than a container supplies the
		// layout params.
		View v = inflater.inflate(R.layout.eplay_toast, null);
		TextView tv = (TextView) v.findViewById(R.id.textView1);
		tv.setText(text);

		toast = new Toast(context);
		toast.setDuration(duration);
		toast.setView(v);
	}

	public static CustomToast makeText(Context context, CharSequence text, int duration) {
		CustomToast u = new CustomToast(context, text, duration);
		return u;
	}

	public void show() {
		if (toast != null) {
			toast.show();
		}
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		if (toast != null) {
			toast.setGravity(gravity, xOffset, yOffset);
		}
	}
}
