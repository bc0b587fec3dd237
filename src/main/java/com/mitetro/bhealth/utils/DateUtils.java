/*
 * Static helpers that turn timestamps, durations and HH:mm strings into display text, and HH:mm
 * text back into timestamps. Each formatter builds a new SimpleDateFormat per call in the device's
 * default time zone, and several pick a Chinese or English pattern through isChinese(), which
 * reads the locale from the application context's resources. friendlyTime and friendlyDate compare
 * a timestamp with the current calendar day and fall back to the fuller formatters; friendlyDate
 * uses isSameDay to detect yesterday. Duration helpers take seconds, while most timestamp helpers
 * take milliseconds.
 */
package com.mitetro.bhealth.utils;

import android.content.res.Configuration;

import com.mitetro.bhealth.app.App;
import com.mitetro.ring.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {


    /**
     * 针对这一段时间,把他们一样等分,
     * 格式是HH:mm  拆分出6个时间点
     *
     * @param startS 开始时间（秒）
     * @param endS   结束时间（秒）
     */
    public static String[] separateTime(long startS, long endS) {
        // Index 0 holds the start, index 5 the end, and indexes 1 to 4 the points at one to four
        // fifths of the span.
        String[] times = new String[6];
        Date tempStart = new Date(startS * 1000);
        String s1 = getHs(tempStart);
        times[0] = s1;
        long temp = endS - startS;
        // Spans under 600 seconds, including an end before the start, leave the four inner labels
        // as empty strings while both ends are still filled.
        if (temp < 10 * 60) {//少于10分钟就不显示
            times[1] = "";
            times[2] = "";
            times[3] = "";
            times[4] = "";
        } else {
            // Fractions are computed in double seconds and then converted to milliseconds; for
            // start 0 and end 3000 the inner marks fall at 600, 1200, 1800 and 2400 seconds, that
            // is 10, 20, 30 and 40 minutes after the start.
            Date tempMid = new Date((long) ((startS + temp * 1.0 / 5) * 1000));

            String s2 = getHs(tempMid);
            times[1] = s2;
            Date tempMid1 = new Date((long) ((startS + temp * 2.0 / 5) * 1000));

            String s3 = getHs(tempMid1);
            times[2] = s3;

            Date tempMid2 = new Date((long) ((startS + temp * 3.0 / 5) * 1000));

            String s4 = getHs(tempMid2);
            times[3] = s4;

            Date tempMid3 = new Date((long) ((startS + temp * 4.0 / 5) * 1000));

            String s5 = getHs(tempMid3);
            times[4] = s5;
        }

        Date tempend = new Date(endS * 1000);

        String s6 = getHs(tempend);
        times[5] = s6;
        return times;

    }

    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 == null || cal2 == null) {
            return false;
        }
        // Compares era, year and day of year, so the time of day is ignored; a null argument on
        // either side gives false.
        return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) &&
                cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 计算时间差（秒），结束时间不晚于开始时间时按跨天处理
     *
     * @param startMillis 开始时间（毫秒）
     * @param endMillis   结束时间（毫秒）
     * @return 时间差（秒）
     */
    public static int calculateDuration(long startMillis, long endMillis) {
        // An end not after the start is taken as falling on the next day: start 22:00 and end
        // 06:00 give 8 hours, 28800, while equal times give a full day, 86400.
        if (endMillis <= startMillis) {
            endMillis += 24 * 3600 * 1000;
        }
        // Integer division drops any leftover milliseconds.
        return (int) (((endMillis - startMillis) / 1000));
    }

    /**
     * 给定时间戳（毫秒），转换成HH:mm
     */
    public static String parseTimestampToString(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    /**
     * 解析 HH:mm 格式化的字符串
     *
     * @param hourMinuteStr 16:30 这样的格式
     * @return 当天该时刻的时间戳，毫秒
     */
    public static long parseHourMinute(String hourMinuteStr) {
        Calendar calendar = Calendar.getInstance();
        // Input without a colon throws ArrayIndexOutOfBoundsException and non-numeric parts throw
        // NumberFormatException; the date part stays today in the default time zone.
        String[] split = hourMinuteStr.split(":");
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(split[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(split[1]));
        // Seconds and milliseconds are cleared so the result lands exactly on the minute.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 在 HH:mm 格式的时间上加上指定秒数，生成 HH:mm 格式的时间字符串
     *
     * @param autoTestStart HH:mm 格式的开始时间
     * @param minutes       所需添加的秒数
     * @return 加上指定秒数后的格式化时间字符串
     */
    public static String getAutoTestEnd(String autoTestStart, int minutes) {
        String[] hm = autoTestStart.split(":");
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // The count is added as seconds despite the parameter name; "23:50" plus 1200 gives
        // "00:10", because the day rolls over but only the hour and minute are printed.
        calendar.add(Calendar.SECOND, minutes);
        return String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));
    }

    public static String formatChatTimestamp(long timestamp) {
        // Prints the year, the unpadded month and day, two spaces, then the 24-hour time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d  HH:mm");
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    public static String formatTimestampToChineseHm(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH点mm分");
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    public static String formatTimestampToEnHm(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    public static String formatYMDHHmmss(long timestamp) {
        // The pattern stops at minutes, so seconds are never shown.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    /**
     * 获取时间戳字符串格式化日期
     */
    public static String formatYMD(long timestamp) {
        SimpleDateFormat sdf;
        // Chinese output uses unpadded numbers with the year, month and day characters; otherwise
        // the output is a short English month name, an unpadded day and a four-digit year.
        if (isChinese()) {
            sdf = new SimpleDateFormat("yyyy年M月d号", Locale.CHINESE);
        } else {
            sdf = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
        }
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    /**
     * 友好型时间(时间戳)
     */
    public static String friendlyTime(long timestamp) {
        // The current day, month and year are saved in locals first, because the same Calendar is
        // then reused to hold the timestamp.
        Calendar nowCalendar = Calendar.getInstance();
        int now_day = nowCalendar.get(Calendar.DAY_OF_MONTH);
        int now_year = nowCalendar.get(Calendar.YEAR);
        int now_month = nowCalendar.get(Calendar.MONTH);
        nowCalendar.setTimeInMillis(timestamp);
        int day = nowCalendar.get(Calendar.DAY_OF_MONTH);
        int year = nowCalendar.get(Calendar.YEAR);
        // On the same calendar day only HH:mm is printed; any other day, earlier or later, gets
        // the full date and time from formatChatTimestamp.
        if ((now_month == nowCalendar.get(Calendar.MONTH)) && (now_year == year) && (now_day == day)) {
            return parseTimestampToString(timestamp);
        }
        return formatChatTimestamp(timestamp);
    }

    /**
     * 友好型日期(时间戳)
     */
    public static String friendlyDate(long timestamp) {
        Calendar nowCalendar = Calendar.getInstance();
        int now_day = nowCalendar.get(Calendar.DAY_OF_MONTH);
        int now_year = nowCalendar.get(Calendar.YEAR);
        int now_month = nowCalendar.get(Calendar.MONTH);
        nowCalendar.setTimeInMillis(timestamp);
        int day = nowCalendar.get(Calendar.DAY_OF_MONTH);
        int year = nowCalendar.get(Calendar.YEAR);
        // The same day as now gives the localized "today" string from resources.
        if ((now_month == nowCalendar.get(Calendar.MONTH)) && (now_year == year)) {
            if (now_day == day) {
                return App.getContext().getResources().getString(R.string.today);
            }
        }
        Calendar yesterdayCalendar = Calendar.getInstance();
        yesterdayCalendar.add(Calendar.DAY_OF_YEAR, -1);
        // nowCalendar now holds the timestamp, so it is compared with a calendar moved back one
        // day of year, which also handles month and year boundaries.
        if (isSameDay(yesterdayCalendar, nowCalendar)) {
            return App.getContext().getResources().getString(R.string.yesterday);
        }
        // Older days, and any future day, fall through to the localized month-day form.
        return getMD(nowCalendar.getTime());
    }

    /**
     * 获取年-月  格式化日期字符串
     */
    public static String getYM(Date date) {
        SimpleDateFormat sdf;
        if (isChinese()) {
            // Only digits appear around the Chinese characters, so the English locale does not
            // change the output.
            sdf = new SimpleDateFormat("yyyy年MM月", Locale.ENGLISH);
        } else {
            sdf = new SimpleDateFormat("MMM yyyy", Locale.ENGLISH);
        }
        return sdf.format(date);
    }

    /**
     * 获取 19:30 这样的格式化时间
     */
    public static String getHs(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    /**
     * 将 yyyy年MM月dd日 格式的日期字符串转换为 MMM d, yyyy 格式的英文日期
     *
     * @param hsText 例如 2020年01月02日
     * @return 解析失败时返回空字符串
     */
    public static String formatEnglishYMD(String hsText) {
        // Parsed in the default time zone; text that does not match throws ParseException, which
        // is caught so that the method returns an empty string instead.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        try {
            Date date = format.parse(hsText);
            format = new SimpleDateFormat("MMM d, yyyy", Locale.ENGLISH);
            return format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 当前是否是中文环境
     */
    public static boolean isChinese() {
        Configuration configuration = App.getContext().getResources().getConfiguration();
        Locale locale = configuration.locale;
        String language = locale.getLanguage();
        String country = locale.getCountry();
        // Only language zh together with country CN counts; zh with another country, or any other
        // language, selects the English patterns.
        return "zh".equalsIgnoreCase(language) && "cn".equalsIgnoreCase(country);
    }

    /**
     * 根据时间戳获取 月/日 格式的字符串
     */
    public static String getMD(long timestamp) {
        SimpleDateFormat sdf;
        // Always numeric month/day with two digits each, unlike getMD(Date), which follows
        // isChinese.
        sdf = new SimpleDateFormat("MM/dd");
        Date date = new Date(timestamp);
        return sdf.format(date);
    }

    /**
     * 根据日期获取月日  收到聊天文件统计列表时间
     */
    public static String getMD(Date date) {
        SimpleDateFormat sdf;
        if (isChinese()) {
            sdf = new SimpleDateFormat("MM月dd日", Locale.CHINESE);
        } else {
            sdf = new SimpleDateFormat("MMM d", Locale.ENGLISH);
        }
        return sdf.format(date);
    }

    /**
     * 将时长（秒）格式化为小时分钟字符串，按当前语言选择中文或英文
     */
    public static String formatDuration(long s) {
        if (isChinese()) {
            return formatDurationToChinese(s);
        } else {
            return formatDurationToEn(s);
        }
    }

    /**
     * 获取中文的小时分钟格式化字符串
     */
    public static String formatDurationToChinese(long s) {
        // Below an hour only whole minutes are shown, so 59 seconds gives "0分钟"; 7200 gives "2小时"
        // and 5400 gives "1小时30分钟", with leftover seconds dropped.
        if (s < 3600) {
            return s / 60 + "分钟";
        } else {
            long t = s % 3600;
            if (t == 0) {//整时
                return s / 3600 + "小时";
            }
            return s / 3600 + "小时" + t / 60 + "分钟";
        }
    }

    /**
     * 获取英文的小时分钟格式化字符串
     *
     * @param s 时长（秒）
     */
    public static String formatDurationToEn(long s) {
        if (s < 3600) {
            return s / 60 + " min";
        } else {
            long t = s % 3600;
            if (t == 0) {//整时
                return s / 3600 + " h";
            }
            // 5400 gives "1 h30 min", with no space between the hour unit and the minutes; 7200
            // gives "2 h" and 90 gives "1 min".
            return s / 3600 + " h" + t / 60 + " min";
        }
    }

    /**
     * 获取当天0点开始时间和23时59分59秒的毫秒数（用于获取某天测量结果）
     */
    public static long[] getDayStartEnd(long timeMillis) {
        long[] times = new long[2];
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Clears the time of day in the default time zone, leaving local midnight of the day that
        // holds timeMillis.
        calendar.set(Calendar.HOUR_OF_DAY, 00);
        calendar.set(Calendar.MINUTE, 00);
        calendar.set(Calendar.SECOND, 00);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        // The end is 86,400,000 milliseconds after the start, minus one, which is the last
        // millisecond before the following midnight.
        long end = 24 * 60 * 60 * 1000 + start - 1;
        times[0] = start;
        times[1] = end;
        return times;
    }


    /**
     * 输入UTC时间，根据时区转换为本地时区，解析失败时返回当前时间
     */
    public static Date parseUTC2Local(String myDate) {
        // Expects ISO-style text with milliseconds and a literal Z, and the zone set on the next
        // line makes the fields read as UTC. The returned Date is an instant, so it shows local
        // time only when it is formatted.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date dateNew = null;
        try {
            dateNew = sdf.parse(myDate);

        } catch (ParseException e) {
            e.printStackTrace();
            // Unparseable input yields the current time, so callers cannot tell a failure apart
            // from a real value.
            dateNew = new Date();
        }
        return dateNew;
    }


}
