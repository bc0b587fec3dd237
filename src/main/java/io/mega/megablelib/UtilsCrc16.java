/*
 * Computes the CCITT CRC16 bit by bit, most significant bit first, with no final XOR; an empty
 * array gives 0xFFFF.
 */
package io.mega.megablelib;

/**
 * Desc: CRC16 校验（CCITT，多项式 0x1021，初值 0xFFFF）
 */

public class UtilsCrc16 {

    public static int computeCrc16(byte[] bytes) {
        int crc = 0xFFFF;
        for (byte b : bytes) {
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // The left shifts leave bits above bit 15 in the int, so the mask keeps only the 16-bit
        // result.
        return crc & 0xFFFF;
    }
}
