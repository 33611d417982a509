/*
 * Binds the activity_switch_language layout and drives the visibility of tvSentence, tvExpound and
 * viewDivider from a SentenceEntity's texts and two ObservableBoolean flags held by a
 * SentenceState. Setting either variable, or a change in either observable, sets a bit in the
 * shared dirtyFlags word and asks for a rebind. executeBindings later takes and clears that word
 * under the lock, recomputes only the visibilities whose bits are set, and registers the state's
 * two observables in slots 0 and 1. Every read and write of the flag word synchronizes on the
 * binding.
 */
package app.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.entity.SentenceEntity;
import com.ixleria.kouyu.utils.BooleanUtils;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.ixleria.kouyu.widget.CustomSeekBar;
import viewmodel.SentenceState;

public class SwitchLanguageBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Holds the pending bits laid out above executeBindings; the constructor sets it to all ones
     * before invalidateAll narrows it to 0x10.
     */
    private long dirtyFlags;
    @Nullable
    private SentenceEntity sentence;
    @Nullable
    private SentenceState sentenceState;
    @NonNull
    public final CommonTitlebar titleBar;
    @NonNull
    public final View viewDivider;
    @NonNull
    public final ImageView ivCommonPlay;
    @NonNull
    public final ImageView ivPlaySound;
    @NonNull
    public final LinearLayout layoutPlaySound;
    @NonNull
    public final RelativeLayout layoutSeekbar;
    @NonNull
    public final LinearLayout layoutSentence;
    @NonNull
    private final LinearLayout layoutRoot;
    @NonNull
    public final CustomSeekBar seekBar;
    @NonNull
    public final TextView tvChinese;
    @NonNull
    public final TextView tvCurProgress;
    @NonNull
    public final TextView tvDoubleLanguage;
    @NonNull
    public final TextView tvEnglish;
    @NonNull
    public final TextView tvExpound;
    @NonNull
    public final TextView tvSentence;

    static {
        // Slots 1 to 3 (tvSentence, viewDivider, tvExpound) have no entry here; mapBindings finds
        // them through their layout tags, and the constructor clears each of those tags after
        // reading it. The highest slot is 14, so the array size passed to mapBindings is 15.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.commonTitlebar, 4);
        SwitchLanguageBinding.sViewsWithIds.put(R.id.layout_sentence, 5);
        SwitchLanguageBinding.sViewsWithIds.put(R.id.layout_play_sound, 6);
        SwitchLanguageBinding.sViewsWithIds.put(R.id.iv_play_sound, 7);
        SwitchLanguageBinding.sViewsWithIds.put(R.id.layout_seekbar, 8);
        SwitchLanguageBinding.sViewsWithIds.put(R.id.iv_common_play, 9);
        SwitchLanguageBinding.sViewsWithIds.put(R.id.tv_cur_progress, 10);
        SwitchLanguageBinding.sViewsWithIds.put(R.id.seekBar, 11);
        SwitchLanguageBinding.sViewsWithIds.put(R.id.tv_chinese, 12);
        SwitchLanguageBinding.sViewsWithIds.put(R.id.tv_english, 13);
        SwitchLanguageBinding.sViewsWithIds.put(R.id.tv_double_language, 14);
    }

    public SwitchLanguageBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // 2 tells the superclass to keep two observable registration slots, the ones
        // executeBindings fills with showEnglish and showChinese.
        super(bindingComponent, root, 2);
        this.dirtyFlags = -1L;
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, SwitchLanguageBinding.sIncludes, SwitchLanguageBinding.sViewsWithIds);
        this.titleBar = (CommonTitlebar) mapBindings[4];
        (this.viewDivider = (View) mapBindings[2]).setTag(null);
        this.ivCommonPlay = (ImageView) mapBindings[9];
        this.ivPlaySound = (ImageView) mapBindings[7];
        this.layoutPlaySound = (LinearLayout) mapBindings[6];
        this.layoutSeekbar = (RelativeLayout) mapBindings[8];
        this.layoutSentence = (LinearLayout) mapBindings[5];
        (this.layoutRoot = (LinearLayout) mapBindings[0]).setTag(null);
        this.seekBar = (CustomSeekBar) mapBindings[11];
        this.tvChinese = (TextView) mapBindings[12];
        this.tvCurProgress = (TextView) mapBindings[10];
        this.tvDoubleLanguage = (TextView) mapBindings[14];
        this.tvEnglish = (TextView) mapBindings[13];
        (this.tvExpound = (TextView) mapBindings[3]).setTag(null);
        (this.tvSentence = (TextView) mapBindings[1]).setTag(null);
        this.setRootTag(root);
        // invalidateAll sets 0x10, which every mask in executeBindings tests, so the first pass
        // sets all three visibilities.
        this.invalidateAll();
    }

    public static SwitchLanguageBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SwitchLanguageBinding bind(@NonNull final View view, @Nullable final DataBindingComponent dataBindingComponent) {
        if ("layout/activity_switch_language_0".equals(view.getTag())) {
            return new SwitchLanguageBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public static SwitchLanguageBinding inflate(@NonNull final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static SwitchLanguageBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final DataBindingComponent dataBindingComponent) {
        return bind(layoutInflater.inflate(R.layout.activity_switch_language, (ViewGroup) null, false), dataBindingComponent);
    }

    public static SwitchLanguageBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static SwitchLanguageBinding inflate(@NonNull final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, final boolean b, @Nullable final DataBindingComponent dataBindingComponent) {
        return (SwitchLanguageBinding) DataBindingUtil.inflate(layoutInflater, R.layout.activity_switch_language, viewGroup, b, dataBindingComponent);
    }

    // Dirty bits: 0x1 and 0x2 the two observables, 0x4 the sentence, 0x8 the state, 0x10 a full rebind.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Both stay null when there is no state, and registering null below drops whatever the two
        // slots held.
        ObservableBoolean showSentence = null;
        final SentenceEntity sentence = this.sentence;
        ObservableBoolean showExpound = null;
        final SentenceState sentenceState = this.sentenceState;
        int expoundVisibility;
        int sentenceVisibility;
        int dividerVisibility;
        // The whole branch is skipped when no input bit is set; the else branch's zero
        // visibilities are then never applied, because every setVisibility call below is guarded
        // by a mask inside 0x1F.
        if ((dirtyFlags & 0x1FL) != 0x0L) {
            String expound;
            String sentenceText;
            // A null sentence leaves both texts null, which TextUtils.isEmpty counts as empty, so
            // hasExpound and hasSentence become false.
            if (sentence != null) {
                expound = sentence.getExpound();
                sentenceText = sentence.getSentence();
            } else {
                sentenceText = null;
                expound = null;
            }
            if (sentenceState != null) {
                showSentence = sentenceState.showEnglish;
                showExpound = sentenceState.showChinese;
            }
            // Registering on every pass keeps the listened-to observables in step with the current
            // state, so a replaced or cleared SentenceState stops triggering rebinds through its
            // old flags.
            this.updateRegistration(0, showSentence);
            this.updateRegistration(1, showExpound);
            final boolean emptyExpound = TextUtils.isEmpty(expound);
            final boolean emptySentence = TextUtils.isEmpty(sentenceText);
            boolean sentenceShown;
            if (showSentence != null) {
                sentenceShown = showSentence.get();
            } else {
                sentenceShown = false;
            }
            boolean expoundShown;
            if (showExpound != null) {
                expoundShown = showExpound.get();
            } else {
                expoundShown = false;
            }
            final boolean hasExpound = !emptyExpound;
            final boolean hasSentence = !emptySentence;
            // 0x1E covers every input bit except 0x1, so a change to showSentence alone leaves
            // tvExpound untouched: dirtyFlags 0x1 passes 0x1F and 0x1D but fails this test.
            if ((0x1EL & dirtyFlags) != 0x0L) {
                final boolean expoundVisible = BooleanUtils.allTrue(hasExpound, expoundShown);
                if ((0x1EL & dirtyFlags) != 0x0L) {
                    if (expoundVisible) {
                        // These bits lie above 0x1F and go only into the local copy, so they alter
                        // none of the mask tests that follow and the field stays cleared.
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }
                // 0 and 8 are View.VISIBLE and View.GONE.
                expoundVisibility = expoundVisible ? 0 : 8;
            } else {
                expoundVisibility = 0;
            }
            // The divider depends on all four values, and its 0x1F mask matches any input bit, so
            // it is recomputed on every pass that enters this branch.
            final boolean dividerVisible = BooleanUtils.allTrue(hasSentence, hasExpound, sentenceShown, expoundShown);
            if ((0x1FL & dirtyFlags) != 0x0L) {
                if (dividerVisible) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            if (dividerVisible) {
                dividerVisibility = 0;
            } else {
                dividerVisibility = 8;
            }
            // 0x1D leaves out 0x2, mirroring the expound case: a change to showExpound alone skips
            // tvSentence.
            if ((0x1DL & dirtyFlags) != 0x0L) {
                final boolean sentenceVisible = BooleanUtils.allTrue(hasSentence, sentenceShown);
                if ((0x1DL & dirtyFlags) != 0x0L) {
                    if (sentenceVisible) {
                        dirtyFlags |= 0x40L;
                    } else {
                        dirtyFlags |= 0x20L;
                    }
                }
                sentenceVisibility = sentenceVisible ? 0 : 8;
            } else {
                sentenceVisibility = 0;
            }
        } else {
            expoundVisibility = 0;
            dividerVisibility = 0;
            sentenceVisibility = 0;
        }
        // Each view is written only under the same mask that computed its value, so a visibility
        // still at its default 0 is never applied.
        if ((0x1FL & dirtyFlags) != 0x0L) {
            this.viewDivider.setVisibility(dividerVisibility);
        }
        if ((0x1EL & dirtyFlags) != 0x0L) {
            this.tvExpound.setVisibility(expoundVisibility);
        }
        if ((0x1DL & dirtyFlags) != 0x0L) {
            this.tvSentence.setVisibility(sentenceVisibility);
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
            // Overwrites the pending bits with 0x10; nothing is lost, since 0x10 passes all three
            // masks.
            this.dirtyFlags = 16L;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // Slot numbers match the updateRegistration calls: 0 is showSentence (showEnglish) and 1
        // is showExpound (showChinese); any other slot reports false.
        switch (n) {
            default: {
                return false;
            }
            case 0: {
                return this.onObservableOneChanged((ObservableBoolean)o, n2);
            }
            case 1: {
                return this.onObservableTwoChanged((ObservableBoolean)o, n2);
            }
        }
    }

    private boolean onObservableOneChanged(final ObservableBoolean observable, final int fieldId) {
        boolean changed;
        // fieldId 0 is what ObservableBoolean reports for a change of its whole value; returning
        // true lets the library schedule a rebind, while other field ids return false and leave
        // the flags alone.
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
                changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    private boolean onObservableTwoChanged(final ObservableBoolean observable, final int fieldId) {
        boolean changed;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x2L;
                changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    /**
     * Stores the entity, marks bit 0x4, notifies property id 13 and requests a rebind; the views
     * change only when executeBindings runs.
     */
    public void setSentence(@Nullable final SentenceEntity sentence) {
        this.sentence = sentence;
        synchronized (this) {
            this.dirtyFlags |= 0x4L;
        }
        this.notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Nullable
    public SentenceEntity getSentence() {
        return this.sentence;
    }

    /**
     * Same pattern with bit 0x8 and property id 17; the new state's observables are registered
     * only when executeBindings next runs.
     */
    public void setSentenceState(@Nullable final SentenceState sentenceState) {
        this.sentenceState = sentenceState;
        synchronized (this) {
            this.dirtyFlags |= 0x8L;
        }
        this.notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Nullable
    public SentenceState getSentenceState() {
        return this.sentenceState;
    }

    @Override
    public boolean setVariable(final int n, @Nullable final Object o) {
        boolean b = true;
        // Ids 13 and 17 match the ids these setters notify; an object of the wrong type makes the
        // cast throw, and any other id returns false.
        if (13 == n) {
            this.setSentence((SentenceEntity) o);
        } else if (17 == n) {
            this.setSentenceState((SentenceState) o);
        } else {
            b = false;
        }
        return b;
    }
}
