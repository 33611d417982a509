/*
 * Holds references to a left-side recording item: an avatar image and a chat text, found once by
 * view id, with the root layout public as well. It binds and observes no data, so executeBindings
 * only clears the dirty bit. Callers fill the views through the public fields.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;

/**
 * 录音左边
 */
public class RecordingLeftItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageView avatarImage; //头像
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView chatContent; //内容
    private long dirtyFlags = -1L;

    static {
        sIncludes = (IncludedLayouts)null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings searches only the root passed in, so these ids match only views inside this
        // item's own tree.
        sViewsWithIds.put(R.id.iv_header, 1);
        sViewsWithIds.put(R.id.tv_chat_content, 2);
    }

    public RecordingLeftItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves no observable local field slots.
        super(bindingComponent, root, 0);
        // Three slots: 0 is the root, 1 the avatar and 2 the chat text.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // Found by view id, so its tag is left untouched; only the root's binding tag is cleared.
        this.avatarImage = (ImageView)bindings[1];
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.chatContent = (TextView)bindings[2];
        this.setRootTag(root);
        // Marks the binding dirty, so hasPendingBindings is true until the first pass.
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
                // No local fields are registered, so every notification is reported as no change.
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
    public static RecordingLeftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecordingLeftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates against the given parent so that its layout params apply; attachToRoot decides
        // whether the view is also added.
        return (RecordingLeftItemBinding)DataBindingUtil.inflate(inflater, R.layout.recording_left_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RecordingLeftItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecordingLeftItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.recording_left_item, (ViewGroup)null, false), bindingComponent);
    }

    @NonNull
    public static RecordingLeftItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RecordingLeftItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root tag fails with a RuntimeException naming the
        // tag it had.
        if (!"layout/recording_left_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new RecordingLeftItemBinding(bindingComponent, view);
        }
    }
}
