/*
 * Takes blocks of 16-bit samples from a blocking queue on a background-priority thread. Each raw
 * block first goes to a recording session if one is active, then passes through a three-filter
 * chain and the sample dispatcher. Bit events return through onZeroBit and onOneBit into the bit
 * state machine, completed bytes go to the frame assembler, and finished frames go out to the
 * connection's data callbacks. Session start and stop share this object's lock with feedSession.
 */
package com.torderel.openplatform.audio.driver.signal;

import com.torderel.openplatform.util.ByteUtils;
import com.torderel.openplatform.util.Logger;

import java.util.concurrent.BlockingQueue;

public class AudioDecodeThread extends Thread {

    private volatile boolean stopped;
    /**
     * Read and written only under this object's lock, together with session, so feedSession never
     * sees a half-started session.
     */
    private boolean sessionActive;
    private final BlockingQueue<short[]> inputQueue;
    private AudioJackConnection connection;
    private AudioFilterChain filterChain;
    private SampleDispatcher sampleDispatcher;
    private BitStreamDecoder stateMachine;
    private FrameAssembler frameAssembler;
    private AudioRecorder session;

    public AudioDecodeThread(BlockingQueue<short[]> inputQueue, AudioJackConnection connection) {
        this.stopped = false;
        this.sessionActive = false;
        this.inputQueue = inputQueue;
        this.connection = connection;
        this.filterChain = new AudioFilterChain();
        // Filters run in the order added: valid, then square, then buzz.
        this.filterChain.addFilter(new ValidFilter());
        this.filterChain.addFilter(new SquareFilter());
        this.filterChain.addFilter(new BuzzFilter());
        this.sampleDispatcher = new SampleDispatcher(this);
        this.stateMachine = new BitStreamDecoder(this);
        this.frameAssembler = new FrameAssembler(this);
    }

    private void processSamples(short[] samples) {
        samples = applyFilters(samples);
        sampleDispatcher.process(samples);
    }

    private short[] applyFilters(short[] samples) {
        if (filterChain != null) {
            samples = filterChain.process(samples);
        }

        return samples;
    }

    /**
     * Receives the unfiltered block, because run calls this before processSamples.
     */
    private synchronized void feedSession(short[] samples) {
        if (sessionActive) {
            session.enqueue(samples);
        }
    }

    /**
     * Discards any partly decoded byte and any partly assembled frame; ConnectionCloser calls this
     * after each write.
     */
    public void resetDecoding() {
        stateMachine.reset();
        frameAssembler.reset();
    }

    protected void feedByte(byte b) {
        frameAssembler.feedByte(b);
    }

    /**
     * A null or empty frame is dropped; any other frame is written to every registered data
     * callback of the connection.
     */
    protected void deliverFrame(byte[] frame) {
        if (frame == null || frame.length == 0) {
            return;
        }
        Logger.verbose("get a frame: " + ByteUtils.bytesToHex(frame));

        this.connection.forwardData(frame);
    }

    /**
     * session is not cleared by stopSession, so the last session's path is still returned
     * afterwards.
     */
    public String getRecordingPath() {
        return session != null ? session.getFilePath() : null;
    }

    /**
     * Each call replaces session with a new recorder; the result is always true.
     */
    public synchronized boolean startSession() {
        this.session = new AudioRecorder();
        this.sessionActive = true;
        this.session.start();
        return true;
    }

    /**
     * Requires an earlier startSession, because session is dereferenced without a null check.
     */
    public synchronized void stopSession() {
        this.sessionActive = false;
        this.session.finish();
    }

    protected void onZeroBit() {
        stateMachine.onZeroBit();
    }

    protected void onOneBit() {
        stateMachine.onOneBit();
    }

    @Override
    public void run() {
        stopped = false;
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        while (true) {
            try {
                short[] block = inputQueue.take();
                feedSession(block);
                processSamples(block);
            } catch (InterruptedException e) {
                // An interrupt ends the loop only once stopped is set; otherwise the thread goes
                // back to waiting for the next block.
                e.printStackTrace();
                if (stopped) {
                    break;
                }
            }
        }
    }
}
