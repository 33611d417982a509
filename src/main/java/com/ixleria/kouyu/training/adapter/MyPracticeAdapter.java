/*
 * Lists training categories in my_training_category_item rows through the shared binding base
 * adapter. Each bind pushes the item and a default drawable into the row binding. Only the row's
 * add icon, not the whole row, reports a tap to the ValueListener with the item and its position,
 * and item ids are the positions themselves.
 */
package com.ixleria.kouyu.training.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import statistics.listener.ValueListener;

import databinding.MyTrainingCategoryItemBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.adapter.BaseRecyclerViewBindingAdapter;

import java.util.List;

public class MyPracticeAdapter<T> extends BaseRecyclerViewBindingAdapter {
    private List<T> items;
    private ValueListener listener;
    private Context context;
    private boolean enabled = true;

    public MyPracticeAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.my_training_category_item;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id is tied to a slot rather than an item; after setItems the
        // same id can name a different item.
        return position;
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
        // Rows from another binding type are left untouched.
        if (holder.getBinding() instanceof MyTrainingCategoryItemBinding) {
            MyTrainingCategoryItemBinding binding = (MyTrainingCategoryItemBinding) holder.getBinding();

            // A null or empty list binds nothing, and getItemCount then returns 0 as well.
            if (items != null && !items.isEmpty()) {

                binding.setVariable(2, items.get(position));
                binding.setVariable(9, R.drawable.common_default_bg);
                binding.setVariable(4, R.drawable.common_default_bg);
                binding.addIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(listener != null){
                            // Reads the list at click time, so after setItems the callback gets
                            // whatever element is now at the captured position.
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
        return items != null ? items.size() : 0;
    }


}
