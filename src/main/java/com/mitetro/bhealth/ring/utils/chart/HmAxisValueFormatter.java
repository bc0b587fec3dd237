/*
 * Turns an X value, in seconds after startAt, into the HH:mm label of that moment.
 */
package com.mitetro.bhealth.ring.utils.chart;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.mitetro.bhealth.utils.TimeUtils;

/**
 * X轴的值是相对 startAt 的秒数，显示为该时刻的 HH:mm
 */
public class HmAxisValueFormatter extends ValueFormatter {
    /** 起始时间戳（秒） */
    private final long startAt;

    public HmAxisValueFormatter(long startAt) {
        this.startAt = startAt;
    }

    @Override
    public String getFormattedValue(float value) {
        // The value is cut to whole seconds and then scaled to milliseconds; startAt 1000 and
        // value 90.7 give (1000 + 90) * 1000 = 1090000 ms.
        return TimeUtils.formatDate2HM((startAt + (long) value) * 1000L);
    }
}
