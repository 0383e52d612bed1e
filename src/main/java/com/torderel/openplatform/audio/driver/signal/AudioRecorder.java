/*
 * Background thread that appends blocks of 16-bit samples to a file in the app's external cache
 * directory, named from the device model, display id and a yyMMdd_HHmmss timestamp. Producers call
 * enqueue, run drains the queue into the file, and finish stops the thread. After finish, run
 * writes whatever is still queued, then flushes and closes the file. start must be called for
 * anything to be written, and the constructor needs an AudioController instance for its context.
 */
package com.torderel.openplatform.audio.driver.signal;

import android.os.Build;

import com.torderel.openplatform.audio.AudioController;
import com.torderel.openplatform.util.Logger;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

public class AudioRecorder extends Thread {

	private DataOutputStream dataStream;
	
	private FileOutputStream fileStream;

	private boolean stopped = false;
	
	private final LinkedBlockingQueue<short[]> queue;
	
	private File file;

	public AudioRecorder() {
		queue = new LinkedBlockingQueue<>();
		SimpleDateFormat format = new SimpleDateFormat("yyMMdd_HHmmss");
		String title = Build.MODEL + "-" + Build.DISPLAY + "-" + format.format(new Date());
		File cacheDir = AudioController.getInstance().getContext().getExternalCacheDir();
		Logger.verbose("Data dir is " + (cacheDir != null ? cacheDir.getAbsolutePath() : null));
		this.file = new File(cacheDir, title);
		if (!this.file.exists()) {
			try {
				this.file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			// Opened in append mode, so an existing file with the same name keeps its earlier
			// content.
			fileStream = new FileOutputStream(this.file, true);
			dataStream = new DataOutputStream(fileStream);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * writeShort puts the high byte first, so the file holds raw big-endian 16-bit values with no
	 * header.
	 */
	private void writeSamples(short[] samples) {
		try {
			if (dataStream!= null) {
				for (short sample : samples) {
					dataStream.writeShort(sample);
				}				
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The interrupt wakes a blocked take. If the thread is busy writing, the pending interrupt
	 * makes its next take throw at once, so the stop is still seen.
	 */
	public void finish() {
		stopped = true;
		this.interrupt();
	}
	
	/**
	 * Null and empty arrays are ignored; the queue is unbounded, so put does not wait for space.
	 */
	public void enqueue(short[] samples) {
		if (samples == null || samples.length == 0)
			return;
		try {
			this.queue.put(samples);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public String getFilePath() {
		return this.file.getAbsolutePath();
	}
	
	public void run() {
		short[] sample = null;
		while (true) {
			try {
				sample = this.queue.take();
				writeSamples(sample);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// An interrupt without finish is ignored, and the loop goes back to waiting.
				if (stopped)
					break;
			}
		}
		try {
			// Only this thread takes from the queue, so take here does not block while size is
			// above zero.
			while (this.queue.size() > 0) {
				Logger.debug("remain size:" + queue.size());
				try {
					sample = this.queue.take();
					writeSamples(sample);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			dataStream.flush();
			fileStream.flush();
			fileStream.close();
			Logger.debug("saved");
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
