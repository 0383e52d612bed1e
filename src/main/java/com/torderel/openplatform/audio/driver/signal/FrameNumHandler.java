package com.torderel.openplatform.audio.driver.signal;

import com.torderel.openplatform.util.Logger;

/**
 * Saves the frame number byte and moves to the length state.
 */
class FrameNumHandler implements ByteHandler {
	final FrameAssembler owner;
	FrameNumHandler(FrameAssembler owner) {
		this.owner = owner;
	}
	@Override
	public void reset() {
		
	}

	@Override
	public void handle(byte b) {
		Logger.verbose("get the frame num: " + String.format("0x%02x", b & 0xff));
		owner.setState(owner.lengthState);
		owner.bytes.add(b);
	}

}
