/**
 * Stand-in for SmartRefreshLayout (not served): a downward arrow (shaft and head) filling its
 * bounds; the header/footer turns its view to point it up or down.
 */
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;

public class ArrowDrawable extends PaintDrawable {

    private final Path mPath = new Path();

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float w = b.width(), h = b.height();
        if (w <= 0 || h <= 0) {
            return;
        }
        float shaft = Math.max(1f, w / 7f);
        float cx = b.left + w / 2f;
        mPath.reset();
        // shaft
        mPath.moveTo(cx - shaft, b.top);
        mPath.lineTo(cx + shaft, b.top);
        mPath.lineTo(cx + shaft, b.top + h * 0.6f);
        // head
        mPath.lineTo(b.right, b.top + h * 0.5f);
        mPath.lineTo(cx, b.bottom);
        mPath.lineTo(b.left, b.top + h * 0.5f);
        mPath.lineTo(cx - shaft, b.top + h * 0.6f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
