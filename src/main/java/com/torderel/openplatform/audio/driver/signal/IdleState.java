/*
 * Waits for a zero start bit, which moves the decoder to the data state; one bits arriving while
 * idle are ignored.
 */
package com.torderel.openplatform.audio.driver.signal;

class IdleState implements DecoderState {
    final BitStreamDecoder owner;

    IdleState(BitStreamDecoder decoder) {
        this.owner = decoder;
    }

    @Override
    public void reset() {
    }

    @Override
    public void onZeroBit() {
        owner.setState(owner.dataState);
    }

    @Override
    public void onOneBit() {
    }
}
