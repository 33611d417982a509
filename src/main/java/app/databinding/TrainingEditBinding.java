/*
 * Binds the activity_training_edit layout to typed fields for its title bar, scroll view, two
 * practice sections and their RecyclerViews. It declares no variables and registers no
 * observables. The static bind and inflate methods check the root's layout tag and hand the root
 * to the constructor, which copies views out of the slot array filled by mapBindings.
 * invalidateAll, hasPendingBindings and executeBindings only set, read and clear the shared
 * dirtyFlags word.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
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
import android.widget.RelativeLayout;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.ixleria.kouyu.widget.CustomScrollView;

public class TrainingEditBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Resource id to slot table used by mapBindings; slot 0 is left for the root, found by its
     * layout tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set until the constructor's invalidateAll narrows it to 1.
     */
    private long dirtyFlags = -1L;
    @NonNull
    public final CommonTitlebar titleBar;
    @NonNull
    public final ImageView ivEditPractice;
    @NonNull
    public final RelativeLayout layoutMyPractice;
    @Nullable
    public final View layoutNoContent;
    @NonNull
    public final RelativeLayout layoutOtherPractice;
    @NonNull
    private final RelativeLayout layoutRoot;
    @NonNull
    public final RecyclerView otherPracticeRecyclerView;
    @NonNull
    public final RecyclerView practiceRecyclerView;
    @NonNull
    public final LinearLayout layoutRootContent;
    @NonNull
    public final CustomScrollView scrollView;

    static {
        // Slots 1 to 9 fill an array of size 10. R.id.root_layout lands in slot 4 and becomes
        // layoutRootContent, not layoutRoot, which is the slot-0 root.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.layout_no_content, 1);
        TrainingEditBinding.sViewsWithIds.put(R.id.commonTitlebar, 2);
        TrainingEditBinding.sViewsWithIds.put(R.id.scrollView, 3);
        TrainingEditBinding.sViewsWithIds.put(R.id.root_layout, 4);
        TrainingEditBinding.sViewsWithIds.put(R.id.layout_my_practice, 5);
        TrainingEditBinding.sViewsWithIds.put(R.id.iv_edit_practice, 6);
        TrainingEditBinding.sViewsWithIds.put(R.id.practice_recyclerView, 7);
        TrainingEditBinding.sViewsWithIds.put(R.id.layout_other_practice, 8);
        TrainingEditBinding.sViewsWithIds.put(R.id.other_practice_recyclerView, 9);
    }

    public TrainingEditBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, TrainingEditBinding.sIncludes, TrainingEditBinding.sViewsWithIds);
        this.titleBar = (CommonTitlebar) mapBindings[2];
        this.ivEditPractice = (ImageView) mapBindings[6];
        this.layoutMyPractice = (RelativeLayout) mapBindings[5];
        // Only this field is nullable; its slot stays null when no view with that id is found in
        // the tree.
        this.layoutNoContent = (View) mapBindings[1];
        this.layoutOtherPractice = (RelativeLayout) mapBindings[8];
        (this.layoutRoot = (RelativeLayout) mapBindings[0]).setTag(null);
        this.otherPracticeRecyclerView = (RecyclerView) mapBindings[9];
        this.practiceRecyclerView = (RecyclerView) mapBindings[7];
        this.layoutRootContent = (LinearLayout) mapBindings[4];
        this.scrollView = (CustomScrollView) mapBindings[3];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static TrainingEditBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static TrainingEditBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        // A null or mismatched tag skips construction and ends in the RuntimeException.
        if ("layout/activity_training_edit_0".equals(view.getTag())) {
            return new TrainingEditBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static TrainingEditBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static TrainingEditBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, then lets bind check the new root's tag.
        return bind(layoutInflater.inflate(R.layout.activity_training_edit, (ViewGroup) null, false), dataBindingComponent);
    }

    public static TrainingEditBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static TrainingEditBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        return (TrainingEditBinding) DataBindingUtil.inflate(layoutInflater, R.layout.activity_training_edit, viewGroup, b, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        // Clears the bits under the lock and updates no view, since nothing here is bound to data.
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with the single bit 1.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        // Returns true for every id and stores nothing, so any variable set on this binding
        // reports success but has no effect.
        return true;
    }
}
