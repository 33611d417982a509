/*
 * Callbacks that LoginPresenter calls for login, library verification and the first-oral result;
 * code 9708 arrives through onSidInvalid, inherited from SidInvalidListener.
 */
package app.view;

import com.ixleria.kouyu.training.view.SidInvalidListener;

public interface LoginView extends SidInvalidListener {

    /**
     * 登录成功
     */
    void loginSuccess();

    /**
     * 登录失败
     */
    void loginFail();

    /**
     * 校验library失败
     */
    void veiryLibraryFail();

    /**
     * 获取首考信息成功
     *
     * @param result 首考结果
     */
    void onFirstOralResult(boolean result);

    /**
     * 获取首考信息失败
     */
    void getFirstFail();
}
