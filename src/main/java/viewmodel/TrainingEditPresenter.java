/*
 * Drives three requests to CategoryConfigApi for the category screens: the carousel banner, the
 * user's category configuration for the library id saved in preferences, and the submission of a
 * chosen category set. Each request's handle goes to add of DisposableHolder, and each callback
 * tests code 0 first, then 9708, which calls onSidInvalid, then anything else. The three differ on
 * failure: banners call getCarousePapFailure without a toast, categories toast and call
 * getCategorySelectFailure, and submission only toasts without telling the view.
 */
package viewmodel;

import android.util.Log;

import app.callback.Callback;
import app.disposable.DisposableHolder;
import com.ixleria.kouyu.base.response.BaseResponse;
import com.ixleria.kouyu.entity.BannerEntity;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.training.entity.CategoryEntity;
import com.ixleria.kouyu.training.view.CategoryView;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.ToastUtils;
import api.CategoryConfigApi;

import java.util.List;

/**
 * Loads the banner and the user's category configuration and submits the chosen categories, for
 * the training tab and the training edit screen. Results reach the CategoryView.
 */
public class TrainingEditPresenter extends DisposableHolder {
    private static final String TAG = TrainingEditPresenter.class.getName();

    /**
     * serviceType and type of the category configuration list: the oral service, every category
     * of the library with the user's userAdd flag.
     */
    private static final int SERVICE_TYPE = 1;
    private static final int LIST_TYPE = 1;

    private final CategoryConfigApi api = new CategoryConfigApi();
    private final CategoryView view;

    public TrainingEditPresenter(CategoryView view) {
        super();
        this.view = view;
    }

    /**
     * Banners take no parameters; no failure path here shows a toast, so the screen alone decides
     * how a missing banner looks.
     */
    public void loadBanners() {
        add(api.getCarouselBanner(new Callback<BaseResponse<List<BannerEntity>>>() {
            @Override
            public void onSuccess(BaseResponse<List<BannerEntity>> response) {
                if (response != null && response.getCode() == 0) {
                    Log.d(TAG, "getCarousePap==>onSuccess...str=" + response.toString());
                    if (view != null) {
                        view.showBanners(response.getObj());
                    }
                } else if (response != null && response.getCode() == 9708) {
                    if (view != null) {
                        view.onSidInvalid();
                    }
                } else if (view != null) {
                    // A null response, or any code other than 0 and 9708, lands here.
                    view.getCarousePapFailure();
                }
            }

            @Override
            public void onError(CommonException e) {
                // Unlike the other two requests, a transport error here is only logged, not
                // toasted.
                Log.d(TAG, "getCarousePap==>onFailure...err=" + e.getMessage());
                if (view != null) {
                    view.getCarousePapFailure();
                }
            }
        }));
    }

    public void loadCategories() {
        // The library id is read from the "libraryId" preference at call time, so it follows
        // whatever was saved last; without a saved id the default is sent as is. Both type
        // arguments are fixed at 1.
        add(api.getCategoryConfigList(PreferenceUtils.getString("libraryId", ""), SERVICE_TYPE, LIST_TYPE,
                new Callback<BaseResponse<List<CategoryEntity>>>() {
            @Override
            public void onSuccess(BaseResponse<List<CategoryEntity>> response) {
                if (response != null && response.getCode() == 0) {
                    Log.d(TAG, "getCategoryConfigList==>onSuccess...str=" + response.toString());
                    if (view != null) {
                        view.showCategories(response.getObj());
                    }
                } else if (response != null && response.getCode() == 9708) {
                    if (view != null) {
                        view.onSidInvalid();
                    }
                } else {
                    // The toast needs a response to read the code and message from; a null
                    // response skips it but the failure still reaches the view.
                    if (response != null) {
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(response.getCode(), response.getMessage()));
                    }
                    if (view != null) {
                        view.getCategorySelectFailure();
                    }
                }
            }

            @Override
            public void onError(CommonException e) {
                Log.d(TAG, "getCategoryConfigList==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
                if (view != null) {
                    view.getCategorySelectFailure();
                }
            }
        }));
    }

    /**
     * serviceValues is the comma-separated set of the categories now in my training.
     */
    public void submitCategories(String libraryId, String serviceValues) {
        // libraryId comes from the caller here rather than from preferences as in loadCategories,
        // so both calls use the same library only when the caller passes the saved id.
        add(api.addCategoryConfig(libraryId, serviceValues, new Callback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                if (response != null && response.getCode() == 0) {
                    Log.d(TAG, "addCategoryConfig==>onSuccess...str=" + response.toString());
                    if (view != null) {
                        // Only success is reported; the list is not reloaded here, so a caller
                        // wanting fresh data calls loadCategories again.
                        view.updateCategorySuccess();
                    }
                } else if (response != null && response.getCode() == 9708) {
                    if (view != null) {
                        view.onSidInvalid();
                    }
                } else if (response != null) {
                    // On this path the view receives no callback at all, only the toast.
                    ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(response.getCode(), response.getMessage()));
                }
            }

            @Override
            public void onError(CommonException e) {
                // Transport errors likewise only log and toast, with no view callback.
                Log.d(TAG, "addCategoryConfig==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
            }
        }));
    }
}
