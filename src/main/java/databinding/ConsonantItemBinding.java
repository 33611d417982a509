/*
 * Wraps one inflated consonant_item view. It writes a StructureInfo's name into tvName and gives
 * recyclerView an adapter over that structure's children. Values come in through setVariable by id
 * or through the two typed setters, which store the value, raise dirty bit 0x1, fire a property
 * change and request a rebind. executeBindings then takes and clears the flags under the lock and
 * applies each value only when it is not null.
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
 * Binding for consonant_item: a consonant group's name and the grid of its symbols.
 */
public class ConsonantItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // recyclerView is slot 1 and tvName slot 2, matching the constructor's casts.
        sViewsWithIds.put(R.id.recyclerView, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }
    // views
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvName;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private PhoneticItemsViewModel viewModel;
    /**
     * Supplies both the name and the list items; it is read only inside executeBindings.
     */
    @Nullable
    private StructureInfo structureInfo;

    public ConsonantItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.recyclerView = (RecyclerView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 17 sets the view model and 15 the structure. A value of the wrong type throws
        // ClassCastException at the cast, and any other id returns false.
        if (17 == variableId) {
            setViewModel((PhoneticItemsViewModel) variable);
            return true;
        }
        else if (15 == variableId) {
            setStructureInfo((StructureInfo) variable);
            return true;
        }
        return false;
    }

    /**
     * Both setters raise the same 0x1 bit, so changing either one reruns the name and the adapter
     * together.
     */
    public void setViewModel(@Nullable PhoneticItemsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's property listeners that id 17 changed; the rebind is requested
        // after.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void setStructureInfo(@Nullable StructureInfo structureInfo) {
        this.structureInfo = structureInfo;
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

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taken and zeroed in one locked step, so a setter called during the writes below
            // leaves a fresh pending flag rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PhoneticItemsViewModel viewModel = this.viewModel;
        StructureInfo structureInfo = this.structureInfo;
        if ((dirtyFlags & 0x1L) != 0) {
            // A null structureInfo leaves the previous text in place.
            if (structureInfo != null) {
                tvName.setText(structureInfo.getName());
            }
            // Without a view model the adapter is left as it was, even if structureInfo changed.
            if (viewModel != null) {
                // In bindingcollectionadapter2 the arguments are the item binding, the items, then
                // an adapter, item ids and a view-holder factory, all three passed as null here;
                // the items are null when structureInfo is null.
                BindingRecyclerViewAdapters.setAdapter(recyclerView, viewModel.consonantItems, structureInfo != null ? structureInfo.getChildren() : null, null, null, null);
            }
        }
    }

    @NonNull
    public static ConsonantItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConsonantItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        return (ConsonantItemBinding) DataBindingUtil.inflate(inflater, R.layout.consonant_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ConsonantItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConsonantItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the tag.
        return bind(inflater.inflate(R.layout.consonant_item, null, false), bindingComponent);
    }

    @NonNull
    public static ConsonantItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConsonantItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root marker passes; anything else, a null tag included, throws.
        if (!"layout/consonant_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConsonantItemBinding(bindingComponent, view);
    }
}
