/*
 * Shows a plain text page whose title and body come from the "title" and "content" intent extras,
 * with a back button in the title bar that closes it.
 */
package com.ixleria.kouyu.training.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import app.databinding.CommonTextBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.widget.CommonTitlebar;

public class CommonTextActivity extends BaseActivity {
    private CommonTextBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_common_text);
        String title = null;
        String content = null;
        if (getIntent() != null) {
            title = getIntent().getStringExtra("title");
            content = getIntent().getStringExtra("content");
        }
        CommonTitlebar titlebar = binding.commonTitlebar;
        titlebar.setLeftLayoutVisibility(View.VISIBLE);
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // TextUtils.isEmpty treats null and "" alike, so a missing or empty extra skips the
        // setter. The title bar's middle text and the layout's default body text then stay as they
        // were.
        if (!TextUtils.isEmpty(title)) {
            titlebar.setMiddleText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            binding.tvContent.setText(content);
        }
    }
}
