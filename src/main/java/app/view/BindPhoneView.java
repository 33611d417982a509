/*
 * Callbacks that VerifyCodePresenter and RegisterPresenter call for code sending, code checking,
 * phone binding and registration failure; onSidInvalid is inherited from SidInvalidListener.
 */
package app.view;

import com.ixleria.kouyu.training.view.SidInvalidListener;

public interface BindPhoneView extends SidInvalidListener {

    // 绑定成功
    void bindPhoneSuccess();

    // 绑定失败
    void bindPhoneFail();

    // 发送成功
    void onSendVerifyCodeSuccess(String mobile, int use);

    // 发送失败
    void sendVerifyCodeFailure();

    // 验证码校验成功
    void onVerifyCodeSuccess(String mobile, String verifyCode);

    // 注册失败
    void registerFailure();
}
