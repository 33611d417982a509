/*
 * Shows alternating left and right chat-style rows, choosing the layout from the row position:
 * even positions use listening_left_item and odd ones listening_right_item. The row count follows
 * the items list, but the bound text is fixed per side and the items' contents are not read. Each
 * side has its own view holder, which keeps the header image and chat text views taken from its
 * binding.
 */
package com.ixleria.kouyu.training.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import databinding.ListeningLeftItemBinding;
import databinding.ListeningRightItemBinding;

import com.ixleria.kouyu.R;

import java.util.List;

public class ListeningOriginalAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int VIEW_TYPE_LEFT = 0;
    private static final int VIEW_TYPE_RIGHT = 1;

    private Context context;
    private List<T> items;


    public ListeningOriginalAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two handled; getItemViewType only ever
        // returns those two.
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_LEFT) {
            // Inflated through DataBindingUtil so the holder can take its views straight from the
            // generated binding.
            ListeningLeftItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.listening_left_item, null, false);
            holder = new LeftViewHolder(binding);

        } else if (viewType == VIEW_TYPE_RIGHT) {
            ListeningRightItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.listening_right_item, null, false);
            holder = new RightViewHolder(binding);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type, not the position, picks which text is set, so the text always matches
        // the side chosen in onCreateViewHolder.
        if (holder instanceof LeftViewHolder) {
            ((LeftViewHolder) holder).text.setText("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxfffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffffxxxxxxxxxxxxxfdfdsfdsfffffffff");
        }else if (holder instanceof RightViewHolder){
            ((RightViewHolder) holder).text.setText("xxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxxfdsdddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddddfsdsvggfgfggfdfdsfdsfffffffff");
        }
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, positions 0, 2 and 4 are left rows and 1, 3 and 5 are right rows.
        return position % 2 == 0 ? VIEW_TYPE_LEFT : VIEW_TYPE_RIGHT;
    }

    /**
     * Keeps direct references to the header image and chat text from the left binding, so binding
     * needs no view lookups.
     */
    private static class LeftViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView text;

        public LeftViewHolder(ListeningLeftItemBinding binding) {
            super(binding.getRoot());
            image = binding.ivHeader;
            text = binding.tvChatContent;
        }
    }

    /**
     * Same as the left holder, built from the right-side binding.
     */
    private static class RightViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView text;

        public RightViewHolder(ListeningRightItemBinding binding) {
            super(binding.getRoot());
            image = binding.ivHeader;
            text = binding.tvChatContent;
        }
    }
}
