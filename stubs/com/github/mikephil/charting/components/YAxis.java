package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (a chart renderer, not served): the chart's value axes. A data set
 * is scaled against the left or the right one.
 */
public class YAxis {

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
