/*
 * Wraps a command as 0x03, a sequence byte, two big-endian length bytes, the command, the check
 * bytes that Crc16Util.appendCrc16 adds over the length and command, and tail 0x40. Null or empty
 * input gives null.
 */
package com.torderel.openplatform.protocol;

import com.torderel.openplatform.util.Crc16Util;

public class Crc16FrameEncoder implements FrameEncoder
{
	private final byte header;
	private final byte tail;
	/**
	 * Static, so every instance shares one counter; as a byte it wraps from 127 to -128.
	 */
	private static byte sequence = 0x00;

	public Crc16FrameEncoder()
	{
		this.header = 0x03;
		this.tail = 0x40;
	}

	@Override
	public byte[] encode(byte[] aCommand)
	{
		byte[] result = null;
		if ((aCommand == null) || (aCommand.length == 0))
		{
			return result;
		}

		byte[] buffer = new byte[aCommand.length + 2];
		System.arraycopy(aCommand, 0, buffer, 2, aCommand.length);
		buffer[0] = (byte) (aCommand.length >> 8);
		buffer[1] = (byte) (aCommand.length);

		buffer = Crc16Util.appendCrc16(buffer);

		result = new byte[buffer.length + 3];
		result[0] = this.header;
		result[1] = (sequence++);
		System.arraycopy(buffer, 0, result, 2, buffer.length);

		result[(result.length - 1)] = this.tail;

		return result;
	}
}
