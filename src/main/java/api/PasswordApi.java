package api;

import app.callback.Callback;
import app.model.BaseModel;
import app.util.PasswordEncoder;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码API
 */
public class PasswordApi extends BaseModel {

    /**
     * Both passwords go out Base64-encoded, as at login. The reply is the login reply (code,
     * message, sid, userId...).
     */
    public <T> Disposable changePassword(String oldPassword, String newPassword, Callback<T> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", PasswordEncoder.encodeBase64(oldPassword.getBytes()));
        params.put("newPassword", PasswordEncoder.encodeBase64(newPassword.getBytes()));
        return deleteForm("/ci/user/updatepwd", params, callback);
    }
}
