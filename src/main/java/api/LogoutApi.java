package api;

import app.callback.Callback;
import app.model.BaseModel;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 退出登录API
 */
public class LogoutApi extends BaseModel {

    /**
     * Ends the session of the stored sid (added to the parameters by the signing).
     */
    public <T> Disposable logout(Callback<T> callback) {
        Map<String, String> params = new HashMap<>();
        return putJson("/common/logout", params, callback);
    }
}
