/*
 * Signal settings the audio driver reads: record waits, preamble and trailer lengths, levels, sine
 * choice.
 */
package com.torderel.openplatform.audio.driver.signal;

public interface AudioConfig {
	int getWaitBeforeRecord();

	int getWaitAfterRecord();

	int getLeadingNumber();

	int getMax();

	int getMin();

	boolean isUseSine();
	
	int getRedundance();
}
