/*
 * Binds the views of a TestFragment's layout into that fragment's fields, then releases them. The
 * constructor looks up each view by id under the given root view, checks its class and stores it
 * in the matching field of the target. unbind() sets every one of those fields back to null and
 * drops the target reference. The binding object can be unbound only once, so it must be
 * constructed before unbind() is called a single time.
 */
package com.ZALDEZA.USUNCloud.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

/**
 * The type parameter accepts TestFragment or any subclass, so a subclass reuses these bindings for
 * the inherited fields.
 */
public class TestFragment_ViewBinding<T extends TestFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null value is how a repeated unbind() is
   * detected.
   */
  protected T target;

  /**
   * Must run on the UI thread; source is the root of the inflated layout, and every lookup
   * searches only beneath it.
   */
  @UiThread
  public TestFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each call finds the view with the id, checks it is an instance of the given class, and
    // assigns it; the quoted text names the field in the exception raised when the id is absent or
    // the view has another class, and binding stops there with earlier fields already set.
    target.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", TextView.class);
    target.serch = Utils.findRequiredViewAsType(source, R.id.serch, "field 'serch'", TextView.class);
    target.asyncget = Utils.findRequiredViewAsType(source, R.id.asyncget, "field 'asyncget'", TextView.class);
    target.msgcontent = Utils.findRequiredViewAsType(source, R.id.msgcontent, "field 'msgcontent'", TextView.class);
    target.asyncpost = Utils.findRequiredViewAsType(source, R.id.asyncpost, "field 'asyncpost'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    target.ivHeadimage = Utils.findRequiredViewAsType(source, R.id.iv_headimage, "field 'ivHeadimage'", ImageView.class);
    target.ivHeadimage2 = Utils.findRequiredViewAsType(source, R.id.iv_headimage2, "field 'ivHeadimage2'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvTip2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTip2'", TextView.class);
    target.token = Utils.findRequiredViewAsType(source, R.id.token, "field 'token'", TextView.class);
    target.tokenmsg = Utils.findRequiredViewAsType(source, R.id.tokenmsg, "field 'tokenmsg'", TextView.class);
    target.refreshtoken = Utils.findRequiredViewAsType(source, R.id.refreshtoken, "field 'refreshtoken'", TextView.class);
    target.refreshtokenmsg = Utils.findRequiredViewAsType(source, R.id.refreshtokenmsg, "field 'refreshtokenmsg'", TextView.class);
    target.VerifyToken = Utils.findRequiredViewAsType(source, R.id.VerifyToken, "field 'VerifyToken'", TextView.class);
    target.VerifyTokenmsg = Utils.findRequiredViewAsType(source, R.id.VerifyTokenmsg, "field 'VerifyTokenmsg'", TextView.class);
    target.timeer = Utils.findRequiredViewAsType(source, R.id.timeer, "field 'timeer'", TextView.class);
    target.timeermsg = Utils.findRequiredViewAsType(source, R.id.timeermsg, "field 'timeermsg'", TextView.class);
    target.db = Utils.findRequiredViewAsType(source, R.id.db, "field 'db'", TextView.class);
    target.dbmsg = Utils.findRequiredViewAsType(source, R.id.dbmsg, "field 'dbmsg'", TextView.class);
    target.registid = Utils.findRequiredViewAsType(source, R.id.registid, "field 'registid'", TextView.class);
    // The layout element with this id must be a Button or a subclass of it, not merely a TextView,
    // or binding fails here.
    target.copy = Utils.findRequiredViewAsType(source, R.id.copy, "field 'copy'", Button.class);
    target.payi = Utils.findRequiredViewAsType(source, R.id.payi, "field 'payi'", TextView.class);
    target.wechatpayi = Utils.findRequiredViewAsType(source, R.id.wechatpayi, "field 'wechatpayi'", TextView.class);
    // This one and editmoney, editTradno and editTradomoney require EditText, so the layout must
    // declare editable fields for these ids.
    target.editInfomsg = Utils.findRequiredViewAsType(source, R.id.editInfomsg, "field 'editInfomsg'", EditText.class);
    target.payiresult = Utils.findRequiredViewAsType(source, R.id.payiresult, "field 'payiresult'", Button.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", TextView.class);
    target.editmoney = Utils.findRequiredViewAsType(source, R.id.editmoney, "field 'editmoney'", EditText.class);
    target.tvGetorderinfo = Utils.findRequiredViewAsType(source, R.id.tv_getorderinfo, "field 'tvGetorderinfo'", TextView.class);
    target.tvCircle = Utils.findRequiredViewAsType(source, R.id.tv_circle, "field 'tvCircle'", TextView.class);
    target.editTradno = Utils.findRequiredViewAsType(source, R.id.edit_tradno, "field 'editTradno'", EditText.class);
    target.editTradomoney = Utils.findRequiredViewAsType(source, R.id.edit_tradomoney, "field 'editTradomoney'", EditText.class);
    target.topayreturn = Utils.findRequiredViewAsType(source, R.id.topayreturn, "field 'topayreturn'", Button.class);
    target.topayreturnmsg = Utils.findRequiredViewAsType(source, R.id.topayreturnmsg, "field 'topayreturnmsg'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field once into a local so the null check and the clearing below act on the same
    // reference.
    T target = this.target;
    // A second unbind() on the same binding lands here and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field stops the fragment from holding views of a destroyed layout; a field
    // left out here would keep its view alive.
    target.msg = null;
    target.serch = null;
    target.asyncget = null;
    target.msgcontent = null;
    target.asyncpost = null;
    target.tvMsg = null;
    target.ivHeadimage = null;
    target.ivHeadimage2 = null;
    target.tvTip = null;
    target.tvTip2 = null;
    target.token = null;
    target.tokenmsg = null;
    target.refreshtoken = null;
    target.refreshtokenmsg = null;
    target.VerifyToken = null;
    target.VerifyTokenmsg = null;
    target.timeer = null;
    target.timeermsg = null;
    target.db = null;
    target.dbmsg = null;
    target.registid = null;
    target.copy = null;
    target.payi = null;
    target.wechatpayi = null;
    target.editInfomsg = null;
    target.payiresult = null;
    target.loading = null;
    target.editmoney = null;
    target.tvGetorderinfo = null;
    target.tvCircle = null;
    target.editTradno = null;
    target.editTradomoney = null;
    target.topayreturn = null;
    target.topayreturnmsg = null;

    // Dropping the target marks this binding as spent, which is what the check at the start of
    // unbind() relies on.
    this.target = null;
  }
}
