/*
 * Receives either the loaded version entity or an error message from VersionPresenter.
 */
package app.view2;

import com.ixleria.kouyu.login.entity.AppVersionEntity;

public interface AppVersionView {
    void onVersionLoaded(AppVersionEntity version);
    void onError(String msg);
}
