/*
 * Wraps the search layout and exposes its close area, left panel, search icon, text field, delete
 * button and content container as typed fields. The static inflate overloads either let
 * DataBindingUtil inflate the layout or inflate it themselves and pass it to bind, which checks
 * the layout tag before constructing. The constructor maps the view tree into an eight-slot array
 * once and copies each slot into its field. No variables are bound, so invalidateAll,
 * hasPendingBindings and executeBindings only set, test and clear a single pending flag.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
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

public class SearchActivityBinding extends android.databinding.ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slot numbers 1 to 7 index the array that mapBindings builds; slot 0 is the root, which
        // needs no id entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_close, 1);
        sViewsWithIds.put(R.id.tv_search_close, 2);
        sViewsWithIds.put(R.id.left_layout, 3);
        sViewsWithIds.put(R.id.img_search, 4);
        sViewsWithIds.put(R.id.et_search, 5);
        sViewsWithIds.put(R.id.layout_search_delete, 6);
        sViewsWithIds.put(R.id.content, 7);
    }

    // views
    @NonNull
    public final LinearLayout content;
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView imgSearch;
    @NonNull
    public final LinearLayout layoutSearchDelete;
    @NonNull
    public final RelativeLayout leftLayout;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlClose;
    @NonNull
    public final TextView tvSearchClose;

    public SearchActivityBinding(@NonNull DataBindingComponent bindingComponent,
                                 @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eight slots: the root plus the seven ids registered in the static block. Each cast below
        // must match the view type that sits in its slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.content = (LinearLayout) bindings[7];
        this.etSearch = (EditText) bindings[5];
        this.imgSearch = (ImageView) bindings[4];
        this.layoutSearchDelete = (LinearLayout) bindings[6];
        this.leftLayout = (RelativeLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared after mapping, so a later bind call on this same root
        // fails the tag check.
        this.rootLayout.setTag(null);
        this.rlClose = (RelativeLayout) bindings[1];
        this.tvSearchClose = (TextView) bindings[2];
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind as the last construction step, after
        // every field is set.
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
        // Accepts any id and value without storing them, and returns true.
        return true;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        // The super call registered zero observed fields, so there is never a change to report.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        // Reads and resets the flags under the lock that invalidateAll uses; nothing is applied to
        // views because no variables are bound.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root, boolean attachToRoot,
                                                @Nullable DataBindingComponent bindingComponent) {
        return (SearchActivityBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_search_new,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the tag check runs on this path
        // too.
        return bind(inflater.inflate(R.layout.activity_search_new, null, false), bindingComponent);
    }

    @NonNull
    public static SearchActivityBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchActivityBinding bind(@NonNull View view,
                                             @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from activity_search_new carries this tag. Anything else, including
        // a null tag, throws with the tag it found.
        if (!"layout/activity_search_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchActivityBinding(bindingComponent, view);
    }
}
