/*
 * Binds the activity_spoken_of_exam layout to typed fields for a title bar, a refresh container,
 * an info column and six title and list pairs. The constructor has mapBindings fill an 18-slot
 * array from the inflated tree, with sViewsWithIds giving each view that has an id its slot, and
 * casts each slot into its field. The static inflate overloads all end in DataBindingUtil.inflate
 * or bind, and bind refuses a root whose tag names a different layout. No variables or expressions
 * exist, so the binding cycle only sets mDirtyFlags in invalidateAll and clears it in
 * executeBindings, both under this object's lock.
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

public class SpokenOfExamBinding extends ViewDataBinding  {

    /**
     * No included layouts are present, so null is handed to mapBindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Titles and lists alternate after ll_info: title N sits at slot 4+2N and its list at slot
     * 5+2N, so tv_title3 is at 10 and recycler_view3 at 11.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.no_data_layout, 2);
        sViewsWithIds.put(R.id.commonTitlebar, 3);
        sViewsWithIds.put(R.id.refreshLayout, 4);
        sViewsWithIds.put(R.id.ll_info, 5);
        sViewsWithIds.put(R.id.tv_title1, 6);
        sViewsWithIds.put(R.id.recycler_view1, 7);
        sViewsWithIds.put(R.id.tv_title2, 8);
        sViewsWithIds.put(R.id.recycler_view2, 9);
        sViewsWithIds.put(R.id.tv_title3, 10);
        sViewsWithIds.put(R.id.recycler_view3, 11);
        sViewsWithIds.put(R.id.tv_title4, 12);
        sViewsWithIds.put(R.id.recycler_view4, 13);
        sViewsWithIds.put(R.id.tv_title5, 14);
        sViewsWithIds.put(R.id.recycler_view5, 15);
        sViewsWithIds.put(R.id.tv_title6, 16);
        sViewsWithIds.put(R.id.recycler_view6, 17);
    }

    // views
    @NonNull
    private final LinearLayout boundLayout0;
    /**
     * Slot 1 has no view id entry; it is reached only as a tagged layout, and its tag is cleared
     * during construction.
     */
    @NonNull
    private final LinearLayout boundLayout1;

    @NonNull
    public final CommonTitlebar commonTitlebar;
    @NonNull
    public final LinearLayout llInfo;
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
    public final RecyclerView recyclerView5;
    @NonNull
    public final RecyclerView recyclerView6;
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
    @NonNull
    public final TextView tvTitle5;
    @NonNull
    public final TextView tvTitle6;

    public SpokenOfExamBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 18 is the highest mapped slot, 17 for recycler_view6, plus one; adding a view
        // with id at 18 would need this count raised with it.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.commonTitlebar = (CommonTitlebar) bindings[3];
        this.llInfo = (LinearLayout) bindings[5];
        this.boundLayout0 = (LinearLayout) bindings[0];
        // Removes the tag on the mapped layout once the array is built, so getTag() on it now
        // returns null.
        this.boundLayout0.setTag(null);
        this.boundLayout1 = (LinearLayout) bindings[1];
        this.boundLayout1.setTag(null);
        // Typed as plain View, so any widget-specific calls on it need a cast.
        this.noDataLayout = (View) bindings[2];
        this.recyclerView1 = (RecyclerView) bindings[7];
        this.recyclerView2 = (RecyclerView) bindings[9];
        this.recyclerView3 = (RecyclerView) bindings[11];
        this.recyclerView4 = (RecyclerView) bindings[13];
        this.recyclerView5 = (RecyclerView) bindings[15];
        this.recyclerView6 = (RecyclerView) bindings[17];
        this.refreshLayout = (SmartRefreshLayout) bindings[4];
        this.tvTitle1 = (TextView) bindings[6];
        this.tvTitle2 = (TextView) bindings[8];
        this.tvTitle3 = (TextView) bindings[10];
        this.tvTitle4 = (TextView) bindings[12];
        this.tvTitle5 = (TextView) bindings[14];
        this.tvTitle6 = (TextView) bindings[16];
        // Links this binding to the root view only after all eighteen slots have been read.
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass once every field is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit replaces the all-ones initial value; hasPendingBindings stays true
                // until executeBindings resets it to zero.
                mDirtyFlags = 0x1L;
        }
        // Outside the synchronized block; the base class schedules executeBindings rather than
        // this call running it.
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
        // Accepts every id, keeps nothing and returns true, because the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so change notifications never dirty this binding.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags to zero under the shared lock; since no expressions are bound, no views
        // are touched by the pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SpokenOfExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, then delegates to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpokenOfExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // Attaches the tree to root only when root is non-null and attachToRoot is true; the cast
        // throws if the returned binding is of another class.
        return (SpokenOfExamBinding) DataBindingUtil.inflate(inflater, R.layout.activity_spoken_of_exam, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SpokenOfExamBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpokenOfExamBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The tree is inflated with no parent and left detached, then passed to bind.
        return bind(inflater.inflate(R.layout.activity_spoken_of_exam, null, false), bindingComponent);
    }

    @NonNull
    public static SpokenOfExamBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpokenOfExamBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag; otherwise a RuntimeException is thrown
        // naming the tag found, "null" when there is none.
        if (!"layout/activity_spoken_of_exam_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpokenOfExamBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
