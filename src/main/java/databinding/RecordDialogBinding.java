/*
 * Holds references to the record dialog layout's content text and its left and right buttons,
 * found once by view id. No variables are bound and no data is observed. setVariable ignores its
 * input and executeBindings only clears the dirty bit, so callers set the texts and click
 * listeners on the public fields.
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

public class RecordDialogBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button leftButton; //左边按钮
    @NonNull
    public final Button rightButton; //右边按钮
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView contentText; //内容
    private long dirtyFlags = -1L;

    static {
        sIncludes = (IncludedLayouts)null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 3 receive the content text, the left button and the right button by view id;
        // slot 0 is the root.
        sViewsWithIds.put(R.id.tv_content, 1);
        sViewsWithIds.put(R.id.btn_left, 2);
        sViewsWithIds.put(R.id.btn_right, 3);
    }

    public RecordDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves no observable local field slots.
        super(bindingComponent, root, 0);
        // Four slots: the root and the three views mapped by id.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // The buttons and the text are matched by id, so only the root's binding tag is cleared.
        this.leftButton = (Button)bindings[2];
        this.rightButton = (Button)bindings[3];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.contentText = (TextView)bindings[1];
        this.setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings is true until the first pass runs.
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
            // True from invalidateAll until executeBindings resets the bit.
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
                // No local fields are registered, so every change notification is reported as no
                // change.
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Clearing the bit is the whole pass, since no view here is fed from data.
            this.dirtyFlags = 0L;
        }

    }

    @NonNull
    public static RecordDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecordDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates against the given parent so that its layout params apply; attachToRoot decides
        // whether the view is also added.
        return (RecordDialogBinding)DataBindingUtil.inflate(inflater, R.layout.record_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecordDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecordDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind to check the root tag.
        return bind(inflater.inflate(R.layout.record_dialog, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static RecordDialogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecordDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, with a RuntimeException naming
        // the tag found.
        if (!"layout/record_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new RecordDialogBinding(bindingComponent, view);
        }
    }
}
