/*
 * A read-only holder of six user fields: it has getters only and no setter or constructor that
 * fills them, so values come from outside the class's own code, and toString prints all six.
 */
package com.ixleria.kouyu.login.entity;

import com.ixleria.kouyu.base.entity.IEntity;

/**
 * The user that quick register and quick login return, with the sid issued for it.
 */
public class UserInfo implements IEntity {

    /**
     * The snake_case field names are matched by the getters, as in getUser_id, so a rename has to
     * change both.
     */
    private String user_id;
    private String user_name;
    private String real_name;
    private String binding_mobile;
    private String sex;
    private String sid;

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getBinding_mobile() {
        return binding_mobile;
    }

    public String getSex() {
        return sex;
    }

    public String getSid() {
        return sid;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "user_id='" + user_id + '\'' +
                ", user_name='" + user_name + '\'' +
                ", real_name='" + real_name + '\'' +
                ", binding_mobile='" + binding_mobile + '\'' +
                ", sex='" + sex + '\'' +
                ", sid='" + sid + '\'' +
                '}';
    }
}
