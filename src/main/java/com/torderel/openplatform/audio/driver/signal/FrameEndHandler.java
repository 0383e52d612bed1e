package com.torderel.openplatform.audio.driver.signal;

import com.torderel.openplatform.util.Logger;

/**
 * Closes the frame on byte 64, copies the collected bytes to a byte array, and goes back to the
 * initial state; any other byte drops the frame and goes back to the initial state too.
 */
class FrameEndHandler implements ByteHandler {

	final FrameAssembler owner;

	FrameEndHandler(FrameAssembler owner) {
		this.owner = owner;
	}

	@Override
	public void reset() {

	}

	@Override
	public void handle(byte b) {
		if (b == 64) {
			owner.bytes.add(b);
			Byte ba[] = owner.bytes.toArray(new Byte[owner.bytes.size()]);
			byte[] frame = new byte[owner.bytes.size()];
			for (int i = 0; i < frame.length; i++) {
				frame[i] = ba[i].byteValue();
			}
			owner.owner.deliverFrame(frame);
			owner.setState(owner.initialState);// Reset to start;

		} else {
			Logger.error("unexcepted Frame end: " + Byte.toString(b));
			owner.setState(owner.initialState);
		}
	}

}
