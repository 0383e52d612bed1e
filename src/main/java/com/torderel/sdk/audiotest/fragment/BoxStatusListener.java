/*
 * Shows the audio jack's plug, unplug and error events in RecognitionFragment's status line; the
 * fragment registers this listener in c and removes it in n.
 */
package com.torderel.sdk.audiotest.fragment;

import com.torderel.openplatform.audio.driver.signal.AudioJackCallback;
import com.torderel.sdk.audiotest.R;

class BoxStatusListener implements AudioJackCallback {
    final RecognitionFragment fragment;

    BoxStatusListener(RecognitionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnected() {
        fragment.showStatusResource(R.string.box_have_pluged);
    }

    @Override
    public void onError(String text) {
        fragment.showStatus(text);
    }

    @Override
    public void onDisconnected() {
        fragment.showStatusResource(R.string.box_have_upluged);
    }
}
