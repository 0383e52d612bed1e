/*
 * Converts between byte arrays and hexadecimal text, and turns strings into arrays of UTF-16 code
 * units. The hex decoder reports bad input by returning null instead of throwing.
 */
package com.torderel.openplatform.util;

public class ByteUtils {

    /**
     * Returns the value 0 to 15 of one hex digit in either case, or -1 for any other character,
     * which hexToBytes treats as invalid.
     */
    public static byte hexCharToNibble(char uc) {
        if (uc >= '0' && uc <= '9')
            return (byte) (uc - '0');
        if (uc >= 'a' && uc <= 'f')
            return (byte) (uc - 'a' + 10);
        if (uc >= 'A' && uc <= 'F')
            return (byte) (uc - 'A' + 10);
        return -1;
    }

    public static String intToHex(Integer i) {
        // Setting the upper 24 bits makes toHexString always return eight characters, and
        // substring(6) keeps the low byte as two digits: 10 gives ffffff0a, then "0A".
        String hex = Integer.toHexString(i | 0xFFFFFF00).substring(6);
        return hex.toUpperCase();
    }

    public static String bytesToHex(byte[] bytes) {
        // Output is lowercase with two digits per byte; null or empty input gives null, not an
        // empty string.
        if (bytes == null || bytes.length == 0)
            return null;

        StringBuilder str = new StringBuilder();
        for (byte aByte : bytes) {
            String intHex = Integer.toHexString(aByte & 0xff);
            if (intHex.length() < 2)
                intHex = "0" + intHex;
            str.append(intHex);
        }

        return str.toString();
    }

    public static byte[] hexToBytes(String hexString) {
        if (hexString == null)
            return null;

        if (hexString.length() % 2 != 0)
            return null;

        byte[] bytes = new byte[hexString.length() / 2];

        for (int i = 0; i < hexString.length() / 2; i++) {
            char h = hexString.charAt(i * 2);
            char l = hexString.charAt((i * 2) + 1);
            byte headByte = hexCharToNibble(h);
            byte lastByte = hexCharToNibble(l);

            // Example: "1f" gives 1 and 15, so the byte is (1 << 4) + 15 = 31; one non-hex digit
            // makes the whole decode return null.
            if(headByte < 0 || lastByte <0) {
                return null;
            }

            bytes[i] = (byte) ((headByte << 4) + lastByte);
        }
        return bytes;
    }

    /**
     * Unlike bytesToHex, an empty array gives "" and every pair is followed by a space, including
     * the last one.
     */
    public static String bytesToHexWithSpaces(byte[] byteArray) {
        StringBuilder str = new StringBuilder();
        for (byte aByteArray : byteArray) {
            String intHex = Integer.toHexString(aByteArray & 0xff);
            if (intHex.length() < 2)
                intHex = "0" + intHex;
            str.append(intHex);
            str.append(" ");
        }
        return str.toString();
    }

    public static short[] stringToShortArray(String s) {
        // Each char becomes one short, so a surrogate pair yields two entries.
        char[] tmp = new char[s.length()];
        short[] shortArray = new short[s.length()];
        s.getChars(0, s.length(), tmp, 0);

        for (int i = 0; i < tmp.length; i++) {
            shortArray[i] = (short) tmp[i];
        }

        return shortArray;
    }

}
