/*
 * Supplies the sample arrays that are played for a zero bit and a one bit.
 */
package com.torderel.openplatform.audio.driver.signal;

public interface ToneSource {
	public short[] getZeroTone();
	public short[] getOneTone();
}
