/*
 * Receives connect, disconnect and error notices from AudioJackConnection.
 */
package com.torderel.openplatform.audio.driver.signal;

public interface AudioJackCallback {
    void onConnected();

    void onError(String message);

    void onDisconnected();
}
