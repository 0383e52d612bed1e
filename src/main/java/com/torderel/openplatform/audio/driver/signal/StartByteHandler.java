package com.torderel.openplatform.audio.driver.signal;

import com.torderel.openplatform.util.Logger;

/**
 * Starts a frame. Start byte 0x02 (LRC frame) routes the data to lrcState, 0x03 (CRC16 frame) to
 * byteCollectState; anything else leaves the state as it is.
 */
class StartByteHandler implements ByteHandler {
	final FrameAssembler owner;
	StartByteHandler(FrameAssembler owner) {
		this.owner = owner;
	}
	
	@Override
	public void reset() {
	}

	@Override
	public void handle(byte b) {
		// Cleared for every byte, so an unknown start byte also discards the earlier bytes.
		owner.bytes.clear();
		owner.dataLength = 0;
		switch (b) {
		case 0x2:
			owner.afterDataState = owner.lrcState;
			owner.setState(owner.frameNumState);
			owner.bytes.add((byte) 0x02);
			break;
		case 0x3:
			owner.afterDataState = owner.byteCollectState;
			owner.setState(owner.frameNumState);
			owner.bytes.add((byte) 0x03);
			break;
		default:
			Logger.warn("Unsupported start byte: " + String.format("0x%02x", b & 0xff));
			break;
		}
	}

}
