package com.ixleria.kouyu.library.net;

/**
 * Error handed to Callback.onError: a message for the user and, for HTTP failures, the status
 * code.
 */
public class CommonException extends Exception {

    private int code;

    public CommonException(String message) {
        super(message);
    }

    public CommonException(int code, String message) {
        super(message);
        this.code = code;
    }
}
