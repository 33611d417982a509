/*
 * Password screen contract: the sid-expiry callback plus success or failure of the change.
 */
package app.view2;

import com.ixleria.kouyu.training.view.SidInvalidListener;

public interface ModifyPasswordView extends SidInvalidListener {
    void modifyPwdSuccess();
    void modifyPwdFail();
}
