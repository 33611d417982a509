/*
 * Drives password login for a LoginView. loginQuick sends the credentials, stores the user fields
 * on success, then calls verifyLibrary with the returned sid. Only a successful library check
 * stores the sid and library fields, sets isLogin and reports loginSuccess. fetchFirstOral is a
 * separate call that relies on the userId and libraryId those steps saved. Each request's
 * Disposable is handed to DisposableHolder through add. Non-success replies toast the mapped
 * message when a body exists and notify the view; code 9708 goes to onSidInvalid instead when a
 * view is attached.
 */
package app.presenter;

import android.text.TextUtils;
import android.util.Log;

import app.api.LoginApi;
import app.callback.Callback;
import app.disposable.DisposableHolder;
import app.view.LoginView;
import com.ixleria.kouyu.base.response.BaseDataResponse;
import com.ixleria.kouyu.base.response.BaseResponse;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.login.entity.LibraryInfo;
import com.ixleria.kouyu.login.entity.LoginInfo;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.ToastUtils;

public class LoginPresenter extends DisposableHolder {

    private static final String TAG = LoginPresenter.class.getName();

    private final LoginApi loginApi;
    /**
     * May be null; every callback checks it before calling into the view, and some then fall back
     * to a toast.
     */
    private LoginView view;

    public LoginPresenter(LoginView view) {
        loginApi = new LoginApi();
        this.view = view;
    }

    /**
     * 账号密码登录
     *
     * @param mobile   用户名
     * @param password 密码
     */
    public void loginQuick(String mobile, String password) {
        // The request's Disposable is handed to DisposableHolder.add along with the presenter's
        // other requests.
        add(loginApi.loginWithPassword(mobile, password, new Callback<LoginInfo>() {

            @Override
            public void onSuccess(LoginInfo info) {
                // Only a non-null body with code 0 counts as success; a null body skips the toast
                // but still reports loginFail.
                if (info != null && info.getCode() == 0) {
                    Log.d(TAG, "loginQuick==>onSuccess...str=" + info.toString());
                    saveLoginInfo(info);
                    // Login is not finished here: verifyLibrary decides between loginSuccess and
                    // the failure callbacks.
                    verifyLibrary(info.getSid());
                } else {
                    if (info != null) {
                        ToastUtils.showLong(AppContextHolder.getAppContext(),
                                AppUtils.getErrorMessage(info.getCode(), info.getMessage()));
                    }
                    if (view != null) {
                        view.loginFail();
                    }
                }
            }

            @Override
            public void onError(CommonException error) {
                Log.d(TAG, "loginQuick==>onFailure...err=" + error.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), error.getMessage());
                if (view != null) {
                    view.loginFail();
                }
            }
        }));
    }

    /**
     * Writes each field only when it is non-empty, so a blank value in the response leaves any
     * earlier stored value in place. data must be non-null; loginQuick calls this only after
     * checking that.
     */
    private void saveLoginInfo(LoginInfo data) {
        if (!TextUtils.isEmpty(data.getMobile_number())) {
            PreferenceUtils.putString("user_mobile", data.getMobile_number());
        }
        if (!TextUtils.isEmpty(data.getUserId())) {
            PreferenceUtils.putString("userId", data.getUserId());
        }
        if (!TextUtils.isEmpty(data.getUserName())) {
            PreferenceUtils.putString("userName", data.getUserName());
        }
    }

    /**
     * 验证 Library
     */
    public void verifyLibrary(final String sid) {
        add(loginApi.verifyLibrary(sid, new Callback<BaseDataResponse<LibraryInfo>>() {

            @Override
            public void onSuccess(BaseDataResponse<LibraryInfo> data) {
                if (data == null || (data.getCode() != 0)) {
                    // Code 9708 with a view attached stops at onSidInvalid with no toast; with no
                    // view it falls through to the ordinary error path.
                    if (data != null && data.getCode() == 9708) {
                        if (view != null) {
                            view.onSidInvalid();
                            return;
                        }
                    }
                    if (data != null) {
                        ToastUtils.showLong(AppContextHolder.getAppContext(),
                                AppUtils.getErrorMessage(data.getCode(), data.getMessage()));
                    }
                    if (view != null) {
                        view.veiryLibraryFail();
                    }
                    return;
                }

                Log.d(TAG, "verifyLibrary==>onSuccess...str=" + data.toString());
                // The sid is saved only after the library check passes, so a failed check leaves
                // the previously stored sid in place.
                if (!TextUtils.isEmpty(sid)) {
                    PreferenceUtils.putString("sid", sid);
                }
                if (data.getData() != null) {
                    // The id is stored as its toString text, so an id of 42 becomes "42";
                    // fetchFirstOral later reads it back as libraryId.
                    if (data.getData().getId() != null
                            && !TextUtils.isEmpty(data.getData().getId().toString())) {
                        PreferenceUtils.putString("libraryId", data.getData().getId().toString());
                    }
                    if (!TextUtils.isEmpty(data.getData().getShowName())) {
                        PreferenceUtils.putString("library_name", data.getData().getShowName());
                    }
                    if (!TextUtils.isEmpty(data.getData().getClientName())) {
                        PreferenceUtils.putString("client_name", data.getData().getClientName());
                    }
                    if (!TextUtils.isEmpty(data.getData().getType())) {
                        PreferenceUtils.putString("library_type", data.getData().getType());
                    }
                }

                if (view != null) {
                    // isLogin is set only when a view exists to receive loginSuccess.
                    PreferenceUtils.putBoolean("isLogin", true);
                    view.loginSuccess();
                    return;
                }
                ToastUtils.showLong(AppContextHolder.getAppContext(),
                        AppUtils.getErrorMessage(data.getCode(), data.getMessage()));
            }

            @Override
            public void onError(CommonException error) {
                Log.d(TAG, "verifyLibrary==>onFailure...err=" + error.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), error.getMessage());
                if (view != null) {
                    view.loginFail();
                }
            }
        }));
    }

    /**
     * 获取首考信息
     */
    public void fetchFirstOral() {
        add(loginApi.fetchFirstOral(new Callback<BaseResponse<Boolean>>() {

            @Override
            public void onSuccess(BaseResponse<Boolean> data) {
                // Same pattern as verifyLibrary: 9708 with a view goes to onSidInvalid, and other
                // failures toast when there is a body and report getFirstFail.
                if (data == null || (data.getCode() != 0)) {
                    if (data != null && data.getCode() == 9708) {
                        if (view != null) {
                            view.onSidInvalid();
                            return;
                        }
                    }
                    if (data != null) {
                        ToastUtils.showLong(AppContextHolder.getAppContext(),
                                AppUtils.getErrorMessage(data.getCode(), data.getMessage()));
                    }
                    if (view != null) {
                        view.getFirstFail();
                    }
                    return;
                }

                if (view != null) {
                    view.onFirstOralResult(data.getObj());
                    return;
                }
                ToastUtils.showLong(AppContextHolder.getAppContext(),
                        AppUtils.getErrorMessage(data.getCode(), data.getMessage()));
            }

            @Override
            public void onError(CommonException error) {
                // A transport error here shows no toast and logs nothing; it only reports
                // getFirstFail.
                if (view != null) {
                    view.getFirstFail();
                }
            }
        }));
    }
}
