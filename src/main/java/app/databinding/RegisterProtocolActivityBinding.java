/*
 * Gives typed access to an inflated layout made of a title bar with a title text and back area,
 * plus a body holding a WebView. The constructor maps a six-slot array once, casts each slot into
 * a field, and calls invalidateAll, which sets the flag 0x1 and requests a rebind. No variable or
 * observable is bound, so executeBindings only swaps the flag back to zero, and hasPendingBindings
 * is true only between those two steps. The static inflate overloads and bind are the ways to
 * build it, and bind checks the root's layout tag first.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;

public class RegisterProtocolActivityBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Ids fill slots 2 to 5. Slot 0, the root, and slot 1, the body layout, come from their
        // tags, which the constructor clears afterward.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 2);
        sViewsWithIds.put(R.id.title_tv, 3);
        sViewsWithIds.put(R.id.ll_back, 4);
        sViewsWithIds.put(R.id.webview, 5);
    }
    
    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final LinearLayout llBack;
    @NonNull
    public final RelativeLayout titleBar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final WebView webView;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // runtime
    private long dirtyFlags;
    
    /**
     * @param bindingComponent binding component
     * @param root             view
     */
    public RegisterProtocolActivityBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Passing zero means no observable fields, matching the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        // All bits are set during construction, so the binding reads as pending until
        // invalidateAll narrows the flags to 1.
        dirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.llBack = (LinearLayout) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Only the two tag-placed views have their tags reset; views found by id keep theirs.
        this.rootLayout.setTag(null);
        this.bodyLayout = (LinearLayout) bindings[1];
        this.bodyLayout.setTag(null);
        this.titleBar = (RelativeLayout) bindings[2];
        this.titleText = (TextView) bindings[3];
        this.webView = (WebView) bindings[5];
        // Attaches this binding to the root view so the view can lead back to it.
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        // Synchronized so the write cannot interleave with the read-and-clear in executeBindings.
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Keeps nothing; any id returns true.
        boolean variableSet = true;
        return variableSet;
    }

    /**
     * Called when an observed field has changed.
     *
     * @param localFieldId local id of the observed field
     * @param object       object that changed
     * @param fieldId      id of the changed property
     * @return true if a rebind is needed.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, any id falls through to false and no rebind follows.
        switch (localFieldId) {
        }
        return false;
    }
    
    @Override
    protected void executeBindings() {
        // The swap under the lock is all this does, and it is what clears the pending state.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    
    @NonNull
    public static RegisterProtocolActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean isAttachedToRoot) {
        // Delegates with the default component taken from DataBindingUtil.
        return inflate(inflater, container, isAttachedToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static RegisterProtocolActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean isAttachedToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The container may be null; attaching happens only when isAttachedToRoot is true.
        return DataBindingUtil.inflate(inflater, R.layout.register_protocol_activity, container, isAttachedToRoot, bindingComponent);
    }
    
    @NonNull
    public static RegisterProtocolActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static RegisterProtocolActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, so bind below still has to check the root's tag.
        return bind(inflater.inflate(R.layout.register_protocol_activity, null, false), bindingComponent);
    }
    
    @NonNull
    public static RegisterProtocolActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static RegisterProtocolActivityBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker exactly; otherwise the call throws before the
        // constructor casts any slot to a view type.
        if (!"layout/register_protocol_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RegisterProtocolActivityBinding(bindingComponent, view);
    }
    
}
