/**
 * Stand-in for MPAndroidChart's LineChart (not served): a view that draws the lines of its
 * LineData (see LineRenderer); setData shows new data, notifyDataSetChanged redraws after the
 * data's values changed.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineRenderer;

public class LineChart extends View {

    private LineData data;
    private final LineRenderer renderer = new LineRenderer();

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineData getData() {
        return data;
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        float pad = 12 * density;
        renderer.draw(data, canvas, getPaddingLeft() + pad, getPaddingTop() + pad,
                getWidth() - getPaddingRight() - pad, getHeight() - getPaddingBottom() - pad, density);
    }
}
