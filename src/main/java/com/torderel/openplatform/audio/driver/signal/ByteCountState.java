/*
 * Collects exactly two bytes into the frame assembler's byte list, then hands control to the
 * assembler's complete state and resets its count for the next frame.
 */
package com.torderel.openplatform.audio.driver.signal;

class ByteCountState implements ByteHandler {
    final FrameAssembler owner;
    private int byteCount;

    ByteCountState(FrameAssembler assembler) {
        this.owner = assembler;
        this.byteCount = 0;
    }

    @Override
    public void reset() {
        this.byteCount = 0;
    }

    @Override
    public void handle(byte b) {
        ++this.byteCount;
        owner.bytes.add(b);
        if (this.byteCount == 1) {
            return;
        }

        if (this.byteCount == 2) {
            this.byteCount = 0;
            owner.setState(owner.completeState);
        }

    }
}
