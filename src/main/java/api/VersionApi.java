package api;

import app.callback.Callback;
import app.model.BaseModel;
import app.presenter2.VersionPresenter.DownloadCallback;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.AppUtils2;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本更新API
 */
public class VersionApi extends BaseModel {

    /**
     * Asks the server for the newest version of this client (clientType 14, as everywhere) given
     * the installed version name.
     */
    public <T> Disposable checkVersion(Callback<T> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("clientType", "14");
        params.put("version", AppUtils2.getVersionName(AppContextHolder.getAppContext()));
        return getUpload("/b2b/common/app/version", params, callback);
    }

    /**
     * Downloads the package at url; the result goes to callback.
     */
    public Disposable download(String url, DownloadCallback callback) {
        return downloadFileWithListener(url, callback);
    }
}
