/*
 * Callbacks that RegisterPresenter calls for the registration-code step and the library-bind step.
 */
package app.view;

public interface RegisterView {

    // 发送注册验证码成功
    void onRegisterSendVcodeSuccess(String mobile, int use);

    // 发送注册验证码失败
    void registerSendVcodeFailure();

    // 注册成功
    void registerSuccess();

    // 注册失败
    void registerFailure();
}
