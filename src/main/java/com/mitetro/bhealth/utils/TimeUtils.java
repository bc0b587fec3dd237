/*
 * Converts between time forms. It turns seconds or minutes into clock-style or worded durations,
 * and millisecond timestamps into HH:mm text or the start of their month. It also parses text
 * timestamps and checks that a start and end clock time span 3 to 12 hours. Calendar and date
 * parsing use the device's default time zone.
 */
package com.mitetro.bhealth.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * Pads to at least two digits: 5 prints as "05", while 123 stays "123".
     */
    public static DecimalFormat df = new DecimalFormat("00");


    /**
     * 描述：将秒数转化成 时:分:秒
     */
    public static String forateSec2HMS(long second) {
        try {
            // Hours do not wrap at 24: 3725 gives 01:02:05, and 90000 gives 25:00:00.
            long hour = second / 60 / 60;
            long minute = second / 60 % 60;
            long sec = second % 60;
            return df.format(hour) + ":" + df.format(minute) + ":" + df.format(sec);
        } catch (Exception e) {
        }
        return "00:00:00";

    }


    /**
     * 时分
     *
     */
    public static String formatDate2HM(long millis) {
        // The result uses the device's default time zone.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(new Date(millis));
    }

    /**
     * 计算时长
     */
    public static String formatDuration(long seconds){
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long remainingSeconds = seconds % 60;
        return String.format("%02d:%02d:%02d", hours, minutes, remainingSeconds);
    }

    /**
     * 计算时长
     */
    public static String formatDurationToMmSs(long seconds){
        // Whole hours are dropped, so 3725 seconds gives 02:05.
        long minutes = (seconds % 3600) / 60;
        long remainingSeconds = seconds % 60;
        return String.format("%02d:%02d", minutes, remainingSeconds);
    }

    /**
     * 格式化时间
     *
     * @param mills 秒
     * @return String
     */
    public static String formatSec2HMChinese(long mills) {
        // The argument is in seconds, and leftover seconds are truncated. 3725 gives "1 h 2 mins",
        // or Chinese units when DateUtils.isChinese is true. 59 gives "0 mins".
        long hours = mills / 3600;
        if(hours == 0){
            if (DateUtils.isChinese()) {
                return mills / 60 % 60 + "分钟";
            }else{
                return mills / 60 % 60 + " mins";
            }
        }
        if(DateUtils.isChinese()){
            return hours + "小时" + mills / 60 % 60 + "分钟";
        }else{
            return hours + " h " + mills / 60 % 60 + " mins";
        }
    }

    public static String formatMin2HMChinese(long min) {
        // 125 gives "2 h 5 mins"; values under 60 show minutes only.
        if(min < 60){
            if (DateUtils.isChinese()) {
                return min  + "分钟";
            }else{
                return min +  " mins";
            }
        }
        if(DateUtils.isChinese()){
            return min / 60 + "小时" + min % 60 + "分钟";
        }else{
            return min / 60 + " h " + min % 60 + " mins";
        }
    }


    /**
     * 检查开始到结束（结束不晚于开始则算到次日）的时长
     *
     * @param startHour   开始时
     * @param startMinute 开始分
     * @param endHour     结束时
     * @param endMinute   结束分
     * @return 0 时间正确 1 时长少于3小时 2 时长超过12小时
     */
    public static int isValidArea(int startHour, int startMinute, int endHour, int endMinute) {
        // Both times are set on today's date, and an end at or before the start moves to the next
        // day. 22:00 to 07:00 is 9 hours and returns 0. 23:00 to 01:00 is 2 hours and returns 1.
        // Equal times count as 24 hours and return 2. Exactly 3 or 12 hours returns 0.
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, startHour);
        start.set(Calendar.MINUTE, startMinute);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long startTime = start.getTimeInMillis();

        Calendar end = Calendar.getInstance();
        end.set(Calendar.HOUR_OF_DAY, endHour);
        end.set(Calendar.MINUTE, endMinute);
        end.set(Calendar.SECOND, 0);
        end.set(Calendar.MILLISECOND, 0);
        long endTime = end.getTimeInMillis();
        if (endTime <= startTime) {
            endTime += 24 * 60 * 60 * 1000L;
        }
        if (endTime - startTime < 3 * 60 * 60 * 1000L) {
            return 1;
        }
        if (endTime - startTime > 12 * 60 * 60 * 1000L) {
            return 2;
        }
        return 0;
    }


    /**
     * 获取所在月第一天零点的时间戳
     */
    public static long monthStart(long now) {
        // Keeps the year and month of now and resets the day to 1 and the time to midnight.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getStringToDate(String time){
        if (TextUtils.isEmpty(time)){
            return -1;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // If parsing fails, date keeps this value, so the method returns the current time. Only
        // empty input gives -1.
        Date date = new Date();
        try{
            date = formatter.parse(time);
        }catch(ParseException e){
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String getTimeDateFromIso(String isoTime) {
        if (TextUtils.isEmpty(isoTime)) {
            return null;
        } else {
            // Everything from the last '.' onward is dropped, and every 'T' becomes a space, so
            // "<date>T<time>.<fraction>" becomes "<date> <time>". Input without a '.' returns
            // null.
            int index = isoTime.lastIndexOf(".");
            if (index == -1) {
                return null;
            } else {
                isoTime = isoTime.substring(0, index);
                return isoTime.replace("T", " ");
            }
        }
    }
}
