package com.torderel.sdk.audiotest.fragment;

import com.torderel.sdk.audiotest.R;

import java.util.TimerTask;

/**
 * Runs once, 5 seconds after the read command is sent.
 */
class ReadTimeoutTask extends TimerTask {
    final RecognitionFragment fragment;

    ReadTimeoutTask(RecognitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // if there's no response from the device after send read command
        if (!fragment.deviceInfoRead) {
            fragment.showStatusResource(R.string.not_read_box_info);
            fragment.saveRecording();
        }
    }
}
