/*
 * Maps fragment_tab_mine's six views (the root and five ids) into fields and otherwise tracks only
 * whether a rebind is pending. Every static inflate and bind method ends in the constructor, which
 * slots the views through sViewsWithIds, clears the root's layout tag and marks itself dirty.
 * mDirtyFlags is guarded by the object's lock; invalidateAll sets it, hasPendingBindings reads it
 * and executeBindings clears it.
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
import android.widget.TextView;
import com.flyco.tablayout.CommonTabLayout;
import com.ixleria.kouyu.R;

/**
 * Binding for fragment_tab_mine. It holds the views by slot; the layout binds no variables.
 */
public class TabMineBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.common_tab_layout, 1);
        sViewsWithIds.put(R.id.tv_library_name, 2);
        sViewsWithIds.put(R.id.ll_settings, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
    }
    // views
    @NonNull
    public final CommonTabLayout commonTabLayout;
    @NonNull
    public final TextView libraryNameText;
    @NonNull
    public final LinearLayout settingsLayout;
    @NonNull
    public final TextView userNameText;
    @NonNull
    public final ViewPager viewPager;
    @NonNull
    private final LinearLayout rootLayout;

    public TabMineBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 6 slots: slot 0 is the root and slots 1 to 5 come from sViewsWithIds, so bindings[3] is
        // the ll_settings view.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.commonTabLayout = (CommonTabLayout) bindings[1];
        this.libraryNameText = (TextView) bindings[2];
        this.settingsLayout = (LinearLayout) bindings[3];
        this.userNameText = (TextView) bindings[4];
        this.viewPager = (ViewPager) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // With the tag cleared, a second bind() on this view fails the tag check; setRootTag then
        // stores this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reading under the lock sees the latest write made by invalidateAll or
            // executeBindings.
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
        // Accepts any variableId and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observed fields, so a field change never asks for a rebind.
        return false;
    }

    /**
     * The initializer runs before the constructor body, so every bit is set until invalidateAll
     * narrows the flags to bit 0; either value counts as pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole rebind, since there are no expressions to evaluate.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static TabMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TabMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // The cast fails if the binding DataBindingUtil returns for this layout is not a
        // TabMineBinding.
        return (TabMineBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_tab_mine, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TabMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TabMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and detached, then hands the root to bind, which checks its
        // tag.
        return bind(inflater.inflate(R.layout.fragment_tab_mine, null, false), bindingComponent);
    }

    @NonNull
    public static TabMineBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TabMineBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only fragment_tab_mine's root carries this tag; any other view throws here, and so does
        // this view after an earlier binding cleared its tag.
        if (!"layout/fragment_tab_mine_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TabMineBinding(bindingComponent, view);
    }
}
