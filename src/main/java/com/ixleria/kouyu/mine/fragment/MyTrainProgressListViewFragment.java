/*
 * Shows the user's training items (courseType 2) in a list where each row can be swiped to reveal
 * a delete button. Both initData and pull-to-refresh call loadTrainList, and onMessage handles its
 * reply as what 101 or -101. The first good reply creates the adapter; later ones swap in new
 * data. A delete goes to the same delete endpoint as the course list and, when what 102 comes
 * back, the list is fetched again. Each message ends with a check that switches between the list
 * and the empty-state layout.
 */
package com.ixleria.kouyu.mine.fragment;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import app.databinding.CommonCourseListViewOfMycourseBinding;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import app.log.ErrorLogger;
import app.util.LogUtils;
import app.net.HandlerRequester;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.course.response.CourseApplyOfDataListResponse;
import com.ixleria.kouyu.mine.adapter.MyTrainProgressListViewAdapter;
import com.ixleria.kouyu.utils.MessageCallback;
import com.ixleria.kouyu.utils.MessageHandler;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.widget.SpaceItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 我的 - 我的专培列表
 */
public class MyTrainProgressListViewFragment extends LazyFragment implements MessageCallback {
    private static final String TAG = MyTrainProgressListViewFragment.class.getName();

    SmartRefreshLayout refreshLayout;
    /**
     * Null until a list reply with a non-null getObj arrives. onMessage relies on that null both
     * to create the list once and to show the empty-state layout.
     */
    MyTrainProgressListViewAdapter adapter;
    private CommonCourseListViewOfMycourseBinding binding;

    /**
     * Adds one red 删除 item to each row's right-side menu, as wide as dimen dp_70 and filling the
     * row's height. Nothing is added to the left menu, so swiping that way opens nothing.
     */
    SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);

            // 注意：哪边不想要菜单，那么不要添加即可。
            swipeRightMenu.addMenuItem(new SwipeMenuItem(getActivity().getApplicationContext())
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));

        }
    };

    /**
     * Used for both the list and the delete requests. Because each request passes
     * MessageHandler.create(this), every reply arrives in onMessage.
     */
    private HandlerRequester httpClient = new HandlerRequester();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_common_course_list_view_of_mycourse, container, false);
        refreshLayout = binding.refreshLayout;
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // Load-more requests no further page; it only closes the footer after 1000 ms.
                refreshLayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadTrainList();
                // The animation stops after a fixed 1000 ms, whatever the timing of the request.
                // The rows change only when a what 101 reply reaches onMessage.
                refreshLayout.finishRefresh(1000);
            }
        });

        return binding.getRoot();
    }

    /**
     * Runs when the first usable list arrives. A detached fragment returns early and leaves
     * adapter null, so a later list reply gets another chance to build the list.
     */
    private void setupRecyclerView(SwipeMenuRecyclerView recyclerView, List<CourseApplyOfDataListResponse.ObjBean> dataList) {
        if (!isAdded()) {
            return;
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity().getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        // Turns off swiping a row away, so a swipe only opens the delete menu.
        recyclerView.setItemViewSwipeEnabled(false);


        // 菜单点击监听。
        SwipeMenuItemClickListener menuItemClickListener = new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                menuBridge.closeMenu();

                int adapterPosition = menuBridge.getAdapterPosition(); // RecyclerView的Item的position。
                try {
                    // adapterPosition is used as an index into adapter.getData(). A bad index or a
                    // failed cast is logged and swallowed, so nothing is deleted.
                    CourseApplyOfDataListResponse.ObjBean course = (CourseApplyOfDataListResponse.ObjBean) adapter.getData().get(adapterPosition);
                    // Concatenating with an empty string turns the id into text; an empty result
                    // is rejected by deleteCourse.
                    deleteCourse("" + course.getId());
                } catch (Exception e) {
                    ErrorLogger.log(e);
                }
            }
        };
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        // ItemMenu的点击监听。
        recyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        // The spacing between rows is 2dp converted to device pixels.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getActivity().getApplicationContext(), 2.0F), 10));
        adapter = new MyTrainProgressListViewAdapter(getActivity().getApplicationContext(), dataList, R.layout.item_common_course_list_view);
        recyclerView.setAdapter(adapter);
        adapter.addData(new ArrayList<CourseApplyOfDataListResponse.ObjBean>());
    }

    @Override
    protected void initData() {
        loadTrainList();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Asks the list endpoint for courseType 2, with libraryId and userId from preferences, falling
     * back to empty strings. The codes 101 and -101 tell onMessage which reply this is. The
     * loading indicator shown here is hidden in onMessage.
     */
    public void loadTrainList() {
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        String libraryId = PreferenceUtils.getString("libraryId", "");
        params.put("courseType", "2");
        params.put("libraryId", libraryId);
        params.put("userId", PreferenceUtils.getString("userId", ""));
        LogUtils.info(TAG, "courseType:1,libId:" + libraryId + ",userId:" + PreferenceUtils.getString("userId", "") + ",url:/b2b/oral/pcenter-product-list");
        httpClient.getRequest("/b2b/oral/pcenter-product-list", params, MessageHandler.create(this), 101, -101);
    }

    /**
     * A null or empty productId ends the call at once, with no loading indicator and no request.
     * Otherwise the delete endpoint is called, replying with 102 or -102.
     */
    public void deleteCourse(String productId) {
        if (StringUtils.isEmpty(productId)) {
            return;
        }
        showLoading();
        Map<String, String> params = new HashMap<String, String>();
        String libraryId = PreferenceUtils.getString("libraryId", "");
        params.put("productId", productId);
        params.put("libraryId", libraryId);
        params.put("userId", PreferenceUtils.getString("userId", ""));
        LogUtils.info(TAG, "courseType:1,libId:" + libraryId + ",userId:" + PreferenceUtils.getString("userId", "") + ",url:/b2b/oral/pcenter-product-del");
        httpClient.getRequest("/b2b/oral/pcenter-product-del", params, MessageHandler.create(this), 102, -102);
    }

    @Override
    public void onMessage(Message msg) {
        // Once the fragment is detached, replies are ignored before binding or toasts are used.
        if (!isAdded()) return;
        hideLoading();
        Object obj = msg.obj;
        switch (msg.what) {
            case -101:
                // A list failure shows msg.obj as its message text.
                showToast(msg.obj.toString());//错误提示单独显示出来
                break;

            case 101:
                // Only a String payload is turned into a response. If obj is not a String, or
                // getObj is null, the rows already on screen stay.
                if (obj != null && obj instanceof String) {
                    Gson gson = new Gson();
                    CourseApplyOfDataListResponse courseApplyOfDataListResponse = gson.fromJson(obj.toString(), CourseApplyOfDataListResponse.class);
                    if (courseApplyOfDataListResponse != null && null != courseApplyOfDataListResponse.getObj()) {
                        // Example: an initial reply of 4 items creates the adapter with 4 rows. A
                        // later reply of 1 item makes setNewData show 1 row.
                        if (adapter == null) {
                            setupRecyclerView(binding.courseRecyclerview, courseApplyOfDataListResponse.getObj());
                        } else {
                            adapter.setNewData(courseApplyOfDataListResponse.getObj());
                        }
                    }
                }
                // Runs for every 101 reply, including one whose obj is null; String.valueOf then
                // logs the text null.
                LogUtils.info(TAG, String.valueOf(obj));
                break;

            case -102:
                showToast("删除失败");//错误提示单独显示出来
                break;

            case 102:
                if (obj != null && obj instanceof String) {
                    showToast("删除成功");
                    // After a successful delete the list is fetched again instead of the row being
                    // removed in place, so the rows match the server. That fetch shows the loading
                    // indicator once more.
                    loadTrainList();
                    LogUtils.info(TAG, obj.toString());
                }
                break;

            default:
                break;
        }

        // Runs after every reply, failures included. A missing adapter or an empty list shows
        // noDataLayout and the top gap and hides the RecyclerView; otherwise the reverse.
        if (adapter == null || adapter.getData() == null || adapter.getData().size() == 0) {
            binding.noDataLayout.setVisibility(View.VISIBLE);
            binding.courseRecyclerview.setVisibility(View.GONE);
            binding.viewGapTop.setVisibility(View.VISIBLE);
        } else {
            binding.noDataLayout.setVisibility(View.GONE);
            binding.courseRecyclerview.setVisibility(View.VISIBLE);
            binding.viewGapTop.setVisibility(View.GONE);
        }
    }

    /**
     * Lets code outside this fragment reload the list, the same as a pull-to-refresh but without
     * the animation.
     */
    public void refresh() {
        loadTrainList();
    }

}
