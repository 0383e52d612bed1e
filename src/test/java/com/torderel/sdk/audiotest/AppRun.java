package com.torderel.sdk.audiotest;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.torderel.openplatform.audio.driver.signal.AudioJackConnection;
import com.torderel.sdk.audiotest.fragment.RecognitionFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import readerbox.ReaderBox;

/**
 * Starts the app from its manifest as a new process would, with the reader box stand-in on the
 * jack, and moves the fake clock together with real time (the app's timers are real).
 */
public class AppRun {
    public final ReaderBox box = new ReaderBox();
    public final List<String> statuses = new CopyOnWriteArrayList<>();
    public boolean print;
    public ActivityController<AudioTestMainActivity> controller;
    public AudioTestMainActivity activity;

    public AppRun start() throws Exception {
        // The old singletons are dropped before the box and the activity are set up.
        freshProcess();
        box.install();
        controller = Robolectric.buildActivity(AudioTestMainActivity.class).setup();
        activity = controller.get();
        TextView status = activity.findViewById(R.id.tv_status);
        status.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Keeps every status text, so later checks see texts that were since replaced.
                statuses.add(s.toString());
                if (print) {
                    System.out.println("status: " + s);
                }
            }
        });
        return this;
    }

    /** Tests share one JVM: drops the singletons an earlier test left behind. */
    public static void freshProcess() throws Exception {
        // The dropped connection is stopped, so only the new one acts on the jack.
        AudioJackConnection old = (AudioJackConnection) clear(AudioJackConnection.class);
        if (old != null) {
            old.stop();
        }
        clear(RecognitionFragment.class);
    }

    private static Object clear(Class<?> type) throws Exception {
        // Each class passed here must have a static field named "instance".
        Field field = type.getDeclaredField("instance");
        field.setAccessible(true);
        Object old = field.get(null);
        field.set(null, null);
        return old;
    }

    public static Intent plug(int state) {
        return new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", state);
    }

    /** Sends system broadcasts, then runs the main looper once. */
    public void broadcast(Intent... intents) {
        for (Intent intent : intents) {
            activity.sendBroadcast(intent);
        }
        // Broadcast receivers run on the main looper, so nothing is delivered until it idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void runFor(long millis) throws InterruptedException {
        // Steps of 50 ms on both clocks; runFor(120) runs three steps, 150 ms in all.
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    /** Runs until a status holds the text, for at most the given seconds; says whether it did. */
    public boolean await(String text, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !shown(text); i++) {
            runFor(50);
        }
        return shown(text);
    }

    public boolean shown(String text) {
        // Matches any status shown so far, not only the current one.
        return statuses.stream().anyMatch(s -> s.contains(text));
    }

    public String text(int resId, Object... args) {
        return activity.getString(resId, args);
    }

    public String status() {
        return ((TextView) activity.findViewById(R.id.tv_status)).getText().toString();
    }

    /** Leaves the app: the activity and its fragment are destroyed. */
    public void close() {
        // An activity already destroyed is skipped, so close may run twice.
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }
}
