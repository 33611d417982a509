package com.ixleria.kouyu.base.response;

import java.io.Serializable;

/**
 * Reply of the endpoints that carry their payload under "data": {code, message, data}.
 */
public class BaseDataResponse<T> implements Serializable {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "BaseDataResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
