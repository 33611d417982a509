/*
 * Maps the five id'd views of an inflated activity_reset_pwd_step_one tree into final fields set
 * once by the constructor: a phone input, an SMS code input with its get-code text, the next text
 * and the title bar. Instances come from the static inflate and bind methods. The binding writes
 * nothing to these views afterward, because its refresh pass only resets a flag.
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
 * Binding for activity_reset_pwd_step_one. It holds the views by slot; the layout binds no variables.
 */
public class ActivityResetPwdStepOneBinding extends ViewDataBinding {

    /**
     * No included layouts, hence no nested bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slot 0 belongs to the root, so these ids take slots 1 to 5, and the constructor reads
        // the same indices.
        sViewsWithIds.put(R.id.tv_get_sms_code, 1);
        sViewsWithIds.put(R.id.tv_next, 2);
        sViewsWithIds.put(R.id.et_phone, 3);
        sViewsWithIds.put(R.id.et_sms_code, 4);
        sViewsWithIds.put(R.id.titlebar, 5);
    }
    // views
    @NonNull
    public final TextView getSmsCodeText;
    @NonNull
    public final TextView nextText;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    public final EditText smsCodeEdit;
    @NonNull
    public final CommonTitlebar titlebar;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityResetPwdStepOneBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Six slots, one more than the highest slot used (5), so titlebar fits at the end.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.getSmsCodeText = (TextView) bindings[1];
        this.nextText = (TextView) bindings[2];
        // Both EditText casts need matching EditText widgets in the layout, or the constructor
        // throws.
        this.phoneEdit = (EditText) bindings[3];
        this.smsCodeEdit = (EditText) bindings[4];
        this.titlebar = (CommonTitlebar) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // With the marker tag gone, a repeat bind on this root fails its check.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Queues one pass, so the flag starts at 1 rather than at the all-ones value below.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads the flag under the same lock that invalidateAll and executeBindings use, so it
            // sees their latest write.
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
        // The id and value are not used; every call reports success.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Assigned before the constructor body, which overwrites it with 1 through invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The pass has no expressions to run, so zeroing the flag is all it does.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityResetPwdStepOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResetPwdStepOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil producing this class for this layout; attachToRoot
        // true also adds the view to root.
        return (ActivityResetPwdStepOneBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_reset_pwd_step_one, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityResetPwdStepOneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResetPwdStepOneBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_reset_pwd_step_one, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityResetPwdStepOneBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResetPwdStepOneBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag fails this test as well, because equals is called on the string literal.
        if (!"layout/activity_reset_pwd_step_one_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityResetPwdStepOneBinding(bindingComponent, view);
    }
}
