package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart (a chart renderer, not served): one point (x, y) of a data set.
 */
public class Entry {

    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
