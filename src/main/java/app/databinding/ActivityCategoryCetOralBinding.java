/*
 * Gives typed access to an inflated layout that holds a title bar, a refresh layout wrapping a
 * RecyclerView, and a no-content view. The constructor runs mapBindings once to fill a six-slot
 * array, casts each slot into a field, then calls invalidateAll to set the dirty flag and schedule
 * a rebind. executeBindings only clears that flag, because nothing is bound, and
 * hasPendingBindings reports whether that clear is still to come. Callers enter through the static
 * inflate and bind methods; bind rejects any root whose tag does not name this layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ActivityCategoryCetOralBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Slots 2 to 5 are placed by view id. Slots 0 and 1 hold the root and content layouts that
        // mapBindings places by tag, so the array size of 6 must reach index 5.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_no_content, 2);
        sViewsWithIds.put(R.id.commonTitlebar, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
    }
    
    @NonNull
    public final CommonTitlebar titleBar;
    @Nullable
    public final View noContentView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final RelativeLayout contentLayout;
    // runtime
    private long dirtyFlags;
    
    /**
     * @param bindingComponent binding component
     * @param root             view
     */
    public ActivityCategoryCetOralBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The zero tells the base class that no observable fields are watched, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0);
        // Every bit starts set, so the binding counts as pending during construction;
        // invalidateAll at the end replaces this with the single flag 0x1.
        dirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.titleBar = (CommonTitlebar) bindings[3];
        this.noContentView = (View) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag through which mapBindings placed this view in its slot.
        this.rootLayout.setTag(null);
        this.contentLayout = (RelativeLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[5];
        this.refreshLayout = (SmartRefreshLayout) bindings[4];
        // Links the root view to this binding so it can be looked up from the view.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // The lock keeps this write from interleaving with the swap in executeBindings.
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing; every variable id reports true.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Called when an observed field has changed.
     *
     * @param localFieldId local id of the observed field
     * @param object       object that changed
     * @param fieldId      id of the changed property
     * @return true if a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local field id is registered, so a field change never asks for a rebind.
        switch (localFieldId) {
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags under the lock, which turns hasPendingBindings false; no view
        // is written.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    
    @NonNull
    public static ActivityCategoryCetOralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean isAttachedToRoot) {
        return inflate(inflater, container, isAttachedToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityCategoryCetOralBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean isAttachedToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into the container, attaching only when isAttachedToRoot is true, and obtains
        // the binding through DataBindingUtil's layout-id lookup rather than through bind below.
        return DataBindingUtil.inflate(inflater, R.layout.activity_category_cet_oral, container, isAttachedToRoot, bindingComponent);
    }
    
    @NonNull
    public static ActivityCategoryCetOralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityCategoryCetOralBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then passes the new root to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.activity_category_cet_oral, null, false), bindingComponent);
    }
    
    @NonNull
    public static ActivityCategoryCetOralBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ActivityCategoryCetOralBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with a null tag, fails here before any slot is cast;
        // for example, an untagged view gives "view tag isn't correct on view:null".
        if (!"layout/activity_category_cet_oral_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCategoryCetOralBinding(bindingComponent, view);
    }
    
}
