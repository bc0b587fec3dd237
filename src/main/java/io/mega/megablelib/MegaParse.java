/*
 * Decodes device byte arrays into parsed beans: most formats go to native methods in the megaparse
 * library, while daily entries and temperature values are decoded here in Java. parseDailyEntry
 * checks the header and stores where the 8-byte block header starts in the static
 * MEGA_DATA_DAILY_OFFSET. parseDailyV1 then reads that field, so the two must run in that order.
 */
package io.mega.megablelib;

import io.mega.megableparse.MegaDailyBean;
import io.mega.megableparse.MegaDailyParsedResult;
import io.mega.megableparse.ParsedBPBean;
import io.mega.megableparse.ParsedHRVBean;
import io.mega.megableparse.ParsedPrBean;
import io.mega.megableparse.ParsedSpoPrBean;
import io.mega.megableparse.ParsedTemperatureBean;

import java.util.ArrayList;
import java.util.List;

public class MegaParse {
    public static final int VERSION_PARSE_C = 12292;
    /**
     * Start of the 8-byte block header inside a daily entry; parseDailyV1 reads this field, not a
     * parameter, so it sees whatever the last successful parseDailyEntry stored.
     */
    public static int MEGA_DATA_DAILY_OFFSET = 8;
    static {
        // Runs once at class initialization; every native method below is resolved against this
        // library.
        System.loadLibrary("megaparse");
    }

    public static native ParsedHRVBean parseHRV(byte[] data, int offset);

    public static native ParsedPrBean parseHrRange(byte[] data, int offset, int length, int offset2);

    public static byte[] parseStage(byte[] data, int version) {
        return null;
    }

    public static native ParsedTemperatureBean parseDataTemp(int year, int year2);

    public static native ParsedBPBean parseBPressureData(byte[] ubytes, int ubytes_len, int offset, double F1, double F2);

    public static native ParsedSpoPrBean parseSpoHrRange(byte[] dailyData, int dailyDataLength, int offset, int length);

    public static native ParsedSpoPrBean parseSpoHr(byte[] dailyLast, int length);

    /**
     * Returns null for null input, input under 8 bytes, or an offset whose 8-byte block header
     * would not fit; otherwise it records the offset and delegates.
     */
    public static MegaDailyParsedResult parseDailyEntry(byte[] dailyData) {
        if (dailyData == null || dailyData.length < 8) {
            return null;
        }
        int offset;
        // A 1 in byte 6 means byte 8 gives the length of an extra section before the block header.
        // Example: byte 8 = 3 gives offset 12, so the header is bytes 12..19. Byte 8 is signed,
        // and a negative result is rejected below.
        if (dailyData[6] == 1) {
            if (dailyData.length < 9) {
                return null;
            }
            offset = dailyData[8] + 9;
        } else {
            offset = 8;
        }
        if (offset < 0 || offset + 8 > dailyData.length) {
            return null;
        }
        MEGA_DATA_DAILY_OFFSET = offset;
        return parseDailyV1(dailyData);
    }

    private static MegaDailyParsedResult parseDailyV1(byte[] dailyData) {
        int timeStamp = ((dailyData[3] & 255) << 24) | ((dailyData[2] & 255) << 16) | ((dailyData[1] & 255) << 8) | (dailyData[0] & 255);
        short interval = (short) (dailyData[MEGA_DATA_DAILY_OFFSET + 4] & 255);
        int duration = ((dailyData[MEGA_DATA_DAILY_OFFSET + 3] & 255) << 24) | ((dailyData[MEGA_DATA_DAILY_OFFSET + 2] & 255) << 16) | ((dailyData[MEGA_DATA_DAILY_OFFSET + 1] & 255) << 8) | (dailyData[MEGA_DATA_DAILY_OFFSET] & 255);
        int mode = dailyData[MEGA_DATA_DAILY_OFFSET + 5] & 255;
        int item = ((dailyData[MEGA_DATA_DAILY_OFFSET + 6] & 255) << 8) | (dailyData[MEGA_DATA_DAILY_OFFSET + 7] & 255);
        List<MegaDailyBean> list = new ArrayList<>(item);
        // count2 counts down from item - 1, so the last of item records is stamped with timeStamp
        // itself.
        int startPos = 8 + MEGA_DATA_DAILY_OFFSET;
        int count2 = item - 1;
        // Bounded by the array length, not by item; records beyond item get count2 below zero and
        // so times after timeStamp.
        while (startPos < dailyData.length) {
            int recordSize = interval == 1 ? 5 : (interval == 2 ? 4 : 0);
            if (recordSize == 0 || startPos + recordSize > dailyData.length) {
                // unknown record type or truncated record: stop parsing
                break;
            }
            // Records are spaced mode minutes apart. Example: timeStamp 10000, mode 2, item 3
            // gives 9760, 9880 and 10000.
            int secTimeStamp = timeStamp - (((count2 * 60) * mode));
            int val1 = dailyData[startPos] & 255;
            int val2 = dailyData[startPos + 1] & 255;
            if (interval == 1) {
                int val3 = dailyData[startPos + 2] & 255;
                int val4 = dailyData[startPos + 3] & 255;
                int val5 = dailyData[startPos + 4] & 255;
                // Interval 1 layout: a big-endian 16-bit value in bytes 0..1, then three
                // single-byte values.
                list.add(new MegaDailyBean(interval, secTimeStamp, (val1 << 8) | val2, (short) val3, (short) val4, (short) val5));
                startPos += 5;
            } else if (interval == 2) {
                int val3 = (dailyData[startPos + 2] & 255) | ((dailyData[startPos + 3] & 255) << 8);
                // Interval 2 layout: little-endian 16-bit values in bytes 0..1 and 2..3; the
                // second is narrowed to short, and the last two fields are zero.
                list.add(new MegaDailyBean(interval, secTimeStamp, (val2 << 8) | val1, (short) val3, (short) 0, (short) 0));
                startPos += 4;
            } else {
                // unknown record type: the record size is unknown, so stop parsing
                break;
            }
            count2--;
        }
        return new MegaDailyParsedResult(timeStamp, duration, interval, mode, item, list);
    }

    /**
     * Returns null for null input or when the scan throws; otherwise a possibly empty list.
     */
    public static List<Integer> parseTemp(byte[] ubytes) {
        List<Integer> list;
        if (ubytes == null) {
            return null;
        }
        try {
            list = new ArrayList<>();
            int num = -1;
            int count = 0;
            int i = 0;
            while (i < ubytes.length) {
                byte b = ubytes[i];
                if ((b & 255) == 205) {
                    count++;
                } else {
                    count = 0;
                }
                // Four visited bytes of 205 in a row start a skip. Counting from the byte after
                // the marker, 123 steps of two bytes land 247 bytes past the last marker byte. A
                // new run of four during the skip restarts it.
                if (count == 4) {
                    num = 0;
                } else if (num < 0 || num >= 123) {
                    if (num == 123) {
                        i++;
                        // Little-endian value from the landing byte and the next one; if that next
                        // byte is past the end, the exception makes the whole call return null.
                        list.add(Integer.valueOf((b & 255) | ((ubytes[i] & 255) << 8)));
                        num = -1;
                    }
                } else {
                    i++;
                    num++;
                }
                i++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return list;
    }

    public static native void initTempProc();
}
