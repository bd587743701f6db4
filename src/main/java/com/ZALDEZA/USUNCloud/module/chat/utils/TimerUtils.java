/*
 * Runs a one-shot countdown and reports each tick to a listener as whole hours plus zero-padded
 * text built from the remaining time, then signals the end. The timer is created and started
 * inside the call and no reference to it is returned, so it runs until it finishes.
 */
package com.ZALDEZA.USUNCloud.module.chat.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

/**
 * 倒计时器
 */
public class TimerUtils {
    public static void setCountDownTime(Context context, long seconds, final TimerListner getTime) {

        // CountDownTimer reads its first argument as milliseconds, so the value passed as seconds
        // is the total duration in milliseconds; ticks come every 1000 ms.
        CountDownTimer timer = new CountDownTimer(seconds, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole days are dropped before the split: 90,061,000 ms leaves 3,661,000, which
                // gives hours 1, minutes 1, seconds 1.
                long leave1 = millisUntilFinished % (24 * 3600 * 1000);
                long hours = leave1 / (3600 * 1000);

                long leave2 = leave1 % (1000 * 3600);
                long minutes = leave2 / (1000 * 60);

                long leave3 = leave2 % (1000 * 60);
                long seconds = leave3 / (1000);
                try {
                    StringBuffer sb = new StringBuffer();
                    // Each unit below 10 gets a leading zero, so 5 becomes 05.
                    if (hours >= 10) {
                        sb.append(hours + "");
                    } else {
                        sb.append("0" + hours);
                    }
                    sb.append(":");

                    if (minutes >= 10) {
                        sb.append(minutes + "");
                    } else {
                        sb.append("0" + minutes);
                    }
                    if (seconds >= 10) {
                        sb.append(seconds + "");
                    } else {
                        sb.append("0" + seconds);
                    }
                    // A null listener is allowed; the ticks still run but report nothing.
                    if (getTime != null) {
                        getTime.setTime(hours,sb.toString());
                    }
                } catch (Exception e) {
                    Log.e("timerView", e.toString() + "---");
                }
            }

            //结束时的操作
            @Override
            public void onFinish() {
                if (getTime != null) {
                    getTime.finish();
                }
            }
        };
        timer.start();
    }
    //倒计时回调
    public interface TimerListner {
        void setTime(long hours,String s);
        void finish();
    }
}
