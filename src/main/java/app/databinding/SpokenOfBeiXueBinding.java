/*
 * Binds the activity_spoken_of_bei_xue layout, a title bar plus a SlidingTabLayout above a
 * ViewPager, to typed fields. The constructor has mapBindings fill a 7-slot array from the view
 * tree, using sViewsWithIds to place each view that has an id, and then casts the slots into the
 * public fields. The static inflate and bind overloads are the ways in, and bind refuses a root
 * whose tag does not match this layout. With no variables, the binding cycle only moves
 * mDirtyFlags between set and clear under this object's lock.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.flyco.tablayout.SlidingTabLayout;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.widget.CommonTitlebar;

public class SpokenOfBeiXueBinding extends ViewDataBinding  {

    /**
     * Null because this layout merges in no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives play_layout through view_pager slots 2 to 6; slots 0 and 1 belong to the two tagged
     * LinearLayouts.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.play_layout, 2);
        sViewsWithIds.put(R.id.commonTitlebar, 3);
        sViewsWithIds.put(R.id.root_view, 4);
        sViewsWithIds.put(R.id.commonTabLayout, 5);
        sViewsWithIds.put(R.id.view_pager, 6);
    }

    // views
    @NonNull
    private final LinearLayout boundLayout0;
    @NonNull
    private final LinearLayout boundLayout1;

    @NonNull
    public final SlidingTabLayout commonTabLayout;
    @NonNull
    public final CommonTitlebar commonTitlebar;
    @Nullable
    public final View playLayout;
    @NonNull
    public final LinearLayout rootView;
    @NonNull
    public final ViewPager viewPager;

    public SpokenOfBeiXueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The size 7 is the highest slot, 6 for view_pager, plus one.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.commonTabLayout = (SlidingTabLayout) bindings[5];
        this.commonTitlebar = (CommonTitlebar) bindings[3];
        this.boundLayout0 = (LinearLayout) bindings[0];
        // Clears the tag on the mapped layout so a later getTag() on it returns null.
        this.boundLayout0.setTag(null);
        this.boundLayout1 = (LinearLayout) bindings[1];
        this.boundLayout1.setTag(null);
        this.playLayout = (View) bindings[2];
        this.rootView = (LinearLayout) bindings[4];
        this.viewPager = (ViewPager) bindings[6];
        // Stores this binding on the root view once every field is filled.
        setRootTag(root);
        // Sets the dirty flag and schedules the first executeBindings pass, only after
        // construction is complete.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Drops the all-ones starting value to one bit; a nonzero value means a pass is
                // pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending; executeBindings is the only method here that clears
            // them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ignores both arguments and always reports success, since no variables are declared.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no field-change callback ever triggers a rebind.
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and zeroes the flags atomically with respect to invalidateAll; nothing else is
        // done because no expressions are bound.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SpokenOfBeiXueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpokenOfBeiXueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The returned binding is cast to this class, so a mismatch throws ClassCastException.
        return (SpokenOfBeiXueBinding) DataBindingUtil.inflate(inflater, R.layout.activity_spoken_of_bei_xue, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SpokenOfBeiXueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpokenOfBeiXueBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the new tree is not attached anywhere, and then validates
        // it through bind.
        return bind(inflater.inflate(R.layout.activity_spoken_of_bei_xue, null, false), bindingComponent);
    }

    @NonNull
    public static SpokenOfBeiXueBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SpokenOfBeiXueBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with a null tag, fails here and the tag it did find
        // is put in the exception message.
        if (!"layout/activity_spoken_of_bei_xue_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SpokenOfBeiXueBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
