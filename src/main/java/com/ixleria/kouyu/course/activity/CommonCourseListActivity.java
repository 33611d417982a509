/*
 * Hosts a CommonCourseListViewFragment under a title bar inside a pull-to-refresh layout. The
 * intent's "type" extra picks the data source. For type 1, the default, a course list passed as
 * the serializable "localData" extra is handed to the fragment before it is added; other types
 * give the fragment no list. Refresh and load-more only end their animation after 1000 ms and show
 * a toast, without reloading anything. onCreate builds the fragment first, then initViews sets up
 * the bar and refresh layout and adds the fragment to R.id.content.
 */
package com.ixleria.kouyu.course.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import app.databinding.CommonCourseListBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.course.fragment.CommonCourseListViewFragment;
import com.ixleria.kouyu.course.response.CourseApplyOfDataListResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

/**
 * 课程列表（通用）
 */
public class CommonCourseListActivity extends BaseActivity implements View.OnClickListener {
  private static final String TAG = CommonCourseListActivity.class.getName();
  SmartRefreshLayout refreshLayout;

  private CommonCourseListBinding binding;

  private int listType = 1;
  /**
   * Replaced in onCreate by the "title" extra, which is null if the caller leaves it out.
   */
  private String title = "更多课程";
  List<CourseApplyOfDataListResponse.ObjBean> courseList;
  LazyFragment contentFragment;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_common_course_list);
    listType = getIntent().getIntExtra("type", 1);

    title = getIntent().getStringExtra("title");
    if (listType == 1) {
      // Expects a serialized List of ObjBean under "localData"; if the extra is missing,
      // courseList stays null.
      courseList = (List<CourseApplyOfDataListResponse.ObjBean>) getIntent().getSerializableExtra(
          "localData");
    }

    final CommonCourseListViewFragment commonCourseListViewFragment =
        new CommonCourseListViewFragment();
    // A null or empty list skips setCourseList, so the fragment keeps its own initial state.
    if(courseList!=null && courseList.size()>0){
      commonCourseListViewFragment.setCourseList(courseList);
    }
    contentFragment = commonCourseListViewFragment;

    initViews();
  }

  private void initViews() {
    binding.commonTitlebar.setLeftLayoutVisibility(View.VISIBLE);
    // The activity's onClick closes the screen when the clicked view's id is back_layout.
    binding.commonTitlebar.setLeftLayoutClickListener(this);
    binding.commonTitlebar.setMiddleText(title);
    refreshLayout = binding.refreshLayout;
    refreshLayout.setEnableRefresh(true);
    refreshLayout.setEnableLoadMore(true);
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Only ends the spinner after 1000 ms; no more data is fetched.
        CommonCourseListActivity.this.refreshLayout.finishLoadMore(1000);
        showToast("加载更多回调");
      }

      @Override
      public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        CommonCourseListActivity.this.refreshLayout.finishRefresh(1000);
        showToast("下拉刷新");
      }
    });
    addFragment();
  }

  private void addFragment() {
    FragmentManager fragmentManager = this.getSupportFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
    fragmentTransaction.add(R.id.content, contentFragment);
    // commit schedules the add, so the fragment is not yet attached when onCreate returns.
    fragmentTransaction.commit();
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_layout:
        finish();
        break;
      default:
        break;
    }
  }

}
