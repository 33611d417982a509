package com.ixleria.kouyu.utils;

import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

/**
 * One-clip player over MediaPlayer: load a local file, play, pause, stop, reset for the next clip,
 * release at the end. Calls in a wrong player state throw IllegalStateException.
 */
public class AudioPlayer {
    private static final String TAG = AudioPlayer.class.getName();
    private MediaPlayer mediaPlayer;
    private CompletionListener completionListener;
    private ErrorListener errorListener;

    public AudioPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (errorListener != null) {
                    errorListener.onError();
                }
                return true;
            }
        });
    }

    /**
     * Sets the file to play and prepares it. A file that can't be read is logged and leaves the
     * player without a clip.
     */
    public void load(String path) {
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.e(TAG, "load==>err=" + e.getMessage());
        }
    }

    public void play() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }
    }

    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void setCompletionListener(CompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    public interface CompletionListener {
        void onCompletion();
    }

    public interface ErrorListener {
        void onError();
    }
}
