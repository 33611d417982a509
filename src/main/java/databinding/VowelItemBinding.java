/*
 * Binds one vowel group row: a name TextView and a nested RecyclerView, filled from two variables,
 * a PhoneticItemsViewModel and a StructureInfo. Setting either variable, directly or through
 * setVariable with id 17 or 15, stores it, sets bit 0 of the dirty flags under the lock, notifies
 * listeners and requests a rebind. executeBindings later copies both fields, writes the group's
 * name into tvName and gives the nested list the group's children, using the view model's
 * vowelItems as the item binding. Both setters share the one dirty bit, so a change to either one
 * rebinds both views.
 */
package databinding;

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
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import com.ixleria.kouyu.training.entity.StructureInfo;
import viewmodel.PhoneticItemsViewModel;

/**
 * Binding for vowel_item: a vowel group's name and the grid of its symbols (item: the view model giving the symbol item binding, info: the group).
 */
public class VowelItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are the indexes read in the constructor; with the root, they give the
        // array size of 3.
        sViewsWithIds.put(R.id.mList, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }
    // views
    @NonNull
    public final RecyclerView mList;
    @NonNull
    public final TextView tvName;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private PhoneticItemsViewModel item;
    @Nullable
    private StructureInfo info;

    public VowelItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Walks the tree once, placing mList and tv_name at their slots and the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mList = (RecyclerView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag, and setRootTag then attaches this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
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
            // Sets bit 0, which both variables share, so a full invalidate rebinds the name and
            // the list.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 17 goes to setItem and id 15 to setInfo; any other id returns false, which tells the
        // caller the variable is not part of this layout. A value of the wrong type fails at the
        // cast with a ClassCastException.
        if (17 == variableId) {
            setItem((PhoneticItemsViewModel) variable);
            return true;
        }
        else if (15 == variableId) {
            setInfo((StructureInfo) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the view model, marks the shared bit, notifies listeners of property 17 and schedules
     * executeBindings, so the views change later, not during this call.
     */
    public void setItem(@Nullable PhoneticItemsViewModel item) {
        this.item = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    /**
     * Same steps as setItem, with property 15; setting info alone still rebinds the list as well
     * as the name.
     */
    public void setInfo(@Nullable StructureInfo info) {
        this.info = info;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Starts with all bits set until the constructor's invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are taken and cleared together, so a setter that runs during the rebind sets
            // the bit again and causes another rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies keep the values fixed for the rest of this pass even if a setter runs
        // meanwhile.
        PhoneticItemsViewModel item = this.item;
        StructureInfo info = this.info;
        if ((dirtyFlags & 0x1L) != 0) {
            // With info null, tvName keeps whatever text it last had.
            if (info != null) {
                tvName.setText(info.getName());
            }
            if (item != null) {
                // Runs only with a view model; if info is null the list gets null items. For
                // example, item set and info null calls setAdapter with vowelItems and null, the
                // remaining arguments null as always.
                BindingRecyclerViewAdapters.setAdapter(mList, item.vowelItems, info != null ? info.getChildren() : null, null, null, null);
            }
        }
    }

    @NonNull
    public static VowelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VowelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        return (VowelItemBinding) DataBindingUtil.inflate(inflater, R.layout.vowel_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VowelItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VowelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.vowel_item, null, false), bindingComponent);
    }

    @NonNull
    public static VowelItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VowelItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/vowel_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VowelItemBinding(bindingComponent, view);
    }
}
