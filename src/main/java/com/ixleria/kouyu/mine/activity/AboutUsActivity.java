/*
 * Shows the about screen. It inflates a data-bound layout, sets up the title bar with a visible
 * left area and a middle title, and shows the installed version name. The only click it handles
 * closes the screen.
 */
package com.ixleria.kouyu.mine.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import app.databinding.AboutUsActivityBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.utils.AppUtils2;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = AboutUsActivity.class.getName();
    private AboutUsActivityBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is assigned here, so initToolbar must run after this line because it reads
        // the title bar and version views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about_us);
        initToolbar();
        initViews();
    }

    private void initToolbar() {
        binding.commonTitlebar.setLeftLayoutVisibility(View.VISIBLE);
        binding.commonTitlebar.setLeftLayoutClickListener(this);
        binding.commonTitlebar.setMiddleText("关于我们");

        // The version name is shown with a "V" prefix, so a version name of 1.2.0 is displayed as
        // V1.2.0.
        String version = AppUtils2.getVersionName(this);
        binding.tvVersion.setText("V" + version);
    }

    private void initViews() {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The title bar's left layout click listener is this activity, and a click on the back
            // layout ends the screen.
            case R.id.back_layout:
                finish();
                break;
            default:
                break;
        }
    }
}
