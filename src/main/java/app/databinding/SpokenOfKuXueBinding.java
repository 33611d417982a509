/*
 * Binds the activity_spoken_of_ku_xue layout to typed fields: a title bar, a refresh container, an
 * info column, three option rows and four lists. The constructor has mapBindings fill a 13-slot
 * array from the view tree, with sViewsWithIds fixing the slot of each view that has an id, and
 * then casts each slot into its field. The static inflate overloads lead to
 * DataBindingUtil.inflate or bind, and bind checks the root's tag before building the binding.
 * With no variables, invalidateAll and executeBindings only set and clear mDirtyFlags under the
 * object's lock.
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

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpokenOfKuXueBinding extends ViewDataBinding  {

    /**
     * Null since no included layouts are merged into this one.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The three option rows sit between the first and second lists: recycler_view1 is slot 6,
     * ll_option, ll_more and ll_random are 7 to 9, and recycler_view2 resumes at 10.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_data_layout, 2);
        sViewsWithIds.put(R.id.commonTitlebar, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.ll_info, 5);
        sViewsWithIds.put(R.id.recycler_view1, 6);
        sViewsWithIds.put(R.id.ll_option, 7);
        sViewsWithIds.put(R.id.ll_more, 8);
        sViewsWithIds.put(R.id.ll_random, 9);
        sViewsWithIds.put(R.id.recycler_view2, 10);
        sViewsWithIds.put(R.id.recycler_view3, 11);
        sViewsWithIds.put(R.id.recycler_view4, 12);
    }

    // views
    @NonNull
    private final LinearLayout boundLayout0;
    /**
     * Slot 1 has no id entry, so it is found only as a tagged layout; the constructor clears its
     * tag.
     */
    @NonNull
    private final LinearLayout boundLayout1;

    @NonNull
    public final CommonTitlebar commonTitlebar;
    @NonNull
    public final LinearLayout llInfo;
    @NonNull
    public final LinearLayout llMore;
    @NonNull
    public final LinearLayout llOption;
    @NonNull
    public final LinearLayout llRandom;
    @Nullable
    public final View noDataLayout;
    @NonNull
    public final RecyclerView recyclerView1;
    @NonNull
    public final RecyclerView recyclerView2;
    @NonNull
    public final RecyclerView recyclerView3;
    @NonNull
    public final RecyclerView recyclerView4;
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public SpokenOfKuXueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 13 comes from the highest mapped slot, 12 for recycler_view4, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.commonTitlebar = (CommonTitlebar) bindings[3];
        this.llInfo = (LinearLayout) bindings[5];
        // Fields are assigned by name, not slot order, so llMore reads slot 8 and llOption slot 7;
        // each field must keep the slot its id has in sViewsWithIds.
        this.llMore = (LinearLayout) bindings[8];
        this.llOption = (LinearLayout) bindings[7];
        this.llRandom = (LinearLayout) bindings[9];
        this.boundLayout0 = (LinearLayout) bindings[0];
        // The tag is cleared after mapping, so getTag() on this layout returns null afterward.
        this.boundLayout0.setTag(null);
        this.boundLayout1 = (LinearLayout) bindings[1];
        this.boundLayout1.setTag(null);
        this.noDataLayout = (View) bindings[2];
        this.recyclerView1 = (RecyclerView) bindings[6];
        this.recyclerView2 = (RecyclerView) bindings[10];
        this.recyclerView3 = (RecyclerView) bindings[11];
        this.recyclerView4 = (RecyclerView) bindings[12];
        this.refreshLayout = (SmartRefreshLayout) bindings[4];
        // Registers this binding on the root once every slot has been cast into its field.
        setRootTag(root);
        // Schedules the first binding pass after construction has finished.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit replaces the all-ones initial value; nonzero means a pass is still
                // pending.
                mDirtyFlags = 0x1L;
        }
        // The base class schedules executeBindings; this call does not run it directly.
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
        // No variables exist, so the id and value are ignored and true is returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field changes never cause a rebind because nothing observable is tracked.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags inside the lock; with no bound expressions, that is the whole
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SpokenOfKuXueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpokenOfKuXueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true and root is non-null the tree joins root; a binding of another
        // class makes the cast throw.
        return (SpokenOfKuXueBinding) DataBindingUtil.inflate(inflater, R.layout.activity_spoken_of_ku_xue, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SpokenOfKuXueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpokenOfKuXueBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent and attachToRoot false, so the new tree is detached before
        // bind checks it.
        return bind(inflater.inflate(R.layout.activity_spoken_of_ku_xue, null, false), bindingComponent);
    }

    @NonNull
    public static SpokenOfKuXueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpokenOfKuXueBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's marker passes; any other tag, or none, throws and
        // the message shows what was found.
        if (!"layout/activity_spoken_of_ku_xue_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpokenOfKuXueBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
