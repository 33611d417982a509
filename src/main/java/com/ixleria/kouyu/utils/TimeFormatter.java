/*
 * Formats through one shared instance that keeps no state.
 */
package com.ixleria.kouyu.utils;

import java.util.Locale;

/**
 * Formats a player position in milliseconds as "mm:ss", or "HH:mm:ss" from one hour on.
 */
public class TimeFormatter {

    private static final TimeFormatter INSTANCE = new TimeFormatter();

    public static TimeFormatter getInstance() {
        return INSTANCE;
    }

    public String formatTime(int timeMs) {
        // Negative times clamp to 0 and the division drops the milliseconds. For example, 65999
        // gives 65 s, so "01:05", and 3725000 gives 1 h 2 min 5 s, so "01:02:05".
        int totalSeconds = Math.max(timeMs, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            // A fixed locale keeps the digits ASCII on every device language.
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}
