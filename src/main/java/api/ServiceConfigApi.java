package api;

import app.callback.Callback;
import app.model.BaseModel;
import io.reactivex.disposables.Disposable;

public class ServiceConfigApi extends BaseModel {
    /**
     * Unlike CategoryConfigApi.addCategoryConfig, this builds no parameter map and hands both
     * values straight to downloadFile.
     */
    public Disposable addCategoryConfig(String libraryId, String serviceValue, Callback callback) {
        return downloadFile(libraryId, serviceValue, callback);
    }
}
