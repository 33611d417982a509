/*
 * Binds a training-category item's image and name from a CategoryEntity and exposes an add icon
 * that the binding itself never changes. setCategory observes the entity as local field 0, sets
 * bit 1 and schedules a rebind. executeBindings rewrites the image and name when bit 1 or the
 * full-invalidate bit 16 is set. Change notifications for single properties of the entity are
 * ignored; only whole-entity ones rebind. Position, selected and index are only stored.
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
 * 其他训练分类Item
 */
public class OtherTrainingCategoryItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView addIcon; //添加按钮
    @NonNull
    public final ImageView categoryImage; //图标
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView nameText; //分类名称
    /**
     * Replaced by 16 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private int position;
    @Nullable
    private boolean selected;
    @Nullable
    private CategoryEntity category;
    @Nullable
    private int index;

    static {
        sIncludes = (IncludedLayouts)null;
        sViewsWithIds = new SparseIntArray();
        // Only the add icon is found by view id. The other children are found by binding tags,
        // which the constructor then clears.
        sViewsWithIds.put(R.id.iv_category_add, 3);
    }

    public OtherTrainingCategoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, which setCategory fills through updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Four slots: 0 is the root, 1 the name, 2 the image and 3 the add icon.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Its tag is not cleared because it was matched by id, not by a binding tag.
        this.addIcon = (ImageView)bindings[3];
        this.categoryImage = (ImageView)bindings[2];
        this.categoryImage.setTag(null);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView)bindings[1];
        this.nameText.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 16 is the full-invalidate bit and falls inside the 17 mask, so the first pass writes
            // the image and the name.
            this.dirtyFlags = 16L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any dirty-bit change until executeBindings resets the bits to 0.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by variable id to the typed setter, and an unknown id returns false. Ids 4, 7
        // and 9 need a non-null value because it is unboxed.
        boolean result = true;
        if (4 == variableId) {
            this.setPosition((Integer)variable);
        } else if (7 == variableId) {
            this.setSelected((Boolean)variable);
        } else if (2 == variableId) {
            this.setCategory((CategoryEntity)variable);
        } else if (9 == variableId) {
            this.setIndex((Integer)variable);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * Only stores the value. No dirty bit is set and no rebind is requested; setSelected and
     * setIndex behave the same way.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return this.position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return this.selected;
    }

    public void setCategory(@Nullable CategoryEntity category) {
        // Moves the property-change listener from the previous entity to this one, so its
        // notifications reach onFieldChange.
        this.updateRegistration(0, category);
        this.category = category;
        synchronized(this) {
            // Bit 1 lies inside the 17 mask that executeBindings checks.
            this.dirtyFlags |= 1L;
        }

        // Id 2 is the id that setVariable routes to this setter, so observers of the binding hear
        // about the new category.
        this.notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Nullable
    public CategoryEntity getCategory() {
        return this.category;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the category, is observed.
        switch(localFieldId) {
            case 0:
                return this.onChangeCategory((CategoryEntity)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCategory(CategoryEntity categoryObject, int fieldId) {
        // Only a whole-entity notification (field id 0) rebinds. Any single-property id returns
        // false, so such changes never reach the views.
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock, so changes that arrive mid-pass schedule a new
        // pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // With a null category, these defaults stand: the image gets 0 and the name null.
        int categoryImage = 0;
        String categoryName = null;
        CategoryEntity category = this.category;
        // Example: setCategory sets bit 1, so 1 & 17 = 1 and both values are read. A null category
        // skips the reads and keeps the defaults.
        if ((dirtyFlags & 17L) != 0L && category != null) {
            categoryImage = category.getImage();
            categoryName = category.getName();
        }

        if ((dirtyFlags & 17L) != 0L) {
            // The binding never writes the add icon, so any change to it has to go through the
            // public field.
            BindingAdapters.setImgResId(this.categoryImage, categoryImage);
            TextViewBindingAdapter.setText(this.nameText, categoryName);
        }

    }

    @NonNull
    public static OtherTrainingCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OtherTrainingCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates against the given parent so that its layout params apply; attachToRoot decides
        // whether the view is also added.
        return (OtherTrainingCategoryItemBinding)DataBindingUtil.inflate(inflater, R.layout.other_training_category_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static OtherTrainingCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OtherTrainingCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag in bind.
        return bind(inflater.inflate(R.layout.other_training_category_item, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static OtherTrainingCategoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static OtherTrainingCategoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag fails with a RuntimeException naming the
        // tag it had.
        if (!"layout/other_training_category_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new OtherTrainingCategoryItemBinding(bindingComponent, view);
        }
    }
}
