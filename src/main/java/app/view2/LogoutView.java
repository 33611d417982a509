/*
 * Logout screen contract: the sid-expiry callback from SidInvalidListener plus logout completion.
 */
package app.view2;

import com.ixleria.kouyu.training.view.SidInvalidListener;

public interface LogoutView extends SidInvalidListener {
    void logoutSuccess();
}
