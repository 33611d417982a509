package com.ixleria.kouyu.library.net;

/**
 * Error handed to Callback.onError: a message for the user (HTTP failures also pass their status
 * code, which is not kept).
 */
public class CommonException extends Exception {

    public CommonException(String message) {
        super(message);
    }

    public CommonException(int code, String message) {
        super(message);
    }
}
