package com.torderel.openplatform.audio.driver.signal;

import com.torderel.openplatform.util.Logger;

/**
 * Collects owner.dataLength payload bytes, then moves to afterDataState, which the start byte
 * chose.
 */
class DataHandler implements ByteHandler {
	final FrameAssembler owner;
	private int count;
	DataHandler(FrameAssembler owner) {
		this.owner = owner;
		this.count = 0;
	}
	@Override
	public void reset() {
		this.count = 0;
	}

	@Override
	public void handle(byte b) {
		count++;
		owner.bytes.add(b);
		// Equality only: if dataLength is zero the first byte makes it 1 and the state never
		// advances.
		if (count == owner.dataLength) {
			Logger.debug("Current data lenght: " + count);
			owner.setState(owner.afterDataState);
		}
	}

}
