package com.ixleria.kouyu.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Recording level view: a row of bars whose height follows the last sound intensity (0 to 100)
 * reported by the evaluation engine. stopAnimation flattens the bars.
 */
public class WaveView extends View {
    private static final int BAR_COUNT = 9;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int waveHeight = 0;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(0xFF2DB7F5);
    }

    /**
     * Sets the sound intensity to show. Values are clamped to 0..100.
     */
    public void setWaveHeight(int intensity) {
        waveHeight = Math.max(0, Math.min(100, intensity));
        invalidate();
    }

    public void stopAnimation() {
        waveHeight = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float slot = width / (float) BAR_COUNT;
        float barWidth = slot / 2f;
        float centerY = height / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Bars nearer the middle are taller; a silent level still shows a thin line.
            float weight = 1f - Math.abs(i - BAR_COUNT / 2) / (float) (BAR_COUNT / 2 + 1);
            float half = Math.max(2f, height / 2f * weight * waveHeight / 100f);
            float left = i * slot + (slot - barWidth) / 2f;
            canvas.drawRect(left, centerY - half, left + barWidth, centerY + half, paint);
        }
    }
}
