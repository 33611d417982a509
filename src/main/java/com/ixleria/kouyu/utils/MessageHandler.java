/*
 * Ties each message to the main looper whatever thread builds the handler, so a message sent from
 * a worker thread reaches the callback on the main thread.
 */
package com.ixleria.kouyu.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Main-thread Handler that passes each message on to its MessageCallback.
 */
public class MessageHandler extends Handler {

    private final MessageCallback callback;

    private MessageHandler(MessageCallback callback) {
        super(Looper.getMainLooper());
        this.callback = callback;
    }

    /**
     * The constructor is private, so create is the only way to get one.
     */
    public static MessageHandler create(MessageCallback callback) {
        return new MessageHandler(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // With a null callback each message is dropped.
        if (callback != null) {
            callback.onMessage(msg);
        }
    }
}
