package com.ixleria.kouyu.course.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * Receives the phone-state broadcast (registered in the manifest) and tells the player screen
 * that holds the ringing listener when a call rings, so it can pause.
 */
public class PhoneStateBroadCastReceiver extends BroadcastReceiver {

    private static CallRingingListener ringingListener;

    public interface CallRingingListener {
        void onCallRinging();
    }

    public static void setRingingListener(CallRingingListener listener) {
        ringingListener = listener;
    }

    public static void clearRingingListener() {
        ringingListener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state) && ringingListener != null) {
            ringingListener.onCallRinging();
        }
    }
}
