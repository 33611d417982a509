package com.ixleria.videoplayer;

/**
 * Stand-in for the maker's video player library (not served): the player that KooVideoView hands
 * to its listeners, and those listeners. onInfo reports 701/702 (buffering starts/ends), 703 (extra:
 * bandwidth in kbps) and 704 (extra: percent buffered); onError's extra is -5 for a network
 * failure, else the platform player's code, with obj describing the error.
 */
public interface IMediaPlayer {

    void start();

    void seekTo(int msec);

    int getDuration();

    interface OnPreparedListener {
        void onPrepared(IMediaPlayer mp);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra, Object obj);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }
}
