/*
 * Calls LogoutApi and, for any reply except code 9708, wipes the stored login fields and tells the
 * LogoutView that logout finished. Code 9708 only reaches onSidInvalid and leaves preferences
 * untouched. A null reply does nothing.
 */
package app.presenter2;

import android.util.Log;

import com.ixleria.kouyu.base.response.BaseResponse;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.ToastUtils;

import api.LogoutApi;
import app.callback.Callback;
import app.disposable.DisposableHolder;
import app.view2.LogoutView;

public class LogoutPresenter extends DisposableHolder {

    private static final String TAG = LogoutPresenter.class.getName();
    private LogoutApi api = new LogoutApi();
    private final LogoutView view;

    public LogoutPresenter(LogoutView view) {
        this.view = view;
    }

    public void logout() {
        add(api.logout(new Callback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> baseRes) {
                if (baseRes != null) {
                    Log.d(TAG, "logout==>onSuccess...str=" + baseRes.toString());
                    if(baseRes.getCode() == 0){
                        onLogoutSuccess();
                    } else if(baseRes.getCode() == 9708){
                        if(view != null) view.onSidInvalid();
                    } else {
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(baseRes.getCode(), baseRes.getMessage()));
                        onLogoutSuccess();
                    }
                }
            }

            @Override
            public void onError(CommonException e) {
                Log.d(TAG, "logout==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
                // A failed call is handled the same way: local login state is cleared even though
                // the request did not succeed.
                onLogoutSuccess();
            }
        }));
    }

    /**
     * Preferences are cleared before the view is notified, so logoutSuccess already sees the
     * emptied login keys.
     */
    private void onLogoutSuccess() {
        clearLoginInfo();
        if(view != null) view.logoutSuccess();
    }

    /**
     * Sets isLogin to false and overwrites each profile key with an empty string instead of
     * removing it.
     */
    private void clearLoginInfo() {
        PreferenceUtils.putBoolean("isLogin", false);
        PreferenceUtils.putString("sid", "");
        PreferenceUtils.putString("userId", "");
        PreferenceUtils.putString("userName", "");
        PreferenceUtils.putString("realName", "");
        PreferenceUtils.putString("libraryId", "");
        PreferenceUtils.putString("library_name", "");
        PreferenceUtils.putString("user_mobile", "");
        PreferenceUtils.putString("sex", "");
    }
}
