/*
 * Wraps the settings layout so that the title bar, the phone-binding, password and about-us rows,
 * their text views and the logout text become typed fields. bind checks the inflated view's layout
 * tag and then constructs the binding. The inflate overloads either defer to DataBindingUtil or
 * inflate the layout themselves and call bind. The constructor fills every field from one
 * mapBindings pass over eight slots. With no bound variables, the dirty flag only records whether
 * a rebind is pending.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.widget.CommonTitlebar;

public class SettingsActivityBinding extends android.databinding.ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Registers seven view ids at slots 1 to 7; slot 0 stays reserved for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commonTitlebar, 1);
        sViewsWithIds.put(R.id.rl_bind_phone, 2);
        sViewsWithIds.put(R.id.tv_arrow_tip, 3);
        sViewsWithIds.put(R.id.tv_bind_phone_num_show, 4);
        sViewsWithIds.put(R.id.rl_modify_pwd, 5);
        sViewsWithIds.put(R.id.rl_about_us, 6);
        sViewsWithIds.put(R.id.tv_logout, 7);
    }

    // views
    @NonNull
    public final CommonTitlebar commonTitlebar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlAboutUs;
    @NonNull
    public final RelativeLayout rlBindPhone;
    @NonNull
    public final RelativeLayout rlModifyPwd;
    @NonNull
    public final TextView tvArrowTip;
    @NonNull
    public final TextView tvBindPhoneNumShow;
    @NonNull
    public final TextView tvLogout;

    public SettingsActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slot count 8 must stay one more than the highest index read below, or those reads
        // would run past the array.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.commonTitlebar = (CommonTitlebar) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's layout tag once mapping is done; setRootTag below then attaches this
        // binding to the root.
        this.rootLayout.setTag(null);
        this.rlAboutUs = (RelativeLayout) bindings[6];
        this.rlBindPhone = (RelativeLayout) bindings[2];
        this.rlModifyPwd = (RelativeLayout) bindings[5];
        this.tvArrowTip = (TextView) bindings[3];
        this.tvBindPhoneNumShow = (TextView) bindings[4];
        this.tvLogout = (TextView) bindings[7];
        setRootTag(root);
        // Schedules the first rebind only after every final field has been assigned.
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
            // A single bit marks pending work, and hasPendingBindings stays true until
            // executeBindings resets the flags to 0.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id and ignores the value; this class has no field to hold
        // it.
        return true;
    }

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId
    ) {
        // Always false, because the super call registered zero observed fields.
        return false;
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the instance lock; no view updates
        // follow.
        synchronized (this) {
            long dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                 @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_settings into the given parent, attaching it only when
        // attachToRoot is true, and returns the binding built for that view.
        return (SettingsActivityBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_settings,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsActivityBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then calls bind, which enforces the layout tag check.
        return bind(inflater.inflate(R.layout.activity_settings, null, false), bindingComponent);
    }

    @NonNull
    public static SettingsActivityBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsActivityBinding bind(@NonNull View view,
                                               @Nullable DataBindingComponent bindingComponent) {
        // Throws with the tag it found when the view was not inflated from activity_settings, for
        // example a view from the about-us layout.
        if (!"layout/activity_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingsActivityBinding(bindingComponent, view);
    }
}
