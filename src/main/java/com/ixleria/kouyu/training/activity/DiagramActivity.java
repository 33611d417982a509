/*
 * Shows three line charts, for volume, tone and speed, each holding two curves of random values.
 * onCreate sets the labels and applies ChartUtils.setupChart to every chart, then calls
 * populateChart. populateChart builds two entry lists and either swaps them into the chart's
 * existing data sets or, on the first fill, creates and styles two new sets drawn against the left
 * and right axes.
 */
package com.ixleria.kouyu.training.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.github.mikephil.charting.utils.ColorTemplate;
import app.databinding.DiagramBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.ixleria.kouyu.R;
import com.ixleria.kouyu.base.activity.BaseActivity;
import com.ixleria.kouyu.utils.ChartUtils;
import com.ixleria.kouyu.widget.CommonTitlebar;

import java.util.ArrayList;

public class DiagramActivity extends BaseActivity {
    private static final String logTag = DiagramActivity.class.getName();
    private DiagramBinding binding;
    private LineChart toneChart;
    private LineChart volumeChart;
    private LineChart speedChart;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_diagram);
        CommonTitlebar titlebar = binding.commonTitlebar;
        titlebar.setLeftLayoutVisibility(View.VISIBLE);
        titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titlebar.setMiddleText(R.string.diagram_title);
        binding.tvVolume.setText(getResources().getString(R.string.diagram_volume));
        binding.tvTone.setText(getResources().getString(R.string.diagram_tone));
        binding.tvSpeed.setText(getResources().getString(R.string.diagram_speed));
        // The binding's lineChart1 to lineChart3 map to volume, tone and speed in the same order
        // as the labels set above.
        volumeChart = binding.lineChart1;
        toneChart = binding.lineChart2;
        speedChart = binding.lineChart3;
        ChartUtils.setupChart(volumeChart);
        ChartUtils.setupChart(toneChart);
        ChartUtils.setupChart(speedChart);
        //填充数据
        populateChart(volumeChart, 20, 20);
        populateChart(toneChart, 20, 20);
        populateChart(speedChart, 20, 20);
    }

    /**
     * 填充表格数据
     */
    private void populateChart(LineChart chart, int count, float range) {
        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The first curve lies in [10, 10 + range/2), so 10 up to 20 for range 20.
            float val = (float) (Math.random() * (range / 2f)) + 10;
            values1.add(new Entry(i, val));
        }
        ArrayList<Entry> values2 = new ArrayList<>();
        // This loop makes one point fewer than the first curve: count 20 gives x from 0 to 18.
        for (int i = 0; i < count - 1; i++) {
            // The second curve lies in [20, 20 + range), so 20 up to 40 for range 20, sitting
            // above the first curve.
            float val = (float) (Math.random() * range) + 20;
            values2.add(new Entry(i, val));
        }
        LineDataSet set1;
        LineDataSet set2;
        // Existing data means the chart was filled before, so the new values replace the old ones
        // in place and the styling is kept. This branch relies on the two sets created by the else
        // branch, at indexes 0 and 1. Both notify calls make the chart recompute its data before
        // it redraws.
        if (chart.getData() != null &&
                ((LineData) chart.getData()).getDataSetCount() > 0) {
            set1 = ((LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(0));
            set2 = ((LineDataSet) ((LineData) chart.getData()).getDataSetByIndex(1));
            set1.setValues(values1);
            set2.setValues(values2);
            ((LineData) chart.getData()).notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            set1 = new LineDataSet(values1, "");
            // The first curve scales on the left axis and the second on the right, so each keeps
            // its own value range.
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(getResources().getColor(R.color.base_line_red_color));
            set1.setDrawCircles(false);
            set1.setDrawValues(false);
            set1.setLineWidth(2f);
            set1.setCircleRadius(3f);
            set1.setFillAlpha(65);
            set1.setFillColor(ColorTemplate.getHoloBlue());
            set1.setDrawFilled(false);
            set1.setDrawCircleHole(false);
            // Cubic Bezier mode draws a smoothed curve through the points instead of straight
            // segments.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setHighlightEnabled(false);

            set2 = new LineDataSet(values2, "");
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setColor(getResources().getColor(R.color.base_line_blue_color));
            set2.setDrawCircles(false);
            set2.setDrawValues(false);
            set2.setLineWidth(2f);
            set2.setCircleRadius(3f);
            set2.setFillAlpha(65);
            set2.setFillColor(Color.RED);
            set2.setDrawCircleHole(false);
            // Highlighting is disabled only on the first set; the second set keeps highlighting in
            // this light red.
            set2.setHighLightColor(Color.rgb(244, 117, 117));
            set2.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            LineData lineData = new LineData(set1, set2);
            lineData.setValueTextColor(Color.WHITE);
            lineData.setValueTextSize(9f);
            // After setData, any later call on this chart takes the update branch above.
            chart.setData(lineData);
        }
    }
}
