/*
 * Binds a list of category items into training_category_item rows and reports row taps to an
 * optional ValueListener. The base adapter gets the layout and context through getLayoutId and
 * getContext. onBindViewHolder casts each element to CategoryEntity and fills the row's binding
 * variables. setData replaces the whole list and refreshes every row, and getItemCount counts a
 * null list as empty.
 */
package com.ixleria.kouyu.training.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import statistics.listener.ValueListener;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.adapter.BaseRecyclerViewBindingAdapter;
import com.ixleria.kouyu.training.entity.CategoryEntity;

import java.util.ArrayList;
import java.util.List;

public class TrainingCategoryAdapter<T> extends BaseRecyclerViewBindingAdapter {
    private Context context;
    private List<T> data = new ArrayList<>();
    private ValueListener categoryClickListener;

    public void setOnCategoryClickListener(ValueListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    public TrainingCategoryAdapter(Context context,List<T> data) {
        this.context = context;
        // The constructor argument replaces the initial empty list, so data is null if the caller
        // passes null.
        this.data = data;
    }

    public void setData(List<T> data){
        this.data = data;
        notifyDataSetChanged();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.training_category_item;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        final BindingHolder holder = (BindingHolder) viewHolder;
        if (data != null && !data.isEmpty()) {
            // Elements must be CategoryEntity whatever T is, because any other element fails this
            // cast.
            CategoryEntity category = (CategoryEntity) data.get(position);
            if (category != null) {
                // binding variable ids of the item layout
                holder.getBinding().setVariable(2, category);
                holder.getBinding().setVariable(9, R.drawable.common_default_bg);
                holder.getBinding().setVariable(4, R.drawable.common_default_bg);
                holder.getBinding().setVariable(14, category.getServiceValue());
                // The listener field is read at tap time, so a listener set after binding still
                // gets the call, with the element and the position it was bound at.
                holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(categoryClickListener!=null) {
                            categoryClickListener.onResult(data.get(position),position);
                        }
                    }
                });
                // Applies the bindings now rather than on the next frame, so a reused row does not
                // briefly show its previous item.
                holder.getBinding().executePendingBindings();
            }
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }
}
