/*
 * Contract for turning a received chunk into frame data, or null.
 */
package com.torderel.openplatform.protocol;

public interface FrameDecoder {

	public byte[] decode(byte[] aFrame);
}
