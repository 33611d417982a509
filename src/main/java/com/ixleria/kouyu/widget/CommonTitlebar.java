/*
 * Title bar widget that inflates its layout through data binding and forwards each call to one
 * bound child: the left area, the middle text, the right area with its image and text, or the
 * separate right text. All three constructors chain to the last one, which builds the binding
 * before any setter can run. Getters hand out the middle text view, the right area and the right
 * text view for changes that no setter covers.
 */
package com.ixleria.kouyu.widget;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;

import databinding.CommonTitlebarBinding;

/**
 * The screens' title bar: a back area on the left (hidden until shown), a title in the middle and,
 * on the right, an area with an image and a text (hidden until shown) and a separate text.
 */
public class CommonTitlebar extends FrameLayout {

    /**
     * Holds the inflated layout's views. It is set once in the constructor and used by every
     * setter and getter.
     */
    private CommonTitlebarBinding binding;

    public CommonTitlebar(Context context) {
        this(context, null);
    }

    public CommonTitlebar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitlebar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // attachToRoot is true, so the layout's root becomes a child of this FrameLayout rather
        // than a detached view.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.common_titlebar, this, true);
    }

    /**
     * Takes View.VISIBLE, INVISIBLE or GONE. GONE also drops the area from layout, while INVISIBLE
     * keeps its space.
     */
    public void setLeftLayoutVisibility(int visibility) {
        binding.leftLayout.setVisibility(visibility);
    }

    public void setLeftLayoutClickListener(View.OnClickListener listener) {
        binding.leftLayout.setOnClickListener(listener);
    }

    public void setMiddleText(String text) {
        binding.tvMiddle.setText(text);
    }

    public void setMiddleText(int resId) {
        binding.tvMiddle.setText(resId);
    }

    public TextView getMiddleTv() {
        return binding.tvMiddle;
    }

    public void setRightLayoutVisibility(int visibility) {
        binding.rightLayout.setVisibility(visibility);
    }

    public void setRightLayoutClickListener(View.OnClickListener listener) {
        binding.rightLayout.setOnClickListener(listener);
    }

    public View getRightLayout() {
        return binding.rightLayout;
    }

    public void setRightImage(int resId) {
        binding.ivRight.setImageResource(resId);
    }

    public void setRightIvVisibility(int visibility) {
        binding.ivRight.setVisibility(visibility);
    }

    public void setRightImgTvVisibility(int visibility) {
        binding.tvRightImg.setVisibility(visibility);
    }

    public void setRightImgText(String text) {
        binding.tvRightImg.setText(text);
    }

    public void setRightTextVisibility(int visibility) {
        binding.tvRight.setVisibility(visibility);
    }

    public void setRightText(int resId) {
        binding.tvRight.setText(resId);
    }

    public TextView getRightText() {
        return binding.tvRight;
    }

    /** The size in pixels, as Resources.getDimension gives it. */
    public void setRightTextSize(float size) {
        // Without COMPLEX_UNIT_PX, setTextSize would read the value as sp and scale an already
        // scaled size a second time.
        binding.tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setRightEnabled(boolean enabled) {
        binding.tvRight.setEnabled(enabled);
    }

    public void setRightTextClickListener(View.OnClickListener listener) {
        binding.tvRight.setOnClickListener(listener);
    }
}
