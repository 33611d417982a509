/*
 * Shows a dialogue as chat bubbles, with even positions on the left and odd positions on the
 * right, and highlights the row at currentPosition. Items are copied into the adapter's own list
 * and cast to SentenceEntity when bound, so T must be SentenceEntity at runtime. Binding goes
 * through the payload overload into bindSentence. While currentPosition is 0, bindSentence also
 * sends one start callback chosen by roleCode: onRecordSentence for role 1 and onLeadSentence for
 * role 2. The flags guarding those callbacks stay set until resetCallbacks clears them.
 */
package com.ixleria.kouyu.training.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import databinding.RecordingLeftItemBinding;
import databinding.RecordingRightItemBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.entity.SentenceEntity;

import java.util.ArrayList;
import java.util.List;

public class RecodingDialogueAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = RecodingDialogueAdapter.class.getName();

    private static final int TYPE_LEFT = 0;// 左边的气泡
    private static final int TYPE_RIGHT = 1;// 右边气泡

    private Context context;
    /**
     * A private copy; the constructor and setItems copy the caller's list into it rather than
     * keeping a reference.
     */
    private List<T> items = new ArrayList<>();
    /**
     * Only codes 1 and 2 trigger a callback; any other code only affects display.
     */
    private int roleCode;

    /**
     * Row drawn as current. setCurrentPosition does not rebind, so the caller has to notify the
     * adapter.
     */
    private int currentPosition = 0;
    private SentenceActionListener listener;
    /**
     * Each flag is set after the first callback of its kind, so rebinding row 0, or binding other
     * rows while currentPosition is 0, does not send the callback again.
     */
    private boolean leadCallbackSent = false, recordCallbackSent = false;

    public RecodingDialogueAdapter(Context context, int roleCode, List<T> items) {
        this.context = context;
        this.roleCode = roleCode;
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void setItems(List<T> items) {
        // Null or empty input keeps the old items. No notify call is made here, so the caller
        // triggers the redraw.
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
    }

    public void setListener(SentenceActionListener listener) {
        this.listener = listener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * 重置句子播放或录音的回调状态
     */
    public void resetCallbacks() {
        leadCallbackSent = false;
        recordCallbackSent = false;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only the two types returned by getItemViewType reach this point.
        if (viewType == TYPE_LEFT) {
            // Passing the parent keeps the root layout params from XML.
            RecordingLeftItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.recording_left_item, parent, false);
            holder = new LeftViewHolder(binding);
        } else if (viewType == TYPE_RIGHT) {
            RecordingRightItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.recording_right_item, parent, false);
            holder = new RightViewHolder(binding);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        bindSentence(holder, position);
    }

    /**
     * Sets the visibility, text and highlight of one bubble. A hidden sentence uses INVISIBLE
     * rather than GONE, so it keeps its space and the bubbles do not shift.
     */
    private void bindSentence(RecyclerView.ViewHolder holder, int position) {
        Log.d(TAG, "onBindViewHolder2==>position=" + position + ", mCurPosition=" + currentPosition + ", mRoleCode=" + roleCode);
        if (items == null || items.isEmpty()) {
            return;
        }
        // Throws ClassCastException if the item is not a SentenceEntity.
        SentenceEntity sentenceEntity = (SentenceEntity) items.get(position);
        if (sentenceEntity != null) {
            if (holder instanceof LeftViewHolder) {
                LeftViewHolder leftHolder = (LeftViewHolder) holder;
                if (sentenceEntity.isVisible()) {
                    leftHolder.rootLayout.setVisibility(View.VISIBLE);
                } else {
                    leftHolder.rootLayout.setVisibility(View.INVISIBLE);
                }
                leftHolder.sentenceText.setText(sentenceEntity.getSentence());
                if (currentPosition == position) {
                    // The current bubble's avatar is fully opaque (255) and the others are dimmed
                    // to 100 of 255; the text's selected state follows the same rule.
                    leftHolder.avatarView.setAlpha(255);
                    leftHolder.sentenceText.setSelected(true);
                } else {
                    leftHolder.avatarView.setAlpha(100);
                    leftHolder.sentenceText.setSelected(false);
                }
            } else if (holder instanceof RightViewHolder) {
                RightViewHolder rightViewHolder = (RightViewHolder) holder;
                if (sentenceEntity.isVisible()) {
                    rightViewHolder.rootLayout.setVisibility(View.VISIBLE);
                } else {
                    rightViewHolder.rootLayout.setVisibility(View.INVISIBLE);
                }
                rightViewHolder.sentenceText.setText(sentenceEntity.getSentence());
                if (currentPosition == position) {
                    rightViewHolder.avatarView.setAlpha(255);
                    rightViewHolder.sentenceText.setSelected(true);
                } else {
                    rightViewHolder.avatarView.setAlpha(100);
                    rightViewHolder.sentenceText.setSelected(false);
                }
            }

            // This is checked on every bind of any row. With currentPosition 0, the first bind
            // sends the callback and the flag stops the rest, and item 0 is always passed,
            // whichever row is being bound.
            if (currentPosition == 0) {
                // 停在首句时按角色只回调一次
                if (roleCode == 1) {
                    // Role 1 sends onRecordSentence, guarded by recordCallbackSent.
                    if (!recordCallbackSent && listener != null) {
                        listener.onRecordSentence(currentPosition, (SentenceEntity) items.get(currentPosition));
                        recordCallbackSent = true;
                    }
                } else if (roleCode == 2) {
                    // Role 2 sends onLeadSentence, guarded by leadCallbackSent.
                    if (!leadCallbackSent && listener != null) {
                        listener.onLeadSentence(currentPosition, (SentenceEntity) items.get(currentPosition));
                        leadCallbackSent = true;
                    }
                }
            }
        }
    }

    /**
     * Example: position 3 gives 3 % 2 = 1, so it becomes a right bubble.
     */
    @Override
    public int getItemViewType(int position) {
        // 偶数位置在左，奇数位置在右
        return position % 2 == 0 ? TYPE_LEFT : TYPE_RIGHT;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Role 2 receives onLeadSentence and role 1 receives onRecordSentence, each with position 0
     * and the first item.
     */
    public interface SentenceActionListener {
        void onLeadSentence(int position, SentenceEntity entity);

        void onRecordSentence(int position, SentenceEntity entity);
    }

    /**
     * Holds one right-side bubble's views, taken from its data binding.
     */
    private static class RightViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rootLayout;
        private final ImageView avatarView;
        private final TextView sentenceText;

        public RightViewHolder(RecordingRightItemBinding binding) {
            super(binding.getRoot());
            this.rootLayout = binding.rootLayout;
            this.avatarView = binding.avatarImage;
            this.sentenceText = binding.chatContent;
        }

    }

    private static class LeftViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout rootLayout;
        private final ImageView avatarView;
        private final TextView sentenceText;

        public LeftViewHolder(RecordingLeftItemBinding binding) {
            super(binding.getRoot());
            this.rootLayout = binding.rootLayout;
            this.avatarView = binding.avatarImage;
            this.sentenceText = binding.chatContent;
        }
    }

}
