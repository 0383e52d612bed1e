/*
 * Finds the first sample whose absolute value exceeds 4000; with none, including an empty array,
 * it returns null. Quiet lead-in is cut only when more than 20 samples precede that sample. With
 * 1000 samples and the first loud one at index 100, the result holds 910 samples starting at index
 * 90; at index 20 or below the input comes back unchanged.
 */
package com.torderel.openplatform.audio.driver.signal;

public class ValidFilter implements SignalFilter {

	private final String name = "Valid Filter";

	private final short threshold = 4000;

	public ValidFilter() {

	}

	@Override
	public short[] filter(short[] samples) {
		int index = 0;
		for (; index < samples.length; index++) {
			if (Math.abs(samples[index]) > threshold) {
				break;
			}
		}
		if (index == samples.length) {
			return null;
		}
		// keep 10 samples before the first loud one
		if (index > 20) {
			short[] temp = new short[samples.length - index + 10];
			System.arraycopy(samples, index - 10, temp, 0, samples.length - index + 10);
			samples = temp;
		}
		return samples;
	}

}
