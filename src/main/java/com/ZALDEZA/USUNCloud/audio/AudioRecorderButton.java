/*
 * A hold-to-talk button that records from the microphone into an AMR-NB file in the temp directory
 * while it is held. Touch events drive it: DOWN calls start(), MOVE switches between sending and
 * cancelling, and UP or CANCEL calls finish(). start() and finish() share the recorder, filePath,
 * startTime and the recording flag, and a main-thread Handler posts a 60 second timeout that also
 * calls finish(). Detaching the view cancels any recording still running.
 */
package com.ZALDEZA.USUNCloud.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.Toast;

import com.ZALDEZA.USUNCloud.utils.StorageDirs;

import java.io.File;

/**
 * 按住说话: recording runs while the button is held. Releasing sends the recording to the
 * FinishRecorderCallBack with its length in seconds; sliding the finger up off the button and
 * releasing cancels it. Recordings shorter than one second are dropped, and recording stops by
 * itself at 60 seconds.
 */
public class AudioRecorderButton extends Button {

    /**
     * Minimum kept length in milliseconds; finish() deletes shorter recordings.
     */
    private static final long MIN_LENGTH = 1000;
    /**
     * Upper limit of 60000 ms; it sets the auto-stop delay and caps the reported length.
     */
    private static final long MAX_LENGTH = 60 * 1000;

    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";

    private FinishRecorderCallBack finishRecorderCallBack;
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private boolean recording;
    private boolean wantCancel;
    /**
     * Runs the max-length timeout on the main thread, where the touch handling also runs.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable maxLengthReached = new Runnable() {
        @Override
        public void run() {
            // Does nothing if the recording has already ended, so a late run cannot finish twice.
            if (recording) {
                finish(false);
            }
        }
    };

    public AudioRecorderButton(Context context) {
        super(context);
        setText(TEXT_NORMAL);
    }

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setFinishRecorderCallBack(FinishRecorderCallBack callBack) {
        this.finishRecorderCallBack = callBack;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                break;
            case MotionEvent.ACTION_MOVE:
                if (recording) {
                    // Cancel zone: more than half the button's height above its top, or past its
                    // left or right edge. With a 100 px tall button, y = -60 cancels and y = -40
                    // does not. Moving below the button never cancels.
                    wantCancel = event.getY() < -getHeight() / 2f || event.getX() < 0 || event.getX() > getWidth();
                    setText(wantCancel ? TEXT_CANCEL : TEXT_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (recording) {
                    finish(wantCancel);
                }
                break;
            // The gesture was taken away, for example by a parent view, so the recording is
            // discarded.
            case MotionEvent.ACTION_CANCEL:
                if (recording) {
                    finish(true);
                }
                break;
        }
        // Returning true keeps DOWN from being dropped, so MOVE and UP keep arriving; super still
        // updates pressed state and click handling.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * If the recorder fails to prepare or start, it is released, a toast is shown and recording
     * stays false, so later MOVE and UP events are ignored.
     */
    private void start() {
        File dir = StorageDirs.getTempDir();
        filePath = new File(dir, "voice_" + System.currentTimeMillis() + ".amr").getPath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            Toast.makeText(getContext(), "无法录音，请检查录音权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // The state is set only after recorder.start() has succeeded.
        recording = true;
        wantCancel = false;
        // elapsedRealtime is monotonic, so changing the wall clock cannot distort the measured
        // length.
        startTime = SystemClock.elapsedRealtime();
        setText(TEXT_RECORDING);
        setPressed(true);
        handler.postDelayed(maxLengthReached, MAX_LENGTH);
    }

    /**
     * Removing the pending timeout first stops it from firing after a manual finish.
     */
    private void finish(boolean cancel) {
        handler.removeCallbacks(maxLengthReached);
        recording = false;
        setText(TEXT_NORMAL);
        setPressed(false);
        long length = SystemClock.elapsedRealtime() - startTime;
        boolean stopped = true;
        try {
            recorder.stop();
        } catch (Exception e) {
            // stop() fails when nothing was recorded yet
            stopped = false;
        }
        // The recorder is released whether or not stop() succeeded.
        releaseRecorder();
        File file = new File(filePath);
        // Cancelled, unstoppable or short recordings are deleted. Only the non-cancel cases show
        // the too-short toast. For example, releasing after 700 ms gives 700 < 1000, so the file
        // is deleted and the toast appears.
        if (cancel || !stopped || length < MIN_LENGTH) {
            file.delete();
            if (!cancel) {
                Toast.makeText(getContext(), "录音时间过短", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (finishRecorderCallBack != null) {
            // Milliseconds become float seconds: 2500 gives 2.5. A timeout that runs a little
            // late, say at 60012, is capped to 60.0. Without a callback the file stays on disk
            // unreported.
            finishRecorderCallBack.onFinish(Math.min(length, MAX_LENGTH) / 1000f, filePath);
        }
    }

    /**
     * The null check and reset make a second call harmless.
     */
    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.release();
            } catch (Exception ignored) {
            }
            recorder = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (recording) {
            finish(true);
        }
    }

    public interface FinishRecorderCallBack {
        /** seconds: length of the recording; filePath: the recorded file */
        void onFinish(float seconds, String filePath);
    }
}
