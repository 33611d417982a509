/*
 * Shows the courses of one parent category as swipeable tabs, with one course list per child
 * category. onCreate reads categoryId from the intent, sets up the title bar and calls getNetData,
 * which sends the category id with the stored library id and type. On code 101, onMessage parses
 * the reply and caches it in PreferenceUtils. showCategories then adds a leading tab for the
 * parent before setupViewPager builds one CommonCourseListViewFragment per entry. On -101,
 * onMessage shows the error and the no-data layout.
 */
package com.ixleria.kouyu.course.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import app.databinding.SpokenOfApplyActivityBinding;
import com.flyco.tablayout.listener.OnTabSelectListener;
import app.net.HandlerRequester;
import app.util.LogUtils;

import com.google.gson.Gson;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.course.adapter.CommonViewPagerAdapter;
import com.ixleria.kouyu.course.fragment.CommonCourseListViewFragment;
import com.ixleria.kouyu.course.response.SpokenOfApplyCategoryResponse;
import com.ixleria.kouyu.utils.MessageCallback;
import com.ixleria.kouyu.utils.MessageHandler;
import com.ixleria.kouyu.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpokenOfApplyActivity extends BaseActivity implements View.OnClickListener,MessageCallback {
    private static final String TAG = SpokenOfApplyActivity.class.getName();
    private SpokenOfApplyActivityBinding binding;
    HandlerRequester netRequest;

    /**
     * Holds one page fragment per category entry, in the same order as the list given to the pager
     * adapter. setupViewPager clears and refills it.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Read once from the intent and used both as a request parameter and as the id of the leading
     * tab. A missing extra leaves it null.
     */
    String categoryId = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_spoken_of_apply);
        categoryId = getIntent().getStringExtra("categoryId");

        netRequest = new HandlerRequester();

        initView();
        loadData();

    }

    private void initView() {
        binding.commonTitlebar.setLeftLayoutVisibility(View.VISIBLE);

        binding.commonTitlebar.setLeftLayoutClickListener(this);

        binding.commonTitlebar.setMiddleText("应用口语");
    }

    private void loadData(){
        getNetData();
    }


    private void setupViewPager(List<SpokenOfApplyCategoryResponse.ObjBean> list) {
        // The tab listener's onTabSelect() moves the pager and the page listener's onPageSelected()
        // moves the tab strip, keeping both in step.
        binding.commonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                binding.viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                binding.commonTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Clearing first keeps pages from piling up if the pager is set up again. Each fragment
        // receives its category id as a string; for example, id 12 becomes "12".
        fragments.clear();
        for (int i = 0; i < list.size(); i++) {
            fragments.add(new CommonCourseListViewFragment(list.get(i).getId()+""));
        }

        // init view pager
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(new CommonViewPagerAdapter(getSupportFragmentManager(), list, fragments));
        // The tab strip is attached last, after the pager has its adapter and pages.
        binding.commonTabLayout.setViewPager(binding.viewPager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    public void getNetData() {
        showLoadingDialog();

        Map<String, String> map = new HashMap<>();
        // libType falls back to "1" and libId to an empty string when nothing is stored.
        String libraryType = PreferenceUtils.getString("library_type","1");
        String libId = PreferenceUtils.getString("libraryId","");

        map.put("categoryId",categoryId);
        map.put("libId",libId);
        map.put("libType",libraryType);

        LogUtils.info(TAG,"categoryId:"+categoryId+",libType:"+libraryType+",libId:"+libId+",url:"+"/b2b/oral/category/category-list");

        // 101 and -101 are the what values that the reply Message carries on success and on
        // failure.
        netRequest.getRequest("/b2b/oral/category/category-list", map, MessageHandler.create(this),
                101, -101);
    }

    @Override
    public void onMessage(Message msg) {
        hidenLoadingDialog();
        Object obj = msg.obj;
        switch (msg.what) {
            case 101:
                if (obj != null && obj instanceof String) {
                    LogUtils.info(TAG, obj.toString());
                    Gson gson = new Gson();

                    SpokenOfApplyCategoryResponse rs = gson.fromJson(obj.toString(), SpokenOfApplyCategoryResponse.class);
                    // Only a reply with a non-null obj list is cached and shown. Otherwise the
                    // visibility of the layouts stays as it was.
                    if (rs != null && rs.getObj() != null) {
                        PreferenceUtils.putObject("KEY_cache_spoken_of_apply_category",rs);
                        showCategories(rs);
                        binding.llContent.setVisibility(View.VISIBLE);
                        binding.noDataLayout.setVisibility(View.GONE);
                        binding.viewPager.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case -101:
                showToast(msg.obj.toString());
                // A failure hides the tab content and shows the no-data layout in its place.
                binding.llContent.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showCategories(SpokenOfApplyCategoryResponse rs){
        if (rs != null && rs.getObj() != null) {
            // Prepend an "all" tab for the parent category itself
            SpokenOfApplyCategoryResponse.ObjBean objBean = new SpokenOfApplyCategoryResponse.ObjBean();
            // categoryId must be a decimal integer string here, since Integer.parseInt throws
            // NumberFormatException for null or other text.
            objBean.setId(Integer.parseInt(categoryId));
            objBean.setName("全   部");
            // Inserting at index 0 makes the parent tab the first page, and every later entry
            // keeps its index matched with its fragment in setupViewPager.
            rs.getObj().add(0,objBean);
            setupViewPager(rs.getObj());
        }
    }
}
