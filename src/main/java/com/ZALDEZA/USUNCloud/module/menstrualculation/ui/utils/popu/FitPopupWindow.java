/*
 * A popup that shows beside an anchor view. The constructor sets the size, focus and outside-touch
 * dismissal. setView stores the content and the anchor and must be called first, or show does
 * nothing. show measures the content, centers the window horizontally on the screen, and places it
 * below the anchor when it fits and above it otherwise.
 */
package com.ZALDEZA.USUNCloud.module.menstrualculation.ui.utils.popu;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 依附于某个控件显示的弹窗，水平居中于屏幕；控件下方空间足够时显示在控件下方，否则显示在控件上方。
 */
public class FitPopupWindow extends PopupWindow {
    private Activity context;
    private View anchorView;

    public FitPopupWindow(Activity context, int width, int height) {
        super(width, height);
        this.context = context;
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * @param contentView 弹窗内容
     * @param anchorView  弹窗依附的控件
     */
    public void setView(View contentView, View anchorView) {
        this.anchorView = anchorView;
        setContentView(contentView);
    }

    public void show() {
        if (anchorView == null || getContentView() == null) {
            return;
        }
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Unspecified specs give the content's natural height, independent of the height passed to
        // the constructor.
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int contentHeight = getContentView().getMeasuredHeight();
        int screenWidth = ScreenUtils.getScreenWidth(context);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        int x = (screenWidth - getWidth()) / 2;
        int below = location[1] + anchorView.getHeight();
        int y;
        // For example, an anchor with top 1500 and height 100, content 400 high and a screen 1920
        // high: below is 1600, and 2000 exceeds 1920, so y is 1100, just above the anchor.
        if (below + contentHeight <= screenHeight) {
            y = below;
        } else {
            y = location[1] - contentHeight;
        }
        showAtLocation(anchorView, Gravity.TOP | Gravity.START, x, y);
    }
}
