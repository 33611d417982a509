package com.ixleria.kouyu.training.activity;

import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import colors.ChartColors;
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

/**
 * Shows volume, tone and speed charts. All three are filled with random sample data on each
 * create.
 */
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
        // lineChart1 is volume, lineChart2 tone and lineChart3 speed, matching the labels set
        // above.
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
    private void populateChart(LineChart chart, int dataCount1, float range) {
        ArrayList<Entry> values1 = new ArrayList<>();
        for (int i = 0; i < dataCount1; i++) {
            float val = (float) (Math.random() * (range / 2f)) + 10;
            values1.add(new Entry(i, val));
        }
        ArrayList<Entry> values2 = new ArrayList<>();
        for (int i = 0; i < dataCount1 - 1; i++) {
            float val = (float) (Math.random() * range) + 20;
            values2.add(new Entry(i, val));
        }
        LineDataSet set1;
        LineDataSet set2;
        // This branch runs only when the chart already holds data; otherwise two new data sets are
        // created.
        if (chart.getData() != null &&
                ((LineData) chart.getData()).d() > 0) {
            set1 = ((LineDataSet) ((LineData) chart.getData()).a(0));
            set2 = ((LineDataSet) ((LineData) chart.getData()).a(1));
            set1.c(values1);
            set2.c(values2);
            ((LineData) chart.getData()).b();
            chart.i();
        } else {
            set1 = new LineDataSet(values1, "");
            // The first set plots against the left axis and the second against the right, so each
            // range scales on its own axis.
            set1.a(YAxis.AxisDependency.LEFT);
            set1.g(getResources().getColor(R.color.base_line_red_color));
            set1.e(false);
            set1.b(false);
            set1.j(2f);
            set1.f(3f);
            set1.n(65);
            set1.l(ChartColors.defaultColor());
            set1.a(false);
            set1.f(false);
            set1.a(LineDataSet.Mode.CUBIC_BEZIER);
            set1.h(false);

            set2 = new LineDataSet(values2, "");
            set2.a(YAxis.AxisDependency.RIGHT);
            set2.g(getResources().getColor(R.color.base_line_blue_color));
            set2.e(false);
            set2.b(false);
            set2.j(2f);
            set2.f(3f);
            set2.n(65);
            set2.l(Color.RED);
            set2.f(false);
            set2.d(Color.rgb(244, 117, 117));
            set2.a(LineDataSet.Mode.CUBIC_BEZIER);
            LineData lineData = new LineData(set1, set2);
            lineData.c(Color.WHITE);
            lineData.b(9f);
            chart.setData(lineData);
        }
    }
}
