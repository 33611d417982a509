/*
 * Sends an old and new password through PasswordApi and turns the LoginInfo reply into feedback
 * for a ModifyPasswordView. On code 0 it stores the returned sid, shows a success toast and calls
 * modifyPwdSuccess. Code 9708 goes to onSidInvalid, and other outcomes show a toast and call
 * modifyPwdFail. The request handle is passed to the inherited add.
 */
package app.presenter2;

import android.text.TextUtils;
import android.util.Log;

import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.login.entity.LoginInfo;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.ToastUtils;

import api.PasswordApi;
import app.callback.Callback;
import app.disposable.DisposableHolder;
import app.view2.ModifyPasswordView;

public class ChangePasswordPresenter extends DisposableHolder {
    
    private static final String TAG = ChangePasswordPresenter.class.getName();
    private final PasswordApi api = new PasswordApi();
    private final ModifyPasswordView view;

    public ChangePasswordPresenter(ModifyPasswordView view) {
        this.view = view;
    }

    public void changePassword(String oldPassword, String newPassword) {
        // Each reply gets one callback. The early returns stop the failure path below from also
        // running after a handled success or a 9708.
        add(api.changePassword(oldPassword, newPassword, new Callback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo login) {
                boolean success = login != null;
                if (success) {
                    int code = login.getCode();
                    if (code == 0) {
                        // The sid is saved only when the reply carries a non-empty userId, so a
                        // reply without one keeps the sid already stored.
                        if (!TextUtils.isEmpty(login.getUserId())) {
                            PreferenceUtils.putString("sid", login.getSid());
                        }
                        Log.d(TAG, "changePwd==>onSuccess...str=" + login.toString());
                        ToastUtils.showLong(AppContextHolder.getAppContext(), "密码修改已成功");
                        if(view != null) {
                            view.modifyPwdSuccess();
                            return;
                        }
                    } else if(code == 9708 && view != null){
                        view.onSidInvalid();
                        return;
                    }
                }
                // Reached for non-zero codes other than 9708, and for code 0 or 9708 when the view
                // is null. A null reply skips the toast.
                if(login != null) {
                    ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(login.getCode(), login.getMessage()));
                }
                if(view != null)view.modifyPwdFail();
            }

            @Override
            public void onError(CommonException e) {
                Log.d(TAG, "changePwd==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
                if(view != null) view.modifyPwdFail();
            }
        }));
    }
}
