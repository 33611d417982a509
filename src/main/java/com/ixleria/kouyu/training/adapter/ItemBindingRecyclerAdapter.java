package com.ixleria.kouyu.training.adapter;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

import java.util.List;

/**
 * Fills a RecyclerView from a list through a bindingcollectionadapter2 ItemBinding (item layout and
 * its variable), the way the phonetic symbol grids bind (PhoneticItemsViewModel). It does the work
 * of BindingRecyclerViewAdapters.setAdapter from bindingcollectionadapter-recyclerview 2.2.0, which is
 * not on the build's class path.
 */
public class ItemBindingRecyclerAdapter<T> extends RecyclerView.Adapter<ItemBindingRecyclerAdapter.Holder> {
    private final ItemBinding<T> itemBinding;
    private List<T> items;

    public ItemBindingRecyclerAdapter(ItemBinding<T> itemBinding, List<T> items) {
        this.itemBinding = itemBinding;
        this.items = items;
    }

    /**
     * Reuses the adapter already set on the view when it binds the same item layout.
     */
    @SuppressWarnings("unchecked")
    public static <T> void setAdapter(RecyclerView recyclerView, ItemBinding<T> itemBinding, List<T> items) {
        RecyclerView.Adapter current = recyclerView.getAdapter();
        if (current instanceof ItemBindingRecyclerAdapter && ((ItemBindingRecyclerAdapter) current).itemBinding == itemBinding) {
            ((ItemBindingRecyclerAdapter<T>) current).items = items;
            current.notifyDataSetChanged();
        } else {
            recyclerView.setAdapter(new ItemBindingRecyclerAdapter<>(itemBinding, items));
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), itemBinding.layoutRes(), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        T item = items.get(position);
        itemBinding.onItemBind(position, item);
        itemBinding.bind(holder.binding, item);
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
