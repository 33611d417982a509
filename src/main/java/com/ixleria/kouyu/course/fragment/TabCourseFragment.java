/*
 * Course tab: a horizontal strip of categories and a vertical list of subjects, both fetched
 * through HandlerRequester. Replies come back through onMessage as request codes: 101 and 102 mean
 * success, -101 and -102 mean failure. Categories are cached in PreferenceUtils and drawn from the
 * cache before the network answers. Pull-to-refresh requests both lists again. onResume measures
 * the title bar's offset once and saves it. onScrolled uses that offset to move the title bar
 * between two containers, pinning it. The binding, subjectAdapter and categoryHeight are shared
 * across these paths.
 */
package com.ixleria.kouyu.course.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.TabCourseBinding;
import app.net.HandlerRequester;

import app.log.ErrorLogger;

import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.app.KouYuApplication;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.course.activity.SearchNewActivity;
import com.ixleria.kouyu.course.adapter.CourseCategoryAdapter;
import com.ixleria.kouyu.course.response.CategorySelectResponse;
import com.ixleria.kouyu.course.response.CourseSubjectResponse;
import com.ixleria.kouyu.mine.adapter.TabCourseSubjectListViewAdapter;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.AppUtils2;
import com.ixleria.kouyu.utils.MessageCallback;
import com.ixleria.kouyu.utils.MessageHandler;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.widget.ObservableScrollView;
import com.ixleria.kouyu.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TabCourseFragment extends LazyFragment implements View.OnClickListener, MessageCallback
        , ObservableScrollView.ScrollListener {

    private static final String TAG = TabCourseFragment.class.getName();
    private TabCourseBinding binding;
    /**
     * Created in onCreate, before onCreateView, so the loads started during view creation can use
     * it.
     */
    private HandlerRequester requester;
    private CourseCategoryAdapter categoryAdapter;
    SmartRefreshLayout refreshLayout;
    /**
     * Replaced on each successful subject reply. onMessage reads its data to choose between
     * showing the list and showing the no-data placeholder.
     */
    TabCourseSubjectListViewAdapter subjectAdapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // A failure while configuring the status bar is logged and does not stop the fragment
            // from being created.
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, R.color.white).init();
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
        requester = new HandlerRequester();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_tab_course, container, false);

        binding.courseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Gap between category items, given as 10 dp and converted to pixels for the device's
        // density.
        binding.courseRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getContext(), 10), 0));
        categoryAdapter = new CourseCategoryAdapter(getActivity().getApplicationContext());
        binding.courseRecyclerView.setAdapter(categoryAdapter);

        binding.searchLayout.setOnClickListener(this);
        binding.noDataLayout.setOnClickListener(this);


        // Shows the last cached category reply right away, so the strip is filled before the
        // network answers. The instanceof check also rejects a missing or differently typed entry.
        // The cache is written in onMessage case 101.
        Object data = PreferenceUtils.getObject("KEY_cache_tab_course_ids", null);
        if (data != null && data instanceof CategorySelectResponse) {
            showCategories((CategorySelectResponse) data);
        }

        // Both requests go out together, and each one calls showLoading. Every reply calls
        // hideLoading, so the first reply to arrive hides the indicator.
        loadSpecialColumns();
        loadCategories();


        binding.scrollView.setOnObservableScrollViewScrollChanged(this);


        refreshLayout = binding.refreshLayout;
        //刷新
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Load-more fetches nothing; it only ends the footer animation after 1000 ms.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadSpecialColumns();
                loadCategories();
                // The refresh indicator closes after 1000 ms whether or not the replies have
                // arrived. The data still arrives later through onMessage.
                refreshLayout.finishRefresh(1000);
            }
        });

        return binding.getRoot();
    }

    @Override
    protected void onShown() {
        super.onShown();
        try {
            // The status-bar setup is applied again every time the fragment is shown, with the
            // same log-and-continue handling as in onCreate.
            ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true, R.color.white).init();
        } catch (Exception ex) {
            ErrorLogger.logError(ex);
        }
    }

    @Override
    protected void initData() {

    }

    //获取分类列表
    public void loadCategories() {
        showLoading();
        Map<String, String> paramMap = new HashMap<>();
        // Fixed query: serviceType 1 and type 4. The reply comes back to onMessage as code 101 on
        // success or -101 on failure.
        paramMap.put("serviceType", "1");
        paramMap.put("type", "4");
        this.requester.getRequest("/b2b/oral/get-category-select", paramMap, MessageHandler.create(this), 101, -101);
    }

    //口语专栏
    public void loadSpecialColumns() {
        showLoading();
        HashMap<String, String> params = new HashMap<>();
        // Sent with no parameters. The reply code is 102 on success or -102 on failure.
        requester.getRequest("/b2b/oral/special-column", params, MessageHandler.create(this), 102, -102);



    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                startActivity(new Intent(getActivity().getApplicationContext(), SearchNewActivity.class));
                break;


            // Tapping the placeholder requests only the subject list again; the categories are not
            // reloaded.
            case R.id.no_data_layout:
                loadSpecialColumns();
                break;
        }
    }

    @Override
    public void onMessage(Message msg) {
        // A reply that arrives after the fragment is detached is dropped, so neither the views nor
        // the cache are touched.
        if (isAdded()) {
            hideLoading();
        }
        else{
            return;
        }
        Object data = msg.obj;
        switch (msg.what) {
            // On failure, msg.obj holds the text that is shown in the toast.
            case -102:
                showToast(msg.obj.toString());
                break;

            case -101:
                showToast(msg.obj.toString());
                break;

            case 101:
                // The JSON is parsed with Gson. It is cached and drawn only when obj is present,
                // so a reply without obj keeps the earlier cache and strip.
                if (data != null && data instanceof String) {
                    Gson gson = new Gson();
                    CategorySelectResponse model = gson.fromJson(data.toString(), CategorySelectResponse.class);
                    if (model != null && model.getObj() != null) {
                        PreferenceUtils.putObject("KEY_cache_tab_course_ids", model);
                        showCategories(model);
                    }
                    LogUtils.info(TAG, data.toString());
                }
                break;

            case 102:
                if (data != null && data instanceof String) {
                    Gson gson = new Gson();
                    CourseSubjectResponse model = gson.fromJson(data.toString(), CourseSubjectResponse.class);
                    if (model != null && model.getObj() != null) {
                        setupSubjectList(binding.recyclerView, model.getObj());
                    }
                }
                LogUtils.info(TAG, data.toString());
                break;
        }

        // Runs after every reply, including failures and category replies, so the placeholder
        // always reflects the subject list. For example, if the subject load fails before any
        // success, subjectAdapter is still null and the placeholder shows.
        if (subjectAdapter == null || subjectAdapter.getData() == null || subjectAdapter.getData().size() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.noDataLayout.setVisibility(View.VISIBLE);
            binding.viewGapTop.setVisibility(View.VISIBLE);

        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.noDataLayout.setVisibility(View.GONE);
            binding.viewGapTop.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a map from each category's serviceValue, as a string, to its entry. Duplicate values
     * keep the last entry: two items with serviceValue 3 leave only the second under "3".
     */
    private void showCategories(CategorySelectResponse model) {
        if (model != null && model.getObj() != null) {
            List<CategorySelectResponse.ObjBean> categoryList = model.getObj();
            Map<String, CategorySelectResponse.ObjBean> categoryMap = new HashMap<>();
            for (int i = 0; i < categoryList.size(); i++) {
                CategorySelectResponse.ObjBean item = categoryList.get(i);
                categoryMap.put(item.getServiceValue() + "", item);
            }
            categoryAdapter.setCategoryMap(categoryMap);
        }
    }

    /**
     * @description 设置课程列表
     */
    private void setupSubjectList(SwipeMenuRecyclerView recyclerView, List<CourseSubjectResponse.ObjBean> subjectAdapterData) {
        // Returns early when the fragment is detached, because the setup below needs
        // getActivity().
        if (!isAdded()) return;
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemViewSwipeEnabled(false);


        // The adapter is replaced on every load, but spacing is added only while the list has no
        // adapter yet, so decorations do not pile up.
        if (recyclerView.getAdapter() == null) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getActivity().getApplicationContext(), 1), 2));
        }

        // A new adapter is built from the freshly parsed list each time, replacing the old one.
        // onMessage then checks this adapter's data.
        subjectAdapter = new TabCourseSubjectListViewAdapter(getActivity().getApplicationContext(), subjectAdapterData,
                R.layout.item_common_course_list_view_of_subject
        );

        recyclerView.setAdapter(subjectAdapter);
    }

    /**
     * Scroll offset in pixels at which the title bar is pinned. The value 0 means it has not been
     * measured yet, and pinning stays off.
     */
    int categoryHeight = 0;


    @Override
    public void onResume() {
        super.onResume();
        // Reads the saved offset; the measurement below runs only while this is still 0.
        categoryHeight = PreferenceUtils.getInt("key_tab_course_mheight", 0);
        if (categoryHeight == 0) {

            showLoading();
            // Waits 1000 ms so that layout has finished before getTop() is read. If the result is
            // still 0 it is not saved, so the next resume measures again.
            binding.topDefaultTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    categoryHeight = binding.topDefaultTitle.getTop();

                    if (categoryHeight != 0) {
                        // On one specific ROM, the status bar height is added to the measured
                        // offset before it is saved.
                        if ("oppo".equalsIgnoreCase(AppUtils2.getRomName())) {
                            categoryHeight += AppUtils.getStatusBarHeight(KouYuApplication.getInstance().getApplicationContext());
                        }
                        PreferenceUtils.putInt("key_tab_course_mheight", categoryHeight);
                    }
                    hideLoading();
                }
            }, 1000);
        }
    }

    @Override
    public void onScrolled(int x, int y, int oldxT, int oldyT) {
        // Example with categoryHeight 300: at scroll y 300 the title moves into topDefaultTitle2,
        // and at y 299 it moves back into titleWrapper. The parent checks keep it from being moved
        // again on every scroll event. Adding a view that already has a parent would throw.
        if (categoryHeight != 0) {
            if (y >= categoryHeight) {
                if (binding.topDefaultTitle.getParent() != binding.topDefaultTitle2) {
                    binding.titleWrapper.removeView(binding.topDefaultTitle);
                    binding.topDefaultTitle2.addView(binding.topDefaultTitle);
                }
            } else {
                if (binding.topDefaultTitle.getParent() != binding.titleWrapper) {
                    binding.topDefaultTitle2.removeView(binding.topDefaultTitle);
                    binding.titleWrapper.addView(binding.topDefaultTitle);
                }
            }
        }
    }


}
