/*
 * Fetches a product's structure tree and registers a product for the current user. libraryId and
 * userId are read from preferences when the call is made.
 */
package api;

import app.callback.Callback;
import app.model.BaseModel;
import com.ixleria.kouyu.utils.PreferenceUtils;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ProductTreeApi extends BaseModel {
    public <T> Disposable getProductTree(int productId, Callback<T> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("productId", ""+productId);
        return putList("/b2b/oral/product/tree", params, callback);
    }

    public <T> Disposable addPcenterProduct(int productId, Callback<T> callback) {
        Map<String, String> params = new HashMap<>();
        // Both ids come from preferences with an empty-string default, so a missing value is still
        // sent as an empty field.
        params.put("libraryId", PreferenceUtils.getString("libraryId", ""));
        params.put("productId", ""+productId);
        params.put("userId", PreferenceUtils.getString("userId", ""));
        return getJsonAlt("/b2b/oral/pcenter-product-add", params, callback);
    }
}
