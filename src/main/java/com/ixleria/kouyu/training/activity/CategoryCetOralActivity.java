/*
 * Screen that lists products in a pull-to-refresh list and opens a detail screen for the tapped
 * item. onCreate reads the launch extras, sets up the title bar, refresh layout and RecyclerView,
 * then calls loadProducts. loadProducts shows a loading dialog and asks ProductListViewModel for
 * either the recommended list or the list for the stored library and serviceId. The view model
 * answers through the ProductView methods showProducts or getProductListFailure, which hide the
 * dialog and switch between the list and the empty view. productList is the single list shared
 * with CetOralAdapter and indexed by the click handler.
 */
package com.ixleria.kouyu.training.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import app.databinding.ActivityCategoryCetOralBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.course.activity.CourseDetailActivity;
import com.ixleria.kouyu.course.activity.SpokenOfBeiXueActivity;
import com.ixleria.kouyu.training.adapter.CetOralAdapter;
import com.ixleria.kouyu.training.entity.ProductEntity;
import com.ixleria.kouyu.training.view.ProductView;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.widget.CommonTitlebar;
import com.ixleria.kouyu.widget.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import viewmodel.ProductListViewModel;

import statistics.listener.ValueListener;

import java.util.ArrayList;
import java.util.List;

public class CategoryCetOralActivity extends BaseActivity implements ProductView {
    private ActivityCategoryCetOralBinding binding;
    private ProductListViewModel presenter;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CetOralAdapter adapter;
    /**
     * Refilled in place by showProducts and never replaced, so the adapter and the click handler
     * keep reading the same object.
     */
    private List<ProductEntity> productList = new ArrayList<>();
    private String categoryId;
    /**
     * A value of 2 loads recommended products; every other value, including the default 0, loads
     * by tag.
     */
    private int fromPage;
    private int serviceId;
    /**
     * Passed on to CetOralDetailActivity only when listStyle is 6.
     */
    private int serviceValue;
    /**
     * Chooses the click target. With 7 or 6 every item opens the same screen, with -2 each item's
     * own style decides, and any other value makes taps do nothing.
     */
    private int listStyle;
    private String titleName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_category_cet_oral);
        presenter = new ProductListViewModel(this);

        // Missing extras fall back to 0 for numbers and null for strings; a null or empty
        // titleName leaves the title bar text unchanged.
        if (getIntent() != null) {
            fromPage = getIntent().getIntExtra("fromPage", 0);
            categoryId = getIntent().getStringExtra("categoryId");
            serviceId = getIntent().getIntExtra("serviceId", 0);
            serviceValue = getIntent().getIntExtra("serviceValue", 0);
            listStyle = getIntent().getIntExtra("listStyle", 0);
            titleName = getIntent().getStringExtra("titleName");
        }

        CommonTitlebar titleBar = binding.titleBar;
        titleBar.setLeftLayoutVisibility(View.VISIBLE);
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if (!TextUtils.isEmpty(titleName)) {
            titleBar.setMiddleText(titleName);
        }

        // 下拉刷新
        refreshLayout = binding.refreshLayout;
        refreshLayout.setEnableRefresh(true);
        // Load-more is disabled, and the onLoadMore handler only closes the footer after 1000 ms.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                CategoryCetOralActivity.this.refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // finishRefresh is called straight after loadProducts returns, without waiting for
                // showProducts.
                loadProducts();
                CategoryCetOralActivity.this.refreshLayout.finishRefresh();
            }
        });

        recyclerView = binding.recyclerView;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Puts a 6 dp transparent gap between rows, converted to pixels for this screen's density.
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL, DensityUtils.dp2px(this, 6.0F), R.color.transparent));
        adapter = new CetOralAdapter(this, productList);
        recyclerView.setAdapter(adapter);

        adapter.setListener(new ValueListener() {
            @Override
            public void onResult(Object item, int position) {
                Intent intent = null;
                // The adapter position indexes productList directly, which relies on the adapter
                // holding the same items in the same order.
                if (!productList.isEmpty()) {
                    ProductEntity productEntity = productList.get(position);
                    if (productEntity != null) {
                        if (listStyle == 7) {
                            intent = new Intent(CategoryCetOralActivity.this, CourseDetailActivity.class);
                            intent.putExtra("categoryId", categoryId);
                            // The id is sent as a string by appending an empty string to getId().
                            intent.putExtra("courseId", productEntity.getId() + "");
                            intent.putExtra("name", productEntity.getName());
                            intent.putExtra("fromType", 2);
                        } else if (listStyle == 6) {
                            intent = new Intent(CategoryCetOralActivity.this, CetOralDetailActivity.class);
                            intent.putExtra("categoryId", categoryId);
                            intent.putExtra("serviceValue", serviceValue);
                            intent.putExtra("productEntity", productEntity);
                        } else if (listStyle == -2) {
                            // In mixed mode each item picks its own screen: 4 opens
                            // SpokenOfBeiXueActivity, 5 and 7 open CourseDetailActivity (7 also
                            // sends fromType 2), 6 opens CetOralDetailActivity, and 8 opens
                            // CategoryPronunciationActivity with fromPage 3. No categoryId is
                            // passed in this mode, and other styles open nothing.
                            if (productEntity.getListStyle() == 4) {
                                intent = new Intent(CategoryCetOralActivity.this, SpokenOfBeiXueActivity.class);
                                intent.putExtra("productEntity", productEntity);
                            } else if (productEntity.getListStyle() == 5) {
                                intent = new Intent(CategoryCetOralActivity.this, CourseDetailActivity.class);
                                intent.putExtra("courseId", productEntity.getId() + "");
                                intent.putExtra("name", productEntity.getName());
                            } else if (productEntity.getListStyle() == 6) {
                                intent = new Intent(CategoryCetOralActivity.this, CetOralDetailActivity.class);
                                intent.putExtra("productEntity", productEntity);
                            } else if (productEntity.getListStyle() == 7) {
                                intent = new Intent(CategoryCetOralActivity.this, CourseDetailActivity.class);
                                intent.putExtra("courseId", productEntity.getId() + "");
                                intent.putExtra("name", productEntity.getName());
                                intent.putExtra("fromType", 2);
                            } else if (productEntity.getListStyle() == 8) {
                                intent = new Intent(CategoryCetOralActivity.this, CategoryPronunciationActivity.class);
                                intent.putExtra("fromPage", 3);
                                intent.putExtra("titleName", productEntity.getName());
                                intent.putExtra("productEntity", productEntity);
                            }
                        }
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                }
            }
        });

        loadProducts();
    }

    private void loadProducts() {
        showLoadingDialog();
        if (fromPage == 2) {
            presenter.loadRecommendProductList();
        } else {
            // The library id is read from preferences, with an empty string as the default.
            presenter.loadProductListByTag(PreferenceUtils.getString("libraryId", ""), serviceId);
        }
    }

    @Override
    public void showProducts(List<ProductEntity> data) {
        hidenLoadingDialog();
        // A null or empty result hides the list and shows the empty view but leaves productList as
        // it was, so earlier items stay in memory.
        if (data != null && !data.isEmpty()) {
            refreshLayout.setVisibility(View.VISIBLE);
            binding.noContentView.setVisibility(View.GONE);
            productList.clear();
            productList.addAll(data);
            adapter.setItems(productList);
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            refreshLayout.setVisibility(View.GONE);
            binding.noContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getProductListFailure() {
        hidenLoadingDialog();
        refreshLayout.setVisibility(View.GONE);
        binding.noContentView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (presenter != null) {
            presenter.dispose();
        }
    }
}
