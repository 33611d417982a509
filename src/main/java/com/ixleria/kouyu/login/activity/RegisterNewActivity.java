/*
 * Phone-number registration screen that combines a registration code, an SMS code and an agreement
 * tick-box. Requesting a code takes two steps: RegisterPresenter.sendRegisterVcode checks the
 * registration code, its success callback hands the mobile and type to
 * VerifyCodePresenter.sendVerifyCode, and that call's success stores the type and starts a
 * 60-second countdown on the code button. Submitting then calls quickRegister or quickLogin
 * depending on the stored type. registerSuccess marks the user as logged in, broadcasts success
 * and moves on to CategorySelectActivity. A loading dialog is shown before each request and hidden
 * from the presenter callbacks.
 */
package com.ixleria.kouyu.login.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import databinding.ActivityRegisterNewBinding;

import app.log.ErrorLogger;

import app.presenter.RegisterPresenter;
import app.presenter.VerifyCodePresenter;

import app.view.BindPhoneView;
import app.view.RegisterView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.training.activity.CategorySelectActivity;
import com.ixleria.kouyu.utils.ActivityUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.RegisterCodeDialog;
import com.ixleria.kouyu.utils.ValidatorUtils;

public class RegisterNewActivity extends BaseActivity implements View.OnClickListener, RegisterView, BindPhoneView {

    private static final String TAG = RegisterNewActivity.class.getName();
    private RegisterPresenter registerPresenter;
    private VerifyCodePresenter verifyPresenter;
    private ActivityRegisterNewBinding binding;

    /**
     * Starts ticked, so the agreement counts as accepted until the user unticks it; both protocol
     * views toggle it.
     */
    private boolean protocolChecked = true;
    /**
     * Set only by onSendVerifyCodeSuccess. Until a code has been sent it keeps the int default 0,
     * so a submit falls through to the error toast.
     */
    private int verifyCodeType;//验证码类型

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_PAN shifts the window to keep the focused field visible instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_new);

        registerPresenter = new RegisterPresenter(this, this);
        verifyPresenter = new VerifyCodePresenter(this);
        initViews();
    }

    private void initViews() {
        binding.titlebar.setLeftLayoutVisibility(View.VISIBLE);
        binding.titlebar.setLeftLayoutClickListener(this);
        binding.titlebar.setMiddleText("注册");

        binding.chooseProtocolText.setOnClickListener(this);
        binding.chooseProtocolPreText.setOnClickListener(this);
        binding.registerCodeIconText.setOnClickListener(this);
        binding.toRegisterProtocolText.setOnClickListener(this);
        binding.getSmsCodeText.setOnClickListener(this);
        binding.commitText.setOnClickListener(this);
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

            case R.id.tv_choose_protocol:
            case R.id.tv_choose_protocol_pre_des:
                // The drawable is switched together with the flag, so the box always shows the
                // state that submit will check.
                if (protocolChecked) {
                    binding.chooseProtocolText.setBackgroundResource(R.drawable.register_protocol_not_select);
                    protocolChecked = false;
                } else {
                    binding.chooseProtocolText.setBackgroundResource(R.drawable.register_protocol_selected);
                    protocolChecked = true;
                }
                break;
            case R.id.tv_commit:
                String phoneStr = binding.phoneEdit.getText().toString();
                String registerCodeStr = binding.registerCodeEdit.getText().toString();
                String codeStr = binding.smsCodeEdit.getText().toString();

                // The checks run in order and stop at the first failure, so only one toast
                // appears; for example, an empty registration code is reported even when the phone
                // field is also empty.
                if (TextUtils.isEmpty(registerCodeStr)) {
                    showToast("请输入注册码");
                } else if (TextUtils.isEmpty(phoneStr)) {
                    showToast("请输入手机号");
                } else if (!ValidatorUtils.isMobileNumber(phoneStr)) {
                    showToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(codeStr)) {
                    showToast("请输入短信验证码");
                } else if (!protocolChecked) {
                    showToast("请先同意协议");
                } else {
                    showLoadingDialog();
                    // The type comes from the last successful send: 4 leads to quickRegister and 5
                    // to quickLogin. Any other value, including 0 when no code was sent, shows an
                    // error and hides the dialog opened just above.
                    if (verifyCodeType == 4) {
                        registerPresenter.quickRegister(phoneStr, verifyCodeType, codeStr);
                    } else if (verifyCodeType == 5) {
                        registerPresenter.quickLogin(phoneStr, verifyCodeType, codeStr);
                    } else {
                        showToast("验证码错误");
                        hidenLoadingDialog();
                    }
                }
                break;

            case R.id.tv_get_sms_code:
                String mobileStr = binding.phoneEdit.getText().toString();
                String registStr = binding.registerCodeEdit.getText().toString();

                if (TextUtils.isEmpty(registStr)) {
                    showToast("请输入注册码");
                } else if (TextUtils.isEmpty(mobileStr)) {
                    showToast("请输入手机号");
                } else if (!ValidatorUtils.isMobileNumber(mobileStr)) {
                    showToast("请输入正确的手机号");
                } else {
                    //点击获取短信验证码时，首先调用注册码验证发送验证码接口，然后调用公共的短信验证码发送接口
                    showLoadingDialog();
                    // Only the first step is started here. The SMS itself is requested in
                    // onRegisterSendVcodeSuccess, once the registration code is accepted.
                    registerPresenter.sendRegisterVcode(registStr, mobileStr);
                }

                break;

            case R.id.tv_register_code_icon://点击帮助查询注册码按钮，显示dialog提示
                new RegisterCodeDialog(this).show();
                break;

            case R.id.tv_to_register_protocol://点击跳转到注册协议页
                Intent intent = new Intent(this, RegisterProtocolActivity.class);
                intent.putExtra(RegisterProtocolActivity.EXTRA_TITLE, "注册协议");
                intent.putExtra(RegisterProtocolActivity.EXTRA_URL, "http://m.agreement-host.example/user/agreement1");
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    @Override
    public void onSendVerifyCodeSuccess(String mobile, int type) {
        Log.d(TAG, "sendVerifyCodeSuccess==>mobile=" + mobile + ", use=" +type);
        hidenLoadingDialog();
        verifyCodeType = type;
        countDownTimer.start();
     }

    @Override
    public void sendVerifyCodeFailure() {
        Log.d(TAG, "sendVerifyCodeFailure==>");

        // Cancelling resets the button at once, in case a timer from an earlier send is still
        // running.
        cancelCountDown();
        hidenLoadingDialog();
    }

    @Override
    public void onVerifyCodeSuccess(String mobile, String verfyCode) {

    }

    @Override
    public void onRegisterSendVcodeSuccess(String mobile, int type) {
        if (!TextUtils.isEmpty(mobile)) {
            verifyPresenter.sendVerifyCode(mobile, type);
        }
    }

    @Override
    public void registerSendVcodeFailure() {
        hidenLoadingDialog();
    }

    @Override
    public void registerSuccess() {
        Log.d(TAG, "registerFailure==>");
        hidenLoadingDialog();
        showToast("注册成功！");
        // Stored before the broadcast and before the next screen starts, so the flag is already
        // set when either of them runs.
        PreferenceUtils.putBoolean("isLogin", true);
        sendBroadcast(new Intent("com.ixleria.kouyu.REGISTER_SUCCESS_ACTION"));
        startActivity(new Intent(RegisterNewActivity.this, CategorySelectActivity.class));
        // Finishing removes this screen, so going back from CategorySelectActivity does not return
        // to registration.
        finish();

    }

    @Override
    public void registerFailure() {
        Log.d(TAG, "registerFailure==>");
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
            // Integer division drops the fraction, so 59400 ms left shows as 59 s; each tick also
            // greys the button and makes it unclickable.
            binding.getSmsCodeText.setText(millisUntilFinished / 1000 + " s");
            binding.getSmsCodeText.setTextColor(Color.parseColor("#adadad"));
            binding.getSmsCodeText.setClickable(false);
            binding.getSmsCodeText.setBackgroundResource(R.drawable.get_sms_code_btn_unable_shape);
        }

        @Override
        public void onFinish() {
            // Restores the button label, colour, background and clickability so another code can
            // be requested.
            binding.getSmsCodeText.setText("获取验证码");
            binding.getSmsCodeText.setTextColor(Color.parseColor("#ff9898"));
            binding.getSmsCodeText.setBackgroundResource(R.drawable.get_sms_code_btn_shape);
            binding.getSmsCodeText.setClickable(true);
        }
    };

    /**
     * cancel stops further ticks but does not call onFinish, so onFinish is called directly to
     * restore the button. Any exception goes to ErrorLogger instead of being thrown.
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

        if (registerPresenter != null) {
            registerPresenter.dispose();
        }

        cancelCountDown();
    }
}
