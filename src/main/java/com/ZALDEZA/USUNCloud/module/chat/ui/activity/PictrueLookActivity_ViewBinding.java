/*
 * Binds PictrueLookActivity's annotated view fields to views found under a given root, and clears
 * them again on unbind. ButterKnife.bind(this) in the activity reaches this class.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;
import com.ZALDEZA.USUNCloud.ui.view.DTitleView;

public class PictrueLookActivity_ViewBinding<T extends PictrueLookActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PictrueLookActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup fails with an exception if the id is missing or the view has another type,
        // so the layout and the field types must stay in sync.
        target.bigImgVp = Utils.findRequiredViewAsType(source, R.id.big_img_vp, "field 'bigImgVp'", ViewPager.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
        target.titleview = Utils.findRequiredViewAsType(source, R.id.titleview, "field 'titleview'", DTitleView.class);
        target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
        target.tvAllnum = Utils.findRequiredViewAsType(source, R.id.tv_allnum, "field 'tvAllnum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because target was nulled at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.bigImgVp = null;
        target.ivDelete = null;
        target.titleview = null;
        target.tvNum = null;
        target.tvAllnum = null;

        this.target = null;
    }
}
