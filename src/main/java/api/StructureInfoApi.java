/*
 * Asks for structure information for one library and tag by passing both, as text, to the
 * inherited postList helper.
 */
package api;

import app.callback.Callback;
import app.model.BaseModel;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class StructureInfoApi extends BaseModel {
    public <T> Disposable getStructureInfo(String libId, int tagId, Callback<T> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("libId", ""+libId);
        params.put("tagId", ""+tagId);
        return postList("/b2b/oral/product/structure-info", params, callback);
    }
}
