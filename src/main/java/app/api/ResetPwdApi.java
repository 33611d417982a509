/*
 * Sends a password reset for a mobile number as JSON, with the password encoded the same way as in
 * LoginApi's login and the code sent under verify_code; the Disposable from putJson is returned to
 * the caller.
 */
package app.api;

import app.callback.Callback;
import app.model.BaseModel;
import app.util.PasswordEncoder;
import com.ixleria.kouyu.base.response.BaseResponse;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ResetPwdApi extends BaseModel {

    /**
     * 重置密码
     *
     * @param mobile     手机
     * @param password   密码
     * @param verifyCode 验证码
     * @param callback   回调
     */
    public <T> Disposable resetPassword(String mobile, String password,
                                        String verifyCode,
                                        Callback<BaseResponse<T>> callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // A null password throws NullPointerException before putJson is reached.
        params.put("password", PasswordEncoder.encodeBase64(password.getBytes()));
        params.put("verify_code", verifyCode);
        return putJson("/ci/user/basemobile", params, callback);
    }
}
