/*
 * Builds small loading dialogs that show a spinner inflated from a layout. Callers get the dialog
 * unshown and must call show and dismiss themselves. Both factories share the same style and
 * window setup and differ only in view type and size.
 */
package com.ZALDEZA.USUNCloud.net.utils.DialogUtils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.WindowManager;

import com.ZALDEZA.USUNCloud.R;
import com.airbnb.lottie.LottieAnimationView;
import com.wang.avi.AVLoadingIndicatorView;

public class DialogUtils
{
   public static Dialog getDialogV3(Context context)
   {
       Dialog dialog=new Dialog(context, R.style.AlertDialog2);
       // The cast requires the root of view_loadv3 to be a LottieAnimationView; inflating with a
       // null parent drops the root's layout params, which is why the window size is set below.
       LottieAnimationView progressBar= (LottieAnimationView) LayoutInflater.from(context).inflate(R.layout.view_loadv3,null);
        dialog.setContentView(progressBar);
        WindowManager.LayoutParams dialogparams=dialog.getWindow().getAttributes();
        // Sizes are raw pixels, not dp, so the dialog looks smaller on denser screens.
        dialogparams.width=100;
        dialogparams.height=100;
       dialog.getWindow().setAttributes(dialogparams);
       // The back key dismisses the dialog, but a touch outside it does not.
       dialog.setCancelable(true);
       dialog.setCanceledOnTouchOutside(false);
       return dialog;
   }

    public static Dialog getDialog(Context context)
    {
        Dialog dialog=new Dialog(context, R.style.AlertDialog2);
        AVLoadingIndicatorView progressBar= (AVLoadingIndicatorView) LayoutInflater.from(context).inflate(R.layout.view_load,null);
        // The indicator is chosen by its class name as a string at run time.
        progressBar.setIndicator("BallSpinFadeLoaderIndicator");
        dialog.setContentView(progressBar);
        WindowManager.LayoutParams dialogparams=dialog.getWindow().getAttributes();
        dialogparams.width=130;
        dialogparams.height=130;
        dialog.getWindow().setAttributes(dialogparams);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
