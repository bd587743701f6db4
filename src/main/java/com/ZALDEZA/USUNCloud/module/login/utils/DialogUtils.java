/*
 * Shows a one-button notice in one of two ways: a plain AlertDialog, or a TipMsgFragment shown
 * through a FragmentManager. In both cases the caller's OnListener.onOk runs when the button is
 * pressed, and a null listener is allowed.
 */
package com.ZALDEZA.USUNCloud.module.login.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;

import com.zaldeza.basecommon.fragment.TipMsgFragment;

public class DialogUtils {
    public static void showDialog(Context context,String content, final OnListener onListener) {
        final AlertDialog alertDialog=new AlertDialog.Builder(context).create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage(content);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "知道了",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is called before dismiss. With a null listener the button
                        // only closes the dialog.
                        if(onListener!=null){
                            onListener.onOk();
                        }
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * 退出登录提示
     * @param fragmentManager
     * @param msg
     * @param onListener
     */
    public static void showLoginOutTip(FragmentManager fragmentManager, Context context,String msg,final OnListener onListener){
        // The context is only checked here and is not used further on; a null one drops the
        // request and shows nothing.
        if(context==null){//调用此方法没准备好会空指针，进行一次值为空过滤
            return;
        }
        TipMsgFragment tipMsgFragment = TipMsgFragment.newInstance(msg, new TipMsgFragment.TipButtonListener() {
            @Override
            public void onClickOk() {
                if(onListener!=null){
                    onListener.onOk();
                }
            }
        });

        // The fragment is tagged with the class's simple name, so it can be looked up later by
        // that tag.
        tipMsgFragment.show(fragmentManager, TipMsgFragment.class.getSimpleName());

    }
    public interface OnListener{
        void onOk();
        /**
         * Neither method in this class calls onError; only onOk is triggered.
         */
        void onError();
    }
}
