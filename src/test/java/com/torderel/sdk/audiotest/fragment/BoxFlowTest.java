package com.torderel.sdk.audiotest.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.media.AudioManager;

import com.torderel.openplatform.audio.driver.signal.AudioJackConnection;
import com.torderel.openplatform.protocol.Crc16FrameEncoder;
import com.torderel.openplatform.protocol.LrcFrameEncoder;
import com.torderel.sdk.audiotest.AppRun;
import com.torderel.sdk.audiotest.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import readerbox.BoxAudioTrack;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxAudioTrack.class)
public class BoxFlowTest {
    private final AppRun app = new AppRun();

    @After
    public void leave() {
        app.close();
    }

    private void plugIn() throws Exception {
        app.start();
        app.broadcast(AppRun.plug(1));
        // Fails unless the connected text shows within five seconds of the plug.
        assertTrue(app.await(app.text(R.string.connected), 5));
    }

    private byte[] heard(int index) throws Exception {
        // Waits up to 100 rounds of 100 ms for the box to have heard the frame at that index; get
        // throws if it still has not.
        for (int i = 0; i < 100 && app.box.heard.size() <= index; i++) {
            app.runFor(100);
        }
        return app.box.heard.get(index);
    }

    private String saved() {
        String prefix = app.text(R.string.saved);
        // Takes the first status starting with the saved text and returns what follows it, the
        // file path; get throws if no such status exists.
        return app.statuses.stream().filter(s -> s.startsWith(prefix)).findFirst().get()
                .substring(prefix.length());
    }

    @Test
    public void type31BoxGivesIcCardOverLrcWithVolumeRaisedThenLowered() throws Exception {
        app.start();
        AudioManager audio = app.activity.getSystemService(AudioManager.class);
        // Stream 3 is set to 5 before plugging, raised to 15 on connect, and back to 5 after
        // unplugging.
        audio.setStreamVolume(3, 5, 0);
        app.broadcast(AppRun.plug(1));
        assertTrue(app.await(app.text(R.string.connected), 5));
        assertEquals(15, audio.getStreamVolume(3));

        assertTrue(app.await(app.text(R.string.read_device_info_success, app.box.udid), 15));
        assertTrue(app.await(app.text(R.string.swipe_ic_card_info_success, "622202****0123"), 15));
        byte[] read = heard(0);
        assertEquals(2, read[0]);
        // The read command over LRC: length 00 04, body e1 01 00 00, LRC 0xE4 (00 ^ 04 ^ e1 ^ 01 ^
        // 00 ^ 00) and tail 0x40.
        assertArrayEquals(new byte[] {0, 4, (byte) 0xE1, 1, 0, 0, (byte) 0xE4, 0x40},
                Arrays.copyOfRange(read, 2, read.length));
        byte[] init = heard(1);
        assertEquals(2, init[0]);
        // Index 8 is the first byte after the four-byte E1 02 00 13 command header (indices 4 to
        // 7), here the mode 0xFA.
        assertEquals((byte) 0xFA, init[8]);

        app.broadcast(AppRun.plug(0));
        assertEquals(5, audio.getStreamVolume(3));
    }

    @Test
    public void otherBoxSwitchesToCrc16AndUnplugSavesAndReturnsToLrc() throws Exception {
        // A UDID with "41" at indexes 10 and 11, so not type 31; card status 0 is answered with
        // magnetic card info.
        app.box.udid = "12345678904100001111";
        app.box.cardStatus = 0;
        plugIn();
        assertTrue(app.await(app.text(R.string.get_magnetic_card_info_success, "622202****0123"), 20));
        byte[] init = heard(1);
        // Start byte 3 shows CRC framing, and mode 0x04 at index 8.
        assertEquals(3, init[0]);
        assertEquals(4, init[8]);
        RecognitionFragment fragment = RecognitionFragment.getInstance();
        assertTrue(fragment.protocol instanceof Crc16FrameEncoder);

        app.broadcast(AppRun.plug(0));
        // The saving text appears on a new line of a status.
        assertTrue(app.shown("\n" + app.text(R.string.saving)));
        assertTrue(new File(saved()).isFile());
        assertEquals(app.text(R.string.box_have_upluged), app.status());
        // Unplugging puts the fragment back to LRC framing and clears deviceInfoRead.
        assertTrue(fragment.protocol instanceof LrcFrameEncoder);
        assertFalse(fragment.deviceInfoRead);
    }

    @Test
    public void cardWithoutNumberIsShownAsIcCardInfo() throws Exception {
        // Status 0xA0 shows IC card info without a card number.
        app.box.cardStatus = 0xA0;
        plugIn();
        assertTrue(app.await(app.text(R.string.get_ic_card_info_success), 20));
    }

    @Test
    public void otherCardStatusSendsInitAgain() throws Exception {
        app.box.cardStatus = 5;
        plugIn();
        assertTrue(app.await(app.text(R.string.get_card_info), 20));
        byte[] again = heard(2);
        // Indices 4 and 5 of the third frame hold E1 02, the same command header as the second
        // frame.
        assertEquals((byte) 0xE1, again[4]);
        assertEquals(2, again[5]);
    }

    @Test
    public void deviceInfoErrorStatusIsShown() throws Exception {
        app.box.infoStatus = 7;
        plugIn();
        assertTrue(app.await("error:7", 15));
    }

    @Test
    public void silentBoxTimesOutAndSavesTheRecording() throws Exception {
        app.box.silent = true;
        plugIn();
        assertTrue(app.await(app.text(R.string.not_read_box_info), 20));
        assertTrue(app.await(app.text(R.string.saved), 2));
        File file = new File(saved());
        // The recorder writes out what it still holds after it is told to stop.
        for (long length = -1; length != file.length(); app.runFor(300)) {
            length = file.length();
        }
        // The recorder wrote what it heard: 16-bit samples, silence from a silent box.
        assertTrue(file.length() >= 2 * 22050);
        assertEquals(0, file.length() % 2);
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            for (long i = 0; i < file.length() / 2; i++) {
                // Every sample is zero; byte order does not matter for zero.
                assertEquals(0, in.readShort());
            }
        }
    }

    @Test
    public void destroyStopsConnectionAndStatus() throws Exception {
        plugIn();
        app.close();
        // Closing the app stops the shared connection.
        assertFalse(AudioJackConnection.getInstance().isConnected());

        app.statuses.clear();
        // After destroy, unplug and plug broadcasts followed by 1.5 s of running change no status.
        app.broadcast(AppRun.plug(0), AppRun.plug(1));
        app.runFor(1500);
        assertEquals(Arrays.asList(), app.statuses);
    }
}
