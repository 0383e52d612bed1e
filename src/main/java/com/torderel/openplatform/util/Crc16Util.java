package com.torderel.openplatform.util;

/**
 * CRC-16/CCITT-FALSE: polynomial 0x1021, initial value 0xFFFF, no reflection, no final XOR.
 */
public class Crc16Util {

    /**
     * Returns the data followed by its CRC, high byte first.
     */
    public static byte[] appendCrc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            // The byte goes into the high byte of the register; & 0xFF stops a negative byte from
            // sign-extending.
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; i++) {
                // Bits above 16 are never masked, but they never shift down, and only the low 16
                // bits are written.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        byte[] result = new byte[data.length + 2];
        System.arraycopy(data, 0, result, 0, data.length);
        // For "123456789" the CRC is 0x29B1, so 29 then B1 are appended.
        result[data.length] = (byte) (crc >> 8);
        result[data.length + 1] = (byte) crc;
        return result;
    }
}
