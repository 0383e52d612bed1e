/*
 * Contract for wrapping a command's bytes into a transmittable frame.
 */
package com.torderel.openplatform.protocol;

public interface FrameEncoder
{
	public byte[] encode(byte[] aCommand);
}
