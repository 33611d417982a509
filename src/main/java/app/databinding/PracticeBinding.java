/*
 * Maps the six id'd views of activity_practice to fields: a title bar, a SmartRefreshLayout around
 * a RecyclerView, an empty-content view, and a bottom bar holding a text view. Callers get a
 * binding from inflate or bind, and both paths check the root's layout tag before the constructor
 * fills a slot array through mapBindings and casts each slot. The layout binds no values, so the
 * dirty-flag methods only track whether a requested rebind is still pending.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the views of activity_practice (sentence practice). It has no variables.
 */
public class PracticeBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slots must match the casts in the constructor. For example, refreshLayout is registered
     * at 2 and read from bindings[2], and a mismatch would cast the wrong view and throw
     * ClassCastException.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commonTitlebar, 1);
        sViewsWithIds.put(R.id.refreshLayout, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.layout_no_content, 4);
        sViewsWithIds.put(R.id.layout_bottom, 5);
        sViewsWithIds.put(R.id.tv_bottom, 6);
    }
    // views
    @NonNull
    public final CommonTitlebar titlebar;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final View noContentView;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final TextView bottomText;
    @NonNull
    private final LinearLayout rootLayout;

    public PracticeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Seven slots: root 0 plus ids at 1 to 6. Adding a view to the map means raising this
        // count and adding a cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.titlebar = (CommonTitlebar) bindings[1];
        this.refreshLayout = (SmartRefreshLayout) bindings[2];
        this.recyclerView = (RecyclerView) bindings[3];
        // Cast to plain View, so this accepts whatever view class the layout uses for
        // layout_no_content.
        this.noContentView = (View) bindings[4];
        this.bottomLayout = (LinearLayout) bindings[5];
        this.bottomText = (TextView) bindings[6];
        // The root stays private; callers reach it through getRoot on the base class.
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag once it has been read, so calling bind again on this root throws.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Must come after every field is assigned, since it can lead to executeBindings on this
        // instance.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use to
            // write it.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind is made outside the synchronized block, so the lock is not held while the
        // rebind is being scheduled.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any variable id is answered with true, and nothing is kept.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passes 0), so false tells the base
        // class that no rebind is needed.
        return false;
    }

    /**
     * Every bit is set before the constructor body runs; invalidateAll then narrows the value to
     * 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The only work a rebind does, because no view values are bound.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static PracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // The cast is on the value returned for activity_practice, and it relies on
        // DataBindingUtil mapping that layout to this class.
        return (PracticeBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_practice, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PracticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PracticeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and goes straight to the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_practice, null, false), bindingComponent);
    }

    @NonNull
    public static PracticeBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PracticeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root inflated from activity_practice carries this tag. Any other tag, including
        // null after an earlier bind, throws a RuntimeException.
        if (!"layout/activity_practice_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new PracticeBinding(bindingComponent, view);
    }
}
