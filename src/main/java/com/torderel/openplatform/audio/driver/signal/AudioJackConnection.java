/*
 * Owns the audio-jack link as a lazily created singleton. Its constructor starts a handler thread,
 * registers for headset-plug, becoming-noisy and phone-state broadcasts, raises the volume, and
 * starts a command dispatcher draining sendQueue and a decode thread draining receiveQueue. A
 * headset plug notifies connection callbacks and schedules a delayed handler message.
 * startRecording creates an AudioRecordThread that fills receiveQueue and schedules a second
 * delayed message. Decoded frames return through forwardData to every data callback, and outgoing
 * bytes enter sendQueue only while connected; stopRecording clears pending sends, ends the
 * recorder and stops data callbacks.
 */
package com.torderel.openplatform.audio.driver.signal;

import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;

import com.torderel.openplatform.audio.AudioController;
import com.torderel.openplatform.audio.driver.AudioOutput;
import com.torderel.openplatform.util.Logger;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioJackConnection {

    /**
     * Set by the first getInstance call and never cleared afterwards.
     */
    private static AudioJackConnection instance;
    private final ArrayList<AudioJackCallback> connectionCallbacks;
    private final ArrayList<AudioOutput> dataCallbacks;
    private final LinkedBlockingQueue<byte[]> sendQueue;
    private final LinkedBlockingQueue<short[]> receiveQueue;
    protected HandlerThread handlerThread;
    private Handler handler;
    /**
     * Set by onBoxConnected and cleared by onBoxDisconnected; sendData refuses data while it is
     * false.
     */
    private boolean connected;
    private boolean enabled;
    private AudioController manager;
    private AudioConfig config;
    private HeadsetPlugReceiver headsetReceiver;
    private AudioRecordThread recorder;
    /**
     * Follows the plug broadcasts and is also written directly by HeadsetPlugReceiver;
     * startRecording does nothing while it is false.
     */
    boolean headsetPlugged;
    private WriteListener writeListener;
    AudioDecodeThread decodeThread;

    private AudioJackConnection() {
        this.connected = false;
        this.enabled = true;
        this.headsetPlugged = false;
        // Passed to the command dispatcher, so each write resets the decoder's bit and frame state
        // machines.
        this.writeListener = new ConnectionCloser(this);
        this.manager = AudioController.getInstance();
        this.config = manager.getConfig();
        this.connectionCallbacks = new ArrayList<>();
        this.dataCallbacks = new ArrayList<>();
        this.sendQueue = new LinkedBlockingQueue<>();
        this.receiveQueue = new LinkedBlockingQueue<>();
        this.handlerThread = new HandlerThread("audio_event_threader");
        this.handlerThread.start();
        this.handler = new JackHandler(this, handlerThread.getLooper());
        IntentFilter ifilt = new IntentFilter();
        ifilt.addAction("android.intent.action.HEADSET_PLUG");
        ifilt.addAction("android.media.AUDIO_BECOMING_NOISY");
        ifilt.addAction("android.intent.action.PHONE_STATE");
        this.headsetReceiver = new HeadsetPlugReceiver(this);
        // The receiver maps each of these broadcasts to a plug, an unplug or stopRecording.
        manager.registerReceiver(headsetReceiver, ifilt);
        manager.raiseVolume();
        AudioCmdDispatcher cmdDispatcher = new AudioCmdDispatcher(sendQueue, writeListener);
        // The decode thread keeps this connection so that finished frames reach forwardData.
        decodeThread = new AudioDecodeThread(receiveQueue,this);
        decodeThread.start();
        cmdDispatcher.start();
    }

    public static AudioJackConnection getInstance() {
        if (instance == null) {
            instance = new AudioJackConnection();
        }

        return instance;
    }

    /**
     * Callbacks run on the caller's thread while the list lock is held. The same holds in every
     * notify method here: a callback that adds or removes callbacks during notification makes the
     * ArrayList iterator throw ConcurrentModificationException.
     */
    private void notifyError(String msg) {
        synchronized (connectionCallbacks) {
            for (AudioJackCallback connectionCallback : connectionCallbacks) {
                connectionCallback.onError(msg);
            }
        }
    }

    private void notifyData(final byte[] data) {
        synchronized (dataCallbacks) {
            for (AudioOutput dataCallback : dataCallbacks) {
                dataCallback.write(data);
            }
        }
    }

    /**
     * Clears the plug flag before stopping the recorder, so a startRecording that runs afterwards
     * does nothing; then connection callbacks hear of the disconnect.
     */
    final void onHeadsetUnplugged() {
        Logger.verbose("audio jack plug out");
        this.headsetPlugged = false;
        this.stopRecording();
        this.notifyDisconnected();
    }

    final void onHeadsetPlugged() {
        Logger.verbose("audio jack plug in");
        this.headsetPlugged = true;
        this.notifyConnected();
        // Removing any pending message first means repeated plug broadcasts restart the delay
        // instead of queueing several messages.
        if (handler.hasMessages(531)) {
            handler.removeMessages(531);
        }
        handler.sendEmptyMessageDelayed(531, this.config.getWaitBeforeRecord());
    }

    /**
     * Does nothing unless a headset is plugged. At most one recorder exists, because a new one is
     * created only while the field is null, under the same lock as stopRecording.
     */
    final synchronized void startRecording() {
        Logger.verbose("start audio recorder threader.");
        if (this.headsetPlugged) {
            // A failed construction leaves recorder null, so a later call tries again.
            if (recorder == null) {
                try {
                    recorder = new AudioRecordThread(this.receiveQueue);
                    recorder.start();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    // The constructor throws when AudioRecord fails to initialize; data callbacks
                    // are then stopped and connection callbacks receive the exception's message.
                    onBoxDisconnected();
                    notifyError(e.getMessage());
                    return;
                }
            }
            // This message is re-armed on every call, so only the delay from the most recent call
            // takes effect.
            if (handler.hasMessages(530)) {
                handler.removeMessages(530);
            }
            handler.sendEmptyMessageDelayed(530, this.config.getWaitAfterRecord());
        }
    }

    /**
     * Clearing the send queue drops commands still waiting, so nothing queued before an unplug is
     * written later; a pending 530 is dropped too, so a stopped box is not reported connected.
     */
    final synchronized void stopRecording() {
        this.sendQueue.clear();
        handler.removeMessages(530);
        if (recorder != null) {
            recorder.quit();
            recorder = null;
        }
        onBoxDisconnected();
    }

    /**
     * Starts every registered data callback and sets connected, which sendData requires.
     */
    final void onBoxConnected() {
        Logger.debug("box connected.");
        this.connected = true;
        synchronized (dataCallbacks) {
            for (AudioOutput dataCallback : dataCallbacks) {
                dataCallback.start();
            }
        }
    }

    private void onBoxDisconnected() {
        this.connected = false;
        synchronized (dataCallbacks) {
            for (AudioOutput dataCallback : dataCallbacks) {
                dataCallback.stop();
            }
        }
    }

    private void notifyConnected() {
        synchronized (connectionCallbacks) {
            for (AudioJackCallback connectionCallback : connectionCallbacks) {
                connectionCallback.onConnected();
            }
        }
    }

    private void notifyDisconnected() {
        synchronized (connectionCallbacks) {
            for (AudioJackCallback connectionCallback : connectionCallbacks) {
                connectionCallback.onDisconnected();
            }
        }
    }

    public void addConnectionCallback(AudioJackCallback callback) {
        // A null connection callback is rejected with an exception, while a null data callback is
        // silently ignored.
        if (callback == null) {
            throw new IllegalArgumentException("BoxConnectionCallback is null.");
        } else {
            synchronized (connectionCallbacks) {
                if (!connectionCallbacks.contains(callback)) {
                    connectionCallbacks.add(callback);
                }
            }
        }
    }

    public void addDataCallback(AudioOutput callback) {

        if (callback != null) {
            synchronized (dataCallbacks) {
                if (!dataCallbacks.contains(callback)) {
                    dataCallbacks.add(callback);
                }
            }
            // Brings the whole list in line with the current state: every data callback, old or
            // new, receives start or stop again.
            if (connected) {
                onBoxConnected();
            } else {
                onBoxDisconnected();
            }
        }

    }

    public void sendData(final byte[] data) {

        // Null or empty data, or a box that is not connected, is only logged and the data is
        // dropped.
        if (data == null || data.length == 0 || !isConnected()) {
            Logger.error("audio jack is not connected.");
        } else {
            try {
                // The queue has no capacity limit, so put returns without waiting for space.
                sendQueue.put(data);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Behaves the same as stopRecording; the singleton, its threads and its broadcast receiver
     * stay alive.
     */
    public void stop() {
        stopRecording();
    }

    public void removeConnectionCallback(AudioJackCallback callback) {
        if (callback != null) {
            synchronized (connectionCallbacks) {
                if (connectionCallbacks.contains(callback)) {
                    connectionCallbacks.remove(callback);
                }
            }
        }

    }

    public void removeDataCallback(AudioOutput callback) {

        if (callback != null) {
            synchronized (dataCallbacks) {
                if (dataCallbacks.contains(callback)) {
                    dataCallbacks.remove(callback);
                }
            }
        }

    }

    /**
     * Each data callback's write runs on the calling thread while the data-callback list lock is
     * held.
     */
    protected void forwardData(byte[] data) {
        this.notifyData(data);
    }

    public boolean isConnected() {
        Logger.debug("AudioJackConnection.isConnected " + connected);
        return connected;
    }

    /**
     * Returns null until startRecordingFile has started the recording file.
     */
    public String getRecordingPath() {
        return decodeThread.getRecordingPath();
    }

    /**
     * Starts a new recording session in the decode thread; raw sample blocks are queued to it
     * until stopRecordingFile runs.
     */
    public boolean startRecordingFile() {
        return decodeThread.startSession();
    }

    /**
     * Requires an earlier startRecordingFile, since the decode thread's session must exist.
     */
    public void stopRecordingFile() {
        decodeThread.stopSession();
    }
}
