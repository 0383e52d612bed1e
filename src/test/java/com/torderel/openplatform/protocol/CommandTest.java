/*
 * Checks, as hex, the bytes CommandBuilder produces: the plain read command, the command with mode
 * 0xFA followed by the MAC and session as ASCII, and the command with mode 0x04, a sub code byte
 * and the data right-aligned in six bytes.
 */
package com.torderel.openplatform.protocol;

import static org.junit.Assert.assertEquals;

import com.torderel.openplatform.util.ByteUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommandTest {
    private static final String SESSION = "123456789012";
    private static final String MAC = "345678";
    // The ASCII codes of MAC, then of SESSION.
    private static final String TEXT = "333435363738" + "313233343536373839303132";

    @Test
    public void readCommand() {
        assertEquals("e1010000", ByteUtils.bytesToHex(CommandBuilder.buildBasicCommand()));
    }

    @Test
    public void typeCommandHasModeFa() {
        // The length 0x13 is 19: one mode byte, six MAC bytes and twelve session bytes.
        assertEquals("e1020013" + "fa" + TEXT,
                ByteUtils.bytesToHex(CommandBuilder.buildCommandWithType(SESSION, MAC)));
    }

    @Test
    public void codeCommandHasSubCodeAndRightAlignedData() {
        // The length 0x1a is 26: the 19 of the mode command plus one sub code byte and six data
        // bytes; "1000" is zero-padded on the left to twelve hex digits.
        assertEquals("e102001a" + "04" + TEXT + "01" + "000000001000",
                ByteUtils.bytesToHex(CommandBuilder.buildCommandWithCode(SESSION, MAC, (short) 1, "1000")));
        assertEquals("e102001a" + "04" + TEXT + "07" + "000000000abc",
                ByteUtils.bytesToHex(CommandBuilder.buildCommandWithCode(SESSION, MAC, (short) 7, "ABC")));
    }
}
