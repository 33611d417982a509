/*
 * Asks StructureInfoApi for a library's pronunciation entities under a tag and routes the reply to
 * PronunciationView. The request's handle goes to add of the DisposableHolder base. The callback
 * sorts each reply three ways: code 0 shows the list, code 9708 calls onSidInvalid, and anything
 * else, including a transport error, ends in getProductStructureInfoFailure, with a toast whenever
 * there is a response or exception message to show.
 */
package viewmodel;

import android.util.Log;

import app.callback.Callback;
import app.disposable.DisposableHolder;
import com.ixleria.kouyu.base.response.BaseResponse;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.training.entity.PronunciationEntity;
import com.ixleria.kouyu.training.view.PronunciationView;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.ToastUtils;
import api.StructureInfoApi;

import java.util.List;

/**
 * Loads the phonetic-symbol structure (vowels, consonants) of a service for PronunciationView.
 */
public class PronunciationPresenter extends DisposableHolder {
    private static final String TAG = PronunciationPresenter.class.getName();

    private final StructureInfoApi api = new StructureInfoApi();
    private final PronunciationView view;

    public PronunciationPresenter(PronunciationView view) {
        super();
        this.view = view;
    }

    /**
     * libId and tagId go to the API unchanged; the method returns at once, and results arrive only
     * through the callback.
     */
    public void getProductStructureInfo(String libId, int tagId) {
        add(api.getStructureInfo(libId, tagId, new Callback<BaseResponse<List<PronunciationEntity>>>() {
            @Override
            public void onSuccess(BaseResponse<List<PronunciationEntity>> response) {
                // A null response fails both code checks and falls to the last branch, which skips
                // the toast but still reports failure to the view.
                if (response != null && response.getCode() == 0) {
                    Log.d(TAG, "getProductStructureInfo==>onSuccess...str=" + response.toString());
                    // view is final and set once, yet each use checks it for null, so a presenter
                    // built with a null view still runs requests and shows toasts.
                    if (view != null) {
                        view.showPronunciations(response.getObj());
                    }
                } else if (response != null && response.getCode() == 9708) {
                    if (view != null) {
                        view.onSidInvalid();
                    }
                } else {
                    if (response != null) {
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(response.getCode(), response.getMessage()));
                    }
                    if (view != null) {
                        view.getProductStructureInfoFailure();
                    }
                }
            }

            @Override
            public void onError(CommonException e) {
                // Transport failures arrive here instead of in onSuccess; the exception's message
                // is both logged and toasted.
                Log.d(TAG, "getProductStructureInfo==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
                if (view != null) {
                    view.getProductStructureInfoFailure();
                }
            }
        }));
    }
}
