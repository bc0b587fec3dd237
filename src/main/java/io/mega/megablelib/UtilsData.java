/*
 * Static byte and text helpers shared across the SDK: hex and unsigned conversion, little-endian
 * int packing, joining and slicing arrays, random strings and MD5 digests. None of it keeps state
 * except the shared SecureRandom behind getRandomString.
 */
package io.mega.megablelib;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Desc: 字节与数据转换工具
 */

public class UtilsData {

    /**
     * 62 characters; getRandomString picks each one with equal chance through nextInt of this
     * length.
     */
    private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String bytesToHex(byte[] bytes) {
        // Null gives an empty string instead of failing; otherwise two upper-case digits per byte,
        // e.g. {0x0A, 0xFF} gives "0AFF".
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static int[] bytesToUnsignedInts(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        int[] res = new int[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Maps -128..-1 to 128..255, e.g. (byte) 0xEF becomes 239, so later bit tests see the
            // wire value.
            res[i] = bytes[i] & 0xFF;
        }
        return res;
    }

    /**
     * An empty array gives an empty string; {1, 2, 3} with "," gives "1,2,3".
     */
    public static String joinWithSeparator(int[] values, String separator) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }

    /**
     * Seconds since the epoch as local date and time.
     */
    public static String formatTimestamp(int seconds) {
        // The 1000L widens to long before multiplying, so second counts past about 2.1 million
        // don't overflow int; the text is in the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
    }

    /**
     * Four bytes, least significant first.
     */
    public static int bytesToIntLe(byte[] bytes) {
        // Needs at least four bytes and ignores any after them; masking stops sign extension, e.g.
        // {0x78, 0x56, 0x34, 0x12} gives 0x12345678.
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
    }

    public static byte[] intToBytesLe(int value) {
        // Inverse of bytesToIntLe; each cast keeps only the low byte of its shift.
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * Null arrays are skipped.
     */
    public static byte[] concatArrays(byte[]... arrays) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] array : arrays) {
            if (array != null) {
                out.write(array, 0, array.length);
            }
        }
        return out.toByteArray();
    }

    /**
     * The values in ascending key order.
     */
    public static byte[] concatMapValues(HashMap<Integer, byte[]> map) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Copying into a TreeMap sorts the keys, since HashMap iteration order is unspecified; a
        // null value adds nothing.
        for (Map.Entry<Integer, byte[]> entry : new TreeMap<>(map).entrySet()) {
            byte[] value = entry.getValue();
            if (value != null) {
                out.write(value, 0, value.length);
            }
        }
        return out.toByteArray();
    }

    /**
     * length bytes from start; fewer when the array ends first.
     */
    public static byte[] subBytes(byte[] bytes, int start, int length) {
        // E.g. ten bytes, start 8, length 5 gives end 10 and two bytes; a start at or past the end
        // gives an empty array.
        int end = Math.min(bytes.length, start + length);
        if (start >= end) {
            return new byte[0];
        }
        byte[] res = new byte[end - start];
        System.arraycopy(bytes, start, res, 0, res.length);
        return res;
    }

    public static byte[] hexToBytes(String hex) {
        // An odd trailing character is dropped; a pair that isn't hex throws
        // NumberFormatException.
        int len = hex.length() / 2;
        byte[] res = new byte[len];
        for (int i = 0; i < len; i++) {
            res[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return res;
    }

    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(RANDOM_CHARS.charAt(RANDOM.nextInt(RANDOM_CHARS.length())));
        }
        return sb.toString();
    }

    public static byte[] md5ToBytes(String text) {
        try {
            // The digest is always 16 bytes, taken over the UTF-8 encoding; Java platforms must
            // provide MD5, so the catch only wraps the checked exception.
            return MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
