/*
 * Follows the same flow as the 3DES parser but for 134 domain bytes: the first 128 become
 * macResult and the last 6 become devSeri, each as hex text. Both parsers accept type 225 and
 * command 4, so the payload length decides which one yields a result; a length mismatch here
 * returns null and is logged only at verbose level.
 */
package com.torderel.openplatform.protocol;

import com.torderel.openplatform.util.ByteUtils;
import com.torderel.openplatform.util.Logger;

public class DeviceAuthRsaResponseParser implements ResponseParser
{
	private final int expectedLength = 134;

	private final int commandCode = 148;

	public DeviceAuthRsaResponseParser()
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

		// A failing status returns before the length is checked.
		if (status != 0)
		{
			Logger.error("Device Auth response error status = " + ByteUtils.intToHex(status));
			return result;
		}

		if (domainData.length != expectedLength)
		{
			Logger.verbose("device auth RSA response length error, length = " + domainData.length);
			return null;
		}

		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < 128; i++)
		{
			sb.append(ByteUtils.intToHex(Integer.valueOf(domainData[i])));
		}
		result.setMacResult(sb.toString());
		sb.setLength(0);

		for (int i = 128; i < expectedLength; i++)
		{
			sb.append(ByteUtils.intToHex(Integer.valueOf(domainData[i])));
		}
		result.setDevSeri(sb.toString());
		sb.setLength(0);

		return result;
	}
}
