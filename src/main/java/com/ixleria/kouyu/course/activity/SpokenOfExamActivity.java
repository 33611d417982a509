/*
 * Shows up to six vertical two-column product grids, each headed by its group's name, all filled
 * from one server request. onCreate reads the categoryId extra, prepares the headings and grid
 * spacing, then initView sets the title bar and pull-to-refresh and sends the first request.
 * Refreshing repeats the same request. getNetData sends the categoryId plus the library type and
 * id from preferences, and onMessage receives code 101 with the reply text or -101 on failure. A
 * parsed success hides every heading and clears every grid, then refills one slot per non-empty
 * group by its position in the reply.
 */
package com.ixleria.kouyu.course.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.databinding.SpokenOfExamBinding;
import app.net.HandlerRequester;
import app.util.LogUtils;

import com.google.gson.Gson;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.course.adapter.CourseCommonVerScrollAdapter;
import com.ixleria.kouyu.course.response.SpokenOfBasicResponse;
import com.ixleria.kouyu.utils.MessageCallback;
import com.ixleria.kouyu.utils.MessageHandler;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpokenOfExamActivity extends BaseActivity implements View.OnClickListener, MessageCallback {

    private static final String TAG = SpokenOfExamActivity.class.getName();
    private SpokenOfExamBinding binding;
    HandlerRequester httpClient;
    /**
     * Null unless the launching intent carries the extra; it is sent with each request and passed
     * to every grid adapter.
     */
    String categoryId = null;
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_spoken_of_exam);
        categoryId = getIntent().getStringExtra("categoryId");
        httpClient = new HandlerRequester();
        // initRecyclerViews must run before initView, because initView sends the request whose
        // reply fills these grids.
        initRecyclerViews();
        initView();
    }

    private void initRecyclerViews() {
        // Headings start hidden, and only groups that arrive with products are shown. Each
        // successful load hides them again and clears the grids before showing its groups.
        binding.tvTitle1.setVisibility(View.GONE);
        binding.tvTitle2.setVisibility(View.GONE);
        binding.tvTitle3.setVisibility(View.GONE);
        binding.tvTitle4.setVisibility(View.GONE);
        binding.tvTitle5.setVisibility(View.GONE);
        binding.tvTitle6.setVisibility(View.GONE);

        // Spacing of 3dp, converted to pixels, is added once per grid here. Refreshes only replace
        // adapters, so the gaps do not grow.
        binding.recyclerView1.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 3f), 0));
        binding.recyclerView2.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 3f), 0));
        binding.recyclerView3.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 3f), 0));
        binding.recyclerView4.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 3f), 0));
        binding.recyclerView5.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 3f), 0));
        binding.recyclerView6.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 3f), 0));
    }

    private void initView() {
        binding.commonTitlebar.setLeftLayoutVisibility(View.VISIBLE);
        binding.commonTitlebar.setLeftLayoutClickListener(this);
        binding.commonTitlebar.setMiddleText("应试口语");
        refreshLayout = binding.refreshLayout;
        // Only refresh is switched on here; load-more is not enabled by this code.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Ends the load-more animation after 1000 ms and shows a toast; no more data is
                // requested.
                SpokenOfExamActivity.this.refreshLayout.finishLoadMore(1000);
                SpokenOfExamActivity.this.showToast("加载更多回调");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The animation ends after a fixed 1000 ms, not when the reply arrives; onMessage
                // fills the grids later.
                SpokenOfExamActivity.this.refreshLayout.finishRefresh(1000);
                getNetData();
            }
        });
        loadData();
    }

    private void loadData() {
        getNetData();
    }

    /**
     * A two-column vertical grid, filled left to right and top to bottom because reverse layout is
     * off. Each call installs a new layout manager and adapter, so calling it again on a grid
     * replaces its earlier content.
     */
    private void setupRecyclerView(RecyclerView recyclerView,List<SpokenOfBasicResponse.ObjBean.ProductListBean> productListBeanList) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setReverseLayout(false);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new CourseCommonVerScrollAdapter(getApplicationContext(), categoryId,productListBeanList));
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is off, so the grid does not take part in its parent's vertical
        // scrolling.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    /**
     * 每个tab的数据加载过程
     */
    public void getNetData() {
        // The dialog is hidden at the start of onMessage for every result code.
        showLoadingDialog();
        Map<String, String> param = new HashMap<String, String>();
        // Falls back to "1" for libType and an empty string for libId when nothing is stored.
        String libType = PreferenceUtils.getString("library_type", "1");
        String libId = PreferenceUtils.getString("libraryId", "");
        param.put("categoryId", categoryId);
        param.put("libId", libId);
        param.put("libType", libType);
        LogUtils.info(TAG, "categoryId:" + categoryId + ",libType:" + libType + ",libId:" + libId
                + ",url:/b2b/oral/product/ysky-tag-product");
        // Success arrives in onMessage as 101 and failure as -101, through a handler built for
        // this activity.
        httpClient.getRequest("/b2b/oral/product/ysky-tag-product", param, MessageHandler.create(this),
                101, -101);
    }

    @Override
    public void onMessage(Message msg) {
        // Hidden first, so the dialog goes away whichever code arrives.
        hidenLoadingDialog();
        Object obj = msg.obj;
        switch (msg.what) {
            case 101:
                if (obj != null && obj instanceof String) {
                    Gson gson = new Gson();
                    // The reply is parsed into the same response type used for the basic product
                    // list, with each group holding a name and a product list.
                    SpokenOfBasicResponse spokenOfBasicResponse = gson.fromJson(obj.toString(), SpokenOfBasicResponse.class);
                    if (spokenOfBasicResponse != null && spokenOfBasicResponse.getObj() != null) {
                        binding.tvTitle1.setVisibility(View.GONE);
                        binding.tvTitle2.setVisibility(View.GONE);
                        binding.tvTitle3.setVisibility(View.GONE);
                        binding.tvTitle4.setVisibility(View.GONE);
                        binding.tvTitle5.setVisibility(View.GONE);
                        binding.tvTitle6.setVisibility(View.GONE);
                        binding.recyclerView1.setAdapter(null);
                        binding.recyclerView2.setAdapter(null);
                        binding.recyclerView3.setAdapter(null);
                        binding.recyclerView4.setAdapter(null);
                        binding.recyclerView5.setAdapter(null);
                        binding.recyclerView6.setAdapter(null);
                        // The group's position picks its slot: index 0 fills recyclerView1 and
                        // tvTitle1, up to index 5 for recyclerView6. A seventh group (index 6)
                        // matches no case and is not shown. With groups [A with 2 products, B with
                        // 0, C with 4], headings A and C appear in the first and third slots.
                        for(int i=0;i<spokenOfBasicResponse.getObj().size();i++){
                            SpokenOfBasicResponse.ObjBean objBean = spokenOfBasicResponse.getObj().get(i);
                            if(objBean!=null&&objBean.getProductList()!=null&&objBean.getProductList().size()!=0){
                                // The group name is logged at error level for every group that has
                                // products.
                                LogUtils.error(TAG,objBean.getName());
                                switch (i){
                                    case 0:
                                        setupRecyclerView(binding.recyclerView1, objBean.getProductList());
                                        binding.tvTitle1.setVisibility(View.VISIBLE);
                                        // The heading text is the group's own name, set here on
                                        // each successful load.
                                        binding.tvTitle1.setText(objBean.getName());
                                        break;
                                    case 1:
                                        setupRecyclerView(binding.recyclerView2, objBean.getProductList());
                                        binding.tvTitle2.setVisibility(View.VISIBLE);
                                        binding.tvTitle2.setText(objBean.getName());
                                        break;
                                    case 2:
                                        setupRecyclerView(binding.recyclerView3, objBean.getProductList());
                                        binding.tvTitle3.setVisibility(View.VISIBLE);
                                        binding.tvTitle3.setText(objBean.getName());
                                        break;
                                    case 3:
                                        setupRecyclerView(binding.recyclerView4, objBean.getProductList());
                                        binding.tvTitle4.setVisibility(View.VISIBLE);
                                        binding.tvTitle4.setText(objBean.getName());
                                        break;
                                    case 4:
                                        setupRecyclerView(binding.recyclerView5, objBean.getProductList());
                                        binding.tvTitle5.setVisibility(View.VISIBLE);
                                        binding.tvTitle5.setText(objBean.getName());
                                        break;
                                    case 5:
                                        setupRecyclerView(binding.recyclerView6, objBean.getProductList());
                                        binding.tvTitle6.setVisibility(View.VISIBLE);
                                        binding.tvTitle6.setText(objBean.getName());
                                        break;
                                }
                            }else{
                                // Skips only this null or empty group, so later groups with
                                // products are still shown.
                                continue;
                            }
                        }
                        // llInfo and noDataLayout switch only when the reply parsed to a non-null group list. A
                        // reply that parses to null or carries no list leaves them as they were.
                        binding.llInfo.setVisibility(View.VISIBLE);
                        binding.noDataLayout.setVisibility(View.GONE);
                    }
                    // Logged whenever the reply is a String, even when it parsed to nothing.
                    LogUtils.info(TAG, obj.toString());
                }
                break;
            case -101:
                // On failure llInfo is hidden and noDataLayout shown, with the message text as a toast.
                showToast(msg.obj.toString());
                binding.llInfo.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
