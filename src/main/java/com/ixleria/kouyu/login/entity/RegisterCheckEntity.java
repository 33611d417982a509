package com.ixleria.kouyu.login.entity;

import com.ixleria.kouyu.base.entity.IEntity;

/**
 * Reply of the registration-code check: the library the code belongs to and the use value the
 * SMS code was sent for (register a new user, or log in an existing one).
 */
public class RegisterCheckEntity implements IEntity {

    private Integer libraryId;
    private int use;

    public Integer getLibraryId() {
        return libraryId;
    }

    public int getUse() {
        return use;
    }

    @Override
    public String toString() {
        return "RegisterCheckEntity{" +
                "libraryId=" + libraryId +
                ", use=" + use +
                '}';
    }
}
