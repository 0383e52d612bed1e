/*
 * Shifts eight data bits into the shared byte, least significant bit first, and counts ones for
 * the parity check. After the eighth bit it moves to the parity state.
 */
package com.torderel.openplatform.audio.driver.signal;

class DataBitState implements DecoderState {
    final BitStreamDecoder owner;
    private int bitCount;

    DataBitState(BitStreamDecoder decoder) {
        this.owner = decoder;
        this.bitCount = 0;
    }

    private void onByteComplete() {
        if (bitCount == 8) {
            this.owner.setState(this.owner.parityState);
            this.bitCount = 0;
        }

    }

    @Override
    public void reset() {
        this.bitCount = 0;
    }

    @Override
    public void onZeroBit() {
        ++this.bitCount;
        owner.currentByte = (short) (owner.currentByte >> 1);
        this.onByteComplete();
    }

    @Override
    public void onOneBit() {
        ++this.bitCount;
        // Example: a 1 followed by seven 0s gives 128 after the first bit and is shifted down to 1
        // after the eighth, so the first bit received lands in bit 0.
        owner.currentByte = (short) (owner.currentByte >> 1 | 128);
        ++owner.parity;
        this.onByteComplete();
    }
}
