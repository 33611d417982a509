/*
 * Runs phone-based registration for two views. sendRegisterVcode asks for a registration code,
 * stores the returned libraryId and passes the server's use value to RegisterView. quickRegister
 * or quickLogin then submits the code. On success, saveUserInfo stores the user fields and
 * immediately calls bindLibrary with the stored libraryId and the returned sid; bindLibrary stores
 * the sid and library fields and reports registerSuccess. Failures of the code step go to
 * BindPhoneView.registerFailure, and failures of the bind step go to RegisterView.registerFailure.
 * The libraryId in PreferenceUtils is the state that links the first step to the last.
 */
package app.presenter;

import android.text.TextUtils;
import android.util.Log;

import app.api.RegisterApi;
import app.callback.Callback;
import app.disposable.DisposableHolder;
import app.view.BindPhoneView;
import app.view.RegisterView;
import com.ixleria.kouyu.base.response.BaseDataResponse;
import com.ixleria.kouyu.base.response.BaseResponse;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.login.entity.LibraryInfo;
import com.ixleria.kouyu.login.entity.RegisterCheckEntity;
import com.ixleria.kouyu.login.entity.UserInfo;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.ToastUtils;

public class RegisterPresenter extends DisposableHolder {

    private static final String TAG = RegisterPresenter.class.getName();

    /**
     * Either view may be null; each callback checks the view it uses, so a presenter built with
     * only one view still sends the other flow's requests.
     */
    private RegisterView registerView;
    private BindPhoneView bindPhoneView;
    private final RegisterApi api;

    public RegisterPresenter(RegisterView view, BindPhoneView phoneView) {
        registerView = view;
        bindPhoneView = phoneView;

        api = new RegisterApi();
    }

    /**
     * 发送注册验证码
     */
    public void sendRegisterVcode(final String libraryName, final String mobile) {
        add(api.sendRegisterVcode(libraryName, mobile, new Callback<BaseDataResponse<RegisterCheckEntity>>() {

            @Override
            public void onSuccess(BaseDataResponse<RegisterCheckEntity> data) {
                // Success needs a non-null body, code 0, non-null data and an attached
                // registerView; anything else falls to the failure block below.
                if (data != null) {
                    Log.d(TAG, "registerSendVcode==>onSuccess...str=" + data.toString());
                    if (data.getCode() == 0) {
                        Log.d(TAG, "response.getObj()==null ? " + (data.getData() == null));
                        if (data.getData() != null) {
                            // saveUserInfo later reads this libraryId for bindLibrary; if nothing
                            // was stored, bindLibrary gets the empty-string default.
                            PreferenceUtils.putString("libraryId", data.getData().getLibraryId().toString());
                            // The use value comes from the server response and is forwarded to the
                            // view together with the mobile.
                            int registerUseType = data.getData().getUse();
                            Log.d(TAG, "registerSendVcode==>onSuccess...registerUseType=" + registerUseType);
                            if (registerView != null) {
                                registerView.onRegisterSendVcodeSuccess(mobile, registerUseType);
                                return;
                            }
                        }
                    }
                }
                // A null body ends here with no toast and no registerSendVcodeFailure.
                if (data != null) {
                    ToastUtils.showLong(AppContextHolder.getAppContext(),
                            AppUtils.getErrorMessage(data.getCode(), data.getMessage()));
                    if (registerView != null) {
                        registerView.registerSendVcodeFailure();
                    }
                }
            }

            @Override
            public void onError(CommonException error) {
                // A transport error toasts the exception message and, when a view is attached,
                // reports registerSendVcodeFailure.
                Log.d(TAG, "registerSendVcode==>onFailure...err=" + error.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), error.getMessage());
                if (registerView != null) {
                    registerView.registerSendVcodeFailure();
                }
            }
        }));
    }

    /**
     * 快速注册
     *
     * @param mobile     手机
     * @param use        用途
     * @param verifyCode 验证码
     */
    public void quickRegister(String mobile, int use, String verifyCode) {
        add(api.quickRegister(mobile, use, verifyCode, new Callback<BaseResponse<UserInfo>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfo> data) {
                // Success requires a body with code 0 and a non-null obj; otherwise the failure
                // goes to bindPhoneView, not registerView.
                if (data == null || data.getObj() == null || (data.getCode() != 0)) {
                    if (data != null) {
                        ToastUtils.showLong(AppContextHolder.getAppContext(),
                                AppUtils.getErrorMessage(data.getCode(), data.getMessage()));
                    }
                    if (bindPhoneView != null) {
                        bindPhoneView.registerFailure();
                    }
                    return;
                }

                Log.d(TAG, "registerQuick==>onSuccess...str=" + data.getObj().toString());
                // Success reports nothing to a view here; the outcome is left to the chained
                // bindLibrary call.
                saveUserInfo(data.getObj());
            }

            @Override
            public void onError(CommonException error) {
                Log.d(TAG, "registerQuick==>onFailure...err=" + error.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), error.getMessage());
                if (bindPhoneView != null) {
                    bindPhoneView.registerFailure();
                }
            }
        }));
    }

    /**
     * 快速登录
     *
     * @param mobile     手机
     * @param use        用途
     * @param verifyCode 验证码
     */
    public void quickLogin(String mobile, int use, String verifyCode) {
        add(api.quickLogin(mobile, use, verifyCode, new Callback<BaseResponse<UserInfo>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfo> response) {
                // Same checks as quickRegister, and failures also go to registerFailure on
                // bindPhoneView.
                if (response == null || response.getObj() == null
                        || (response.getCode() != 0)) {
                    if (response != null) {
                        ToastUtils.showLong(AppContextHolder.getAppContext(),
                                AppUtils.getErrorMessage(response.getCode(),
                                        response.getMessage()));
                    }
                    if (bindPhoneView != null) {
                        bindPhoneView.registerFailure();
                    }
                    return;
                }

                Log.d(TAG, "loginQuick==>onSuccess...str=" + response.getObj().toString());
                // As with quickRegister, a successful code login continues into bindLibrary
                // through saveUserInfo.
                saveUserInfo(response.getObj());
            }

            @Override
            public void onError(CommonException error) {
                Log.d(TAG, "loginQuick==>onFailure...err=" + error.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), error.getMessage());
                if (bindPhoneView != null) {
                    bindPhoneView.registerFailure();
                }
            }
        }));
    }

    /**
     * 绑定 Library
     *
     * @param libraryId Library ID
     * @param sid       sid
     */
    public void bindLibrary(final String libraryId, final String sid) {
        add(api.bindLibrary(libraryId, sid, new Callback<BaseDataResponse<LibraryInfo>>() {

            @Override
            public void onSuccess(BaseDataResponse<LibraryInfo> data) {
                // Only a body with code 0 proceeds; the library data may still be null, and the
                // stores below check for that.
                if (data == null || (data.getCode() != 0)) {
                    if (data != null) {
                        ToastUtils.showLong(AppContextHolder.getAppContext(),
                                AppUtils.getErrorMessage(data.getCode(), data.getMessage()));
                    }
                    if (registerView != null) {
                        registerView.registerFailure();
                    }
                    return;
                }

                Log.d(TAG, "bindLibrary==>onSuccess...str=" + data.toString());
                // An empty sid is not stored, but registerSuccess is still reported.
                if (!TextUtils.isEmpty(sid)) {
                    PreferenceUtils.putString("sid", sid);
                }
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getShowName())) {
                    PreferenceUtils.putString("library_name", data.getData().getShowName());
                }
                if (data.getData() != null && !TextUtils.isEmpty(data.getData().getType())) {
                    PreferenceUtils.putString("library_type", data.getData().getType());
                }
                if (registerView != null) {
                    registerView.registerSuccess();
                    return;
                }
                ToastUtils.showLong(AppContextHolder.getAppContext(),
                        AppUtils.getErrorMessage(data.getCode(), data.getMessage()));
            }

            @Override
            public void onError(CommonException error) {
                Log.d(TAG, "bindLibrary==>onFailure...err=" + error.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), error.getMessage());
                if (registerView != null) {
                    registerView.registerFailure();
                }
            }
        }));
    }

    /**
     * Null data does nothing, so bindLibrary is not reached. Non-empty fields overwrite earlier
     * stored values, and empty ones leave them in place. The libraryId passed on is whatever
     * sendRegisterVcode stored, or "" if nothing was stored.
     */
    private void saveUserInfo(UserInfo data) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.getUser_id())) {
                PreferenceUtils.putString("userId", data.getUser_id());
            }
            if (!TextUtils.isEmpty(data.getReal_name())) {
                PreferenceUtils.putString("realName", data.getReal_name());
            }
            if (!TextUtils.isEmpty(data.getBinding_mobile())) {
                PreferenceUtils.putString("user_mobile", data.getBinding_mobile());
            }
            if (!TextUtils.isEmpty(data.getSex())) {
                PreferenceUtils.putString("sex", data.getSex());
            }
            if (!TextUtils.isEmpty(data.getUser_name())) {
                PreferenceUtils.putString("userName", data.getUser_name());
            }
            // bindLibrary runs even when getSid returns null or empty; the sid is sent as given
            // and is stored only after the bind succeeds.
            bindLibrary(PreferenceUtils.getString("libraryId", ""), data.getSid());
        }
    }


}
