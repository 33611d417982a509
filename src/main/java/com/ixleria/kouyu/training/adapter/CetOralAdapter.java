/*
 * Shows a list of items in course_list_item_2 rows through the shared binding base adapter, which
 * inflates rows using getLayoutId and getContext. Each bind pushes the item and a default drawable
 * into the row's binding. A tap on the row goes to the optional ValueListener with the item and
 * its position, and setItems swaps the whole list and redraws every row.
 */
package com.ixleria.kouyu.training.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import statistics.listener.ValueListener;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.adapter.BaseRecyclerViewBindingAdapter;

import java.util.List;

public class CetOralAdapter<T> extends BaseRecyclerViewBindingAdapter {

    private Context context;
    private List<T> items;
    private ValueListener listener;

    /**
     * The list is kept by reference, not copied; a null list is allowed and shows zero rows.
     */
    public CetOralAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_list_item_2;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BindingHolder) holder, position);
    }

    /**
     * Binding is skipped when the list is null or empty; position is captured so the click reports
     * the item at that index.
     */
    public void bindItem(@NonNull BindingHolder holder, final int position) {
        if (items != null && !items.isEmpty()) {
            holder.getBinding().setVariable(10, items.get(position));
            holder.getBinding().setVariable(9, R.drawable.defult_bg);
            holder.getBinding().setVariable(4, R.drawable.defult_bg);
            holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onResult(items.get(position), position);
                    }
                }
            });
            // Applies the pending variable changes now, so the row shows the new item in this
            // frame rather than on the next binding pass.
            holder.getBinding().executePendingBindings();
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setListener(ValueListener listener) {
        this.listener = listener;
    }
}
