package com.ZALDEZA.USUNCloud;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowActivity;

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

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void until(String what, java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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
