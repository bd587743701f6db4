/*
 * Every public show method ends in one private show, which takes the text, an optional sign glyph,
 * a spinner flag, a mask type and an auto-dismiss flag. The shared state is the HUDS map from each
 * context to its current Dialog; show closes the previous entry before adding a new one, and
 * dismiss removes the entry before closing it. Timed HUDs are closed by a delayed task on the
 * main-looper Handler, which acts only if its dialog is still the current one. A HUD is a Dialog
 * built in code, with no layout file.
 */
package com.ZALDEZA.USUNCloud.progress;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 提示框 (HUD): a small dark box in the middle of the screen. showWithStatus shows a spinner with
 * the text until {@link #dismiss(Context)}; the info, success and error variants show a sign with
 * the text and close by themselves after a moment. Each screen (Context) has at most one HUD; a
 * new one replaces the old. A context that is not a live Activity gets a toast instead.
 */
public class SVProgressHUD {

    /** How long the info, success and error HUDs stay up. */
    private static final long DISMISS_DELAY = 1500;

    /**
     * Weak keys let a destroyed Activity be collected even if its HUD was never dismissed. The map
     * is a plain unsynchronized WeakHashMap.
     */
    private static final Map<Context, Dialog> HUDS = new WeakHashMap<>();
    /**
     * Bound to the main looper, so the delayed dismiss runs on the UI thread whichever thread
     * posted it.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * What lies behind the HUD: None leaves the screen usable, Black dims and blocks it.
     */
    public enum SVProgressHUDMaskType {
        None,
        Black
    }

    /** 加载中：转圈加文字，需调用dismiss关闭 */
    public static void showWithStatus(Context context, String status) {
        // The loading HUD dims the screen and ignores the back button, because setCancelable
        // receives !spinner, which is false here.
        show(context, status, null, true, SVProgressHUDMaskType.Black, false);
    }

    public static void showInfoWithStatus(Context context, String status) {
        showInfoWithStatus(context, status, SVProgressHUDMaskType.None);
    }

    public static void showInfoWithStatus(Context context, String status, SVProgressHUDMaskType maskType) {
        // The sign is a text glyph shown at 30 sp above the status, not an image.
        show(context, status, "!", false, maskType, true);
    }

    public static void showSuccessWithStatus(Context context, String status) {
        show(context, status, "\u2713", false, SVProgressHUDMaskType.None, true);
    }

    public static void showErrorWithStatus(Context context, String status) {
        showErrorWithStatus(context, status, SVProgressHUDMaskType.None);
    }

    public static void showErrorWithStatus(Context context, String status, SVProgressHUDMaskType maskType) {
        show(context, status, "\u2715", false, maskType, true);
    }

    public static boolean isShowing(Context context) {
        Dialog dialog = HUDS.get(context);
        return dialog != null && dialog.isShowing();
    }

    /**
     * The entry is removed first, so isShowing reports false at once even if dismiss then throws.
     */
    public static void dismiss(Context context) {
        Dialog dialog = HUDS.remove(context);
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
                // the window may already be gone with its activity
            }
        }
    }

    private static void show(final Context context, String status, String sign, boolean spinner,
                             SVProgressHUDMaskType maskType, boolean autoDismiss) {
        if (context == null) {
            return;
        }
        // Without a live Activity there is no window to host the Dialog, so the status becomes a
        // short toast on the application context. With an empty status, nothing is shown at all.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            if (!TextUtils.isEmpty(status)) {
                Toast.makeText(context.getApplicationContext(), status, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Closes any HUD already up for this context, which keeps at most one per context.
        dismiss(context);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // At a density of 2, pad is 32 px and the box is at least 200 px wide.
        int pad = dp(context, 16);
        box.setPadding(pad, pad, pad, pad);
        box.setMinimumWidth(dp(context, 100));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(dp(context, 8));
        box.setBackground(bg);
        // The spinner takes precedence over a sign, and showWithStatus passes a null sign in any
        // case.
        if (spinner) {
            box.addView(new ProgressBar(context), new LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)));
        } else if (sign != null) {
            TextView signView = new TextView(context);
            signView.setText(sign);
            signView.setTextColor(Color.WHITE);
            signView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
            signView.setGravity(Gravity.CENTER);
            box.addView(signView);
        }
        if (!TextUtils.isEmpty(status)) {
            TextView text = new TextView(context);
            text.setText(status);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            text.setGravity(Gravity.CENTER);
            text.setPadding(0, dp(context, 8), 0, 0);
            box.addView(text);
        }

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(box);
        // Only the spinner HUD refuses the back button. If a timed HUD is cancelled, its map entry
        // stays until the timer or the next show clears it, although isShowing already reports
        // false.
        dialog.setCancelable(!spinner);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background leaves only the rounded box visible.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            if (maskType == SVProgressHUDMaskType.Black) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(0.5f);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                // Without a dim, FLAG_NOT_TOUCH_MODAL passes touches outside the box on to the
                // screen below.
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            }
        }
        // The entry is stored before show, so a show that throws can be undone and leaves no stale
        // entry.
        HUDS.put(context, dialog);
        try {
            dialog.show();
        } catch (Exception e) {
            HUDS.remove(context);
            return;
        }
        if (autoDismiss) {
            HANDLER.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If another HUD replaced this one within the 1.5 s, the map holds a different
                    // dialog, and this stale timer leaves the newer HUD alone.
                    if (HUDS.get(context) == dialog) {
                        dismiss(context);
                    }
                }
            }, DISMISS_DELAY);
        }
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels by display density and truncates the result, so 16 dp at density
        // 1.5 gives 24 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * The private constructor means this class is used only through its static methods.
     */
    private SVProgressHUD() {
    }
}
