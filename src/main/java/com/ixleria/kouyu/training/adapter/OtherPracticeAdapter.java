/*
 * Lists training categories in other_training_category_item rows through the shared binding base
 * adapter. Each bind sets the item and a default drawable on the row binding and wires the row's
 * add icon to report the item and its position to the ValueListener. It matches MyPracticeAdapter
 * except for the layout, and item ids are left to the base adapter.
 */
package com.ixleria.kouyu.training.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import statistics.listener.ValueListener;

import databinding.OtherTrainingCategoryItemBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.adapter.BaseRecyclerViewBindingAdapter;

import java.util.List;

public class OtherPracticeAdapter<T> extends BaseRecyclerViewBindingAdapter {
    private List<T> items;
    private ValueListener listener;
    private Context context;
    private boolean enabled = true;

    public OtherPracticeAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list by reference and redraws every row; null is accepted and shows none.
     */
    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.other_training_category_item;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BindingHolder) holder, position);
    }

    public void bindItem(@NonNull BindingHolder holder, final int position) {
        // Only rows inflated with the other-category binding are filled; any other binding is
        // skipped.
        if (holder.getBinding() instanceof OtherTrainingCategoryItemBinding) {
            OtherTrainingCategoryItemBinding binding = (OtherTrainingCategoryItemBinding) holder.getBinding();

            if (items != null && !items.isEmpty()) {

                binding.setVariable(2, items.get(position));
                binding.setVariable(9, R.drawable.common_default_bg);
                binding.setVariable(4, R.drawable.common_default_bg);
                // Only the add icon is clickable here; taps on the rest of the row are not
                // reported.
                binding.addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            listener.onResult(items.get(position), position);
                        }
                    }
                });
                binding.executePendingBindings();

            }
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items != null ? items.size() : 0;
    }


}
