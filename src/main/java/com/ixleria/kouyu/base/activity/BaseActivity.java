/*
 * Base for the app's activities. Each one registers with ActivityStack on create and is removed
 * again on finish and destroy, builds a single loading dialog up front, can apply an immersive
 * status bar, and reports page start and end to analytics around resume and pause. Touch dispatch
 * hides the soft keyboard when a press lands outside the focused EditText. When the session id
 * becomes invalid, the activity finishes and hands off to ActivityStack to log out and restart.
 */
package com.ixleria.kouyu.base.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.gyf.barlibrary.ImmersionBar;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.training.view.SidInvalidListener;
import com.ixleria.kouyu.utils.ActivityStack;
import com.ixleria.kouyu.utils.ToastUtils;
import com.trello.rxlifecycle2.components.support.RxFragmentActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Description: 所有Activity的基类<p>
 */
public class BaseActivity extends RxFragmentActivity implements SidInvalidListener {

    private static final String TAG = BaseActivity.class.getName();

    protected Dialog dialog;
    //设置沉浸式状态栏
    protected ImmersionBar immersionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subclasses that return false skip the status bar setup; onDestroy asks again, so the
        // result must not change during the activity's life.
        if (isStatusBarColorSet()) {
            //设置沉浸式状态栏
            immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true).fitsSystemWindows(true, R.color.white).init();
        }


        ActivityStack.getInstance().pushActivity(this);
        // Created in onCreate, so showLoadingDialog and hidenLoadingDialog work any time
        // afterwards; before this, dialog is null and both do nothing.
        dialog = initDialog();

    }

    /**
     * 设置状态栏颜色 子类重写
     *
     * @return boolean
     */
    protected boolean isStatusBarColorSet() {
        return true;
    }

    /**
     * sid失效时的处理
     */
    @Override
    public void onSidInvalid() {
        Log.d(TAG, "onSidInvalid==>");
        finish();
        ActivityStack.getInstance().logoutAndRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the simple class name, the same one used in onPause, so each page start
        // has a matching end.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog's window is removed while the activity
        // still exists.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        if (isStatusBarColorSet()) {
            ImmersionBar.with(this).destroy();
        }
        ActivityStack.getInstance().popActivity(this);
    }

    protected void showToast(String message) {
        ToastUtils.showShort(getApplicationContext(), message);
    }

    private Dialog initDialog() {
        Dialog loadingDialog = new Dialog(this, R.style.theme_dialog_alert);
        loadingDialog.setContentView(R.layout.dialog_layout);
        loadingDialog.setCancelable(true);
        WindowManager.LayoutParams params = loadingDialog.getWindow().getAttributes();
        // A dim amount of 0 together with FLAG_DIM_BEHIND leaves the screen behind the dialog
        // undimmed.
        params.dimAmount = 0f;
        loadingDialog.getWindow().setAttributes(params);
        loadingDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return loadingDialog;
    }

    /**
     * 弹出loading框
     */
    public void showLoadingDialog() {
        // Does nothing when the activity is finishing or the dialog is already showing, so
        // repeated calls show it once; errors from show are only printed.
        if (BaseActivity.this != null && !BaseActivity.this.isFinishing()
                && dialog != null && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 隐藏loading框
     */
    public void hidenLoadingDialog() {
        if (!BaseActivity.this.isFinishing() && dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, using the view that held focus before this touch is
        // dispatched.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        //必不可少，否则所有的组件都不会有TouchEvent了
        boolean isDispatch = false;
        try {
            // An exception from normal dispatch is printed, and the touch is then reported as not
            // handled.
            isDispatch = super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isDispatch;
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，
     * 来判断是否隐藏键盘，因为当用户点击EditText时
     * 则不能隐藏
     *
     * @param v     所在界面的焦点
     * @param event 触摸事件
     * @return true为点击event不在editText的内部
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            //获取edittext在当前窗体的位置
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            // Bounds are strict: with left 100, top 200 and a 300x50 view, a press at (150,220)
            // keeps the keyboard, while (150,250) on the bottom edge hides it. A focused view that
            // is not an EditText never hides it.
            return !((event.getX() > left && event.getX() < right) &&
                    (event.getY() > top && event.getY() < bottom));
        }
        return false;
    }


    /**
     * 获取InputMethodManager，隐藏软键盘
     *
     * @param token 软键盘所在界面的token
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown forcibly on screen.
            manager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void finish() {
        super.finish();
        //将Activity移除Activity栈
        ActivityStack.getInstance().removeActivity(this);
    }


}
