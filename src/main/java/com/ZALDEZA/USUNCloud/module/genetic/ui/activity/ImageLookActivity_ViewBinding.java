/*
 * Binds the title view, image grid and count text of an ImageLookActivity from a root view, and on
 * unbind nulls them and its own target.
 */
package com.ZALDEZA.USUNCloud.module.genetic.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class ImageLookActivity_ViewBinding<T extends ImageLookActivity> implements Unbinder {
    protected T target;

    /**
     * A lookup that finds no view with the id, or one of another type, throws with the quoted
     * field name in its message.
     */
    @UiThread
    public ImageLookActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    }

    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, since the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.titleview = null;
        target.recyclerView = null;
        target.tv_num = null;

        this.target = null;
    }
}
