/*
 * Keeps a centered toast on screen by showing it again every 2000 ms interval from a handler on
 * the main looper, for a total time or without end. startRepeating begins the loop. cancel stops
 * it and resets the counter, so the same instance can be started again.
 */
package com.ZALDEZA.USUNCloud.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class Toas {

    private Context context = null;
    private Toast toast = null;
    private Handler handler = null;
    private final int interval = 2000;
    private int totalDuration = 0;
    private int elapsedTime = 0;

    public Toas(Context context) {
        this.context = context;
        this.elapsedTime = interval;
        handler = new Handler(this.context.getMainLooper());
        toast = Toast.makeText(this.context, "", Toast.LENGTH_LONG);

    }

    public void setMessage(String message) {
        toast.setText(message);
    }

    public void startRepeating(int total) {
        totalDuration = total;
        handler.post(tickRunnable);
    }

    // 每隔interval重新显示一次，直到累计时间超过totalDuration（为0时一直显示）
    private Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            toast.show();
            setGravity(Gravity.CENTER, 0, 0);
            handler.postDelayed(tickRunnable, interval);
            // With a total of 4000, the ticks at 0 and 2000 ms raise elapsedTime from 2000 to
            // 6000. The tick at 4000 ms shows the toast once more, then cancels, which also
            // removes the tick it just posted.
            if (totalDuration != 0) {
                if (elapsedTime <= totalDuration) {
                    elapsedTime += interval;
                } else {
                    cancel();
                }
            }

        }
    };

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void setView(View view) {
        toast.setView(view);
    }

    public void cancel() {
        handler.removeCallbacks(tickRunnable);
        toast.cancel();
        elapsedTime = interval;
    }
}
