package com.ZALDEZA.USUNCloud.audio;

import android.media.AudioManager;
import android.media.MediaPlayer;

import com.ZALDEZA.USUNCloud.utils.ServerUrls;

/**
 * 语音播放: one player for the app. Playing a new voice stops the one before; pause and resume
 * follow the screen's onPause/onResume.
 */
public class AudioPlayer {

    private static AudioPlayer instance;

    private MediaPlayer mediaPlayer;
    /** Set when pause() stopped a running voice, so resume() goes on only with that one. */
    private boolean pausedByUser;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    private AudioPlayer() {
    }

    /**
     * Plays a voice: isLocal means path is a file on the device (a message not yet sent),
     * otherwise it is the server's file name or URL. onCompletion also runs when the voice cannot
     * be played.
     */
    public void play(String path, boolean isLocal, final MediaPlayer.OnCompletionListener onCompletion) {
        release();
        String source = isLocal ? path : ServerUrls.buildImageUrl(path);
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnCompletionListener(onCompletion);
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (onCompletion != null) {
                    onCompletion.onCompletion(mp);
                }
                release();
                return true;
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mediaPlayer == mp) {
                    mp.start();
                }
            }
        });
        try {
            player.setDataSource(source);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            if (onCompletion != null) {
                onCompletion.onCompletion(player);
            }
            release();
        }
    }

    public void pause() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                pausedByUser = true;
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void resume() {
        try {
            if (mediaPlayer != null && pausedByUser) {
                pausedByUser = false;
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void release() {
        pausedByUser = false;
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
    }
}
