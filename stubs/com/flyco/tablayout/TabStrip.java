/**
 * Stand-in for FlycoTabLayout (not served): the row of tab titles that CommonTabLayout and
 * SlidingTabLayout show, the current one coloured and underlined.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

class TabStrip extends LinearLayout {

    static final int SELECTED_COLOR = 0xff27cbcc;
    static final int UNSELECTED_COLOR = 0xff666666;

    interface TabClickHandler {
        void onTabClicked(int position);
    }

    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int indicatorHeight;
    private int current = 0;
    private int[] selectedIcons = new int[0];
    private int[] unselectedIcons = new int[0];
    private TabClickHandler handler;

    TabStrip(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        indicatorPaint.setColor(SELECTED_COLOR);
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    }

    void setTabClickHandler(TabClickHandler handler) {
        this.handler = handler;
    }

    /** Rebuilds the tabs; equalWidth: each tab takes an equal share of the width. */
    void setTabs(CharSequence[] titles, int[] selectedIcons, int[] unselectedIcons, boolean equalWidth) {
        removeAllViews();
        this.selectedIcons = selectedIcons;
        this.unselectedIcons = unselectedIcons;
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(titles[i]);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(pad, pad / 2, pad, pad / 2);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        handler.onTabClicked(position);
                    }
                }
            });
            LayoutParams lp = equalWidth ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            addView(tab, lp);
        }
        if (current >= titles.length) {
            current = 0;
        }
        updateTabs();
    }

    int getCurrent() {
        return current;
    }

    void setCurrent(int position) {
        if (position < 0 || (getChildCount() > 0 && position >= getChildCount())) {
            return;
        }
        current = position;
        updateTabs();
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == current;
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            int icon = i < selectedIcons.length ? (selected ? selectedIcons[i] : unselectedIcons[i]) : 0;
            Drawable drawable = icon != 0 ? ContextCompat.getDrawable(getContext(), icon) : null;
            tab.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (current < getChildCount()) {
            View tab = getChildAt(current);
            canvas.drawRect(tab.getLeft(), getHeight() - indicatorHeight, tab.getRight(), getHeight(), indicatorPaint);
        }
    }

    /** What a tap on a tab does: select it (and tell the listener) or report a reselect. */
    static void dispatch(int position, int current, OnTabSelectListener listener) {
        if (listener == null) {
            return;
        }
        if (position == current) {
            listener.onTabReselect(position);
        } else {
            listener.onTabSelect(position);
        }
    }
}
