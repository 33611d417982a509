/*
 * Shows one phonetic symbol in mText inside a LinearLayout root, driven by a StructureInfo
 * variable set through setInfo or through setVariable with id 15. The setter stores the value,
 * marks bit 0 dirty under this object's lock, notifies listeners and schedules a rebind.
 * executeBindings later hands the symbol's name, and then the whole info, to two static methods of
 * BindingAdapters that set up mText. The field is read only after the flags have been taken and
 * cleared, so a value set during the pass triggers another one.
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
 * Binding for vowel_phonetic_item_layout: the symbol text, selected once the symbol is practised (from structure_info).
 */
public class VowelPhoneticItemLayoutBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the index the constructor reads for mText; with the root, it gives the array
        // size of 2.
        sViewsWithIds.put(R.id.mText, 1);
    }
    // views
    @NonNull
    public final TextView mText;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private StructureInfo info;

    public VowelPhoneticItemLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One walk of the tree puts mText at slot 1 and the root at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mText = (TextView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag, and setRootTag then links this binding to the root view.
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
            // Bit 0 is the only flag, so a full invalidate reruns both adapter calls.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only id 15 is handled; other ids return false, and a value of another type fails at the
        // cast.
        if (15 == variableId) {
            setInfo((StructureInfo) variable);
            return true;
        }
        return false;
    }

    /**
     * Stores the info, marks bit 0, notifies listeners of property 15 and schedules the rebind;
     * mText changes later, not in this call.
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
     * Starts with every bit set until the constructor's invalidateAll leaves only bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing together lets a setter that runs during this pass mark the
            // binding dirty again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local copy fixes the value for this pass even if setInfo runs meanwhile.
        StructureInfo info = this.info;
        if ((dirtyFlags & 0x1L) != 0) {
            if (info != null) {
                // The name is passed only for a non-null info, so a null info leaves the last name
                // on mText.
                BindingAdapters.setPhoneticName(mText, info.getName());
            }
            // This call is outside the null check, so it also gets null when no info is set.
            BindingAdapters.setPhoneticComplete(mText, info);
        }
    }

    @NonNull
    public static VowelPhoneticItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VowelPhoneticItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // The utility inflates vowel_phonetic_item_layout and creates the binding for it;
        // attachToRoot decides whether root receives the view.
        return (VowelPhoneticItemLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.vowel_phonetic_item_layout, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static VowelPhoneticItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VowelPhoneticItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params apply, before bind checks the
        // tag.
        return bind(inflater.inflate(R.layout.vowel_phonetic_item_layout, null, false), bindingComponent);
    }

    @NonNull
    public static VowelPhoneticItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static VowelPhoneticItemLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's marker tag, or with a null tag, throws a RuntimeException
        // naming the tag found.
        if (!"layout/vowel_phonetic_item_layout_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VowelPhoneticItemLayoutBinding(bindingComponent, view);
    }
}
