package com.ixleria.kouyu.login.entity;

import com.ixleria.kouyu.base.entity.IEntity;

/**
 * Flat reply of the password login and of the password change: the code and message of the
 * reply next to the user it names and the sid issued for it.
 */
public class LoginInfo implements IEntity {

    private int code;
    private String message;
    private String sid;
    private String userId;
    private String userName;
    private String mobile_number;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getSid() {
        return sid;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile_number() {
        return mobile_number;
    }

    @Override
    public String toString() {
        return "LoginInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", sid='" + sid + '\'' +
                ", userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", mobile_number='" + mobile_number + '\'' +
                '}';
    }
}
