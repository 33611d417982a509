/*
 * Binds the login layout's two input fields and three tappable texts to typed fields, found once
 * by id when the binding is built. mapBindings reads the five-entry static table and returns a
 * six-slot array; the constructor casts slots 1 to 5 under more descriptive names and takes the
 * root from slot 0. The factories either use DataBindingUtil or inflate and pass the view through
 * the tag check in bind. With no variables, mDirtyFlags only shows whether a rebind is queued;
 * executeBindings clears it and touches no view.
 */
package app.databinding;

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

/**
 * Binding for activity_login. It holds the views by slot; the layout binds no variables.
 */
public class LoginBinding extends ViewDataBinding {

    /**
     * No include tags in this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a field under another name: tv_login 1 to loginButton, et_password 2 to
        // passwordInput, tv_register 3 to registerButton, tv_reset_pwd 4 to resetPwdButton,
        // et_user_name 5 to userNameInput.
        sViewsWithIds.put(R.id.tv_login, 1);
        sViewsWithIds.put(R.id.et_password, 2);
        sViewsWithIds.put(R.id.tv_register, 3);
        sViewsWithIds.put(R.id.tv_reset_pwd, 4);
        sViewsWithIds.put(R.id.et_user_name, 5);
    }
    // views
    @NonNull
    public final TextView loginButton;
    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final TextView registerButton;
    @NonNull
    public final TextView resetPwdButton;
    @NonNull
    public final EditText userNameInput;
    @NonNull
    private final LinearLayout rootLayout;

    public LoginBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 6 is the root plus five ids, the highest slot being 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.loginButton = (TextView) bindings[1];
        // Slots 2 and 5 must be EditText views in the layout, or these casts throw
        // ClassCastException.
        this.passwordInput = (EditText) bindings[2];
        this.registerButton = (TextView) bindings[3];
        this.resetPwdButton = (TextView) bindings[4];
        this.userNameInput = (EditText) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that bind accepted, then records this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that the writers take.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 alone marks the layout dirty.
            mDirtyFlags = 0x1L;
        }
        // Requested after the lock is released.
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every id and keeps nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change leads to a rebind.
        return false;
    }

    /**
     * All bits are set until invalidateAll in the constructor narrows them to 1; the initializer
     * runs before the constructor body despite being declared here.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Only clears the flag; no view is updated.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // The cast narrows DataBindingUtil's return value to this class.
        return (LoginBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_login, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with a null parent, so bind checks a detached root.
        return bind(inflater.inflate(R.layout.activity_login, null, false), bindingComponent);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LoginBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws when the tag is missing or belongs to another layout, quoting the tag found.
        if (!"layout/activity_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LoginBinding(bindingComponent, view);
    }
}
