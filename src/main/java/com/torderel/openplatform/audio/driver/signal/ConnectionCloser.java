/*
 * A write listener that, on each write, clears the decode thread's bit and frame state so that
 * decoding restarts from idle.
 */
package com.torderel.openplatform.audio.driver.signal;

class ConnectionCloser implements WriteListener {
    final AudioJackConnection connection;

    ConnectionCloser(AudioJackConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onWrite() {
        connection.decodeThread.resetDecoding();
    }
}
