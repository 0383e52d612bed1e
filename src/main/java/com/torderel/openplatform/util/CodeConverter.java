/*
 * Translates a type value into a short code through a fixed table.
 */
package com.torderel.openplatform.util;

public class CodeConverter {

    // Maps a type value to its short code; unlisted values give 1.
    public static short toCode(int value) {
        short code;

        switch (value) {
            // default shares the case 1 branch, so 7 yields 1, while 5 yields 4 and 3 yields 7.
            default:
            case 1:
                code = 1;
                break;
            case 5:
                code = 4;
                break;
            case 9:
                code = 2;
                break;
            case 12:
                code = 5;
                break;
            case 20:
                code = 3;
                break;
            case 3:
                code = 7;
                break;
        }

        return code;
    }
}
