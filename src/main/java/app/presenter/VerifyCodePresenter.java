/*
 * Handles the verification-code steps for a BindPhoneView. sendVerifyCode asks the server to send
 * a code for a mobile and use, verifyCode checks a code, and bindPhone changes the bound mobile
 * and stores the new number. Each method turns a code-0 reply into the view's success method,
 * other non-null replies into a toast of the mapped message plus a failure method, and transport
 * errors into a toast of the exception message. Only sendVerifyCode routes code 9708 to
 * onSidInvalid.
 */
package app.presenter;

import android.util.Log;

import app.api.VerifyCodeApi;
import app.callback.Callback;
import app.disposable.DisposableHolder;
import app.view.BindPhoneView;
import com.ixleria.kouyu.base.response.BaseResponse;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class VerifyCodePresenter extends DisposableHolder {
    private static final String TAG = VerifyCodePresenter.class.getName();

    /**
     * May be null; each callback checks it before calling the view.
     */
    private final BindPhoneView view;
    private final VerifyCodeApi api;

    public VerifyCodePresenter(BindPhoneView view) {
        api = new VerifyCodeApi();
        this.view = view;
    }

    /**
     * 请求下发验证码
     *
     * @param mobile 手机
     * @param use    用途
     */
    public void sendVerifyCode(String mobile, int use) {
        add(api.sendVerifyCode(mobile, use, new Callback<BaseResponse<Object>>() {

            @Override
            public void onSuccess(BaseResponse<Object> data) {
                if (data == null || data.getCode() != 0) {
                    if (data != null) {
                        // With a view attached, 9708 ends at onSidInvalid without a toast or
                        // failure call; with no view it is handled like any other error code.
                        if (data.getCode() == 9708) {
                            if (view != null) {
                                view.onSidInvalid();
                                return;
                            }
                        }
                        ToastUtils.showLong(AppContextHolder.getAppContext(),
                                AppUtils.getErrorMessage(data.getCode(), data.getMessage()));
                    }
                    if (view != null) {
                        view.sendVerifyCodeFailure();
                    }
                    return;
                }

                Log.d(TAG, "requestSendVerifycode==>onSuccess...code="
                        + data.getCode() + ", msg=" + data.getMessage());
                // This success toast is shown before the view check, so it appears even without a
                // view; in that case a second toast with the code-0 message follows.
                ToastUtils.showLong(AppContextHolder.getAppContext(),
                        "验证码获取成功，请查收!");
                if (view != null) {
                    view.onSendVerifyCodeSuccess(mobile, use);
                    return;
                }
                ToastUtils.showLong(AppContextHolder.getAppContext(),
                        AppUtils.getErrorMessage(data.getCode(), data.getMessage()));
            }

            @Override
            public void onError(CommonException error) {
                Log.e(TAG, "requestSendVerifycode==>onFailure...err=" + error.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), error.getMessage());
                if (view != null) {
                    view.sendVerifyCodeFailure();
                }
            }
        }));
    }

    /**
     * 校验验证码
     *
     * @param mobile     手机
     * @param use        用途
     * @param verifyCode 验证码
     */
    public void verifyCode(String mobile, int use, String verifyCode) {
        add(api.verifyCode(mobile, use, verifyCode, new Callback<BaseResponse<Object>>() {

            @Override
            public void onSuccess(BaseResponse<Object> data) {
                // There is no 9708 branch here: every non-zero code toasts and reports
                // sendVerifyCodeFailure, the same callback the send step uses.
                if (data == null || data.getCode() != 0) {
                    if (data != null) {
                        ToastUtils.showLong(AppContextHolder.getAppContext(),
                                AppUtils.getErrorMessage(data.getCode(), data.getMessage()));
                    }
                    if (view != null) {
                        view.sendVerifyCodeFailure();
                    }
                    return;
                }

                Log.d(TAG, "verifycode==>onSuccess...code=" + data.getCode() + ", msg=" + data.getMessage());
                if (view != null) {
                    // The mobile and the code just accepted are passed back to the view.
                    view.onVerifyCodeSuccess(mobile, verifyCode);
                }
            }

            @Override
            public void onError(CommonException error) {
                // Transport errors during the check also report sendVerifyCodeFailure.
                Log.e(TAG, "requestSendVerifycode==>onFailure...err=" + error.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), error.getMessage());
                if (view != null) {
                    view.sendVerifyCodeFailure();
                }
            }
        }));
    }

    /**
     * 绑定手机
     *
     * @param mobile     手机
     * @param oldMobile  旧手机
     * @param verifyCode 验证码
     */
    public void bindPhone(final String mobile, String oldMobile, String verifyCode) {
        // The map is built here because updateBindMobile sends whatever map it is given; its keys
        // are mobile, oldMobile and verify_code.
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("oldMobile", oldMobile);
        params.put("verify_code", verifyCode);
        add(api.updateBindMobile(params, new Callback<BaseResponse<Object>>() {

            @Override
            public void onSuccess(BaseResponse<Object> data) {
                // Any non-zero code, 9708 included, toasts and reports bindPhoneFail.
                if (data == null || data.getCode() != 0) {
                    if (data != null) {
                        ToastUtils.showLong(AppContextHolder.getAppContext(),
                                AppUtils.getErrorMessage(data.getCode(), data.getMessage()));
                    }
                    if (view != null) {
                        view.bindPhoneFail();
                    }
                    return;
                }

                Log.d(TAG, "verifycode==>onSuccess...code=" + data.getCode() + ", msg=" + data.getMessage());
                if (view != null) {
                    view.bindPhoneSuccess();
                    // The new mobile overwrites user_mobile, the same key that login and
                    // registration store; it is written after bindPhoneSuccess and only when a
                    // view is attached.
                    PreferenceUtils.putString("user_mobile", mobile);
                }
            }

            @Override
            public void onError(CommonException error) {
                Log.e(TAG, "requestSendVerifycode==>onFailure..." + "err=" + error.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), error.getMessage());
                if (view != null) {
                    view.bindPhoneFail();
                }
            }
        }));
    }
}
