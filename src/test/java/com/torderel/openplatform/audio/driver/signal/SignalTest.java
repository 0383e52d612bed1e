/*
 * Builds tone samples from hex frames the way the app's tone sources would sound them, puts them
 * on the queue an AudioDecodeThread reads as its recording, and collects the frames that
 * AudioJackConnection hands to the registered AudioOutput. Each test first calls
 * AppRun.freshProcess, so a connection left by an earlier test is stopped and getInstance builds a
 * new one with only this test's callback. A frame counts as received only when it shows up in
 * `frames` within the poll timeout, so a dropped frame appears as a later frame arriving first or
 * as an empty poll.
 */
package com.torderel.openplatform.audio.driver.signal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.torderel.openplatform.audio.driver.AudioOutput;
import com.torderel.openplatform.util.ByteUtils;
import com.torderel.sdk.audiotest.AppRun;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Tones as the app's tone sources make them, through the app's decoding thread to frames. */
@RunWith(RobolectricTestRunner.class)
public class SignalTest {
    // Check bytes are not checked on this path.
    private static final String LRC_FRAME = "02100004e1010000e440";
    /**
     * Starts with 0x03 where LRC_FRAME starts with 0x02, and both end in 0x40, so the decoding
     * path must accept either start byte.
     */
    private static final String CRC_FRAME = "03110004e1010000abcd40";
    /**
     * Fault kinds for tones; a fault is applied to the first byte of the frame only (n == 0), and
     * 0 means no fault.
     */
    private static final int PARITY_FAULT = 1;
    private static final int STOP_FAULT = 2;

    /**
     * Filled by the connection's write callback on the decode thread; the blocking queue lets the
     * test wait for a frame with a timeout.
     */
    private final LinkedBlockingQueue<byte[]> frames = new LinkedBlockingQueue<>();
    /**
     * Stands in for the recorder: each put hands the decode thread one array of samples.
     */
    private final LinkedBlockingQueue<short[]> recorded = new LinkedBlockingQueue<>();

    @Before
    public void startDecoding() throws Exception {
        // Without this, a connection from an earlier test would keep its old callback and could
        // deliver frames into this test's queue.
        AppRun.freshProcess();
        AudioJackConnection connection = AudioJackConnection.getInstance();
        connection.addDataCallback(new AudioOutput() {
            public void write(byte[] data) {
                frames.add(data);
            }

            public void start() {
            }

            public void stop() {
            }
        });
        // A new decode thread is started per test over this test's queue and the fresh connection.
        new AudioDecodeThread(recorded, connection).start();
    }

    /** The app's scheme: ones, then per byte a 0 start bit, 8 bits LSB first, even parity, ones. */
    private static short[] tones(ToneSource tone, int fault, String hex) {
        List<Integer> bits = new ArrayList<>();
        // Forty one-bits lead in before the first start bit.
        for (int i = 0; i < 40; i++) {
            bits.add(1);
        }
        byte[] bytes = ByteUtils.hexToBytes(hex);
        for (int n = 0; n < bytes.length; n++) {
            bits.add(0);
            for (int i = 0; i < 8; i++) {
                bits.add((bytes[n] >> i) & 1);
            }
            // Even parity: the bit is 1 when the byte has an odd number of set bits, so data plus
            // parity holds an even count. For 0x02 (one set bit) it is 1, and PARITY_FAULT flips
            // it to 0.
            bits.add((Integer.bitCount(bytes[n] & 0xFF) & 1) ^ (n == 0 && fault == PARITY_FAULT ? 1 : 0));
            // The stop bit is 1, except that STOP_FAULT makes it 0 on the first byte.
            bits.add(n == 0 && fault == STOP_FAULT ? 0 : 1);
            for (int i = 0; i < 10; i++) {
                bits.add(1);
            }
        }
        // Twenty samples per bit; each byte takes 21 bits (start, 8 data, parity, stop, 10 idle),
        // so the 10-byte LRC_FRAME gives 40 + 210 = 250 bits, or 5000 samples.
        short[] samples = new short[bits.size() * 20];
        for (int i = 0; i < bits.size(); i++) {
            // Copies the first 20 samples of the chosen tone, so each tone array must hold at
            // least 20 samples or arraycopy throws.
            System.arraycopy(bits.get(i) == 0 ? tone.getZeroTone() : tone.getOneTone(), 0, samples, i * 20, 20);
        }
        return samples;
    }

    private String nextFrame() throws InterruptedException {
        // Waits up to five seconds for the next delivered frame.
        return ByteUtils.bytesToHex(frames.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void squareAndSineTonesDecodeToFrames() throws Exception {
        recorded.put(tones(new NoiseToneSource(), 0, LRC_FRAME));
        assertEquals(LRC_FRAME, nextFrame());
        recorded.put(tones(new SineToneSource(), 0, CRC_FRAME));
        assertEquals(CRC_FRAME, nextFrame());
    }

    @Test
    public void wrongParityOrZeroStopBitDropsTheByte() throws Exception {
        NoiseToneSource tone = new NoiseToneSource();
        // Each fault drops the start byte 0x02, so the rest of that frame is not taken.
        recorded.put(tones(tone, PARITY_FAULT, LRC_FRAME));
        recorded.put(tones(tone, STOP_FAULT, LRC_FRAME));
        recorded.put(tones(tone, 0, CRC_FRAME));
        // The CRC frame being the first frame out shows both faulted LRC frames produced nothing.
        assertEquals(CRC_FRAME, nextFrame());
        // Nothing further arrives, so neither faulted frame was delivered late.
        assertNull(frames.poll(300, TimeUnit.MILLISECONDS));
    }

    @Test
    public void wrongEndByteDropsOnlyThatFrame() throws Exception {
        NoiseToneSource tone = new NoiseToneSource();
        // Same as LRC_FRAME except the end byte is 0x41 instead of 0x40.
        recorded.put(tones(tone, 0, "02100004e1010000e441"));
        recorded.put(tones(tone, 0, CRC_FRAME));
        assertEquals(CRC_FRAME, nextFrame());
    }

    @Test
    public void otherStartByteIsIgnored() throws Exception {
        // The leading 0x05 is skipped and decoding still finds the frame that starts at 0x02.
        recorded.put(tones(new NoiseToneSource(), 0, "05" + LRC_FRAME));
        assertEquals(LRC_FRAME, nextFrame());
    }
}
