// Stand-in for CBDialog (com.zhl.cbdialog.CBDialogBuilder): builds a plain android Dialog with title, message, custom view and two buttons.
package com.zhl.cbdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CBDialogBuilder {
    /** Window animation style for the dialog. */
    public static final int DIALOG_ANIMATION = android.R.style.Animation_Dialog;

    /** Button click listener: which is 0 for the confirm button and 1 for the cancel button. */
    public interface OnButtonClickListener {
        void onButtonClick(Context context, Dialog dialog, int which);
    }

    private final Context context;
    private boolean canceledOnTouchOutside = true;
    private boolean cancelable = true;
    private boolean dimBackground = true;
    private boolean showIcon;
    private int animationStyle;
    private String title;
    private String message;
    private View customView;
    private int confirmBackground;
    private int cancelBackground;
    private String confirmText;
    private String cancelText;
    private boolean dismissAfterClick = true;
    private OnButtonClickListener listener;

    public CBDialogBuilder(Context context) {
        this.context = context;
    }

    /** Whether a touch outside the dialog cancels it. */
    public CBDialogBuilder setTouchOutSideCancelable(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    /** Whether the back key cancels the dialog. */
    public CBDialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /** Whether the screen behind the dialog is dimmed. */
    public CBDialogBuilder setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
        return this;
    }

    /** Whether the app icon is shown next to the title. */
    public CBDialogBuilder showIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    /** Window animation style. */
    public CBDialogBuilder setDialogAnimation(int animationStyle) {
        this.animationStyle = animationStyle;
        return this;
    }

    public CBDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CBDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public CBDialogBuilder setCustomView(View customView) {
        this.customView = customView;
        return this;
    }

    /** Background drawable of the confirm button. */
    public CBDialogBuilder setConfirmButtonBackground(int confirmBackground) {
        this.confirmBackground = confirmBackground;
        return this;
    }

    /** Background drawable of the cancel button. */
    public CBDialogBuilder setCancelButtonBackground(int cancelBackground) {
        this.cancelBackground = cancelBackground;
        return this;
    }

    public CBDialogBuilder setConfirmButtonText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public CBDialogBuilder setCancelButtonText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public CBDialogBuilder setButtonClickListener(boolean dismissAfterClick, OnButtonClickListener listener) {
        this.dismissAfterClick = dismissAfterClick;
        this.listener = listener;
        return this;
    }

    public Dialog create() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            if (showIcon) {
                titleView.setCompoundDrawablesWithIntrinsicBounds(context.getApplicationInfo().icon, 0, 0, 0);
                titleView.setCompoundDrawablePadding(dp(8));
            }
            root.addView(titleView);
        }
        if (!TextUtils.isEmpty(message)) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            messageView.setTextColor(Color.DKGRAY);
            messageView.setPadding(0, dp(12), 0, dp(12));
            root.addView(messageView);
        }
        if (customView != null) {
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            // the view takes what the title and the buttons leave, so the buttons stay inside the window
            root.addView(customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        if (cancelText != null) {
            buttons.addView(button(dialog, cancelText, cancelBackground, 1));
        }
        if (confirmText != null) {
            buttons.addView(button(dialog, confirmText, confirmBackground, 0));
        }
        if (buttons.getChildCount() > 0) {
            root.addView(buttons);
        }

        dialog.setContentView(root);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (animationStyle != 0) {
                window.setWindowAnimations(animationStyle);
            }
            if (!dimBackground) {
                window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        return dialog;
    }

    private Button button(final Dialog dialog, String text, int background, final int which) {
        Button button = new Button(context);
        button.setText(text);
        if (background != 0) {
            button.setBackgroundResource(background);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        params.setMargins(dp(4), dp(8), dp(4), 0);
        button.setLayoutParams(params);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onButtonClick(context, dialog, which);
                }
                if (dismissAfterClick) {
                    dialog.dismiss();
                }
            }
        });
        return button;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
