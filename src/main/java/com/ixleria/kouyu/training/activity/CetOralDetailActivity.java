/*
 * Lists a product's structure tree in a pull-to-refresh RecyclerView. loadData asks
 * ProductTreeViewModel for the tree and calls addPcenterProduct. The replies arrive in
 * showStructures or getProductTreeFailure, which switch between the list and the no-content view.
 * Each load also sends a user-action report, through a top category lookup when no categoryId was
 * given. A non-exported broadcast receiver, registered in onCreate and unregistered in onDestroy,
 * deletes practice recordings or refreshes one row on request.
 */
package com.ixleria.kouyu.training.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.databinding.ActivityCetOralDetailBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.training.adapter.CetOralDetailAdapter;
import com.ixleria.kouyu.training.entity.ProductEntity;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.training.view.ProductTreeView;
import com.ixleria.kouyu.utils.DateUtils;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.utils.FileUtils;
import com.ixleria.kouyu.widget.CommonTitlebar2;
import com.ixleria.kouyu.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import statistics.listener.ValueListener;

import statistics.presenter.StatisticsPresenter;
import statistics.view.StatisticsView;

import viewmodel.ProductTreeViewModel;

public class CetOralDetailActivity extends BaseActivity implements StatisticsView, ProductTreeView {
    private static final String TAG = CetOralDetailActivity.class.getName();

    private ActivityCetOralDetailBinding binding;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CetOralDetailAdapter adapter;
    /**
     * The same list instance is given to the adapter and to setItems, and showStructures refills
     * it in place.
     */
    private List<StructureInfo> structureInfos = new ArrayList<>();
    /**
     * Passed to the adapter only. It reads 0 when the extra is missing.
     */
    private int serviceValue;

    private StatisticsPresenter statistics;
    private PracticeReceiver receiver;
    private String categoryId;

    private ProductTreeViewModel presenter;
    /**
     * Set in loadData and reused by onTopCategoryLoaded, so a deferred report carries the load
     * time rather than the callback time.
     */
    private String startTime;

    private ProductEntity product;
    private int fromPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cet_oral_detail);
        presenter = new ProductTreeViewModel(this);
        statistics = new StatisticsPresenter(this);
        if (getIntent() != null) {
            categoryId = getIntent().getStringExtra("categoryId");
            serviceValue = getIntent().getIntExtra("serviceValue", 0);
            fromPage = getIntent().getIntExtra("fromPage", 0);
            product = (ProductEntity) getIntent().getSerializableExtra("productEntity");
        }
        CommonTitlebar2 commonTitlebar2 = binding.mTitlebar;
        commonTitlebar2.setLeftLayoutVisibility(View.VISIBLE);
        commonTitlebar2.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Without a product the title is empty, and loadData sends no request.
        if (product != null) {
            commonTitlebar2.setMiddleText(product.getName());
        } else {
            commonTitlebar2.setMiddleText("");
        }

        refreshLayout = binding.mRefreshLayout;
        refreshLayout.setEnableRefresh(true);
        // Only pull-down refresh is enabled, which is why onLoadMore does nothing.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //refresh
                loadData();
                // The refresh indicator closes as soon as the request is sent, not when data
                // arrives. The loading dialog from loadData covers the wait.
                CetOralDetailActivity.this.refreshLayout.finishRefresh();
            }
        });
        recyclerView = binding.mRecyclerView;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Adds 6dp of transparent spacing between rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, DensityUtils.dp2px(this, 6.0F), R.color.transparent));
        adapter = new CetOralDetailAdapter(this, serviceValue, fromPage, product, structureInfos);
        recyclerView.setAdapter(adapter);
        // The item listener is set to a no-op.
        adapter.setListener(new ValueListener() {
            @Override
            public void onResult(Object item, int itemPosition) {
            }
        });

        // The receiver is registered before the first load, so row refresh broadcasts can be
        // handled from the start.
        registerPracticeReceiver();
        loadData();
    }

    private void registerPracticeReceiver() {
        receiver = new PracticeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixleria.kouyu.DELETE_PRACTICE_SOUND_FILE_ACTION");
        filter.addAction("com.ixleria.kouyu.PRACTICE_FINISH_ACTION");
        // The flag overload exists from API 33. RECEIVER_NOT_EXPORTED restricts delivery to
        // broadcasts sent from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    /**
     * Runs on create and on every pull. Each call sends both tree requests and one statistics
     * report, so three pulls produce four reports in total. Nothing happens without a product.
     */
    private void loadData() {
        if (product != null) {
            showLoadingDialog();
            presenter.loadProductTree(product.getId());
            presenter.addPcenterProduct(product.getId());
            startTime = DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            if (!TextUtils.isEmpty(categoryId)) {
                statistics.reportUserAction("" + categoryId, product.getName(), "" + product.getId(), startTime, 2);
            } else {
                statistics.loadTopCategoryId("" + product.getId());
            }
        }
    }

    @Override
    public void showStructures(List<StructureInfo> structureInfos) {
        hidenLoadingDialog();
        if (structureInfos != null && !structureInfos.isEmpty()) {
            refreshLayout.setVisibility(View.VISIBLE);
            binding.mNoContent.setVisibility(View.GONE);
            this.structureInfos.clear();
            this.structureInfos.addAll(structureInfos);
            if (adapter != null) {
                adapter.setItems(this.structureInfos);
            }
        } else {
            refreshLayout.setVisibility(View.GONE);
            binding.mNoContent.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getProductTreeFailure() {
        hidenLoadingDialog();
        refreshLayout.setVisibility(View.GONE);
        binding.mNoContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStatStartUpSuccess() {

    }

    @Override
    public void onStatDauSuccess() {

    }

    @Override
    public void onStatDurationSuccess() {

    }

    @Override
    public void onStatUserActionSuccess() {
        Log.d(TAG, "onStatUserActionSuccess==>");
    }

    @Override
    public void onTopCategoryLoaded(String topCategoryId, String productId) {
        if (!TextUtils.isEmpty(topCategoryId)) {
            statistics.reportUserAction(topCategoryId, product.getName(), "" + product.getId(), startTime, 2);
        }
    }

    @Override
    public void onStatFailure() {

    }

    /**
     * An inner class, so it can reach the adapter and deletePracticeSound.
     */
    private class PracticeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.ixleria.kouyu.DELETE_PRACTICE_SOUND_FILE_ACTION".equals(intent.getAction())) {
                    deletePracticeSound();
                } else if ("com.ixleria.kouyu.PRACTICE_FINISH_ACTION".equals(intent.getAction())) {
                    // The position defaults to 0 when the extra is missing. Positions at or past
                    // the item count are ignored: with 5 items, position 4 is refreshed and
                    // position 5 is not. The payload makes the adapter rebind the row through its
                    // payload bind path.
                    int itemPosition = intent.getIntExtra("itemPosition", 0);
                    if (adapter != null && itemPosition < adapter.getItemCount()) {
                        adapter.notifyItemChanged(itemPosition, "payloads");
                    }
                }
            }
        }
    }

    /**
     * Deletes the practice folder under the record path and the sound path on an IO thread. The
     * success log runs on the main thread and is skipped once the activity is destroyed.
     */
    private void deletePracticeSound() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                FileUtils.deleteFileOrDir(FileUtils.getRecordPath() + "practice/");
                FileUtils.deleteFileOrDir(FileUtils.getSoundPath());
                emitter.onNext("onNext");
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Object>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object object) throws Exception {
                        Log.d(TAG, "deletePracticeSound==>delete success");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // The receiver is unregistered only when it was created, and the adapter is released after
        // both presenters are disposed.
        super.onDestroy();
        Log.d(TAG, "onDestroy==>");
        if (presenter != null) {
            presenter.dispose();
        }
        if (statistics != null) {
            statistics.dispose();
        }
        if (adapter != null) {
            adapter.release();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }
}
