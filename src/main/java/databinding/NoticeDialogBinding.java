/*
 * Holds direct references to the views of the notice dialog layout, a content text and an OK
 * button, which it looks up once by view id. It binds no variables and observes nothing, so
 * executeBindings only clears the dirty bit. Callers set the text and the click handling through
 * the public fields themselves.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;

public class NoticeDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button confirmButton; //ok按钮
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView contentText; //内容
    private long dirtyFlags = -1L;

    static {
        sIncludes = (IncludedLayouts)null;
        // Maps each child's view id to its slot in the array that mapBindings fills; slot 0 stays
        // the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.btn_ok, 2);
    }

    public NoticeDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves no observable local field slots, so onFieldChange has nothing to report.
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two views mapped by id.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The button is matched by view id rather than by a binding tag, so its tag is left as it
        // is, unlike the root's.
        this.confirmButton = (Button)bindings[2];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (TextView)bindings[1];
        this.setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings is true until the first executeBindings.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag this binding uses.
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and discards the value. The result is true whatever is passed.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Clearing the bits is the whole pass, since nothing in this layout is fed from data.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

    }

    @NonNull
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates against the given parent so that its layout params apply; attachToRoot decides
        // whether the view is also added.
        return (NoticeDialogBinding)DataBindingUtil.inflate(inflater, R.layout.notice_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NoticeDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind to check the root tag.
        return bind(inflater.inflate(R.layout.notice_dialog, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static NoticeDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NoticeDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, with a RuntimeException that
        // names the tag found.
        if (!"layout/notice_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new NoticeDialogBinding(bindingComponent, view);
        }
    }
}
