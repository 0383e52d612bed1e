/*
 * Maps three broadcasts onto AudioJackConnection. Headset plug and unplug update headsetPlugged
 * and run its plug handlers, a phone-state broadcast stops recording, and becoming-noisy is
 * treated as an unplug.
 */
package com.torderel.openplatform.audio.driver.signal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torderel.openplatform.util.Logger;

public class HeadsetPlugReceiver extends BroadcastReceiver {

    final AudioJackConnection connection;

    public HeadsetPlugReceiver(AudioJackConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("android.intent.action.HEADSET_PLUG")) {
            // A plug broadcast without the state extra is ignored.
            if (intent.hasExtra("state")) {
                if (intent.getIntExtra("state", 0) == 0) {
                    // disconnected
                    Logger.verbose("Recieve Unplug");
                    // Only a change from plugged to unplugged notifies, so repeated unplug
                    // broadcasts do not repeat the callbacks.
                    if (connection.headsetPlugged) {
                        connection.onHeadsetUnplugged();
                    }
                    connection.headsetPlugged = false;
                } else {
                    //connected
                    Logger.verbose("Recieve ACTION_HEADSET_PLUG.");
                    connection.headsetPlugged = true;
                    connection.onHeadsetPlugged();
                }
            }
        } else if (intent.getAction().equalsIgnoreCase("android.intent.action.PHONE_STATE")) {
            // Any phone-state broadcast stops recording, whatever the call state; recording
            // resumes only through a later startRecording.
            connection.stopRecording();
        } else if (intent.getAction().equalsIgnoreCase("android.media.AUDIO_BECOMING_NOISY")) {
            Logger.verbose("Action audio becoming noisy.");
            // Runs the unplug path without checking headsetPlugged, so callbacks can hear a
            // disconnect twice.
            connection.onHeadsetUnplugged();
        }
    }
}
