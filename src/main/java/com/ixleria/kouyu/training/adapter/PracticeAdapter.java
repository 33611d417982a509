/*
 * Binds practice sentences to expandable RecyclerView rows, each with play, record, playback and
 * score controls. Sentences come from the CourseWareViewModel given to the constructor or later
 * from setSentences. Every bind goes through the payload overload of onBindViewHolder into
 * bindPracticeItem, which rebuilds the whole row from the sentence's playing, recording, playback
 * and score state. Clicks are passed on to the PracticeActionListener and ItemSelectListener.
 * selectedPosition is shared by all rows and decides which one is expanded, while soundIntensity
 * is one value for the whole adapter, read by a recording row when it is next bound.
 */
package com.ixleria.kouyu.training.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.BindingAdapters;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.activity.DiagramActivity;
import com.ixleria.kouyu.training.activity.PracticeActivity;
import com.ixleria.kouyu.training.entity.RecordScoreEntity;
import com.ixleria.kouyu.training.entity.SentenceEntity;
import com.ixleria.kouyu.widget.WaveView;

import viewmodel.CourseWareViewModel;

import java.util.List;

public class PracticeAdapter extends RecyclerView.Adapter {

    private static final String TAG = PracticeAdapter.class.getName();

    /**
     * Must be an Activity, because it inflates rows, starts DiagramActivity and is tested for
     * PracticeActivity so the list can be scrolled.
     */
    private Activity context;
    /**
     * May be null; then no score texts are filled in, and both the practice and summary sections
     * count as enabled.
     */
    private CourseWareViewModel recordData;
    private List<SentenceEntity> sentences;
    /**
     * When a row is bound, only mode 2 (visibility chosen from recordScores by BindingAdapters)
     * and mode 3 (scores hidden) are handled.
     */
    private int mode;
    private ItemSelectListener selectListener;
    private PracticeActionListener actionListener;

    /**
     * Latest microphone level, one value for the adapter, applied as the wave height of any row
     * whose sentence is recording.
     */
    private int soundIntensity;
    /**
     * Index of the expanded row; it starts at 0, so the first sentence is open before any tap.
     */
    private int selectedPosition = 0;

    public PracticeAdapter(Activity context, CourseWareViewModel recordData, int mode) {
        this.context = context;
        this.recordData = recordData;
        if (this.recordData != null) {
            // The view model's list object is shared rather than copied, so later changes to it
            // show only after a notify call.
            this.sentences = this.recordData.sentences;
        }
        this.mode = mode;
    }

    public void setSelectListener(ItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setActionListener(PracticeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Stores the level and asks for a partial rebind of that one row. The bound is checked against
     * recordData.sentences, and nothing is rebound when recordData is null; with 5 sentences,
     * position 4 is rebound and position 5 is ignored.
     */
    public void updateSoundIntensity(int soundIntensity, int position) {
        Log.d(TAG, "setSoundIntensity==>soundIntensity=" + soundIntensity + ", position=" + position);
        this.soundIntensity = soundIntensity;
        if (recordData != null && position < recordData.sentences.size()) {
            // The payload only makes RecyclerView rebind this row in place; its content is never
            // read, because bindPracticeItem always redraws the full row.
            notifyItemChanged(position, "payloads");
        }
    }

    /**
     * The list may differ in length from the last one, or be null or empty, so every row is
     * rebound.
     */
    public void setSentences(List<SentenceEntity> sentences) {
        this.sentences = sentences;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.common_practice_item, parent, false);
        return new PracticeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // The default implementation forwards to the two-argument overload below, which does
        // nothing.
        super.onBindViewHolder(holder, position, payloads);
        Log.d(TAG, "onBindViewHolder==>payloads.isEmpty=" + payloads.isEmpty());
        bindPracticeItem(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder==>");
    }

    /**
     * Rebuilds one row from scratch because holders are recycled. Every view that depends on the
     * sentence, the selection or recordData is set on each pass, and the click listeners are
     * replaced so that they report this bind's position.
     */
    private void bindPracticeItem(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder2==>position=" + position);

        if (holder instanceof PracticeViewHolder) {
            final PracticeViewHolder practiceHolder = (PracticeViewHolder) holder;

            if (selectedPosition == 0) {
                // 首句默认选中
                practiceHolder.infoLayout.setSelected(true);
                practiceHolder.recordInfoLayout.setVisibility(View.VISIBLE);
            } else {
                practiceHolder.infoLayout.setSelected(false);
                practiceHolder.recordInfoLayout.setVisibility(View.GONE);
            }

            if (recordData != null) {
                // Mode 2 lets BindingAdapters decide from recordScores and the position; mode 3
                // hides the scores at this point.
                if (mode == 2) {
                    BindingAdapters.setScoreLayoutVisibility(practiceHolder.scoreLayout, recordData.recordScores, position);
                } else if (mode == 3) {
                    practiceHolder.scoreLayout.setVisibility(View.GONE);
                }
            }

            // The list is indexed by the row position, so it must hold at least position + 1
            // entries. A null or empty list leaves the texts and controls as the recycled row last
            // had them.
            if (sentences != null && !sentences.isEmpty()) {
                SentenceEntity sentenceEntity = sentences.get(position);
                if (sentenceEntity != null) {
                    // Without recordData both sections count as enabled, as they start in it.
                    boolean practiceEnabled = recordData == null || recordData.practiceEnabled.get();
                    boolean summaryEnabled = recordData == null || recordData.summaryEnabled.get();
                    // The sentence is hidden when its text is empty or practice is off.
                    practiceHolder.sentenceText.setVisibility(TextUtils.isEmpty(sentenceEntity.getSentence()) || !practiceEnabled ? View.GONE : View.VISIBLE);
                    practiceHolder.sentenceText.setText(sentenceEntity.getSentence());

                    // The divider appears only when both texts are shown, meaning both sections
                    // are enabled and both strings are non-empty.
                    practiceHolder.dividerView.setVisibility(practiceEnabled && summaryEnabled && !TextUtils.isEmpty(sentenceEntity.getSentence())
                            && !TextUtils.isEmpty(sentenceEntity.getExpound()) ? View.VISIBLE : View.GONE);

                    practiceHolder.expoundText.setVisibility(TextUtils.isEmpty(sentenceEntity.getExpound()) || !summaryEnabled ? View.GONE : View.VISIBLE);
                    practiceHolder.expoundText.setText(sentenceEntity.getExpound());

                    practiceHolder.playButton.setImageResource(sentenceEntity.isPlaying() ? R.drawable.ic_common_pause : R.drawable.ic_common_play);

                    // While recording, the wave replaces the record button and its height follows
                    // soundIntensity; otherwise the wave animation is stopped before the wave is
                    // hidden.
                    if (sentenceEntity.isRecording()) {
                        practiceHolder.recordLayout.setVisibility(View.GONE);
                        practiceHolder.waveView.setVisibility(View.VISIBLE);
                        practiceHolder.waveView.setWaveHeight(soundIntensity);
                        practiceHolder.recordTipText.setText(R.string.practice_click_stop_record_tip);
                    } else {
                        practiceHolder.waveView.stopAnimation();
                        practiceHolder.waveView.setVisibility(View.GONE);
                        practiceHolder.recordLayout.setVisibility(View.VISIBLE);
                        practiceHolder.recordTipText.setText(R.string.practice_click_record_tip);
                    }

                    // Type 0 disables playback, and types 1 and 2 enable it with the normal or the
                    // pressed icon. Any other value leaves the button as it was last bound.
                    if (sentenceEntity.getPlaybackType() == 0) {
                        practiceHolder.playbackButton.setEnabled(false);
                        practiceHolder.playbackButton.setImageResource(R.drawable.ic_playback_disabled);
                    } else if (sentenceEntity.getPlaybackType() == 1) {
                        practiceHolder.playbackButton.setEnabled(true);
                        practiceHolder.playbackButton.setImageResource(R.drawable.ic_playback_normal);
                    } else if (sentenceEntity.getPlaybackType() == 2) {
                        practiceHolder.playbackButton.setEnabled(true);
                        practiceHolder.playbackButton.setImageResource(R.drawable.ic_playback_pressed);
                    }

                    // This check runs after the mode check, so when the sentence exists,
                    // isShowScore decides the final visibility of the score layout.
                    if (sentenceEntity.isShowScore()) {
                        // 已评测，则显示评测结果
                        if (practiceHolder.scoreLayout.getVisibility() != View.VISIBLE)
                            practiceHolder.scoreLayout.setVisibility(View.VISIBLE);
                    } else {
                        // 未评测，则不显示评测结果
                        practiceHolder.scoreLayout.setVisibility(View.GONE);
                    }
                }
            }

            // Each listener captures this bind's position and stays accurate only until the row is
            // bound again.
            practiceHolder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onPlayClick(position);
                    }
                    // Rebinding the row right after the callback lets the play icon pick up the
                    // sentence's new isPlaying state.
                    notifyItemChanged(position, "payloads");
                }
            });
            practiceHolder.recordButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        // The holder is handed to the listener together with the position, giving
                        // it this row's views.
                        actionListener.onRecordClick(position, practiceHolder);
                    }
                }
            });
            // Tapping the wave goes to the same record callback as the record button.
            practiceHolder.waveView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onRecordClick(position, practiceHolder);
                    }
                }
            });
            practiceHolder.playbackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onPlaybackClick(position);
                    }
                }
            });
            practiceHolder.showDiagramText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens DiagramActivity with no extras, whichever row was tapped.
                    Intent intent = new Intent(context, DiagramActivity.class);
                    context.startActivity(intent);
                }
            });
            practiceHolder.infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The select listener is told on every tap, even when the row is already
                    // selected; the selection and the scroll change only for a different row.
                    if (selectListener != null) {
                        selectListener.onItemSelected(position, practiceHolder);
                    }
                    if (selectedPosition != position) {
                        // 刷新选中item
                        selectedPosition = position;
                        // The list is scrolled only when the host Activity is a PracticeActivity.
                        if (context instanceof PracticeActivity) {
                            ((PracticeActivity) context).scrollToPosition(position);
                        }
                    }
                }
            });

            // 未选中项收起为单行，选中项展开并显示评测结果
            if (selectedPosition != position) {
                // Collapsed rows keep one ellipsized line per text in the summary color. The wave
                // animation is stopped in case this holder last showed a recording row.
                practiceHolder.infoLayout.setSelected(false);
                practiceHolder.recordInfoLayout.setVisibility(View.GONE);
                practiceHolder.waveView.stopAnimation();
                practiceHolder.sentenceText.setSingleLine(true);
                practiceHolder.sentenceText.setEllipsize(TextUtils.TruncateAt.END);
                practiceHolder.sentenceText.setTextColor(context.getResources().getColor(R.color.common_item_summary_color));
                practiceHolder.expoundText.setSingleLine(true);
                practiceHolder.expoundText.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                practiceHolder.infoLayout.setSelected(true);
                practiceHolder.recordInfoLayout.setVisibility(View.VISIBLE);

                // 设置评测结果
                if (recordData != null) {
                    // recordScores is looked up by the row position; a null entry leaves the score
                    // texts as they were last bound.
                    RecordScoreEntity scoreEntity = recordData.recordScores.get(position);
                    if (scoreEntity != null) {
                        // Appending "" turns each score into a String, so setText receives text
                        // rather than a bare number.
                        practiceHolder.overallText.setText(scoreEntity.getOverall() + "");
                        practiceHolder.pronText.setText(scoreEntity.getPron() + "");
                        practiceHolder.fluencyText.setText(scoreEntity.getFluency() + "");
                        practiceHolder.integrityText.setText(scoreEntity.getIntegrity() + "");
                    }
                }
                // Expanded rows show the full multi-line text in the title color.
                practiceHolder.sentenceText.setSingleLine(false);
                practiceHolder.sentenceText.setTextColor(context.getResources().getColor(R.color.common_item_title_color));
                practiceHolder.expoundText.setSingleLine(false);
            }
        }
    }

    @Override
    public int getItemCount() {
        // With no sentence list the RecyclerView shows no rows.
        return sentences != null ? sentences.size() : 0;
    }

    /**
     * Row button callbacks, sent from the click handlers above; the adapter itself changes no
     * sentence state before calling them.
     */
    public interface PracticeActionListener {
        void onPlayClick(int position);

        void onRecordClick(int position, PracticeViewHolder holder);

        void onPlaybackClick(int position);
    }

    public interface ItemSelectListener {
        void onItemSelected(int position, PracticeViewHolder holder);
    }

    /**
     * Looks up each row's views once, when the row is inflated, so every later bind reuses the
     * references.
     */
    public static class PracticeViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout recordInfoLayout, recordLayout, infoLayout;

        public View dividerView;
        public TextView sentenceText, expoundText, recordTipText, showDiagramText;

        public WaveView waveView;
        public ImageView playButton, recordButton, playbackButton;

        public LinearLayout scoreLayout;
        public TextView overallText, pronText, fluencyText, integrityText;

        public PracticeViewHolder(View itemView) {
            super(itemView);

            infoLayout = itemView.findViewById(R.id.layout_practice_info);
            dividerView = itemView.findViewById(R.id.divider_view);

            sentenceText = itemView.findViewById(R.id.tv_sentence);
            expoundText = itemView.findViewById(R.id.tv_expound);

            recordInfoLayout = itemView.findViewById(R.id.layout_record_info);
            recordLayout = itemView.findViewById(R.id.layout_record);

            playButton = itemView.findViewById(R.id.iv_play);
            recordButton = itemView.findViewById(R.id.iv_record);
            playbackButton = itemView.findViewById(R.id.iv_playback);

            waveView = itemView.findViewById(R.id.waveView);

            recordTipText = itemView.findViewById(R.id.tv_record_tip);
            showDiagramText = itemView.findViewById(R.id.tv_show_diagram);

            scoreLayout = itemView.findViewById(R.id.layout_score);
            overallText = itemView.findViewById(R.id.tv_overall);
            pronText = itemView.findViewById(R.id.tv_pron);
            fluencyText = itemView.findViewById(R.id.tv_fluency);
            integrityText = itemView.findViewById(R.id.tv_integrity);
        }
    }

}
