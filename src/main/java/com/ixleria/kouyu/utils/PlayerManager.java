package com.ixleria.kouyu.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

/**
 * The recording screens' shared player of reference sounds. play starts a local file at once;
 * the stop and release requests are messages handled in order on the main thread, and the stop
 * listener is told once the player has stopped.
 */
public class PlayerManager {
    private static final String TAG = PlayerManager.class.getName();
    private static final int MSG_STOP = 1;
    private static final int MSG_RELEASE = 2;
    private static PlayerManager instance;

    private MediaPlayer mediaPlayer;
    private final Handler handler;

    private PlayerManager() {
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_STOP:
                        stop();
                        if (msg.obj instanceof OnStopListener) {
                            ((OnStopListener) msg.obj).onStop();
                        }
                        break;
                    case MSG_RELEASE:
                        release();
                        break;
                    default:
                        break;
                }
            }
        };
    }

    public static synchronized PlayerManager getInstance() {
        if (instance == null) {
            instance = new PlayerManager();
        }
        return instance;
    }

    /**
     * Plays a local sound file; the end listener gets back the position passed in. A file that
     * can't be played is logged and nothing plays.
     */
    public void play(final int position, String path, final OnPlayEndListener listener) {
        stop();
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (listener != null) {
                        listener.onPlayEnd(position);
                    }
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "play==>err=" + e.getMessage());
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stop() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    public void sendStopMessage(OnStopListener listener) {
        handler.obtainMessage(MSG_STOP, listener).sendToTarget();
    }

    /**
     * Frees the player; the next getInstance makes a new manager.
     */
    public void sendReleaseMessage() {
        handler.sendEmptyMessage(MSG_RELEASE);
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        synchronized (PlayerManager.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    public interface OnPlayEndListener {
        void onPlayEnd(int position);
    }

    public interface OnStopListener {
        void onStop();
    }
}
