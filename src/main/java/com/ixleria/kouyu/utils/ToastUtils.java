/*
 * Shows toasts through one shared Toast, so a new message replaces the visible one instead of
 * queuing behind it.
 */
package com.ixleria.kouyu.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class ToastUtils {
    private static final String TAG = "ToastFactory";

    private static final int DURATION_MS = 2000;

    /**
     * Built with the context of the first call and reused afterwards, so that context stays
     * referenced for the life of the process.
     */
    private static Toast toast = null;

    private static boolean canShow = true;
    private static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            canShow = true;
            super.handleMessage(msg);
        }
    };

    public static void showShort(Context context, String toastContent) {
        if (toast == null) {
            toast = Toast.makeText(context, toastContent, Toast.LENGTH_SHORT);
        } else {
            // Changing the text and duration on the reused Toast and calling show again restarts
            // it with the new content.
            toast.setText(toastContent);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    public static void showLong(Context context, String toastContent) {
        if (toast == null) {
            toast = Toast.makeText(context, toastContent, Toast.LENGTH_LONG);
        } else {
            toast.setText(toastContent);
            toast.setDuration(Toast.LENGTH_LONG);
        }
        toast.show();
    }

}
