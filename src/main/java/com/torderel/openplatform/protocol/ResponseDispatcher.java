/*
 * Splits a decoded message into a five-byte header (type, command, status and a big-endian domain
 * length) and its domain data. It then offers these to the registered parsers in the order they
 * were added, returning the first non-null result, or null if no parser matches.
 */
package com.torderel.openplatform.protocol;

import com.torderel.openplatform.util.ByteUtils;
import com.torderel.openplatform.util.Logger;
import java.util.ArrayList;
import java.util.Iterator;

public class ResponseDispatcher
{
	private final ArrayList<ResponseParser> parsers;

	public ResponseDispatcher()
	{
		parsers = new ArrayList<>();
	}

	// returnData that is parsed to the concrete response
	public ProtocolResponse parse(byte[] aMsg)
	{
		ProtocolResponse response = null;
		if ((aMsg == null) || (aMsg.length == 0))
		{
			return response;
		}

		Logger.verbose("data[] : " + ByteUtils.bytesToHexWithSpaces(aMsg));
		int type, cmd, status, msgLen;

		try
		{
			// Each header byte is converted to hex text and parsed back in base 16.
			type = Integer.parseInt(ByteUtils.intToHex(Integer.valueOf(aMsg[0])), 0x10);
			cmd = Integer.parseInt(ByteUtils.intToHex(Integer.valueOf(aMsg[1])), 0x10);
			status = Integer.parseInt(ByteUtils.intToHex(Integer.valueOf(aMsg[2])), 0x10);
			msgLen = ((aMsg[3] & 0xFF) << 8) + (aMsg[4] & 0xFF);
		} catch (ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			return null;
		}

		Logger.verbose("TYPE: " + ByteUtils.intToHex(type) + " CMD: "
				+ ByteUtils.intToHex(cmd) + " STATUS: "
				+ ByteUtils.intToHex(status) + " domainDataLen: " + msgLen);

		// A declared length beyond the received bytes yields a bare ProtocolResponse with status
		// 99, and no parser is called; extra trailing bytes are ignored.
		if (aMsg.length < (msgLen + 5))
		{
			Logger.error("Frame Data Length is larger than the frame");
			response = new ProtocolResponse();
			response.type = type;
			response.cmd = cmd;
			response.status = 99;
			return response;
		}

		byte[] domainData = new byte[msgLen];
		try
		{
			System.arraycopy(aMsg, 5, domainData, 0, domainData.length);
		} catch (Exception e) {
			e.printStackTrace();
		}

		Iterator<ResponseParser> iterator = parsers.iterator();
		ResponseParser parser;

		ProtocolResponse rsp = null;
		while (iterator.hasNext()) {
			parser = iterator.next();
			rsp = parser.parse(type, cmd, status, domainData);
			
			if(rsp != null){
				response = rsp;
				break;
			}
		}

		return response;
	}

	public void addParser(ResponseParser aParser)
	{
		// Locks the list and skips a parser that is already present by equals.
		synchronized (parsers)
		{
			if (!parsers.contains(aParser)) {
				parsers.add(aParser);
			}
		}
	}
}
