/*
 * Second step of password recovery. It takes the mobile and verified SMS code passed by
 * ResetPwdStepOneActivity, checks the two new-password fields and asks ResetPwdPresenter to reset
 * the password. On success it closes step one and any open LoginActivity through their static
 * getInstance methods. It then starts a fresh LoginActivity with the mobile and finishes itself,
 * which leaves the login screen in front.
 */
package com.ixleria.kouyu.login.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import databinding.ActivityResetPwdStepTwoBinding;

import app.presenter.ResetPwdPresenter;

import app.view.ResetPwdView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.utils.ActivityUtils;

import org.apache.commons.lang3.StringUtils;

public class ResetPwdStepTwoActivity extends BaseActivity implements View.OnClickListener, ResetPwdView {

    private static final String TAG = ResetPwdStepTwoActivity.class.getName();

    private String mobile;
    private String verifyCode;
    private ResetPwdPresenter resetPwdPresenter;
    private ActivityResetPwdStepTwoBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_pwd_step_two);
        resetPwdPresenter = new ResetPwdPresenter(this);
        initViews();
        // mobile and verifyCode stay null if the extras are absent, and submit then sends nothing.
        if (getIntent() != null) {
            mobile = getIntent().getStringExtra("mobile");
            verifyCode = getIntent().getStringExtra("verifyCode");
        }
    }

    private void initViews() {
        binding.titlebar.setLeftLayoutVisibility(View.VISIBLE);
        binding.titlebar.setLeftLayoutClickListener(this);
        binding.titlebar.setMiddleText("找回密码");
        binding.submitText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                if (ActivityUtils.isKeyboardActive(this)) {
                    ActivityUtils.hideKeyboard(this);
                }
                this.finish();
                break;
            case R.id.tv_submit://提交
                String newPassword = binding.password1Edit.getText().toString();
                String confirmPassword = binding.password2Edit.getText().toString();
                // Both fields must hold 6 to 16 characters and match. For example, 'abc12' fails
                // on length, and 'abc123' against 'abc124' fails on equality. Only length and
                // equality are checked, not which characters are used.
                if (StringUtils.isEmpty(newPassword) || StringUtils.isEmpty(confirmPassword)) {
                    showToast("密码长度为6-16位数字或字母组合");
                } else if (newPassword.length() < 6 || newPassword.length() > 16 || confirmPassword.length() < 6 || confirmPassword.length() > 16) {
                    showToast("密码长度为6-16位数字或字母组合");
                } else if (!newPassword.equals(confirmPassword)) {
                    showToast("两次输入的密码不一致，请重新输入");
                } else if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(verifyCode)) {
                    showLoadingDialog();
                    resetPwdPresenter.resetPassword(mobile, newPassword, verifyCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void resetPwdSuccess() {
        if (ActivityUtils.isKeyboardActive(this)) {
            ActivityUtils.hideKeyboard(this);
        }
        showToast("密码重置成功");

        // Each static instance is null-checked because that screen may already have been closed.
        if (ResetPwdStepOneActivity.getInstance() != null) {
            ResetPwdStepOneActivity.getInstance().finish();
        }
        if (LoginActivity.getInstance() != null) {
            LoginActivity.getInstance().finish();
        }
        Intent intent = new Intent(this, LoginActivity.class);
        // LoginActivity receives the mobile under the same key this screen read it from.
        intent.putExtra("mobile", mobile);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void reseetPwdFail() {
        hidenLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (resetPwdPresenter != null) {
            resetPwdPresenter.dispose();
        }
    }
}
