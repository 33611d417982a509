/*
 * Binds the inflated activity_subject_preview layout to typed view fields. The static bind and
 * inflate entry points check the root's layout tag, and the constructor then pulls each view from
 * the array that ViewDataBinding.mapBindings fills using the id-to-slot table. A SummaryEntity can
 * be stored and read back, but executeBindings only clears the pending-flag word shared with
 * hasPendingBindings and invalidateAll, so binding changes no view.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.entity.SummaryEntity;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.ixleria.kouyu.widget.CustomScrollView;
import com.ixleria.kouyu.widget.CustomViewPager;

public class SubjectPreviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view's resource id to its slot in the mapBindings array; slot 0 is kept for the
     * root, which mapBindings finds by its layout tag rather than by an id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll call replaces it with 0x2 before
     * any binding runs.
     */
    private long dirtyFlags = -1L;
    @Nullable
    private SummaryEntity summary;
    @NonNull
    public final CommonTitlebar titleBar;
    @NonNull
    public final LinearLayout indicatorLayout;
    @NonNull
    public final RelativeLayout layoutBottom;
    @NonNull
    public final RelativeLayout layoutContent;
    @NonNull
    public final RelativeLayout layoutFamousTeacher;
    @Nullable
    public final View layoutNoContent;
    @NonNull
    private final RelativeLayout layoutRoot;
    @NonNull
    public final CustomScrollView scrollView;
    @NonNull
    public final TextView tvPractice;
    @NonNull
    public final CustomViewPager viewPager;

    static {
        // Slots 1 to 9 are taken here, so the constructor sizes the mapping array at 10; a new
        // view needs a fresh slot below that size, or a larger size passed to mapBindings.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.layout_no_content, 1);
        SubjectPreviewBinding.sViewsWithIds.put(R.id.commonTitlebar, 2);
        SubjectPreviewBinding.sViewsWithIds.put(R.id.layout_bottom, 3);
        SubjectPreviewBinding.sViewsWithIds.put(R.id.tv_practice, 4);
        SubjectPreviewBinding.sViewsWithIds.put(R.id.scrollView, 5);
        SubjectPreviewBinding.sViewsWithIds.put(R.id.layout_content, 6);
        SubjectPreviewBinding.sViewsWithIds.put(R.id.indicator_layout, 7);
        SubjectPreviewBinding.sViewsWithIds.put(R.id.viewPager, 8);
        SubjectPreviewBinding.sViewsWithIds.put(R.id.layout_famous_teacher, 9);
    }

    /**
     * Passes 0 to the superclass because no observable fields are tracked. Each field takes its
     * slot from the static table, and a slot whose view is not found stays null, which is why
     * layoutNoContent alone is marked nullable.
     */
    public SubjectPreviewBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        super(bindingComponent, root, 0);
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 10, SubjectPreviewBinding.sIncludes, SubjectPreviewBinding.sViewsWithIds);
        this.titleBar = (CommonTitlebar) mapBindings[2];
        this.indicatorLayout = (LinearLayout) mapBindings[7];
        this.layoutBottom = (RelativeLayout) mapBindings[3];
        this.layoutContent = (RelativeLayout) mapBindings[6];
        this.layoutFamousTeacher = (RelativeLayout) mapBindings[9];
        this.layoutNoContent = (View) mapBindings[1];
        (this.layoutRoot = (RelativeLayout) mapBindings[0]).setTag(null);
        this.scrollView = (CustomScrollView) mapBindings[5];
        this.tvPractice = (TextView) mapBindings[4];
        this.viewPager = (CustomViewPager) mapBindings[8];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public static SubjectPreviewBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * A null or different tag fails the equals test, so a view not inflated from this layout ends
     * in the RuntimeException; a null component is passed on unchanged.
     */
    public static SubjectPreviewBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        if ("layout/activity_subject_preview_0".equals(view.getTag())) {
            return new SubjectPreviewBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static SubjectPreviewBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static SubjectPreviewBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        // Inflates with no parent and without attaching, so the root gets no parent layout params;
        // bind then checks the tag on the new root.
        return bind(layoutInflater.inflate(R.layout.activity_subject_preview, (ViewGroup) null, false), dataBindingComponent);
    }

    public static SubjectPreviewBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static SubjectPreviewBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        return (SubjectPreviewBinding) DataBindingUtil.inflate(layoutInflater, R.layout.activity_subject_preview, viewGroup, b, dataBindingComponent);
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the pending bits under the lock but updates no view, so
        // hasPendingBindings turns false after a rebind and the stored summary never reaches the
        // screen.
        synchronized (this) {
            final long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }

    @Nullable
    public SummaryEntity getSummary() {
        return this.summary;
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
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    public void setSummary(@Nullable final SummaryEntity summary) {
        // Only stores the entity: no dirty bit is set and no rebind is requested.
        this.summary = summary;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        // Variable id 16 goes to setSummary with the object cast to SummaryEntity, so an object of
        // another type throws ClassCastException while null is accepted; any other id returns
        // false.
        if (16 == n) {
            this.setSummary((SummaryEntity) o);
        } else {
            b = false;
        }
        return b;
    }
}
