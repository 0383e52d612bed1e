package com.torderel.openplatform.audio.driver.signal;

/**
 * Saves the LRC byte that follows the data and moves to completeState.
 */
class CommandByteHandler implements ByteHandler {
	final FrameAssembler owner;
	
	CommandByteHandler(FrameAssembler owner) {
		this.owner = owner;
	}

	@Override
	public void reset() {
		//nothing to do here
	}

	@Override
	public void handle(byte b) {
		owner.setState(owner.completeState);
		owner.bytes.add(b);
	}

}
