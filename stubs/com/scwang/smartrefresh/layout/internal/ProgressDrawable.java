/**
 * Stand-in for SmartRefreshLayout (not served): a spinner of twelve spokes that fade round the
 * circle and turn while started.
 */
package com.scwang.smartrefresh.layout.internal;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

public class ProgressDrawable extends PaintDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    private static final int SPOKES = 12;
    private int mRotation = 0;
    private final ValueAnimator mAnimator;

    public ProgressDrawable() {
        mAnimator = ValueAnimator.ofInt(0, SPOKES);
        mAnimator.setDuration(1000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (int) animation.getAnimatedValue();
        if (value != mRotation) {
            mRotation = value;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float size = Math.min(b.width(), b.height());
        if (size <= 0) {
            return;
        }
        float cx = b.exactCenterX(), cy = b.exactCenterY();
        float spokeW = size / 11f;
        float inner = size / 4f, outer = size / 2f;
        int alpha = mPaint.getAlpha();
        canvas.save();
        canvas.rotate(mRotation * 360f / SPOKES, cx, cy);
        for (int i = 0; i < SPOKES; i++) {
            mPaint.setAlpha((i + 5) * 0x11);
            canvas.rotate(360f / SPOKES, cx, cy);
            canvas.drawRoundRect(cx - spokeW / 2, cy - outer, cx + spokeW / 2, cy - inner, spokeW / 2, spokeW / 2, mPaint);
        }
        canvas.restore();
        mPaint.setAlpha(alpha);
    }

    @Override
    public void start() {
        if (!mAnimator.isRunning()) {
            mAnimator.start();
        }
    }

    @Override
    public void stop() {
        if (mAnimator.isRunning()) {
            mAnimator.cancel();
        }
    }

    @Override
    public boolean isRunning() {
        return mAnimator.isRunning();
    }
}
