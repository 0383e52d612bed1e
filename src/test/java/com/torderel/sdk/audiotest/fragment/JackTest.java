/*
 * Tests how the app reacts to headset-jack broadcasts under Robolectric, using the AppRun harness,
 * which is started before each test and closed after it. Each test sends plug, unplug, noisy-audio
 * or phone-state intents, then checks the list of status texts the harness collected, the
 * AudioJackConnection singleton, or whether an AudioRecordThread is alive.
 */
package com.torderel.sdk.audiotest.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.torderel.openplatform.audio.driver.signal.AudioJackConnection;
import com.torderel.openplatform.audio.driver.signal.AudioRecordThread;
import com.torderel.sdk.audiotest.AppRun;
import com.torderel.sdk.audiotest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class JackTest {
    private final AppRun app = new AppRun();

    @Before
    public void start() throws Exception {
        app.start();
    }

    @After
    public void leave() {
        app.close();
    }

    @Test
    public void plugAndUnplugShowStatusButAnUnplugFirstTellsNobody() {
        app.broadcast(AppRun.plug(0));
        // An unplug with no plug before it adds nothing to the status list.
        assertEquals(Arrays.asList(), app.statuses);

        app.broadcast(AppRun.plug(1), AppRun.plug(0));
        // The plugged text comes before the unplugged text, in the order the two broadcasts were
        // sent.
        assertEquals(Arrays.asList(app.text(R.string.box_have_pluged), app.text(R.string.box_have_upluged)),
                app.statuses);
    }

    @Test
    public void audioBecomingNoisyIsAnUnplug() {
        // The noisy-audio intent counts as an unplug, so this gives the same two statuses as a
        // plug followed by an unplug.
        app.broadcast(AppRun.plug(1), new Intent("android.media.AUDIO_BECOMING_NOISY"));
        assertEquals(Arrays.asList(app.text(R.string.box_have_pluged), app.text(R.string.box_have_upluged)),
                app.statuses);

        // The box is taken as gone: a later unplug broadcast tells nobody again.
        app.statuses.clear();
        app.broadcast(AppRun.plug(0));
        assertEquals(Arrays.asList(), app.statuses);
    }

    @Test
    public void phoneStateStopsRecording() throws Exception {
        app.broadcast(AppRun.plug(1));
        assertTrue(app.await(app.text(R.string.connected), 3));
        assertTrue(recording());

        app.broadcast(new Intent("android.intent.action.PHONE_STATE"));
        // The connection flag drops as soon as the broadcast is handled, but the recorder thread
        // may still be running, so it is checked only after a 700 ms real-time sleep.
        assertFalse(AudioJackConnection.getInstance().isConnected());
        Thread.sleep(700);
        assertFalse(recording());
        // startsWith allows text to follow the saved message.
        assertTrue(app.status().startsWith(app.text(R.string.saved)));
    }

    @Test
    public void unplugJustAfterTheRecorderStartsLeavesTheBoxDisconnected() throws Exception {
        // Status animations would move the fake clock past message 530.
        ShadowChoreographer.setPaused(true);
        app.broadcast(AppRun.plug(1));
        // Advances the paused main looper by 500 ms of fake time, so the plug handling runs
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The recorder thread runs on real time, so this polls up to 20 times at 50 ms, about one
        // second in all.
        for (int i = 0; i < 20 && !recording(); i++) {
            Thread.sleep(50);
        }
        assertTrue(recording());

        app.broadcast(AppRun.plug(0));
        app.runFor(1000);
        assertFalse(AudioJackConnection.getInstance().isConnected());
        assertEquals(app.text(R.string.box_have_upluged), app.status());
    }

    private static boolean recording() {
        // Checks every live thread the JVM reports, so it finds a recorder thread whichever code
        // started it.
        return Thread.getAllStackTraces().keySet().stream()
                .anyMatch(t -> t instanceof AudioRecordThread && t.isAlive());
    }
}
