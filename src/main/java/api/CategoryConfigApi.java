/*
 * Builds request parameters for three category-configuration endpoints and passes each map, with
 * the caller's callback, to an inherited BaseModel helper. Each method returns that helper's
 * Disposable so the caller can keep the request.
 */
package api;

import app.callback.Callback;
import app.model.BaseModel;
import com.ixleria.kouyu.utils.PreferenceUtils;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class CategoryConfigApi extends BaseModel {
    /**
     * Sends a fixed clientType and the sid stored in preferences. The sid is read at call time, so
     * an absent sid goes out as an empty string.
     */
    public <T> Disposable getCarouselBanner(Callback<T> callback) {
        Map<String,String> params=new HashMap<>();
        params.put("clientType", "14");
        params.put("sid", PreferenceUtils.getString("sid", ""));
        return postStatus("/b2b/common/app/carouse-pap", params, callback);
    }

    public <T> Disposable getCategoryConfigList(String libraryId, int serviceType, int type, Callback<T> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("libraryId", libraryId);
        // Integers become text by string concatenation; for example, serviceType 2 becomes "2".
        params.put("serviceType", ""+serviceType);
        params.put("type", ""+type);
        return putPaged("/b2b/oral/user-category-config-list", params, callback);
    }

    public <T> Disposable addCategoryConfig(String libraryId, String serviceValue, Callback<T> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("libraryId", libraryId);
        params.put("serviceValue", serviceValue);
        return putJson("/b2b/oral/user-category-config-add", params, callback);
    }
}
