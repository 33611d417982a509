/*
 * Sends a password reset for a ResetPwdView and turns the reply into resetPwdSuccess, onSidInvalid
 * or reseetPwdFail. Non-success bodies toast the server's mapped message, and transport errors
 * toast the exception message. The request's Disposable goes to DisposableHolder through add.
 */
package app.presenter;

import android.util.Log;

import app.api.ResetPwdApi;
import app.callback.Callback;
import app.disposable.DisposableHolder;
import app.view.ResetPwdView;
import com.ixleria.kouyu.base.response.BaseResponse;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.ToastUtils;

public class ResetPwdPresenter extends DisposableHolder {

    private static final String TAG = ResetPwdPresenter.class.getName();

    /**
     * May be null; every callback checks it, and without a view both code 0 and code 9708 fall
     * through to the toast.
     */
    private final ResetPwdView view;
    private final ResetPwdApi api;

    public ResetPwdPresenter(ResetPwdView view) {
        api = new ResetPwdApi();
        this.view = view;
    }

    /**
     * 忘记密码
     *
     * @param mobile     用户名
     * @param password   密码
     * @param verifyCode 验证码
     */
    public void resetPassword(String mobile, String password, String verifyCode) {
        // The raw password string is passed on; ResetPwdApi encodes it before sending.
        add(api.resetPassword(mobile, password, verifyCode, new Callback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> data) {
                // Code 0 reports success and code 9708 reports onSidInvalid, each only with a view
                // attached. Any other outcome, including a null body, ends in reseetPwdFail when a
                // view is attached, with a toast only for a non-null body.
                if (data != null) {
                    if (data.getCode() == 0) {
                        Log.d(TAG, "forgetPwd==>onSuccess...");
                        if (view != null) {
                            view.resetPwdSuccess();
                            return;
                        }
                    } else if (data.getCode() == 9708 && view != null) {
                        view.onSidInvalid();
                        return;
                    }
                }
                if (data != null) {
                    ToastUtils.showLong(AppContextHolder.getAppContext(),
                            AppUtils.getErrorMessage(data.getCode(), data.getMessage()));
                }

                if (view != null) {
                    view.reseetPwdFail();
                }
            }

            @Override
            public void onError(CommonException error) {
                // A transport error shows the exception message, then reports reseetPwdFail when a
                // view is attached.
                Log.d(TAG, "forgetPwd==>onFailure...err=" + error.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), error.getMessage());
                if (view != null) {
                    view.reseetPwdFail();
                }
            }
        }));
    }
}
