/*
 * Binds a SummaryEntity to a list-item layout: title, timer and description text, and a play
 * button plus a play-state label whose icon and text follow the entity's ObservableBoolean playing
 * field. setSummary stores the entity, marks bit 0x2 and requests a rebind. A whole-object change
 * on the observed playing flag arrives through onFieldChange and marks bit 0x1, and invalidateAll
 * marks bit 0x4. executeBindings takes and clears these bits under the object lock, recomputes
 * only the values whose mask is hit, then writes them to the views. The static inflate and bind
 * methods create the binding over the subject_preview_item layout.
 */
package databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.entity.SummaryEntity;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;

/**
 *课程预览列表item
 */
public class SubjectPreviewItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that carry an id but no binding expression are found by id and placed after the
        // tagged slots: the picture at 6 and the show-subject text at 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_picture, 6);
        sViewsWithIds.put(R.id.tv_show_subject, 7);
    }

    @NonNull
    public final ImageView ivPicture;

    @NonNull
    public final ImageView ivPlayButton;

    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvPlayState;

    @NonNull
    public final TextView tvShowSubject;

    @NonNull
    public final TextView tvTimer;

    @NonNull
    public final TextView tvTitle;

    /**
     * Pending-change bits: 0x1 means the playing flag changed, 0x2 means the summary was replaced,
     * and 0x4 means a full refresh. The field starts at -1 (all bits set), but the constructor's
     * invalidateAll overwrites it with 0x4 before any bind runs.
     */
    private long mDirtyFlags = -1L;

    public SubjectPreviewItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observed-field slot, index 0, which executeBindings
        // points at summary.playing.
        super(bindingComponent, root, 1);
        // mapBindings walks the inflated tree and fills an 8-entry array. Tagged views land in
        // slots 0 to 5 by their layout tag, and the id-only views land in slots 6 and 7 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.ivPicture = (ImageView) bindings[6];
        this.ivPlayButton = (ImageView) bindings[4];
        // Each tagged view has its lookup tag cleared once it is mapped; ivPicture and
        // tvShowSubject, found by id, keep their tags.
        this.ivPlayButton.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.tvDescription = (TextView) bindings[5];
        this.tvDescription.setTag(null);
        this.tvPlayState = (TextView) bindings[3];
        this.tvPlayState.setTag(null);
        this.tvShowSubject = (TextView) bindings[7];
        this.tvTimer = (TextView) bindings[2];
        this.tvTimer.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        // Stores this binding on the root view so DataBindingUtil can find it again from that
        // view.
        setRootTag(root);
        // Schedules the first full bind; without it the views would show the layout's defaults
        // until a setter ran.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR. 0x4 sits inside both the 0x6 and 0x7 masks, so the
            // next pass refreshes every bound view.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 16 is accepted and routed to setSummary; any other id returns false, so
        // the caller knows the variable was not consumed.
        if (16 == variableId) {
            setSummary((SummaryEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Marks 0x2 so that text, visibility and play state are all recomputed; the old summary's
     * playing listener is swapped during that bind, not here.
     */
    public void setSummary(@Nullable SummaryEntity Summary) {
        this.summary = Summary;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Nullable
    public SummaryEntity getSummary() {
        return summary;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds summary.playing, which is registered in executeBindings; the cast
                // relies on that registration.
                return onChangePlaying((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlaying(ObservableBoolean Playing, int fieldId) {
        // Only a whole-object notification (field id 0) sets bit 0x1. Returning true lets the base
        // class schedule a rebind, while returning false drops the event.
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock. A change that lands while the views are being
            // written sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String summaryTimerString = null;
        java.lang.String summaryTitleString = null;
        boolean playingBoolean = false;
        com.ixleria.kouyu.training.entity.SummaryEntity summary = this.summary;
        android.graphics.drawable.Drawable tvPlayStateTvPlayStateTvPlayStateResourcesGetDrawableIvPlayButtonAndroidRDrawableIcPreviewPause = null;
        java.lang.String summaryDescriptionString = null;
        int summarySoundAndroidTextTextUtilsIsEmptyBoolean1Int8 = 0;
        java.lang.String summarySoundString = null;
        java.lang.String tvPlayStateTvPlayStateTvPlayStateResourcesGetStringR2string0xAndroidRStringSubjectOverviewClickStopTip___tvPlayStateTvPlayStateTvPlayStateResourcesGetStringR2string0xAndroidRStringSubjectOverviewClickPlayTip = null;
        boolean summarySoundAndroidTextTextUtilsIsEmptyBoolean1 = false;
        android.databinding.ObservableBoolean Playing = null;

        // Example: toggling playing sets only 0x1. 0x1 & 0x7 is nonzero but 0x1 & 0x6 is zero, so
        // only the icon and the tip are redone and the text views are left untouched.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {

                // With a null summary every string stays null; isEmpty(null) is true, so both play
                // views become GONE.
                if (summary != null) {
                    // read summary.timer
                    summaryTimerString = summary.getTimer();
                    // read summary.title
                    summaryTitleString = summary.getTitle();
                    // read summary.description
                    summaryDescriptionString = summary.getDescription();
                    // read summary.sound
                    summarySoundString = summary.getSound();
                }


                // read !TextUtils.isEmpty(summary.sound)
                summarySoundAndroidTextTextUtilsIsEmptyBoolean1 = !android.text.TextUtils.isEmpty(summarySoundString);
            // The branch bits 0x80 and 0x100 are set on the local copy only and lie above 0x7, so
            // they do not change the later 0x6 and 0x7 tests.
            if((dirtyFlags & 0x6L) != 0) {
                if(summarySoundAndroidTextTextUtilsIsEmptyBoolean1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read !TextUtils.isEmpty(summary.sound) ? View.VISIBLE : View.GONE
                summarySoundAndroidTextTextUtilsIsEmptyBoolean1Int8 = ((summarySoundAndroidTextTextUtilsIsEmptyBoolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                if (summary != null) {
                    // read summary.playing
                    Playing = summary.playing;
                }
            // Re-points observed slot 0 at the current playing flag each time this block runs, so
            // a replaced summary's old flag no longer drives this row; a null value leaves the
            // slot unobserved.
            updateRegistration(0, Playing);


                // With no summary or no playing flag, playingBoolean stays false, so the play icon
                // and the play tip are shown.
                if (Playing != null) {
                    // read summary.playing.get()
                    playingBoolean = Playing.get();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(playingBoolean) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }


                // read playing ? @drawable/ic_preview_pause : @drawable/ic_preview_play
                tvPlayStateTvPlayStateTvPlayStateResourcesGetDrawableIvPlayButtonAndroidRDrawableIcPreviewPause = ((playingBoolean) ? (getDrawableFromResource(ivPlayButton, R.drawable.ic_preview_pause)) : (getDrawableFromResource(ivPlayButton,     R.drawable.ic_preview_play)));
                // read playing ? @string/subject_overview_click_stop_tip : @string/subject_overview_click_play_tip
                tvPlayStateTvPlayStateTvPlayStateResourcesGetStringR2string0xAndroidRStringSubjectOverviewClickStopTip___tvPlayStateTvPlayStateTvPlayStateResourcesGetStringR2string0xAndroidRStringSubjectOverviewClickPlayTip = ((playingBoolean) ? (tvPlayState.getResources().getString(R.string.subject_overview_click_stop_tip)) : (tvPlayState.getResources().getString(R.string.subject_overview_click_play_tip)));
        }

        // ivPlayButton and tvPlayState share one visibility value, which is VISIBLE only when
        // summary.sound is non-empty.
        if ((dirtyFlags & 0x6L) != 0) {

            this.ivPlayButton.setVisibility(summarySoundAndroidTextTextUtilsIsEmptyBoolean1Int8);
            TextViewBindingAdapter.setText(this.tvDescription, summaryDescriptionString);
            this.tvPlayState.setVisibility(summarySoundAndroidTextTextUtilsIsEmptyBoolean1Int8);
            TextViewBindingAdapter.setText(this.tvTimer, summaryTimerString);
            TextViewBindingAdapter.setText(this.tvTitle, summaryTitleString);
        }
        // The icon and the tip are rewritten on any of the three bits, since each of them can
        // change playingBoolean.
        if ((dirtyFlags & 0x7L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.ivPlayButton, tvPlayStateTvPlayStateTvPlayStateResourcesGetDrawableIvPlayButtonAndroidRDrawableIcPreviewPause);
            TextViewBindingAdapter.setText(this.tvPlayState, tvPlayStateTvPlayStateTvPlayStateResourcesGetStringR2string0xAndroidRStringSubjectOverviewClickStopTip___tvPlayStateTvPlayStateTvPlayStateResourcesGetStringR2string0xAndroidRStringSubjectOverviewClickPlayTip);
        }
    }
    @NonNull
    public static SubjectPreviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SubjectPreviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil, which builds this binding for the layout and can
        // attach the view to root.
        return (SubjectPreviewItemBinding) DataBindingUtil.inflate(inflater, R.layout.subject_preview_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SubjectPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SubjectPreviewItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly; bind then checks the root tag.
        return bind(inflater.inflate(R.layout.subject_preview_item, null, false), bindingComponent);
    }
    @NonNull
    public static SubjectPreviewItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SubjectPreviewItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's own tag. Any other view, such as the root of a
        // different layout, throws RuntimeException instead of being mapped wrongly.
        if (!"layout/subject_preview_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubjectPreviewItemBinding(bindingComponent, view);
    }
     /**
      * Held only for the next bind; executeBindings reads it once into a local variable, so the
      * whole pass uses one summary.
      */
     @Nullable private SummaryEntity summary;

}
