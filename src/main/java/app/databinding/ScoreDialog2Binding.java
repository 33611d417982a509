/*
 * Gives typed access to an inflated dialog layout with a total-score text, three part-score texts,
 * and left and right buttons under a LinearLayout root. Construction fills a seven-slot array
 * through mapBindings, assigns the fields from it, and calls invalidateAll to mark the binding
 * dirty and request a rebind. Because nothing is bound, executeBindings just resets the flag, so
 * hasPendingBindings turns false after the first pass. Instances come from the static inflate
 * methods or from bind, which checks the root's layout tag.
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

public class ScoreDialog2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Slots 1 to 6 are all placed by id; only slot 0, the root, comes from a tag, so it is the
        // only view whose tag the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_total_score, 1);
        sViewsWithIds.put(R.id.tv_accuracy, 2);
        sViewsWithIds.put(R.id.tv_fluency, 3);
        sViewsWithIds.put(R.id.tv_integrity, 4);
        sViewsWithIds.put(R.id.btn_left, 5);
        sViewsWithIds.put(R.id.btn_right, 6);
    }
    
    @NonNull
    public final Button btnLeft;
    @NonNull
    public final Button btnRight;
    @NonNull
    public final TextView accuracyText;
    @NonNull
    public final TextView fluencyText;
    @NonNull
    public final TextView integrityText;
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
    public ScoreDialog2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields: onFieldChange has nothing to route.
        super(bindingComponent, root, 0);
        // Every bit is set while mapping runs, so hasPendingBindings is true; invalidateAll then
        // leaves just 1.
        dirtyFlags = -1L;
        // Seven slots cover index 0 for the root plus indices 1 to 6 from the id table.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.btnLeft = (Button) bindings[5];
        this.btnRight = (Button) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.accuracyText = (TextView) bindings[2];
        this.fluencyText = (TextView) bindings[3];
        this.integrityText = (TextView) bindings[4];
        this.totalScoreText = (TextView) bindings[1];
        // Registers this binding on the root view so it can be found from the view.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // Guarded by the same lock as the swap in executeBindings and the read in
        // hasPendingBindings.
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
        // No variable is stored; every id reports true.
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
        // The switch has no cases, so every change returns false.
        switch (localFieldId) {
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // Swaps the flag to zero under the lock; the views are left as inflated.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    
    @NonNull
    public static ScoreDialog2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean isAttachedToRoot) {
        // Uses DataBindingUtil's default component.
        return inflate(inflater, container, isAttachedToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ScoreDialog2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean isAttachedToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to the container only when isAttachedToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.score_dialog_2, container, isAttachedToRoot, bindingComponent);
    }
    
    @NonNull
    public static ScoreDialog2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ScoreDialog2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The root is inflated with no parent, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.score_dialog_2, null, false), bindingComponent);
    }
    
    @NonNull
    public static ScoreDialog2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static ScoreDialog2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout passes; any other tag, null included, throws a
        // RuntimeException that shows the tag found.
        if (!"layout/score_dialog_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ScoreDialog2Binding(bindingComponent, view);
    }
    
}
