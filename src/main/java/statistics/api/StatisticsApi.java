/*
 * Builds request parameter maps for usage statistics (start-ups, daily active users, usage
 * duration and user actions) and for the top category id lookup. Each method hands its map and the
 * caller's callback to a BaseModel request helper. Numbers are turned into strings before they go
 * into a map. Each method returns the Disposable that the helper gives back, so the caller can
 * dispose of it.
 */
package statistics.api;

import app.callback.Callback;
import app.model.BaseModel;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计数据仓库，只有上报接口
 */

public class StatisticsApi extends BaseModel {
    /**
     * 上报启动数据，（统计启动次数）
     */
    public <T> Disposable reportStartUp(String dayDate, String libraryId, int startUp, Callback<T> receiver){
        Map map = new HashMap<String, String>();
        map.put("dayDate", dayDate);
        map.put("libraryId", libraryId);
        // Numeric counts are sent as text; for example, a startUp of 3 becomes "3".
        map.put("startUp", startUp + "");

        return postUpload("/b2b/oral/statistics/start-up", map, receiver);
    }

    /**
     * 上报DAU数据，（活跃用户）
     */
    public <T> Disposable reportDau(int dau, String dayDate, String libraryId, Callback<T> receiver){
        Map map = new HashMap<String, String>();
        map.put("dau", dau + "");
        map.put("dayDate", dayDate);
        map.put("libraryId", libraryId);

        // Sent with getSync, while the start-up report uses postUpload and the duration report
        // uses getSyncAlt.
        return getSync("/b2b/oral/statistics/dau", map, receiver);
    }

    /**
     * 上报duration数据，（使用时长）
     */
    public <T> Disposable reportDuration(String dayDate, long duration, String libraryId, Callback<T> receiver){
        Map map = new HashMap<String, String>();
        map.put("dayDate", dayDate);
        // The long duration is written in decimal, so 90000 becomes "90000".
        map.put("duration", duration + "");
        map.put("libraryId", libraryId);

        return getSyncAlt("/b2b/oral/statistics/duration", map, receiver);
    }

    /**
     * 用户行为统计
     */
    public <T> Disposable reportUserAction(String categoryId, String libraryId, String name,
                                                      String productId, String startTime, int type, Callback<T> receiver){

        Map map = new HashMap<String, String>();
        map.put("categoryId", categoryId);
        map.put("libraryId", libraryId);
        map.put("name", name);
        map.put("productId", productId);
        map.put("startTime", startTime);
        map.put("type", type + "");

        return postSync("/b2b/oral/statistics/user-action", map, receiver);
    }

    /**
     * 获取顶级分类id
     */
    public <T> Disposable loadTopCategoryId(String productId, Callback<T> receiver){
        // Only productId is sent; unlike the report methods, no libraryId is added here.
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId", productId);

        return postSync("/b2b/oral/top-category-id", params, receiver);
    }

}
