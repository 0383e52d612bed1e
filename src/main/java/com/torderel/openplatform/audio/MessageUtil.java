/*
 * Checks whether a message carries "31" at characters 10–11; null and strings of 12 or fewer
 * characters give false, e.g. "0123456789312" gives true.
 */
package com.torderel.openplatform.audio;

public class MessageUtil extends BaseUtil {

	public static boolean isType31(String message) {
		if ((message != null) && (message.length() > 12)
				&& (message.substring(10, 12).equals("31"))) {
			return true;
		}
		return false;
	}

}
