/*
 * Shows a titled course-list screen with a pull-to-refresh layout and fetches the special-column
 * data once when it is created. onCreate binds the layout, creates the HandlerRequester, wires the
 * title bar and refresh callbacks in initView, then calls getNetData. The reply comes back through
 * MessageHandler to onMessage, where 101 marks success and -101 failure. onMessage closes the
 * loading dialog that getNetData opened before it handles either code.
 */
package com.ixleria.kouyu.course.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import app.databinding.CommonCourseListBinding;
import app.net.HandlerRequester;
import app.util.LogUtils;

import com.google.gson.Gson;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.course.fragment.CommonCourseListViewFragment;
import com.ixleria.kouyu.course.response.CourseSubjectResponse;
import com.ixleria.kouyu.utils.MessageCallback;
import com.ixleria.kouyu.utils.MessageHandler;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.Map;

public class CourseSubjectActivity extends BaseActivity implements View.OnClickListener,MessageCallback {
    private static final String TAG = CourseSubjectActivity.class.getName();
    private CommonCourseListBinding binding;
    private String title = "专题";
    HandlerRequester netRequest;
    SmartRefreshLayout refreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_common_course_list);
        netRequest = new HandlerRequester();

        new CommonCourseListViewFragment();

        // initView has to follow setContentView because every view it touches comes from binding.
        initView();
        getNetData();
    }

    private void initView() {
        binding.commonTitlebar.setLeftLayoutVisibility(View.VISIBLE);

        binding.commonTitlebar.setLeftLayoutClickListener(this);

        binding.commonTitlebar.setMiddleText(title);

        refreshLayout = binding.refreshLayout;
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Both callbacks only show a toast and end their indicator after a 1000 ms delay. No data
        // is reloaded, so pulling down or up leaves the list as it was.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                CourseSubjectActivity.this.refreshLayout.finishLoadMore(1000);
                showToast("加载更多回调");
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                CourseSubjectActivity.this.refreshLayout.finishRefresh(1000);
                showToast("下拉刷新");
            }
        });

    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back area (id back_layout) is handled, and it closes the screen.
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    public void getNetData() {
        showLoadingDialog();

        Map<String, String> map = new HashMap<>();
        // The two trailing numbers are the what codes handed back in the Message: 101 for a
        // successful reply and -101 for a failed one, matched by the cases in onMessage. The
        // parameter map is sent empty.
        netRequest.getRequest("/b2b/oral/special-column", map, MessageHandler.create(this),
                101, -101);
    }

    @Override
    public void onMessage(Message msg) {
        hidenLoadingDialog();
        Object obj = msg.obj;
        switch (msg.what) {
            case 101:
                // A success is acted on only when obj is a String. It is shown as a toast and
                // parsed with Gson into CourseSubjectResponse, and obj is logged whether or not
                // parsing yields data.
                if (obj != null && obj instanceof String) {
                    showToast(obj.toString());
                    Gson gson = new Gson();
                    CourseSubjectResponse rs = gson.fromJson(obj.toString(), CourseSubjectResponse.class);
                    if (rs != null && rs.getObj() != null) {

                    }
                }
                LogUtils.info(TAG, String.valueOf(obj));
                break;
            case -101:
                // On failure obj carries the message text that is shown to the user.
                showToast(msg.obj.toString());
                break;
        }
    }
}
