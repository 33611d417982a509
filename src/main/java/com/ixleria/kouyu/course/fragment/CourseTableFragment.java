/*
 * Shows a course's tree of levels and lessons in one of two modes, chosen by tableType. initData
 * starts the request, whose URL and parameters depend on the mode. onMessage parses the reply into
 * the matching response type, has AppUtils build the items and set up the list, then restores the
 * last clicked position saved in preferences. Item clicks go to the listener given to the
 * constructor, and selections are reported through the statistics presenter. setPosition should be
 * called before the reply arrives, since the tab index is part of the mode-1 cache key.
 */
package com.ixleria.kouyu.course.fragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import app.databinding.CourseTableBinding;
import app.net.HandlerRequester;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.course.adapter.CourseTableAdapter;
import com.ixleria.kouyu.course.response.CourseTableOfDetailResponse;
import com.ixleria.kouyu.course.response.CourseTableResponse;
import com.ixleria.kouyu.course.table_view_holder.BaseLevelCommonItem;
import com.ixleria.kouyu.course.table_view_holder.CourseTablePositionHistory;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.DateUtils;
import com.ixleria.kouyu.utils.MessageCallback;
import com.ixleria.kouyu.utils.MessageHandler;
import com.ixleria.kouyu.utils.PreferenceUtils;

import app.util.LogUtils;
import statistics.presenter.StatisticsPresenter;
import statistics.view.StatisticsView;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CourseTableFragment extends LazyFragment implements StatisticsView, CourseTableAdapter.OnLevelItemClickListener, CourseTableAdapter.OnLevelSelectedListener, MessageCallback {
    private static final String TAG = CourseTableFragment.class.getName();

    private CourseTableBinding binding;
    /**
     * Null until the first successful reply; restorePosition and refreshAdapter rely on it being
     * set.
     */
    CourseTableAdapter adapter;

    /**
     * Sent as categoryId and, in mode 2, also as productId; when it is null or empty, no request
     * is made.
     */
    String courseId = null;

    private HandlerRequester httpClient;

    /**
     * Dereferenced in onItemClick without a check, so clicks need the four-argument constructor.
     */
    CourseTableAdapter.OnLevelItemClickListener listener;

    private StatisticsPresenter statTracker;
    private String categoryId;

    private int tableType = 1;// 1-（学习时的）课程列表导览  2-课程详情之课程列表

    public CourseTableFragment() {
        httpClient = new HandlerRequester();
    }

    /**
     * Only this constructor sets listener, categoryId, courseId and statTracker. After re-creation
     * through the no-argument constructor they are null.
     */
    @SuppressLint("ValidFragment")
    public CourseTableFragment(CourseTableAdapter.OnLevelItemClickListener listener, String categoryId, String courseId, int tableType) {
        this.listener = listener;
        this.categoryId = categoryId;
        this.courseId = courseId;
        httpClient = new HandlerRequester();

        statTracker = new StatisticsPresenter(this);
        this.tableType = tableType;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_course_table, container, false);

        return binding.getRoot();
    }

    /**
     * The request is made here rather than in onCreateView, so it follows the base class's
     * schedule for initData.
     */
    @Override
    protected void initData() {
        requestCourseTable();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (statTracker != null) {
            statTracker.dispose();
        }
    }

    /**
     * Example: mode 2 with courseId "c1" calls the product tree URL with productId=c1 and
     * categoryId=c1, plus the library id and type. Mode 1 sends the same parameters without
     * productId to the category tree URL.
     */
    public void requestCourseTable() {
        if (StringUtils.isEmpty(courseId)) {
            return;
        }

        showLoading();
        Map<String, String> params = new HashMap<>();

        String libType = PreferenceUtils.getString("library_type", "1");
        String libId = PreferenceUtils.getString("libraryId", "");
        String url = "/b2b/oral/category/categorytree-product-list";
        if (tableType == 2) {
            url = "/b2b/oral/product/tree";
            params.put("productId", courseId);
        }
        params.put("categoryId", courseId);
        params.put("libId", libId);
        params.put("libType", libType);

        LogUtils.info(TAG, "titleId:" + courseId + ",libType:" + libType + ",libId:" + libId + ",url:" + url);
        httpClient.getRequest(url, params, MessageHandler.create(this), 101, -101);
    }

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
                    // A reply for a tableType other than 1 or 2 is only logged.
                    if (tableType == 1) {
                        Gson gson = new Gson();
                        CourseTableResponse tableInfo = gson.fromJson(obj.toString(), CourseTableResponse.class);

                        if (tableInfo != null && tableInfo.getObj() != null) {
                            // This fragment serves as both the click listener and the selection
                            // listener of the new adapter.
                            adapter = AppUtils.setupCourseTableRecycler(getContext().getApplicationContext(), binding.recyclerView, this, this, AppUtils.buildLevelItemsFromTable(tableInfo));

                            // Mode 1 keys the saved position by tab index and courseId: position 2
                            // and course "c1" read
                            // "KEY_cache_course_table_click_position_of_beixue_2_c1". The default
                            // passed is null, for when nothing is stored.
                            CourseTablePositionHistory position = PreferenceUtils.getObject("KEY_cache_course_table_click_position_of_beixue_" + this.position + "_" + courseId, null);
                            restorePosition(position);
                        }
                    } else if (tableType == 2) {
                        Gson gson = new Gson();
                        CourseTableOfDetailResponse tableInfo = gson.fromJson(obj.toString(), CourseTableOfDetailResponse.class);

                        if (tableInfo != null && tableInfo.getObj() != null) {
                            adapter = AppUtils.setupCourseTableRecycler(getContext().getApplicationContext(), binding.recyclerView, this, this, AppUtils.buildLevelItemsFromDetail(tableInfo));
                            // Mode 2 keys the saved position by courseId alone.
                            CourseTablePositionHistory position = PreferenceUtils.getObject("KEY_cache_course_table_click_position_of_detail_" + courseId, null);
                            restorePosition(position);
                        }
                    }

                    LogUtils.info(TAG, obj.toString());
                }
                break;
            case -101:
                showToast(msg.obj.toString());
                break;
        }
        // Runs for every message, so after a failure the list keeps showing the items of the last
        // successful reply.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            binding.recyclerView.setVisibility(View.GONE);
            binding.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            binding.recyclerView.setVisibility(View.VISIBLE);
            binding.noDataLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter is given the same courseId, mode and tab index that form the cache key before
     * AppUtils applies the saved history.
     */
    private void restorePosition(CourseTablePositionHistory position) {
        adapter.setCourseKey(courseId);
        adapter.setCacheMode(tableType);
        adapter.setTabIndex(this.position);
        AppUtils.restorePositionHistory(position, adapter, binding.recyclerView);
    }

    /**
     * Tab index, 0 by default; it is used in the mode-1 cache key and passed to the adapter.
     */
    private int position = 0;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void onItemClick(BaseLevelCommonItem headerItem, int levelGroupIndex) {
        listener.onItemClick(headerItem, levelGroupIndex);
    }

    /**
     * Requires a successful reply first, since adapter starts out null.
     */
    public void refreshAdapter() {
        adapter.clearSelection();
    }

    @Override
    public void onItemSelected(BaseLevelCommonItem item) {
        Log.d(TAG, "onStartPointClick==>");
        // categoryId is set only by the constructor that also creates statTracker, so a non-empty
        // categoryId means statTracker exists.
        if (item != null && !TextUtils.isEmpty(categoryId)) {
            // The click time is formatted as local date and time to the second.
            String clickTime = DateUtils.formatTimestamp(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
            statTracker.reportUserAction(categoryId, item.getName(), item.getId(), clickTime, 1);
        }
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

    /**
     * Only this callback logs; the other statistics callbacks do nothing.
     */
    @Override
    public void onStatUserActionSuccess() {
        Log.d(TAG, "onStatUserActionSuccess==>");
    }

    @Override
    public void onStatFailure() {
    }

    @Override
    public void onSidInvalid() {

    }

    @Override
    public void onTopCategoryLoaded(String topCategoryId, String productId) {
    }
}
