/*
 * Wraps an inflated activity_category_pronunciation view tree so a screen can reach its four id'd
 * views through typed fields instead of repeated lookups. The static inflate and bind factories
 * either inflate the layout or accept an existing root, check the root's layout tag, and then
 * build the binding. The constructor maps views to slots through sViewsWithIds and caches them.
 * The layout has no variables or observed fields, so the dirty flag only records whether a rebind
 * is pending, and executeBindings only clears it.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.flyco.tablayout.CommonTabLayout;
import com.ixleria.kouyu.R;

/**
 * Binding for activity_category_pronunciation: back area, share text, the vowel/consonant tabs and their pager.
 */
public class ActivityCategoryPronunciationBinding extends ViewDataBinding {

    /**
     * No included sub-layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_layout, 1);
        sViewsWithIds.put(R.id.common_tab_layout, 2);
        sViewsWithIds.put(R.id.tv_right, 3);
        sViewsWithIds.put(R.id.viewPager, 4);
    }
    // views
    @NonNull
    public final LinearLayout mBackLayout;
    @NonNull
    public final CommonTabLayout mCommonTabLayout;
    @NonNull
    public final TextView mRightText;
    @NonNull
    public final ViewPager mViewPager;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityCategoryPronunciationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the tree once and fills an array of 5 slots: the root at 0 and the
        // four ids at 1 to 4. The size must exceed the largest slot in sViewsWithIds, or that view
        // would have no place in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Each cast must match the view's type in the layout; a mismatch throws ClassCastException
        // here, while the binding is being built.
        this.mBackLayout = (LinearLayout) bindings[1];
        this.mCommonTabLayout = (CommonTabLayout) bindings[2];
        this.mRightText = (TextView) bindings[3];
        this.mViewPager = (ViewPager) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's layout tag makes a second bind on the same view fail the tag check
        // in bind, so each root gets one binding.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Starts with one pending rebind, which replaces the all-ones initial value of the flags.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings to run later instead of running it now.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is reported as accepted and nothing is
        // stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags under the lock, so hasPendingBindings turns false once a
            // rebind has run.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCategoryPronunciationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategoryPronunciationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate inflates the layout under root and returns the binding it
        // creates. The cast holds because the layout id is this binding's own.
        return (ActivityCategoryPronunciationBinding) DataBindingUtil.inflate(inflater, R.layout.activity_category_pronunciation, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCategoryPronunciationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategoryPronunciationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not taken from any parent, then
        // goes through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_category_pronunciation, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCategoryPronunciationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategoryPronunciationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a root from another layout, and also a root that is already bound, because the
        // constructor set its tag to null.
        if (!"layout/activity_category_pronunciation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCategoryPronunciationBinding(bindingComponent, view);
    }
}
