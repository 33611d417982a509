/*
 * Exposes the two password inputs, the submit text and the title bar of an inflated
 * activity_reset_pwd_step_two tree as final fields, filled once when the binding is built. The
 * static inflate and bind methods create it, and the bind path first checks the root's layout tag.
 * After construction, the refresh cycle only resets its dirty flag, because no variables exist.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.widget.CommonTitlebar;

/**
 * Binding for activity_reset_pwd_step_two. It holds the views by slot; the layout binds no variables.
 */
public class ActivityResetPwdStepTwoBinding extends ViewDataBinding {

    /**
     * No include tags in this layout, so there is nothing nested to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 4 follow the root's slot 0 and match the indices the constructor reads.
        sViewsWithIds.put(R.id.et_password1, 1);
        sViewsWithIds.put(R.id.et_password2, 2);
        sViewsWithIds.put(R.id.tv_submit, 3);
        sViewsWithIds.put(R.id.titlebar, 4);
    }
    // views
    @NonNull
    public final EditText password1Edit;
    @NonNull
    public final EditText password2Edit;
    @NonNull
    public final TextView submitText;
    @NonNull
    public final CommonTitlebar titlebar;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityResetPwdStepTwoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root plus four ids, the highest at 4; a smaller count could not hold
        // titlebar.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Both inputs must be EditText widgets in the layout for these casts to succeed.
        this.password1Edit = (EditText) bindings[1];
        this.password2Edit = (EditText) bindings[2];
        this.submitText = (TextView) bindings[3];
        this.titlebar = (CommonTitlebar) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removing the layout marker tag makes a second bind on this root throw.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 1 and asks for a pass, which will clear it.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true until executeBindings zeroes the flag.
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
        // True for any id, since there is nothing to match it against or to store.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports that no observed field change needs a rebind.
        return false;
    }

    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the lock means a concurrent invalidateAll lands either before, and is
            // cleared, or after, leaving 1 for another pass.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityResetPwdStepTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResetPwdStepTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        return (ActivityResetPwdStepTwoBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_reset_pwd_step_two, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityResetPwdStepTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResetPwdStepTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then passed through bind's tag check.
        return bind(inflater.inflate(R.layout.activity_reset_pwd_step_two, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityResetPwdStepTwoBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResetPwdStepTwoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The marker string must match exactly; a view from any other layout throws.
        if (!"layout/activity_reset_pwd_step_two_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityResetPwdStepTwoBinding(bindingComponent, view);
    }
}
