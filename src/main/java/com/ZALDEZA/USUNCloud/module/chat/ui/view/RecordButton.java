/*
 * Records microphone audio while the button is held. ACTION_DOWN starts an AudioRecord and a
 * background thread that copies 16-bit PCM into an in-memory buffer. ACTION_MOVE tracks whether
 * the finger has slid far enough up to cancel. ACTION_UP or ACTION_CANCEL calls finishRecord,
 * which stops the recorder, waits for the thread and releases the microphone; unless the recording
 * was cancelled or is too short, it then writes a WAV file and calls the listener. A non-null
 * recorder marks a recording in progress.
 */
package com.ZALDEZA.USUNCloud.module.chat.ui.view;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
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
    /**
     * In milliseconds; e.g. a 900 ms press is dropped with a "too short" toast.
     */
    private static final long MIN_TIME = 1000;

    /**
     * 录音采样率（16 位单声道 PCM，松开后写成 WAV，再由 AndroidAudioConverter 转成 MP3）
     */
    private static final int SAMPLE_RATE = 16000;

    private AudioRecord recorder;
    private Thread recordThread;
    /**
     * Grows by SAMPLE_RATE * 2 = 32000 bytes a second, so a 60 s recording holds about 1.9 MB in
     * memory.
     */
    private ByteArrayOutputStream pcm;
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
                // Y is measured from the button's top, so e.g. -150 cancels and -50 does not;
                // sliding back down clears the cancel.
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
        // Consuming every event, including DOWN, keeps the MOVE and UP events coming to this
        // button.
        return true;
    }

    private void startRecording() {
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        audioPath = new File(dir, UUID.randomUUID().toString() + ".wav").getAbsolutePath();
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(bufferSize, SAMPLE_RATE / 10 * 2));
            // A recorder that failed to initialize, e.g. without microphone permission, is still
            // constructed; this exception sends it to the catch block below.
            if (recorder.getState() != AudioRecord.STATE_INITIALIZED) {
                throw new IllegalStateException("AudioRecord not initialized");
            }
            pcm = new ByteArrayOutputStream();
            recorder.startRecording();
            startTime = System.currentTimeMillis();
            // The thread uses these locals rather than the fields, which startRecording reassigns
            // on each press.
            final AudioRecord record = recorder;
            final ByteArrayOutputStream out = pcm;
            recordThread = new Thread("RecordButton") {
                @Override
                public void run() {
                    byte[] buffer = new byte[Math.max(bufferSize, 1024)];
                    while (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        // 读取会阻塞到有声音数据为止；不超过已经过去的时长
                        long due = (System.currentTimeMillis() - startTime) * SAMPLE_RATE * 2 / 1000;
                        if (out.size() >= due) {
                            try {
                                Thread.sleep(10);
                            } catch (InterruptedException e) {
                                break;
                            }
                            continue;
                        }
                        // Reads no more than the bytes still due, rounded down to an even count by
                        // & ~1 so that no 16-bit sample is split; e.g. 3201 bytes due becomes
                        // 3200.
                        int n = record.read(buffer, 0, (int) Math.min(buffer.length, due - out.size()) & ~1);
                        if (n <= 0) {
                            break;
                        }
                        out.write(buffer, 0, n);
                    }
                }
            };
            recordThread.start();
        } catch (RuntimeException e) {
            e.printStackTrace();
            // Frees a half-built recorder and clears the path, so the next ACTION_UP finds
            // recorder null and returns.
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
            // Joining ensures the thread has written its last bytes before pcm is read below; a
            // failure here turns the recording into a cancel.
            recordThread.join();
        } catch (RuntimeException | InterruptedException e) {
            cancel = true;
        }
        // Released before any of the later returns, so the microphone is freed whatever the
        // outcome.
        releaseRecorder();
        if (cancel) {
            return;
        }
        if (duration < MIN_TIME) {
            Toast.makeText(getContext(), "录音时间太短", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            writeWav(new File(audioPath), pcm.toByteArray());
        } catch (IOException e) {
            Toast.makeText(getContext(), "录音失败", Toast.LENGTH_SHORT).show();
            return;
        }
        if (finishedListener != null) {
            // Reports whole seconds, truncated, so 2900 ms reports 2; the call runs on the UI
            // thread, from onTouchEvent.
            finishedListener.onFinishedRecord(audioPath, (int) (duration / 1000));
        }
    }

    /**
     * 16 位单声道 PCM 写成 WAV 文件
     */
    private static void writeWav(File file, byte[] data) throws IOException {
        // Builds the 44-byte little-endian RIFF header: a 16-byte fmt chunk, format 1 (PCM), 1
        // channel, byte rate SAMPLE_RATE * 2, block align 2 and 16 bits. E.g. 1 s of audio gives a
        // data size of 32000 and a RIFF size of 32036.
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        header.put("RIFF".getBytes("US-ASCII")).putInt(36 + data.length).put("WAVE".getBytes("US-ASCII"));
        header.put("fmt ".getBytes("US-ASCII")).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort((short) 2).putShort((short) 16);
        header.put("data".getBytes("US-ASCII")).putInt(data.length);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(header.array());
            out.write(data);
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
