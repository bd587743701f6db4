/*
 * Fills TempWebActivity's tvTitle and webView from R.id.tv_title and R.id.web, both required in
 * the layout, and sets them back to null on unbind.
 */
package com.ZALDEZA.USUNCloud.activity.activitybase;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ZALDEZA.USUNCloud.R;

public class TempWebActivity$$ViewBinder<T extends TempWebActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tvTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
        target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.web, "field 'webView'"), R.id.web, "field 'webView'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity must not use either view.
        target.tvTitle = null;
        target.webView = null;
    }
}
