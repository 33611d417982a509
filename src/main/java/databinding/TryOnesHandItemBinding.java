/*
 * Binds an AttemptEntity to a list item with a title, a description, a play button and a play-tip
 * label. setAttempt stores the entity and marks bit 0x2, a whole-object change to the entity's
 * ObservableBoolean playing field marks 0x1 through onFieldChange, and invalidateAll marks 0x4.
 * executeBindings clears the bits under the lock and recomputes the play icon and tip when any bit
 * of 0x7 is set. It recomputes the texts and visibilities only when 0x6 is set, then writes the
 * results to the views. The play controls show only when the attempt has a sound, and the
 * description only when it is non-empty.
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
import com.ixleria.kouyu.training.entity.AttemptEntity;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;

/**
 *试试你自己
 */
public class TryOnesHandItemBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the picture has an id and no binding expression; it is found by id and placed in
        // slot 5, after the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_picture, 5);
    }

    @NonNull
    public final ImageView ivPicture;

    @NonNull
    public final ImageView ivPlayButton;

    @NonNull
    public final LinearLayout root;

    @NonNull
    private final TextView tvPlayTip;

    @NonNull
    public final TextView tvDescription;

    @NonNull
    public final TextView tvTitle;


    /**
     * Bits: 0x1 means playing changed, 0x2 means the attempt was replaced, and 0x4 means a full
     * refresh. The initial -1 is overwritten with 0x4 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public TryOnesHandItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed-field slot, index 0, which executeBindings later points at attempt.playing.
        super(bindingComponent, root, 1);
        // Six slots: tagged views fill slots 0 to 4, and the picture fills slot 5 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivPicture = (ImageView) bindings[5];
        this.ivPlayButton = (ImageView) bindings[3];
        this.ivPlayButton.setTag(null);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.tvPlayTip = (TextView) bindings[2];
        this.tvPlayTip.setTag(null);
        this.tvDescription = (TextView) bindings[4];
        this.tvDescription.setTag(null);
        this.tvTitle = (TextView) bindings[1];
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned rather than OR-ed; 0x4 lies in both the 0x6 and 0x7 masks used by
            // executeBindings, so every view is rewritten.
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
        // Only id 1 maps to setAttempt; any other id returns false.
        if (1 == variableId) {
            setAttempt((AttemptEntity) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAttempt(@Nullable AttemptEntity Attempt) {
        this.attempt = Attempt;
        synchronized (this) {
            // 0x2 forces texts, visibilities and play state to be recomputed; the playing listener
            // moves to the new attempt during that bind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public AttemptEntity getAttempt() {
        return attempt;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlaying((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangePlaying(ObservableBoolean Playing, int fieldId) {
        // Only a whole-object notification (field id 0) marks 0x1 and returns true so the base
        // class schedules a rebind; other ids are ignored.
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
            // Copy and clear under the lock, so bits set while this pass runs survive for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean playingBoolean = false;
        int attemptSoundAndroidTextTextUtilsIsEmptyBoolean1Int8 = 0;
        android.databinding.ObservableBoolean Playing = null;
        com.ixleria.kouyu.training.entity.AttemptEntity attempt = this.attempt;

        java.lang.String attemptPlayingGetBooleanTvPlayTipResourcesGetStringR2string0xAndroidRStringSubjectOverviewClickStopTip___view2String = null;

        int attemptDescriptionAndroidTextTextUtilsIsEmptyBoolean1Int8 = 0;
        boolean attemptDescriptionAndroidTextTextUtilsIsEmptyBoolean1 = false;


        java.lang.String attemptSoundString = null;
        boolean attemptSoundAndroidTextTextUtilsIsEmptyBoolean1 = false;
        java.lang.String attemptDescriptionString = null;

        java.lang.String attemptTitleString = null;
        android.graphics.drawable.Drawable attemptPlayingGetBooleanTvPlayTipResourcesGetDrawableIvPlayButtonAndroidRDrawableIcPreviewPause = null;
        // Example: when only playing toggles (0x1), this block runs, but the 0x6 blocks below are
        // skipped, so the text and visibility stay as they were.
        if ((dirtyFlags & 0x7L) != 0) {


            if (attempt != null) {
                // read attempt.playing
                Playing = attempt.playing;
            }
            // Re-points slot 0 at the current attempt's playing flag on every pass through here,
            // so an earlier attempt's flag stops triggering rebinds; null leaves the slot
            // unobserved.
            updateRegistration(0, Playing);
            // Without an attempt or a playing flag, playingBoolean stays false, so the play icon
            // and the play tip are used.
            if (Playing != null) {
                // read attempt.playing.get()
                playingBoolean = Playing.get();
            }

            // The branch bits from 0x8 to 0x100 go only into the local copy and lie above 0x7, so
            // the later mask tests are unaffected.
            if ((dirtyFlags & 0x7L) != 0) {
                if (playingBoolean) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
                }
            }

            // read playing ? @string/subject_overview_click_stop_tip : @string/subject_overview_click_play_tip

            attemptPlayingGetBooleanTvPlayTipResourcesGetStringR2string0xAndroidRStringSubjectOverviewClickStopTip___view2String = ((playingBoolean) ? (tvPlayTip.getResources().getString(R.string.subject_overview_click_stop_tip)) : (tvPlayTip.getResources().getString(R.string.subject_overview_click_play_tip)));
            // read playing ? @drawable/ic_preview_pause : @drawable/ic_preview_play
            attemptPlayingGetBooleanTvPlayTipResourcesGetDrawableIvPlayButtonAndroidRDrawableIcPreviewPause = ((playingBoolean) ? (getDrawableFromResource(ivPlayButton, R.drawable.ic_preview_pause)) : (getDrawableFromResource(ivPlayButton,     R.drawable.ic_preview_play)));
        }

        if ((dirtyFlags & 0x6L) != 0) {


            // With a null attempt every string stays null; isEmpty(null) is true, so the play
            // controls and the description all become GONE.
            if (attempt != null) {
                // read attempt.sound
                attemptSoundString = attempt.getSound();
                // read attempt.description
                attemptDescriptionString = attempt.getDescription();
                // read attempt.title
                attemptTitleString = attempt.getTitle();
            }


            // read !TextUtils.isEmpty(attempt.sound)
            attemptSoundAndroidTextTextUtilsIsEmptyBoolean1 = !android.text.TextUtils.isEmpty(attemptSoundString);
            // read !TextUtils.isEmpty(attempt.description)
            attemptDescriptionAndroidTextTextUtilsIsEmptyBoolean1 = !android.text.TextUtils.isEmpty(attemptDescriptionString);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (attemptSoundAndroidTextTextUtilsIsEmptyBoolean1) {
                dirtyFlags |= 0x40L;
            } else {
                dirtyFlags |= 0x20L;
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            if (attemptDescriptionAndroidTextTextUtilsIsEmptyBoolean1) {
                dirtyFlags |= 0x400L;
            } else {
                dirtyFlags |= 0x200L;
            }
        }
        // Example: a null sound with a non-empty description gives GONE for the button and the
        // tip, and VISIBLE for the description.
        if ((dirtyFlags & 0x6L) != 0) {
            // read !TextUtils.isEmpty(attempt.description) ? View.VISIBLE : View.GONE
            attemptDescriptionAndroidTextTextUtilsIsEmptyBoolean1Int8 = ((attemptDescriptionAndroidTextTextUtilsIsEmptyBoolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read !TextUtils.isEmpty(attempt.sound) ? View.VISIBLE : View.GONE
            attemptSoundAndroidTextTextUtilsIsEmptyBoolean1Int8 = ((attemptSoundAndroidTextTextUtilsIsEmptyBoolean1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        if ((dirtyFlags & 0x6L) != 0) {

            // The button and the tip share the sound-derived visibility, so they appear or hide
            // together.
            this.ivPlayButton.setVisibility(attemptSoundAndroidTextTextUtilsIsEmptyBoolean1Int8);
            this.tvPlayTip.setVisibility(attemptSoundAndroidTextTextUtilsIsEmptyBoolean1Int8);
            TextViewBindingAdapter.setText(this.tvDescription, attemptDescriptionString);
            this.tvDescription.setVisibility(attemptDescriptionAndroidTextTextUtilsIsEmptyBoolean1Int8);
            TextViewBindingAdapter.setText(this.tvTitle, attemptTitleString);
        }
        // Icon and tip are refreshed on any of the three bits, because each one can change
        // playingBoolean.
        if ((dirtyFlags & 0x7L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.ivPlayButton, attemptPlayingGetBooleanTvPlayTipResourcesGetDrawableIvPlayButtonAndroidRDrawableIcPreviewPause);
            TextViewBindingAdapter.setText(this.tvPlayTip, attemptPlayingGetBooleanTvPlayTipResourcesGetStringR2string0xAndroidRStringSubjectOverviewClickStopTip___view2String);
        }
    }

    @NonNull
    public static TryOnesHandItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TryOnesHandItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (TryOnesHandItemBinding) DataBindingUtil.inflate(inflater, R.layout.try_ones_hand_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static TryOnesHandItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TryOnesHandItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.try_ones_hand_item, null, false), bindingComponent);
    }

    @NonNull
    public static TryOnesHandItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TryOnesHandItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the try_ones_hand_item tag; any other view throws RuntimeException
        // instead of being mapped.
        if (!"layout/try_ones_hand_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TryOnesHandItemBinding(bindingComponent, view);
    }

    /**
     * Read once per pass into a local variable, so a single bind never mixes two attempts.
     */
    @Nullable
    private AttemptEntity attempt;

}
