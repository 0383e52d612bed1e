/*
 * Reads a frame's two-byte, big-endian payload length into the assembler's dataLength and keeps
 * both bytes in the frame buffer. It then hands over to the data state. For example, bytes 0x01
 * and 0x2C give 256 + 44 = 300.
 */
package com.torderel.openplatform.audio.driver.signal;

import com.torderel.openplatform.util.Logger;

class LengthHandler implements ByteHandler {
	
	final FrameAssembler owner;
	private int byteIndex;
	
	LengthHandler(FrameAssembler owner) {
		this.owner = owner;
		this.byteIndex = 0;
	}
	
	@Override
	public void reset() {
		this.byteIndex = 0;
	}

	@Override
	public void handle(byte b) {
		byteIndex++;
		owner.bytes.add(b);
		if (byteIndex == 1) {
			owner.dataLength = (b & 0xff) << 8;
			Logger.verbose("Frame Length byte hight is "
					+ String.format("0x%02x", b));
		} else if (byteIndex == 2) {
			owner.dataLength += b & 0xff;
			Logger.verbose("Frame Length byte low is "
					+ String.format("0x%02x", b));
			byteIndex = 0;
			Logger.verbose("Current frame len = " + owner.dataLength);
			// The data state's count is reset before the switch, so it counts this frame's payload
			// from zero.
			owner.dataState.reset();
			owner.setState(owner.dataState);
		}
	}

}
