/*
 * Verification-code button that counts down: start disables it and replaces any running countdown
 * with a new 60-second one whose ticks rewrite the label. Detaching from the window cancels the
 * countdown, so no tick touches the view afterwards.
 */
package com.ZALDEZA.USUNCloud.ui.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * "获取验证码" button of the login screen. start() disables it for 60 seconds, showing the seconds
 * left ("60s后重新获取"), then enables it again as "重新获取".
 */
public class CountDownTimerView extends AppCompatTextView {

    private static final long TOTAL_MILLIS = 60 * 1000L;

    private CountDownTimer timer;

    public CountDownTimerView(Context context) {
        this(context, null);
    }

    public CountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("获取验证码");
    }

    public void start() {
        // Cancelling the old timer first stops two countdowns from writing the label at once when
        // start is pressed again.
        if (timer != null) {
            timer.cancel();
        }
        setEnabled(false);
        timer = new CountDownTimer(TOTAL_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 59,990 ms left gives (59990+999)/1000 = 60, and a
                // last partial second of 1 to 999 ms still reads 1s.
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                setText("重新获取");
            }
        };
        timer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
        }
    }
}
