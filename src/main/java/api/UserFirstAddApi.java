/*
 * Sends a library id and service type to the inherited putPaged helper. CategorySelectViewModel
 * supplies the library id from preferences.
 */
package api;

import app.callback.Callback;
import app.model.BaseModel;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class UserFirstAddApi extends BaseModel {
    public <T> Disposable addFirstUser(String libraryId, int serviceType, Callback<T> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("libraryId", libraryId);
        params.put("serviceType", ""+serviceType);
        return putPaged("/b2b/oral/user-first-add", params, callback);
    }
}
