package com.github.mikephil.charting.components;

/**
 * Stand-in for MPAndroidChart (not served): the chart's value axes. A data set is scaled against
 * the left or the right one (each spans the values of the sets that use it).
 */
public class YAxis {

    public enum AxisDependency {
        LEFT, RIGHT
    }
}
