/*
 * Connects MyConsultAtionAdapter.ViewHolder's view fields to the views inside one inflated list
 * item, and later clears them. The constructor looks up each field's view by id under the given
 * source view and assigns it. unbind sets the same fields, and the stored target, back to null.
 * The ViewHolder's ButterKnife.bind call reaches this class, so each field set here must match a
 * @BindView field there, and a binding can be unbound only once.
 */
package com.ZALDEZA.USUNCloud.module.myconsultation.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ZALDEZA.USUNCloud.R;

public class MyConsultAtionAdapter$ViewHolder_ViewBinding<T extends MyConsultAtionAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public MyConsultAtionAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is not found under source or the view has the
    // wrong class, and the quoted field name goes into that error message.
    target.friendsUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_headicon, "field 'friendsUserIcon'", ImageView.class);
    target.fView = Utils.findRequiredViewAsType(source, R.id.view, "field 'fView'", FrameLayout.class);
    target.friendsUserNickname = Utils.findRequiredViewAsType(source, R.id.friends_user_nickname, "field 'friendsUserNickname'", TextView.class);
    target.friendsUserKeshi = Utils.findRequiredViewAsType(source, R.id.friends_user_keshi, "field 'friendsUserKeshi'", TextView.class);
    target.tv_consultstatus = Utils.findRequiredViewAsType(source, R.id.tv_consultstatus, "field 'tv_consultstatus'", TextView.class);
    target.friendsUserData = Utils.findRequiredViewAsType(source, R.id.friends_user_data, "field 'friendsUserData'", LinearLayout.class);
    target.tv_question = Utils.findRequiredViewAsType(source, R.id.tv_question, "field 'tv_question'", TextView.class);
    target.tv_consulttime = Utils.findRequiredViewAsType(source, R.id.tv_consulttime, "field 'tv_consulttime'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.friendsUserCommentState = Utils.findRequiredViewAsType(source, R.id.friends_user_comment_state, "field 'friendsUserCommentState'", TextView.class);
    target.tv_notreadnum = Utils.findRequiredViewAsType(source, R.id.tv_notreadnum, "field 'tv_notreadnum'", TextView.class);
    target.ll_allcontent = Utils.findRequiredViewAsType(source, R.id.ll_allcontent, "field 'll_allcontent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.friendsUserIcon = null;
    target.fView = null;
    target.friendsUserNickname = null;
    target.friendsUserKeshi = null;
    target.tv_consultstatus = null;
    target.friendsUserData = null;
    target.tv_question = null;
    target.tv_consulttime = null;
    target.tv_status = null;
    target.friendsUserCommentState = null;
    target.tv_notreadnum = null;
    target.ll_allcontent = null;

    // Dropping the reference lets the holder be collected and marks this binding as spent for the
    // check above.
    this.target = null;
  }
}
