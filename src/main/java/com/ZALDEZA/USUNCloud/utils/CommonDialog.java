package com.ZALDEZA.USUNCloud.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ZALDEZA.USUNCloud.R;
import com.zhl.cbdialog.CBDialogBuilder;

/**
 * Builds and shows a two-button dialog during construction. Subclasses supply what each button
 * does.
 */
public abstract class CommonDialog {

    protected abstract void onPositiveClick();

    protected abstract void onNegativeClick();

    /**
     * Replaced on every showDialog call, so dismiss and getDialog act only on the latest dialog.
     */
    private Dialog dialog;

    public Dialog getDialog() {
        return dialog;
    }

    /**
     * Goes through the six-argument showDialog with isCancel set to true.
     */
    public CommonDialog(Context context, String title, String message, String positive, String negative) {
        showDialog(context, title, message, positive, negative, true);
    }

    public CommonDialog(Context context, String title, String message, String positive, String negative, boolean isCancel) {
        showDialog(context, title, message, positive, negative, isCancel);
    }

    /**
     * Goes through the seven-argument overload, which hardwires false where the others pass
     * canceledOnOutsideTouch.
     */
    public CommonDialog(Context context, String title, String message, View customView, String positive, String negative, boolean isCancel) {
        showDialog(context, title, message, customView, positive, negative, isCancel);
    }

    public CommonDialog(Context context, String title, String message, String positive, String negative, boolean isCancel, boolean canceledOnOutsideTouch) {
        showDialog(context, title, message, positive, negative, isCancel, canceledOnOutsideTouch);
    }

    public CommonDialog(Context context, String title, String message, View customView, String positive, String negative, boolean isCancel, boolean canceledOnOutsideTouch) {
        showDialog(context, title, message, customView, positive, negative, isCancel, canceledOnOutsideTouch);
    }

    public void dismiss(){
        if (dialog!=null&&dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Identical to the eight-argument overload except that its first call gets false instead of
     * canceledOnOutsideTouch.
     */
    public void showDialog(Context context, String title, String message, View customView, String positive, String negative, boolean isCancel) {
        dialog = new CBDialogBuilder(context)
                .d(false)
                .a(isCancel)
                .b(true)
                .a(CBDialogBuilder.H)
                .c(false)
                .b(title)
                .c(message)
                .a(customView)
                .d(R.drawable.dialog_button_selector)
                .e(R.drawable.dialog_button_selector)
                .e(negative)
                .d(positive)
                .a(true, new CBDialogBuilder.d() {
                    @Override
                    public void a(Context context, Dialog dialog, int which) {
                        // Index 0 runs the positive action and 1 the negative one; any other index
                        // is ignored.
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
                .a();
        // A failure in show() is only printed and not rethrown, so the constructor still returns
        // and dialog stays assigned.
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void showDialog(Context context, String title, String message, View customView, String positive, String negative, boolean isCancel, boolean canceledOnOutsideTouch) {
        dialog = new CBDialogBuilder(context)
                .d(canceledOnOutsideTouch)
                .a(isCancel)
                .b(true)
                .a(CBDialogBuilder.H)
                .c(false)
                .b(title)
                .c(message)
                .a(customView)
                .d(R.drawable.dialog_button_selector)
                .e(R.drawable.dialog_button_selector)
                .e(negative)
                .d(positive)
                .a(true, new CBDialogBuilder.d() {
                    @Override
                    public void a(Context context, Dialog dialog, int which) {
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
                .a();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike the overload that takes canceledOnOutsideTouch, this chain never calls d with a
     * boolean or b(true). The two are therefore not interchangeable by passing a default.
     */
    public void showDialog(Context context, String title, String message, String positive, String negative, boolean isCancel) {
        dialog = new CBDialogBuilder(context)
                .a(isCancel)
                .b(title)
                .c(false)
                .c(message)
                .a(CBDialogBuilder.H)
                .d(R.drawable.dialog_button_selector)
                .e(R.drawable.dialog_button_selector)
                .d(positive)
                .e(negative)
                .a(true, new CBDialogBuilder.d() {
                    @Override public void a(Context context, Dialog dialog, int which) {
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
                .a();

        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Text-only counterpart of the eight-argument overload: the same chain without a(customView).
     */
    public void showDialog(Context context, String title, String message, String positive, String negative, boolean isCancel, boolean canceledOnOutsideTouch) {
        dialog = new CBDialogBuilder(context)
                .d(canceledOnOutsideTouch)
                .a(isCancel)
                .b(true)
                .a(CBDialogBuilder.H)
                .c(false)
                .b(title)
                .c(message)
                .d(R.drawable.dialog_button_selector)
                .e(R.drawable.dialog_button_selector)
                .e(negative)
                .d(positive)
                .a(true, new CBDialogBuilder.d() {
                    @Override
                    public void a(Context context, Dialog dialog, int which) {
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
                .a();
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
