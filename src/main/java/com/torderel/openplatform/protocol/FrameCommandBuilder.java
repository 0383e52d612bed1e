/*
 * Builds fixed-size command frames that start with header 0xE1, version 0x02 and a two-byte length
 * counting the bytes after those four. Byte 4 encodes the type. Bytes 5-10 take six values from
 * macResult and bytes 11-22 take twelve from sessionId, both through ByteUtils.stringToShortArray,
 * with each value cut to a byte.
 */
package com.torderel.openplatform.protocol;

import com.torderel.openplatform.util.ByteUtils;
import com.torderel.openplatform.util.Logger;

/**
 * @ClassName: FrameCommandBuilder
 * @Description: Build command with frame from open model
 * 
 */
public class FrameCommandBuilder {
	private static byte header = (byte)0xE1;
	private static byte version = (byte)0x02;
	private static byte[] length = { (byte)0x00, (byte)0x1A };
	private static byte subCode = (byte)0x04;

	public static byte[] buildFrame(String sessionId, String macResult,
			int type) {
		byte[] result = new byte[23];
		result[0] = header;
		result[1] = version;
		result[2] = (byte) 0x00;
		// 0x0013 is 19, the 23-byte frame minus its four leading bytes.
		result[3] = (byte) 0x13;
		
		// Type 3 maps to 0x04 and type 4 to 0xFA; any other value leaves byte 4 at zero.
		if(type == 0) {
			result[4] = (byte) 0x00;
		} else if(type == 1) {
			result[4] = (byte) 0x01;
		} else if(type == 2) {
			result[4] = (byte) 0x02;
		} else if(type == 3) {
			result[4] = (byte) 0x04;
		} else if(type == 4) {
			result[4] = (byte) 0XFA;
		}

		// The converted arrays must hold at least 6 and 12 entries respectively.
		short[] tmpArray = ByteUtils.stringToShortArray(macResult);
		for (int i = 5, index = 0; i < 11; i++, index++) {
			result[i] = (byte)tmpArray[index];
		}

		short[] secondArray = ByteUtils.stringToShortArray(sessionId);
		for (int i = 11, index = 0; i < 23; i++, index++) {
			result[i] = (byte)secondArray[index];
		}
  
		return result;
	}

	public static byte[] buildFrameWithData(String sessionId, String macResult,
                        			int type, byte subCode, String subData) {
		byte[] result = new byte[30];
		result[0] = header;
		result[1] = version;
		// 0x001A is 26, the 30-byte frame minus its four leading bytes.
		result[2] = length[0];
		result[3] = length[1];
		// Type 4 has no mapping here, so it leaves byte 4 at zero.
		if(type == 0) {
			result[4] = (byte) 0x00;
		} else if(type == 1) {
			result[4] = (byte) 0x01;
		} else if(type == 2) {
			result[4] = (byte) 0x02;
		} else if(type == 3) {
			result[4] = (byte) 0x04;
		}
		
		Logger.debug("random = " + macResult);
		
		short[] tmpArray = ByteUtils.stringToShortArray(macResult);
		for (int i = 5, index = 0; i < 11; i++, index++) {
			result[i] = (byte)tmpArray[index];
		}

		short[] secondArray = ByteUtils.stringToShortArray(sessionId);
		for (int i = 11, index = 0; i < 23; i++, index++) {
			result[i] = (byte) secondArray[index];
		}
		result[23] = subCode;
		
		byte[] aResult = {(byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00,
                (byte) 0x00, (byte) 0x00};
		byte[] aResult_tmp;
		if(null == subData) {
			subData = "00";
		}
		// An odd-length hex string gets a leading zero so that it decodes into whole bytes; for
		// example "123" becomes "0123".
		if((subData.length() % 2) == 0) {
			aResult_tmp = ByteUtils.hexToBytes(subData);
		} else {
			aResult_tmp = ByteUtils.hexToBytes("0" + subData);
		}
		
		// Right-aligns the decoded bytes in the six-byte field, so "0123" ends as 00 00 00 00 01
		// 23; the data must decode to at most six bytes.
		System.arraycopy(aResult_tmp, 0, aResult, aResult.length - aResult_tmp.length, aResult_tmp.length);

		for (int i = 24, index = 0; i < 30; i++, index++) {
			result[i] = aResult[index];
		}
		
		return result;
	}
}
