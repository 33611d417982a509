/**
 * Stand-in for MPAndroidChart (not served): draws a LineData into a rectangle: x spans the points
 * of all sets, y spans the values of the sets on the same axis (left or right); each set is a
 * straight or curved line with optional filling below it, dots and value labels.
 */
package com.github.mikephil.charting.data;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class LineRenderer {

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineRenderer() {
        linePaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void draw(LineData data, Canvas canvas, float left, float top, float right, float bottom, float density) {
        if (data == null || data.dataSets.isEmpty() || right <= left || bottom <= top) {
            return;
        }
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE;
        float[] minY = {Float.MAX_VALUE, Float.MAX_VALUE};
        float[] maxY = {-Float.MAX_VALUE, -Float.MAX_VALUE};
        for (LineDataSet set : data.dataSets) {
            int axis = set.axisDependency == YAxis.AxisDependency.LEFT ? 0 : 1;
            for (Entry e : set.getValues()) {
                minX = Math.min(minX, e.getX());
                maxX = Math.max(maxX, e.getX());
                minY[axis] = Math.min(minY[axis], e.getY());
                maxY[axis] = Math.max(maxY[axis], e.getY());
            }
        }
        if (minX > maxX) {
            return;
        }
        float spanX = maxX - minX == 0 ? 1 : maxX - minX;
        textPaint.setColor(data.valueTextColor);
        textPaint.setTextSize(data.valueTextSize * density);
        for (LineDataSet set : data.dataSets) {
            List<Entry> values = set.getValues();
            if (values.isEmpty()) {
                continue;
            }
            int axis = set.axisDependency == YAxis.AxisDependency.LEFT ? 0 : 1;
            float spanY = maxY[axis] - minY[axis] == 0 ? 1 : maxY[axis] - minY[axis];
            float[] xs = new float[values.size()];
            float[] ys = new float[values.size()];
            for (int i = 0; i < values.size(); i++) {
                xs[i] = left + (values.get(i).getX() - minX) / spanX * (right - left);
                ys[i] = bottom - (values.get(i).getY() - minY[axis]) / spanY * (bottom - top);
            }
            Path path = new Path();
            path.moveTo(xs[0], ys[0]);
            for (int i = 1; i < xs.length; i++) {
                if (set.mode == LineDataSet.Mode.CUBIC_BEZIER) {
                    float cx = (xs[i - 1] + xs[i]) / 2;
                    path.cubicTo(cx, ys[i - 1], cx, ys[i], xs[i], ys[i]);
                } else {
                    path.lineTo(xs[i], ys[i]);
                }
            }
            if (set.drawFilled) {
                Path fill = new Path(path);
                fill.lineTo(xs[xs.length - 1], bottom);
                fill.lineTo(xs[0], bottom);
                fill.close();
                fillPaint.setColor(set.fillColor);
                fillPaint.setAlpha(set.fillAlpha);
                canvas.drawPath(fill, fillPaint);
            }
            linePaint.setColor(set.color);
            linePaint.setStrokeWidth(set.lineWidth * density);
            canvas.drawPath(path, linePaint);
            for (int i = 0; i < xs.length; i++) {
                if (set.drawCircles) {
                    fillPaint.setColor(set.color);
                    canvas.drawCircle(xs[i], ys[i], set.circleRadius * density, fillPaint);
                    if (set.drawCircleHole) {
                        fillPaint.setColor(0xffffffff);
                        canvas.drawCircle(xs[i], ys[i], set.circleRadius * density / 2, fillPaint);
                    }
                }
                if (set.drawValues) {
                    canvas.drawText(String.valueOf(values.get(i).getY()), xs[i], ys[i] - 4 * density, textPaint);
                }
            }
        }
    }
}
