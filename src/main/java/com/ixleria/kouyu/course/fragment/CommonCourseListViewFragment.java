/*
 * Shows the courses of one category in a vertical list with pull-to-refresh. onCreateView inflates
 * the layout, starts the asynchronous request, shows any list handed in earlier through
 * setCourseList, and installs the refresh listener. requestCourseList later delivers the server
 * reply to onMessage, which parses it and rebuilds the list through showCourseList. The binding
 * and the adapter are shared by these steps, and updateEmptyState switches between the list and
 * the no-data views according to the current adapter. setCourseList only has an effect if it is
 * called before onCreateView, because the preset list is read there once.
 */
package com.ixleria.kouyu.course.fragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import app.databinding.CommonCourseListViewBinding;
import app.net.HandlerRequester;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.course.adapter.CommonCourseListViewAdapter;
import com.ixleria.kouyu.course.response.CourseApplyOfDataListResponse;
import com.ixleria.kouyu.utils.MessageCallback;
import com.ixleria.kouyu.utils.MessageHandler;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CommonCourseListViewFragment extends LazyFragment implements MessageCallback {
    private static final String TAG = CommonCourseListViewFragment.class.getName();
    private CommonCourseListViewBinding binding;

    private HandlerRequester httpClient;
    /**
     * Set only by the one-argument constructor; if it is null or empty, requestCourseList sends
     * nothing and the list stays empty.
     */
    private String categoryId;

    /**
     * Preset data, written by setCourseList and read once in onCreateView.
     */
    List<CourseApplyOfDataListResponse.ObjBean> courseList;
    /**
     * Null until showCourseList first runs, and replaced on every successful reply;
     * updateEmptyState treats null as empty.
     */
    CommonCourseListViewAdapter adapter;

    public CommonCourseListViewFragment() {
        httpClient = new HandlerRequester();
    }

    private SmartRefreshLayout refreshLayout;

    /**
     * Android re-creates fragments through the no-argument constructor, which leaves categoryId
     * null.
     */
    @SuppressLint("ValidFragment")
    public CommonCourseListViewFragment(String categoryId) {
        this.categoryId = categoryId;
        httpClient = new HandlerRequester();
    }

    /**
     * Needs binding to be set, because it reads the refresh layout from it. Load-more fetches
     * nothing and just closes its indicator after 1000 ms. Refresh re-sends the request and closes
     * its indicator after 1000 ms without waiting for the reply.
     */
    public void initRefresh() {
        refreshLayout = binding.refreshLayout;
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                CommonCourseListViewFragment.this.refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestCourseList();
                CommonCourseListViewFragment.this.refreshLayout.finishRefresh(1000);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_common_course_list_view,
                container, false);

        binding.courseRecyclerview.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getActivity().getApplicationContext(), 1.0F), 15));
        // The request is asynchronous: the reply reaches the list later through onMessage and
        // replaces any preset list shown below.
        requestCourseList();
        if (courseList != null && courseList.size() > 0) {
            showCourseList(binding.courseRecyclerview, courseList);
        }
        initRefresh();
        return binding.getRoot();
    }

    /**
     * Returns when the fragment is detached, since getActivity would then give no context. Each
     * call builds a new layout manager and adapter, so the newest data replaces whatever was
     * shown.
     */
    private void showCourseList(RecyclerView view, List<CourseApplyOfDataListResponse.ObjBean> objBeans) {
        if (!isAdded())
            return;
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        view.setLayoutManager(manager);

        adapter = new CommonCourseListViewAdapter(getActivity().getApplicationContext(), categoryId, objBeans, R.layout.item_common_course_list_view);
        adapter.openLoadAnimation(3);
        view.setAdapter(adapter);

        updateEmptyState();
    }

    /**
     * Example: a reply with an empty list gives an adapter with zero items, so the list is hidden
     * and the no-data view and top gap appear.
     */
    private void updateEmptyState() {
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            binding.courseRecyclerview.setVisibility(View.GONE);
            binding.noDataLayout.setVisibility(View.VISIBLE);
            binding.viewGapTop.setVisibility(View.VISIBLE);
        } else {
            binding.courseRecyclerview.setVisibility(View.VISIBLE);
            binding.noDataLayout.setVisibility(View.GONE);
            binding.viewGapTop.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The library id and type come from preferences and default to an empty string and "1". The
     * loading view shown here is hidden in onMessage, which treats code 101 as the response text.
     */
    public void requestCourseList() {
        if (StringUtils.isEmpty(categoryId)) {
            return;
        }

        showLoading();

        Map<String, String> params = new HashMap<>();
        String libType = PreferenceUtils.getString("library_type", "1");
        String libId = PreferenceUtils.getString("libraryId", "");
        params.put("categoryId", categoryId);
        params.put("libId", libId);
        params.put("libType", libType);
        LogUtils.info(TAG, "categoryId:" + categoryId + ",libType:" + libType + ",libId:" + libId + ",url:/b2b/oral/category/category-product-list");
        httpClient.getRequest("/b2b/oral/category/category-product-list", params, MessageHandler.create(this), 101, -101);
    }

    /**
     * Returns once the fragment is detached, before touching the binding. A reply without obj
     * keeps the previous adapter. Other codes skip parsing, and the empty state is refreshed for
     * every message.
     */
    @Override
    public void onMessage(Message msg) {
        if (!isAdded()) {
            return;
        }
        hideLoading();
        final Object obj = msg.obj;
        switch (msg.what) {
            case 101:
                if (obj != null && obj instanceof String) {
                    Gson gson = new Gson();
                    CourseApplyOfDataListResponse courseInfo = gson.fromJson(obj.toString(), CourseApplyOfDataListResponse.class);

                    if (courseInfo != null && courseInfo.getObj() != null) {
                        showCourseList(binding.courseRecyclerview, courseInfo.getObj());
                    }
                    LogUtils.info(TAG, obj.toString());
                }
                break;
        }

        updateEmptyState();
    }


    /**
     * Null or empty input is ignored, so any earlier list is kept.
     */
    public void setCourseList(List<CourseApplyOfDataListResponse.ObjBean> objBeans) {
        if (objBeans != null && objBeans.size() > 0) {
            this.courseList = objBeans;
        }
    }
}
