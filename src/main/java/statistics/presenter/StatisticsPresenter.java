/*
 * Sends usage statistics and the top category id lookup through StatisticsApi, and turns each
 * reply into a call on the StatisticsView given to the constructor. Every public method builds its
 * own anonymous callback. A result code of 0 calls that method's success hook, and code 9708 calls
 * onSidInvalid. Any other code shows a toast and calls onStatFailure, and so does a request error.
 * The report methods read libraryId from preferences at call time, and each returned Disposable
 * goes to the add method inherited from DisposableHolder.
 */
package statistics.presenter;

import android.util.Log;

import app.callback.Callback;
import app.disposable.DisposableHolder;
import com.ixleria.kouyu.base.response.BaseResponse;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.ToastUtils;
import statistics.api.StatisticsApi;
import statistics.view.StatisticsView;

/**
 * 数据统计
 */

public class StatisticsPresenter extends DisposableHolder {
    private static final String TAG = StatisticsPresenter.class.getName();
    /**
     * One API instance is shared by every request this presenter makes.
     */
    private final StatisticsApi api = new StatisticsApi();
    /**
     * Not final, and every callback null-checks it, so a null view only suppresses the view calls;
     * the toasts still appear.
     */
    private StatisticsView view;

    public StatisticsPresenter(StatisticsView view) {
        this.view = view;
    }
    /**
     * 数据统计 -- APP启动
     */
    public void reportStartUp(String dayDate, int startUp) {
        // Read on each call, so a libraryId stored later is picked up by the next report. An unset
        // value is sent as the default given here.
        String libraryId = PreferenceUtils.getString("libraryId", "");
        Callback<BaseResponse<Object>> callback = new Callback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> result) {
                // A null result falls through every branch, so nothing is logged, shown or passed
                // to the view.
                if (result != null) {
                    if (result.getCode() == 0) {
                        Log.d(TAG, "statisticsStartUp==>str=" + result.toString());
                        if (view != null) {
                            view.onStatStartUpSuccess();
                        }
                    } else if (result.getCode() == 9708) {
                        // sid失效
                        if (view != null) {
                            // Code 9708 is routed to onSidInvalid instead of the failure path, and
                            // no toast is shown.
                            view.onSidInvalid();
                        }
                    } else {
                        // Any other code, for example 500, gets a toast that
                        // AppUtils.getErrorMessage builds from the code and the server message,
                        // followed by onStatFailure.
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(result.getCode(),
                                result.getMessage()));
                        if (view != null) {
                            view.onStatFailure();
                        }
                    }
                }
            }

            @Override
            public void onError(CommonException err) {
                Log.d(TAG, "statisticsStartUp==>onFailure...err=" + err.getMessage());
                // Request errors show the exception message as a toast on the application context,
                // so the toast does not depend on the view being present.
                ToastUtils.showLong(AppContextHolder.getAppContext(), err.getMessage());
                if (view != null) {
                    view.onStatFailure();
                }
            }
        };

        // Passes the Disposable to the inherited add; the callback above is what reacts to the
        // reply.
        add(api.reportStartUp(dayDate, libraryId, startUp, callback));
    }

    /**
     * 数据统计 -- DAU
     */
    public void reportDau(int dau, String dayDate) {
        String libraryId = PreferenceUtils.getString("libraryId", "");
        Callback<BaseResponse<Object>> callback = new Callback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> result) {
                if (result != null) {
                    if (result.getCode() == 0) {
                        Log.d(TAG, "statisticsDau==>str=" + result.toString());
                        if (view != null) {
                            // A DAU success goes to onStatDauSuccess; the failure and sid paths
                            // are the same as in reportStartUp.
                            view.onStatDauSuccess();
                        }
                    } else if (result.getCode() == 9708) {
                        // sid失效
                        if (view != null) {
                            view.onSidInvalid();
                        }
                    } else {
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(result.getCode(),
                                result.getMessage()));
                        if (view != null) {
                            view.onStatFailure();
                        }
                    }
                }
            }

            @Override
            public void onError(CommonException err) {
                Log.d(TAG, "statisticsDau==>onFailure...err=" + err.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), err.getMessage());
                if (view != null) {
                    view.onStatFailure();
                }
            }
        };

        // StatisticsApi converts dau to text, so 120 is sent as "120".
        add(api.reportDau(dau, dayDate, libraryId, callback));
    }

    /**
     * 数据统计 -- Duration
     */
    public void reportDuration(String dayDate, long duration) {
        String libraryId = PreferenceUtils.getString("libraryId", "");
        Callback<BaseResponse<Object>> callback = new Callback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> result) {
                if (result != null) {
                    if (result.getCode() == 0) {
                        Log.d(TAG, "statisticsDuration==>str=" + result.toString());
                        if (view != null) {
                            // A duration success has its own hook, onStatDurationSuccess; the
                            // other branches match the other reports.
                            view.onStatDurationSuccess();
                        }
                    } else if (result.getCode() == 9708) {
                        // sid失效
                        if (view != null) {
                            view.onSidInvalid();
                        }
                    } else {
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(result.getCode(),
                                result.getMessage()));
                        if (view != null) {
                            view.onStatFailure();
                        }
                    }
                }
            }

            @Override
            public void onError(CommonException err) {
                Log.d(TAG, "statisticsDuration==>onFailure...err=" + err.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), err.getMessage());
                if (view != null) {
                    view.onStatFailure();
                }
            }
        };

        // duration is a long and is passed on unchanged; StatisticsApi writes it as decimal text.
        add(api.reportDuration(dayDate, duration, libraryId, callback));
    }
    /**
     * 数据统计--用户行为
     */
    public void reportUserAction(String categoryId, String name,
                                        String productId, String startTime, int type){
    	// libraryId is the only value that the caller does not supply; it comes from preferences,
    	// as in the other reports.
    	String libraryId = PreferenceUtils.getString("libraryId", "");
    	Callback<BaseResponse<Object>> callback = new Callback<BaseResponse<Object>>() {
			@Override
			public void onSuccess(BaseResponse<Object> result) {
				if (result != null) {
					if (result.getCode() == 0) {
                        Log.d(TAG, "statisticsUserAction==>str=" + result.toString());
						if (view != null){
                            view.onStatUserActionSuccess();
						}
					} else if (result.getCode() == 9708) {
						// sid失效
						if (view != null){
                            view.onSidInvalid();
						}
					} else {
						ToastUtils.showLong(
								AppContextHolder.getAppContext(),
								AppUtils.getErrorMessage(result.getCode(),
										result.getMessage()));
                        if (view != null) {
                            view.onStatFailure();
                        }
					}
				}
			}

			@Override
			public void onError(CommonException err) {
				Log.d(TAG, "statisticsUserAction==>onFailure...err=" + err.getMessage());
				ToastUtils.showLong(AppContextHolder.getAppContext(), err.getMessage());
                if (view != null) {
                    view.onStatFailure();
                }
			}
		};

   	    // The API takes libraryId as its second parameter, so it is inserted between categoryId
   	    // and name here.
   	    add(api.reportUserAction(categoryId, libraryId, name,
                productId, startTime, type, callback));
    }

    /**
     * 获取顶级分类id
     */
    public void loadTopCategoryId(String productId) {
        // No libraryId is read for this lookup; productId alone is sent.
        Callback<BaseResponse<String>> callback = new Callback<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> result) {
                if (result != null) {
                    if (result.getCode() == 0) {
                        Log.d(TAG, "getTopCategoryId==>str=" + result.toString());
                        if (view != null){
                            // result.getObj() supplies the category id. productId is captured from
                            // the method argument, so the view receives the product it asked about
                            // alongside that id.
                            view.onTopCategoryLoaded(result.getObj(), productId);
                        }
                    } else if (result.getCode() == 9708) {
                        // sid失效
                        if (view != null){
                            view.onSidInvalid();
                        }
                    } else {
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(result.getCode(),
                                result.getMessage()));
                        if (view != null) {
                            // Failures in this lookup reuse onStatFailure, the same hook the
                            // statistics reports use, so the view cannot tell them apart by
                            // callback.
                            view.onStatFailure();
                        }
                    }
                }
            }

            @Override
            public void onError(CommonException err) {
                Log.d(TAG, "getTopCategoryId==>onFailure...err=" + err.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), err.getMessage());
                if (view != null) {
                    view.onStatFailure();
                }
            }
        };

        add(api.loadTopCategoryId(productId, callback));
    }


}
