/*
 * Plays one video full screen, using the videoUrl extra on top of BasePlayerActivity. onCreate
 * sets the fullscreen window flag and applies the optional imgUrl background, then takes one of
 * two paths. With no url it sets the layout, runs the base onCreate and finishes. Otherwise it
 * binds the layout, hands the player views to the base class, runs the base onCreate and then
 * starts the player setup. onMessage closes the loading dialog and then logs or toasts the reply.
 */
package com.ixleria.kouyu.course.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import app.databinding.FullScreenPlayBinding;
import app.net.HandlerRequester;
import app.util.LogUtils;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.course.player.BasePlayerActivity;
import com.ixleria.kouyu.utils.MessageCallback;

import org.apache.commons.lang3.StringUtils;

public class FullScreenPlayActivity extends BasePlayerActivity implements View.OnClickListener, MessageCallback {
    private static final String TAG = FullScreenPlayActivity.class.getName();
    FullScreenPlayBinding binding;
    HandlerRequester netRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The flag is set before any content view is inflated, so the window starts without a
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // url is inherited from BasePlayerActivity and decides the branch below. A missing extra
        // gives null, which StringUtils.isEmpty treats as empty.
        url = getIntent().getStringExtra("videoUrl");
        String img = getIntent().getStringExtra("imgUrl");
        if(StringUtils.isNotEmpty(img)){
            setDefaultBackBg(img);
        }

        // Without a url the activity finishes without creating netRequest. The layout is still
        // set, because BasePlayerActivity's onCreate looks up the player's views through baseView.
        if (StringUtils.isEmpty(url)) {
            baseView = DataBindingUtil.<FullScreenPlayBinding>setContentView(this, R.layout.activity_full_screen_play).playLayout;
            super.onCreate(savedInstanceState);
            finish();
        } else {
            netRequest = new HandlerRequester();
            binding = DataBindingUtil.setContentView(this, R.layout.activity_full_screen_play);
            // baseView, commonTitleBar and isSingleFullScreen are assigned before super.onCreate, so
            // they are already set when BasePlayerActivity's onCreate runs (it hides the toggle).
            baseView = binding.playLayout;
            commonTitleBar = binding.commonTitlebar;
            isSingleFullScreen = true;
            super.onCreate(savedInstanceState);

            // Only the url branch reaches these calls, and netRequest has already been created by
            // this point.
            initView();
            requestMp4Url();
            isEnableOfPlayer = true;
            setMaxSize();
        }
    }

    private void initView() {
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
    public void onMessage(Message msg) {
        hidenLoadingDialog();
        Object obj = msg.obj;
        // 101 only logs the reply and -101 shows its text; neither code changes playback.
        switch (msg.what) {
            case 101:
                LogUtils.info(TAG, obj.toString());
                break;
            case -101:
                showToast(msg.obj.toString());
                break;
        }
    }

}
