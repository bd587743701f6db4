/*
 * Builds the whole dialog in the constructor: a white rounded column with a title row, a frame for
 * caller content, a divider and a bar of two weighted buttons. The title and both buttons start
 * hidden; the setters fill them in and reveal them, so a button appears only once its setter is
 * called. Every button click goes through bindButton's wrapper, which calls the caller's listener
 * and then dismisses the one dialog. The divider between the buttons is recomputed each time a
 * button is bound.
 */
package com.ZALDEZA.USUNCloud.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 自定义提示框: a title, a content view (e.g. a date picker) and 取消/确定 style buttons. Each
 * button runs its listener and closes the dialog. Chains start with {@link #builder()}.
 */
public class MyAlertDialog {

    private final Context context;
    /**
     * One Dialog per instance, created once; show() and every button wrapper act on it.
     */
    private final Dialog dialog;
    private final TextView titleView;
    private final FrameLayout contentLayout;
    private final LinearLayout buttonBar;
    private final TextView negativeButton;
    private final TextView positiveButton;
    private final View buttonDivider;

    public MyAlertDialog(Context context) {
        this.context = context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        titleView.setPadding(dp(16), dp(16), dp(16), dp(8));
        titleView.setVisibility(View.GONE);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        contentLayout = new FrameLayout(context);
        root.addView(contentLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(0xFFDDDDDD);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        buttonBar = new LinearLayout(context);
        buttonBar.setOrientation(LinearLayout.HORIZONTAL);
        // makeButton starts both buttons as GONE, so a button that was never bound takes no space.
        negativeButton = makeButton(0xFF666666);
        positiveButton = makeButton(0xFF1E88E5);
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(0xFFDDDDDD);
        // Width 0 with weight 1 makes the two buttons split the bar equally. When one is hidden,
        // the other takes the whole width.
        buttonBar.addView(negativeButton, new LinearLayout.LayoutParams(0, dp(48), 1));
        buttonBar.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttonBar.addView(positiveButton, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttonBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog = new Dialog(context);
        // Android requires the no-title feature to be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent window background lets the root's rounded corners show instead of a
            // square frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // 85% of the screen width, so 1080 px gives 918 px; the height follows the content.
            int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
            window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private TextView makeButton(int color) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setVisibility(View.GONE);
        return button;
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /** Starts a chain; the dialog itself is made in the constructor. */
    public MyAlertDialog builder() {
        return this;
    }

    public MyAlertDialog setTitle(String title) {
        titleView.setText(title);
        // A null or empty title hides the row, so no blank padding is left at the top.
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
        return this;
    }

    /** 设置中间显示的内容 */
    public MyAlertDialog setView(View view) {
        // Any previous content is dropped first, so setView replaces rather than adds; passing
        // null leaves the frame empty.
        contentLayout.removeAllViews();
        if (view != null) {
            // A view can have only one parent, and Android's addView throws otherwise. Detaching
            // the view from its old parent lets a view taken from another layout be placed here.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            contentLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return this;
    }

    public MyAlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        bindButton(negativeButton, text, listener);
        return this;
    }

    public MyAlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        bindButton(positiveButton, text, listener);
        return this;
    }

    /**
     * Binding the same button again replaces its text and click wrapper.
     */
    private void bindButton(TextView button, String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener still closes the dialog. The listener runs before dismiss, so it
                // can read the content views, for example a picker's selection.
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        // The divider shows only when both buttons are visible; binding just the positive button
        // hides it.
        boolean both = negativeButton.getVisibility() == View.VISIBLE && positiveButton.getVisibility() == View.VISIBLE;
        buttonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    public void show() {
        dialog.show();
    }
}
