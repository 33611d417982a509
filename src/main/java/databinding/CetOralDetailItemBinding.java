/*
 * Wraps one inflated cet_oral_detail_item view and fills its name from a StructureInfo. Callers
 * supply values through setVariable by numeric id or through the typed setters. Each setter stores
 * the value, raises dirty bit 0x1, fires a property change and requests a rebind. executeBindings
 * later takes the flags under the lock, clears them and writes the name into tvName. The status
 * image and the three button layouts are exposed as fields, but executeBindings never writes to
 * them.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.entity.StructureInfo;

/**
 * Binding for cet_oral_detail_item, one unit of a product: its name, practised badge and the overview / practice / try buttons.
 */
public class CetOralDetailItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 line up with the five view casts in the constructor.
        sViewsWithIds.put(R.id.iv_practice_status, 1);
        sViewsWithIds.put(R.id.layout_practice, 2);
        sViewsWithIds.put(R.id.layout_subject_overview, 3);
        sViewsWithIds.put(R.id.layout_try_ones_hand, 4);
        sViewsWithIds.put(R.id.tv_name, 5);
    }
    // views
    @NonNull
    public final ImageView ivPracticeStatus;
    @NonNull
    public final LinearLayout layoutPractice;
    @NonNull
    public final LinearLayout layoutSubjectOverview;
    @NonNull
    public final LinearLayout layoutTryOnesHand;
    @NonNull
    public final TextView tvName;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private Integer errorImageResId;
    @Nullable
    private Integer placeholder;
    /**
     * Source of the name text; while it is null, executeBindings leaves tvName as it was.
     */
    @Nullable
    private StructureInfo structureInfo;

    public CetOralDetailItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root plus the five mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivPracticeStatus = (ImageView) bindings[1];
        this.layoutPractice = (LinearLayout) bindings[2];
        this.layoutSubjectOverview = (LinearLayout) bindings[3];
        this.layoutTryOnesHand = (LinearLayout) bindings[4];
        this.tvName = (TextView) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets flag 0x1 so the first executeBindings runs the name branch, even before any setter
        // is called.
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
        // Ids 4, 9 and 15 select the three setters. A value of the wrong type throws
        // ClassCastException at the cast, and any other id returns false so the caller knows it
        // was not taken. For example, setVariable(15, info) stores info, marks 0x1 and schedules a
        // rebind that copies info.getName() into tvName.
        if (4 == variableId) {
            setErrorImageResId((Integer) variable);
            return true;
        }
        else if (9 == variableId) {
            setPlaceholder((Integer) variable);
            return true;
        }
        else if (15 == variableId) {
            setStructureInfo((StructureInfo) variable);
            return true;
        }
        return false;
    }

    /**
     * Every setter raises the same bit, so a change to any one of the three reruns the whole
     * binding.
     */
    public void setErrorImageResId(@Nullable Integer errorImageResId) {
        this.errorImageResId = errorImageResId;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's property listeners that id 4 changed before the rebind is
        // requested.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    public void setPlaceholder(@Nullable Integer placeholder) {
        this.placeholder = placeholder;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Stores the reference as passed; a later change inside the same StructureInfo is not seen
     * until something marks the binding dirty again.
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

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        // Copies the flags and clears them inside the lock, so a setter that runs during the
        // writes below marks the binding dirty again instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer errorImageResId = this.errorImageResId;
        Integer placeholder = this.placeholder;
        StructureInfo structureInfo = this.structureInfo;
        // Bit 0x1 is the only one, so any pending change takes this branch; with structureInfo
        // null the text is left unchanged.
        if ((dirtyFlags & 0x1L) != 0) {
            if (structureInfo != null) {
                tvName.setText(structureInfo.getName());
            }
        }
    }

    @NonNull
    public static CetOralDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CetOralDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil maps cet_oral_detail_item to this class.
        return (CetOralDetailItemBinding) DataBindingUtil.inflate(inflater, R.layout.cet_oral_detail_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CetOralDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CetOralDetailItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.cet_oral_detail_item, null, false), bindingComponent);
    }

    @NonNull
    public static CetOralDetailItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CetOralDetailItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker, a null tag included, throws before any
        // binding is built.
        if (!"layout/cet_oral_detail_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CetOralDetailItemBinding(bindingComponent, view);
    }
}
