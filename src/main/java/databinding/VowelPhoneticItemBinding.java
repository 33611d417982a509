/*
 * Binds a single StructureInfo to a VowelPhoneticItem that is itself the layout's root, so the
 * root is the binding's only view and no ids are mapped. The info comes in through
 * setStructureInfo or through setVariable with id 15, and each path stores it, marks bit 0 dirty
 * under this object's lock, notifies listeners and schedules a rebind. executeBindings then passes
 * the stored value, null included, to the view's own setStructureInfo.
 */
package databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.training.view.VowelPhoneticItem;

/**
 * Binding for vowel_phonetic_item, the list item of one vowel symbol: hands the symbol to its VowelPhoneticItem.
 */
public class VowelPhoneticItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
    }
    // views
    @NonNull
    public final VowelPhoneticItem phoneticItem;
    // variables
    @Nullable
    private StructureInfo structureInfo;

    public VowelPhoneticItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // An array of size 1 holds just the root, which is the VowelPhoneticItem itself.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.phoneticItem = (VowelPhoneticItem) bindings[0];
        // The root's layout tag is cleared here, and setRootTag then records this binding on that
        // same view.
        this.phoneticItem.setTag(null);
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
            // Bit 0 is the one flag, so a full invalidate is the same as a change of
            // structureInfo.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 15 is handled; other ids return false, and a value that is not a StructureInfo
        // fails at the cast.
        if (15 == variableId) {
            setStructureInfo((StructureInfo) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the value, marks bit 0, notifies listeners of property 15 and schedules
     * executeBindings; the view is updated later, not here.
     */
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

    /**
     * Starts with all bits set until the constructor's invalidateAll sets just bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing in one locked step ends the pending state before the view is
            // touched.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy keeps the value used for this pass fixed even if the setter runs again.
        StructureInfo structureInfo = this.structureInfo;
        if ((dirtyFlags & 0x1L) != 0) {
            // There is no null check, so clearing the variable passes null on to the view.
            phoneticItem.setStructureInfo(structureInfo);
        }
    }

    @NonNull
    public static VowelPhoneticItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VowelPhoneticItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // The utility inflates vowel_phonetic_item and creates the binding mapped to it, so the
        // cast depends on that mapping.
        return (VowelPhoneticItemBinding) DataBindingUtil.inflate(inflater, R.layout.vowel_phonetic_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VowelPhoneticItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VowelPhoneticItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then bind checks the root tag.
        return bind(inflater.inflate(R.layout.vowel_phonetic_item, null, false), bindingComponent);
    }

    @NonNull
    public static VowelPhoneticItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VowelPhoneticItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws a RuntimeException naming the tag found when the root is not marked for this
        // layout, a null tag included.
        if (!"layout/vowel_phonetic_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VowelPhoneticItemBinding(bindingComponent, view);
    }
}
