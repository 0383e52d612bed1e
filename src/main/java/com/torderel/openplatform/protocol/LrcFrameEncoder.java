/*
 * Wraps a command as 0x02, a sequence byte, two big-endian length bytes, the command, an XOR check
 * byte and tail 0x40, which gives the command length plus 6 bytes. The static sequence counter is
 * shared by all instances.
 */
package com.torderel.openplatform.protocol;

public class LrcFrameEncoder implements FrameEncoder
{
	private final byte header;
	private final byte tail;
	private static byte sequence = 0x00;

	public LrcFrameEncoder()
	{
		this.header = 0x02;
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

		result = new byte[aCommand.length + 6];
		result[0] = this.header;
		result[1] = (sequence++);
		result[2] = (byte) (aCommand.length >> 8);
		result[3] = (byte) (aCommand.length);
		System.arraycopy(aCommand, 0, result, 4, aCommand.length);

		int lrc = 0x00;
		// XORs the length bytes and the command, up to the check slot; for a one-byte command 01
		// this is 00^01^01 = 00.
		for (int i = 2; i < result.length - 2; i++) {
			lrc = lrc ^ result[i];
		}
		result[(aCommand.length + 4)] = (byte) lrc;
		result[(aCommand.length + 5)] = this.tail;

		return result;
	}
}
