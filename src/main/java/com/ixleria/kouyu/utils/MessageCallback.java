package com.ixleria.kouyu.utils;

import android.os.Message;

/**
 * Receives the replies of HandlerRequester: msg.what is the success or failure code the request
 * was made with, msg.obj the reply text or the error message.
 */
public interface MessageCallback {
    void onMessage(Message msg);
}
