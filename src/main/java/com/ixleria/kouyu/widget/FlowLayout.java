/*
 * ViewGroup that builds one rounded TextView per search keyword and places them in rows that wrap
 * at the available width. onMeasure and onLayout apply the same wrapping rule with the same
 * spacing between tags and between rows, so their rows match. Both skip GONE children.
 */
package com.ixleria.kouyu.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixleria.kouyu.entity.SearchKey;

import java.util.List;

/**
 * Lays out search keywords as tags, left to right, wrapping to a new row when a tag does not fit.
 * Tapping a tag hands its keyword to the click listener.
 */
public class FlowLayout extends ViewGroup {

    public interface FlowItemClickListener {
        void onItemClick(String keyword);
    }

    /**
     * Gap in pixels between neighbouring tags and between rows, converted from 8dp once at
     * construction.
     */
    private final int spacing;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        spacing = dp(8);
    }

    /**
     * Converts dp to pixels with the display density and truncates the result; at density 2,
     * dp(12) is 24.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Replaces all tags with one per keyword, in list order.
     */
    public void setData(List<SearchKey> keys, final FlowItemClickListener listener) {
        // Existing tags are cleared first, so a null list leaves the layout empty.
        removeAllViews();
        if (keys == null) {
            return;
        }
        for (SearchKey searchKey : keys) {
            final String keyword = searchKey.key;
            TextView tag = new TextView(getContext());
            tag.setText(keyword);
            tag.setTextColor(Color.parseColor("#333333"));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tag.setPadding(dp(12), dp(6), dp(12), dp(6));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#EEEEEE"));
            background.setCornerRadius(dp(14));
            tag.setBackground(background);
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(keyword);
                    }
                }
            });
            addView(tag, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With UNSPECIFIED width nothing wraps, so every tag lands in one row.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A row wraps only if it already holds a tag, so a tag wider than maxWidth still gets
            // a row of its own. lineWidth already includes the gap after the last tag. For
            // example, with maxWidth 300, spacing 16 and tags of 120, 120 and 100, lineWidth
            // reaches 272, and 272 + 100 > 300 sends the third tag down.
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                height += lineHeight + spacing;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w + spacing;
            lineHeight = Math.max(lineHeight, h);
            // Subtracting the trailing gap gives the row's real width, which is 256 for the rows
            // in the example above.
            usedWidth = Math.max(usedWidth, lineWidth - spacing);
        }
        // The last row has no following gap, so only its height is added.
        height += lineHeight;
        // EXACTLY keeps the given width. Otherwise the widest row plus padding is used, capped by
        // the limit under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec)
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
        }
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // This is the same test as in onMeasure: x + w > maxRight matches lineWidth + w >
            // maxWidth, because both start at the left edge and add w + spacing per tag.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + spacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
