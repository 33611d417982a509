/*
 * Login screen that can pre-fill its fields from intent extras, validates the input and calls
 * LoginPresenter.loginQuick. On success it starts analytics with the stored client name and asks
 * the presenter for the first-oral flag. The answer routes to MainActivity or to
 * CategorySelectActivity, and this screen finishes in either case. A receiver closes the screen on
 * register-success or reset-password-success broadcasts, and a static instance, cleared by finish
 * and onDestroy, exposes the live screen.
 */
package com.ixleria.kouyu.login.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.ixleria.kouyu.MainActivity;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.app.KouYuApplication;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.training.activity.CategorySelectActivity;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.ValidatorUtils;

import app.databinding.LoginBinding;
import app.presenter.LoginPresenter;
import app.view.LoginView;

import org.apache.commons.lang3.StringUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginView {

    private static final String TAG = LoginActivity.class.getName();

    private LoginBinding binding;
    private FinishActionReceiver receiver;
    private LoginPresenter presenter;

    static LoginActivity instance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        presenter = new LoginPresenter(this);
        initViews();
        registerActionReceiver();
        instance = this;
    }

    public static LoginActivity getInstance() {
        return instance;
    }

    private void initViews() {
        binding.loginButton.setOnClickListener(this);
        binding.registerButton.setOnClickListener(this);
        binding.resetPwdButton.setOnClickListener(this);

        // The extras are optional; when one is null or empty, its field is left as laid out.
        String mobile = getIntent().getStringExtra("mobile");
        String pwd = getIntent().getStringExtra("pwd");
        if (StringUtils.isNotEmpty(mobile)) {
            binding.userNameInput.setText(mobile);
        }
        if (StringUtils.isNotEmpty(pwd)) {
            binding.passwordInput.setText(pwd);
        }
    }


    private void registerActionReceiver() {
        receiver = new FinishActionReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixleria.kouyu.REGISTER_SUCCESS_ACTION");
        filter.addAction("com.ixleria.kouyu.RESET_PASSWORD_SUCCESS_ACTION");
        registerReceiver(receiver, filter);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_login:
                String userName = binding.userNameInput.getText().toString();
                String password = binding.passwordInput.getText().toString();
                if (StringUtils.isEmpty(userName)) {
                    showToast("请输入手机号或用户名");
                } else if (ValidatorUtils.validatePassword(getApplicationContext(), password)) {
                    showLoadingDialog();
                    presenter.loginQuick(userName, password);
                }
                break;
            case R.id.tv_register:
                startActivity(new Intent(getApplicationContext(), RegisterNewActivity.class));
                break;
            case R.id.tv_reset_pwd:
                startActivity(new Intent(getApplicationContext(), ResetPwdStepOneActivity.class));
                break;
            default:
                break;

        }
    }

    @Override
    public void loginSuccess() {
        hidenLoadingDialog();
        Log.d(TAG, "loginSuccess==>");
        String clientName = PreferenceUtils.getString("client_name","");
        // A missing or empty stored client name falls back to "kouyu" as the analytics name.
        if (!TextUtils.isEmpty(clientName)) {
            KouYuApplication.getInstance().initAnalytics(clientName);
        } else {
            KouYuApplication.getInstance().initAnalytics("kouyu");
        }
        // The result comes back through onFirstOralResult, or through getFirstFail when the
        // request fails.
        presenter.fetchFirstOral();
    }

    @Override
    public void loginFail() {
        hidenLoadingDialog();
    }

    @Override
    public void veiryLibraryFail() {
        hidenLoadingDialog();
    }

    @Override
    public void onFirstOralResult(boolean isFirstOral) {
        // true goes to the main screen; false opens category selection instead.
        if (isFirstOral) {
            gotoMain();
        } else {
            startActivity(new Intent(this, CategorySelectActivity.class));
            finish();
        }
    }

    @Override
    public void getFirstFail() {
        // If the flag cannot be fetched, the user still lands on the main screen.
        gotoMain();
    }

    private void gotoMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // The main screen receives fromPage 4 as an extra.
        intent.putExtra("fromPage", 4);
        startActivity(intent);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Disposing the presenter here lets it release its work once the screen is gone.
            presenter.dispose();
        }
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        instance = null;
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared here as well as in onDestroy, so getInstance returns null as soon as the screen
        // starts finishing.
        instance = null;
    }

    private class FinishActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Both actions accepted here are the two registered in registerActionReceiver.
                if ("com.ixleria.kouyu.REGISTER_SUCCESS_ACTION".equals(intent.getAction()) || "com.ixleria.kouyu.RESET_PASSWORD_SUCCESS_ACTION".equals(intent.getAction())) {
                    finish();
                }
            }
        }
    }
}
