package com.torderel.openplatform.audio.driver.signal;

import java.util.ArrayList;

/**
 * Byte-level state machine that builds frames from decoded bytes. bytes collects the frame as it
 * goes.
 */
public class FrameAssembler {
    private ByteHandler state;

    int count;
    AudioDecodeThread owner;
    ByteHandler initialState;
    ByteHandler secondState;
    ByteHandler thirdState;
    ByteHandler fourthState;
    ByteHandler fifthState;
    ByteHandler byteCollectState;
    ByteHandler completeState;
    ByteHandler defaultState;
    final ArrayList<Byte> bytes;

    public FrameAssembler(AudioDecodeThread decoderThread) {
        this.count = 0;
        this.bytes = new ArrayList<Byte>();
        this.owner = decoderThread;
        this.initialState = new StartByteHandler(this);
        this.secondState = new FrameNumHandler(this);
        this.thirdState = new LengthHandler(this);
        this.fourthState = new DataHandler(this);
        this.fifthState = new CommandByteHandler(this);
        this.byteCollectState = new ByteCountState(this);
        this.completeState = new FrameEndHandler(this);
        // The default state shares the instance used for the fifth state.
        this.defaultState = this.fifthState;
        this.setState(this.initialState);
    }

    void setState(ByteHandler state) {
        this.state = state;
    }

    /**
     * Every handler is reset so that no partial counters carry into the next frame.
     */
    public void reset() {
        this.bytes.clear();
        this.count = 0;
        this.initialState.reset();
        this.secondState.reset();
        this.thirdState.reset();
        this.fourthState.reset();
        this.fifthState.reset();
        this.byteCollectState.reset();
        this.completeState.reset();
        this.setState(this.initialState);
    }

    public void feedByte(byte b) {
        this.state.handle(b);
    }
}
