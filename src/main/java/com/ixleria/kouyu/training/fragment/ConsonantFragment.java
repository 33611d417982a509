/*
 * Shows a vertical list of StructureInfo items passed in the fragment arguments under
 * "structureInfos", or a no-content layout when there are none. onCreate reads the list.
 * onCreateView inflates the layout, creates a PhoneticItemsViewModel and sets up the list view
 * with spacing between rows. initData then chooses between the placeholder and a ConsonantAdapter
 * bound to the list. initData reads refreshLayout, recyclerView, binding and helper, so it depends
 * on onCreateView having run first.
 */
package com.ixleria.kouyu.training.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.FragmentConsonantBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.training.adapter.ConsonantAdapter;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import viewmodel.PhoneticItemsViewModel;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class ConsonantFragment extends LazyFragment {

    private final static String TAG = ConsonantFragment.class.getName();

    private FragmentConsonantBinding binding;
    private ConsonantAdapter adapter;
    private PhoneticItemsViewModel helper;
    /**
     * Filled once in onCreate. It is null when there are no arguments or nothing is stored under
     * the key, and initData treats null the same as an empty list.
     */
    private List<StructureInfo> mStructureInfos;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mStructureInfos = getArguments().getParcelableArrayList("structureInfos");
            if (mStructureInfos != null) {
                Log.d(TAG, "mStructureInfos size=" + mStructureInfos.size());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_consonant, container, false);
        helper = new PhoneticItemsViewModel();
        refreshLayout = this.binding.refreshLayout;
        // Pull-to-refresh and load-more are both turned off here, so the listener below acts only
        // if they are enabled later. Each handler then closes its animation after a 1000 ms delay.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Calls the fragment's field rather than the callback parameter.
                ConsonantFragment.this.refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                ConsonantFragment.this.refreshLayout.finishRefresh(1000);
            }
        });
        recyclerView = this.binding.recyclerView;
        // 线性布局
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearlayoutManager);
        // 分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL, DensityUtils.dp2px(getContext(), 6.0F), R.color.transparent));
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        // With a missing or empty list, the list container is hidden and the placeholder is shown.
        // The method returns before any adapter is created or updated.
        if (mStructureInfos == null || mStructureInfos.isEmpty()) {
            this.refreshLayout.setVisibility(View.GONE);
            this.binding.layoutNoContent.setVisibility(View.VISIBLE);
            return;
        }
        this.refreshLayout.setVisibility(View.VISIBLE);
        this.binding.layoutNoContent.setVisibility(View.GONE);

        // The adapter is built once and kept. Later calls hand it the current list and attach it
        // to the current list view.
        if (adapter == null) {
            adapter = new ConsonantAdapter<>(getContext(), mStructureInfos, helper);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setItems(mStructureInfos);
            // The adapter outlives the view. If onCreateView runs again it creates a new binding
            // and recyclerView with no adapter, so the kept adapter has to be attached again.
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

}
