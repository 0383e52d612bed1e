package com.torderel.openplatform.audio.driver.signal;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs the connection's timed events on its event thread: 531 starts the recorder after a plug,
 * 530 reports the box connected once recording has run.
 */
class JackHandler extends Handler {
    final AudioJackConnection connection;

    JackHandler(AudioJackConnection connection, Looper looper) {
        // Binding to the given looper makes both events run on that looper's thread, whichever
        // thread sends them.
        super(looper);
        this.connection = connection;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored.
        switch (msg.what) {
            case 531:
                connection.startRecording();
                break;
            case 530:
                connection.onBoxConnected();
                break;
        }
    }
}
