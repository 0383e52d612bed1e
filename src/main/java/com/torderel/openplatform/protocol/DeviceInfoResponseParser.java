/*
 * Decodes the device info reply (type 225, command 1) by slicing fixed positions of the domain
 * data into hex strings for devHwId, devPerStatus, appEdition, devUdid, devState, pubKeyId and
 * extraInfo. Other type/command pairs return null. A non-zero status returns a response that holds
 * only that status.
 */
package com.torderel.openplatform.protocol;

import com.torderel.openplatform.util.ByteUtils;
import com.torderel.openplatform.util.Logger;

public class DeviceInfoResponseParser implements ResponseParser
{
	private final int type = 225;

	private final int cmd = 1;

	private final int status = 0;

	private final int hwIdOffset = 97;

	private final int perStatusOffset = 98;

	private final int appEditionOffset = 99;

	private final int udidOffset = 100;

	private final int devStateOffset = 145;

	private final int pubKeyIdOffset = 29;

	public DeviceInfoResponseParser()
	{
	}

	@Override
	public ProtocolResponse parse(int type, int cmd, int status, byte[] domainData)
	{
		DeviceInfoResponse response = null;

		if ((type != this.type) || (cmd != this.cmd))
		{
			return response;
		}
		Logger.verbose("DeviceInfoResponseParser");

		response = new DeviceInfoResponse();
		response.status = status;

		if (status != this.status)
		{
			Logger.error("read device error: sta = " + ByteUtils.intToHex(status));
			return response;
		}

		// Expects at least 29 domain bytes, because the slices below read indices 0 through 28
		// without a length check; any bytes after index 28 are ignored.
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < 6; i++)
		{
			sb.append(ByteUtils.intToHex(Integer.valueOf(domainData[i])));
		}
		response.setDevHwId(sb.toString());
		sb.setLength(0);

		// The single-byte fields at positions 6, 7 and 18 go through the same hex conversion
		// without using the buffer.
		String key = ByteUtils.intToHex(Integer.valueOf(domainData[6]));
		response.setDevPerStatus(key);

		key = ByteUtils.intToHex(Integer.valueOf(domainData[7]));
		response.setAppEdition(key);

		// Ten bytes, 8 through 17, form the UDID that getDevUdid returns.
		for (int i = 8; i < 18; i++)
		{
			sb.append(ByteUtils.intToHex(Integer.valueOf(domainData[i])));
		}
		response.setDevUdid(sb.toString());
		sb.setLength(0);

		key = ByteUtils.intToHex(Integer.valueOf(domainData[18]));
		response.setDevState(key);

		for (int i = 19; i < 24; i++)
		{
			sb.append(ByteUtils.intToHex(Integer.valueOf(domainData[i])));
		}
		response.setPubKeyId(sb.toString());
		sb.setLength(0);

		for (int i = 24; i < 29; i++)
		{
			sb.append(ByteUtils.intToHex(Integer.valueOf(domainData[i])));
		}
		response.setExtraInfo(sb.toString());
		sb.setLength(0);

		return response;
	}
}
