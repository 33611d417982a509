/*
 * Loads a product's structure tree for a ProductTreeView and registers a product for the current
 * user. loadProductTree shows only the children of the first returned node, with the usual code
 * handling: 0 shows, 9708 calls onSidInvalid, and others toast and fail. addPcenterProduct reports
 * nothing to the view; it only logs success or toasts an error.
 */
package viewmodel;

import android.util.Log;

import app.callback.Callback;
import app.disposable.DisposableHolder;
import com.ixleria.kouyu.base.response.BaseResponse;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.training.entity.StructureInfo;
import com.ixleria.kouyu.training.view.ProductTreeView;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.ToastUtils;
import api.ProductTreeApi;

import java.util.List;

public class ProductTreeViewModel extends DisposableHolder {
    private static final String TAG = ProductTreeViewModel.class.getName();

    private final ProductTreeApi api = new ProductTreeApi();
    private final ProductTreeView view;

    public ProductTreeViewModel(ProductTreeView view) {
        super();
        this.view = view;
    }

    /**
     * Only element 0 of the returned list is used, and the view receives that element's children.
     */
    public void loadProductTree(int productId) {
        add(api.getProductTree(productId, new Callback<BaseResponse<List<StructureInfo>>>() {
            @Override
            public void onSuccess(BaseResponse<List<StructureInfo>> response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        Log.d(TAG, "getProductTree==>onSuccess...str=" + response.toString());
                        // A null or empty list, or a null first element, skips showStructures and
                        // makes no other callback. For example, a list [root, other] shows root's
                        // children and ignores other.
                        if (view != null && response.getObj() != null && !response.getObj().isEmpty()) {
                            if (response.getObj().get(0) != null) {
                                view.showStructures(response.getObj().get(0).getChildren());
                            }
                        }
                    } else if (response.getCode() == 9708) {
                        if (view != null) {
                            view.onSidInvalid();
                        }
                    } else {
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(response.getCode(), response.getMessage()));
                        if (view != null) {
                            view.getProductTreeFailure();
                        }
                    }
                }
            }

            @Override
            public void onError(CommonException e) {
                Log.d(TAG, "getProductTree==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
                if (view != null) {
                    view.getProductTreeFailure();
                }
            }
        }));
    }

    /**
     * Sends productId with libraryId and userId from preferences. The callback has no view hook,
     * so callers get no signal of success or failure.
     */
    public void addPcenterProduct(int productId) {
        add(api.addPcenterProduct(productId, new Callback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                if (response != null) {
                    // Code 9708 is not handled separately here, so it falls into the toast branch
                    // like any other non-zero code.
                    if (response.getCode() == 0) {
                        Log.d(TAG, "getPcenterProductAdd==>onSuccess...str=" + response.toString());
                    } else {
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(response.getCode(), response.getMessage()));
                    }
                }
            }

            @Override
            public void onError(CommonException e) {
                // Errors are only logged and toasted.
                Log.d(TAG, "getProductTree==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
            }
        }));
    }
}
