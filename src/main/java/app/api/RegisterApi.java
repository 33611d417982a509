/*
 * Wraps the registration flow's server calls: sending a registration code for a library name and
 * mobile, quick register or quick login with a code, and binding the account to a library by sid.
 * Each method fills a fresh string map and hands it, with the caller's callback, to a BaseModel
 * send method, returning that call's Disposable. RegisterPresenter chains a successful
 * quickRegister or quickLogin into bindLibrary.
 */
package app.api;

import app.callback.Callback;
import app.model.BaseModel;
import com.ixleria.kouyu.base.response.BaseDataResponse;
import com.ixleria.kouyu.base.response.BaseResponse;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册API
 */
public class RegisterApi extends BaseModel {

    private static final String TAG = RegisterApi.class.getName();

    /**
     * 发送注册验证码
     *
     * @param libraryName 图书馆名称
     * @param mobile      手机
     * @param callback    回调
     */
    public <T> Disposable sendRegisterVcode(String libraryName,
                                            String mobile,
                                            Callback<BaseDataResponse<T>> callback) {
        Map<String, String> body = new HashMap<>();
        // clientType is sent as the fixed value "14", the same value LoginApi.verifyLibrary sends.
        body.put("clientType", "14");
        body.put("libraryName", libraryName);
        body.put("mobile", mobile);
        return getForm("/b2b/common/app/register-send-vcode", body, callback);
    }

    /**
     * 快速注册
     *
     * @param mobile     手机
     * @param use        用途
     * @param verifyCode 验证码
     * @param callback   回调
     */
    public <T> Disposable quickRegister(String mobile, int use,
                                        String verifyCode,
                                        Callback<BaseResponse<T>> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        // The int is turned into its decimal text, so use 2 is sent as "2".
        body.put("use", "" + use);
        body.put("verifyCode", verifyCode);
        return postForm("/ci/quick_register", body, callback);
    }

    /**
     * 快速登录
     *
     * @param mobile     手机
     * @param use        用途
     * @param verifyCode 验证码
     * @param callback   回调
     */
    public <T> Disposable quickLogin(String mobile, int use,
                                     String verifyCode,
                                     Callback<BaseResponse<T>> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("mobile", mobile);
        body.put("use", "" + use);
        body.put("verifyCode", verifyCode);
        // The map is the same as in quickRegister; only the posted path differs.
        return postForm("/ci/quick_login", body, callback);
    }

    /**
     * 绑定图书馆
     *
     * @param libraryId libraryId
     * @param sid       sid
     * @param callback  回调
     */
    public <T> Disposable bindLibrary(String libraryId,
                                      String sid,
                                      Callback<BaseDataResponse<T>> callback) {
        Map<String, String> body = new HashMap<>();
        // RegisterPresenter supplies libraryId from PreferenceUtils, where the success path of
        // sendRegisterVcode stored it.
        body.put("libraryId", libraryId);
        body.put("sid", sid);
        return postPaged("/b2b/common/app/register-bind-library", body, callback);
    }
}
