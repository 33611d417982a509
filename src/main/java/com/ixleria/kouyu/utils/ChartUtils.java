package com.ixleria.kouyu.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Common look of the diagram screen's line charts.
 */
public class ChartUtils {

    /**
     * Gives the chart a plain white background before data is set.
     */
    public static void setupChart(LineChart chart) {
        chart.setBackgroundColor(Color.WHITE);
    }
}
