/**
 * Stand-in for MPAndroidChart (not served): ready-made chart colours.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /** A light blue. */
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
