/*
 * Binds one training-category list item by putting a CategoryEntity's image and name into two
 * views and showing or hiding an add icon by the entity's edit-practice flag. The constructor
 * locates the views once through mapBindings. setCategory observes the entity as local field 0,
 * sets a dirty bit and schedules a rebind, and executeBindings later reads the gathered bits to
 * decide which views to write. The dirtyFlags bits are shared under the instance lock: 1 for a new
 * category, 16 for the entity's property 3, and 32 for a full invalidate. Position, selected and
 * index are only stored and never reach the views.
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
import com.ixleria.kouyu.utils.BooleanUtils;
import binding.BindingAdapters;
import android.databinding.adapters.TextViewBindingAdapter;

/**
 * 我的训练分类Item
 */
public class MyTrainingCategoryItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ImageView addIcon; //添加训练的Icon
    @NonNull
    public final ImageView categoryImage; //图片
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView nameText; //标题
    /**
     * Starts with every bit set, but the constructor's invalidateAll overwrites it with 32 before
     * any bind runs.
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
        sIncludes = (ViewDataBinding.IncludedLayouts)null;
    }

    public MyTrainingCategoryItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable local field slot, which setCategory fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Fills a 4-slot array from the view tree: slot 0 is the root and slots 1 to 3 are the
        // tagged children (name, image, add icon).
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.addIcon = (ImageView)bindings[3];
        // Clears the binding tag once mapBindings has resolved the view; the other children and
        // the root are cleared the same way.
        this.addIcon.setTag(null);
        this.categoryImage = (ImageView)bindings[2];
        this.categoryImage.setTag(null);
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView)bindings[1];
        this.nameText.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can return it later for the same
        // view.
        this.setRootTag(root);
        // Forces a first full pass so the views reflect the current category, which is still null
        // here.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 32 is the full-invalidate bit. It lies inside both masks that executeBindings checks
            // (33 and 49), so every view is rebound.
            this.dirtyFlags = 32L;
        }

        // Schedules executeBindings instead of running it at once, so several setters in a row
        // cost one pass.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from any dirty-bit change until the next executeBindings resets the bits to 0.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by variable id to the typed setter, and an unknown id returns false. Ids 4, 7
        // and 9 need a non-null value because it is unboxed to a primitive.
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
     * Only stores the value. No dirty bit is set and no rebind is requested, so none of the item's
     * views depend on it; setSelected and setIndex behave the same way.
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
        // Moves the property-change listener from the previous category to this one, so later
        // changes inside the entity reach onFieldChange.
        this.updateRegistration(0, category);
        this.category = category;
        synchronized(this) {
            // Bit 1 alone makes executeBindings redo image, name and add-icon visibility.
            this.dirtyFlags |= 1L;
        }

        // Id 2 is the same id that setVariable routes to this setter, so observers of the binding
        // itself hear about the new category.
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
        // Only local field 0, the category, is observed. Any other id reports no change and
        // triggers no rebind.
        switch(localFieldId) {
            case 0:
                return this.onChangeCategory((CategoryEntity)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCategory(CategoryEntity categoryObject, int fieldId) {
        // Field id 0 means the whole entity changed, so it is handled like a new category (bit 1).
        if (fieldId == 0) {
            synchronized(this) {
                this.dirtyFlags |= 1L;
                return true;
            }
        } else {
            // Property 3 only affects the add icon: bit 16 passes the 49 mask but not the 33 mask,
            // so the image and name are left alone.
            if (fieldId == 3) {
                synchronized(this) {
                    this.dirtyFlags |= 16L;
                    return true;
                }
            } else {
                // Other properties of the entity do not reach this layout, and returning false
                // skips a rebind.
                return false;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock, so a change that arrives during the pass sets
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // These are the defaults a null category falls back to: image 0, no name, and visibility 0
        // (View.VISIBLE) until editPractice decides.
        int categoryImage = 0;
        String categoryName = null;
        CategoryEntity category = this.category;
        int addIconVisibility = 0;
        if ((dirtyFlags & 49L) != 0L) {
            // Example: after setCategory(null) the flags are 1. 1 & 33 is nonzero, but the
            // category is null, so the image stays 0 and the name null.
            if ((dirtyFlags & 33L) != 0L && category != null) {
                categoryImage = category.getImage();
                categoryName = category.getName();
            }

            // A null category counts as not being in edit mode.
            boolean editPractice = BooleanUtils.anyTrue(category != null ? category.isEditPractice() : false);
            if ((dirtyFlags & 49L) != 0L) {
                if (editPractice) {
                    dirtyFlags |= 128L;
                } else {
                    dirtyFlags |= 64L;
                }
            }

            // 非编辑模式时隐藏添加图标
            if (!editPractice) {
                // 8 is View.GONE, so the icon takes no layout space. Otherwise it stays 0,
                // View.VISIBLE.
                addIconVisibility = 8;
            }
        }

        // Example: flags 16 from onChangeCategory give 16 & 49 = 16, so visibility is reapplied,
        // while 16 & 33 = 0 skips the image and text below.
        if ((dirtyFlags & 49L) != 0L) {
            this.addIcon.setVisibility(addIconVisibility);
        }

        if ((dirtyFlags & 33L) != 0L) {
            // The image and the name are always written together, both taken from the same
            // category snapshot.
            BindingAdapters.setImgResId(this.categoryImage, categoryImage);
            TextViewBindingAdapter.setText(this.nameText, categoryName);
        }

    }

    @NonNull
    public static MyTrainingCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyTrainingCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates against the given parent so that its layout params apply; attachToRoot decides
        // whether the view is also added to it.
        return (MyTrainingCategoryItemBinding)DataBindingUtil.inflate(inflater, R.layout.my_training_category_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MyTrainingCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyTrainingCategoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no layout params from a container, then checks
        // the root tag in bind.
        return bind(inflater.inflate(R.layout.my_training_category_item, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static MyTrainingCategoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MyTrainingCategoryItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag marks it as this layout's root. Any other view fails with
        // a RuntimeException before the constructor could cast its children wrongly.
        if (!"layout/my_training_category_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new MyTrainingCategoryItemBinding(bindingComponent, view);
        }
    }
}
