/*
 * Binds a CategoryEntity and an image size to a list item that shows the category name and a
 * picture. setCategory registers the entity itself as observed slot 0 and marks bit 0x1, and a
 * whole-object change on the entity marks the same bit through onFieldChange. setSize marks 0x8
 * and invalidateAll marks 0x10. executeBindings clears the bits under the lock, reruns the picture
 * adapter for mask 0x19 and the name text for mask 0x11, so a size change alone leaves the name
 * untouched.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.entity.CategoryEntity;
import binding.BindingAdapters;
import android.databinding.adapters.TextViewBindingAdapter;

/**
 *训练列表item
 */
public class TrainingCategoryItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Null, because every view in this layout carries a binding tag, so none of them is looked up
     * by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    public final ImageView ivPicture;

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final TextView tvName;

    /**
     * Bits: 0x1 means the category was set or changed, 0x8 means the size was set, and 0x10 means
     * a full refresh. The constructor's invalidateAll replaces the initial -1 with 0x10.
     */
    private long mDirtyFlags = -1L;

    public TrainingCategoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Three slots are filled from layout tags: the root at 0, the name at 1 and the picture at
        // 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.ivPicture = (ImageView) bindings[2];
        this.ivPicture.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.tvName = (TextView) bindings[1];
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 falls in both the 0x19 and 0x11 masks, so a full refresh redraws both the
            // picture and the name.
            mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
        if (4 == variableId) {
            // These int casts unbox from Object. Passing null for position, state or size throws
            // NullPointerException, and passing another boxed type throws ClassCastException.
            setPosition((int) variable);
        }
        else if (2 == variableId) {
            setCategory((CategoryEntity) variable);
        }
        else if (9 == variableId) {
            setState((int) variable);
        }
        else if (14 == variableId) {
            setSize((int) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPosition(int Position) {
        this.position = Position;
    }
    public int getPosition() {
        return position;
    }

    public void setCategory(@Nullable CategoryEntity Category) {
        // Registering before storing moves observed slot 0 to the new entity, so updates from the
        // previous entity stop marking this row; passing null just stops observing.
        updateRegistration(0, Category);
        this.category = Category;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Nullable
    public CategoryEntity getCategory() {
        return category;
    }

    public void setState(int State) {
        this.state = State;
    }
    public int getState() {
        return state;
    }

    public void setSize(int Size) {
        // Marks 0x8, which lies inside 0x19 only, so the picture is redone at the new size and the
        // name is not.
        this.size = Size;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public int getSize() {
        return size;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCategory((CategoryEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCategory(CategoryEntity Category, int fieldId) {
        // Only field id 0 counts. A notification for a single property returns false and does not
        // rebind, so the row refreshes only on whole-object change signals.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String categoryName = null;
        com.ixleria.kouyu.training.entity.CategoryEntity category = this.category;
        int categoryImage = 0;
        int size = this.size;

        // Example: setSize alone gives 0x8. 0x8 & 0x19 is nonzero and 0x8 & 0x11 is zero, so only
        // the image call runs, using the current category's image id.
        if ((dirtyFlags & 0x19L) != 0) {



                // With no category, the image id stays 0 and the name stays null, and both values
                // are still passed on to the views.
                if (category != null) {
                    // read category.image
                    categoryImage = category.getImage();
                }
                if((dirtyFlags & 0x11L) != 0) {

                        if (category != null) {
                            // read category.name
                            categoryName = category.getName();
                        }
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // size is read from the field at bind time, so the latest setSize value is used even
            // when only the category changed.
            BindingAdapters.setImgResIdWithService(this.ivPicture, categoryImage, size);
        }
        if ((dirtyFlags & 0x11L) != 0) {

            TextViewBindingAdapter.setText(this.tvName, categoryName);
        }
    }
    @NonNull
    public static TrainingCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TrainingCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TrainingCategoryItemBinding) DataBindingUtil.inflate(inflater, R.layout.training_category_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TrainingCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TrainingCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.training_category_item, null, false), bindingComponent);
    }
    @NonNull
    public static TrainingCategoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static TrainingCategoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the training_category_item tag; any other view throws
        // RuntimeException before mapping is attempted.
        if (!"layout/training_category_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TrainingCategoryItemBinding(bindingComponent, view);
    }
    @Nullable private int position;
    @Nullable private CategoryEntity category;

    @Nullable private int state;
    @Nullable private int size;

}
