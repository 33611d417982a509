/*
 * Exposes the four score TextViews and the continue Button of history_best_dialog, plus its
 * LinearLayout root, each fixed once at construction from the id-to-slot table. Callers get an
 * instance through the inflate overloads or bind, and every path reaches the constructor either
 * through the platform binding utility or after the tag check in bind. Nothing is bound from data:
 * the dirty flag only records that a rebind was asked for, and executeBindings just resets it
 * under this object's lock.
 */
package databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixleria.kouyu.R;

/**
 * Holds the views of history_best_dialog (best result scores). It has no variables.
 */
public class HistoryBestDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 5 are the indexes the constructor reads, so adding a view means a new slot
        // here, a larger array size and a new field.
        sViewsWithIds.put(R.id.tv_total_score, 1);
        sViewsWithIds.put(R.id.tv_accuracy, 2);
        sViewsWithIds.put(R.id.tv_fluency, 3);
        sViewsWithIds.put(R.id.tv_integrity, 4);
        sViewsWithIds.put(R.id.btn_continue, 5);
    }
    // views
    @NonNull
    public final TextView tvTotalScore;
    @NonNull
    public final TextView tvAccuracy;
    @NonNull
    public final TextView tvFluency;
    @NonNull
    public final TextView tvIntegrity;
    @NonNull
    public final Button btnContinue;
    @NonNull
    private final LinearLayout rootLayout;

    public HistoryBestDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds 6 entries, the root at 0 and the five listed views after it; a view
        // whose id is missing from the tree leaves its slot null.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.tvTotalScore = (TextView) bindings[1];
        this.tvAccuracy = (TextView) bindings[2];
        this.tvFluency = (TextView) bindings[3];
        this.tvIntegrity = (TextView) bindings[4];
        this.btnContinue = (Button) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Drops the layout marker tag once the views are mapped; setRootTag then attaches this
        // binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Locks on this binding, the same monitor used by invalidateAll and executeBindings, so
        // the flag read is consistent across threads.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, so it is set outright before the rebind is scheduled.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // With no variables declared, any id returns true and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Starts with all bits set, but the constructor's invalidateAll narrows it to bit 0 right
     * away.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        // Only clears the flag, because no view here takes a value from a variable.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static HistoryBestDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HistoryBestDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // Inflates history_best_dialog through the utility, which also builds the binding;
        // attachToRoot decides whether the result is added to root.
        return (HistoryBestDialogBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.history_best_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HistoryBestDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HistoryBestDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so layout params from a container are not applied, then hands
        // the view to bind.
        return bind(inflater.inflate(R.layout.history_best_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static HistoryBestDialogBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HistoryBestDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the marker tag for this layout; any other tag, including null,
        // throws a RuntimeException naming it.
        if (!"layout/history_best_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HistoryBestDialogBinding(bindingComponent, view);
    }
}
