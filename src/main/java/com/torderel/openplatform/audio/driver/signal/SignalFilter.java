/*
 * Transforms a block of samples, returning a new or trimmed array.
 */
package com.torderel.openplatform.audio.driver.signal;

public interface SignalFilter {
	public short[] filter(short[] samples);
}
