/*
 * Base response carrying type, command and status, where -99 marks a value not yet set; parsers
 * assign these public fields directly.
 */
package com.torderel.openplatform.protocol;

import com.torderel.openplatform.util.ByteUtils;

public class ProtocolResponse {

	public int type = -99;
	public int cmd = -99;
	public int status = -99;

	@Override
	public String toString() {
		String result = "type: " + ByteUtils.intToHex(type) + "; " + "cmd = "
				+ ByteUtils.intToHex(cmd) + "; " + "status = "
				+ ByteUtils.intToHex(status);
		return result;
	}

}
