/*
 * Loads a course unit's summaries, practice, attempts and best-history statistics, submits
 * training scores, and forwards each result to a PracticeView. Each method starts one request
 * through CourseWareApi and hands its Disposable to the inherited add. Replies are handled the
 * same way each time: code 0 shows data, 9708 calls onSidInvalid, other codes toast a code-based
 * message and fail, and transport errors toast the exception message and fail. No method here
 * reads or writes the public list and map fields.
 */
package viewmodel;

import android.databinding.ObservableArrayMap;
import android.databinding.ObservableBoolean;
import android.util.Log;

import app.callback.Callback;
import app.disposable.DisposableHolder;
import com.ixleria.kouyu.base.response.BaseResponse;
import com.ixleria.kouyu.library.net.CommonException;
import com.ixleria.kouyu.training.entity.AttemptEntity;
import com.ixleria.kouyu.training.entity.BestHistoryEntity;
import com.ixleria.kouyu.training.entity.PracticeEntity;
import com.ixleria.kouyu.training.entity.RecordScoreEntity;
import com.ixleria.kouyu.training.entity.SentenceEntity;
import com.ixleria.kouyu.training.entity.SummaryEntity;
import com.ixleria.kouyu.training.view.PracticeView;
import com.ixleria.kouyu.utils.AppContextHolder;
import com.ixleria.kouyu.utils.AppUtils;
import com.ixleria.kouyu.utils.PreferenceUtils;
import com.ixleria.kouyu.utils.ToastUtils;
import api.CourseWareApi;

import java.util.ArrayList;
import java.util.List;

/**
 * 微课VM
 */

public class CourseWareViewModel extends DisposableHolder {
    private static final String TAG = CourseWareViewModel.class.getName();

    /**
     * Observable flags that start enabled; no method in this class changes them.
     */
    public ObservableBoolean summaryEnabled = new ObservableBoolean(true);
    public ObservableBoolean practiceEnabled = new ObservableBoolean(true);
    public List<SentenceEntity> sentences = new ArrayList<>(); //句
    public List<SummaryEntity> summaries = new ArrayList<>();
    public List<AttemptEntity> attempts = new ArrayList<>();
    /**
     * Keyed by Integer, like the map setScoreLayoutVisibility takes, where an entry at a position
     * makes that position's score layout visible. Because the map is observable, changes to it
     * notify bindings.
     */
    public ObservableArrayMap<Integer, RecordScoreEntity> recordScores = new ObservableArrayMap<>(); //评分
    private final CourseWareApi api = new CourseWareApi(); //API
    /**
     * Held for the object's lifetime and may be null; each callback checks it before use.
     */
    private final PracticeView view;

    public CourseWareViewModel(PracticeView view) {
        super();
        this.view = view;
    }

    /**
     * Requests summaries for unitId. On code 0 the view is called only when the list is non-null,
     * so a null list on success produces no callback at all.
     */
    public void loadSummary(int unitId) {
        add(api.getSummary(unitId, new Callback<BaseResponse<List<SummaryEntity>>>() {
            @Override
            public void onSuccess(BaseResponse<List<SummaryEntity>> response) {
                // A null response is dropped with no toast and no view call.
                if (response != null) {
                    if (response.getCode() == 0) {
                        Log.d(TAG, "getCourseWareSummary==>onSuccess...str=" + response.toString());
                        if (view != null && response.getObj() != null) {
                            view.showSummaries(response.getObj());
                        }
                    } else if (response.getCode() == 9708) {
                        if (view != null) {
                            // This code skips the toast and the failure callback and leaves the
                            // reaction to the view.
                            view.onSidInvalid();
                        }
                    } else {
                        // getErrorMessage receives both the code and the server message, so the
                        // toast text comes from that mapping rather than the raw message alone.
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(response.getCode(), response.getMessage()));
                        if (view != null) {
                            view.getCourseWareFailure();
                        }
                    }
                }
            }

            @Override
            public void onError(CommonException e) {
                Log.d(TAG, "getCourseWareSummary==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
                if (view != null) {
                    view.getCourseWareFailure();
                }
            }
        }));
    }

    /**
     * Follows loadSummary's flow for a single PracticeEntity delivered to showPractice. Failures
     * use the same getCourseWareFailure callback, so the callback alone does not tell the view
     * which unit load failed.
     */
    public void loadPractice(int unitId) {
        add(api.getPractice(unitId, new Callback<BaseResponse<PracticeEntity>>() {
            @Override
            public void onSuccess(BaseResponse<PracticeEntity> response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        Log.d(TAG, "getCourseWarePractice==>onSuccess...str=" + response.toString());
                        if (view != null && response.getObj() != null) {
                            view.showPractice(response.getObj());
                        }
                    } else if (response.getCode() == 9708) {
                        if (view != null) {
                            view.onSidInvalid();
                        }
                    } else {
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(response.getCode(), response.getMessage()));
                        if (view != null) {
                            view.getCourseWareFailure();
                        }
                    }
                }
            }

            @Override
            public void onError(CommonException e) {
                Log.d(TAG, "getCourseWarePractice==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
                if (view != null) {
                    view.getCourseWareFailure();
                }
            }
        }));
    }

    /**
     * Fetches attempts for the unit; only a non-null list reaches showAttempts.
     */
    public void loadAttempts(int unitId) {
        add(api.getAttempt(unitId, new Callback<BaseResponse<List<AttemptEntity>>>() {
            @Override
            public void onSuccess(BaseResponse<List<AttemptEntity>> response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        Log.d(TAG, "getCourseWareAttempt==>onSuccess...str=" + response.toString());
                        // An empty but non-null list still reaches showAttempts.
                        if (view != null && response.getObj() != null) {
                            view.showAttempts(response.getObj());
                        }
                    } else if (response.getCode() == 9708) {
                        if (view != null) {
                            view.onSidInvalid();
                        }
                    } else {
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(response.getCode(), response.getMessage()));
                        if (view != null) {
                            view.getCourseWareFailure();
                        }
                    }
                }
            }

            @Override
            public void onError(CommonException e) {
                Log.d(TAG, "getCourseWareAttempt==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
                if (view != null) {
                    view.getCourseWareFailure();
                }
            }
        }));
    }

    /**
     * Reads libraryId from preferences at call time, defaulting to an empty string, and passes it
     * between attemptId and unitId as the API signature requires.
     */
    public void loadBestHistory(int attemptId, int unitId) {
        add(api.getBestHistory(attemptId, PreferenceUtils.getString("libraryId", ""),
                unitId,
                new Callback<BaseResponse<BestHistoryEntity>>() {
            @Override
            public void onSuccess(BaseResponse<BestHistoryEntity> response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        Log.d(TAG, "statisticsBestHistory==>str=" + response.toString());
                        // Unlike the unit loads, getObj is forwarded without a null check, so
                        // showBestHistory must accept null.
                        if (view != null) {
                            view.showBestHistory(response.getObj());
                        }
                    } else if (response.getCode() == 9708) {
                        if (view != null) {
                            view.onSidInvalid();
                        }
                    } else {
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(response.getCode(), response.getMessage()));
                        if (view != null) {
                            // Statistics failures go to onStatFailure, separate from the
                            // course-ware failure path.
                            view.onStatFailure();
                        }
                    }
                }
            }

            @Override
            public void onError(CommonException e) {
                Log.d(TAG, "statisticsBestHistory==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
                if (view != null) {
                    view.onStatFailure();
                }
            }
        }));
    }

    /**
     * The libraryId from preferences is inserted after unitId when calling the API, so later
     * arguments shift by one position. For example, accurate is the fourth argument here and the
     * fifth in submitQuestionTrainResult.
     */
    public void submitTrainResult(int productId, int attemptId, int unitId, int accurate, int complete, int fluent, int totalScore) {
        add(api.submitQuestionTrainResult(productId, attemptId, unitId, PreferenceUtils.getString("libraryId", ""),
                accurate, complete, fluent, totalScore, new Callback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> response) {
                if (response != null) {
                    if (response.getCode() == 0) {
                        Log.d(TAG, "statisticsQuestionTrainResult==>str=" + response.toString());
                        if (view != null) {
                            // Success carries no data; the view learns only that the submission
                            // returned code 0.
                            view.onStatQuestionTrainResultSuccess();
                        }
                    } else if (response.getCode() == 9708) {
                        if (view != null) {
                            view.onSidInvalid();
                        }
                    } else {
                        ToastUtils.showLong(AppContextHolder.getAppContext(), AppUtils.getErrorMessage(response.getCode(), response.getMessage()));
                        if (view != null) {
                            view.onStatFailure();
                        }
                    }
                }
            }

            @Override
            public void onError(CommonException e) {
                // Error handling matches loadBestHistory, so submit failures and history failures
                // both end in onStatFailure.
                Log.d(TAG, "statisticsQuestionTrainResult==>onFailure...err=" + e.getMessage());
                ToastUtils.showLong(AppContextHolder.getAppContext(), e.getMessage());
                if (view != null) {
                    view.onStatFailure();
                }
            }
        }));
    }
}
