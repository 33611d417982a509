package com.ixleria.kouyu.base.response;

import java.io.Serializable;

/**
 * Reply of most endpoints: {code, message, obj}. code 0 means success, 9708 an unknown or ended
 * sid; obj is the payload, its type given by the caller.
 */
public class BaseResponse<T> implements Serializable {

    private int code;
    private String message;
    private T obj;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getObj() {
        return obj;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", obj=" + obj +
                '}';
    }
}
