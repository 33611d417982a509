/*
 * Lists StructureInfo items from the fragment arguments under "structureInfos" in a vertical list
 * bound to a VowelAdapter. It shows a no-content layout when the list is missing or empty.
 * onCreate reads the list, and onCreateView inflates the layout, creates a PhoneticItemsViewModel
 * and prepares the list view. initData switches between the list and the placeholder and creates
 * or reuses the adapter. initData needs the views and helper from onCreateView, so onCreateView
 * must run first.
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

import databinding.FragmentVowelBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.training.adapter.VowelAdapter;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import viewmodel.PhoneticItemsViewModel;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class VowelFragment extends LazyFragment {

    private final static String TAG = VowelFragment.class.getName();

    private FragmentVowelBinding binding;
    private VowelAdapter adapter;
    private PhoneticItemsViewModel helper;
    /**
     * Read once from the arguments. It stays null if there are no arguments or no list under the
     * key, and initData handles that the same as an empty list.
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
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vowel, container, false);
        helper=new PhoneticItemsViewModel();

        refreshLayout = this.binding.refreshLayout;
        // Both pull gestures are disabled here, so the listener only matters if they are enabled
        // later. The refresh handler closes its animation 1000 ms after it starts.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                VowelFragment.this.refreshLayout.finishRefresh(1000);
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
        // A null or empty list hides the list container and shows the placeholder. The method
        // returns before the adapter is created or given new data.
        if (mStructureInfos == null || mStructureInfos.isEmpty()) {
            this.refreshLayout.setVisibility(View.GONE);
            this.binding.layoutNoContent.setVisibility(View.VISIBLE);
            return;
        }

        this.refreshLayout.setVisibility(View.VISIBLE);
        this.binding.layoutNoContent.setVisibility(View.GONE);

        // The adapter is built once and kept. Later calls pass it the current list through
        // setData and attach it to the current RecyclerView.
        if (adapter == null) {
            adapter = new VowelAdapter<>(getContext(), mStructureInfos, helper);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setData(mStructureInfos);
            // The adapter field survives a new onCreateView, but the new recyclerView starts
            // without an adapter, so the kept one is attached again.
            if (recyclerView.getAdapter() != adapter) {
                recyclerView.setAdapter(adapter);
            }
        }
    }

}
