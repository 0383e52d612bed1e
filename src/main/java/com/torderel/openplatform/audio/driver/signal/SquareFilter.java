/*
 * Turns each sample into +1 if positive or -1 otherwise (zero gives -1), in a new array; a null
 * input is returned as null.
 */
package com.torderel.openplatform.audio.driver.signal;

public class SquareFilter implements SignalFilter {

	private final String name = "Square Filter";

	private final int id = 0x0;

	public SquareFilter() {
		
	}
	@Override
	public short[] filter(short[] samples) {
		if(samples != null) {
			short[] result = new short[samples.length];
			for(int i = 0; i < samples.length; i++) {
				result[i] = (short) (samples[i] > 0 ? 0x1 : -1);
			}
			samples = result;
		}
		
		return samples;
	}

}
