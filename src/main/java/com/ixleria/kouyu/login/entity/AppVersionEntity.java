/*
 * Read-only holder of the version check result. Its status codes are kept as Strings rather than
 * numbers, and toString prints all five fields for logging.
 */
package com.ixleria.kouyu.login.entity;

import com.ixleria.kouyu.base.entity.IEntity;

/**
 * Latest app version: status "2" means a newer version can be downloaded from downloadPath;
 * forceUpdateStatus "2" means the update may not be skipped.
 */
public class AppVersionEntity implements IEntity {

    private String lastVersion;
    private String description;
    /**
     * Kept as a String. Values other than the code named in the class comment pass through
     * unchanged.
     */
    private String forceUpdateStatus;
    /**
     * Stored exactly as the reply gives it. No check or resolution happens here.
     */
    private String downloadPath;
    private String status;

    public String getLastVersion() {
        return lastVersion;
    }

    public String getDescription() {
        return description;
    }

    public String getForceUpdateStatus() {
        return forceUpdateStatus;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public String getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "AppVersionEntity{" +
                "lastVersion='" + lastVersion + '\'' +
                ", description='" + description + '\'' +
                ", forceUpdateStatus='" + forceUpdateStatus + '\'' +
                ", downloadPath='" + downloadPath + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
