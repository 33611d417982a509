/*
 * Looks up the views of one inflated activity_recording_dialogue tree once, in the constructor,
 * and keeps them as typed fields for the screen code. The static inflate and bind methods are the
 * ways in. Inflating without a parent goes through bind, whose tag check refuses a view not
 * inflated from this layout. The dirty-flag methods keep the ViewDataBinding refresh cycle
 * running, but a refresh here only clears the flag.
 */
package databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.ixleria.kouyu.widget.WaveView;

/**
 * Holds the views of activity_recording_dialogue (role-play dialogue). It has no variables.
 */
public class ActivityRecordingDialogueBinding extends ViewDataBinding {

    /**
     * Null because the layout has no include tags whose views need their own binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // view id -> slot; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.commonTitlebar, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.layout_content, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.layout_dialogue_play, 5);
        sViewsWithIds.put(R.id.iv_record, 6);
        sViewsWithIds.put(R.id.layout_recording, 7);
        sViewsWithIds.put(R.id.waveView, 8);
        sViewsWithIds.put(R.id.layout_no_content, 9);
    }
    // views
    @NonNull
    public final CommonTitlebar titlebar;
    @NonNull
    public final ProgressBar progressBar;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final LinearLayout dialoguePlayLayout;
    @NonNull
    public final ImageView recordImage;
    @NonNull
    public final LinearLayout recordingLayout;
    @NonNull
    public final WaveView waveView;
    @NonNull
    public final View noContentLayout;
    @NonNull
    private final LinearLayout rootLayout;

    public ActivityRecordingDialogueBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 plus the nine ids above. mapBindings walks the tree once and
        // stores each view at its id's slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Each cast has to match the widget type in the layout XML, or construction fails with a
        // ClassCastException.
        this.titlebar = (CommonTitlebar) bindings[1];
        this.progressBar = (ProgressBar) bindings[2];
        this.contentLayout = (LinearLayout) bindings[3];
        this.recyclerView = (RecyclerView) bindings[4];
        this.dialoguePlayLayout = (LinearLayout) bindings[5];
        this.recordImage = (ImageView) bindings[6];
        this.recordingLayout = (LinearLayout) bindings[7];
        this.waveView = (WaveView) bindings[8];
        // Typed as plain View, so this cast holds whatever widget carries that id.
        this.noContentLayout = (View) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the layout marker tag from the root, so a later bind on this same view fails the
        // tag check.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so the library can find it from the view later.
        setRootTag(root);
        // Leaves one pass pending, so hasPendingBindings answers true until executeBindings runs.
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
        // The layout declares no variables; the id and value are ignored and true comes back for
        // all of them.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * This all-ones start is set after super(...) returns but before the constructor body, whose
     * invalidateAll then replaces it with 1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the whole pass; there are no expressions to evaluate or views
            // to update.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityRecordingDialogueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecordingDialogueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                              @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRecordingDialogueBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.activity_recording_dialogue, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityRecordingDialogueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecordingDialogueBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so no parent layout params apply; bind then
        // checks the tag.
        return bind(inflater.inflate(R.layout.activity_recording_dialogue, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityRecordingDialogueBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRecordingDialogueBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_recording_dialogue_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecordingDialogueBinding(bindingComponent, view);
    }
}
