/*
 * Feeds every touch the activity receives into a GestureDetector whose listener turns it into
 * player callbacks, and closes each slide when the finger lifts. slideMode is shared by
 * onTouchEvent and the listener: it is reset on each down, fixed by the first scroll event of the
 * gesture and kept until up or cancel, so a slide cannot switch from volume to seek partway
 * through. Brightness and volume are computed from the values read when the slide began plus the
 * vertical travel relative to the window height. Gestures work only after a subclass sets a
 * listener.
 */
package com.ixleria.kouyu.course.player;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.ixleria.kouyu.base.activity.BaseActivity;

/**
 * Turns touches on the player screen into player gestures: a tap shows or hides the controls, a
 * double tap plays or pauses, and in full screen a horizontal slide seeks while a vertical slide
 * sets the brightness (left half) or the volume (right half). Touches that no view takes reach
 * onTouchEvent, so the gestures work over the video.
 */
public abstract class TouchBaseActivity extends BaseActivity {

    public interface OnPlayerTouchListener {
        /**
         * Called on a single tap, once the detector has ruled out a double tap.
         */
        void onPlayerTouch();

        /** The brightness as a percentage, 0 to 100. */
        void onPlayBrightness(String brightness);

        /** The music volume as a percentage, 0 to 100. */
        void onPlayVolume(int volumeProgress);

        /**
         * Called once when a seek, brightness or volume slide ends by lifting or by cancel.
         */
        void onPlaySlideEnd();

        /** gestureRecord is the finger's x position; isEnd is true when the finger lifts. */
        void onPlaySeek(int seekRecord, float gestureRecord, boolean isEnd);
    }

    /**
     * The kind of slide the current gesture is, chosen once per gesture in onScroll.
     */
    private static final int SLIDE_NONE = 0;
    private static final int SLIDE_SEEK = 1;
    private static final int SLIDE_BRIGHTNESS = 2;
    private static final int SLIDE_VOLUME = 3;

    private OnPlayerTouchListener playerTouchListener;
    private GestureDetector gestureDetector;
    private AudioManager audioManager;
    private int slideMode = SLIDE_NONE;
    /**
     * Last finger x of a seek slide, sent again with isEnd true when the finger lifts.
     */
    private float lastX;
    /**
     * Brightness and volume at the start of the slide; each move is applied to these values, not
     * to the previous step.
     */
    private float startBrightness;
    private int startVolume;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        gestureDetector = new GestureDetector(this, new PlayerGestureListener());
    }

    public void setPlayerTouchListener(OnPlayerTouchListener listener) {
        this.playerTouchListener = listener;
    }

    /** Whether the player fills the screen (landscape); the slide gestures work only then. */
    protected abstract boolean isFullScreen();

    /** Plays when paused and pauses when playing. */
    protected abstract void pauseOrPlay();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener nothing reaches the detector, which also keeps the gesture callbacks
        // from calling a null listener.
        if (playerTouchListener == null || gestureDetector == null) {
            return super.onTouchEvent(event);
        }
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Up and cancel end the slide here, since the detector has no callback for them; the event
        // is then reported as handled.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (slideMode == SLIDE_SEEK) {
                playerTouchListener.onPlaySeek(0, lastX, true);
            }
            if (slideMode != SLIDE_NONE) {
                playerTouchListener.onPlaySlideEnd();
            }
            slideMode = SLIDE_NONE;
            handled = true;
        }
        return handled || super.onTouchEvent(event);
    }

    private class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Each gesture starts with no slide; returning true marks the down as handled.
            slideMode = SLIDE_NONE;
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            playerTouchListener.onPlayerTouch();
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            pauseOrPlay();
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Slides work only in full screen; e1 can be null when the detector has no down event
            // for the gesture.
            if (e1 == null || !isFullScreen()) {
                return false;
            }
            float dx = e2.getX() - e1.getX();
            float dy = e1.getY() - e2.getY();
            if (slideMode == SLIDE_NONE) {
                // The first move decides the slide, and a tie counts as a seek: for example, dx 30
                // and dy 30 seeks.
                if (Math.abs(dx) >= Math.abs(dy)) {
                    slideMode = SLIDE_SEEK;
                } else if (e1.getX() < getWindow().getDecorView().getWidth() / 2f) {
                    slideMode = SLIDE_BRIGHTNESS;
                    float current = getWindow().getAttributes().screenBrightness;
                    // A negative value means the window follows the system setting, so the slide
                    // starts from 0.5.
                    startBrightness = current < 0 ? 0.5f : current;
                } else {
                    slideMode = SLIDE_VOLUME;
                    startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
            }
            // Keeps the divisor below positive before the window has been laid out.
            int height = Math.max(getWindow().getDecorView().getHeight(), 1);
            switch (slideMode) {
                case SLIDE_SEEK:
                    lastX = e2.getX();
                    // seekRecord is always 0 here; the listener takes the position from the x
                    // value.
                    playerTouchListener.onPlaySeek(0, lastX, false);
                    break;
                case SLIDE_BRIGHTNESS: {
                    // dy is positive when the finger moves up. For example, start 0.5 and dy 270
                    // on a height of 1080 gives 0.75, reported as "75"; the result stays between
                    // 0.01 and 1.
                    float brightness = Math.min(1f, Math.max(0.01f, startBrightness + dy / height));
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.screenBrightness = brightness;
                    getWindow().setAttributes(params);
                    playerTouchListener.onPlayBrightness(String.valueOf((int) (brightness * 100)));
                    break;
                }
                case SLIDE_VOLUME: {
                    int max = Math.max(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 1);
                    // For example, with max 15, start 6 and dy 540 on a height of 1080, round(7.5)
                    // = 8 is added, giving 14, which is reported as 14 * 100 / 15 = 93.
                    int volume = Math.min(max, Math.max(0, startVolume + Math.round(dy / height * max)));
                    // Flags 0 means no system volume panel is shown.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
                    playerTouchListener.onPlayVolume(volume * 100 / max);
                    break;
                }
                default:
                    break;
            }
            return true;
        }
    }
}
