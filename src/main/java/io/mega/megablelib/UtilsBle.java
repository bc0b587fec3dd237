package io.mega.megablelib;

import io.mega.megablelib.enums.SyncDataMode;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 设备信息、序列号、版本号解析
 * <p>
 * The five version bytes (hwSwBl) are: hardware (major in the high nibble, minor in the low
 * one), firmware major/minor the same way, the firmware build as 16 bits big-endian, and the
 * bootloader like the hardware byte. The device info read holds hwSwBl in bytes 0..4, the serial
 * in 5..10 and, when present, a flag byte 11: bit 0 running, bit 1 I2C fault, bit 2 ACC fault.
 */

public class UtilsBle {

    public static SyncDataMode detectsSyncDataMode(String sn, String fwVer) {
        if (sn == null || fwVer == null) {
            return SyncDataMode.NO_FAST_SYNC_DATA_SUPPORT;
        }
        if (fwVer.startsWith("6.")) {
            return compareVersion(fwVer, MegaBleConst.SUPPORT_ALL_FAST_SYNC_DATA_VERSION_SIX) >= 0
                    ? SyncDataMode.FAST_SYNC_ALL_DATA : SyncDataMode.NO_FAST_SYNC_DATA_SUPPORT;
        }
        if (fwVer.startsWith("5.")) {
            if (compareVersion(fwVer, MegaBleConst.SUPPORT_ALL_FAST_SYNC_DATA_VERSION) >= 0) {
                return SyncDataMode.FAST_SYNC_ALL_DATA;
            }
            if (compareVersion(fwVer, MegaBleConst.SUPPORT_FAST_SYNC_DATA_VERSION) >= 0) {
                return SyncDataMode.FAST_SYNC_MONITOR_DATA;
            }
        }
        return SyncDataMode.NO_FAST_SYNC_DATA_SUPPORT;
    }

    /**
     * Compares dotted versions part by part as numbers; a part that is no number counts as 0.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int va = i < pa.length ? toInt(pa[i]) : 0;
            int vb = i < pb.length ? toInt(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The address with its last octet plus one, e.g. "C0:00:00:00:00:0F" gives "C0:00:00:00:00:10".
     */
    public static String incrementHexSuffix(String mac) {
        int idx = mac.lastIndexOf(':');
        int last = (Integer.parseInt(mac.substring(idx + 1), 16) + 1) & 0xFF;
        return (mac.substring(0, idx + 1) + String.format("%02X", last)).toUpperCase();
    }

    /**
     * Same rule as the app's own parser: bytes 0..4 give the number, byte 5 the type (low 3 bits)
     * and type id (next 4 bits).
     */
    public static String parseSn(int[] data) {
        if (data[0] == 0) return "0000";

        String type = MegaBleConfig.RING_SN_TYPE.get(data[5] & 0x07);
        int typeId = (data[5] >> 3) & 0x0F;
        long opsn = (data[0] * 100 + data[1]) * 1000000L + (data[2] << 16 | data[3] << 8 | data[4]);
        return type + typeId + opsn;
    }

    /**
     * The inverse of parseSn for serials whose low part is below 1000000; null when the text
     * cannot be read back.
     */
    public static byte[] reverseSnToBytes(String sn) {
        if (sn == null) {
            return null;
        }
        for (Map.Entry<Integer, String> entry : MegaBleConfig.RING_SN_TYPE.entrySet()) {
            if (!sn.startsWith(entry.getValue())) {
                continue;
            }
            String rest = sn.substring(entry.getValue().length());
            int idLen = rest.length() > 10 && toInt(rest.substring(0, 2)) >= 10 && toInt(rest.substring(0, 2)) <= 15 ? 2 : 1;
            if (rest.length() <= idLen) {
                return null;
            }
            try {
                int typeId = Integer.parseInt(rest.substring(0, idLen));
                long opsn = Long.parseLong(rest.substring(idLen));
                int high = (int) (opsn / 1000000);
                int low = (int) (opsn % 1000000);
                return new byte[]{(byte) (high / 100), (byte) (high % 100), (byte) (low >> 16), (byte) (low >> 8),
                        (byte) low, (byte) (entry.getKey() | typeId << 3)};
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }

    public static String parseSwVersion(int[] hwSwBl) {
        return (hwSwBl[1] >> 4) + "." + (hwSwBl[1] & 0x0F) + "." + (hwSwBl[2] << 8 | hwSwBl[3]);
    }

    public static HashMap<String, String> parseDeviceInfo(int[] value) {
        HashMap<String, String> res = new HashMap<>();
        int flags = value.length > 11 ? value[11] : 0;
        StringBuilder other = new StringBuilder();
        for (int i = 11; i < value.length; i++) {
            other.append(String.format("%02X", value[i]));
        }
        res.put("otherInfo", other.toString());
        res.put("hwVer", (value[0] >> 4) + "." + (value[0] & 0x0F));
        res.put("fwVer", parseSwVersion(value));
        res.put("blVer", (value[4] >> 4) + "." + (value[4] & 0x0F));
        res.put("sn", parseSn(new int[]{value[5], value[6], value[7], value[8], value[9], value[10]}));
        res.put("isRunning", String.valueOf((flags & 1) != 0));
        res.put("i2c", String.valueOf((flags & 2) == 0));
        res.put("acc", String.valueOf((flags & 4) == 0));
        return res;
    }
}
