package com.torderel.openplatform.protocol;

/**
 * Returns a body once a whole frame is buffered, otherwise null.
 */
public abstract interface FrameDecoder {

	public abstract byte[] decode(byte[] aFrame);
}
