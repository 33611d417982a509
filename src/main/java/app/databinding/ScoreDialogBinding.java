/*
 * Gives typed access to an inflated dialog layout with a total-score text, two sets of accuracy,
 * fluency and integrity texts, and left and right buttons. The constructor fills a ten-slot array
 * through mapBindings, casts each slot into its field, and calls invalidateAll, which sets the
 * flag 1 and requests a rebind. executeBindings later resets that flag without touching any view,
 * since no variable or observable is bound. hasPendingBindings is true only in the window between
 * the two calls. The static inflate overloads and bind create instances; bind refuses a root whose
 * tag does not name this layout.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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

public class ScoreDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Ids fill slots 1 to 9, with the first set of part scores at 2 to 4 and the second set at
        // 5 to 7. Slot 0, the root, comes from its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_total_score, 1);
        sViewsWithIds.put(R.id.tv_accuracy_1, 2);
        sViewsWithIds.put(R.id.tv_fluency_1, 3);
        sViewsWithIds.put(R.id.tv_integrity_1, 4);
        sViewsWithIds.put(R.id.tv_accuracy_2, 5);
        sViewsWithIds.put(R.id.tv_fluency_2, 6);
        sViewsWithIds.put(R.id.tv_integrity_2, 7);
        sViewsWithIds.put(R.id.btn_left, 8);
        sViewsWithIds.put(R.id.btn_right, 9);
    }
    
    @NonNull
    public final Button btnLeft;
    @NonNull
    public final Button btnRight;
    @NonNull
    public final TextView accuracyText1;
    @NonNull
    public final TextView accuracyText2;
    @NonNull
    public final TextView fluencyText1;
    @NonNull
    public final TextView fluencyText2;
    @NonNull
    public final TextView integrityText1;
    @NonNull
    public final TextView integrityText2;
    @NonNull
    public final TextView totalScoreText;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // runtime
    private long dirtyFlags;
    
    /**
     * @param bindingComponent binding component
     * @param root             view
     */
    public ScoreDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The zero declares no observable fields, so nothing reaches onFieldChange.
        super(bindingComponent, root, 0);
        // All bits are set until invalidateAll below narrows them to 1, so the binding reads as
        // pending throughout construction.
        dirtyFlags = -1L;
        // Ten slots: index 0 for the root and indices 1 to 9 from the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnLeft = (Button) bindings[8];
        this.btnRight = (Button) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root was placed by tag, so only its tag is cleared.
        this.rootLayout.setTag(null);
        this.accuracyText1 = (TextView) bindings[2];
        this.accuracyText2 = (TextView) bindings[5];
        this.fluencyText1 = (TextView) bindings[3];
        this.fluencyText2 = (TextView) bindings[6];
        this.integrityText1 = (TextView) bindings[4];
        this.integrityText2 = (TextView) bindings[7];
        this.totalScoreText = (TextView) bindings[1];
        // Ties this binding to the root view for later lookup from it.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // Synchronized because executeBindings reads and clears the same field under this lock.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Nothing is stored for any id, yet every call returns true.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Called when an observed field has changed.
     *
     * @param localFieldId local id of the observed field
     * @param object       object that changed
     * @param fieldId      id of the changed property
     * @return true if a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No case exists, so no field change leads to a rebind.
        switch (localFieldId) {
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // The local copy is taken and the field zeroed in one locked step; nothing else runs.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    
    @NonNull
    public static ScoreDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean isAttachedToRoot) {
        // Supplies DataBindingUtil's default component to the four-argument overload.
        return inflate(inflater, container, isAttachedToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ScoreDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean isAttachedToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil resolves the binding class from the layout id; attaching to the
        // container happens only when isAttachedToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.score_dialog, container, isAttachedToRoot, bindingComponent);
    }
    
    @NonNull
    public static ScoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ScoreDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent or attach and sends the root through bind's tag check.
        return bind(inflater.inflate(R.layout.score_dialog, null, false), bindingComponent);
    }
    
    @NonNull
    public static ScoreDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ScoreDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root from another layout, or one whose tag is null, fails the comparison and throws
        // before any cast.
        if (!"layout/score_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScoreDialogBinding(bindingComponent, view);
    }
    
}
