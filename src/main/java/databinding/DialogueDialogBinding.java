/*
 * Gives typed access to the three buttons and the LinearLayout root of dialogue_dialog; the layout
 * has no variables, so nothing is ever bound to these views. The constructor maps four slots,
 * clears the root tag, registers the binding on the root and invalidates. executeBindings only
 * resets the dirty flags. Callers reach the views through the public button fields.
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
import android.widget.Button;
import android.widget.LinearLayout;
import com.ixleria.kouyu.R;

/**
 * Holds the views of dialogue_dialog (pause dialog with three buttons). It has no variables.
 */
public class DialogueDialogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // The slots 1 to 3 given to these ids are the indexes the constructor casts to Button:
        // again 1, continue 2, exit 3.
        sViewsWithIds.put(R.id.btn_again, 1);
        sViewsWithIds.put(R.id.btn_continue, 2);
        sViewsWithIds.put(R.id.btn_exit, 3);
    }
    // views
    @NonNull
    public final Button againButton;
    @NonNull
    public final Button continueButton;
    @NonNull
    public final Button exitButton;
    @NonNull
    private final LinearLayout rootLayout;

    public DialogueDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Four slots: the root at 0 and the three buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.againButton = (Button) bindings[1];
        this.continueButton = (Button) bindings[2];
        this.exitButton = (Button) bindings[3];
        // The root gets no public field, since nothing outside needs it by name.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings zeroes the flags.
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
        // Nothing is stored, and true is returned for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The all-ones start value is replaced by 0x1 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        // Zeroing the flags is the whole pass, since the layout has no expressions.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static DialogueDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogueDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        // The cast succeeds only because the inflated root carries this binding class.
        return (DialogueDialogBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.dialogue_dialog, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static DialogueDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogueDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.dialogue_dialog, null, false), bindingComponent);
    }

    @NonNull
    public static DialogueDialogBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static DialogueDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is null or belongs to another layout throws, with the tag in the
        // message.
        if (!"layout/dialogue_dialog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogueDialogBinding(bindingComponent, view);
    }
}
