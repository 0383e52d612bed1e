/*
 * Builds the fixed four-byte command E1 01 00 00 from static fields, returning a new array on each
 * call.
 */
package com.torderel.openplatform.protocol;

public class SimpleCommand {
	private static byte header = (byte)0xE1;
	private static byte subType = (byte)0x01;
	private static byte[] payload = {0x00, 0x00};

	public static byte[] buildCommand(){
		byte[] result = new byte[4];
		result[0] = header;
		result[1] = subType;
		result[2] = payload[0];
		result[3] = payload[1];

		return result;
	}
}
