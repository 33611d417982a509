/*
 * Caches the ten id'd views of an inflated activity_choose_role tree, under a RelativeLayout root,
 * as typed fields for the role-picking screen. The factories inflate the layout or take an
 * existing root, confirm the root's layout tag, and construct the binding, which maps ids to slots
 * through sViewsWithIds. No variables or observed fields exist, so the dirty flag serves only to
 * report and clear a pending rebind. DataBindingUtil is called by its full name because only
 * ViewDataBinding and DataBindingComponent are imported.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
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
import android.widget.TextView;
import com.ixleria.kouyu.R;

/**
 * Holds the views of activity_choose_role (role picker). It has no variables.
 */
public class ChooseRoleBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slots run from 1 to 10 in this order; slot 0 is the root, found through its layout tag.
        sViewsWithIds.put(R.id.back_layout, 1);
        sViewsWithIds.put(R.id.layout_choose, 2);
        sViewsWithIds.put(R.id.layout_male, 3);
        sViewsWithIds.put(R.id.iv_male, 4);
        sViewsWithIds.put(R.id.layout_female, 5);
        sViewsWithIds.put(R.id.iv_female, 6);
        sViewsWithIds.put(R.id.layout_choose_finish, 7);
        sViewsWithIds.put(R.id.iv_choose_role, 8);
        sViewsWithIds.put(R.id.tv_choose_role, 9);
        sViewsWithIds.put(R.id.tv_choose_begin, 10);
    }
    // views
    @NonNull
    public final LinearLayout backLayout;
    @NonNull
    public final LinearLayout layoutChoose;
    @NonNull
    public final LinearLayout layoutMale;
    @NonNull
    public final ImageView ivMale;
    @NonNull
    public final LinearLayout layoutFemale;
    @NonNull
    public final ImageView ivFemale;
    @NonNull
    public final LinearLayout layoutChooseFinish;
    @NonNull
    public final ImageView ivChooseRole;
    @NonNull
    public final TextView tvChooseRole;
    @NonNull
    public final TextView tvChooseBegin;
    @NonNull
    private final RelativeLayout rootLayout;

    public ChooseRoleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array size is 11, one more than the highest slot (10). Adding an id with slot 11
        // without raising this number would leave that view outside the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        // Every cast must match the view type in the layout: the four containers and back area as
        // LinearLayout, the three icons as ImageView and the two labels as TextView. Otherwise
        // construction throws ClassCastException.
        this.backLayout = (LinearLayout) bindings[1];
        this.layoutChoose = (LinearLayout) bindings[2];
        this.layoutMale = (LinearLayout) bindings[3];
        this.ivMale = (ImageView) bindings[4];
        this.layoutFemale = (LinearLayout) bindings[5];
        this.ivFemale = (ImageView) bindings[6];
        this.layoutChooseFinish = (LinearLayout) bindings[7];
        this.ivChooseRole = (ImageView) bindings[8];
        this.tvChooseRole = (TextView) bindings[9];
        this.tvChooseBegin = (TextView) bindings[10];
        // The root must be a RelativeLayout for this cast to succeed.
        this.rootLayout = (RelativeLayout) bindings[0];
        // The cleared tag makes bind reject this root later, so one root maps to one binding.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // Sets the flags to 1 and schedules a rebind through requestRebind.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the scheduled executeBindings runs.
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
        // The layout has no variables, so every id is reported as set and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so field changes never request a rebind.
        return false;
    }

    /**
     * All bits set to begin with; the constructor replaces this with 1 through invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Zeroing the flags is all a rebind does here, because no view depends on data.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ChooseRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChooseRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding; attachToRoot decides
        // whether the tree joins root.
        return (ChooseRoleBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_choose_role, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChooseRoleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChooseRoleBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent and unattached, then checked by bind.
        return bind(inflater.inflate(R.layout.activity_choose_role, null, false), bindingComponent);
    }

    @NonNull
    public static ChooseRoleBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChooseRoleBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag of an unrelated root, or of one already bound (now null), fails this check with
        // a RuntimeException.
        if (!"layout/activity_choose_role_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChooseRoleBinding(bindingComponent, view);
    }
}
