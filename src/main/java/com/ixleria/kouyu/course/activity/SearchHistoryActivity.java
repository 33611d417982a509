/*
 * Shows stored search keywords as tappable chips and starts SearchActivity for a chosen or typed
 * keyword. Both a chip tap and the keyboard search action go through doSearch, which trims the
 * key, saves it to AppPrefs history and opens SearchActivity with it in the key extra.
 * initFlowData rebuilds the chips from the stored history. It runs from initView, after clearing,
 * and in every onResume, so keywords saved while SearchActivity was open show on return.
 */
package com.ixleria.kouyu.course.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.databinding.SearchHistoryBinding2;
import app.util.AppPrefs;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.entity.SearchKey;
import com.ixleria.kouyu.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchHistoryActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener{
    private static final String TAG = SearchHistoryActivity.class.getName();
    private SearchHistoryBinding2 binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search_history);
        initView();
    }

    private void doSearch(String key) {
        // A blank or all-space key is rejected with a toast, and it is neither saved nor searched.
        String trimmedKey = key.trim();
        if (StringUtils.isEmpty(trimmedKey)) {
            showToast("请输入要搜索的课程名字");
        } else {
            AppPrefs prefs = AppPrefs.init(getApplicationContext());
            prefs.addSearchHistory(trimmedKey);
            openSearchActivity(trimmedKey);
        }
    }


    private void initView() {
        initFlowData();
        binding.searchCloseText.setOnClickListener(this);
        binding.searchEditText.setOnEditorActionListener(this);

        binding.clearHistoryLayout.setOnClickListener(this);
    }

    /**
     * Each history string becomes one SearchKey in the same order. setData receives the whole list
     * each time, so an empty history gives no chips.
     */
    public void initFlowData(){
        AppPrefs prefs = AppPrefs.init(getApplicationContext());
        List<String> keys =  prefs.getSearchHistory();

        List<SearchKey> list = new ArrayList<>();
        SearchKey item;
        for(int i =0;i<keys.size();i++){
            item = new SearchKey(keys.get(i));
            list.add(item);
        }
        binding.flowLayout.setData(list, new FlowLayout.FlowItemClickListener() {
            @Override
            public void onItemClick(String key) {
                // A tapped chip goes through doSearch, so it is handed to addSearchHistory again
                // before the search opens.
                doSearch(key);
            }
        });
    }

    public void openSearchActivity(String key){
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra("key", key);
        startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            doSearch(binding.searchEditText.getText().toString());
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_close:
                finish();
                break;
            case R.id.clear_history_layout:
                AppPrefs prefs = AppPrefs.init(this);
                // The history is cleared first and the chips are rebuilt after, so the flow layout
                // empties at once.
                prefs.clearSearchHistory();
                initFlowData();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On first launch this runs right after the call made from onCreate, so the chips are
        // built twice.
        initFlowData();
    }

}
