package com.torderel.sdk.audiotest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import readerbox.BoxAudioTrack;

/**
 * Starts the app under Robolectric with the reader box stand-in plugged in and prints what the
 * screen shows. Run only when named: mvn -B test -Dtest=AudioTestLauncher
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BoxAudioTrack.class)
public class AudioTestLauncher {

    @Test
    public void run() throws Exception {
        AppRun app = new AppRun();
        // A property that is not set keeps the box default.
        app.box.udid = System.getProperty("box.udid", app.box.udid);
        app.box.card = System.getProperty("box.card", app.box.card);
        app.box.cardStatus = Integer.getInteger("box.cardStatus", app.box.cardStatus);
        app.box.infoStatus = Integer.getInteger("box.infoStatus", app.box.infoStatus);
        // False unless the property is "true".
        app.box.silent = Boolean.getBoolean("box.silent");
        app.print = true;
        app.start();
        System.out.println("title: " + app.activity.getTitle() + "\nstatus: " + app.status());

        System.out.println("box plugged in");
        app.broadcast(AppRun.plug(1));
        // Twelve seconds let the plug-in flow run before the unplug.
        app.runFor(12000);
        System.out.println("box unplugged");
        app.broadcast(AppRun.plug(0));
        app.runFor(2000);
        System.out.println("final status: " + app.status());
    }
}
