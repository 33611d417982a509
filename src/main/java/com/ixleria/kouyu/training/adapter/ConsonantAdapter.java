/*
 * Lists StructureInfo groups in consonant_item rows, each bound to one shared
 * PhoneticItemsViewModel and holding its own nested RecyclerView laid out as a three-column
 * vertical grid. The nested list's spacing decoration is added once per row view, on its first
 * bind, while its layout manager is replaced on every bind.
 */
package com.ixleria.kouyu.training.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import statistics.listener.ValueListener;

import databinding.ConsonantItemBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.adapter.BaseRecyclerViewBindingAdapter;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.widget.GridSpacingItemDecoration;

import viewmodel.PhoneticItemsViewModel;

import java.util.List;

public class ConsonantAdapter<T> extends BaseRecyclerViewBindingAdapter {
    private List<T> items;
    private Context context;
    /**
     * One instance shared by every row.
     */
    private final PhoneticItemsViewModel config;

    private ValueListener listener;

    public ConsonantAdapter(Context context, List<T> items, PhoneticItemsViewModel config) {
        this.context = context;
        this.items = items;
        this.config = config;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.consonant_item;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((BindingHolder) holder, position);
    }

    public void bindItem(@NonNull BindingHolder holder, int position) {
        if (holder != null && holder.getBinding() instanceof ConsonantItemBinding){

            ConsonantItemBinding binding = (ConsonantItemBinding) holder.getBinding();

            if (binding != null && items != null && !items.isEmpty()){
                binding.setViewModel(config);
                // The cast means the list must hold StructureInfo for this layout, whatever T is.
                binding.setStructureInfo((StructureInfo) items.get(position));

                // A fresh grid manager is made on each bind; a RecyclerView holds only one
                // manager, so setting it replaces the previous one.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
                // Gap of 10dp converted to pixels for the current density, across 3 columns to
                // match the grid span.
                GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(3, DensityUtils.dp2px(context, 10.0F), true);
                // A null manager means this row view has never been bound; decorations stack with
                // each addItemDecoration call, so adding one on every rebind would widen the gaps
                // each time the row is recycled.
                boolean firstBind = binding.recyclerView.getLayoutManager() == null;
                binding.recyclerView.setLayoutManager(layoutManager);
                if (firstBind) {
                    binding.recyclerView.addItemDecoration(decoration);
                }

                holder.getBinding().executePendingBindings();
            }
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
