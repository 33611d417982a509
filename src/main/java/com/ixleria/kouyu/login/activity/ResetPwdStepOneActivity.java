/*
 * First step of password recovery: the user enters a phone number, requests an SMS code and
 * submits it for checking through VerifyCodePresenter, with type 1 in both calls. Sending starts a
 * 60-second countdown on the code button; a successful check cancels it and opens
 * ResetPwdStepTwoActivity with the mobile and code. Other code can close this screen in two ways.
 * One is the static instance returned by getInstance, which ResetPwdStepTwoActivity uses after a
 * reset. The other is a RESET_PASSWORD_SUCCESS_ACTION broadcast caught by the registered receiver.
 */
package com.ixleria.kouyu.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.WindowManager;

import databinding.ActivityResetPwdStepOneBinding;

import app.log.ErrorLogger;

import app.presenter.VerifyCodePresenter;

import app.view.BindPhoneView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.utils.ActivityUtils;
import com.ixleria.kouyu.utils.ValidatorUtils;

import org.apache.commons.lang3.StringUtils;

public class ResetPwdStepOneActivity extends BaseActivity implements View.OnClickListener, BindPhoneView {

    private static final String TAG = ResetPwdStepOneActivity.class.getName();
    private VerifyCodePresenter verifyPresenter;
    private ActivityResetPwdStepOneBinding binding;

    private SuccessReceiver successReceiver;
    /**
     * Set at the end of onCreate and cleared in both finish and onDestroy, so getInstance returns
     * null once this screen starts closing.
     */
    static ResetPwdStepOneActivity instance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reset_pwd_step_one);
        verifyPresenter = new VerifyCodePresenter(this);
        initViews();
        setListeners();
        registerSuccessReceiver();

        instance = this;
    }

    public static ResetPwdStepOneActivity getInstance() {
        return instance;
    }

    private void initViews() {
        binding.titlebar.setLeftLayoutVisibility(View.VISIBLE);
        binding.titlebar.setLeftLayoutClickListener(this);
        binding.getSmsCodeText.setOnClickListener(this);
        binding.titlebar.setMiddleText("找回密码");
    }

    private void setListeners() {
        binding.nextText.setOnClickListener(this);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so the receiver is active for the
     * whole life of the screen.
     */
    private void registerSuccessReceiver() {
        successReceiver = new SuccessReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixleria.kouyu.RESET_PASSWORD_SUCCESS_ACTION");
        registerReceiver(successReceiver, filter);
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
            case R.id.tv_get_sms_code://获取验证码
                String mobile = binding.phoneEdit.getText().toString();
                if (StringUtils.isEmpty(mobile)) {
                    showToast("请输入手机号");
                } else if (!ValidatorUtils.isMobileNumber(mobile)) {
                    showToast("请输入正确的手机号");
                } else {
                    showLoadingDialog();
                    // Uses the same type 1 that verifyCode below sends with the entered code.
                    verifyPresenter.sendVerifyCode(mobile, 1);
                }

                break;
            case R.id.tv_next:
                String phone = binding.phoneEdit.getText().toString();
                String smsCode = binding.smsCodeEdit.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else if (!ValidatorUtils.isMobileNumber(phone)) {
                    showToast("请输入正确的手机号");
                } else if (StringUtils.isEmpty(smsCode)) {
                    showToast("请输入短信验证码");
                } else {
                    showLoadingDialog();
                    verifyPresenter.verifyCode(phone, 1, smsCode);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSendVerifyCodeSuccess(String mobile, int type) {
        // The button is locked only after the presenter reports success, so a failed send leaves
        // it clickable.
        countDownTimer.start();
        hidenLoadingDialog();
    }

    @Override
    public void sendVerifyCodeFailure() {
        hidenLoadingDialog();
    }

    @Override
    public void onVerifyCodeSuccess(String mobile, String verfyCode) {
        cancelCountDown();

        hidenLoadingDialog();
        if (ActivityUtils.isKeyboardActive(this)) {
            ActivityUtils.hideKeyboard(this);
        }
        //跳转到设置新密码界面
        Intent intent = new Intent(getApplicationContext(), ResetPwdStepTwoActivity.class);
        // ResetPwdStepTwoActivity reads these two keys and needs both values to call
        // resetPassword.
        intent.putExtra("mobile", mobile);
        intent.putExtra("verifyCode", verfyCode);
        startActivity(intent);
    }

    @Override
    public void registerFailure() {
        hidenLoadingDialog();
    }

    @Override
    public void bindPhoneSuccess() {

    }

    @Override
    public void bindPhoneFail() {

    }

    //---计时器部分---
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 42900 ms left shows as 42 s.
            binding.getSmsCodeText.setText(millisUntilFinished / 1000 + " s");
            binding.getSmsCodeText.setTextColor(Color.parseColor("#adadad"));
            binding.getSmsCodeText.setClickable(false);
            binding.getSmsCodeText.setBackgroundResource(R.drawable.get_sms_code_btn_unable_shape);
        }

        @Override
        public void onFinish() {
            binding.getSmsCodeText.setText("获取验证码");
            binding.getSmsCodeText.setTextColor(Color.parseColor("#ff9898"));
            binding.getSmsCodeText.setBackgroundResource(R.drawable.get_sms_code_btn_shape);
            binding.getSmsCodeText.setClickable(true);
        }
    };

    /**
     * onFinish is called directly after cancel, because cancel does not call it, so the button is
     * restored at once; errors go to ErrorLogger.
     */
    private void cancelCountDown() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (verifyPresenter != null) {
            verifyPresenter.dispose();
        }

        cancelCountDown();

        if (successReceiver != null) {
            // Pairs with the registration in onCreate; a receiver left registered after destroy
            // would be leaked.
            unregisterReceiver(successReceiver);
        }
        instance = null;
    }

    @Override
    public void finish() {
        super.finish();
        instance = null;
    }

    private class SuccessReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if ("com.ixleria.kouyu.RESET_PASSWORD_SUCCESS_ACTION".equals(intent.getAction())) {
                    ResetPwdStepOneActivity.this.finish();
                }
            }
        }
    }

}
