package com.torderel.sdk.audiotest;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import readerbox.BoxAudioTrack;
import readerbox.ReaderBox;

/**
 * Starts the app under Robolectric with the reader box stand-in plugged in and prints what the
 * screen shows. Run only when named: mvn -B test -Dtest=AudioTestLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxAudioTrack.class)
public class AudioTestLauncher {

    private AudioTestMainActivity activity;

    @Test
    public void run() throws Exception {
        ReaderBox box = new ReaderBox();
        box.udid = System.getProperty("box.udid", box.udid);
        box.card = System.getProperty("box.card", box.card);
        box.cardStatus = Integer.getInteger("box.cardStatus", box.cardStatus);
        box.infoStatus = Integer.getInteger("box.infoStatus", box.infoStatus);
        box.silent = Boolean.getBoolean("box.silent");
        box.install();

        activity = Robolectric.setupActivity(AudioTestMainActivity.class);
        TextView status = activity.findViewById(R.id.tv_status);
        System.out.println("title: " + activity.getTitle() + "\nstatus: " + status.getText());
        status.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                System.out.println("status: " + s);
            }
        });

        plug(1);
        runFor(12000);
        plug(0);
        runFor(2000);
        System.out.println("final status: " + status.getText());
    }

    private void plug(int state) {
        System.out.println(state == 1 ? "box plugged in" : "box unplugged");
        activity.sendBroadcast(new Intent("android.intent.action.HEADSET_PLUG").putExtra("state", state));
    }

    /** Moves the fake clock and real time together. */
    private void runFor(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }
}
