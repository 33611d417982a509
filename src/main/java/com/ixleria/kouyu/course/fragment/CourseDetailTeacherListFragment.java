/*
 * Loads and shows the teachers of one product. onCreateView inflates the layout and sends the
 * request at once. onMessage parses the reply with Gson and passes the list to showTeacherList,
 * which installs a layout manager, spacing and a new adapter, then switches between the list and
 * the no-data view. A failure code shows its message as a toast instead.
 */
package com.ixleria.kouyu.course.fragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import app.databinding.CourseDetailTeacherListBinding;
import app.net.HandlerRequester;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.course.adapter.CourseDetailTeacherListAdapter;
import com.ixleria.kouyu.course.response.CourseDetailTeacherListResponse;
import com.ixleria.kouyu.utils.MessageCallback;
import com.ixleria.kouyu.utils.MessageHandler;
import com.ixleria.kouyu.utils.DensityUtils;
import com.ixleria.kouyu.widget.SpaceItemDecoration;

import app.util.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CourseDetailTeacherListFragment extends LazyFragment implements MessageCallback{
    private static final String TAG = CourseDetailTeacherListFragment.class.getName();

    private CourseDetailTeacherListBinding binding;
    private HandlerRequester httpClient;
    /**
     * Set only by the one-argument constructor; when it is null or empty, no request is sent.
     */
    private String productId;

    public CourseDetailTeacherListFragment() {
        httpClient = new HandlerRequester();
    }

    /**
     * Android re-creates fragments through the no-argument constructor, which leaves productId
     * null.
     */
    @SuppressLint("ValidFragment")
    public CourseDetailTeacherListFragment(String productId) {
        this.productId = productId;
        httpClient = new HandlerRequester();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_course_detail_teacher_list,
                container, false);
        requestTeacherList();
        return binding.getRoot();
    }


    /**
     * Returns when the fragment is detached, since getActivity would then give no context. An
     * empty list still gets an adapter, but it is hidden in favour of the no-data view.
     */
    private void showTeacherList(RecyclerView recyclerView, List<CourseDetailTeacherListResponse.ObjBean> teacherList) {
        if (!isAdded())
            return;
        LinearLayoutManager manager = new LinearLayoutManager(getActivity().getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Item spacing is 1 dp converted to pixels for the screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getActivity().getApplicationContext(), 1.0F), 0));

        CourseDetailTeacherListAdapter adapter = new CourseDetailTeacherListAdapter(getActivity().getApplicationContext(), teacherList);
        recyclerView.setAdapter(adapter);

        if (teacherList == null || teacherList.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            binding.noDataLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            binding.noDataLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The loading view shown here is hidden in onMessage. Code 101 marks the response text, and
     * -101 carries a message that is shown as a toast.
     */
    public void requestTeacherList() {
        if (StringUtils.isEmpty(productId)) {
            return;
        }

        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("productId",productId);
        httpClient.getRequest("/b2b/oral/product/teacher-list", params, MessageHandler.create(this), 101, -101);
    }

    @Override
    public void onMessage(Message msg) {
        // Checked first, so a reply that arrives after detach touches neither the binding nor the
        // loading view.
        if (!isAdded()) {
            return;
        }
        hideLoading();
        final Object obj = msg.obj;
        switch (msg.what) {
            case 101:
                if (obj != null && obj instanceof String) {
                    Gson gson = new Gson();
                    CourseDetailTeacherListResponse teacherListResponse = gson.fromJson(obj.toString(), CourseDetailTeacherListResponse.class);

                    // A reply without obj changes nothing, so the layout keeps its inflated state.
                    if (teacherListResponse != null && teacherListResponse.getObj() != null) {
                        showTeacherList(binding.recyclerView, teacherListResponse.getObj());
                    }
                    LogUtils.info(TAG, obj.toString());
                }
                break;
            case -101:
                // Uses the message object's text directly, so this case expects msg.obj to be set.
                showToast(msg.obj.toString());
                break;
        }
    }
}
