/*
 * Formats numbers for display, either padded to two integer digits without a fraction or with
 * English grouping.
 */
package com.mitetro.bhealth.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class DecimalFormatUtil {

    /**
     * Pattern "00" pads to two digits and rounds away the fraction: 5 gives "05", 7.6 gives "08"
     * and 123 gives "123".
     */
    private static DecimalFormat mDecimalFormat = new DecimalFormat("00");

    /**
     * 无小数点的格式化保持两位数
     */
    public static String formatNumber00(double value) {
        return mDecimalFormat.format(value);
    }


    /**
     * 按英文环境的默认数字格式格式化
     */
    public static String format(double value) {
        // Uses English grouping and up to three fraction digits: 1234.5678 gives "1,234.568".
        NumberFormat formatter = NumberFormat.getInstance(Locale.ENGLISH);
        return formatter.format(value);

    }
}
