/*
 * Abstract base for a SmartRefreshLayout header or footer. It builds a RelativeLayout with a
 * centred column holding the title and two same-sized image slots just left of it, one for the
 * arrow and one for the progress image. The refresh layout hands over its kernel through
 * onInitialized and calls onStartAnimator when loading begins, which swaps the arrow for the
 * turning progress image. It then calls onFinish, which stops and hides that image. Setters return
 * T so calls can be chained on the subclass.
 */
package com.ixleria.kouyu.widget.refresh;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;
import com.scwang.smartrefresh.layout.util.DensityUtil;

/**
 * Shared part of CustomClassicsHeader and CustomClassicsFooter: a row with the arrow or the
 * progress spinner left of a centred column (the title, and whatever a subclass adds below it).
 * The arrow shows while pulling; the spinner turns from onStartAnimator until onFinish.
 * Setters return the subclass (T) so they can be chained.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class CustomInternalClassics<T extends CustomInternalClassics> extends RelativeLayout implements RefreshInternal {

    protected TextView mTitleText;
    protected ImageView mArrowView;
    protected ImageView mProgressView;
    protected LinearLayout mCenterLayout;
    protected RefreshKernel mRefreshKernel;
    protected ArrowDrawable mArrowDrawable;
    protected ProgressDrawable mProgressDrawable;
    // Returned by getSpinnerStyle to tell the refresh layout how to move this view; subclasses can
    // change it.
    protected SpinnerStyle mSpinnerStyle = SpinnerStyle.Translate;
    // Milliseconds returned from onFinish, which the refresh layout uses as its delay before
    // closing.
    protected int mFinishDuration = 500;

    public CustomInternalClassics(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DensityUtil density = new DensityUtil();
        setMinimumHeight(density.dip2px(60));

        mCenterLayout = new LinearLayout(context);
        // The column needs an id because the arrow and progress views are placed with LEFT_OF
        // relative to it.
        mCenterLayout.setId(View.generateViewId());
        mCenterLayout.setOrientation(LinearLayout.VERTICAL);
        mCenterLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        mTitleText = new TextView(context);
        mTitleText.setTextColor(0xff666666);
        mCenterLayout.addView(mTitleText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        RelativeLayout.LayoutParams lpCenter = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lpCenter.addRule(CENTER_IN_PARENT);
        addView(mCenterLayout, lpCenter);

        int size = density.dip2px(20);
        mArrowView = new ImageView(context);
        RelativeLayout.LayoutParams lpArrow = new RelativeLayout.LayoutParams(size, size);
        lpArrow.addRule(CENTER_VERTICAL);
        // The arrow and progress views share the same slot. Only one is visible at a time, because
        // the progress view starts GONE and onStartAnimator hides the arrow before showing it.
        lpArrow.addRule(LEFT_OF, mCenterLayout.getId());
        addView(mArrowView, lpArrow);

        mProgressView = new ImageView(context);
        RelativeLayout.LayoutParams lpProgress = new RelativeLayout.LayoutParams(size, size);
        lpProgress.addRule(CENTER_VERTICAL);
        lpProgress.addRule(LEFT_OF, mCenterLayout.getId());
        // A null interpolator makes the view's animator linear, so the rotation fallback in
        // onStartAnimator spins at a steady speed.
        mProgressView.animate().setInterpolator(null);
        addView(mProgressView, lpProgress);

        mProgressView.setVisibility(GONE);
        // The 20dp default padding is applied only when the XML gave neither top nor bottom
        // padding, so padding set on either side is kept.
        if (getPaddingTop() == 0 && getPaddingBottom() == 0) {
            setPadding(getPaddingLeft(), density.dip2px(20), getPaddingRight(), density.dip2px(20));
        }
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return mSpinnerStyle;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        // The kernel stays null until the refresh layout calls this, which is why setTextSizeTitle
        // checks it.
        mRefreshKernel = kernel;
    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        mArrowView.setVisibility(GONE);
        mProgressView.setVisibility(VISIBLE);
        Drawable drawable = mProgressView.getDrawable();
        // An Animatable drawable runs its own animation. A plain image instead rotates to 36000
        // degrees over 100000 ms, which is 100 turns at one per second, until onFinish resets it.
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        } else {
            // A plain image turns with the view instead.
            mProgressView.animate().rotation(36000).setDuration(100000);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        Drawable drawable = mProgressView.getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).stop();
        } else {
            // A zero-length rotation to 0 takes over from the long spin and sets the image upright
            // at once.
            mProgressView.animate().rotation(0).setDuration(0);
        }
        mProgressView.setVisibility(GONE);
        return mFinishDuration;
    }

    /** colors[0] becomes the background, colors[1] (if given) the text and drawable colour. */
    @Override
    public void setPrimaryColors(@ColorInt int... colors) {
        // An empty array changes nothing, and entries past the second are ignored.
        if (colors.length > 0) {
            setPrimaryColor(colors[0]);
        }
        if (colors.length > 1) {
            setAccentColor(colors[1]);
        }
    }

    // The unchecked cast to T lets a chain such as setPrimaryColor(...).setAccentColor(...) keep
    // the subclass type. It holds when T is the subclass itself.
    public T setPrimaryColor(@ColorInt int primaryColor) {
        setBackgroundColor(primaryColor);
        return (T) this;
    }

    public T setAccentColor(@ColorInt int accentColor) {
        mTitleText.setTextColor(accentColor);
        if (mArrowDrawable != null) {
            mArrowDrawable.setColor(accentColor);
        }
        if (mProgressDrawable != null) {
            mProgressDrawable.setColor(accentColor);
        }
        return (T) this;
    }

    public T setPrimaryColorId(@ColorRes int colorId) {
        setPrimaryColor(ContextCompat.getColor(getContext(), colorId));
        return (T) this;
    }

    public T setProgressResource(@DrawableRes int resId) {
        // Clearing mProgressDrawable stops setAccentColor from tinting a drawable that is no
        // longer shown.
        mProgressDrawable = null;
        mProgressView.setImageResource(resId);
        return (T) this;
    }

    /** Sets the size (dp) of both the arrow and the progress image. */
    public T setDrawableSize(float dp) {
        int size = DensityUtil.dp2px(dp);
        ViewGroup.LayoutParams lpArrow = mArrowView.getLayoutParams();
        ViewGroup.LayoutParams lpProgress = mProgressView.getLayoutParams();
        // Both slots get one size, so the arrow and the progress image stay in the same spot.
        // Setting the LayoutParams again makes the change take effect in layout.
        lpArrow.width = lpProgress.width = size;
        lpArrow.height = lpProgress.height = size;
        mArrowView.setLayoutParams(lpArrow);
        mProgressView.setLayoutParams(lpProgress);
        return (T) this;
    }

    /** Sets the title text size (sp). */
    public T setTextSizeTitle(float size) {
        mTitleText.setTextSize(size);
        if (mRefreshKernel != null) {
            // A larger title can make the view taller, so the kernel is asked to remeasure it.
            // Before onInitialized there is no kernel to ask.
            mRefreshKernel.requestRemeasureHeightFor(this);
        }
        return (T) this;
    }
}
