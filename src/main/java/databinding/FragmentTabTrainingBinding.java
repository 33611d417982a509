/*
 * Holds the views of fragment_tab_training under a RelativeLayout root: a banner, a RecyclerView,
 * several layouts, two images and a CustomScrollView. There are no variables or expressions, so
 * the binding's real work is the view lookup done once in the constructor; executeBindings only
 * clears the dirty flags. Nine ids map to slots 1 to 9, and the constructor casts each slot to its
 * widget type. A change to any of these views' types in the layout must therefore be matched here,
 * or the cast throws at construction.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.widget.CustomScrollView;
import com.ixleria.kouyu.widget.autobanner.AutoBannerLayout;

/**
 * Binding for fragment_tab_training (training tab): banner, my-training grid, no-data view, fading header and the tip overlay.
 */
public class FragmentTabTrainingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Each slot number here must equal the bindings[] index read in the constructor; for
        // example, float_layout is slot 3 and becomes floatLayout.
        sViewsWithIds.put(R.id.auto_banner_layout, 1);
        sViewsWithIds.put(R.id.category_recyclerView, 2);
        sViewsWithIds.put(R.id.float_layout, 3);
        sViewsWithIds.put(R.id.iv_category_add, 4);
        sViewsWithIds.put(R.id.iv_top_banner, 5);
        sViewsWithIds.put(R.id.layout_no_data, 6);
        sViewsWithIds.put(R.id.layout_tip, 7);
        sViewsWithIds.put(R.id.practice_layout, 8);
        sViewsWithIds.put(R.id.scrollView, 9);
    }
    // views
    @NonNull
    public final AutoBannerLayout autoBannerLayout;
    @NonNull
    public final RecyclerView categoryRecyclerView;
    @NonNull
    public final LinearLayout floatLayout;
    @NonNull
    public final ImageView ivCategoryAdd;
    @NonNull
    public final ImageView ivTopBanner;
    @NonNull
    public final LinearLayout layoutNoData;
    @NonNull
    public final RelativeLayout layoutTip;
    @NonNull
    public final RelativeLayout practiceLayout;
    @NonNull
    public final CustomScrollView scrollView;
    @NonNull
    private final RelativeLayout rootLayout;

    public FragmentTabTrainingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 plus the nine ids mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.autoBannerLayout = (AutoBannerLayout) bindings[1];
        this.categoryRecyclerView = (RecyclerView) bindings[2];
        this.floatLayout = (LinearLayout) bindings[3];
        this.ivCategoryAdd = (ImageView) bindings[4];
        this.ivTopBanner = (ImageView) bindings[5];
        this.layoutNoData = (LinearLayout) bindings[6];
        this.layoutTip = (RelativeLayout) bindings[7];
        this.practiceLayout = (RelativeLayout) bindings[8];
        this.scrollView = (CustomScrollView) bindings[9];
        // The root stays private; only the nine inner views are exposed.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings resets the flags to zero.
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
        // Nothing is stored, and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The constructor's invalidateAll overwrites this all-ones value with 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Only the reset has an effect here, since no expressions are bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentTabTrainingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabTrainingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        return (FragmentTabTrainingBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_tab_training, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentTabTrainingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabTrainingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_tab_training, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentTabTrainingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabTrainingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view with a null tag or another layout's tag throws a RuntimeException showing that
        // tag.
        if (!"layout/fragment_tab_training_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTabTrainingBinding(bindingComponent, view);
    }
}
