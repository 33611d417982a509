/*
 * Binds the activity_spoken_of_basic layout to typed view fields. The constructor has
 * ViewDataBinding.mapBindings walk the view tree into a 14-slot array, with sViewsWithIds giving
 * each view that has an id a fixed slot, and then casts each slot into its field. Callers get an
 * instance from the static inflate overloads, which all end in DataBindingUtil.inflate or in bind,
 * and bind refuses a view whose tag does not name this layout. No variables or expressions are
 * bound, so the dirty-flag cycle of invalidateAll, hasPendingBindings and executeBindings only
 * sets and clears mDirtyFlags under the object's own lock.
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
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SpokenOfBasicBinding extends ViewDataBinding  {

    /**
     * No included layouts are merged into this one, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Key is a view id and value is that view's slot in the bindings array; slots 0 and 1 are
     * taken by the two tagged LinearLayouts, so the id-keyed slots start at 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_data_layout, 2);
        sViewsWithIds.put(R.id.commonTitlebar, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.ll_content, 5);
        sViewsWithIds.put(R.id.tv_title1, 6);
        sViewsWithIds.put(R.id.recycler_view1, 7);
        sViewsWithIds.put(R.id.tv_title2, 8);
        sViewsWithIds.put(R.id.recycler_view2, 9);
        sViewsWithIds.put(R.id.tv_title3, 10);
        sViewsWithIds.put(R.id.recycler_view3, 11);
        sViewsWithIds.put(R.id.tv_title4, 12);
        sViewsWithIds.put(R.id.recycler_view4, 13);
    }

    // views
    @NonNull
    private final LinearLayout boundLayout0;
    /**
     * Slot 1 has no entry in sViewsWithIds, so this layout is not looked up by id; the constructor
     * still casts it and clears its tag.
     */
    @NonNull
    private final LinearLayout boundLayout1;

    @NonNull
    public final CommonTitlebar commonTitlebar;
    @NonNull
    public final LinearLayout llContent;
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
    @NonNull
    public final TextView tvTitle1;
    @NonNull
    public final TextView tvTitle2;
    @NonNull
    public final TextView tvTitle3;
    @NonNull
    public final TextView tvTitle4;

    public SpokenOfBasicBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 14 is one more than the highest slot in sViewsWithIds (13, for recycler_view4),
        // so every mapped index fits in the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.commonTitlebar = (CommonTitlebar) bindings[3];
        this.llContent = (LinearLayout) bindings[5];
        this.boundLayout0 = (LinearLayout) bindings[0];
        // The tag is cleared once mapping is done, so a later getTag() on this layout returns null
        // until something sets it again.
        this.boundLayout0.setTag(null);
        this.boundLayout1 = (LinearLayout) bindings[1];
        this.boundLayout1.setTag(null);
        this.noDataLayout = (View) bindings[2];
        this.recyclerView1 = (RecyclerView) bindings[7];
        this.recyclerView2 = (RecyclerView) bindings[9];
        this.recyclerView3 = (RecyclerView) bindings[11];
        this.recyclerView4 = (RecyclerView) bindings[13];
        this.refreshLayout = (SmartRefreshLayout) bindings[4];
        this.tvTitle1 = (TextView) bindings[6];
        this.tvTitle2 = (TextView) bindings[8];
        this.tvTitle3 = (TextView) bindings[10];
        this.tvTitle4 = (TextView) bindings[12];
        // Attaches this binding to the root view after every field is assigned, so the binding can
        // later be looked up from that view.
        setRootTag(root);
        // Called last, so the first binding pass is only scheduled once every final field holds
        // its view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones starting value with a single bit; any nonzero value
                // keeps hasPendingBindings true until executeBindings zeroes it.
                mDirtyFlags = 0x1L;
        }
        // Called after the lock is released; it asks the base class to schedule executeBindings
        // rather than running it here.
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
        // No variables are declared, so any variableId is accepted, the value is dropped and true
        // comes back.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so a field-change notification never marks this binding
        // dirty.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the same lock as invalidateAll and hasPendingBindings;
        // with no expressions to apply, zeroing them is the entire pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SpokenOfBasicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the process-wide default component and delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpokenOfBasicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // With a non-null root and attachToRoot true the new tree is added to root; the cast
        // throws ClassCastException if DataBindingUtil returns a binding of a different class.
        return (SpokenOfBasicBinding) DataBindingUtil.inflate(inflater, R.layout.activity_spoken_of_basic, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SpokenOfBasicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpokenOfBasicBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the tree stays detached, then hands
        // it to bind for the tag check.
        return bind(inflater.inflate(R.layout.activity_spoken_of_basic, null, false), bindingComponent);
    }

    @NonNull
    public static SpokenOfBasicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpokenOfBasicBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's marker; for example a view tagged
        // layout/activity_spoken_of_exam_0 fails, and an untagged view fails with the message
        // ending in "null".
        if (!"layout/activity_spoken_of_basic_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpokenOfBasicBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
