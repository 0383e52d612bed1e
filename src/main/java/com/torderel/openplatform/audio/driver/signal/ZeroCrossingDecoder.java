/*
 * Decodes a sample stream into bits by counting how many samples each half-wave lasts, and reports
 * the bits to an AudioDecodeThread. A run of 16–25 samples gives a zero bit, and two short runs of
 * 15 or fewer in a row give a one bit. A longer run is logged and clears any pending short run.
 * The counters persist across onSamples calls, so a half-wave split between blocks is still
 * counted whole.
 */
package com.torderel.openplatform.audio.driver.signal;

import com.torderel.openplatform.util.Logger;

public class ZeroCrossingDecoder implements SampleListener {

	private int runLength = 0;

	private boolean pendingLevel = false;
	
	private boolean lastPositive = true;
	
	private AudioDecodeThread listener;

	public ZeroCrossingDecoder(AudioDecodeThread listener) {
		this.listener = listener;
	}

	@Override
	public void onSamples(short[] samples) {
		if (samples == null)
			return;

		for (short sample : samples) {
			boolean isPositive = false;
			// Zero samples count as negative.
			if (sample > 0)
				isPositive = true;

			if (lastPositive != isPositive) {
				// a long half-period is a zero bit, two short half-periods make a one bit
				if (runLength > 15 && runLength < 26) {
					listener.onZeroBit();
					pendingLevel = false;
				} else if (runLength <= 15) {
					if (pendingLevel) {
						listener.onOneBit();
						pendingLevel = false;
					} else {
						pendingLevel = true;
					}
				} else {
					pendingLevel = false;
					Logger.warn("unstable audio receive.");
				}
				// At a sign change runLength holds the length of the run just ended: 20 positive
				// samples then a negative one gives 20, a zero bit; two runs of 10 give a one bit.
				runLength = 0;
			}
			runLength++;
			lastPositive = isPositive;
		}

	}

}
