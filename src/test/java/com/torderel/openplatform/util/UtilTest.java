/*
 * Checks the small helpers: hex conversion, trade numbers, CodeConverter mapping,
 * MessageUtil.isType31, Logger level filtering read through Robolectric's ShadowLog, and a
 * BoxModel round trip through a Parcel. After each test the log level goes back to 0, so a raised
 * level cannot silence logging in later tests sharing the JVM.
 */
package com.torderel.openplatform.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.util.Log;

import com.torderel.openplatform.audio.MessageUtil;
import com.torderel.openplatform.model.BoxModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @After
    public void allLevels() {
        Logger.setLevel(0);
    }

    @Test
    public void hexConversions() {
        assertArrayEquals(new byte[] {(byte) 0xA5, 0x0f}, ByteUtils.hexToBytes("a50F"));
        // Odd length or a non-hex character gives null, and an empty array gives null rather than
        // an empty string.
        assertNull(ByteUtils.hexToBytes("a50"));
        assertNull(ByteUtils.hexToBytes("a5g0"));
        assertNull(ByteUtils.bytesToHex(new byte[0]));
        // Each byte becomes two lowercase digits and a space, the last one included.
        assertEquals("0a ff ", ByteUtils.bytesToHexWithSpaces(new byte[] {10, -1}));
        assertEquals("0A", ByteUtils.intToHex(10));
        // -31 is 0xFFFFFFE1 as an int; only the low byte appears.
        assertEquals("E1", IdGenerator.intToHex(-31));
    }

    @Test
    public void tradeNumberHasEighteenDigits() {
        assertTrue(IdGenerator.generateTradeNo().matches("[0-9]{18}"));
    }

    @Test
    public void codeMapping() {
        // Pairs of input and expected code, such as 5 to 4 and 3 to 7.
        int[][] pairs = {{1, 1}, {5, 4}, {9, 2}, {12, 5}, {20, 3}, {3, 7}, {2, 1}};
        for (int[] pair : pairs) {
            assertEquals(pair[1], CodeConverter.toCode(pair[0]));
        }
    }

    @Test
    public void type31ByDigitsTenAndEleven() {
        // The characters at indexes 10 and 11 are "31"; the 12-character value with "31" in the
        // same place is still rejected, and null gives false.
        assertTrue(MessageUtil.isType31("1234567890310000ABCD"));
        assertFalse(MessageUtil.isType31("1234567890410000ABCD"));
        assertFalse(MessageUtil.isType31("123456789031"));
        assertFalse(MessageUtil.isType31(null));
    }

    @Test
    public void loggerLevels() {
        // At level 4, of these four calls only error is logged.
        Logger.setLevel(4);
        ShadowLog.clear();
        Logger.verbose("v");
        Logger.debug("d");
        Logger.warn("w");
        Logger.error("e");
        assertEquals(1, ShadowLog.getLogsForTag("MiniCashBoxLog").size());
        ShadowLog.LogItem item = ShadowLog.getLogsForTag("MiniCashBoxLog").get(0);
        assertEquals(Log.ERROR, item.type);
        // The message is the calling class, the method name and the text.
        assertEquals(UtilTest.class.getName() + ".loggerLevels(): e", item.msg);

        Logger.setLevel(0);
        ShadowLog.clear();
        Logger.verbose("v");
        Logger.debug("d");
        // At level 0 verbose passes too, and it is logged first.
        assertEquals(Log.VERBOSE, ShadowLog.getLogsForTag("MiniCashBoxLog").get(0).type);
        assertEquals(2, ShadowLog.getLogsForTag("MiniCashBoxLog").size());
    }

    @Test
    public void boxModelThroughParcel() {
        BoxModel model = new BoxModel();
        model.name = "sn";
        model.value = "0042";
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the name written first.
        parcel.setDataPosition(0);
        BoxModel copy = BoxModel.CREATOR.createFromParcel(parcel);
        assertEquals("sn", copy.name);
        assertEquals("0042", copy.value);
    }
}
