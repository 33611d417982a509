/*
 * Wraps the micro-course endpoints. Each method copies its arguments into a new string map,
 * converting ints by concatenation, and passes path, map and callback to an inherited BaseModel
 * helper, returning the Disposable. The helper differs per endpoint. The unit, attempt and library
 * ids come from CourseWareViewModel, which reads libraryId from preferences.
 */
package api;

import app.callback.Callback;
import app.model.BaseModel;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 微课API
 */
public class CourseWareApi extends BaseModel {
    public <T> Disposable getSummary(int unitId, Callback<T> callback) {
        Map<String,String> params=new HashMap<>();
        params.put("unitId",""+unitId);
        return getDetail("/b2b/oral/courseware/summary", params, callback);
    }

    public <T> Disposable getPractice(int unitId, Callback<T> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("unitId",""+unitId);
        return postDetail("/b2b/oral/courseware/practice", params, callback);
    }

    public <T> Disposable getAttempt(int unitId, Callback<T> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("unitId",""+unitId);
        return getStatus("/b2b/oral/courseware/attempt", params, callback);
    }

    /**
     * libraryId is stored as given, so a null is placed in the map as null rather than converted
     * to text.
     */
    public <T> Disposable getBestHistory(int attemptId, String libraryId, int unitId, Callback<T> callback) {
        Map<String,String> params=new HashMap<>();
        params.put("attemptId",""+attemptId);
        params.put("libraryId", libraryId);
        params.put("unitId",""+unitId);
        return getConfig("/b2b/oral/statistics/best-history", params, callback);
    }

    /**
     * All four scores go out as separate text fields; for example, accurate 80 becomes "80".
     * Arguments are positional, so callers must match this exact order, in which libraryId sits
     * between unitId and accurate.
     */
    public <T> Disposable submitQuestionTrainResult(int productId, int attemptId, int unitId, String libraryId, int accurate, int complete, int fluent, int totalScore, Callback<T> callback) {
        Map<String,String> params=new HashMap<>();
        params.put("productId",""+productId);
        params.put("attemptId",""+attemptId);
        params.put("unitId",""+unitId);
        params.put("libraryId", libraryId);
        params.put("accurate", ""+accurate);
        params.put("complete", ""+complete);
        params.put("fluent", ""+fluent);
        params.put("totalScore", ""+totalScore);
        return postConfig("/b2b/oral/statistics/question-train-result", params, callback);
    }
}
