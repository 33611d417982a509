/*
 * Gives typed access to the views of fragment_vowel: its RelativeLayout root, a no-content view, a
 * RecyclerView and a SmartRefreshLayout, each found once by id when the binding is built. Every
 * static inflate and bind path ends in the constructor, either through the platform binding
 * utility or after a check of the root's tag. No variables are bound here, so a rebind only clears
 * the dirty flag, and hasPendingBindings reports that flag, read under this object's lock.
 */
package databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import com.ixleria.kouyu.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for fragment_vowel: the vowel groups list and the no-content view.
 */
public class FragmentVowelBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Each id's slot is the index the constructor reads back from the mapped array, so slots 1
        // to 3 and the array size of 4 must change together.
        sViewsWithIds.put(R.id.layout_no_content, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.refreshLayout, 3);
    }
    // views
    @NonNull
    public final View layoutNoContent;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    private final RelativeLayout rootLayout;

    public FragmentVowelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings walks the view tree once and puts each view with a listed id at its slot,
        // with the root at slot 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.layoutNoContent = (View) bindings[1];
        this.recyclerView = (RecyclerView) bindings[2];
        this.refreshLayout = (SmartRefreshLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout marker tag from the root, then setRootTag records this binding on the
        // root view so the binding can be found from that view later.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Starts the binding dirty and asks for a first rebind.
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
            // Replaces the flags instead of adding to them, because bit 0 is the only flag this
            // binding uses.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // There are no variables, so every id is accepted and the value is ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Keeps all bits set only until the constructor's invalidateAll replaces them with bit 0.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing in one locked step makes hasPendingBindings report false as soon as
        // a rebind has run.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentVowelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVowelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // The utility picks the binding class for R.layout.fragment_vowel, and the cast holds only
        // while that layout maps to this class.
        return (FragmentVowelBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_vowel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentVowelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVowelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind so the root tag is
        // checked.
        return bind(inflater.inflate(R.layout.fragment_vowel, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentVowelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVowelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with a null tag, fails here with a RuntimeException
        // that prints the tag found.
        if (!"layout/fragment_vowel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVowelBinding(bindingComponent, view);
    }
}
