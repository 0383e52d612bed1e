/*
 * Tries the LRC decoder and then the CRC16 decoder on each chunk, and returns the first non-null
 * result. Each decoder keeps its own partial-frame state. The CRC16 decoder sees a chunk only when
 * the LRC decoder returned null for it.
 */
package com.torderel.openplatform.protocol;

import java.util.ArrayList;
import java.util.Iterator;

public class FrameDecoderChain
{
	private ArrayList<FrameDecoder> decoders;

	public FrameDecoderChain()
	{
		this.decoders = new ArrayList<>();
		this.decoders.add(new LrcFrameDecoder());
		this.decoders.add(new Crc16FrameDecoder());
	}

	public byte[] decode(byte[] aMsg)
	{
		byte[] result = null;
		if ((aMsg == null) || (aMsg.length == 0))
		{
			return result;
		}

		Iterator<FrameDecoder> iterator = this.decoders.iterator();
		FrameDecoder decoder;
		while (iterator.hasNext())
		{
			decoder = iterator.next();
			result = decoder.decode(aMsg);
			
			if (result != null)
			{
				break;
			}
		}

		return result;
	}
}
