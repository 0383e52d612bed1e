/*
 * Captures mono 16-bit PCM at 44100 Hz from the microphone source on an urgent-audio priority
 * thread. Each read is copied into an array of exactly the samples read and put on a shared
 * blocking queue. The constructor releases the AudioRecord and throws IllegalStateException if it
 * did not initialize. quit sets the stop flag and interrupts; run then leaves its loop and stops
 * and releases the recorder.
 */
package com.torderel.openplatform.audio.driver.signal;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.torderel.openplatform.util.Logger;

import java.util.concurrent.BlockingQueue;

public class AudioRecordThread extends Thread {

    private volatile boolean stopped;
    private int bufferSize;
    private AudioRecord audioRecord;
    private final BlockingQueue<short[]> queue;

    public AudioRecordThread(BlockingQueue<short[]> queue) {
        this.stopped = false;
        // The platform's minimum buffer size for this format is used both for the AudioRecord and
        // as the length of the read buffer.
        this.bufferSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        this.audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, this.bufferSize);
        this.queue = queue;
        Logger.verbose("Audio Record Buf Size is " + bufferSize);
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            Logger.error("Audio Record is not initialized well.");
            audioRecord.release();
            throw new IllegalStateException("AudioRecord is on an uninitialized state.");
        }

    }

    /**
     * Throws instead of starting when the recorder is no longer in the initialized state.
     */
    private void beginRecording() {
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            throw new IllegalStateException("startRecording() called on an uninitialized AudioRecord.");
        }
        audioRecord.startRecording();
    }

    private void releaseRecorder() {
        audioRecord.stop();
        audioRecord.release();
    }

    /**
     * Interrupting wakes a blocked queue.put. The recorder is released by run once its last read
     * is done.
     */
    public void quit() {
        Logger.verbose("quit AudioRecordCatcher threader");
        stopped = true;
        interrupt();
    }

    @Override
    public void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);
        short[] buff = null;
        Logger.verbose("-------- start Audio Record ----");
        buff = new short[bufferSize];
        int samplesRead;
        beginRecording();
        while (!stopped && null != audioRecord) {
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                Logger.error("AudioRecord is not in initialized state.");
                break;
            }

            // Until the platform reports the recording state, the loop polls every 100 ms without
            // reading.
            if (audioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                Logger.error("AudioRecord is not in Recording State.");
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            // Zero or negative results are not queued, and the loop simply reads again.
            samplesRead = audioRecord.read(buff, 0, bufferSize);
            if (samplesRead > 0) {
                // A fresh array for each read lets buff be reused while the consumer keeps its
                // block; for example, a read of 512 samples into a 1024-sample buffer queues a
                // 512-element array.
                short[] temp = new short[samplesRead];
                System.arraycopy(buff, 0, temp, 0, samplesRead);
                try {
                    queue.put(temp);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    Logger.verbose("AudioRecordCatcher get interrupted Exception.");
                    if (stopped) {
                        break;
                    }
                }
            }
        }
        // Every exit from the loop reaches this line, so the recorder is stopped and released
        // here.
        releaseRecorder();
    }
}
