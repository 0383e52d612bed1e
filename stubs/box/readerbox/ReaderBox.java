// Plain stand-in for the card-reader box on the other end of the headset jack (a device, not
// rebuilt): it hears the tones the app plays, answers a read command with its device info and an
// init command with card data, and plays its answers as tones into the app's AudioRecord.
// Run with the BoxAudioTrack shadow so that the app's tones reach it.
package readerbox;

import com.torderel.openplatform.protocol.Crc16FrameEncoder;
import com.torderel.openplatform.protocol.LrcFrameEncoder;
import com.torderel.openplatform.util.ByteUtils;

import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReaderBox {

    /** 20 hex digits; the app keeps LRC framing only when digits 10-11 are "31". */
    public String udid = "1234567890310000ABCD";
    public String card = "6222021234567890123";
    /** 0 magnetic, 88 IC, 160 no card number, any other an error. */
    public int cardStatus = 88;
    public int infoStatus = 0;
    /** A silent box hears but answers nothing. */
    public boolean silent = false;

    public final List<byte[]> heard = Collections.synchronizedList(new ArrayList<byte[]>());

    private final ArrayDeque<Short> line = new ArrayDeque<>();
    private final ByteArrayOutputStream frame = new ByteArrayOutputStream();
    private int run;
    private boolean positive;
    private boolean halfOne;
    private int bitIndex = -1;
    private int value;
    private int ones;

    /** Starts listening to the app's AudioTrack and feeding the app's AudioRecord. */
    public void install() {
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> hear(data));
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buffer, int offset, int size, boolean blocking) {
                synchronized (line) {
                    for (int i = 0; i < size; i++) {
                        Short sample = line.poll();
                        // An empty line reads as zeros, so the app hears silence between answers.
                        buffer[offset + i] = sample == null ? 0 : sample;
                    }
                }
                try {
                    // Paces each read like live capture at 44100 Hz: 4410 samples wait 100 ms. The
                    // blocking flag is ignored and size is always returned, where a real
                    // non-blocking read may return fewer.
                    Thread.sleep(size * 1000L / 44100);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return size;
            }
        });
    }

    private void hear(byte[] data) {
        for (int i = 0; i + 1 < data.length; i += 2) {
            boolean isPositive = (short) ((data[i] & 0xFF) | (data[i + 1] << 8)) > 0;
            if (isPositive != positive) {
                // A sign change starts every bit: one half-period of ~20 samples is a 0, two of
                // ~10 are a 1.
                if (run >= 15) {
                    halfOne = false;
                    bit(0);
                } else if (halfOne) {
                    halfOne = false;
                    bit(1);
                } else {
                    halfOne = true;
                }
                run = 0;
                positive = isPositive;
            }
            run++;
        }
    }

    /** Start bit 0, 8 data bits least significant first, even parity, stop bit 1. */
    private void bit(int b) {
        if (bitIndex < 0) {
            if (b == 0) {
                bitIndex = value = ones = 0;
            }
            return;
        }
        if (bitIndex < 8) {
            value |= b << bitIndex;
            ones += b;
        } else if (bitIndex == 8) {
            if ((ones + b) % 2 != 0) {
                bitIndex = -1;
                return;
            }
        } else {
            bitIndex = -1;
            if (b == 1) {
                frameByte(value);
            }
            return;
        }
        bitIndex++;
    }

    /** Header 0x02 (LRC) or 0x03 (CRC16), sequence, length(2), body, check byte(s), tail 0x40. */
    private void frameByte(int b) {
        if (frame.size() == 0 && b != 0x02 && b != 0x03) {
            return;
        }
        frame.write(b);
        byte[] f = frame.toByteArray();
        if (f.length < 4) {
            return;
        }
        int length = ((f[2] & 0xFF) << 8) + (f[3] & 0xFF);
        if (f.length == length + (f[0] == 0x02 ? 6 : 7)) {
            frame.reset();
            if (b == 0x40) {
                byte[] body = new byte[length];
                System.arraycopy(f, 4, body, 0, length);
                answer(f, body);
            }
        }
    }

    private void answer(byte[] heardFrame, byte[] body) {
        heard.add(heardFrame);
        System.out.println("box heard: " + ByteUtils.bytesToHex(heardFrame));
        if (silent || body.length < 2 || body[0] != (byte) 0xE1) {
            return;
        }
        // Both replies: E1, the command, a status, a two-byte length and the data.
        int status;
        byte[] data = new byte[0];
        if (body[1] == 0x01) {
            status = infoStatus;
            if (status == 0) {
                data = new byte[29];
                System.arraycopy(ByteUtils.hexToBytes(udid), 0, data, 8, 10);
            }
        } else if (body[1] == 0x02) {
            status = cardStatus;
            if (status == 0 || status == 88) {
                String middle = card.substring(6, card.length() - 4);
                data = ByteUtils.hexToBytes(card.substring(0, 6) + card.substring(card.length() - 4)
                        + middle + (middle.length() % 2 == 0 ? "" : "F"));
            }
        } else {
            return;
        }
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        reply.write(0xE1);
        reply.write(body[1]);
        reply.write(status);
        reply.write(data.length >> 8);
        reply.write(data.length);
        reply.write(data, 0, data.length);
        byte[] answer = heardFrame[0] == 0x02 ? new LrcFrameEncoder().encode(reply.toByteArray())
                : new Crc16FrameEncoder().encode(reply.toByteArray());
        System.out.println("box answers: " + ByteUtils.bytesToHex(answer));
        play(answer);
    }

    /** Ones before, then per byte a start bit, 8 bits, even parity and ones; ones after. */
    private void play(byte[] answer) {
        synchronized (line) {
            boolean high = false;
            for (int i = 0; i < 40; i++) {
                high = tone(1, high);
            }
            for (byte b : answer) {
                int count = 0;
                high = tone(0, high);
                for (int i = 0; i < 8; i++) {
                    int bit = (b >> i) & 1;
                    count += bit;
                    high = tone(bit, high);
                }
                high = tone(count & 1, high);
                for (int i = 0; i < 11; i++) {
                    high = tone(1, high);
                }
            }
            for (int i = 0; i < 20; i++) {
                high = tone(1, high);
            }
        }
    }

    /** A square wave of ±20000: a 0 is one 20-sample half-period, a 1 two of 10. */
    private boolean tone(int bit, boolean high) {
        for (int half = 0; half < (bit == 0 ? 1 : 2); half++) {
            high = !high;
            for (int i = 0; i < (bit == 0 ? 20 : 10); i++) {
                line.add((short) (high ? 20000 : -20000));
            }
        }
        return high;
    }
}
