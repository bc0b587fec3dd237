/*
 * Decodes Bluetooth advertising payloads into device beans in three shapes: a bit-packed 16-bit
 * word for the LvMi type, a fixed 62-byte layout identified by a seven-byte marker for V2, and a
 * walk over length-prefixed segments for V3. The V3 walk extracts the address and name, then hands
 * off to the protocol-1 field reader. Each public parser returns null when its marker, length or
 * protocol check fails.
 */
package io.mega.megablelib;

import io.mega.megablelib.model.bean.MegaAdvLvMi;
import io.mega.megablelib.model.bean.MegaAdvOnly;
import io.mega.megablelib.model.bean.MegaAdvV2;

public class MegaAdvParse {
    /**
     * Requires bytes 5 and 6 to hold the expected marker; without that check any payload would be
     * decoded. Indexes 5, 6, 9 and 10 are read unchecked, so arrays shorter than 11 bytes throw.
     */
    public static MegaAdvLvMi parseAdvForLvMi(byte[] data) {
        if (data[5] != 0x4c || data[6] != 0x4d) {
            return null;
        }

        // Little-endian: byte 9 is the low half. For example, data[9]=0x21 and data[10]=0xF0 give
        // 0xF021, so advMode is 1 and battery is 15; the masks discard the sign extension from the
        // short.
        short value = (short)((data[10] & 0xFF) << 8 | data[9] & 0xFF);
        int advMode = value & 7;
        int measureState = value >> 3 & 3;
        int measureRes = value >> 5 & 1;
        int usualMeasureRes = value >> 6 & 1;
        int sportMode = value >> 7 & 1;
        int wkMode = value >> 8 & 1;
        int ota = value >> 9 & 1;
        int hangOff = value >> 10 & 3;
        int battery = value >> 12 & 15;
        return new MegaAdvLvMi(advMode, measureState, measureRes, usualMeasureRes, sportMode, wkMode, ota, hangOff, battery);
    }

    /**
     * The index i points at the length byte of the segment that holds the protocol byte at i+2, so
     * the fields start at i+3 with three version bytes.
     */
    private static MegaAdvOnly parseByProtocol1(int[] data, int i, String name, String address, int protocol) {
        int offset = i + 3;
        int hwVer = data[offset++];
        int blVer = data[offset++];
        int swVer = data[offset++];
        // The serial number is the six bytes at offsets 6 to 11 after the version bytes.
        int[] snBytes = {data[offset + 6], data[offset + 7], data[offset + 8], data[offset + 9],
                data[offset + 10], data[offset + 11]};
        String sn = UtilsBle.parseSn(snBytes);
        // Skips all 12 bytes after the versions, including the serial bytes already copied, so the
        // next seven single-byte fields follow directly.
        offset += 12;
        int battery = data[offset++];
        int wakeAll = data[offset++];
        int vibListenOn = data[offset++];
        int periodMonitor = data[offset++];
        int wakeUpTimeOutHigh = data[offset++];
        int wakeUpTimeOutLow = data[offset++];
        int charging = data[offset++];
        return new MegaAdvOnly(name, address, protocol, hwVer, blVer, swVer, sn, battery, wakeAll, vibListenOn, periodMonitor, wakeUpTimeOutHigh, wakeUpTimeOutLow, charging);
    }

    public static MegaAdvV2 parseV2(byte[] data) {
        // Any length other than exactly 62 is rejected before the fixed indexes below are touched.
        if (data.length != 62) {
            return null;
        }

        int[] unsignedData = UtilsData.bytesToUnsignedInts(data);
        if (unsignedData[53] != 0x4d || unsignedData[54] != 0x52 || unsignedData[55] != 0x69 || unsignedData[56] != 0x6e || unsignedData[57] != 0x67 || unsignedData[58] != 0x56 || unsignedData[59] != 0x32) {
            return null;
        }

        int[] snarr = {unsignedData[42], unsignedData[43], unsignedData[44], unsignedData[45], unsignedData[46], unsignedData[47]};
        String sn = UtilsBle.parseSn(snarr);
        int hr = unsignedData[34];
        int systolic = unsignedData[35];
        // Only the value 1 counts as worn; any other byte means not worn.
        boolean isWearing = unsignedData[48] == 1;
        int charging = unsignedData[49];
        // The V2 layout carries no address, so the first field is passed as null.
        return new MegaAdvV2(null, sn, hr, systolic, isWearing, charging);
    }

    public static MegaAdvOnly parseV3(byte[] data) {
        if (data.length != 62) {
            return null;
        }

        try {
            int[] unsignedData = UtilsData.bytesToUnsignedInts(data);
            int i = 0;
            // Each segment is one length byte followed by that many bytes, so adding length+1
            // moves to the next length byte; the first three segments are skipped.
            int segmentLen = unsignedData[i];
            i += segmentLen + 1;

            segmentLen = unsignedData[i];
            i += segmentLen + 1;

            segmentLen = unsignedData[i];
            i += segmentLen + 1;

            // the address bytes are stored in reverse order at the end of this segment
            segmentLen = unsignedData[i];
            // The last byte of the fourth segment is the first address byte. For example, i=10 and
            // segmentLen=7 give addressIdx 17, and bytes 17 down to 12 are printed; byte 11 is not
            // part of the address.
            final int addressIdx = i + segmentLen;
            String address = String.format("%02X:%02X:%02X:%02X:%02X:%02X", unsignedData[addressIdx], unsignedData[addressIdx - 1], unsignedData[addressIdx - 2],
                    unsignedData[addressIdx - 3], unsignedData[addressIdx - 4], unsignedData[addressIdx - 5]);
            i += segmentLen + 1;

            segmentLen = unsignedData[i];
            // The first byte after the length is excluded, so the name characters start at i+2;
            // each unsigned byte becomes one char directly.
            int nameLen = segmentLen - 1;
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < nameLen; ++j) {
                sb.append((char)unsignedData[i + 2 + j]);
            }
            String name = sb.toString();
            i += segmentLen + 1;

            // The protocol sits two bytes into the segment after the name; only protocol 1 is
            // decoded, and any other value falls through to null.
            final int protocolIdx = i + 2;
            int protocol = unsignedData[protocolIdx];
            if (protocol == 1) {
                return parseByProtocol1(unsignedData, i, name, address, protocol);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
