/*
 * Forwards a sound download to ServiceConfigApi and keeps the Disposable through the inherited
 * add. Results reach only the caller's raw Callback.
 */
package viewmodel;

import app.callback.Callback;
import app.disposable.DisposableHolder;
import api.ServiceConfigApi;

public class ServiceConfigViewModel extends DisposableHolder {
    private final ServiceConfigApi api = new ServiceConfigApi();

    public void downloadSound(String url, String path, Callback callback) {
        add(api.downloadSound(url, path, callback));
    }
}
