/*
 * Binds consonant_phonetic_item_layout, a LinearLayout root holding one TextView, to a
 * StructureInfo. The variable arrives through setStructureInfo or setVariable id 15, which store
 * it, set the one dirty bit and request a rebind. When that bit was set, executeBindings writes
 * the name into the TextView through BindingAdapters and then passes the whole StructureInfo to a
 * second adapter on the same view. The constructor maps the two slots and invalidates, so the
 * first pass runs even before any variable is set.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import binding.BindingAdapters;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.entity.StructureInfo;

/**
 * Binding for consonant_phonetic_item_layout: the symbol text, selected once the symbol is practised (from structure_info).
 */
public class ConsonantPhoneticItemLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // name_text goes to slot 1, which is the index the constructor casts to TextView.
        sViewsWithIds.put(R.id.name_text, 1);
    }
    // views
    @NonNull
    public final TextView nameText;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private StructureInfo structureInfo;

    public ConsonantPhoneticItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the root LinearLayout and 1 is the name TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.nameText = (TextView) bindings[1];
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
        // Ids other than 15 return false. A non-StructureInfo value under id 15 throws
        // ClassCastException at the cast.
        if (15 == variableId) {
            setStructureInfo((StructureInfo) variable);
            return true;
        }
        return false;
    }

    public void setStructureInfo(@Nullable StructureInfo structureInfo) {
        // The field is stored before the bit is raised, so the pass that clears the bit reads this
        // value. Repeated calls before that pass leave only the last value bound.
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
     * The all-ones start value is overwritten with 0x1 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing together under the lock keeps a concurrent setter's bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StructureInfo structureInfo = this.structureInfo;
        if ((dirtyFlags & 0x1L) != 0) {
            // With no StructureInfo, the text is cleared directly so getName is never called on
            // null.
            if (structureInfo != null) {
                BindingAdapters.setPhoneticName(nameText, structureInfo.getName());
            } else {
                nameText.setText(null);
            }
            // Runs for both branches after the name is written, so this adapter receives null when
            // no StructureInfo is set.
            BindingAdapters.setPhoneticComplete(nameText, structureInfo);
        }
    }

    @NonNull
    public static ConsonantPhoneticItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConsonantPhoneticItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        return (ConsonantPhoneticItemLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.consonant_phonetic_item_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ConsonantPhoneticItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConsonantPhoneticItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated with no parent and then checked by bind like any other view.
        return bind(inflater.inflate(R.layout.consonant_phonetic_item_layout, null, false), bindingComponent);
    }

    @NonNull
    public static ConsonantPhoneticItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ConsonantPhoneticItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is missing or names another layout, with a RuntimeException
        // that includes the tag.
        if (!"layout/consonant_phonetic_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ConsonantPhoneticItemLayoutBinding(bindingComponent, view);
    }
}
