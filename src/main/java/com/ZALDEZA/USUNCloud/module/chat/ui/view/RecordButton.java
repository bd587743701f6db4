package com.ZALDEZA.USUNCloud.module.chat.ui.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

/**
 * 按住说话的录音按钮。按下开始录音，松开结束；上滑松开取消发送；
 * 录音不足 1 秒不发送。录音完成后回调 OnFinishedRecordListener（文件路径，时长秒数）。
 */
public class RecordButton extends AppCompatButton {
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";
    private static final String TEXT_CANCEL = "松开手指，取消发送";
    /**
     * 上滑超过该距离（px）松开即取消
     */
    private static final int CANCEL_DISTANCE = 100;
    private static final long MIN_TIME = 1000;

    private MediaRecorder recorder;
    private String audioPath;
    private long startTime;
    private boolean isCancel;
    private OnFinishedRecordListener finishedListener;

    public RecordButton(Context context) {
        super(context);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setText(TEXT_NORMAL);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        this.finishedListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isCancel = false;
                setText(TEXT_RECORDING);
                startRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                isCancel = event.getY() < -CANCEL_DISTANCE;
                setText(isCancel ? TEXT_CANCEL : TEXT_RECORDING);
                break;
            case MotionEvent.ACTION_UP:
                setText(TEXT_NORMAL);
                finishRecord(isCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                setText(TEXT_NORMAL);
                finishRecord(true);
                break;
        }
        return true;
    }

    private void startRecording() {
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        audioPath = new File(dir, UUID.randomUUID().toString() + ".amr").getAbsolutePath();
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(audioPath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecorder();
            audioPath = null;
            Toast.makeText(getContext(), "录音失败，请检查录音权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void finishRecord(boolean cancel) {
        if (recorder == null) {
            return;
        }
        long duration = System.currentTimeMillis() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // 录音时间太短时 stop 会抛异常，此时没有有效的录音
            cancel = true;
        }
        releaseRecorder();
        File file = new File(audioPath);
        if (cancel) {
            file.delete();
            return;
        }
        if (duration < MIN_TIME) {
            file.delete();
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        if (finishedListener != null) {
            finishedListener.onFinishedRecord(audioPath, (int) (duration / 1000));
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int time);
    }
}
