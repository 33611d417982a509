/*
 * Builds the request maps for password login, library verification and the first-oral lookup, and
 * passes each to a BaseModel send method together with the caller's callback, returning that
 * call's Disposable. fetchFirstOral reads libraryId and userId from PreferenceUtils, so it depends
 * on a prior login having stored them.
 */
package app.api;

import app.callback.Callback;
import app.model.BaseModel;
import app.util.PasswordEncoder;
import com.ixleria.kouyu.utils.PreferenceUtils;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录API
 */
public class LoginApi extends BaseModel {

    /**
     * 账号密码登录
     *
     * @param username 用户名
     * @param password 密码
     * @param callback 回调
     */
    public <T> Disposable loginWithPassword(String username,
                                            String password,
                                            Callback<T> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("username", username);
        // A null password throws NullPointerException here before any request is made; the bytes
        // come from the platform default charset before PasswordEncoder.encodeBase64 is applied.
        body.put("password", PasswordEncoder.encodeBase64(password.getBytes()));
        return putForm("/common/baselogin", body, callback);
    }

    /**
     * 验证 Library
     *
     * @param sid      sid
     * @param callback 回调
     */
    public <T> Disposable verifyLibrary(String sid,
                                        Callback<T> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("clientType", "14");
        body.put("sid", sid);
        return getPaged("/b2b/common/app/verify-library", body, callback);
    }

    /**
     * 获取首考信息
     *
     * @param callback 回调
     */
    public <T> Disposable fetchFirstOral(Callback<T> callback) {
        final Map<String, String> params = new HashMap<>();
        // Keys that were never stored fall back to an empty string, and the request is still sent.
        params.put("libraryId", PreferenceUtils.getString("libraryId", ""));
        params.put("userId", PreferenceUtils.getString("userId", ""));
        return putJson("/b2b/oral/first", params, callback);
    }
}
