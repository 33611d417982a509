package app.log;

import android.util.Log;

/**
 * Writes caught exceptions to the log. The four entry points are the names the callers use; all
 * of them log the throwable with its stack trace.
 */
public class ErrorLogger {

    private static final String TAG = "ErrorLogger";

    public static void log(Throwable e) {
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logError(Throwable e) {
        log(e);
    }

    public static void logException(Throwable e) {
        log(e);
    }

    public static void report(Throwable e) {
        log(e);
    }
}
