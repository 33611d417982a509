/*
 * Simpler title bar that inflates common_titlebar_2 through data binding. It exposes only the left
 * area's visibility and click listener and the middle text, and each setter goes straight to a
 * bound child view.
 */
package com.ixleria.kouyu.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.ixleria.kouyu.R;

import databinding.CommonTitlebar2Binding;

/**
 * Second style of title bar (product units screen): a back area on the left, hidden until shown,
 * and a title in the middle.
 */
public class CommonTitlebar2 extends FrameLayout {

    private CommonTitlebar2Binding binding;

    public CommonTitlebar2(Context context) {
        this(context, null);
    }

    public CommonTitlebar2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitlebar2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The binding must exist before any setter is called. That holds because both shorter
        // constructors chain here. The inflated root is attached to this view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.common_titlebar_2, this, true);
    }

    public void setLeftLayoutVisibility(int visibility) {
        binding.leftLayout.setVisibility(visibility);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        binding.leftLayout.setOnClickListener(listener);
    }

    public void setMiddleText(String text) {
        binding.tvMiddle.setText(text);
    }
}
