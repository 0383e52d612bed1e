/*
 * Accepts a one stop bit and emits the assembled byte to the decode thread; a zero drops the byte.
 * Both cases return the decoder to idle.
 */
package com.torderel.openplatform.audio.driver.signal;

import com.torderel.openplatform.util.Logger;

class StopBitState implements DecoderState {
    final BitStreamDecoder owner;

    StopBitState(BitStreamDecoder decoder) {
        this.owner = decoder;
    }

    @Override
    public void reset() {
    }

    @Override
    public void onZeroBit() {
        Logger.warn("The EndBit cannot be 0.");
        owner.setState(owner.idleState);
    }

    @Override
    public void onOneBit() {
        owner.setState(owner.idleState);
        owner.decoder.feedByte((byte) owner.currentByte);
        owner.currentByte = 0;
    }
}
