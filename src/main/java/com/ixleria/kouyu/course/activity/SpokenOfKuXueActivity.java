/*
 * Shows a course screen with four two-column grids filled by a chain of network requests. Loading
 * starts with the category-list request. Its reply (message 101) starts one product request for
 * the first category and one sub-category request for each later category. HandlerRequester
 * replies through MessageHandler to onMessage, which switches on msg.what: 102 fills the first
 * grid and saves the product and course lists, 103 fills the other three grids, and the negative
 * codes report failures. The shuffle and more buttons work from the lists saved by a 102 reply, so
 * they have nothing to act on before one arrives.
 */
package com.ixleria.kouyu.course.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.databinding.SpokenOfKuXueBinding;

import app.net.HandlerRequester;

import com.google.gson.Gson;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.course.adapter.CourseCommonVerScrollAdapter;
import com.ixleria.kouyu.course.response.CourseApplyOfDataListResponse;
import com.ixleria.kouyu.course.response.SpokenOfApplyCategoryResponse;
import com.ixleria.kouyu.course.response.SpokenOfBasicResponse;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.MessageCallback;
import com.ixleria.kouyu.utils.MessageHandler;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import app.util.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 口语课程-酷学口语
 */
public class SpokenOfKuXueActivity extends BaseActivity implements View.OnClickListener, MessageCallback {

    /**
     * Used as the tag on every request log line below.
     */
    private final static String TAG = SpokenOfKuXueActivity.class.getName();

    /**
     * Set once in onCreate; every view of the screen is reached through it.
     */
    private SpokenOfKuXueBinding binding;

    /**
     * Same view as binding.refreshLayout. The listener reaches it through the outer this because
     * the callback parameter hides the field name.
     */
    SmartRefreshLayout refreshLayout;

    HandlerRequester netRequest;

    /**
     * Category sent with the category-list request and handed to every grid adapter. It comes from
     * the launching intent and is null when that extra is absent.
     */
    String categoryId = null;

    /**
     * Every product of the first category, converted from the latest 102 reply. The shuffle button
     * reorders this list in place and shows its first four.
     */
    List<SpokenOfBasicResponse.ObjBean.ProductListBean> productList;
    /**
     * Raw course entries from the same 102 reply, handed whole to the list screen by the more
     * button.
     */
    List<CourseApplyOfDataListResponse.ObjBean> courseList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_spoken_of_ku_xue);
        categoryId = getIntent().getStringExtra("categoryId");

        netRequest = new HandlerRequester();

        // Spacing decorations are added only here. setupRecyclerView runs on every refresh and
        // shuffle but sets only the layout manager and adapter, so the 3dp gaps do not pile up.
        binding.recyclerView1.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 3f), 0));
        binding.recyclerView2.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 3f), 0));
        binding.recyclerView3.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 3f), 0));
        binding.recyclerView4.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 3f), 0));
        initViews();
    }

    private void initViews() {

        binding.commonTitlebar.setLeftLayoutVisibility(View.VISIBLE);
        binding.commonTitlebar.setLeftLayoutClickListener(this);
        binding.commonTitlebar.setMiddleText("酷学口语");

        refreshLayout = binding.refreshLayout;
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more fetches nothing. It closes the footer after a 1000 ms delay and shows
                // a toast.
                SpokenOfKuXueActivity.this.refreshLayout.finishLoadMore(1000);
                showToast("加载更多回调");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh reruns the full category-list request. There is no page counter, so
                // each pull reloads every grid.
                SpokenOfKuXueActivity.this.refreshLayout.finishRefresh(1000);
                getNetDataOfCategory();
            }

        });

        binding.llMore.setOnClickListener(this);
        binding.llRandom.setOnClickListener(this);
        loadData();
    }

    /**
     * Every grid's data comes from the category-list request, so the first load and
     * pull-to-refresh go through the same call.
     */
    private void loadData() {
        getNetDataOfCategory();
    }

    // 设置课程
    private void setupRecyclerView(RecyclerView recyclerView, List<SpokenOfBasicResponse.ObjBean.ProductListBean> mProductList) {

        // Two columns, so four products lay out as two rows of two.
        GridLayoutManager layoutManager = new GridLayoutManager(SpokenOfKuXueActivity.this, 2);
        layoutManager.setReverseLayout(false);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // A new adapter is built on each call, so the grid drops whatever it showed before.
        CourseCommonVerScrollAdapter adapter = new CourseCommonVerScrollAdapter(SpokenOfKuXueActivity.this.getApplicationContext(), categoryId, mProductList);
        recyclerView.setAdapter(adapter);
        recyclerView.setHasFixedSize(true);
        //解决嵌套滚动冲突
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {

        // back_layout belongs to the title bar, whose left-layout listener was set to this
        // activity in initViews.
        switch (v.getId()) {
            case R.id.back_layout:

                finish();
                break;
            case R.id.ll_more:
                Intent intent = new Intent(this, CommonCourseListActivity.class);
                intent.putExtra("title", "看电影学英语");
                intent.putExtra("type", 1);
                // courseList is null until a 102 reply has been handled. After that it holds every
                // course of the first category, not only the four shown.
                intent.putExtra("localData", (Serializable) courseList);
                startActivity(intent);
                break;
            case R.id.ll_random:

                // With more than four products the list is shuffled in place and its first four
                // are shown, so with 9 products each tap can show a different four. One to four
                // products are shown unshuffled. With none, the grid is left as it is.
                if (productList != null && productList.size() > 4) {

                    Collections.shuffle(productList);
                    setupRecyclerView(binding.recyclerView1, productList.subList(0, 4));

                } else if (productList != null && productList.size() > 0) {
                    setupRecyclerView(binding.recyclerView1, productList);
                }

                break;
            default:
                break;
        }
    }

    /**
     * 获取课程的具体信息列表
     */
    public void requestCategoryProducts(String categoryId) {

        // A null or empty id returns before the loading dialog is opened.
        if (StringUtils.isEmpty(categoryId)) {
            return;
        }

        showLoadingDialog();
        Map<String, String> param = new HashMap<>();

        // Both values fall back to defaults when nothing is stored. The other two request methods
        // read the same two preferences.
        String libType = PreferenceUtils.getString("library_type", "1");
        String libId = PreferenceUtils.getString("libraryId", "");
        param.put("categoryId", categoryId);
        param.put("libId", libId);
        param.put("libType", libType);

        LogUtils.info(TAG, "categoryId:" + categoryId + ",libType:" + libType + ",libId:" + libId + ",url:/b2b/oral/category/category-product-list");
        // The last two numbers are the msg.what codes onMessage handles: 102 carries the product
        // list and -101 leads to a failure toast.
        netRequest.getRequest("/b2b/oral/category/category-product-list", param, MessageHandler.create(this), 102, -101);

    }

    public void requestSubCategoryProducts(String categoryId, int position) {
        showLoadingDialog();
        Map<String, String> param = new HashMap<>();

        String libType = PreferenceUtils.getString("library_type", "1");
        String libId = PreferenceUtils.getString("libraryId", "");
        param.put("categoryId", categoryId);
        param.put("libId", libId);
        param.put("libType", libType);

        LogUtils.info(TAG, "categoryId:" + categoryId + ",libType:" + libType + ",libId:" + libId + ",url:/b2b/oral/category/sub-category-product-list");

        // Index 0 sends nothing. The 101 branch passes only indices from 1 up, because the first
        // category goes through requestCategoryProducts.
        if (position != 0) {
            // Every sub-category reply arrives as 103 and fills grids 2 to 4 by its own item
            // order. When there are several later categories, the reply that arrives last sets
            // those grids.
            netRequest.getRequest("/b2b/oral/category/sub-category-product-list", param, MessageHandler.create(this), 103, -101);
        }

    }


    public void getNetDataOfCategory() {
        showLoadingDialog();
        Map<String, String> param = new HashMap<>();

        String libType = PreferenceUtils.getString("library_type", "1");
        String libId = PreferenceUtils.getString("libraryId", "");

        // This uses the categoryId from the intent. The two product requests instead take ids from
        // the 101 reply.
        param.put("categoryId", categoryId);
        param.put("libId", libId);
        param.put("libType", libType);

        LogUtils.info(TAG, "categoryId:" + categoryId + ",libType:" + libType + ",libId:" + libId + ",url:/b2b/oral/category/category-list");
        // 101 carries the category list; -102 is the failure code that swaps in the no-data
        // layout.
        netRequest.getRequest("/b2b/oral/category/category-list", param, MessageHandler.create(this), 101, -102);

    }

    @Override
    public void onMessage(Message msg) {

        // Each request method opens the dialog, so it is hidden on every message, success or
        // failure.
        hidenLoadingDialog();

        Object obj = msg.obj;
        switch (msg.what) {

            case 101:

                if (obj != null && obj instanceof String) {

                    SpokenOfApplyCategoryResponse subCategoryResponse = new Gson().fromJson(obj.toString(), SpokenOfApplyCategoryResponse.class);

                    if (subCategoryResponse != null && subCategoryResponse.getObj() != null) {


                        // Example: category ids [11, 12, 13] start one 102 request for 11 and one
                        // 103 request each for 12 and 13.
                        for (int i = 0; i < subCategoryResponse.getObj().size(); i++) {

                            if (i == 0) {
                                requestCategoryProducts(subCategoryResponse.getObj().get(i).getId() + "");
                            } else {
                                requestSubCategoryProducts(subCategoryResponse.getObj().get(i).getId() + "", i);
                            }

                        }

                        // The info layout is shown even when the category list comes back empty.
                        binding.llInfo.setVisibility(View.VISIBLE);
                        binding.noDataLayout.setVisibility(View.GONE);

                    }
                }
                LogUtils.info(TAG, String.valueOf(obj));

                break;

            case -102:
                //获取数据失败
                showToast(msg.obj.toString());

                binding.llInfo.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);

                break;
            case 102:

                if (obj != null && obj instanceof String) {

                    CourseApplyOfDataListResponse dataListResponse = new Gson().fromJson(obj.toString(), CourseApplyOfDataListResponse.class);

                    // An empty list or a null first entry leaves the first grid and both saved
                    // lists as they were.
                    if (dataListResponse != null && dataListResponse.getObj() != null && dataListResponse.getObj().size() > 0 && dataListResponse.getObj().get(0) != null) {

                        List<SpokenOfBasicResponse.ObjBean.ProductListBean> tempList = new ArrayList<>();
                        AppUtils.convertToProductList(dataListResponse, tempList);
                        productList = tempList;
                        courseList = dataListResponse.getObj();
                        // With 6 products, a random 4 are shown and the option row is visible.
                        // With 3 products, all three are shown and the row is hidden.
                        if (tempList.size() > 4) {
                            Collections.shuffle(tempList);
                            setupRecyclerView(binding.recyclerView1, tempList.subList(0, 4));
                            binding.llOption.setVisibility(View.VISIBLE);
                        } else {
                            setupRecyclerView(binding.recyclerView1, tempList);
                            binding.llOption.setVisibility(View.GONE);
                        }

                    }

                    LogUtils.info(TAG, obj.toString());
                }

                break;
            case -101:
                // A failed product request only shows a toast; the grids keep their earlier
                // content.
                showToast(msg.obj.toString());
                break;
            case 103:

                if (obj != null && obj instanceof String) {

                    SpokenOfBasicResponse response = new Gson().fromJson(obj.toString(), SpokenOfBasicResponse.class);

                    if (response != null && response.getObj() != null) {

                        for (int i = 0; i < response.getObj().size(); i++) {

                            // Item i of this reply goes to grid i+2. Items after the third, and
                            // items without products, are skipped.
                            List<SpokenOfBasicResponse.ObjBean.ProductListBean> tempProductList = response.getObj().get(i).getProductList();

                            if (tempProductList != null && tempProductList.size() > 0) {
                                switch (i) {
                                    case 0:
                                        setupRecyclerView(binding.recyclerView2, tempProductList);
                                        break;
                                    case 1:
                                        setupRecyclerView(binding.recyclerView3, tempProductList);
                                        break;
                                    case 2:
                                        setupRecyclerView(binding.recyclerView4, tempProductList);
                                        break;
                                    default:
                                        break;
                                }
                            }

                        }

                    }
                }
                LogUtils.info(TAG, String.valueOf(obj));

                break;
        }
    }
}
