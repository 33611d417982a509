package tablayout;

import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * A tab of the FlycoTabLayout stand-in as the app's tab lists write it (getTitle,
 * getSelectedIcon, getUnselectedIcon), handed to CommonTabLayout as its CustomTabEntity.
 */
public abstract class TabEntity implements CustomTabEntity {

    public abstract String getTitle();

    public abstract int getSelectedIcon();

    public abstract int getUnselectedIcon();

    @Override
    public String getTabTitle() {
        return getTitle();
    }

    @Override
    public int getTabSelectedIcon() {
        return getSelectedIcon();
    }

    @Override
    public int getTabUnselectedIcon() {
        return getUnselectedIcon();
    }
}
