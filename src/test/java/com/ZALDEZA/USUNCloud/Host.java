package com.ZALDEZA.USUNCloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stand-in server on the app's setting, and waiting for the app. */
public final class Host {
    private static StandInServer server;

    private Host() {
    }

    /** Starts the stand-in server once, on the port of R.string.api_base_url. */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start(18089);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /** Runs the main looper until the activity starts another one, or fails after ten seconds. */
    public static Intent nextStarted(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadow.getNextStartedActivity();
            if (next != null) return next;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            sleep();
        }
        throw new AssertionError("no activity started by " + activity.getClass().getSimpleName());
    }

    /**
     * Runs the main looper until the condition holds, or fails after ten seconds. Its clock moves on a frame at a
     * time, as time passes while a user waits: a layout that a tap asked for blocks the main looper's other
     * messages until its frame runs, also where a test pauses the frames.
     */
    public static void until(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            if (condition.call()) return;
            sleep();
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Taps the view as a user does: it must be shown, have a size and lie inside its window. A view that a
     * scrolling parent holds beyond the window is scrolled in first, as the user would.
     */
    public static void tap(View view) {
        reach(view);
        view.performClick();
    }

    /** Presses the view long with a finger held on its middle and then lifted, as tap() taps it. */
    public static void longPress(View view) {
        reach(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View root = view.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        long held = android.view.ViewConfiguration.getTapTimeout() + android.view.ViewConfiguration.getLongPressTimeout() + 100;
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(held));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + held, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at the position of a list or grid, scrolled to as the user would, as tap() taps a view. */
    public static void tapItem(AdapterView<?> list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        if (position < list.getFirstVisiblePosition() || position > list.getLastVisiblePosition()) {
            list.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        if (row == null) throw new AssertionError("no row " + position + " shown in " + describe(list));
        reach(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /**
     * Drags a finger across the view by dx, dy px, as a user swipes (a row open to its menu, a pager to its next
     * page): the stroke is centred on the view, and its events go to the window.
     */
    public static void swipe(View view, int dx, int dy) {
        reach(view);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + (view.getWidth() - dx) / 2f;
        float y = at[1] + (view.getHeight() - dy) / 2f;
        View root = view.getRootView();
        long t = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10f, y + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        settle(root);
    }

    /**
     * Runs a second of frames, drawn as the screen draws them: drawing moves a settling pager (after a swipe or a
     * tapped tab) or swipe menu on (computeScroll), which idling alone leaves half way.
     */
    public static void settle(View view) {
        View root = view.getRootView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            root.draw(new Canvas(frame));
        }
    }

    /** Fails unless a user can see and reach the view: shown, with a size, its middle inside the window. */
    public static void reach(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (view.getRootView().isLayoutRequested() || view.getWidth() == 0) {
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay()); // the next frame lays it out
        }
        if (!view.isShown()) throw new AssertionError(describe(view) + " is not shown");
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            throw new AssertionError(describe(view) + " has no size (" + view.getWidth() + "x" + view.getHeight() + ")" + parents(view));
        }
        if (!inWindow(view)) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!inWindow(view)) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            throw new AssertionError(describe(view) + " lies outside the window, at " + at[0] + "," + at[1]
                    + " (" + view.getWidth() + "x" + view.getHeight() + ")" + parents(view));
        }
    }

    private static boolean inWindow(View view) {
        Rect shown = new Rect();
        if (!view.getGlobalVisibleRect(shown)) return false;
        int[] at = new int[2];
        view.getLocationInWindow(at);
        int x = at[0] + view.getWidth() / 2;
        int y = at[1] + view.getHeight() / 2;
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        View root = view.getRootView();
        return shown.contains(x, y) && x < Math.min(root.getWidth(), screen.widthPixels)
                && y < Math.min(root.getHeight(), screen.heightPixels);
    }

    /** The view's parents with their sizes, for a failure's message. */
    private static String parents(View view) {
        StringBuilder out = new StringBuilder();
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            View v = (View) p;
            out.append("\n  in ").append(describe(v)).append(' ').append(v.getWidth()).append('x').append(v.getHeight());
        }
        return out.toString();
    }

    private static String describe(View view) {
        String name = "";
        try {
            name = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + " ";
        } catch (android.content.res.Resources.NotFoundException e) {
            // a generated id
        }
        CharSequence word = view instanceof TextView ? ((TextView) view).getText() : "";
        return name + view.getClass().getSimpleName() + (word.length() > 0 ? " \"" + word + "\"" : "");
    }

    /** The texts of the shown TextViews, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void savePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
