/*
 * Runs on the Timer thread started by BoxEventHandler.start and sends the fragment's read request
 * from that thread.
 */
package com.torderel.sdk.audiotest.fragment;

import java.util.TimerTask;

class DelayedReadTask extends TimerTask {
    final BoxEventHandler eventHandler;

    DelayedReadTask(BoxEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    @Override
    public void run() {
        eventHandler.fragment.sendReadRequest();
    }
}
