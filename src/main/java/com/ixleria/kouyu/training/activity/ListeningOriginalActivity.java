/*
 * Shows a vertical list of category entries under a title bar with a back button. Pull-to-refresh
 * and load-more are both enabled, and each handler only closes its indicator after a 1000 ms
 * delay. The list is built locally from CategoryEntity objects and handed to
 * ListeningOriginalAdapter.
 */
package com.ixleria.kouyu.training.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.databinding.ListeningOriginalBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.training.adapter.ListeningOriginalAdapter;
import com.ixleria.kouyu.training.entity.CategoryEntity;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class ListeningOriginalActivity extends BaseActivity {

    private ListeningOriginalBinding binding;
    private CommonTitlebar titlebar;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private ListeningOriginalAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化binding
        binding = DataBindingUtil.setContentView(this, R.layout.activity_listening_original);
        //标题栏初始化
        titlebar = binding.titlebar;
        titlebar.setLeftLayoutVisibility(View.VISIBLE);
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titlebar.setMiddleText(R.string.listening_original_title);

        refreshLayout = binding.refreshLayout;
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Uses the activity's field, not the callback parameter. The 1000 ms delay keeps
                // the load-more footer showing for a second before it closes.
                ListeningOriginalActivity.this.refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The same 1000 ms delay applies to the pull-to-refresh header.
                ListeningOriginalActivity.this.refreshLayout.finishRefresh(1000);
            }
        });

        recyclerView = binding.recyclerView;
        // VERTICAL with reverseLayout false lists the items top to bottom in list order.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        //模拟数据
        List<CategoryEntity> categoryEntities = new ArrayList<>();
        CategoryEntity categoryEntity1 = new CategoryEntity(1, "haha");
        CategoryEntity categoryEntity2 = new CategoryEntity(2, "xixi");
        CategoryEntity categoryEntity3 = new CategoryEntity(3, "haha");
        CategoryEntity categoryEntity4 = new CategoryEntity(4, "xixi");
        categoryEntities.add(categoryEntity1);
        categoryEntities.add(categoryEntity2);
        // The adapter gets this activity as its context and the two-entry list; the rows it
        // renders come from that list.
        adapter = new ListeningOriginalAdapter(this, categoryEntities);
        recyclerView.setAdapter(adapter);
    }
}
