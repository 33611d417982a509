/*
 * Change-password screen that checks the current, new and confirmation inputs locally before
 * calling ChangePasswordPresenter. The presenter reports back through ModifyPasswordView: success
 * closes the screen and failure hides the loading dialog.
 */
package com.ixleria.kouyu.login.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.utils.ActivityUtils;

import app.databinding.ModifyPwdBinding;
import app.presenter2.ChangePasswordPresenter;
import app.view2.ModifyPasswordView;

import org.apache.commons.lang3.StringUtils;

public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener, ModifyPasswordView {

    private static final String TAG = ModifyPwdActivity.class.getName();

    private ModifyPwdBinding binding;
    private ChangePasswordPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_modify_pwd);
        presenter = new ChangePasswordPresenter(this);
        initViews();
    }

    private void initViews() {
        binding.titlebar.setLeftLayoutVisibility(View.VISIBLE);
        binding.titlebar.setLeftLayoutClickListener(this);
        binding.titlebar.setMiddleText("修改密码");

        binding.commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                if (ActivityUtils.isKeyboardActive(this)) {
                    ActivityUtils.hideKeyboard(this);
                }
                finish();
                break;

            case R.id.tv_commit:
                String oldPwd = binding.oldPwdInput.getText().toString();
                String newPwd = binding.newPwdInput.getText().toString();
                String confirmPwd = binding.confirmPwdInput.getText().toString();

                // Checks run in order: an empty current password, then length, then whether the
                // new password and the confirmation match.
                if (StringUtils.isEmpty(oldPwd)) {
                    showToast("请输入当前密码");
                } else if (newPwd.length() < 6 || newPwd.length() > 16 || confirmPwd.length() < 6 || confirmPwd.length() > 16) {
                    showToast("密码长度为6-16位数字或字母组合");
                } else if (!newPwd.equals(confirmPwd)) {
                    showToast("两次输入的密码不一致，请重新输入");
                } else {
                    showLoadingDialog();
                    // The argument order is the old password first, then the new one.
                    presenter.changePassword(oldPwd, newPwd);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void modifyPwdSuccess() {
        // On success the screen closes without calling hidenLoadingDialog.
        finish();
    }

    @Override
    public void modifyPwdFail() {
        hidenLoadingDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is disposed here so its work is released together with the screen.
        if(presenter != null) {
            presenter.dispose();
        }
    }
}
