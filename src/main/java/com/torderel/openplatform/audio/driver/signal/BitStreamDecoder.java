/*
 * Turns zero and one bit events into bytes using four states. Idle waits for a zero start bit,
 * then eight data bits, a parity bit and a stop bit follow. After the stop bit the byte goes to
 * the decode thread's feedByte. The states share currentByte and parity through this object.
 */
package com.torderel.openplatform.audio.driver.signal;

public class BitStreamDecoder {
    private DecoderState state;
    short currentByte;
    int parity;
    AudioDecodeThread decoder;
    DecoderState idleState;
    DecoderState dataState;
    DecoderState parityState;
    DecoderState stopState;

    public BitStreamDecoder(AudioDecodeThread decoder) {
        this.currentByte = 0;
        this.parity = 0;
        this.decoder = decoder;
        this.idleState = new IdleState(this);
        this.dataState = new DataBitState(this);
        this.parityState = new ParityBitState(this);
        this.stopState = new StopBitState(this);
        this.setState(this.idleState);
    }

    final void setState(DecoderState state) {
        this.state = state;
    }

    /**
     * Returns to idle and clears the shared accumulators and every state's counter, discarding any
     * partial byte.
     */
    public void reset() {
        this.setState(this.idleState);
        this.idleState.reset();
        this.dataState.reset();
        this.parityState.reset();
        this.stopState.reset();
        this.parity = 0;
        this.currentByte = 0;
    }

    public void onZeroBit() {
        this.state.onZeroBit();
    }

    public void onOneBit() {
        this.state.onOneBit();
    }
}
