/*
 * Shows up to four horizontally scrolling product rows filled from one server request, each with a
 * heading that is shown only when its group has products. onCreate hides the headings and adds row
 * spacing, then initView wires the title bar and pull-to-refresh and sends the first request.
 * Pulling down repeats the same request. getNetData sends the intent's categoryId plus the library
 * type and id from preferences, and the reply comes back to onMessage as code 101 for success or
 * -101 for failure. A parsed success clears every row before refilling it, so only the latest
 * reply is on screen.
 */
package com.ixleria.kouyu.course.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.databinding.SpokenOfBasicBinding;
import app.net.HandlerRequester;
import app.util.LogUtils;

import com.google.gson.Gson;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.course.adapter.CourseCommonHorizontalScrollOfBasicAdapter;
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

public class SpokenOfBasicActivity extends BaseActivity implements View.OnClickListener, MessageCallback {

    private static final String TAG = SpokenOfBasicActivity.class.getName();

    /**
     * Created once in onCreate and reused by every getNetData call, including refreshes.
     */
    HandlerRequester httpClient;

    /**
     * Read from the launching intent in onCreate. If the extra is absent it stays null, and that
     * null is put into the request parameters and passed to each row adapter.
     */
    String categoryId = null;

    private SpokenOfBasicBinding binding;

    /**
     * Kept as a field so the refresh callbacks can end this activity's animations after a delay.
     */
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any view is touched, because every line below and
        // onMessage reach views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_spoken_of_basic);
        categoryId = getIntent().getStringExtra("categoryId");
        httpClient = new HandlerRequester();
        binding.tvTitle1.setVisibility(View.GONE);
        binding.tvTitle2.setVisibility(View.GONE);
        binding.tvTitle3.setVisibility(View.GONE);
        binding.tvTitle4.setVisibility(View.GONE);
        // dp2px turns 10dp into pixels for the screen density. Decorations are added only here,
        // and onMessage only swaps adapters, so refreshing does not stack extra spacing.
        binding.recyclerView1.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 10f), 0));
        binding.recyclerView2.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 10f), 0));
        binding.recyclerView3.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 10f), 0));
        binding.recyclerView4.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 10f), 0));
        // initView sends the first request, so it runs only after httpClient and categoryId have
        // been set above.
        initView();
    }

    private void initView() {
        binding.commonTitlebar.setLeftLayoutVisibility(View.VISIBLE);
        binding.commonTitlebar.setLeftLayoutClickListener(this);
        binding.commonTitlebar.setMiddleText("基础口语");
        refreshLayout = binding.refreshLayout;
        refreshLayout.setEnableRefresh(true);
        // Load-more is enabled, but onLoadMore only ends its animation after 1000 ms and shows a
        // toast; no further data is requested.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The callback parameter has the same name as the field, so the field is reached
                // through the activity explicitly.
                SpokenOfBasicActivity.this.refreshLayout.finishLoadMore(1000);
                SpokenOfBasicActivity.this.showToast("加载更多回调");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The refresh animation ends after a fixed 1000 ms, whether or not the reply has
                // arrived yet; the reply itself is handled in onMessage.
                SpokenOfBasicActivity.this.refreshLayout.finishRefresh(1000);
                getNetData();
            }
        });
        loadData();
    }

    private void loadData() {
        getNetData();
    }

    /**
     * Each call gives the row a new horizontal layout manager and a new adapter, so a later call
     * on the same row replaces what it showed before. Nested scrolling is turned off so the row
     * does not take part in its parent's vertical scrolling.
     */
    private void setupRecyclerView(RecyclerView recyclerView, List<SpokenOfBasicResponse.ObjBean.ProductListBean> productListBeans) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(new CourseCommonHorizontalScrollOfBasicAdapter(getApplicationContext(), categoryId, productListBeans));
        recyclerView.setHasFixedSize(true);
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
     * 获取后台数据
     */
    public void getNetData() {
        // The dialog shown here is hidden at the top of onMessage, whichever result code arrives.
        showLoadingDialog();
        Map<String, String> param = new HashMap<String, String>();
        // When nothing is stored, libType falls back to "1" and libId to an empty string.
        String libType = PreferenceUtils.getString("library_type", "1");
        String libId = PreferenceUtils.getString("libraryId", "");
        param.put("categoryId", categoryId);
        param.put("libId", libId);
        param.put("libType", libType);
        LogUtils.info(TAG, "categoryId:" + categoryId + ",libType:" + libType + ",libId:" + libId
                + ",url:/b2b/oral/category/sub-category-product-list");
        // 101 and -101 are the success and failure codes that onMessage switches on; the handler
        // is built for this activity as its MessageCallback.
        httpClient.getRequest("/b2b/oral/category/sub-category-product-list", param, MessageHandler.create(this),
                101, -101);
    }

    @Override
    public void onMessage(Message msg) {
        hidenLoadingDialog();
        Object obj = msg.obj;
        switch (msg.what) {
            case 101:
                if (obj != null && obj instanceof String) {
                    Gson gson = new Gson();
                    SpokenOfBasicResponse spokenOfBasicResponse = gson.fromJson(obj.toString(), SpokenOfBasicResponse.class);
                    if (spokenOfBasicResponse != null && spokenOfBasicResponse.getObj() != null) {
                        // A refresh starts from hidden headings and empty lists, as the first load does.
                        binding.tvTitle1.setVisibility(View.GONE);
                        binding.tvTitle2.setVisibility(View.GONE);
                        binding.tvTitle3.setVisibility(View.GONE);
                        binding.tvTitle4.setVisibility(View.GONE);
                        binding.recyclerView1.setAdapter(null);
                        binding.recyclerView2.setAdapter(null);
                        binding.recyclerView3.setAdapter(null);
                        binding.recyclerView4.setAdapter(null);
                        // The group's position picks its slot: group 0 goes to recyclerView1 and
                        // tvTitle1, up to group 3. A group at index 4 or beyond matches no case,
                        // so with six groups only the first four can appear.
                        for(int i=0;i<spokenOfBasicResponse.getObj().size();i++){
                            SpokenOfBasicResponse.ObjBean objBean = spokenOfBasicResponse.getObj().get(i);
                            if(objBean!=null&&objBean.getProductList()!=null&&objBean.getProductList().size()!=0){
                                switch (i){
                                    case 0:
                                        setupRecyclerView(binding.recyclerView1, objBean.getProductList());
                                        binding.tvTitle1.setVisibility(View.VISIBLE);
                                        break;
                                    case 1:
                                        setupRecyclerView(binding.recyclerView2, objBean.getProductList());
                                        binding.tvTitle2.setVisibility(View.VISIBLE);
                                        break;
                                    case 2:
                                        setupRecyclerView(binding.recyclerView3, objBean.getProductList());
                                        binding.tvTitle3.setVisibility(View.VISIBLE);
                                        break;
                                    case 3:
                                        setupRecyclerView(binding.recyclerView4, objBean.getProductList());
                                        binding.tvTitle4.setVisibility(View.VISIBLE);
                                        break;
                                }
                            }else{
                                // A null or empty group is skipped, and later groups still fill
                                // their own slots. With groups [3 items, 0 items, 5 items], the
                                // first and third are shown.
                                continue;
                            }
                        }
                    }
                    // Runs whenever the reply is a String, even if it parsed to nothing. So llContent
                    // becomes visible and noDataLayout hidden however many groups were filled.
                    binding.llContent.setVisibility(View.VISIBLE);
                    binding.noDataLayout.setVisibility(View.GONE);
                    LogUtils.info(TAG, obj.toString());
                }
                break;
            // On failure the visibility of llContent and noDataLayout is swapped the other way, and the message text
            // is shown as a toast.
            case -101:
                showToast(msg.obj.toString());
                binding.llContent.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
