/*
 * Course detail screen: a player area inherited from BasePlayerActivity, and a ViewPager with
 * three tabs for introduction, lesson table and teachers. onCreate reads categoryId, courseId,
 * name and fromType from the intent, then calls loadCourse. If there is no category ID, it first
 * asks StatisticsPresenter for the top category and continues in onTopCategoryLoaded. Both paths
 * build the tabs, request the product's base info and report an open action. Network replies reach
 * onMessage through MessageHandler and are sorted by their what code. 101 fills the introduction
 * and then adds the product to the personal center (102). 103 builds the video URL for a lesson
 * clicked in the table. Negative codes are failures. When fromType is 2, lesson clicks open a
 * practice screen instead.
 */
package com.ixleria.kouyu.course.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.databinding.CourseDetailBinding;
import app.net.EnvConfig;
import app.net.HandlerRequester;

import com.flyco.tablayout.listener.OnTabSelectListener;

import com.google.gson.Gson;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.course.adapter.CommontTabLayoutFragmentPagerAdapter;
import com.ixleria.kouyu.course.adapter.CourseTableAdapter;
import com.ixleria.kouyu.course.fragment.CourseDetailTeacherListFragment;
import com.ixleria.kouyu.course.fragment.CourseIntroduceFragment;
import com.ixleria.kouyu.course.fragment.CourseTableFragment;
import com.ixleria.kouyu.course.player.BasePlayerActivity;
import com.ixleria.kouyu.course.response.CourseDetailResponse;
import com.ixleria.kouyu.course.response.GetMp4UrlResponse;
import com.ixleria.kouyu.course.table_view_holder.BaseLevelCommonItem;
import com.ixleria.kouyu.training.activity.PracticeActivity;
import com.ixleria.kouyu.utils.DateUtils;
import com.ixleria.kouyu.utils.MessageCallback;
import com.ixleria.kouyu.utils.MessageHandler;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.VideoUrlBuilder;

import app.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import statistics.presenter.StatisticsPresenter;
import statistics.view.StatisticsView;

/**
 * 课程详情
 */
public class CourseDetailActivity extends BasePlayerActivity implements
  View.OnClickListener,StatisticsView,CourseTableAdapter.OnLevelItemClickListener, MessageCallback {

    private static final String TAG = CourseDetailActivity.class.getName();
    /**
     * Same order as the fragments list built in initTabs; index 1, the lesson table, is the tab
     * opened first.
     */
    private static final String[] TAB_TITLES = new String[]{"课程介绍","课程表","名师介绍"};
    private CourseDetailBinding binding;
    private List<LazyFragment> fragments = new ArrayList<>();
    private String categoryId;
    private String courseId = null;
    private int fromType;
    HandlerRequester netRequest;
    private StatisticsPresenter statManager;
    private String currentTime;
    private String courseName;
    CourseIntroduceFragment introduceFragment;

    boolean isLoaded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The content view and the player fields are assigned before super.onCreate, so the base
        // class's onCreate runs with them already set.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_course_detail);
        binding.commonTitlebar.setLeftLayoutVisibility(View.VISIBLE);
        binding.commonTitlebar.setLeftLayoutClickListener(this);
        binding.commonTitlebar.setMiddleText("课程详情");

        baseView = binding.playLayout;
        commonTitleBar = null;
        isShowTitleBarAtMinPlayer = true;

        super.onCreate(savedInstanceState);
        netRequest = new HandlerRequester();
        statManager = new StatisticsPresenter(this);
        if (getIntent() != null) {
            categoryId = getIntent().getStringExtra("categoryId");
            courseId = getIntent().getStringExtra("courseId");
            courseName = getIntent().getStringExtra("name");
            fromType  = getIntent().getIntExtra("fromType",0);
        }

        loadCourse();
       // Set after loadCourse. The player stays disabled until a 103 reply supplies a video URL.
       isEnableOfPlayer = false;

        setMinSize();
    }

    private void initTabs() {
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
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                binding.commonTabLayout.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });


        // Kept in a field so case 101 can push the name and lesson count into it. Both load paths
        // call initTabs before getCourseBaseInfo, so it exists before a 101 reply can arrive.
        introduceFragment = new CourseIntroduceFragment(courseId);
        fragments.add(introduceFragment);
        // This activity is passed as the listener, so lesson clicks in the table reach
        // onItemClick.
        fragments.add(new CourseTableFragment(this, categoryId,courseId,2));
        fragments.add(new CourseDetailTeacherListFragment(courseId));

        // With three pages, a limit of 2 keeps the other two alive from any page, so no tab is
        // rebuilt while swiping.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setAdapter(new CommontTabLayoutFragmentPagerAdapter(getSupportFragmentManager(), fragments, TAB_TITLES));
        binding.commonTabLayout.setViewPager(binding.viewPager);
        // Opens on the lesson table rather than the introduction.
        binding.commonTabLayout.setCurrentTab(1);
    }

    /**
     * 有类目ID时直接加载课程并上报打开行为，否则先获取一级类目ID
     */
    private void loadCourse(){
        // With a category but no course ID, nothing loads and no tabs are built. Without a
        // category, courseId+"" sends the string "null" when the ID is missing.
        if(!TextUtils.isEmpty(categoryId)){
            if(StringUtils.isNotEmpty(courseId)) {
                initTabs();
                getCourseBaseInfo();
                // The open time is formatted as text and reported together with the action value
                // 1.
                currentTime = DateUtils.formatTimestamp(System.currentTimeMillis(),
                    "yyyy-MM-dd HH:mm:ss");
                statManager.reportUserAction(categoryId,courseName,courseId,currentTime,1);
            }
        }else{
            statManager.loadTopCategoryId(courseId+"");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseLevelCommonItem item, int level) {
        // Only fromType 2 opens PracticeActivity, with the item and practiceType 1; every other
        // value requests the lesson's video.
        if(fromType == 2){ //fromType 是做题进来的标记
          Intent intent = new Intent(this,PracticeActivity.class);
          intent.putExtra("baseLevelCommonItem",item);
          intent.putExtra("practiceType",1);
          intent.putExtra("fromType",fromType);
          startActivity(intent);
        }else{
          playKnowledge(item);
        }
    }
    /** 获取产品介绍 */
    public void getCourseBaseInfo(){
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", courseId);
        // 101 is the success code and -101 the failure code; MessageHandler returns the reply to
        // onMessage.
        netRequest.getRequest("/b2b/oral/product/base-info", map, MessageHandler.create(this), 101, -101);
    }
    /** 把产品添加到个人中心 */
    public void addProductToPerson(){
        // Skipped without a course ID. The library and user IDs come from preferences and fall
        // back to empty strings.
        if(StringUtils.isEmpty(courseId)) return;
        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", courseId);
        map.put("libraryId", PreferenceUtils.getString("libraryId",""));
        map.put("userId",PreferenceUtils.getString("userId",""));
        netRequest.getRequest("/b2b/oral/pcenter-product-add", map, MessageHandler.create(this), 102, -102);
    }
    public void playKnowledge(BaseLevelCommonItem baseLevelCommonItem){
        showLoadingDialog();
        Map<String, String> map = new HashMap<String, String>();
        map.put("knowledgeId", baseLevelCommonItem.getId());
        LogUtils.info(TAG,"courseId:"+courseId + ",knowledgeId:"+baseLevelCommonItem.getId()+",url:/b2b/oral/product/knowledge-mp4url");
        // Success comes back as 103, but failure reuses -101, so a failed video lookup shows the
        // same toast as a failed info request.
        netRequest.getRequest("/b2b/oral/product/knowledge-mp4url", map, MessageHandler.create(this), 103, -101);
    }

    @Override
    public void onMessage(Message msg) {
        // Hidden for every reply, including 102, which never showed the dialog.
        hidenLoadingDialog();
        final Object obj = msg.obj;

        switch (msg.what){
            case 101:                //获取课程信息,更新页面
                // Null or non-string payloads end onMessage with nothing updated.
                if(obj == null ||!(obj instanceof String)) return;
                LogUtils.info(TAG,obj.toString());
                final CourseDetailResponse courseDetailResponse = new Gson().fromJson(obj.toString(),CourseDetailResponse.class);
                if(courseDetailResponse == null || courseDetailResponse.getObj()== null) return;

                introduceFragment.setSubtitle(courseDetailResponse.getObj().getName());
                introduceFragment.setLessonCount(courseDetailResponse.getObj().getLessonAmount()+"");
                setDefaultBackBg(courseDetailResponse.getObj().getMobileFile());

                // Adding to the personal center is chained to a successful info reply, so it only
                // runs once the course data has parsed.
                addProductToPerson();
                break;
            case 102: // add product to  Pcenter
                if(obj != null && obj instanceof String){
                    LogUtils.info(TAG , "add 2 pcenter:" + obj);
                }

                break;
            case 103:
                if(obj == null ||!(obj instanceof String)) return;
                LogUtils.info(TAG,obj.toString());
                GetMp4UrlResponse mp4UrlResponse = new Gson().fromJson(obj.toString(),GetMp4UrlResponse.class);
                if(mp4UrlResponse == null || mp4UrlResponse.getObj()==null) return;
                // The URL is stored in the inherited url field before requestMp4Url runs, and the
                // player is enabled only after that.
                url = VideoUrlBuilder.buildPlayUrl(EnvConfig.getInstance().getMobiBaseUrl(), mp4UrlResponse.getObj(),this.getApplicationContext());
                requestMp4Url();
                isEnableOfPlayer = true;

                break;
            case -102:
                LogUtils.info(TAG , "add 2 pcenter:" + obj);
                break;
            case -101:          // show msg
                // The failure payload's text is shown as the toast.
                showToast(msg.obj.toString());
                break;
            default:
                break;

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

    @Override
    public void onStatUserActionSuccess() {
        Log.d(TAG,"onStatUserActionSuccess==>");
    }

    @Override
    public void onTopCategoryLoaded(String topCategoryId, String productId) {
        // An empty top category leaves the screen without tabs or data. Otherwise it runs the same
        // steps as loadCourse, but reports the resolved category.
        if(!TextUtils.isEmpty(topCategoryId)){
            categoryId = topCategoryId;
            initTabs();
            getCourseBaseInfo();
            currentTime = DateUtils.formatTimestamp(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm:ss");
            statManager.reportUserAction(topCategoryId,courseName,courseId,currentTime,1);
        }
    }

    @Override
    public void onStatFailure() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (statManager != null){
            // Releases the presenter created in onCreate.
            statManager.dispose();
        }
    }
}
