/*
 * Customizes the classic pull-to-refresh header of the SmartRefresh library and adds a second line
 * showing the time of the last successful refresh. The constructor fills the shared static texts
 * from resources while they are null, builds the date format from updateFormat, applies styled
 * attributes and adds the time view to the center layout. It then picks where that time comes
 * from: inside a FragmentActivity that already holds fragments it just shows the current time;
 * otherwise it reads the time from SharedPreferences, and saves it there, under a key tied to the
 * context's class. onStateChanged and onFinish switch texts, arrow rotation and time visibility as
 * the refresh layout moves through its states.
 */
package com.ixleria.kouyu.widget.refresh;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.ErrorLogger;
import com.ixleria.kouyu.R;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.internal.ArrowDrawable;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomClassicsHeader extends CustomInternalClassics implements RefreshHeader {
    /**
     * Fixed view id given to the time text view.
     */
    public static final byte ID_LAST_UPDATE_VIEW = 4;

    /**
     * Static and shared by every header; null means the next construction fills it from resources.
     */
    public static String pullingText = null;
    public static String refreshingText = null;
    public static String loadingText = null;
    public static String releaseText = null;
    public static String finishText = null;
    public static String failedText = null;
    /**
     * Pattern for SimpleDateFormat; it must be filled before dateFormat is built in the
     * constructor.
     */
    public static String updateFormat = null;
    public static String secondaryText = null;

    /**
     * Prefix of the preference key; the constructor appends the context's class name, so each
     * screen class keeps its own time.
     */
    protected String lastUpdateKey = "LAST_UPDATE_TIME";
    protected boolean enableLastTime = true;

    /**
     * Null after setLastUpdateText, which stops onFinish and setDateFormat from overwriting the
     * custom text.
     */
    protected Date lastUpdateTime;
    protected TextView lastUpdateView;
    protected DateFormat dateFormat;
    /**
     * Stays null when the constructor returns early on the fragment path, which turns off saving
     * the time.
     */
    protected SharedPreferences sharedPreferences;

    @Override
    public CustomInternalClassics setAccentColor(@ColorInt int color) {
        // Routes the accent color through setTextColor so the time text is tinted as well.
        return setTextColor(color);
    }

    //region constructors

    public CustomClassicsHeader(Context context) {
        this(context, null);
    }

    public CustomClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (pullingText == null)
            pullingText = context.getString(R.string.srl_header_pulling);
        if (refreshingText == null)
            refreshingText = context.getString(R.string.srl_header_refreshing);
        if (loadingText == null)
            loadingText = context.getString(R.string.srl_header_loading);
        if (releaseText == null)
            releaseText = context.getString(R.string.srl_header_release);
        if (finishText == null)
            finishText = context.getString(R.string.srl_header_finish);
        if (failedText == null)
            failedText = context.getString(R.string.srl_header_failed);

        if (updateFormat == null)
            updateFormat = context.getString(R.string.srl_header_update);

        if (secondaryText == null)
            secondaryText = context.getString(R.string.srl_header_secondary);

        this.lastUpdateView = new TextView(context);
        this.lastUpdateView.setTextColor(0xFF7C7C7C);

        // Built only after updateFormat is filled, using the device's default locale.
        dateFormat = new SimpleDateFormat(updateFormat, Locale.getDefault());

        View arrowView = this.mArrowView;
        View lastUpdateView = this.lastUpdateView;
        View progressView = this.mProgressView;
        ViewGroup headerLayout = this.mCenterLayout;
        DensityUtil px = new DensityUtil();

        //region Style
        final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ClassicsHeader);
        RelativeLayout.LayoutParams lpArrow = (RelativeLayout.LayoutParams) arrowView.getLayoutParams();
        RelativeLayout.LayoutParams lpProgress = (RelativeLayout.LayoutParams) progressView.getLayoutParams();
        LinearLayout.LayoutParams lpTitle = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // lpTitle is the layout for the time view, not the title; its top margin defaults to 0.
        lpTitle.topMargin = ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlTextTimeMarginTop, px.dip2px(0F));
        lpProgress.rightMargin = ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlDrawableMarginRight, px.dip2px(20F));
        lpArrow.rightMargin = lpProgress.rightMargin;

        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableArrowSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableArrowSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableProgressSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableProgressSize, lpProgress.height);

        // The general size attribute is read last, so when it is present it overrides both
        // specific sizes.
        lpArrow.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.width);
        lpArrow.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpArrow.height);
        lpProgress.width = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.width);
        lpProgress.height = ta.getLayoutDimension(R.styleable.ClassicsHeader_srlDrawableSize, lpProgress.height);

        mFinishDuration = ta.getInt(R.styleable.ClassicsHeader_srlFinishDuration, mFinishDuration);
        enableLastTime = ta.getBoolean(R.styleable.ClassicsHeader_srlEnableLastTime, enableLastTime);
        // The int is an index into SpinnerStyle.values(), so it must be a valid ordinal; when it
        // is absent, the current style is kept.
        mSpinnerStyle = SpinnerStyle.values()[ta.getInt(R.styleable.ClassicsHeader_srlClassicsSpinnerStyle, mSpinnerStyle.ordinal())];
        if (ta.hasValue(R.styleable.ClassicsHeader_srlDrawableArrow)) {
            mArrowView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsHeader_srlDrawableArrow));
        } else {
            mArrowDrawable = new ArrowDrawable();
            mArrowDrawable.setColor(0xFF666666);
            mArrowView.setImageDrawable(mArrowDrawable);
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlDrawableProgress)) {
            mProgressView.setImageDrawable(ta.getDrawable(R.styleable.ClassicsHeader_srlDrawableProgress));
        } else {
            mProgressDrawable = new ProgressDrawable();
            mProgressDrawable.setColor(0xFF666666);
            mProgressView.setImageDrawable(mProgressDrawable);
        }


        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextSizeTitle)) {
            mTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlTextSizeTitle, DensityUtil.dp2px(16F)));
        } else {
            mTitleText.setTextSize(16);
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlTextSizeTime)) {
            // Read in pixels; without the attribute the time uses setTextSize(12), taken as 12 sp.
            this.lastUpdateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ta.getDimensionPixelSize(R.styleable.ClassicsHeader_srlTextSizeTime, DensityUtil.dp2px(12F)));
        } else {
            this.lastUpdateView.setTextSize(12);
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlPrimaryColor)) {
            setPrimaryColor(ta.getColor(R.styleable.ClassicsHeader_srlPrimaryColor, 0));
        }
        if (ta.hasValue(R.styleable.ClassicsHeader_srlAccentColor)) {
            // Accent color from XML goes through setTextColor, just as setAccentColor does.
            setTextColor(ta.getColor(R.styleable.ClassicsHeader_srlAccentColor, 0));
        }
        ta.recycle();
        //endregion

        lastUpdateView.setId(ID_LAST_UPDATE_VIEW);
        // Visibility follows the flag read from attributes; the view is added to the center layout
        // either way.
        lastUpdateView.setVisibility(enableLastTime ? VISIBLE : GONE);
        headerLayout.addView(lastUpdateView, lpTitle);

        mTitleText.setText(isInEditMode() ? loadingText : pullingText);

        try {
            // Inside a FragmentActivity that already has fragments, the header shows the current
            // time and returns before the preference setup, so nothing is stored.
            if (context instanceof FragmentActivity) {
                FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
                if (fm != null) {
                    List<Fragment> fragments = fm.getFragments();
                    if (fragments != null && fragments.size() > 0) {
                        setLastUpdateTime(new Date());
                        return;
                    }
                }
            }
        } catch (Throwable e) {
            // A failure here is only logged; the code then falls through to the preference path.
            ErrorLogger.log(e);
        }
        // For example, an activity class a.b.MainActivity yields the key
        // LAST_UPDATE_TIMEa.b.MainActivity.
        lastUpdateKey = lastUpdateKey + context.getClass().getName();
        sharedPreferences = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
        // With no saved value the current time is used, and setLastUpdateTime writes it back at
        // once, so the first run stores the current time.
        setLastUpdateTime(new Date(sharedPreferences.getLong(lastUpdateKey, System.currentTimeMillis())));
    }

    //endregion

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        if (success) {
            mTitleText.setText(finishText);
            // Only a date-backed time is refreshed; text set by setLastUpdateText stays.
            if (lastUpdateTime != null) {
                setLastUpdateTime(new Date());
            }
        } else {
            mTitleText.setText(failedText);
        }
        // The returned value comes from the base class.
        return super.onFinish(refreshLayout, success);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        View arrowView = this.mArrowView;
        View lastUpdateView = this.lastUpdateView;
        switch (newState) {
            case None:
                // None has no break: it restores the time view and then falls into
                // PullDownToRefresh, which sets the pulling text and shows the arrow at 0 degrees.
                lastUpdateView.setVisibility(enableLastTime ? View.VISIBLE : View.GONE);
            case PullDownToRefresh:
                mTitleText.setText(pullingText);
                arrowView.setVisibility(VISIBLE);
                arrowView.animate().rotation(0);
                break;
            case Refreshing:
            case RefreshReleased:
                mTitleText.setText(refreshingText);
                arrowView.setVisibility(GONE);
                break;
            case ReleaseToRefresh:
                mTitleText.setText(releaseText);
                // Releasing flips the arrow to 180 degrees; the two-level state below turns it
                // back to 0.
                arrowView.animate().rotation(180);
                break;
            case ReleaseToTwoLevel:
                mTitleText.setText(secondaryText);
                arrowView.animate().rotation(0);
                break;
            case Loading:
                arrowView.setVisibility(GONE);
                // INVISIBLE keeps the time line's space while loading, so the header height does
                // not change; the view is GONE when the time is disabled.
                lastUpdateView.setVisibility(enableLastTime ? View.INVISIBLE : View.GONE);
                mTitleText.setText(loadingText);
                break;
        }
    }

    public CustomClassicsHeader setLastUpdateTime(Date time) {
        lastUpdateTime = time;
        // time must not be null, since it is both formatted and read for storage.
        lastUpdateView.setText(dateFormat.format(time));
        if (sharedPreferences != null && !isInEditMode()) {
            // Saved only when the preferences were set up and not in the layout editor; apply
            // writes in the background.
            sharedPreferences.edit().putLong(lastUpdateKey, time.getTime()).apply();
        }
        return this;
    }

    public CustomClassicsHeader setDateFormat(DateFormat format) {
        dateFormat = format;
        // Reformats only a date-backed time; custom text from setLastUpdateText is left alone.
        if (lastUpdateTime != null) {
            lastUpdateView.setText(dateFormat.format(lastUpdateTime));
        }
        return this;
    }

    /**
     * 直接设置显示的时间文本
     *
     * @param text 文本
     * @return this
     */
    public CustomClassicsHeader setLastUpdateText(CharSequence text) {
        // Clearing the date marks the text as custom, so a successful refresh no longer replaces
        // it.
        lastUpdateTime = null;
        lastUpdateView.setText(text);
        return this;
    }

    /**
     * 设置文字颜色
     *
     * @param color 颜色
     * @return Header
     */
    public CustomClassicsHeader setTextColor(@ColorInt int color) {
        // Keeps the RGB of color and forces the alpha to 0xCC; for example 0xFF336699 becomes
        // 0xCC336699, while the base class colors the rest.
        lastUpdateView.setTextColor((0xffffff & color) | 0xcc000000);
        return (CustomClassicsHeader)super.setAccentColor(color);
    }

    /**
     * 设置是否显示最后一次更新时间
     * @param enable 是否显示
     * @return this
     */
    public CustomClassicsHeader setEnableLastTime(boolean enable) {
        View lastUpdateView = this.lastUpdateView;
        enableLastTime = enable;
        lastUpdateView.setVisibility(enable ? View.VISIBLE : View.GONE);
        // Showing or hiding the line changes the header height, so the kernel, when attached, is
        // asked to measure again.
        if (mRefreshKernel != null) mRefreshKernel.requestRemeasureHeightFor(this);//刷新布局视图
        return this;
    }

    /**
     * 设置字体大小
     * @param size 字体大小
     * @return this
     */
    public CustomClassicsHeader setTextSize(float size) {
        // Sets only the time text, in sp; the title keeps its size.
        lastUpdateView.setTextSize(size);
        if (mRefreshKernel != null) mRefreshKernel.requestRemeasureHeightFor(this);//刷新布局视图
        return this;
    }

    public CustomClassicsHeader setTextTopMargin(float dp) {
        View lastUpdateView = this.lastUpdateView;
        // The params are the LinearLayout params passed when the constructor added this view, a
        // MarginLayoutParams subtype; unlike setEnableLastTime, no remeasure is requested here.
        ViewGroup.MarginLayoutParams lpUpdate = (ViewGroup.MarginLayoutParams) lastUpdateView.getLayoutParams();
        lpUpdate.topMargin = DensityUtil.dp2px(dp);//设置最后更新时间的顶部边距
        lastUpdateView.setLayoutParams(lpUpdate);
        return this;
    }
}
