/*
 * Hosts a video player above tabs of course levels and plays the video of whichever item is
 * picked. With a categoryId in the intent, the category list is fetched at once. Otherwise the
 * product entity's id goes to the statistics presenter, and its onTopCategoryLoaded callback
 * supplies the categoryId and then fetches. A successful list (code 101) builds level fragments
 * from the reply, a failure (-101) builds default ones, and either way the pager opens on the tab
 * index cached in preferences. Picking an item requests its mp4 address (102/-102), builds a play
 * URL, turns the player on and refreshes the previously current tab.
 */
package com.ixleria.kouyu.course.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import app.databinding.SpokenOfBeiXueBinding;
import app.net.EnvConfig;
import app.net.HandlerRequester;
import app.util.DeviceInfo;
import app.util.LogUtils;

import com.google.gson.Gson;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.course.adapter.CourseTableAdapter;
import com.ixleria.kouyu.course.fragment.CourseTableFragment;
import com.ixleria.kouyu.course.player.BasePlayerActivity;
import com.ixleria.kouyu.course.response.GetMp4UrlResponse;
import com.ixleria.kouyu.course.response.SpokenOfApplyCategoryResponse;
import com.ixleria.kouyu.course.table_view_holder.BaseLevelCommonItem;
import com.ixleria.kouyu.login.activity.RegisterProtocolActivity;
import com.ixleria.kouyu.training.entity.ProductEntity;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.MessageCallback;
import com.ixleria.kouyu.utils.MessageHandler;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.VideoUrlBuilder;

import statistics.presenter.StatisticsPresenter;
import statistics.view.StatisticsView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SpokenOfBeiXueActivity extends BasePlayerActivity implements View.OnClickListener, StatisticsView, CourseTableAdapter.OnLevelItemClickListener, MessageCallback {
    private static final String TAG = SpokenOfBeiXueActivity.class.getName();

    SpokenOfBeiXueBinding binding;

    HandlerRequester httpClient;

    private static final String[] levels = {"一级", "二级", "三级", "四级"};

    String categoryId = null;

    /**
     * Used to look up a categoryId from the product when the intent carries none, and disposed in
     * onDestroy.
     */
    private StatisticsPresenter categoryLoader;
    private List<LazyFragment> fragments = new LinkedList<>();

    /**
     * Tab whose list was last refreshed for playback. It starts from the cached index and changes
     * only when a video reply arrives for an item picked on another tab.
     */
    private int currentTabIndex = 0;
    /**
     * Tab of the most recent item click, compared with currentTabIndex when that item's video
     * reply arrives.
     */
    private int selectedTabIndex = 0;

    private ProductEntity productEntity;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_spoken_of_bei_xue);
        // baseView and commonTitleBar are assigned before super.onCreate, so they are already set
        // while the base player activity's onCreate runs.
        baseView = binding.playLayout;
        commonTitleBar = binding.commonTitlebar;
        super.onCreate(savedInstanceState);
        categoryId = getIntent().getStringExtra("categoryId");
        productEntity = (ProductEntity) getIntent().getSerializableExtra("productEntity");
        httpClient = new HandlerRequester();
        categoryLoader = new StatisticsPresenter(this);
        initView();

        //背学界面关闭播放器功能
        isEnableOfPlayer = false;
        // The player area starts at its small size with the background drawable set here, and
        // stays off until a video reply arrives.
        setDefaultBackBg(R.drawable.play_bg_of_beixue);
        setMinSize();
        binding.rootView.setVisibility(View.VISIBLE);

    }

    private void initView() {
        AppUtils.setupTitleBar(binding, this);
        AppUtils.setupTabLayout(binding);
        AppUtils.bindViewPagerToTabs(binding);

        // Exactly one loading path starts. If both categoryId and productEntity are missing,
        // nothing is requested and no fragments are built.
        if (!TextUtils.isEmpty(categoryId)) {
            getNetData();
        } else {
            if (productEntity != null) {
                // The product id is turned into a string with + "". The presenter answers through
                // onTopCategoryLoaded.
                categoryLoader.loadTopCategoryId(productEntity.getId() + "");
            }
        }

        binding.commonTitlebar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SpokenOfBeiXueActivity.this, RegisterProtocolActivity.class);
                intent.putExtra("title", "了解倍学");
                intent.putExtra("url", EnvConfig.getInstance().getBxDetailUrl());
                startActivity(intent);
            }
        });
    }

    private void setupFragments(List<SpokenOfApplyCategoryResponse.ObjBean> list) {
        AppUtils.setupLevelFragments(fragments, binding, getSupportFragmentManager(), list, categoryId, this);
        // The tab index comes from preferences with 0 as its default, and the pager opens on that
        // tab. setupDefaultFragments reads the same key.
        currentTabIndex = PreferenceUtils.getInt("Key_cache_course_table_beixue_index", 0);
        binding.viewPager.setCurrentItem(currentTabIndex);
    }

    private void setupDefaultFragments() {
        AppUtils.setupDefaultLevelFragments(fragments, binding, getSupportFragmentManager(), this, categoryId);
        currentTabIndex = PreferenceUtils.getInt("Key_cache_course_table_beixue_index", 0);
        binding.viewPager.setCurrentItem(currentTabIndex);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(BaseLevelCommonItem item, final int tabIndex) {
        DeviceInfo.isWifiNetwork(getApplicationContext());
        requestKnowledgeMp4(item);
        // Stored here and read only when the 102 reply for this item is handled in onMessage.
        selectedTabIndex = tabIndex;
    }

    /**
     * 每个tab的数据加载过程
     */
    public void getNetData() {
        showLoadingDialog();
        Map<String, String> param = new HashMap<String, String>();
        String libType = PreferenceUtils.getString("library_type", "1");
        String libId = PreferenceUtils.getString("libraryId", "");
        param.put("categoryId", categoryId);
        param.put("libId", libId);
        param.put("libType", libType);
        LogUtils.info(TAG, "categoryId:" + categoryId + ",libType:" + libType + ",libId:" + libId
                + ",url:/b2b/oral/category/category-list");
        httpClient.getRequest("/b2b/oral/category/category-list", param, MessageHandler.create(this),
                101, -101);
    }

    public void requestKnowledgeMp4(BaseLevelCommonItem itemEntity) {
        showLoadingDialog();
        Map<String, String> param = new HashMap<String, String>();
        // The clicked item's id is the only parameter sent with this request.
        param.put("knowledgeId", itemEntity.getId());

        LogUtils.info(TAG, "categoryId:" + categoryId + ",knowledgeId:" + itemEntity.getId()
                + ",url:/b2b/oral/product/knowledge-mp4url");

        httpClient.getRequest("/b2b/oral/product/knowledge-mp4url", param,
                MessageHandler.create(this), 102, -102);
    }

    @Override
    public void onMessage(Message msg) {
        hidenLoadingDialog();
        Object obj = msg.obj;
        switch (msg.what) {
            case 101:
                if (obj != null && obj instanceof String) {
                    Gson gson = new Gson();
                    SpokenOfApplyCategoryResponse spokenOfApplyCategoryResponse = gson.fromJson(obj.toString(), SpokenOfApplyCategoryResponse.class);
                    if (spokenOfApplyCategoryResponse != null && spokenOfApplyCategoryResponse.getObj() != null) {
                        setupFragments(spokenOfApplyCategoryResponse.getObj());
                    }
                }
                // String.valueOf logs "null" when the reply carried no object, instead of
                // throwing.
                LogUtils.info(TAG, String.valueOf(obj));
                break;
            case -101:
                showToast(msg.obj.toString());
                // On failure a default set of level tabs is built, so the pager is still filled.
                setupDefaultFragments();
                break;
            case 102:
                if (obj != null && obj instanceof String) {
                    Gson gson = new Gson();
                    GetMp4UrlResponse mp4UrlResponse = gson.fromJson(obj.toString(), GetMp4UrlResponse.class);
                    if (mp4UrlResponse != null && mp4UrlResponse.getObj() != null) {
                        // url and requestMp4Url come from BasePlayerActivity; the address is set
                        // first, then playback is requested, then the player is switched on.
                        url = VideoUrlBuilder.buildPlayUrl(EnvConfig.getInstance().getMobiBaseUrl(), mp4UrlResponse.getObj(), getApplicationContext());
                        requestMp4Url();
                        isEnableOfPlayer = true;

                        // Example: currentTabIndex 0, with an item picked on tab 2. Fragment 0
                        // gets refreshAdapter and currentTabIndex becomes 2. A pick on the same
                        // tab refreshes nothing, and the size check keeps get() within the list.
                        if (selectedTabIndex != currentTabIndex && fragments.size() > currentTabIndex) {
                            LazyFragment f = fragments.get(currentTabIndex);
                            if (f instanceof CourseTableFragment) {
                                ((CourseTableFragment) f).refreshAdapter();
                            }
                            currentTabIndex = selectedTabIndex;
                        }
                    }
                    LogUtils.info(TAG, obj.toString());
                }
                break;
            case -102:
                showToast(msg.obj.toString());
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

    }

    @Override
    public void onTopCategoryLoaded(String catgoryId, String productId) {
        Log.d(TAG, "onGetTopCategotyIdSuccess==>categoryId=" + catgoryId + ", productId=" + productId);
        // An empty id is ignored, and then no categories are requested.
        if (!TextUtils.isEmpty(catgoryId)) {
            categoryId = catgoryId;
            getNetData();
        }
    }

    @Override
    public void onStatFailure() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released only if it was created in onCreate.
        if(categoryLoader != null) {
            categoryLoader.dispose();
        }
    }
}
