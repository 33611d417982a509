/*
 * Wraps the spoken-of-apply layout and exposes its title bar, tab strip, pager, content container
 * and no-data view as fields. Construction maps the view tree once into seven slots. Most slots
 * come from the ids registered in the static block, but slot 1 is an inner container with no id,
 * which mapBindings finds by its binding tag. The static inflate and bind overloads all end in the
 * constructor after a layout tag check. No variables are bound, so the dirty flag only tracks
 * whether a rebind is pending.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.widget.CommonTitlebar;

public class SpokenOfApplyActivityBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;



    static {
        // The ids start at slot 2 because slot 0 is the root and slot 1 is the tag-mapped
        // container held in llTabContainer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_data_layout, 2);
        sViewsWithIds.put(R.id.commonTitlebar, 3);
        sViewsWithIds.put(R.id.ll_content, 4);
        sViewsWithIds.put(R.id.commonTabLayout, 5);
        sViewsWithIds.put(R.id.viewPager, 6);
    }

    // views
    @NonNull
    public final SlidingTabLayout commonTabLayout;
    @NonNull
    public final CommonTitlebar commonTitlebar;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final LinearLayout llTabContainer;
    @Nullable
    public final View noDataLayout;
    @NonNull
    public final ViewPager viewPager;

    public SpokenOfApplyActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots, numbered 0 to 6. Every index read below must stay inside that range and
        // match the view type placed in that slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.commonTabLayout = (SlidingTabLayout) bindings[5];
        this.commonTitlebar = (CommonTitlebar) bindings[3];
        this.llContent = (LinearLayout) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.llTabContainer = (LinearLayout) bindings[1];
        // This tag-mapped container has its tag cleared once it is mapped, the same as the root.
        this.llTabContainer.setTag(null);
        this.noDataLayout = (View) bindings[2];
        this.viewPager = (ViewPager) bindings[6];
        setRootTag(root);
        // Final construction step: flags the binding dirty and requests a rebind after all fields
        // are set.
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
            // Sets the single pending bit; hasPendingBindings returns true until executeBindings
            // clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is accepted and the value is dropped; there is nothing here to bind it to.
        return true;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        // The super call registered zero observed fields, so no field change is ever handled.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        // Clears the flags under the lock that invalidateAll uses; with no variables, nothing is
        // pushed to the views.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SpokenOfApplyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpokenOfApplyActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                       boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (SpokenOfApplyActivityBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_spoken_of_apply,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SpokenOfApplyActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpokenOfApplyActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and defers to bind, which keeps the tag check on this path.
        return bind(inflater.inflate(R.layout.activity_spoken_of_apply, null, false), bindingComponent);
    }

    @NonNull
    public static SpokenOfApplyActivityBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpokenOfApplyActivityBinding bind(@NonNull View view,
                                                    @Nullable DataBindingComponent bindingComponent) {
        // Only views inflated from activity_spoken_of_apply pass this check; any other view throws
        // with the tag it carries.
        if (!"layout/activity_spoken_of_apply_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpokenOfApplyActivityBinding(bindingComponent, view);
    }
}
