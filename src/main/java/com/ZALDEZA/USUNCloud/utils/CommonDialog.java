/*
 * Wraps a CBDialogBuilder dialog with confirm and cancel buttons, and builds and shows it right
 * away from whichever constructor a subclass calls. Each constructor forwards to the matching
 * showDialog overload. The overloads differ in whether a custom view is set and in how outside
 * touches and dimming are configured. Button index 0 reaches onPositiveClick and index 1 reaches
 * onNegativeClick, so a subclass supplies only those two callbacks. The most recently built dialog
 * is kept in one field that getDialog and dismiss read, and a new showDialog call replaces it
 * without dismissing the previous one.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ZALDEZA.USUNCloud.R;
import com.zhl.cbdialog.CBDialogBuilder;

public abstract class CommonDialog {

    protected abstract void onPositiveClick();

    protected abstract void onNegativeClick();

    /**
     * Assigned by every showDialog call as soon as create returns, so it is set even when the
     * following show throws.
     */
    private Dialog dialog;

    /**
     * Returns null only if no showDialog call has finished building a dialog.
     */
    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Always cancelable; outside-touch behaviour is left to the builder's default because the
     * six-argument overload never sets it.
     */
    public CommonDialog(Context context, String title, String message, String positive, String negative) {
        showDialog(context, title, message, positive, negative, true);
    }

    /**
     * Same as the five-argument form, but lets the caller make the dialog non-cancelable.
     */
    public CommonDialog(Context context, String title, String message, String positive, String negative, boolean isCancel) {
        showDialog(context, title, message, positive, negative, isCancel);
    }

    /**
     * Routes to the overload that turns outside-touch cancelling off, whatever isCancel is.
     */
    public CommonDialog(Context context, String title, String message, View customView, String positive, String negative, boolean isCancel) {
        showDialog(context, title, message, customView, positive, negative, isCancel);
    }

    /**
     * Text-only, with both cancel flags given explicitly.
     */
    public CommonDialog(Context context, String title, String message, String positive, String negative, boolean isCancel, boolean canceledOnOutsideTouch) {
        showDialog(context, title, message, positive, negative, isCancel, canceledOnOutsideTouch);
    }

    /**
     * Custom view plus both cancel flags given explicitly.
     */
    public CommonDialog(Context context, String title, String message, View customView, String positive, String negative, boolean isCancel, boolean canceledOnOutsideTouch) {
        showDialog(context, title, message, customView, positive, negative, isCancel, canceledOnOutsideTouch);
    }

    /**
     * Does nothing when no dialog was built or it is no longer showing.
     */
    public void dismiss(){
        if (dialog!=null&&dialog.isShowing()) dialog.dismiss();
    }

    /**
     * In this variant outside touches never cancel, unlike the eight-argument overload, which
     * takes that choice as a parameter; isCancel is passed only to setCancelable.
     */
    public void showDialog(Context context, String title, String message, View customView, String positive, String negative, boolean isCancel) {
        dialog = new CBDialogBuilder(context)
                .setTouchOutSideCancelable(false)
                .setCancelable(isCancel)
                .setDimBackground(true)
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIMATION)
                .showIcon(false)
                .setTitle(title)
                .setMessage(message)
                .setCustomView(customView)
                .setConfirmButtonBackground(R.drawable.dialog_button_selector)
                .setCancelButtonBackground(R.drawable.dialog_button_selector)
                .setCancelButtonText(negative)
                .setConfirmButtonText(positive)
                .setButtonClickListener(true, new CBDialogBuilder.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(Context context, Dialog dialog, int which) {
                        // 0 maps to onPositiveClick and 1 to onNegativeClick; any other value
                        // triggers neither callback.
                        switch (which) {
                            case 0:
                                onPositiveClick();
                                break;
                            case 1:
                                onNegativeClick();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        // show can throw, for example with an activity context that is finishing. The exception is
        // printed and swallowed, leaving dialog assigned but not showing.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Full-option form: both cancel flags come from the caller and the background is dimmed.
     */
    public void showDialog(Context context, String title, String message, View customView, String positive, String negative, boolean isCancel, boolean canceledOnOutsideTouch) {
        dialog = new CBDialogBuilder(context)
                .setTouchOutSideCancelable(canceledOnOutsideTouch)
                .setCancelable(isCancel)
                .setDimBackground(true)
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIMATION)
                .showIcon(false)
                .setTitle(title)
                .setMessage(message)
                .setCustomView(customView)
                .setConfirmButtonBackground(R.drawable.dialog_button_selector)
                .setCancelButtonBackground(R.drawable.dialog_button_selector)
                .setCancelButtonText(negative)
                .setConfirmButtonText(positive)
                .setButtonClickListener(true, new CBDialogBuilder.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(Context context, Dialog dialog, int which) {
                        switch (which) {
                            case 0:
                                onPositiveClick();
                                break;
                            case 1:
                                onNegativeClick();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike the overload that takes canceledOnOutsideTouch, this chain never calls
     * setTouchOutSideCancelable or setDimBackground(true). The two are therefore not
     * interchangeable by passing a default.
     */
    public void showDialog(Context context, String title, String message, String positive, String negative, boolean isCancel) {
        // The chain order differs from the other overloads, but apart from the two options noted
        // above it sets the same title, message, icon, animation and button options.
        dialog = new CBDialogBuilder(context)
                .setCancelable(isCancel)
                .setTitle(title)
                .showIcon(false)
                .setMessage(message)
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIMATION)
                .setConfirmButtonBackground(R.drawable.dialog_button_selector)
                .setCancelButtonBackground(R.drawable.dialog_button_selector)
                .setConfirmButtonText(positive)
                .setCancelButtonText(negative)
                .setButtonClickListener(true, new CBDialogBuilder.OnButtonClickListener() {
                    @Override public void onButtonClick(Context context, Dialog dialog, int which) {
                        switch (which){
                            case 0:
                                onPositiveClick();
                                break;
                            case 1:
                                onNegativeClick();
                                break;
                            default:
                                break;
                        }
                    }

                })
                .create();

        // A failure to show is only logged; callers can detect it only through
        // getDialog().isShowing().
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text-only counterpart of the eight-argument overload: the same chain without setCustomView(customView).
     */
    public void showDialog(Context context, String title, String message, String positive, String negative, boolean isCancel, boolean canceledOnOutsideTouch) {
        // Dimming is on and outside-touch cancelling follows the caller, unlike the six-argument
        // text-only overload.
        dialog = new CBDialogBuilder(context)
                .setTouchOutSideCancelable(canceledOnOutsideTouch)
                .setCancelable(isCancel)
                .setDimBackground(true)
                .setDialogAnimation(CBDialogBuilder.DIALOG_ANIMATION)
                .showIcon(false)
                .setTitle(title)
                .setMessage(message)
                .setConfirmButtonBackground(R.drawable.dialog_button_selector)
                .setCancelButtonBackground(R.drawable.dialog_button_selector)
                .setCancelButtonText(negative)
                .setConfirmButtonText(positive)
                .setButtonClickListener(true, new CBDialogBuilder.OnButtonClickListener() {
                    @Override
                    public void onButtonClick(Context context, Dialog dialog, int which) {
                        switch (which) {
                            case 0:
                                onPositiveClick();
                                break;
                            case 1:
                                onNegativeClick();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .create();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
