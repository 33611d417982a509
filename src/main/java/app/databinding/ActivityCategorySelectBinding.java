/*
 * Wraps an inflated activity_category_select tree and exposes its five id'd views, all typed as
 * TextView, as fields. The factories inflate the layout or take an existing root, check its layout
 * tag, and construct the binding. The constructor resolves the views into slots once. Because the
 * layout declares no variables, the dirty-flag methods only track whether a scheduled rebind is
 * still outstanding.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixleria.kouyu.R;

/**
 * Binding for activity_category_select (onboarding): one view per field of study and a skip view.
 */
public class ActivityCategorySelectBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // The slots follow this table: a view whose id is missing here gets no slot and no field.
        sViewsWithIds.put(R.id.iv_daily_communication, 1);
        sViewsWithIds.put(R.id.iv_job_advanced, 2);
        sViewsWithIds.put(R.id.iv_skip, 3);
        sViewsWithIds.put(R.id.iv_study_abroad, 4);
        sViewsWithIds.put(R.id.iv_take_examination, 5);
    }
    // views
    @NonNull
    public final TextView mDailyCommunication;
    @NonNull
    public final TextView mJobAdvanced;
    @NonNull
    public final TextView mSkip;
    @NonNull
    public final TextView mStudyAbroad;
    @NonNull
    public final TextView mTakeExamination;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityCategorySelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size is 6, which is the root plus slots 1 to 5. Raising a slot in the table
        // above without growing this number would leave the view outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Each of the five views must be a TextView in the layout. Any other type fails this cast
        // while the binding is constructed.
        this.mDailyCommunication = (TextView) bindings[1];
        this.mJobAdvanced = (TextView) bindings[2];
        this.mSkip = (TextView) bindings[3];
        this.mStudyAbroad = (TextView) bindings[4];
        this.mTakeExamination = (TextView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // With its tag set to null, this root can't pass bind's tag check again, so a second
        // binding for it is refused.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the flags to 1 and schedules executeBindings, so hasPendingBindings is true until
        // that run.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Compares under the same lock that invalidateAll and executeBindings use to write the
            // flags.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here, so any variableId returns true and changes nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so no change ever marks the binding dirty.
        return false;
    }

    /**
     * Starts with all bits set; the constructor's invalidateAll overwrites this with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resetting to 0 is the only effect of a rebind here; no view is written.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityCategorySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategorySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // The binding comes back from DataBindingUtil, which attaches the inflated tree to root
        // only if attachToRoot is true.
        return (ActivityCategorySelectBinding) DataBindingUtil.inflate(inflater, R.layout.activity_category_select, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityCategorySelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategorySelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached and without a parent, then hands the root to bind, which checks the
        // tag first.
        return bind(inflater.inflate(R.layout.activity_category_select, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityCategorySelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCategorySelectBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or a root already bound, fails here with its actual tag in
        // the message.
        if (!"layout/activity_category_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCategorySelectBinding(bindingComponent, view);
    }
}
