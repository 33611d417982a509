/*
 * View binding for the activity_search_history layout that holds direct references to the root
 * LinearLayout and ten child views, so callers need no findViewById. Every inflate and bind path
 * ends in the constructor, which has mapBindings walk the view tree once and fill an eleven-slot
 * array whose positions come from sViewsWithIds. No variable is bound: setVariable accepts any id
 * without storing it, and executeBindings only clears the dirty flags.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.widget.FlowLayout;

public class SearchHistoryBinding2 extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.right_layout, 1);
        sViewsWithIds.put(R.id.tv_search_close, 2);
        sViewsWithIds.put(R.id.left_layout, 3);
        sViewsWithIds.put(R.id.img_search, 4);
        sViewsWithIds.put(R.id.et_search, 5);
        sViewsWithIds.put(R.id.layout_search_delete, 6);
        sViewsWithIds.put(R.id.layout_history, 7);
        sViewsWithIds.put(R.id.clear_history_layout, 8);
        sViewsWithIds.put(R.id.flowLayout, 9);
        sViewsWithIds.put(R.id.no_data_layout, 10);
    }

    @NonNull
    public final LinearLayout clearHistoryLayout;

    @NonNull
    public final EditText searchEditText;

    @NonNull
    public final FlowLayout flowLayout;

    @NonNull
    public final ImageView searchImage;

    @NonNull
    public final LinearLayout historyLayout;

    @NonNull
    public final LinearLayout searchDeleteLayout;

    @NonNull
    public final RelativeLayout leftLayout;

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final LinearLayout noDataLayout;

    @NonNull
    public final RelativeLayout rightLayout;

    @NonNull
    public final TextView searchCloseText;
    /**
     * -1 sets every bit, so the binding starts fully dirty; invalidateAll in the constructor then
     * narrows this to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public SearchHistoryBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 11 is the slot count: the root plus the ten ids above. The casts below must match the
        // view types in the layout, or a ClassCastException is thrown.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.clearHistoryLayout = (LinearLayout) bindings[8];
        this.searchEditText = (EditText) bindings[5];
        this.flowLayout = (FlowLayout) bindings[9];
        this.searchImage = (ImageView) bindings[4];
        this.historyLayout = (LinearLayout) bindings[7];
        this.searchDeleteLayout = (LinearLayout) bindings[6];
        this.leftLayout = (RelativeLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping has used it; setRootTag then records this
        // binding on the root view.
        this.rootLayout.setTag(null);
        this.noDataLayout = (LinearLayout) bindings[10];
        this.rightLayout = (RelativeLayout) bindings[1];
        this.searchCloseText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single flag bit, so hasPendingBindings reports true until executeBindings
            // runs.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variableId even though nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are swapped to zero under the lock; with nothing to bind, clearing them is the
        // whole effect.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SearchHistoryBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchHistoryBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.activity_search_history, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SearchHistoryBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchHistoryBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then runs the tag check in bind before constructing.
        return bind(inflater.inflate(R.layout.activity_search_history, null, false), bindingComponent);
    }
    @NonNull
    public static SearchHistoryBinding2 bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SearchHistoryBinding2 bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of activity_search_history carries this tag. Any other view is rejected, so the
        // constructor's casts are never tried on a different layout.
        if (!"layout/activity_search_history_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchHistoryBinding2(bindingComponent, view);
    }
}
