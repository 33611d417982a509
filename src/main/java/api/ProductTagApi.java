/*
 * Requests product lists through the inherited getList helper, either by library and tag or as a
 * recommendation list.
 */
package api;

import app.callback.Callback;
import app.model.BaseModel;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class ProductTagApi extends BaseModel {
    public <T> Disposable getProductListByTag(String libId, int tagId, Callback<T> callback) {
        Map<String, String> params = new HashMap<>();
        // Concatenating with an empty string turns a null libId into the text "null".
        params.put("libId", ""+libId);
        params.put("tagId", ""+tagId);
        return getList("/b2b/oral/product/list-tag", params, callback);
    }

    public <T> Disposable getRecommendProductList(Callback<T> callback) {
        Map<String,String> params=new HashMap<>();
        params.put("type", "-2");
        return getList("/b2b/oral/activity-recommend-product-list", params, callback);
    }
}
