package com.torderel.openplatform.audio.driver.signal;

/**
 * Receives blocks of PCM samples.
 */
public interface SampleListener {
	/**
	 * dispatch sample to listener
	 */
	public void onSamples(short[] samples);
}
