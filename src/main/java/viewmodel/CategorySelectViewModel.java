/*
 * Registers the current library with a service type through UserFirstAddApi and reports the
 * outcome to a CategoryView. The library id is read from preferences when the call starts, and the
 * request's Disposable goes to the inherited add. Responses take one of three paths: code 0, code
 * 9708, or any other code; a transport error takes the failure path.
 */
package viewmodel;

import android.util.Log;

import app.callback.Callback;
import app.disposable.DisposableHolder;
import com.ixleria.kouyu.base.response.BaseResponse;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.training.view.CategoryView;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.ToastUtils;
import api.UserFirstAddApi;

public class CategorySelectViewModel extends DisposableHolder {
    private static final String TAG = CategorySelectViewModel.class.getName();

    private final UserFirstAddApi api = new UserFirstAddApi();
    /**
     * The view may be null. Every view call below is guarded, so toasts still show without a view.
     */
    private final CategoryView view;

    public CategorySelectViewModel(CategoryView view) {
        super();
        this.view = view;
    }

    public void loadCategorySelect(int serviceType) {
        add(
                api.addFirstUser(PreferenceUtils.getString("libraryId", ""), serviceType,
                        new Callback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                // A null response produces no view callback and no toast.
                if (response != null) {
                    if (response.getCode() == 0) {
                        Log.d(TAG, "getCategorySelect==>str=" + response.toString());
                        if (view != null) {
                            view.showCategories(null);
                        }
                    } else if (response.getCode() == 9708) {
                        if (view != null) {
                            // Code 9708 skips the toast and the failure callback and leaves the
                            // reaction to the view.
                            view.onSidInvalid();
                        }
                    } else {
                        // Any other code shows the message AppUtils.getErrorMessage builds from
                        // the code and the server message, then tells the view the request failed.
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(response.getCode(), response.getMessage()));
                        if (view != null) {
                            view.getCategorySelectFailure();
                        }
                    }
                }
            }

            @Override
            public void onError(CommonException e) {
                // Transport errors toast the exception's own message rather than a code-based one.
                Log.d(TAG, "getCategorySelect==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
                if (view != null) {
                    view.getCategorySelectFailure();
                }
            }
        })
        );
    }
}
