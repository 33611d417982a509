/*
 * Shows the description of one product: who it suits, an introduction and its objectives.
 * onCreateView inflates the layout and requests the description. onMessage either fills the three
 * text views and shows the info layout, or, on a failure code, shows a toast and the no-data view.
 * setSubtitle and setLessonCount let the host write the course name and the lesson count into the
 * header.
 */
package com.ixleria.kouyu.course.fragment;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;

import app.databinding.CourseIntroduceBinding;
import app.net.HandlerRequester;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.fragment.LazyFragment;
import com.ixleria.kouyu.course.response.CourseIntroduceResponse;
import com.ixleria.kouyu.utils.MessageCallback;
import com.ixleria.kouyu.utils.MessageHandler;

import app.util.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class CourseIntroduceFragment extends LazyFragment implements MessageCallback{
    private static final String TAG = CourseIntroduceFragment.class.getName();

    private CourseIntroduceBinding binding;
    private HandlerRequester httpClient;
    /**
     * Set only by the one-argument constructor; when it is null or empty, requestIntroduce sends
     * nothing.
     */
    private String productId;

    public CourseIntroduceFragment() {
        httpClient = new HandlerRequester();
    }

    /**
     * Android re-creates fragments through the no-argument constructor, which leaves productId
     * null.
     */
    @SuppressLint("ValidFragment")
    public CourseIntroduceFragment(String productId) {
        this.productId = productId;
        httpClient = new HandlerRequester();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_course_introduce,
                container, false);
        // The request starts on every view creation, so each inflation fetches the description
        // again.
        requestIntroduce();
        return binding.getRoot();
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void requestIntroduce() {
        if (StringUtils.isEmpty(productId)) {
            return;
        }

        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        // Code 101 marks the response text for onMessage; -101 carries a message that is shown as
        // a toast.
        httpClient.getRequest("/b2b/oral/product/desc", params, MessageHandler.create(this), 101, -101);
    }


    @Override
    public void onMessage(Message msg) {
        // Returns once the fragment is detached, before touching the binding.
        if (!isAdded()) {
            return;
        }
        hideLoading();
        final Object obj = msg.obj;
        switch (msg.what) {
            case 101:
                if (obj != null && obj instanceof String) {
                    Gson gson = new Gson();
                    CourseIntroduceResponse courseIntroduceResponse = gson.fromJson(obj.toString(), CourseIntroduceResponse.class);

                    // A reply without obj leaves both layouts as they were inflated.
                    if (courseIntroduceResponse != null && courseIntroduceResponse.getObj() != null) {
                        binding.fitPersonText.setText(courseIntroduceResponse.getObj().getCrowd());
                        binding.introduceDesText.setText(courseIntroduceResponse.getObj().getIntroduction());
                        binding.introduceTargetText.setText(courseIntroduceResponse.getObj().getObjectives());

                        binding.infoLayout.setVisibility(View.VISIBLE);
                        binding.noDataLayout.setVisibility(View.GONE);
                    }
                    LogUtils.info(TAG, obj.toString());
                }
                break;
            case -101:
                // Expects msg.obj to be set, since its text is used directly.
                showToast(msg.obj.toString());
                binding.infoLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
                break;
        }
    }


    private String subtitle;
    private String lessonCount; //课时数量

    /**
     * Applied only when StringUtils.isNotEmpty(subtitle) holds. The text view is updated only if the view is
     * already inflated; otherwise the value is just stored.
     */
    public void setSubtitle(String subtitle) {
        if (StringUtils.isNotEmpty(subtitle)) {
            this.subtitle = subtitle;
            if (binding != null && binding.courseNameText != null) {
                binding.courseNameText.setText(subtitle);
            }
        }
    }

    /**
     * Unlike setSubtitle, the value is neither stored nor shown while the view is not inflated, so
     * this must be called after onCreateView. Example: "12" is displayed as "12课时".
     */
    public void setLessonCount(String lessonCount) {
        if (StringUtils.isNotEmpty(lessonCount)) {
            if (binding != null && binding.courseHourText != null) {
                this.lessonCount = lessonCount;
                binding.courseHourText.setText(lessonCount + "课时");
            }
        }
    }
}
