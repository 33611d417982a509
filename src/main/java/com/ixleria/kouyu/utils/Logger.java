/*
 * Gives callers a fixed set of tagged log calls for each level, some of them taking a Throwable;
 * callers still evaluate their message arguments before each call.
 */
package com.ixleria.kouyu.utils;

/**
 * Logging is disabled; all methods do nothing.
 */
public class Logger {

    public static void logVerbose(String tag, String message) {
    }

    public static void logVerboseWithError(String tag, String message, Throwable throwable) {
    }

    public static void logDebug(String tag, String message) {
    }

    public static void logInfo(String tag, String message) {
    }

    public static void logWarn(String tag, String message) {
    }

    public static void logDebugWithError(String tag, String message, Throwable throwable) {
    }


    public static void logThrowable(String tag, Throwable throwable) {
    }


    public static void logError(String tag, String message) {
    }

    public static void logInfoWithError(String tag, String message, Throwable throwable) {
    }

    /**
     * Callers can wrap costly message building in this check; because it returns false, that work
     * is skipped.
     */
    public static boolean isEnabled() {
        return false;
    }

}
