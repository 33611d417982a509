/*
 * Binds the activity_subject_preview_2 layout to typed fields and holds one optional SummaryEntity
 * variable. The constructor has mapBindings fill a 10-slot array, with slot 0 the RelativeLayout
 * root and sViewsWithIds placing the views with ids at 1 to 9, then casts each slot into its
 * field. setVariable sends variable id 16 to setSummary, and any other id is refused.
 * executeBindings only clears mDirtyFlags and reads neither the views nor summary, so setSummary
 * just keeps the reference for getSummary.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.entity.SummaryEntity;
import com.ixleria.kouyu.widget.CommonTitlebar;

public class SubjectPreview2Binding extends ViewDataBinding  {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots start at 1 here because only the root, slot 0, is tagged; layout_no_content through
     * layout_famous_teacher take 1 to 9.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_no_content, 1);
        sViewsWithIds.put(R.id.commonTitlebar, 2);
        sViewsWithIds.put(R.id.layout_bottom, 3);
        sViewsWithIds.put(R.id.tv_practice, 4);
        sViewsWithIds.put(R.id.layout_preview, 5);
        sViewsWithIds.put(R.id.layout_content, 6);
        sViewsWithIds.put(R.id.indicator_layout, 7);
        sViewsWithIds.put(R.id.viewPager, 8);
        sViewsWithIds.put(R.id.layout_famous_teacher, 9);
    }

    // views
    @NonNull
    private final RelativeLayout layoutRoot;
    // variables
    @Nullable
    private SummaryEntity summary;

    @NonNull
    public final CommonTitlebar commonTitlebar;
    @NonNull
    public final LinearLayout indicatorLayout;
    @NonNull
    public final RelativeLayout layoutBottom;
    @NonNull
    public final RelativeLayout layoutContent;
    @NonNull
    public final RelativeLayout layoutFamousTeacher;
    @Nullable
    public final View layoutNoContent;
    @NonNull
    public final RelativeLayout layoutPreview;
    @NonNull
    public final TextView tvPractice;
    @NonNull
    public final ViewPager viewPager;

    public SubjectPreview2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 10 is the highest slot, 9 for layout_famous_teacher, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.commonTitlebar = (CommonTitlebar) bindings[2];
        this.indicatorLayout = (LinearLayout) bindings[7];
        this.layoutBottom = (RelativeLayout) bindings[3];
        this.layoutContent = (RelativeLayout) bindings[6];
        this.layoutFamousTeacher = (RelativeLayout) bindings[9];
        this.layoutNoContent = (View) bindings[1];
        this.layoutPreview = (RelativeLayout) bindings[5];
        this.layoutRoot = (RelativeLayout) bindings[0];
        // Clears the root layout's tag once the array is built, so getTag() on it returns null
        // afterward.
        this.layoutRoot.setTag(null);
        this.tvPractice = (TextView) bindings[4];
        this.viewPager = (ViewPager) bindings[8];
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass only after every field is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2 instead of 0x1 as in layouts without variables; any nonzero value
                // still makes hasPendingBindings return true.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts as true and becomes false only for an id other than 16, so the return value tells
        // the caller whether the value was taken.
        boolean variableSet = true;
        // 16 is the variable id of the summary variable
        if (16 == variableId) {
            // A value that is not a SummaryEntity makes this cast throw ClassCastException; null
            // passes and clears the stored summary.
            setSummary((SummaryEntity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSummary(@Nullable SummaryEntity summary) {
        // Only stores the reference; no dirty bit is set and requestRebind is not called, so this
        // alone schedules no binding pass.
        this.summary = summary;
    }
    @Nullable
    public SummaryEntity getSummary() {
        // Returns whatever was stored last, or null if nothing has been set.
        return summary;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so field changes never dirty this binding.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags under the lock; summary is not read, so no view changes here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SubjectPreview2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SubjectPreview2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // Attaches the inflated tree to root when root is non-null and attachToRoot is true; a
        // binding of another class makes the cast throw.
        return (SubjectPreview2Binding) DataBindingUtil.inflate(inflater, R.layout.activity_subject_preview_2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SubjectPreview2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SubjectPreview2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent, so the tree is detached, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.activity_subject_preview_2, null, false), bindingComponent);
    }

    @NonNull
    public static SubjectPreview2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SubjectPreview2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws if the root's tag is not this layout's marker, including when the tag is null,
        // and reports the tag it found.
        if (!"layout/activity_subject_preview_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubjectPreview2Binding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
