/*
 * Reassembles frames that may arrive split across several chunks, keeping partial bytes in a
 * 2048-byte buffer between calls. A frame is header 0x03, a sequence byte, two big-endian length
 * bytes, the data, two further bytes and tail 0x40, so its size is the data length plus 7. decode
 * returns only the data once a whole frame is held, then resets; until then it returns null.
 */
package com.torderel.openplatform.protocol;

import com.torderel.openplatform.util.Logger;

public class Crc16FrameDecoder implements FrameDecoder
{
	public Crc16FrameDecoder()
	{
		this.buffer = new byte[2048];
		this.received = 0;
		this.frameLength = 0;
	}

	private byte[] buffer;
	/**
	 * Bytes buffered so far for the current frame; 0 means the next chunk must start with the
	 * header.
	 */
	private int received;
	/**
	 * Data length read from bytes 2-3; it is 0 while the four header bytes are incomplete.
	 */
	private int frameLength;

	// Collects chunks until a whole frame (header 0x03, tail 0x40) is buffered
	private boolean acceptFrame(byte[] aFrame)
	{
		boolean acceptable = true;
		if ((aFrame == null) || (aFrame.length == 0) || (this.received + aFrame.length > this.buffer.length))
		{
			this.received = 0;
			this.frameLength = 0;
			return false;
		}

		if (this.received == 0)
		{
			if ((aFrame[0] == 3) && (aFrame.length >= 4))
			{
				int dataLength = ((aFrame[2] & 0xFF) << 8) + (aFrame[3] & 0xFF);

				this.frameLength = dataLength;
				this.received = aFrame.length;
				// Example: length bytes 00 05 mean a 12-byte frame; an 8-byte first chunk is
				// stored, and a later 4-byte chunk ending in 0x40 completes it.
				if (aFrame.length < dataLength + 7)
				{
					System.arraycopy(aFrame, 0, this.buffer, 0, aFrame.length);
					acceptable = false;
				}
				else if (aFrame.length == dataLength + 7)
				{
					System.arraycopy(aFrame, 0, this.buffer, 0, aFrame.length);
				}
				else
				{
					Logger.error("frame lenght is larger than frame size");
					// Bytes after the frame are dropped; the frame is kept only if its own last
					// byte is the tail.
					byte currentData = aFrame[(this.frameLength + 6)];
					if (currentData == 64)
					{
						System.arraycopy(aFrame, 0, this.buffer, 0, this.frameLength + 7);
						acceptable = true;
					}
					else
					{
						acceptable = false;
						this.received = 0;
						this.frameLength = 0;
					}
				}
			}
			else if ((aFrame[0] == 3) && (aFrame.length < 4))
			{
				acceptable = false;
				this.received = aFrame.length;
				this.frameLength = 0;

				System.arraycopy(aFrame, 0, this.buffer, 0, aFrame.length);
			}
			else
			{
				acceptable = false;
			}
		}
		else if ((this.frameLength == 0) && (this.received < 4))
		{
			System.arraycopy(aFrame, 0, this.buffer, this.received, aFrame.length);
			this.received += aFrame.length;

			if (this.received >= 4)
			{
				// Once the fragments add up to four bytes the length can be read; they complete
				// the frame here only if they already reach its full size.
				this.frameLength = ((this.buffer[2] & 0xFF) << 8) + (this.buffer[3] & 0xFF);
				if (this.received == this.frameLength + 7)
				{
					byte currentData = this.buffer[(this.received - 1)];
					acceptable = currentData == 64;
				}
				else
				{
					acceptable = false;
				}
			}
			else
			{
				acceptable = false;
			}
		}
		else
		{
			acceptable = false;
			if (this.received + aFrame.length < this.frameLength + 7)
			{
				System.arraycopy(aFrame, 0, this.buffer, this.received, aFrame.length);
				this.received += aFrame.length;
			}
			else if ((this.received + aFrame.length == this.frameLength + 7) && (aFrame[(aFrame.length - 1)] == 64))
			{
				System.arraycopy(aFrame, 0, this.buffer, this.received, aFrame.length);
				this.received += aFrame.length;
				acceptable = true;
			}
			else
			{
				// A chunk that overshoots the frame size or ends without the tail discards
				// everything buffered, so the next chunk must start a new frame.
				this.received = 0;
				this.frameLength = 0;
			}

		}

		return acceptable;
	}

	@Override
	public byte[] decode(byte[] aFrame)
	{
		byte[] result;
		if (acceptFrame(aFrame))
		{
			result = new byte[this.frameLength];
			// Starts at offset 4 to skip the header, sequence and length bytes.
			System.arraycopy(this.buffer, 4, result, 0, result.length);

			this.received = 0;
			this.frameLength = 0;
		}
		else
		{
			Logger.debug("CRC16 frame parser return null.");
			result = null;
		}

		return result;
	}
}
