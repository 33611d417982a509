/*
 * Binds a preview layout to a nullable SummaryEntity, showing its title, timer and description,
 * plus a play button and tip whose icon and wording follow the summary's playing flag. setSummary,
 * or setVariable with id 16, stores the entity, sets bit 0x2 and requests a rebind. A change in
 * the watched ObservableBoolean reaches onFieldChange, which sets bit 0x1. executeBindings swaps
 * out the flags under the lock, rereads the summary, moves the playing observer onto it, and
 * writes only the views the set bits cover. Every update of dirtyFlags is synchronized on the
 * binding, while the views are written outside the lock.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.entity.SummaryEntity;
import com.ixleria.kouyu.widget.CustomScrollView;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;

public class SubjectPreviewItem2Binding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    
    static {
        // Slots 6 to 8 are placed by id. Slots 0 to 5 hold the views placed by tag, whose tags the
        // constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout_preview_info, 6);
        sViewsWithIds.put(R.id.iv_picture, 7);
        sViewsWithIds.put(R.id.tv_show_subject, 8);
    }
    
    @NonNull
    public final ImageView pictureImage;
    @NonNull
    public final ImageView playButton;
    @NonNull
    public final LinearLayout previewInfoLayout;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final TextView subjectText;
    @NonNull
    public final TextView timerText;
    @NonNull
    public final TextView titleText;
    // views
    @NonNull
    private final CustomScrollView scrollView;
    // runtime
    // bit 0x1: summary.playing, bit 0x2: summary, bit 0x4: invalidate all
    private long dirtyFlags;
    // getters and setters
    @Nullable
    private SummaryEntity summary;

    /**
     * The entity is stored before flagging, so a rebind already scheduled reads the new value.
     * Passing the same entity again still marks 0x2 and rebinds.
     */
    public void setSummary(@Nullable SummaryEntity summary) {
        this.summary = summary;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Sends id 16, the same id setVariable routes here, to any listeners on this binding.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Nullable
    public SummaryEntity getSummary() {
        return summary;
    }
    
    /**
     * @param bindingComponent binding component
     * @param root             view
     */
    public SubjectPreviewItem2Binding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, local field id 0, which executeBindings fills with the summary's
        // playing flag through updateRegistration.
        super(bindingComponent, root, 1);
        dirtyFlags = -1L;
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.pictureImage = (ImageView) bindings[7];
        this.playButton = (ImageView) bindings[4];
        this.playButton.setTag(null);
        this.previewInfoLayout = (LinearLayout) bindings[6];
        this.scrollView = (CustomScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.descriptionText = (TextView) bindings[5];
        this.descriptionText.setTag(null);
        this.tipText = (TextView) bindings[3];
        this.tipText.setTag(null);
        this.subjectText = (TextView) bindings[8];
        this.timerText = (TextView) bindings[2];
        this.timerText.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        setRootTag(root);
        // Because 0x4 is set, the first executeBindings passes both the 0x6 and 0x7 tests and
        // writes every bound view.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing loses nothing: 0x4 alone already makes every write
            // below run.
            dirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Any other id leaves the summary as it is and reports false.
        if (16 == variableId) {
            setSummary((com.ixleria.kouyu.training.entity.SummaryEntity) variable);
        } else {
            variableSet = false;
        }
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
        // Id 0 is the playing observable registered in executeBindings; any other id returns false
        // without marking anything.
        switch (localFieldId) {
            case 0:
                return onPlayingChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 alone, so the next pass redraws only the play icon and tip text, leaving
     * titles, timer, description and visibility as they are.
     */
    private boolean onPlayingChanged(ObservableBoolean playing, int fieldId) {
        boolean rebindRequested = false;
        switch(fieldId) {
            // 0 marks a change of the whole observable
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                rebindRequested = true;
                break;
        }
        return rebindRequested;
    }
    
    @Override
    protected void executeBindings() {
        // Working on a local copy lets setters and observers add bits while the views are written;
        // those bits start a later pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String summaryTimer = null;
        String summaryTitle = null;
        SummaryEntity summary = this.summary;
        String summaryDescription = null;
        String summarySound = null;
        Drawable playButtonDrawable;
        int soundVisibility;
        String tipTextText;

        // 0x7 means any of the three bits, and 0x6 means a summary change or a full invalidation.
        // For example, if only the playing flag flipped, the flags are 0x1, which passes this test
        // but not the inner one.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                // With a null summary all four strings stay null, so the texts are cleared and no
                // sound is found.
                if (summary != null) {
                    summaryTimer = summary.getTimer();
                    summaryTitle = summary.getTitle();
                    summaryDescription = summary.getDescription();
                    summarySound = summary.getSound();
                }

                // TextUtils.isEmpty treats null and "" alike, so a summary with an empty sound
                // hides both the play button and the tip.
                boolean hasSound = !TextUtils.isEmpty(summarySound);
                if ((dirtyFlags & 0x6L) != 0) {
                    if (hasSound) {
                        // Marks which branch was taken in the local copy only; the writes below
                        // test just the low three bits.
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
                // play button and tip are only shown when there is a sound
                soundVisibility = hasSound ? View.VISIBLE : View.GONE;
            } else {
                // Reached only when bit 0x1 alone is set; the 0x6 test below then fails, so these
                // values are never written.
                summaryTimer = null;
                summaryDescription = null;
                soundVisibility = 0;
                summaryTitle = null;
            }

            ObservableBoolean playing;
            if (summary != null) {
                playing = summary.playing;
            } else {
                playing = null;
            }
            // Moves the observer from any earlier playing flag onto the current one, or drops it
            // when the flag is null, so flips of a replaced summary's flag no longer mark this
            // binding.
            updateRegistration(0, playing);

            // A missing summary or flag reads as not playing, which gives the play icon and the
            // play tip.
            boolean playingGet = playing != null ? playing.get() : false;
            if ((dirtyFlags & 0x7L) != 0) {
                if (playingGet) {
                    dirtyFlags |= 0x10L | 0x40L;
                } else {
                    dirtyFlags |= 0x8L | 0x20L;
                }
            }
            // Playing shows the pause icon and the stop tip; stopped shows the play icon and the
            // play tip.
            playButtonDrawable = playingGet ? getDrawableFromResource(playButton, R.drawable.ic_preview_pause)
                    : getDrawableFromResource(playButton, R.drawable.ic_preview_play);
            tipTextText = playingGet ? tipText.getResources().getString(R.string.subject_overview_click_stop_tip)
                    : tipText.getResources().getString(R.string.subject_overview_click_play_tip);
        } else {
            // Reached when none of the three bits is set, for example on a pass right after the
            // flags were cleared; nothing below is written.
            soundVisibility = 0;
            summaryTitle = null;
            playButtonDrawable = null;
            summaryTimer = null;
            summaryDescription = null;
            tipTextText = null;
        }
        // Visibility and the three texts change only with the summary or on full invalidation.
        if ((dirtyFlags & 0x6L) != 0) {
            this.playButton.setVisibility(soundVisibility);
            TextViewBindingAdapter.setText(this.descriptionText, summaryDescription);
            this.tipText.setVisibility(soundVisibility);
            TextViewBindingAdapter.setText(this.timerText, summaryTimer);
            TextViewBindingAdapter.setText(this.titleText, summaryTitle);
        }
        // The icon and tip text depend on the playing state, so any of the three bits refreshes
        // them.
        if ((dirtyFlags & 0x7L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.playButton, playButtonDrawable);
            TextViewBindingAdapter.setText(this.tipText, tipTextText);
        }
    }
    
    @NonNull
    public static SubjectPreviewItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean isAttachedToRoot) {
        return inflate(inflater, container, isAttachedToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static SubjectPreviewItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean isAttachedToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Attaches to the container only when isAttachedToRoot is true; the binding class is
        // resolved from the layout id.
        return DataBindingUtil.inflate(inflater, R.layout.subject_preview_item_2, container, isAttachedToRoot, bindingComponent);
    }
    
    @NonNull
    public static SubjectPreviewItem2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static SubjectPreviewItem2Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then wraps the root through bind's tag check.
        return bind(inflater.inflate(R.layout.subject_preview_item_2, null, false), bindingComponent);
    }
    
    @NonNull
    public static SubjectPreviewItem2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    
    @NonNull
    public static SubjectPreviewItem2Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not this layout's marker, null included, throws here before any slot
        // is cast.
        if (!"layout/subject_preview_item_2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SubjectPreviewItem2Binding(bindingComponent, view);
    }
    
}
