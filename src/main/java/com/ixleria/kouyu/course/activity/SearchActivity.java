/*
 * Runs a course keyword search and lists the results in a RecyclerView inside a refresh layout. A
 * search starts either from the key extra in onCreate or from the keyboard's search or Enter
 * action, which goes through performSearch. Both paths end in requestSearch, which opens the
 * loading dialog and sends the keyword with the stored library id. The reply reaches onMessage
 * through MessageHandler, where code 101 replaces the adapter's rows and -101 shows the error
 * text. Only typed searches are written to the AppPrefs history here.
 */
package com.ixleria.kouyu.course.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import databinding.ActivitySearchBinding;
import app.net.HandlerRequester;
import app.util.AppPrefs;
import app.util.LogUtils;

import com.google.gson.Gson;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.course.adapter.SearchCourseListViewAdapter;
import com.ixleria.kouyu.course.response.SearchCourseResponse;
import com.ixleria.kouyu.utils.ActivityUtils;
import com.ixleria.kouyu.utils.MessageCallback;
import com.ixleria.kouyu.utils.MessageHandler;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class SearchActivity extends BaseActivity implements View.OnClickListener, TextView.OnEditorActionListener,MessageCallback{
    private static final String TAG = SearchActivity.class.getName();

    private ActivitySearchBinding binding;
    HandlerRequester netRequest ;
    SmartRefreshLayout refreshLayout;
    SearchCourseListViewAdapter searchAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_search);
        netRequest = new HandlerRequester();
        initView();
        // The adapter is created before the extra is searched, so searchAdapter already exists
        // when a reply reaches onMessage.
        setupRecyclerView(binding.courseRecyclerView);

        String key = getIntent().getStringExtra("key");
        // A key passed in by the caller is shown in the field and searched at once, without being
        // added to history. SearchHistoryActivity saves the key before it starts this screen.
        if(StringUtils.isNotEmpty(key)){
            binding.searchEdit.setText(key);
            requestSearch(key);
        }

    }

    private void initView() {
        binding.searchCloseText.setOnClickListener(this);
        binding.searchEdit.setOnEditorActionListener(this);

        refreshLayout = binding.refreshLayout;
        // Load-more only shows a toast, and refresh only ends its indicator, each after 1000 ms.
        // Neither calls requestSearch again.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                SearchActivity.this.refreshLayout.finishLoadMore(1000);
                showToast("加载更多回调");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                SearchActivity.this.refreshLayout.finishRefresh(1000);
            }
        });

    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The gap is 1 dp converted to pixels, so its pixel size follows the screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getApplicationContext(), 1.0F), 15));

        // The adapter starts with no data, and rows appear only after the first successful reply.
        searchAdapter = new SearchCourseListViewAdapter(getApplicationContext(), null,R.layout.item_common_course_list_view);
        recyclerView.setAdapter(searchAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search_close:
                // The keyboard is dismissed first when it is open, and then the screen closes.
                if (ActivityUtils.isKeyboardActive(this)) {
                    ActivityUtils.hideKeyboard(this);
                }
                finish();
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null when the IME sends an action such as Search, so it is checked before its
        // key code is read. Returning true consumes the action; returning false lets other actions
        // keep their default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            performSearch();
            return true;
        }
        return false;
    }

    private void performSearch() {
        // Trimming makes a field of only spaces count as empty. For example, "  " becomes "" and
        // shows the prompt toast instead of sending a request.
        String key = binding.searchEdit.getText().toString().trim();
        if (StringUtils.isEmpty(key)) {
            showToast("请输入要搜索的课程名字");
        } else {
            AppPrefs prefs = AppPrefs.init(getApplicationContext());
            prefs.addSearchHistory(key);

            requestSearch(key);
        }
    }

    private void requestSearch(String key){
        showLoadingDialog();

        Map<String, String> map = new HashMap<>();
        map.put("keywords",key);
        // libId comes from the stored libraryId and is sent as an empty string when none is
        // stored.
        map.put("libId",PreferenceUtils.getString("libraryId",""));
        // 101 and -101 are the what values that the reply Message carries on success and on
        // failure.
        netRequest.getRequest("/b2b/oral/product/find", map, MessageHandler.create(this),
                101, -101);
    }

    @Override
    public void onMessage(Message msg) {
        hidenLoadingDialog();
        Object obj = msg.obj;
        switch (msg.what) {
            case 101:
                // The reply is parsed only when obj is a String; anything else leaves the list
                // unchanged.
                if (obj != null && obj instanceof String) {
                    LogUtils.info(TAG, obj.toString());
                    Gson gson = new Gson();
                    SearchCourseResponse rs = gson.fromJson(obj.toString(), SearchCourseResponse.class);
                    // The adapter is updated with obj when present. Otherwise the rows already
                    // shown are cleared.
                    if (rs.getObj() != null) {
                        searchAdapter.setNewData(rs.getObj());
                    } else {
                        searchAdapter.setNewData(null);
                    }
                }
                break;
            case -101:
                showToast(msg.obj.toString());
                break;
        }
    }
}
