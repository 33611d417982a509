/*
 * Settings screen that routes row clicks to about, bind-phone and password screens and starts
 * logout through a presenter. The presenter reports back through the LogoutView callback
 * logoutSuccess, which broadcasts a logout action, opens login and closes this screen. The bound
 * phone number is read from preferences on every resume and shown masked when it has 11
 * characters. The presenter is disposed when the activity is destroyed.
 */
package com.ixleria.kouyu.mine.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import app.databinding.SettingsActivityBinding;
import app.presenter2.LogoutPresenter;
import app.view2.LogoutView;

import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.login.activity.BindPhoneActivity;
import com.ixleria.kouyu.login.activity.LoginActivity;
import com.ixleria.kouyu.login.activity.ModifyPwdActivity;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.apache.commons.lang3.StringUtils;

public class SettingsActivity extends BaseActivity implements View.OnClickListener, LogoutView {

    private static final String TAG = SettingsActivity.class.getName();

    private SettingsActivityBinding binding;

    private LogoutPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);
        // The presenter receives this activity as its LogoutView, so a successful logout comes
        // back through logoutSuccess below.
        presenter = new LogoutPresenter(this);

        initToolbar();
        initListeners();
    }

    private void initToolbar() {
        binding.commonTitlebar.setLeftLayoutVisibility(View.VISIBLE);
        binding.commonTitlebar.setLeftLayoutClickListener(this);
        binding.commonTitlebar.setMiddleText("设置");
    }

    private void initListeners() {
        binding.rlAboutUs.setOnClickListener(this);
        binding.rlModifyPwd.setOnClickListener(this);
        binding.tvLogout.setOnClickListener(this);

        binding.rlBindPhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.rl_about_us:
                startActivity(new Intent(getApplicationContext(), AboutUsActivity.class));
                break;
            case R.id.rl_bind_phone:
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            case R.id.rl_modify_pwd:
                startActivity(new Intent(getApplicationContext(), ModifyPwdActivity.class));
                break;
            case R.id.tv_logout:
                // Logout is asynchronous here: nothing changes on screen until the presenter calls
                // logoutSuccess.
                presenter.logout();
                break;
            default:
                break;
        }
    }

    @Override
    public void logoutSuccess() {
        // The broadcast goes out before the login screen starts, so receivers registered for this
        // action are told of the logout.
        sendBroadcast(new Intent("com.ixleria.kouyu.LOGOUT_SUCCESS_ACTION"));

        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check guards against onDestroy running when the presenter was never created.
        if (null != presenter) {
            presenter.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The number is read in onResume rather than onCreate, so a phone bound in
        // BindPhoneActivity shows as soon as the user comes back. A null or empty value shows the
        // bind prompt instead.
        String phone = PreferenceUtils.getString("user_mobile", null);
        if (StringUtils.isEmpty(phone)) {
            binding.tvBindPhoneNumShow.setText("请绑定手机号");
        } else {
            // Only 11-character numbers are masked: the first three and last four characters are
            // kept, so 12345678901 becomes 123****8901. Any other length is shown unchanged.
            if (phone.length() == 11) {
                String phoneShow = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                binding.tvBindPhoneNumShow.setText(phoneShow);
            } else {
                binding.tvBindPhoneNumShow.setText(phone);
            }
        }
    }

}
