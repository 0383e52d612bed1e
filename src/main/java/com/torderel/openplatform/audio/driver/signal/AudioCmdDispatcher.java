/*
 * Runs as a thread that takes command byte arrays from a shared blocking queue and plays each one
 * as a stream of one and zero tones on an AudioTrack (44100 Hz, mono, 16-bit, streaming mode). A
 * command is played only when the track exists, the jack connection reports connected and the
 * command is non-null; otherwise it is dropped. Each played command is preceded by the
 * WriteListener callback and a preamble of ones sized by the AudioConfig, and followed by a
 * trailer of ones. The constructor calls AudioController.getInstance(), so a controller must exist
 * first.
 */
package com.torderel.openplatform.audio.driver.signal;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.torderel.openplatform.audio.AudioController;
import com.torderel.openplatform.util.ByteUtils;
import com.torderel.openplatform.util.Logger;

import java.util.concurrent.BlockingQueue;

public class AudioCmdDispatcher extends Thread {	
	
	private final BlockingQueue<byte[]> cmdQueue;

	private volatile boolean stopRequested = false;
	
	/**
	 * Pause after each command, played or dropped, before the next take; an interrupt during the
	 * sleep cuts it short.
	 */
	private final int pauseBetweenCommandsMs = 1000;
	
	private AudioTrack audioTrack = null;
	
	private AudioConfig config;
	
	private ToneSourceFactory toneSource;
	
	private int minBufferSize = 0;
	
	private WriteListener listener;	
	
	public AudioCmdDispatcher(BlockingQueue<byte[]> cmdQueue, WriteListener listener) {
		this.cmdQueue = cmdQueue;
		this.stopRequested = false;
		this.listener = listener;
		// Buffer sized to the platform minimum for this rate and format.
		this.minBufferSize = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize, AudioTrack.MODE_STREAM);
		config = AudioController.getInstance().getConfig();
		toneSource = new ToneSourceFactory();
	}

	/**
	 * Each early return drops the command for good: take() has already removed it from the queue,
	 * so it is not retried.
	 */
	private void sendCommand(byte[] cmd) {
		
		if (audioTrack == null) {
			Logger.error("mAudioTrack is null.");
			return;
		}
		
		if (!AudioJackConnection.getInstance().isConnected()) {
			return;
		}

		if (cmd == null) {
			Logger.warn("AudioCmdDispatcher can not send null cmd.");
			return;
		}
		
		
		// The listener is told before startTrack, so it fires even when the track then fails to
		// start.
		notifyListener();

		Logger.verbose("write cmd: " + ByteUtils.bytesToHex(cmd));
		
		
		if (!startTrack()) {
			Logger.error("start AudioTrack error.");
			return;
		}
			sendPreamble();
			long tempData=0;  
            int onesCount=0;  
            int bit=0; 
            // each byte: 11 idle ones, a zero start bit, 8 data bits LSB first, a parity bit, 11 idle ones
            for (int n = 0; n < cmd.length; n++) {
            	for(int i=0; i<11; i++) {
                	sendOne();
            	}
            	sendZero();
            	// Bits go out least significant first: 0xA1 (1010 0001) is sent as
            	// 1,0,0,0,0,1,0,1.
            	tempData = cmd[n] & 0xFF;  
                onesCount = 0;  
                for (int i = 0; i < 8; i++) {  
                    bit = (int) (tempData>>i & 1);  
                    if (bit==0) {  
                    	sendZero();
                    } else {  
                    	sendOne();
                    }
                    onesCount+=bit;  
                }
                // Even parity: the parity bit makes the ones in data plus parity an even count,
                // e.g. 0xA1 has three ones so a one is sent, 0x03 has two so a zero is sent.
                if ((onesCount&1)==1) {  
                	sendOne();
                } else {  
                	sendZero();
                }
                for(int i=0; i<11; i++) {
                	sendOne();
                }
            	
            }
			sendTrailer();
		
		stopTrack();
		
	}

	/**
	 * Plays only an initialized track; when the track is not initialized, sendCommand returns
	 * before writing any tone.
	 */
	private boolean startTrack() {
		boolean bSucc = true;
		if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
			Logger.verbose("Start Audio Track");
			audioTrack.play();
		} else {
			Logger.error("audioTrack is uninitalized");
			bSucc = false;
		}
		return bSucc;
	}

	/**
	 * Returns false when the track is missing, uninitialized, or stop() throws
	 * IllegalStateException; sendCommand does not check the result.
	 */
	private boolean stopTrack() {
		boolean bSucc = true;
		if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
			try {				
				Logger.verbose("Stop Audio Track");
				audioTrack.stop();
			} catch (IllegalStateException e) {
				e.printStackTrace();
				bSucc = false;
			}
		}else {
			bSucc = false;	
		}

		return bSucc;
	}
	
	/**
	 * With AudioDriverConfig's default of 1600 this writes 32000 samples, about 0.73 s at 44100
	 * Hz.
	 */
	private void sendPreamble() {
		int num = config.getLeadingNumber();
		for(int i = 0; i < num; i++) {
			sendOne();
		}
	}
	
	private void sendTrailer() {
		int num = config.getRedundance();
		for(int i = 0; i < num; i++) {
			sendOne();
		}
	}
	
	/**
	 * Each symbol writes the first 20 samples of the tone array, about 0.45 ms at 44100 Hz, so one
	 * byte's 32 symbols take 640 samples.
	 */
	private void sendZero() {
		if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
			
			audioTrack.write(toneSource.getZeroTone(), 0, 20);
		}else {
			Logger.error("AudioTrack is not ready!");
		}	
	}
	
	private void sendOne() {
		if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
			audioTrack.write(toneSource.getOneTone(), 0, 20);
		}else {
			Logger.error("AudioTrack is not ready!");
		}	
	}
	
	private void notifyListener() {
		if (this.listener != null) {
			this.listener.onWrite();
		}
	}

	
	/**
	 * Runs at audio thread priority and loops on take(). An interrupt ends the thread only when
	 * stopRequested is true; otherwise the thread goes back to waiting.
	 */
	public void run() {

		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
		stopRequested = false;
		byte[] command = null;
		while (true) {
			try {
				command = this.cmdQueue.take();
				sendCommand(command);

				Thread.sleep(pauseBetweenCommandsMs);
			} catch (InterruptedException e) {
				e.printStackTrace();
				Logger.verbose("AudioCmdDispatcher Get Interrupted Exception.");					
				if (stopRequested)
					return;
			}
		}

	}

}
