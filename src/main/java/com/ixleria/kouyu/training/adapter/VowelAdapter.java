/*
 * Binds each StructureInfo into a vowel_item row that holds its own nested grid list, and gives
 * every row the same PhoneticItemsViewModel. onBindViewHolder sets the view model and the info on
 * the row binding, then sets up the nested list's layout and spacing. setData replaces the list
 * and refreshes every row, and getItemCount counts a null list as empty.
 */
package com.ixleria.kouyu.training.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import databinding.VowelItemBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.adapter.BaseRecyclerViewBindingAdapter;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.widget.GridSpacingItemDecoration;

import viewmodel.PhoneticItemsViewModel;

import java.util.List;

public class VowelAdapter<T> extends BaseRecyclerViewBindingAdapter {
    private Context context;
    private List<T> data;
    private PhoneticItemsViewModel viewModel;

    public VowelAdapter(Context context,List<T> data,PhoneticItemsViewModel viewModel) {
        this.context = context;
        this.data = data;
        this.viewModel = viewModel;
    }

    public void setData(List<T> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vowel_item;
    }

    @Override
    protected Context getContext() {
        return context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        BindingHolder holder = (BindingHolder) viewHolder;
        // Holders whose binding is not a VowelItemBinding are skipped and stay unbound.
        if(holder!=null&&holder.getBinding() instanceof VowelItemBinding) {
            VowelItemBinding binding = (VowelItemBinding) holder.getBinding();
            if (binding != null && data != null && !data.isEmpty()) {
                binding.setItem(viewModel);
                binding.setInfo((StructureInfo) data.get(position));
                // A new four-column vertical grid manager is built and set on every bind.
                GridLayoutManager layoutManager = new GridLayoutManager(context, 4, GridLayoutManager.VERTICAL, false);
                // The 10dp gap is converted to pixels for the current screen density.
                GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(4, DensityUtils.dp2px(context, 10), true);
                binding.mList.setLayoutManager(layoutManager);
                // Reused rows keep their decorations, so the spacing is added only once. Without
                // this check, every rebind would stack another gap between the cells.
                if (binding.mList.getItemDecorationCount() == 0) {
                    binding.mList.addItemDecoration(spacingItemDecoration);
                }

                binding.executePendingBindings();
            }
        }

    }

    @Override
    public int getItemCount() {
        return data!=null? data.size():0;
    }

}
