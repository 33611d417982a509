/*
 * Shows the user's courses (courseType 1) in a list where each row can be swiped to reveal a
 * delete button. initData and pull-to-refresh both call loadCourseList, and its reply comes back
 * to onMessage as what 101 or -101. The first good reply builds the RecyclerView and adapter, and
 * later replies replace the adapter's data. A delete sends productId to the delete endpoint and,
 * on success (what 102), reloads the whole list. After every message it handles, onMessage
 * switches the view between the list and the empty-state layout.
 */
package com.ixleria.kouyu.mine.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.databinding.CommonCourseListViewOfMycourseBinding;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.log.ErrorLogger;
import app.util.LogUtils;
import app.net.HandlerRequester;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.course.response.CourseApplyOfDataListResponse;
import com.ixleria.kouyu.mine.adapter.MyCourseProgressListViewAdapter;
import com.ixleria.kouyu.utils.MessageCallback;
import com.ixleria.kouyu.utils.MessageHandler;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的 - 我的课程列表
 */
public class MyCourseProgressListViewFragment extends LazyFragment implements MessageCallback {
    private static final String TAG = MyCourseProgressListViewFragment.class.getName();

    SmartRefreshLayout refreshLayout;
    /**
     * Stays null until the first good list reply. onMessage tests that null to choose between
     * building the RecyclerView and calling setNewData, and to decide whether the empty-state
     * layout shows.
     */
    MyCourseProgressListViewAdapter adapter;
    private CommonCourseListViewOfMycourseBinding binding;

    /**
     * Adds one red 删除 item to the right side of each row, as wide as dimen dp_70 and as tall as
     * the row; the left menu gets nothing. The isAdded guard matters because getResources and
     * getActivity need the fragment attached.
     */
    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            if (isAdded()) {
                int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
                swipeRightMenu.addMenuItem(new SwipeMenuItem(getActivity().getApplicationContext())
                        .setBackground(R.drawable.selector_red)
                        .setText("删除")
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    };

    /**
     * One requester serves both the list and the delete calls. Each call hands it a MessageHandler
     * built on this fragment, so every reply arrives in onMessage.
     */
    private HandlerRequester httpClient = new HandlerRequester();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_common_course_list_view_of_mycourse, container, false);
        refreshLayout = binding.refreshLayout;
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // There is no paging: load-more fetches nothing and only dismisses the footer
                // after 1000 ms.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadCourseList();
                // The refresh animation ends after a fixed 500 ms, whether or not the request has
                // returned. The list itself changes only when onMessage later receives what 101.
                refreshLayout.finishRefresh(500);
            }
        });

        return binding.getRoot();
    }

    /**
     * Called only from onMessage, with the first non-null list. If the fragment is detached it
     * returns before adapter is assigned, so the next list reply tries the setup again.
     */
    private void setupRecyclerView(SwipeMenuRecyclerView recyclerView, List<CourseApplyOfDataListResponse.ObjBean> dataList) {
        if (!isAdded()) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        // Turns off swiping a whole row away, so a swipe only reveals the delete menu.
        recyclerView.setItemViewSwipeEnabled(false);

        SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();

                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                try {
                    // The adapter position indexes adapter.getData(). An out-of-range position or
                    // a failed cast is caught and only logged, and no delete request is sent.
                    CourseApplyOfDataListResponse.ObjBean course = (CourseApplyOfDataListResponse.ObjBean) adapter.getData().get(adapterPosition);
                    // The id becomes a string by concatenation. deleteCourse ignores the call if
                    // the result is empty.
                    deleteCourse("" + course.getId());
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        };
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        // The gap between rows is 1dp converted to pixels for the device's density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getActivity().getApplicationContext(), 1.0F), 10));
        adapter = new MyCourseProgressListViewAdapter(getActivity().getApplicationContext(), dataList, R.layout.item_common_course_list_view);
        recyclerView.setAdapter(adapter);
        adapter.addData(new ArrayList<CourseApplyOfDataListResponse.ObjBean>());

    }

    @Override
    protected void initData() {
        loadCourseList();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends courseType 1 with libraryId and userId read from preferences (an empty string when
     * unset). 101 and -101 are the what codes that onMessage reads for success and failure. The
     * showLoading here is matched by the hideLoading at the top of onMessage.
     */
    public void loadCourseList() {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        String libraryId = PreferenceUtils.getString("libraryId", "");
        params.put("courseType", "1");
        params.put("libraryId", libraryId);
        params.put("userId", PreferenceUtils.getString("userId", ""));
        LogUtils.info(TAG, "courseType:1,libId:" + libraryId + ",userId:" + PreferenceUtils.getString("userId", "") + ",url:/b2b/oral/pcenter-product-list");
        httpClient.getRequest("/b2b/oral/pcenter-product-list", params, MessageHandler.create(this), 101, -101);
    }

    /**
     * Returns before showing a loading indicator or sending anything when productId is null or
     * empty. Otherwise it calls the delete endpoint with what codes 102 and -102.
     */
    public void deleteCourse(String productId) {
        if (StringUtils.isEmpty(productId)) {
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        String libraryId = PreferenceUtils.getString("libraryId", "");
        params.put("productId", productId);
        params.put("libraryId", libraryId);
        params.put("userId", PreferenceUtils.getString("userId", ""));
        LogUtils.info(TAG, "courseType:1,libId:" + libraryId + ",userId:" + PreferenceUtils.getString("userId", "") + ",url:/b2b/oral/pcenter-product-del");
        httpClient.getRequest("/b2b/oral/pcenter-product-del", params, MessageHandler.create(this), 102, -102);
    }

    @Override
    public void onMessage(Message msg) {
        // Drops replies that arrive after the fragment is detached, before they touch binding or
        // show a toast.
        if (!isAdded()) return;
        hideLoading();
        Object obj = msg.obj;
        switch (msg.what) {
            case -101:
                // For this failure code, msg.obj is shown as the message text, just as it is.
                showToast(msg.obj.toString());//错误提示单独显示出来
                break;

            case 101:
                // Only a String payload is parsed. A null obj, or a parsed response whose getObj
                // is null, leaves the current list as it was.
                if (obj != null && obj instanceof String) {
                    Gson gson = new Gson();
                    CourseApplyOfDataListResponse courseApplyOfDataListResponse = gson.fromJson(obj.toString(), CourseApplyOfDataListResponse.class);
                    if (courseApplyOfDataListResponse != null && null != courseApplyOfDataListResponse.getObj()) {
                        // Example: a first reply with 3 items builds the adapter holding those 3.
                        // A later reply with 2 items replaces them through setNewData, leaving 2
                        // rows.
                        if (adapter == null) {
                            setupRecyclerView(binding.courseRecyclerview, courseApplyOfDataListResponse.getObj());
                        } else {
                            adapter.setNewData(courseApplyOfDataListResponse.getObj());
                        }
                    }

                    LogUtils.info(TAG, obj.toString());
                }
                break;

            case -102:
                showToast("删除失败");//错误提示单独显示出来
                break;

            case 102:
                if (obj != null && obj instanceof String) {
                    showToast("删除成功");
                    // After a successful delete, the whole list is loaded again rather than the
                    // row being removed locally, so the list matches the server. The reload shows
                    // the loading indicator again.
                    loadCourseList();
                }
                LogUtils.info(TAG, String.valueOf(obj));
                break;

            default:
                break;
        }

        // Runs after every message, failures included. If the adapter is null (no list received
        // yet) or its list is empty, noDataLayout and the top gap show and the RecyclerView is
        // hidden.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            binding.noDataLayout.setVisibility(View.VISIBLE);
            binding.courseRecyclerview.setVisibility(View.GONE);
            binding.viewGapTop.setVisibility(View.VISIBLE);
        } else {
            binding.noDataLayout.setVisibility(View.GONE);
            binding.courseRecyclerview.setVisibility(View.VISIBLE);
            binding.viewGapTop.setVisibility(View.GONE);
        }
    }

    /**
     * Lets a caller outside this fragment reload the list. It does the same work as
     * pull-to-refresh but without the refresh animation.
     */
    public void refresh() {
        loadCourseList();
    }

}
