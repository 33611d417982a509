/*
 * Binds the activity_try_ones_hand layout to typed fields for its title bar, a recording area with
 * a WaveView, paged content with an indicator, and key-word and reference-answer sections. The
 * static bind and inflate entry points check the root's layout tag before the constructor copies
 * each view from the slot array that mapBindings fills. No variables or observables are declared,
 * so executeBindings only clears the dirtyFlags word that invalidateAll sets and
 * hasPendingBindings reads.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.ixleria.kouyu.widget.CustomViewPager;
import com.ixleria.kouyu.widget.WaveView;

public class TryOnesHandBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Resource id to slot table for mapBindings; slot 0 is the root, found by its layout tag
     * rather than an id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Every bit set at first; the constructor's invalidateAll replaces it with 1.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final CommonTitlebar titleBar;
    @NonNull
    public final LinearLayout indicatorLayout;
    @NonNull
    public final ImageView ivArrowSmall;
    @NonNull
    public final RelativeLayout layoutBottom;
    @NonNull
    public final RelativeLayout layoutKeyWords;
    @Nullable
    public final View layoutNoContent;
    @NonNull
    public final LinearLayout layoutRecord;
    @NonNull
    public final RelativeLayout layoutReferenceAnswer;
    @NonNull
    private final RelativeLayout layoutRoot;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final TextView tvReferenceAnswer;
    @NonNull
    public final CustomViewPager viewPager;
    @NonNull
    public final WaveView waveView;

    static {
        // Slots 1 to 12 are used, so the constructor passes 13 as the array size; a new view needs
        // both a new slot here and a larger size.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.layout_no_content, 1);
        TryOnesHandBinding.sViewsWithIds.put(R.id.commonTitlebar, 2);
        TryOnesHandBinding.sViewsWithIds.put(R.id.layout_bottom, 3);
        TryOnesHandBinding.sViewsWithIds.put(R.id.layout_record, 4);
        TryOnesHandBinding.sViewsWithIds.put(R.id.waveView, 5);
        // Keyed through the app's R class (the id the ImmersionBar library's R shares), so the
        // layout's scroll view must carry that same resource id, or slot 6 stays unmapped.
        TryOnesHandBinding.sViewsWithIds.put(R.id.scrollView, 6);
        TryOnesHandBinding.sViewsWithIds.put(R.id.viewPager, 7);
        TryOnesHandBinding.sViewsWithIds.put(R.id.indicator_layout, 8);
        TryOnesHandBinding.sViewsWithIds.put(R.id.layout_key_words, 9);
        TryOnesHandBinding.sViewsWithIds.put(R.id.layout_reference_answer, 10);
        TryOnesHandBinding.sViewsWithIds.put(R.id.iv_arrow_small, 11);
        TryOnesHandBinding.sViewsWithIds.put(R.id.tv_reference_answer, 12);
    }

    public TryOnesHandBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 0 means no observable registration slots, matching onFieldChange, which handles none.
        super(bindingComponent, root, 0);
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, TryOnesHandBinding.sIncludes, TryOnesHandBinding.sViewsWithIds);
        this.titleBar = (CommonTitlebar) mapBindings[2];
        this.indicatorLayout = (LinearLayout) mapBindings[8];
        this.ivArrowSmall = (ImageView) mapBindings[11];
        this.layoutBottom = (RelativeLayout) mapBindings[3];
        this.layoutKeyWords = (RelativeLayout) mapBindings[9];
        // Only this field is nullable; its slot stays null when the layout has no view with that
        // id.
        this.layoutNoContent = (View) mapBindings[1];
        this.layoutRecord = (LinearLayout) mapBindings[4];
        this.layoutReferenceAnswer = (RelativeLayout) mapBindings[10];
        (this.layoutRoot = (RelativeLayout) mapBindings[0]).setTag(null);
        // The cast needs a ScrollView or a subclass in that slot; any other view type there throws
        // ClassCastException at construction.
        this.scrollView = (ScrollView) mapBindings[6];
        this.tvReferenceAnswer = (TextView) mapBindings[12];
        this.viewPager = (CustomViewPager) mapBindings[7];
        this.waveView = (WaveView) mapBindings[5];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static TryOnesHandBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TryOnesHandBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // A null or different tag fails equals and reaches the RuntimeException instead of
        // building a binding.
        if ("layout/activity_try_ones_hand_0".equals(view.getTag())) {
            return new TryOnesHandBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static TryOnesHandBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static TryOnesHandBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates without a parent or attachment, then relies on bind to confirm the root's tag.
        return bind(layoutInflater.inflate(R.layout.activity_try_ones_hand, (ViewGroup) null, false), dataBindingComponent);
    }

    public static TryOnesHandBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static TryOnesHandBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil takes layout params from the parent and attaches the root to it when b
        // is true; the cast depends on the library mapping this layout to this class.
        return (TryOnesHandBinding) DataBindingUtil.inflate(layoutInflater, R.layout.activity_try_ones_hand, viewGroup, b, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits under the lock; no view is updated.
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than adds to the pending bits, leaving only bit 1.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // No observables are registered, so every change is reported as not handled.
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Accepts every variable id, returning true without storing the object.
        return true;
    }
}
