/*
 * Feeds decoded bytes, one at a time, to whichever byte handler is current. Handlers such as
 * ByteCountState append to the shared bytes list and switch the assembler's handler through
 * setState. Assembly begins at the start-byte handler. reset clears the list and dataLength,
 * resets every handler, and returns to the start-byte handler.
 */
package com.torderel.openplatform.audio.driver.signal;

import java.util.ArrayList;

public class FrameAssembler {
    private ByteHandler state;

    int dataLength;
    AudioDecodeThread owner;
    ByteHandler initialState;
    ByteHandler frameNumState;
    ByteHandler lengthState;
    ByteHandler dataState;
    ByteHandler lrcState;
    ByteHandler byteCollectState;
    ByteHandler completeState;
    ByteHandler afterDataState;
    /**
     * Holds the bytes gathered for the current frame; within this class only reset clears it.
     */
    final ArrayList<Byte> bytes;

    public FrameAssembler(AudioDecodeThread decoderThread) {
        this.dataLength = 0;
        this.bytes = new ArrayList<Byte>();
        this.owner = decoderThread;
        this.initialState = new StartByteHandler(this);
        this.frameNumState = new FrameNumHandler(this);
        this.lengthState = new LengthHandler(this);
        this.dataState = new DataHandler(this);
        this.lrcState = new CommandByteHandler(this);
        this.byteCollectState = new ByteCountState(this);
        this.completeState = new FrameEndHandler(this);
        // The data is followed by the LRC state until a start byte chooses otherwise.
        this.afterDataState = this.lrcState;
        this.setState(this.initialState);
    }

    void setState(ByteHandler state) {
        this.state = state;
    }

    public void reset() {
        this.bytes.clear();
        this.dataLength = 0;
        this.initialState.reset();
        this.frameNumState.reset();
        this.lengthState.reset();
        this.dataState.reset();
        this.lrcState.reset();
        this.byteCollectState.reset();
        this.completeState.reset();
        this.setState(this.initialState);
    }

    /**
     * Called through AudioDecodeThread.feedByte for each byte the bit decoder completes.
     */
    public void feedByte(byte b) {
        this.state.handle(b);
    }
}
