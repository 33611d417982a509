/*
 * Screen where the user enters a mobile number, requests an SMS code and binds the number, passing
 * the previously stored mobile along with it. Clicks validate the input and then call
 * VerifyCodePresenter. The presenter answers through the BindPhoneView callbacks, which hide the
 * loading dialog, start or stop a 60-second countdown that locks the code button, and close or
 * leave the screen. A receiver for the reset-password broadcast also closes it. A static instance
 * lets other code reach the live screen until finish or onDestroy clears it.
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

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.utils.ActivityUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.ValidatorUtils;

import app.databinding.ActivityBindPhoneBinding;
import app.log.ErrorLogger;
import app.presenter.VerifyCodePresenter;
import app.view.BindPhoneView;

import org.apache.commons.lang3.StringUtils;

/**
 * 功能描述：绑定手机号;
 */
public class BindPhoneActivity extends BaseActivity implements View.OnClickListener, BindPhoneView {
    private static final String TAG = BindPhoneActivity.class.getName();

    private ActivityBindPhoneBinding binding;
    private VerifyCodePresenter presenter;
    private ResetPasswordReceiver resetPwdReceiver;

    /**
     * Set at the end of onCreate and cleared in both finish and onDestroy, so getInstance returns
     * null whenever the screen is not live.
     */
    static BindPhoneActivity instance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window so the focused input stays visible above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bind_phone);
        presenter = new VerifyCodePresenter(this);
        initViews();
        initListeners();
        // Registered here and unregistered in onDestroy; the two calls must stay paired to avoid
        // leaking the receiver.
        registerResetReceiver();
        instance = this;
    }

    public static BindPhoneActivity getInstance() {
        return instance;
    }

    private void initViews() {
        binding.commonTitlebar.setLeftLayoutVisibility(View.VISIBLE);
        binding.commonTitlebar.setLeftLayoutClickListener(this);
        binding.getSmsCodeText.setOnClickListener(this);
        binding.commonTitlebar.setMiddleText("绑定手机号");
    }


    private void initListeners() {
        binding.nextText.setOnClickListener(this);
    }


    private void registerResetReceiver() {
        resetPwdReceiver = new ResetPasswordReceiver();
        IntentFilter filter = new IntentFilter();
        // This action string must match the one ResetPasswordReceiver checks, or the screen will
        // not close on the broadcast.
        filter.addAction("com.ixleria.kouyu.RESET_PASSWORD_SUCCESS_ACTION");
        registerReceiver(resetPwdReceiver, filter);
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
            case R.id.tv_get_sms_code:
                String phone = binding.phoneInput.getText().toString();
                // Checks run in order: empty number, then number format, and only then the request
                // with type 3.
                if (StringUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else if (!ValidatorUtils.isMobileNumber(phone)) {
                    showToast("请输入正确的手机号");
                } else {
                    // Every presenter callback for this request hides the dialog again, on success
                    // and on failure.
                    showLoadingDialog();
                    presenter.sendVerifyCode(phone, 3);
                }
                break;
            case R.id.tv_next:
                String mobile = binding.phoneInput.getText().toString();
                String smsCode = binding.smsCodeInput.getText().toString();
                if (StringUtils.isEmpty(mobile)) {
                    showToast("请输入手机号");
                } else if (!ValidatorUtils.isMobileNumber(mobile)) {
                    showToast("请输入正确的手机号");
                } else if (StringUtils.isEmpty(smsCode)) {
                    showToast("请输入短信验证码");
                } else {
                    showLoadingDialog();
                    // The previously bound mobile comes from preferences and is an empty string
                    // when none is stored.
                    String old_mobile = PreferenceUtils.getString("user_mobile","");
                    presenter.bindPhone(mobile,old_mobile,smsCode);
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onSendVerifyCodeSuccess(String phone, int type) {
        // The countdown starts only after the send succeeds, so a failed send leaves the button
        // clickable.
        countDownTimer.start();
        hidenLoadingDialog();
    }

    @Override
    public void sendVerifyCodeFailure() {
        hidenLoadingDialog();
    }

    @Override
    public void onVerifyCodeSuccess(String phone, String verifyCode) {
        cancelCountDown();
        hidenLoadingDialog();
        if (ActivityUtils.isKeyboardActive(this)) {
            ActivityUtils.hideKeyboard(this);
        }
        // Passes the verified mobile and code on to the second reset-password step as extras.
        Intent intent = new Intent(getApplicationContext(), ResetPwdStepTwoActivity.class);
        intent.putExtra("mobile", phone);
        intent.putExtra("verifyCode", verifyCode);
        startActivity(intent);
    }



    @Override
    public void registerFailure() {
        hidenLoadingDialog();
    }


    @Override
    public void bindPhoneSuccess() {
        cancelCountDown();
        hidenLoadingDialog();
        if (ActivityUtils.isKeyboardActive(this)) {
            ActivityUtils.hideKeyboard(this);
        }
        showToast("绑定成功");
        finish();
    }

    @Override
    public void bindPhoneFail() {
        hidenLoadingDialog();
    }



    /**
     * cancel alone stops the ticks without calling onFinish, so onFinish is called directly to
     * restore the button's text, colour, background and clickability. Any exception is logged
     * rather than thrown, which keeps onDestroy running.
     */
    private void cancelCountDown() {
        try {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer.onFinish();
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms. The label shows whole seconds left through
     * integer division, for example 59999 ms becomes "59 s".
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            binding.getSmsCodeText.setText(millisUntilFinished / 1000 + " s");
            binding.getSmsCodeText.setTextColor(Color.parseColor("#adadad"));
            // Making the button unclickable during the countdown blocks repeated code requests
            // until onFinish restores it.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            presenter.dispose();
        }
        cancelCountDown();
        if (resetPwdReceiver != null) {
            unregisterReceiver(resetPwdReceiver);
        }
        // The instance is cleared here as well as in finish, because the activity can be destroyed
        // without finish being called.
        instance = null;
    }

    @Override
    public void finish() {
        super.finish();
        instance = null;
    }

    private class ResetPasswordReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action is checked again even though the filter already limits delivery to it.
            if (intent != null && "com.ixleria.kouyu.RESET_PASSWORD_SUCCESS_ACTION".equals(intent.getAction())) {
                finish();
            }
        }
    }

}
