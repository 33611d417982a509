/*
 * Holds the header ImageView and the chat TextView of listening_left_item, plus its LinearLayout
 * root, each found once by id at construction. Instances are made by the static inflate overloads
 * or by bind, and each path passes the platform binding utility or the tag check before the
 * constructor maps the views. With no variables, the dirty flag, guarded by this object's lock,
 * only tells whether a rebind is pending; executeBindings clears it.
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

/**
 * Binding for listening_left_item: a speaker picture and a chat text on the left.
 */
public class ListeningLeftItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers match the indexes read in the constructor, so the array size of 3 is these
        // two views plus the root.
        sViewsWithIds.put(R.id.iv_header, 1);
        sViewsWithIds.put(R.id.tv_chat_content, 2);
    }
    // views
    @NonNull
    public final ImageView ivHeader;
    @NonNull
    public final TextView tvChatContent;
    @NonNull
    private final LinearLayout rootLayout;

    public ListeningLeftItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Fills the array from one walk of the view tree, placing each listed id at its slot and
        // the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivHeader = (ImageView) bindings[1];
        this.tvChatContent = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout marker tag from the root, after which setRootTag binds this object to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flag under the same lock that invalidateAll and executeBindings write under.
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag, so it is assigned outright before the rebind request.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist, so every id is reported as set and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags in one locked step, which makes hasPendingBindings false from
        // then on; no view is changed.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ListeningLeftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListeningLeftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // The utility both inflates listening_left_item and builds its binding; the cast holds
        // while that layout maps to this class.
        return (ListeningLeftItemBinding) DataBindingUtil.inflate(inflater, R.layout.listening_left_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListeningLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListeningLeftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the view to bind for the tag
        // check.
        return bind(inflater.inflate(R.layout.listening_left_item, null, false), bindingComponent);
    }

    @NonNull
    public static ListeningLeftItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListeningLeftItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's marker tag, or with a null tag, throws a RuntimeException
        // naming the tag.
        if (!"layout/listening_left_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListeningLeftItemBinding(bindingComponent, view);
    }
}
