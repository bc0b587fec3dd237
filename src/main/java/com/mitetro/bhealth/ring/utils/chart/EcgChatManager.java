/*
 * Drives a live ECG trace on a LineChart: addDataToList queues samples, and a Runnable on the main
 * thread moves up to four of them into a window of the last 400 samples every 40 ms and redraws,
 * so new points enter at the right and old ones leave at the left. The loop stops itself when the
 * queue is empty and addDataToList restarts it; nothing is drawn until bindView has set the chart.
 */
package com.mitetro.bhealth.ring.utils.chart;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 实时心电图：收到的采样点先排队，定时每帧取出几个点推入图中，图上保留最近 SHOW_COUNT 个点，
 * 于是曲线匀速向左滚动。
 */
public class EcgChatManager {
    /** 图上显示的点数，与报告中的心电图一致 */
    private static final int SHOW_COUNT = 400;
    /** 每 40ms 取 4 个点，即每秒 100 个点 */
    private static final long FRAME_MS = 40;
    private static final int POINTS_PER_FRAME = 4;

    private static EcgChatManager instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final LinkedList<Float> waiting = new LinkedList<>();
    private final LinkedList<Float> shown = new LinkedList<>();
    private LineChart chart;
    /**
     * True while a frame is posted or running; keeps addDataToList from posting a second loop.
     */
    private boolean working;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            for (int i = 0; i < POINTS_PER_FRAME && !waiting.isEmpty(); i++) {
                shown.add(waiting.removeFirst());
                // Caps the window at SHOW_COUNT by dropping the oldest point for each new one.
                if (shown.size() > SHOW_COUNT) {
                    shown.removeFirst();
                }
            }
            show();
            // 队列取空后停下，有新数据时再启动
            working = !waiting.isEmpty();
            if (working) {
                handler.postDelayed(this, FRAME_MS);
            }
        }
    };

    public static synchronized EcgChatManager getInstance() {
        if (instance == null) {
            instance = new EcgChatManager();
        }
        return instance;
    }

    /**
     * 绑定图表，设置成心电纸样式：-2~2 的固定范围，无坐标轴和标签
     */
    public void bindView(LineChart chart) {
        this.chart = chart;
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setScaleEnabled(false);
        chart.setTouchEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.setViewPortOffsets(0f, 0f, 0f, 0f);
        chart.setRenderer(new EcgChartRenderer(chart, chart.getAnimator(), chart.getViewPortHandler()));
        YAxis yAxis = chart.getAxisLeft();
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawLabels(false);
        yAxis.setDrawGridLines(false);
        yAxis.setAxisMinimum(-2f);
        yAxis.setAxisMaximum(2f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisMinimum(0f);
        // The X range is fixed at 0 to 399, so a full window fills the width and a partly filled
        // one covers only the left part.
        xAxis.setAxisMaximum(SHOW_COUNT - 1);
        show();
    }

    public void addDataToList(float[] data) {
        for (float value : data) {
            waiting.add(value);
        }
        // 积压超过一屏时丢掉最旧的点，让曲线跟上实时数据
        while (waiting.size() > SHOW_COUNT) {
            waiting.removeFirst();
        }
        if (!working) {
            working = true;
            handler.post(frame);
        }
    }

    /**
     * Removes the pending frame but keeps both queues, so the next addDataToList restarts drawing
     * where it stopped.
     */
    public void stopChartWork() {
        working = false;
        handler.removeCallbacks(frame);
    }

    /**
     * Does not stop the frame loop; a posted frame finds the queue empty and stops itself.
     */
    public void resetData() {
        waiting.clear();
        shown.clear();
        show();
    }

    private void show() {
        if (chart == null) {
            return;
        }
        if (shown.isEmpty()) {
            chart.clear();
            return;
        }
        List<Entry> entries = new ArrayList<>();
        // Indexes restart at 0 on every frame, so after each shift the newest point sits at the
        // highest X.
        int x = 0;
        for (Float value : shown) {
            entries.add(new Entry(x++, value));
        }
        LineDataSet set = new LineDataSet(entries, "");
        set.setColor(Color.RED);
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        chart.setData(new LineData(set));
        chart.invalidate();
    }
}
