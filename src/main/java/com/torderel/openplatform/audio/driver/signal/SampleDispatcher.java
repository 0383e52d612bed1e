/*
 * Forwards each filtered sample block to a ZeroCrossingDecoder built for the given decode thread.
 */
package com.torderel.openplatform.audio.driver.signal;

public class SampleDispatcher {
    private SampleListener sink;

    public SampleDispatcher(AudioDecodeThread decodeThread) {
        this.sink = new ZeroCrossingDecoder(decodeThread);
    }

    public void process(short[] samples) {
        sink.onSamples(samples);
    }
}
