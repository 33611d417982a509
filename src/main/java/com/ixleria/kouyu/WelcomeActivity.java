/*
 * Launch screen that goes fullscreen and sends the user on according to stored login state: to
 * MainActivity when logged in with a session id, otherwise to LoginActivity. checkLoginState makes
 * the choice. Each destination starts the next activity and finishes this one, so back never
 * returns here. LoginView callbacks also route the user: a login failure still goes to
 * MainActivity, and veiryLibraryFail clears the login flag before going to login.
 */
package com.ixleria.kouyu;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import app.presenter.LoginPresenter;
import app.view.LoginView;

import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.login.activity.LoginActivity;
import com.ixleria.kouyu.utils.MainThreadUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;

import org.apache.commons.lang3.StringUtils;

public class WelcomeActivity extends BaseActivity implements LoginView {

    private static final String TAG = WelcomeActivity.class.getName();

    private LoginPresenter loginPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The title removal and fullscreen flags are set before super.onCreate because window
        // features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 隐藏标题栏
        // 定义全屏参数
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // 获得当前窗体对象
        Window window = WelcomeActivity.this.getWindow();
        // 设置当前窗体为全屏显示
        window.setFlags(flag, flag);
        super.onCreate(savedInstanceState);
        // When the intent only brought an existing task to the front, this screen closes at once,
        // so the running stack shows instead of starting over.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            loginPresenter = new LoginPresenter(this);
            checkLoginState();
        }
    }

    private void checkLoginState() {
        // Logged in with a non-empty sid goes straight to MainActivity; logged in with no sid goes
        // to login at once; not logged in goes to login after 200 ms.
        boolean isLogin = PreferenceUtils.getBoolean("isLogin", false);
        if (isLogin) {
            String sid = PreferenceUtils.getString("sid", null);
            if (StringUtils.isNotEmpty(sid)) {
                loginSuccess();
            } else {
                toLogin();
            }
        } else {
            MainThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    toLogin();
                }
            }, 200);
        }
    }

    private Runnable toLoginTask = new Runnable() {
        @Override
        public void run() {
            checkLoginState();
        }
    };

    public void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy==>");
    }

    @Override
    public void loginSuccess() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void loginFail() {
        loginSuccess();
    }

    @Override
    public void onFirstOralResult(boolean joinOral) {

    }

    @Override
    public void getFirstFail() {

    }

    @Override
    public void veiryLibraryFail() {
        // Clearing the flag makes the next launch take the not-logged-in path.
        PreferenceUtils.putBoolean("isLogin", false);
        toLogin();
    }

    @Override
    public void onSidInvalid() {

    }
}
