package app.api;

import app.callback.Callback;
import app.model.BaseModel;
import com.ixleria.kouyu.base.response.BaseResponse;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 验证码API
 */
public class VerifyCodeApi extends BaseModel {

    /**
     * 请求下发验证码
     *
     * @param mobile   手机
     * @param use      用途
     * @param callback 回调
     */
    public <T> Disposable sendVerifyCode(String mobile, int use,
                                         Callback<BaseResponse<T>> callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // use is written as its decimal string, for example 3 becomes "3".
        params.put("use", "" + use);
        return putJson("/common/send_vcode", params, callback);
    }

    /**
     * 校验验证码
     *
     * @param mobile     手机
     * @param use        用途
     * @param verifyCode 验证码
     * @param callback   回调
     */
    public <T> Disposable verifyCode(String mobile, int use,
                                     String verifyCode,
                                     Callback<BaseResponse<T>> callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("use", "" + use);
        // This uses the snake-case key verify_code, unlike the verifyCode key in RegisterApi.
        params.put("verify_code", verifyCode);
        return putJson("/common/verify_code", params, callback);
    }

    /**
     * 修改绑定手机
     *
     * @param body     body
     * @param callback 回调
     */
    public <T> Disposable updateBindMobile(Map<String, String> body,
                                           Callback<BaseResponse<T>> callback) {
        // The caller builds the body and it is passed on unchanged. VerifyCodePresenter.bindPhone
        // supplies mobile, oldMobile and verify_code.
        return putJson("/common/updateBindMobile", body, callback);
    }
}
