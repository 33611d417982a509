/*
 * Shows a fixed "示例学堂" screen holding four RecyclerViews, each set up as a two-column vertical
 * grid. initData builds a list of four empty strings and passes the same list to every
 * setupRecyclerView call. setupRecyclerView sets the layout manager, the spacing decoration and
 * the scrolling flags; it attaches no adapter. The back area of the title bar closes the screen
 * through onClick.
 */
package com.ixleria.kouyu.course.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import app.databinding.CourseListSimpleBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程清单（通用）
 */
public class CourseListSimpleActivity extends BaseActivity implements View.OnClickListener {
  private static final String TAG = CourseListSimpleActivity.class.getName();

  private CourseListSimpleBinding binding;

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.setContentView(this, R.layout.activity_course_list_simple);

    initViews();
  }

  private void initViews() {
    binding.commonTitlebar.setLeftLayoutVisibility(View.VISIBLE);
    binding.commonTitlebar.setLeftLayoutClickListener(this);
    binding.commonTitlebar.setMiddleText("示例学堂");

    initData();
  }

  private void initData() {
    List<String> data = new ArrayList<>();

    data.add("");
    data.add("");
    data.add("");
    data.add("");

    setupRecyclerView(binding.recyclerView1, data);
    setupRecyclerView(binding.recyclerView2, data);
    setupRecyclerView(binding.recyclerView3, data);
    setupRecyclerView(binding.recyclerView4, data);
  }

  private void setupRecyclerView(RecyclerView recyclerView, final List<String> data) {
    // Span count 2 gives two items per row.
    GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
    layoutManager.setReverseLayout(false);
    layoutManager.setOrientation(GridLayoutManager.VERTICAL);
    recyclerView.setLayoutManager(layoutManager);
    // 3 dp is converted to pixels for the device density, e.g. 9 px at density 3.0; the second
    // spacing argument is 0.
    recyclerView.addItemDecoration(new SpaceItemDecoration(
        DensityUtils.dp2px(getApplicationContext(), 3.0F), 0));
    // A fixed size lets the view skip measuring itself again when item content changes. Turning
    // off nested scrolling keeps each grid from taking scroll events away from a scrolling parent.
    recyclerView.setHasFixedSize(true);
    recyclerView.setNestedScrollingEnabled(false);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back_layout:
        // Closes the screen when the title bar's back_layout is clicked.
        finish();
        break;
      default:
        break;
    }
  }

}
