/*
 * Loads product lists for a ProductView, either filtered by library and tag or as a recommendation
 * list, and sends both results to the same view methods. Each load starts one request through
 * ProductTagApi, registers its Disposable through the inherited add, and branches on the response
 * code: 0 shows products, 9708 calls onSidInvalid, and others toast and fail.
 */
package viewmodel;

import android.util.Log;

import app.callback.Callback;
import app.disposable.DisposableHolder;
import com.ixleria.kouyu.base.response.BaseResponse;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.training.entity.ProductEntity;
import com.ixleria.kouyu.training.view.ProductView;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.ToastUtils;
import api.ProductTagApi;

import java.util.List;

/**
 * 产品列表VM
 */

public class ProductListViewModel extends DisposableHolder {
    private static final String TAG = ProductListViewModel.class.getName();

    /**
     * Not final, but nothing in this class reassigns these fields.
     */
    private ProductTagApi api = new ProductTagApi();
    /**
     * Set by the constructor and possibly null; every callback checks it before calling.
     */
    private ProductView view;

    public ProductListViewModel(ProductView view) {
        super();
        this.view = view;
    }

    /**
     * libId is passed on unchanged. ProductTagApi turns it into text, so null becomes "null".
     */
    public void loadProductListByTag(String libId, int tagId) {
        add(api.getProductListByTag(libId, tagId, new Callback<BaseResponse<List<ProductEntity>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ProductEntity>> response) {
                // A null response ends the callback with no toast and no view call.
                if (response != null) {
                    if (response.getCode() == 0) {
                        Log.d(TAG, "getProductListTag==>onSuccess...str=" + response.toString());
                        if (view != null) {
                            // getObj is forwarded without a null check, so showProducts may
                            // receive null or an empty list on success.
                            view.showProducts(response.getObj());
                        }
                    } else if (response.getCode() == 9708) {
                        if (view != null) {
                            view.onSidInvalid();
                        }
                    } else {
                        // Other codes toast the text AppUtils.getErrorMessage builds from the code
                        // and the server message, then report getProductListFailure.
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(response.getCode(), response.getMessage()));
                        if (view != null) {
                            view.getProductListFailure();
                        }
                    }
                }
            }

            @Override
            public void onError(CommonException e) {
                Log.d(TAG, "getProductListTag==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
                if (view != null) {
                    view.getProductListFailure();
                }
            }
        }));
    }

    /**
     * Takes no arguments because the list type is fixed in ProductTagApi. It uses the same
     * getProductListTag log label and the same view methods as loadProductListByTag.
     */
    public void loadRecommendProductList() {
        add(api.getRecommendProductList(new Callback<BaseResponse<List<ProductEntity>>>() {
            @Override
            public void onSuccess(BaseResponse<List<ProductEntity>> response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        Log.d(TAG, "getProductListTag==>onSuccess...str=" + response.toString());
                        if (view != null) {
                            view.showProducts(response.getObj());
                        }
                    } else if (response.getCode() == 9708) {
                        if (view != null) {
                            view.onSidInvalid();
                        }
                    } else {
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(response.getCode(), response.getMessage()));
                        if (view != null) {
                            view.getProductListFailure();
                        }
                    }
                }
            }

            @Override
            public void onError(CommonException e) {
                // Transport errors toast the exception message directly.
                Log.d(TAG, "getProductListTag==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
                if (view != null) {
                    view.getProductListFailure();
                }
            }
        }));
    }
}
