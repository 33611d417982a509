/*
 * Adapter base in which every view type inflates the same data-binding layout, taken from
 * getLayoutId with getContext. The holder keeps the binding so subclasses can set its variables
 * when binding items, and viewType is ignored.
 */
package com.ixleria.kouyu.base.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class BaseRecyclerViewBindingAdapter extends RecyclerView.Adapter{


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createBindingHolder(parent, viewType);
    }

    public BindingHolder createBindingHolder(ViewGroup parent, int viewType){
        // attachToParent is false because RecyclerView attaches the holder's root view itself.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),getLayoutId(), parent,false);
        return new BindingHolder(viewDataBinding);
    }

    protected abstract int getLayoutId();
    protected abstract Context getContext();

    public static class BindingHolder extends RecyclerView.ViewHolder{
        private final ViewDataBinding binding;
        public BindingHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewDataBinding getBinding(){
            return binding;
        }
    }

}
