/*
 * Detects the soft keyboard showing and hiding by measuring, on every global layout pass, how much
 * of the root view lies below the visible window frame, and notifies listeners only when that
 * state flips. The constructor registers with the view tree observer, so watching starts at
 * construction. keyboardVisible holds the last reported state, and each pass compares against it.
 */
package com.ZALDEZA.USUNCloud.emoji;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;

import java.util.LinkedList;
import java.util.List;

public class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    private boolean keyboardVisible;
    private int keyboardHeight;
    private final List<KeyboardStateListener> listeners = new LinkedList<>();

    public KeyboardHeightWatcher(View rootView) {
        this(rootView, false);
    }

    public KeyboardHeightWatcher(View rootView, boolean keyboardInitiallyVisible) {
        this.rootView = rootView;
        // If this starts true while no keyboard is up, the first layout pass reports a hide.
        this.keyboardVisible = keyboardInitiallyVisible;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        // The part of the root hidden below the visible frame, less any bottom navigation bar inset.
        // For example, root 1920 with a frame of 60..1100 and no inset gives 1920 - 1100 = 820.
        int heightDiff = rootView.getRootView().getHeight() - r.bottom;
        // getRootWindowInsets needs API 23, so on older versions no inset is subtracted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            WindowInsets insets = rootView.getRootWindowInsets();
            if (insets != null) {
                heightDiff -= insets.getStableInsetBottom();
            }
        }
        // Uses 100 px as the cut-off, so a diff of exactly 100 changes nothing either way. With
        // the 820 example, a hidden state turns shown with height 820. Height changes while
        // already visible, such as 820 to 900, are not reported.
        if (!keyboardVisible && heightDiff > 100) {
            keyboardVisible = true;
            notifyKeyboardShown(heightDiff);
        } else if (keyboardVisible && heightDiff < 100) {
            keyboardVisible = false;
            notifyKeyboardHidden();
        }
    }

    /**
     * 设置当前键盘是否开启
     * @param keyboardVisible 是否开启键盘
     */
    public void setKeyboardVisible(boolean keyboardVisible) {
        // Overrides the state without notifying anyone, and the next layout pass compares against
        // it.
        this.keyboardVisible = keyboardVisible;
    }

    public boolean isKeyboardVisible() {
        return keyboardVisible;
    }

    public int getKeyboardHeight() {
        // Height from the last shown event. It is not reset on hide and is 0 before any show.
        return keyboardHeight;
    }

    public void addListener(KeyboardStateListener listener) {
        listeners.add(listener);
    }

    public void removeListener(KeyboardStateListener listener) {
        listeners.remove(listener);
    }

    /**
     * 通知keyboard弹出
     * @param height 键盘高度
     */
    private void notifyKeyboardShown(int height) {
        // Stored before the callbacks run, so listeners reading getKeyboardHeight see the new
        // value.
        keyboardHeight = height;
        for (KeyboardStateListener listener : listeners) {
            if (listener != null)
                listener.onKeyboardShown(height);
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardStateListener listener : listeners) {
            if (listener != null)
                listener.onKeyboardHidden();
        }
    }

    /**
     * keyboard弹出及隐藏的回调接口
     */
    public interface KeyboardStateListener {
        public void onKeyboardShown(int keyboardHeight);

        public void onKeyboardHidden();
    }
}
