/*
 * Customizes the classic load-more footer of the SmartRefresh library: it picks its texts, colors,
 * drawables and sizes, then changes the title and arrow as the refresh layout reports new states.
 * The constructor fills the static texts from string resources only while they are null, so values
 * assigned before the first footer is built win and are shared by every instance. The noMoreData
 * flag, set through setNoMoreData, freezes the footer on the nothing text: while it is true, the
 * start animation, the finish text and state changes are all skipped.
 */
package com.ixleria.kouyu.widget.refresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;

import com.ixleria.kouyu.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.util.DensityUtil;

@SuppressWarnings("unused")
public class CustomClassicsFooter extends CustomInternalClassics<CustomClassicsFooter> implements RefreshFooter {
    
    /**
     * Static and shared by every footer; null means the next construction fills it from resources.
     */
    public static String pullingText = null;
    public static String releaseText = null;
    public static String loadingText = null;
    public static String refreshingText = null;
    public static String finishText = null;
    public static String failedText = null;
    public static String nothingText = null;
    protected boolean noMoreData = false;

    //region constructors

    public CustomClassicsFooter(Context context) {
        this(context, null);
    }

    public CustomClassicsFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomClassicsFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (pullingText == null)
            pullingText = context.getString(R.string.srl_footer_pulling);
        if (releaseText == null)
            releaseText = context.getString(R.string.srl_footer_release);
        if (loadingText == null)
            loadingText = context.getString(R.string.srl_footer_loading);
        if (refreshingText == null)
            refreshingText = context.getString(R.string.srl_footer_refreshing);
        if (finishText == null)
            finishText = context.getString(R.string.srl_footer_finish);
        if (failedText == null)
            failedText = context.getString(R.string.srl_footer_failed);
        if (nothingText == null)
            nothingText = context.getString(R.string.srl_footer_nothing);

        View arrowView = this.mArrowView;
        View progressView = this.mProgressView;
        DensityUtil px = new DensityUtil();

        // Fixed gray title, showing the loading text in the layout editor so previews have
        // content, and the pulling text otherwise.
        mTitleText.setTextColor(0xFF666666);
        mTitleText.setText(isInEditMode() ? loadingText : pullingText);

        final TypedArray ta = context.obtainStyledAttributes(attrs, com.ixleria.kouyu.R.styleable.ClassicsFooter);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        // Progress and arrow share the same right margin, which defaults to 20 dp.
        lpProgress.rightMargin = ta.getDimensionPixelSize(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlDrawableMarginRight, px.dip2px(20F));
        lpArrow.rightMargin = lpProgress.rightMargin;

        lpArrow.width = ta.getLayoutDimension(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlDrawableArrowSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlDrawableProgressSize, lpProgress.height);

        // The general size attribute is read after the specific ones, so when it is present it
        // overrides both the arrow size and the progress size.
        lpArrow.width = ta.getLayoutDimension(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlDrawableSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlDrawableSize, lpProgress.height);

        mFinishDuration = ta.getInt(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlFinishDuration, mFinishDuration);
        // The stored int is used as an index into SpinnerStyle.values(), so the attribute must
        // hold a valid ordinal; when it is absent, the current style is kept.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal())];
        if (ta.hasValue(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlDrawableArrow)) {
            mArrowView.setImageDrawable(ta.getDrawable(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlDrawableArrow));
        } else {
            // Without a drawable attribute, a library arrow tinted the same gray as the title is
            // used; the progress view below follows the same rule.
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xFF666666);
            mArrowView.setImageDrawable(mArrowDrawable);
        }
        if (ta.hasValue(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlDrawableProgress)) {
            mProgressView.setImageDrawable(ta.getDrawable(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlDrawableProgress));
        } else {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xFF666666);
            mProgressView.setImageDrawable(mProgressDrawable);
        }

        if (ta.hasValue(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlTextSizeTitle)) {
            // The attribute is read in pixels; the fallback setTextSize(16) is taken by Android as
            // 16 sp.
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlTextSizeTitle, DensityUtil.dp2px(16F)));
        } else {
            mTitleText.setTextSize(16);
        }
        if (ta.hasValue(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlPrimaryColor)) {
            setPrimaryColor(ta.getColor(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlPrimaryColor, 0));
        }
        if (ta.hasValue(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlAccentColor)) {
            setAccentColor(ta.getColor(com.ixleria.kouyu.R.styleable.ClassicsFooter_srlAccentColor, 0));
        }
        // Recycling hands the typed array back to the system, so it must not be read after this
        // line.
        ta.recycle();
    }

    //endregion

    //region process

    @Override
    public void onStartAnimator(@NonNull RefreshLayout layout, int height, int maxDragHeight) {
        // With no more data the footer stays static, so the base start animation is never run.
        if (!noMoreData) {
            super.onStartAnimator(layout, height, maxDragHeight);
        }
    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean success) {
        if (!noMoreData) {
            // The result text is set but the title is hidden right away; it becomes visible again
            // only in the Loading or LoadReleased states.
            mTitleText.setText(success ? finishText : failedText);
            mTitleText.setVisibility(GONE);
        }
        // Returns 0 in every case, including when noMoreData skips the text update.
        return 0;
    }

    @Override
    @Deprecated
    public void setPrimaryColors(@ColorInt int... colors) {
        // Color arrays are ignored unless the footer uses the FixedBehind spinner style.
        if (mSpinnerStyle == SpinnerStyle.FixedBehind){
            super.setPrimaryColors(colors);
        }
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Only a real change rewrites the text and the arrow, so repeated calls with the same
        // value do nothing; true is returned either way.
        if (this.noMoreData != noMoreData) {
            this.noMoreData = noMoreData;
            View arrowView = this.mArrowView;
            if (noMoreData) {
                mTitleText.setText(nothingText);
                arrowView.setVisibility(GONE);
            } else {
                mTitleText.setText(pullingText);
                arrowView.setVisibility(VISIBLE);
            }
        }
        return true;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = this.mArrowView;
        if (!noMoreData) {
            switch (newState) {
                case None:
                    // None has no break: it shows the arrow and then falls into PullUpToLoad,
                    // which sets the pulling text and turns the arrow to 180 degrees.
                    arrowView.setVisibility(VISIBLE);
                case PullUpToLoad:
                    mTitleText.setText(pullingText);
                    arrowView.animate().rotation(180);
                    break;
                case Loading:
                case LoadReleased:
                    // Both loading states hide the arrow and restore the title that onFinish hid.
                    arrowView.setVisibility(GONE);
                    mTitleText.setVisibility(VISIBLE);
                    mTitleText.setText(loadingText);
                    break;
                case ReleaseToLoad:
                    mTitleText.setText(releaseText);
                    // Ready to release turns the arrow back to 0 degrees, the reverse of the
                    // pulling state.
                    arrowView.animate().rotation(0);
                    break;
                case Refreshing:
                    mTitleText.setText(refreshingText);
                    arrowView.setVisibility(GONE);
                    break;
            }
        }
    }

    //endregion
}
