/*
 * Personal registration screen opened by PublicLoginActivity once the account checks pass. It only
 * sets up its title bar and a register-button listener, and both the back_layout and tv_next cases
 * in onClick just finish the activity, which returns to the previous screen.
 */
package com.ixleria.kouyu.login.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import databinding.ActivityRegisterBinding;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = RegisterActivity.class.getName();

    private ActivityRegisterBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding is created first because initViews and setListeners read their views through
        // it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        initViews();
        initData();
        setListeners();
    }

    private void initViews() {
        binding.titlebar.setLeftLayoutVisibility(View.VISIBLE);
        binding.titlebar.setLeftLayoutClickListener(this);
        binding.titlebar.setMiddleText("个人注册");
    }

    private void initData() {
    }

    private void setListeners() {
        binding.registerButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout :
                this.finish();
                break;
            case R.id.tv_next:
                finish();
                break;

            default:
                break;
        }
    }
}
