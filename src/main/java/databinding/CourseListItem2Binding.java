/*
 * Binds a product row, course_list_item_2, showing a ProductEntity's name in a TextView and
 * loading its mobile file into an ImageView with a placeholder and an error resource. Three
 * variables, set by their setters or by setVariable ids 4, 9 and 10, share one dirty bit. Changing
 * any of them therefore redraws both views in the next executeBindings. That pass reads all three
 * fields, so the order of setting does not matter: a product set before its placeholder still
 * loads with that placeholder if both land before the pass. With no product, both views are
 * cleared.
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
import app.image.ImageLoader;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.entity.ProductEntity;

/**
 * Binding for course_list_item_2, one product of a category list: its picture and name.
 */
public class CourseListItem2Binding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers must match the bindings[] indexes in the constructor: picture 1, name 2.
        sViewsWithIds.put(R.id.iv_picture, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
    }
    // views
    @NonNull
    public final ImageView ivPicture;
    @NonNull
    public final TextView tvName;
    @NonNull
    private final LinearLayout rootLayout;
    // variables
    @Nullable
    private Integer errorImageResId;
    @Nullable
    private Integer placeholder;
    @Nullable
    private ProductEntity productEntity;

    public CourseListItem2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 and the two ids above.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivPicture = (ImageView) bindings[1];
        this.tvName = (TextView) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Each id goes to its own setter, and any other id returns false. A value of the wrong
        // type throws ClassCastException at the cast.
        if (4 == variableId) {
            setErrorImageResId((Integer) variable);
            return true;
        }
        else if (9 == variableId) {
            setPlaceholder((Integer) variable);
            return true;
        }
        else if (10 == variableId) {
            setProductEntity((ProductEntity) variable);
            return true;
        }
        return false;
    }

    /**
     * Every setter raises the same bit 0x1, so one changed variable rebinds the name and the image
     * alike.
     */
    public void setErrorImageResId(@Nullable Integer errorImageResId) {
        this.errorImageResId = errorImageResId;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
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
     * The product is stored before the bit is set, so the pass that clears the bit sees it.
     */
    public void setProductEntity(@Nullable ProductEntity productEntity) {
        this.productEntity = productEntity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The constructor's invalidateAll replaces this with 0x1, the only bit the pass tests.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and zeroing the flags under one lock keeps a setter that races with this pass
            // from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Integer errorImageResId = this.errorImageResId;
        Integer placeholder = this.placeholder;
        ProductEntity productEntity = this.productEntity;
        if ((dirtyFlags & 0x1L) != 0) {
            // Placeholder and error ids are used only when a product is present.
            if (productEntity != null) {
                tvName.setText(productEntity.getName());
                // A null placeholder or error id becomes 0 before the call. For example,
                // placeholder 7 and error id null are passed as 7 and 0.
                ImageLoader.loadImageWithError(ivPicture.getContext(), ivPicture, productEntity.getMobileFile(),
                        placeholder != null ? placeholder : 0, errorImageResId != null ? errorImageResId : 0);
            } else {
                tvName.setText(null);
                // Clearing the drawable leaves no picture from an earlier product on the view.
                ivPicture.setImageDrawable(null);
            }
        }
    }

    @NonNull
    public static CourseListItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseListItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        return (CourseListItem2Binding) DataBindingUtil.inflate(inflater, R.layout.course_list_item_2, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CourseListItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseListItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the tag through bind.
        return bind(inflater.inflate(R.layout.course_list_item_2, null, false), bindingComponent);
    }

    @NonNull
    public static CourseListItem2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CourseListItem2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A missing or different tag throws a RuntimeException that names the tag found.
        if (!"layout/course_list_item_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CourseListItem2Binding(bindingComponent, view);
    }
}
