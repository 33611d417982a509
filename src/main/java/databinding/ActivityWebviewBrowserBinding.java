/*
 * Wraps an inflated activity_webview_browser view tree in an object whose fields hand out the
 * title bar, the web view and the no-network panel already typed. The static inflate and bind
 * methods create it. The constructor walks the tree once through mapBindings, fills the fields by
 * slot and schedules a rebind. With no layout variables, each rebind only clears the dirty flag.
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
import android.widget.LinearLayout;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.ixleria.kouyu.widget.webview.CustomWebView;

/**
 * Binding for activity_webview_browser. It holds the views by slot; the layout binds no variables.
 */
public class ActivityWebviewBrowserBinding extends ViewDataBinding {

    /**
     * Null because the layout nests no other binding layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the indexes cast in the constructor; a mismatch casts the
        // wrong view.
        sViewsWithIds.put(R.id.commonTitlebar, 1);
        sViewsWithIds.put(R.id.custom_web_view, 2);
        sViewsWithIds.put(R.id.no_network_view, 3);
    }
    // views
    @NonNull
    public final CommonTitlebar commonTitlebar;
    @NonNull
    public final CustomWebView customWebView;
    @NonNull
    public final LinearLayout noNetworkView;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityWebviewBrowserBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // A count of 4 covers the root in slot 0 plus the three mapped views, and the returned
        // array is indexed by slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.commonTitlebar = (CommonTitlebar) bindings[1];
        this.customWebView = (CustomWebView) bindings[2];
        this.noNetworkView = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root; setRootTag then records this binding on the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Leaves a pending rebind, so hasPendingBindings reports true until executeBindings first
        // runs.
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
        // Accepts any id and stores nothing, since the layout declares no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the super call passed 0), so no field change marks
        // this binding dirty.
        return false;
    }

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x1, and both
     * values count as pending.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityWebviewBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebviewBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        return (ActivityWebviewBrowserBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_webview_browser, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWebviewBrowserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebviewBrowserBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout tag is checked on this
        // path as well.
        return bind(inflater.inflate(R.layout.activity_webview_browser, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWebviewBrowserBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWebviewBrowserBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The expected tag is the marker data binding puts on this layout's root; a view from
        // another layout, or one with no tag, fails here with its tag in the message.
        if (!"layout/activity_webview_browser_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWebviewBrowserBinding(bindingComponent, view);
    }
}
