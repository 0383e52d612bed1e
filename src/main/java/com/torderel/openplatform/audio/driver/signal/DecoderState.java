/*
 * The contract each bit-decoder state implements to react to bits and reset its counters.
 */
package com.torderel.openplatform.audio.driver.signal;

public interface DecoderState {
    void reset();

    void onZeroBit();

    void onOneBit();
}
