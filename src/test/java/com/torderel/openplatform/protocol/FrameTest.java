/*
 * Checks that both frame encoders lay out start byte, length, body, check and tail, and that
 * FrameDecoderChain and each single decoder return the body, whole or from chunks. From the
 * assertions, an LRC frame is start byte 2, one unasserted byte, two length bytes, body, one LRC
 * byte and tail 0x40; a CRC frame has start byte 3 and a two-byte CRC in place of the LRC.
 * Decoders keep partial input between calls, so a bad chunk must reset them, as the last test
 * shows by decoding a good frame after each failure.
 */
package com.torderel.openplatform.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torderel.openplatform.util.ByteUtils;
import com.torderel.openplatform.util.Crc16Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class FrameTest {
    /**
     * Five bytes, so the length field reads 00 05 in both frame kinds.
     */
    private static final byte[] BODY = {(byte) 0xE1, 0x01, 0x05, 0x00, 0x00};

    @Test
    public void lrcFrameHoldsLengthBodyXorAndTail() {
        byte[] frame = new LrcFrameEncoder().encode(BODY);
        // LRC: 00 ^ 05 ^ E1 ^ 01 ^ 05 ^ 00 ^ 00 = E0.
        assertEquals("00" + "05" + "e101050000" + "e0" + "40",
                ByteUtils.bytesToHex(Arrays.copyOfRange(frame, 2, frame.length)));
        assertEquals(2, frame[0]);
        // An empty body yields null rather than a frame.
        assertNull(new LrcFrameEncoder().encode(new byte[0]));
    }

    @Test
    public void crc16IsCcittFalseOverLengthAndBody() {
        // 0x29B1 is the well-known CRC-16/CCITT-FALSE check value for the ASCII string 123456789.
        assertEquals("31323334353637383929b1",
                ByteUtils.bytesToHex(Crc16Util.appendCrc16("123456789".getBytes())));

        byte[] frame = new Crc16FrameEncoder().encode(BODY);
        assertEquals(3, frame[0]);
        // The CRC covers the length bytes and body (indices 2 to 8) but not the first two bytes,
        // and sits at indices 9 and 10.
        byte[] checked = Crc16Util.appendCrc16(Arrays.copyOfRange(frame, 2, 9));
        assertArrayEquals(checked, Arrays.copyOfRange(frame, 2, 11));
        // The tail at index 11 makes the CRC frame 12 bytes, one more than the LRC frame.
        assertEquals(0x40, frame[11]);
    }

    @Test
    public void chainDecodesEitherFrameWholeOrInChunks() {
        FrameDecoderChain chain = new FrameDecoderChain();
        // One chain instance takes both frame kinds in turn.
        assertArrayEquals(BODY, chain.decode(new LrcFrameEncoder().encode(BODY)));
        assertArrayEquals(BODY, chain.decode(new Crc16FrameEncoder().encode(BODY)));

        for (byte[] frame : new byte[][] {new LrcFrameEncoder().encode(BODY), new Crc16FrameEncoder().encode(BODY)}) {
            // The first two chunks return null while the frame is incomplete, and the third call
            // returns the body.
            assertNull(chain.decode(Arrays.copyOfRange(frame, 0, 2)));
            assertNull(chain.decode(Arrays.copyOfRange(frame, 2, 6)));
            assertArrayEquals(BODY, chain.decode(Arrays.copyOfRange(frame, 6, frame.length)));
        }
        // Bytes after a whole frame are dropped when the tail is in place.
        byte[] frame = new LrcFrameEncoder().encode(BODY);
        // Three zero bytes follow the tail in the same call.
        assertArrayEquals(BODY, chain.decode(Arrays.copyOf(frame, frame.length + 3)));
    }

    @Test
    public void badInputResetsTheDecoder() {
        byte[] frame = new LrcFrameEncoder().encode(BODY);
        // One decoder is reused for every case below, so each failing case must leave it ready for
        // the next.
        LrcFrameDecoder lrc = new LrcFrameDecoder();
        // No header: ignored.
        assertNull(lrc.decode(Arrays.copyOfRange(frame, 4, frame.length)));
        // Wrong tail.
        byte[] wrongTail = frame.clone();
        wrongTail[wrongTail.length - 1] = 0x41;
        assertNull(lrc.decode(Arrays.copyOf(wrongTail, 4)));
        assertNull(lrc.decode(Arrays.copyOfRange(wrongTail, 4, wrongTail.length)));
        // A chunk running past the frame.
        assertNull(lrc.decode(Arrays.copyOf(frame, 4)));
        // Here the frame is split and the second chunk runs one byte past the tail, which yields
        // null.
        assertNull(lrc.decode(Arrays.copyOfRange(Arrays.copyOf(frame, frame.length + 1), 4, frame.length + 1)));
        // Input past the 2048-byte buffer.
        assertNull(lrc.decode(Arrays.copyOf(frame, 4)));
        // Four buffered bytes plus 2048 more exceed the buffer.
        assertNull(lrc.decode(new byte[2048]));
        // Each reset left it ready for a new frame.
        assertArrayEquals(BODY, lrc.decode(frame));

        byte[] crcFrame = new Crc16FrameEncoder().encode(BODY);
        Crc16FrameDecoder crc = new Crc16FrameDecoder();
        assertNull(crc.decode(Arrays.copyOf(crcFrame, 4)));
        // After a four-byte header chunk, nine tail bytes in a row give no body.
        assertNull(crc.decode(new byte[] {0x40, 0x40, 0x40, 0x40, 0x40, 0x40, 0x40, 0x40, 0x40}));
        assertArrayEquals(BODY, crc.decode(crcFrame));
    }
}
