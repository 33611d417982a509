package api;

import app.callback.Callback;
import app.model.BaseModel;
import io.reactivex.disposables.Disposable;

public class ServiceConfigApi extends BaseModel {
    /**
     * Builds no parameter map and hands both values straight to downloadFile.
     */
    public Disposable downloadSound(String url, String path, Callback callback) {
        return downloadFile(url, path, callback);
    }
}
