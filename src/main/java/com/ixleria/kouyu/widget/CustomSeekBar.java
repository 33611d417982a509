/*
 * Seek bar that can ignore drags, taps or both by consuming those touch events before the base
 * class sees them, while progress set from code still moves it. Change callbacks go through a
 * wrapper listener that forwards to an OnBanSeekBarChangeListener.
 */
package com.ixleria.kouyu.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

/**
 * SeekBar whose dragging and tapping can be switched off, so its progress is set only from code.
 */
public class CustomSeekBar extends AppCompatSeekBar {
    /**
     * Both flags start false, so the bar behaves like a normal seek bar until a setter bans a
     * gesture.
     */
    private boolean banDrag = false;
    private boolean banClick = false;
    private OnBanSeekBarChangeListener banListener;

    public CustomSeekBar(Context context) {
        super(context);
    }

    public CustomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBanDrag(boolean banDrag) {
        this.banDrag = banDrag;
    }

    public void setBanClick(boolean banClick) {
        this.banClick = banClick;
    }

    public void setOnBanSeekBarChangeListener(OnBanSeekBarChangeListener listener) {
        this.banListener = listener;
        // The wrapper is installed here and reads banListener on each call. Passing null later
        // stops the forwarding.
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (banListener != null) {
                    banListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (banListener != null) {
                    banListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (banListener != null) {
                    banListener.onStopTrackingTouch(seekBar);
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A banned gesture is swallowed, so the progress stays where the code put it.
        switch (event.getActionMasked()) {
            // With banDrag alone, a tap still lands: DOWN and UP reach the base class and move the
            // thumb to the touch point.
            case MotionEvent.ACTION_MOVE:
                if (banDrag) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
            // banClick consumes DOWN and UP, the events that start and finish a touch on the bar.
            case MotionEvent.ACTION_UP:
                if (banClick) {
                    return true;
                }
                break;
            default:
                break;
        }
        // Other actions, such as CANCEL, always go to the base class.
        return super.onTouchEvent(event);
    }

    public interface OnBanSeekBarChangeListener {
        void onStopTrackingTouch(SeekBar seekBar);

        void onStartTrackingTouch(SeekBar seekBar);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);
    }
}
