/*
 * Plays local voice-message files through one static MediaPlayer. playSound creates the player on
 * first use and resets it on later calls, so a new clip replaces whatever was playing. pause acts
 * only while something is playing. release frees the player and clears the field, so the next
 * playSound builds a fresh one. The caller learns that playback ended through the completion
 * listener, which is also called directly when setup fails.
 */
package com.ZALDEZA.USUNCloud.module.chat.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 播放语音消息，同一时间只有一个播放器
 */
public class MediaManager {
    /**
     * Shared by every caller; null before the first playSound and again after release.
     */
    private static MediaPlayer mMediaPlayer;

    /**
     * 播放本地语音文件，播放结束时回调 onCompletionListener
     */
    public static void playSound(Context context, String filePath, MediaPlayer.OnCompletionListener onCompletionListener) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // 出错时重置，下次播放可以重新设置数据源
            mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mp.reset();
                    // Returning false tells MediaPlayer the error was not handled, so it goes on
                    // to call the completion listener.
                    return false;
                }
            });
        } else {
            // Reset returns a reused player to the idle state, where setDataSource is allowed
            // again.
            mMediaPlayer.reset();
        }
        try {
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mMediaPlayer.setOnCompletionListener(onCompletionListener);
            mMediaPlayer.setDataSource(filePath);
            // prepare is synchronous, so the file is loaded on the calling thread before start.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException | IllegalStateException | IllegalArgumentException e) {
            e.printStackTrace();
            // On a setup failure the listener is called directly, so the caller can restore its UI
            // as if the clip had finished.
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mMediaPlayer);
            }
        }
    }

    /**
     * 暂停当前播放
     */
    public static void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 释放播放器
     */
    public static void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
