/*
 * The callbacks that StatisticsPresenter drives: one success hook per request kind, one shared
 * failure hook and the inherited sid-invalid hook.
 */
package statistics.view;

import com.ixleria.kouyu.training.view.SidInvalidListener;

public interface StatisticsView extends SidInvalidListener {
    public void onTopCategoryLoaded(String categoryId, String productId);
    public void onStatStartUpSuccess();
    public void onStatDauSuccess();
    public void onStatDurationSuccess();
    public void onStatUserActionSuccess();
    /**
     * 统计数据失败回调
     */
    public void onStatFailure();
}
