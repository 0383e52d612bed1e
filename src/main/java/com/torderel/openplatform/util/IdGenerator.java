/*
 * Builds numeric trade numbers from the clock plus random digits, and formats a byte as two hex
 * digits.
 */
package com.torderel.openplatform.util;

import java.util.Random;

public class IdGenerator {

    public static String generateTradeNo() {
        String tradeNo;

        try {
            // A 13-digit millisecond time plus five random digits gives 18 characters, the length
            // that RecognitionFragment.sendInitRequest splits into 12 and 6.
            tradeNo = System.currentTimeMillis() + randomDigits(5);
        } catch (Exception e) {
            tradeNo = randomDigits(18);
            e.printStackTrace();
        }

        // Any result shorter than 18 characters is replaced by a fixed longer string, so an
        // 18-character prefix always exists.
        if (tradeNo.length() < 18) {
            tradeNo = "3456789012345678901234567890";
        }

        return tradeNo;
    }

    /**
     * Returns count decimal digits from a new Random, or an empty string if anything throws.
     */
    public static String randomDigits(int count) {
        try {
            char[] numbers = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};

            StringBuilder sb = new StringBuilder("");
            Random rand = new Random();
            int i = 0;
            while (i < count) {
                int r = Math.abs(rand.nextInt(numbers.length));
                if ((r >= 0) && (r < numbers.length)) {
                    sb.append(numbers[r]);
                    i++;
                }
            }

            return sb.toString();
        } catch (Exception e) {
            if (Constants.debugMode)
                e.printStackTrace();

            return "";
        }
    }

    public static String intToHex(Integer i) {
        String hex = Integer.toHexString(i | 0xFFFFFF00).substring(6);
        return hex.toUpperCase();
    }
}
