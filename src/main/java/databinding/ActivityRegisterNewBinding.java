/*
 * Keeps typed references to the ten id'd views of an inflated activity_register_new tree: the
 * phone, SMS code and registration code inputs, the action and protocol texts, and the title bar.
 * Callers obtain it from inflate or bind, then read or listen on these fields. The binding never
 * writes to them, since its refresh pass only clears a flag.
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
 * Binding for activity_register_new. It holds the views by slot; the layout binds no variables.
 */
public class ActivityRegisterNewBinding extends ViewDataBinding {

    /**
     * Null: the layout includes no sub-layouts needing their own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slots start at 1 because mapBindings reserves 0 for the root; these numbers are the
        // indices the constructor reads.
        sViewsWithIds.put(R.id.tv_choose_protocol_pre_des, 1);
        sViewsWithIds.put(R.id.tv_choose_protocol, 2);
        sViewsWithIds.put(R.id.tv_commit, 3);
        sViewsWithIds.put(R.id.tv_get_sms_code, 4);
        sViewsWithIds.put(R.id.et_phone, 5);
        sViewsWithIds.put(R.id.et_register_code, 6);
        sViewsWithIds.put(R.id.tv_register_code_icon, 7);
        sViewsWithIds.put(R.id.et_sms_code, 8);
        sViewsWithIds.put(R.id.titlebar, 9);
        sViewsWithIds.put(R.id.tv_to_register_protocol, 10);
    }
    // views
    @NonNull
    public final TextView chooseProtocolPreText;
    @NonNull
    public final TextView chooseProtocolText;
    @NonNull
    public final TextView commitText;
    @NonNull
    public final TextView getSmsCodeText;
    @NonNull
    public final EditText phoneEdit;
    @NonNull
    public final EditText registerCodeEdit;
    @NonNull
    public final TextView registerCodeIconText;
    @NonNull
    public final EditText smsCodeEdit;
    @NonNull
    public final CommonTitlebar titlebar;
    @NonNull
    public final TextView toRegisterProtocolText;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityRegisterNewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Eleven slots: the largest slot used is 10, so a smaller array could not hold
        // tv_to_register_protocol.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.chooseProtocolPreText = (TextView) bindings[1];
        this.chooseProtocolText = (TextView) bindings[2];
        this.commitText = (TextView) bindings[3];
        this.getSmsCodeText = (TextView) bindings[4];
        // The three inputs are cast to EditText; a layout using another widget for these ids fails
        // here at construction.
        this.phoneEdit = (EditText) bindings[5];
        this.registerCodeEdit = (EditText) bindings[6];
        this.registerCodeIconText = (TextView) bindings[7];
        this.smsCodeEdit = (EditText) bindings[8];
        this.titlebar = (CommonTitlebar) bindings[9];
        this.toRegisterProtocolText = (TextView) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clearing the marker tag means this root cannot be passed to bind again without that call
        // throwing.
        this.rootLayout.setTag(null);
        // Attaches this binding to the root view, where the library can look it up later.
        setRootTag(root);
        // Sets the flag to 1 and requests a pass; that pass only zeroes the flag again.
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
        // Nothing is stored, and true is returned for any id and value, including null.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no variables there is no observed field, and false tells the library no rebind is
        // needed.
        return false;
    }

    /**
     * Initialised to all ones before the constructor body runs; invalidateAll in that body then
     * lowers it to 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRegisterNewBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_register_new, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated without a parent or attach, then routed through bind so the tag is checked
        // before the constructor runs.
        return bind(inflater.inflate(R.layout.activity_register_new, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRegisterNewBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRegisterNewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the exact marker of this layout's root passes; a view from another layout, or one
        // already bound here, throws.
        if (!"layout/activity_register_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterNewBinding(bindingComponent, view);
    }
}
