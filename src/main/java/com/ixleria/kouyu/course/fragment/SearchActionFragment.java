/*
 * Searches courses by keyword and shows the results in a vertical list. onCreateView inflates the
 * layout, installs the refresh listener and creates the list with an empty adapter, then runs a
 * search if the keyword field is already set. search trims and checks the keyword, records it in
 * the search history and sends the request. onMessage replaces the adapter data with the results
 * and switches between the list and the no-data view.
 */
package com.ixleria.kouyu.course.fragment;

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

import app.databinding.SearchActionBinding;
import app.net.HandlerRequester;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.app.KouYuApplication;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.course.adapter.SearchCourseListViewAdapter;
import com.ixleria.kouyu.course.response.SearchCourseResponse;
import com.ixleria.kouyu.utils.MessageCallback;
import com.ixleria.kouyu.utils.MessageHandler;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import app.util.AppPrefs;
import app.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SearchActionFragment extends LazyFragment implements MessageCallback {
    private static final String TAG = SearchActionFragment.class.getName();
    private SearchActionBinding binding;
    /**
     * Created at field initialization, since the class declares no constructor.
     */
    HandlerRequester httpClient = new HandlerRequester();

    /**
     * Created in setupList with no data; onMessage uses it, so replies are expected only after
     * onCreateView.
     */
    SearchCourseListViewAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_action,
                container, false);

        initRefresh();
        // The adapter must exist before any search reply, so the list is set up before the
        // optional search below.
        setupList(binding.courseRecyclerView);

        if (StringUtils.isNotEmpty(keyword)) {
            search(keyword);
        }
        return binding.getRoot();
    }

    @Override
    protected void initData() {

    }

    /**
     * Read only in onCreateView, where a non-empty value starts a search once the view exists.
     * search works on its own parameter, which shadows this field, and never assigns it.
     */
    String keyword;

    /**
     * keyword must not be null, because trim runs before the empty check. Example: "  abc " is
     * trimmed to "abc", saved to the history and sent as the keywords parameter.
     */
    public void search(String keyword) {
        keyword = keyword.trim();
        // When StringUtils.isEmpty holds for the trimmed keyword, a prompt is shown and nothing is stored or
        // requested.
        if (StringUtils.isEmpty(keyword)) {
            showToast("请输入要搜索的课程名字");
            return;
        }

        AppPrefs prefs = AppPrefs.init(KouYuApplication.getInstance().getApplicationContext());
        prefs.addSearchHistory(keyword);
        requestSearch(keyword);
    }

    private void requestSearch(String keyword) {
        showLoading();
        Map<String, String> params = new HashMap<>();

        params.put("keywords", keyword);
        // The library id comes from preferences and defaults to an empty string.
        params.put("libId", PreferenceUtils.getString("libraryId", ""));

        httpClient.getRequest("/b2b/oral/product/find", params, MessageHandler.create(this), 101, -101);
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
                // Only a string body with code 101 is parsed; code -101 shows its message text as
                // a toast.
                if (obj != null && obj instanceof String) {
                    Gson gson = new Gson();
                    SearchCourseResponse searchCourseResponse = gson.fromJson(obj.toString(), SearchCourseResponse.class);

                    // Data is replaced with obj when present; otherwise the previous results are
                    // cleared.
                    if (searchCourseResponse.getObj() != null) {
                        adapter.setNewData(searchCourseResponse.getObj());
                    } else {
                        adapter.setNewData(null);
                    }
                    LogUtils.info(TAG, obj.toString());
                }
                break;
            case -101:
                showToast(msg.obj.toString());
                break;
        }

        // Evaluated for every message, so after a failure any earlier results stay visible.
        if (adapter.getItemCount() > 0) {
            binding.courseRecyclerView.setVisibility(View.VISIBLE);
            binding.noDataLayout.setVisibility(View.GONE);
        } else {
            binding.courseRecyclerView.setVisibility(View.GONE);
            binding.noDataLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Neither gesture fetches data: each only closes its indicator after 1000 ms, and load-more
     * also shows a toast.
     */
    private void initRefresh() {
        SmartRefreshLayout refreshLayout = binding.refreshLayout;
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                refreshLayout.finishLoadMore(1000);

                showToast("加载更多回调");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                refreshLayout.finishRefresh(1000);
            }
        });
    }

    private void setupList(RecyclerView recyclerView) {
        // Returns when the fragment is detached, which leaves adapter null.
        if (!isAdded())
            return;
        LinearLayoutManager manager = new LinearLayoutManager(KouYuApplication.getInstance().getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Item spacing is 1 dp converted to pixels for the screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(KouYuApplication.getInstance().getApplicationContext(), 1.0F), 15));

        adapter = new SearchCourseListViewAdapter(KouYuApplication.getInstance().getApplicationContext(), null, R.layout.item_common_course_list_view);
        recyclerView.setAdapter(adapter);
    }
}
