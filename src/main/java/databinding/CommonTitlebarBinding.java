/*
 * Wraps an inflated common_titlebar view tree and hands out the back area, the middle title and
 * the right-hand text, image and container as typed fields. The inflate and bind factories lead to
 * the constructor. It walks the tree through mapBindings, casts each slot to its field and leaves
 * one rebind pending. The layout binds no variables, so a rebind only clears the dirty flag.
 */
package databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.ixleria.kouyu.R;

/**
 * Binding for common_titlebar, the inside of CommonTitlebar. It holds the views by slot; the layout binds no variables.
 */
public class CommonTitlebarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Ids map to slots 2 through 7, and each constructor cast reads the same index, so both
        // sides must change together.
        sViewsWithIds.put(R.id.iv_titlebar_right, 2);
        sViewsWithIds.put(R.id.back_layout, 3);
        sViewsWithIds.put(R.id.titlebar_right_layout, 4);
        sViewsWithIds.put(R.id.tv_titlebar_middle, 5);
        sViewsWithIds.put(R.id.tv_titlebar_right, 6);
        sViewsWithIds.put(R.id.tv_titlebar_right_img, 7);
    }
    // views
    @NonNull
    public final ImageView ivRight;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final TextView tvMiddle;
    @NonNull
    public final TextView tvRight;
    @NonNull
    public final TextView tvRightImg;
    @NonNull
    private final RelativeLayout rootLayout;

    public CommonTitlebarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array has 8 entries, for slots 0 to 7, matching the highest slot above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Per the slot table, ivRight is iv_titlebar_right, rightLayout is titlebar_right_layout
        // and tvRightImg is tv_titlebar_right_img.
        this.ivRight = (ImageView) bindings[2];
        this.leftLayout = (LinearLayout) bindings[3];
        this.rightLayout = (LinearLayout) bindings[4];
        this.tvMiddle = (TextView) bindings[5];
        this.tvRight = (TextView) bindings[6];
        this.tvRightImg = (TextView) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout marker tag; setRootTag then stores this binding on the root so it can
        // be looked up from the view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves flag 0x1 set, so hasPendingBindings is true until the first executeBindings.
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
        // Accepts any id without storing it, since there are no variables to set.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observable fields, so no field change marks this binding
        // dirty.
        return false;
    }

    /**
     * All ones before the constructor body runs; invalidateAll then sets 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static CommonTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        return (CommonTitlebarBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.common_titlebar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static CommonTitlebarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonTitlebarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and relies on bind for the tag check.
        return bind(inflater.inflate(R.layout.common_titlebar, null, false), bindingComponent);
    }

    @NonNull
    public static CommonTitlebarBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static CommonTitlebarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout, or one with no tag, throws before any binding is made.
        if (!"layout/common_titlebar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CommonTitlebarBinding(bindingComponent, view);
    }
}
