/*
 * Decodes a type 225, command 4 reply whose 22 domain bytes split into 16 bytes stored as
 * macResult and 6 stored as devSeri, both as hex text. A wrong length returns null, which lets the
 * dispatcher try another parser registered for the same type and command.
 */
package com.torderel.openplatform.protocol;

import com.torderel.openplatform.util.ByteUtils;
import com.torderel.openplatform.util.Logger;

public class DeviceAuth3DesResponseParser implements ResponseParser
{
	private final int expectedLength = 22;

	private final int commandCode = 148;

	public DeviceAuth3DesResponseParser()
	{
	}

	@Override
	public ProtocolResponse parse(int type, int cmd, int status, byte[] domainData)
	{
		DeviceAuthResponse result = null;

		if ((type != 225) || (cmd != 4))
		{
			return result;
		}

		result = new DeviceAuthResponse();
		result.status = status;

		// A non-zero status returns before the length check, so any failing status produces a
		// response whatever the payload size.
		if (status != 0)
		{
			Logger.error("Device Auth response error status = " + ByteUtils.intToHex(status));
			return result;
		}

		if (domainData.length != expectedLength)
		{
			Logger.error("device auth 3DES response length error, length = " + domainData.length);
			return null;
		}

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < 16; i++)
		{
			sb.append(ByteUtils.intToHex(Integer.valueOf(domainData[i])));
		}
		result.setMacResult(sb.toString());
		sb.setLength(0);

		for (int i = 16; i < expectedLength; i++)
		{
			sb.append(ByteUtils.intToHex(Integer.valueOf(domainData[i])));
		}
		result.setDevSeri(sb.toString());
		sb.setLength(0);

		return result;
	}
}
