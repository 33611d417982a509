/*
 * Asks VersionApi for the latest app version and passes the result to an AppVersionView. It also
 * starts file downloads that report back through DownloadCallback. Both request handles go to the
 * inherited add.
 */
package app.presenter2;

import android.util.Log;

import com.ixleria.kouyu.base.response.BaseResponse;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.login.entity.AppVersionEntity;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.ToastUtils;

import api.VersionApi;
import app.callback.Callback;
import app.disposable.DisposableHolder;
import app.view2.AppVersionView;

public class VersionPresenter extends DisposableHolder {
    
    private static final String TAG = VersionPresenter.class.getName();
    private final VersionApi api = new VersionApi();
    private final AppVersionView view;

    public VersionPresenter(AppVersionView view) {
        this.view = view;
    }

    public void checkVersion() {
        add(api.checkVersion(new Callback<BaseResponse<AppVersionEntity>>() {
            @Override
            public void onSuccess(BaseResponse<AppVersionEntity> response) {
                if(response != null) {
                    // The code is turned into text and matched against "0", so only a code of 0
                    // delivers the version object.
                    if ("0".equals("" + response.getCode())) {
                        view.onVersionLoaded(response.getObj());
                    } else {
                        // For non-zero codes, the fallback text given to getErrorMessage says the
                        // app is already up to date.
                        view.onError(AppUtils.getErrorMessage(response.getCode(), "已经是最新版本"));
                    }
                }
            }

            @Override
            public void onError(CommonException e) {
                // Errors are only logged and shown as a toast; the view gets no callback here.
                Log.d(TAG, "changePwd==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
            }
        }));
    }

    public void download(String url, DownloadCallback callback) {
        add(api.download(url, callback));
    }

    /**
     * Progress arrives as a String, not a number.
     */
    public interface DownloadCallback {
        void onFailure();
        void onSuccess(String filePath);
        void onProgress(String progress);
    }
}
