/*
 * Binds the activity's ivLoadimage field to the flaw_img PhotoView on construction, and sets the
 * field back to null in unbind.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ZALDEZA.USUNCloud.R;
import com.github.chrisbanes.photoview.PhotoView;

public class ImageLoadActivity_ViewBinding<T extends ImageLoadActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ImageLoadActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws when the view is missing or is not a PhotoView.
    target.ivLoadimage = Utils.findRequiredViewAsType(source, R.id.flaw_img, "field 'ivLoadimage'", PhotoView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLoadimage = null;

    this.target = null;
  }
}
