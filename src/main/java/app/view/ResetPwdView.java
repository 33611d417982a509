/*
 * Callbacks that ResetPwdPresenter calls with the outcome of a reset.
 */
package app.view;

import com.ixleria.kouyu.training.view.SidInvalidListener;

public interface ResetPwdView extends SidInvalidListener {

    // 重置成功
    void resetPwdSuccess();

    // 重置失败
    void reseetPwdFail();
}
