/*
 * Shows the saved search keywords as clickable chips and lets the user search again or clear them.
 * The list is rebuilt from AppPrefs when the view is created, on every resume and after a clear.
 * Tapping a chip trims the keyword, writes it back into the history and passes it to the hosting
 * SearchNewActivity, which runs the search. Each path first checks isAdded(), so nothing happens
 * while the fragment is detached.
 */
package com.ixleria.kouyu.course.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.databinding.SearchHistoryBinding;

import app.util.AppPrefs;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.course.activity.SearchNewActivity;
import com.ixleria.kouyu.entity.SearchKey;
import com.ixleria.kouyu.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchHistoryFragment extends LazyFragment implements View.OnClickListener {

    private static final String TAG = SearchHistoryFragment.class.getName();
    /**
     * Set in onCreateView; refreshHistory reads its noDataLayout and flowLayout, so it must not
     * run before the view exists.
     */
    private SearchHistoryBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_history, container, false);

        binding.clearHistoryLayout.setOnClickListener(this);

        // Fills the chips as soon as the view exists. onResume repeats this so keywords added
        // while the fragment was away also show up.
        refreshHistory();

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshHistory();

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_history_layout:
                // Storage is cleared first, so the refresh that follows reads an empty list and
                // shows the no-data placeholder.
                AppPrefs.init(getActivity().getApplicationContext()).clearSearchHistory();
                refreshHistory();
                break;
        }
    }

    /**
     * Reads the stored strings, wraps each in a SearchKey and hands the whole list to the flow
     * layout with a click callback. When the fragment is not added it returns without drawing,
     * because the prefs lookup goes through getActivity().
     */
    public void refreshHistory() {
        if (isAdded()) {
            List<String> stringList = AppPrefs.init(getActivity()).getSearchHistory();
            List<SearchKey> keyList = new ArrayList<>();
            for (int i = 0; i < stringList.size(); i++) {
                keyList.add(new SearchKey(stringList.get(i)));
            }

            // For example, zero stored keywords hide the chips' meaning behind the visible
            // placeholder; one or more keywords hide the placeholder.
            if (keyList.size() > 0) {
                binding.noDataLayout.setVisibility(View.GONE);
            } else {
                binding.noDataLayout.setVisibility(View.VISIBLE);
            }

            binding.flowLayout.setData(keyList, new FlowLayout.FlowItemClickListener() {
                @Override
                public void onItemClick(String keyword) {
                    performSearch(keyword);
                }
            });
        }
    }

    /**
     * 开始搜索
     */
    private void performSearch(String keyword) {
        if (isAdded()) {
            // Trimming happens before the empty check, so a whitespace-only keyword such as "  "
            // becomes "" and shows the toast instead of searching.
            keyword = keyword.trim();
            if (StringUtils.isEmpty(keyword)) {
                showToast("请输入要搜索的课程名字");
            } else {
                // The keyword is recorded before the search starts, so it lands in the history
                // even when the host below is not a SearchNewActivity and no search runs.
                AppPrefs.init(getActivity().getApplicationContext()).addSearchHistory(keyword);

                FragmentActivity activity = getActivity();
                if (activity != null && activity instanceof SearchNewActivity) {
                    SearchNewActivity searchNewActivity = (SearchNewActivity) activity;
                    searchNewActivity.setKeywordAndSearch(keyword); //向父activity传递搜索关键词，并发起搜索
                }
            }
        }
    }
}
