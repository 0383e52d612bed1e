/*
 * Process-wide mutable fields for a token, a user id, volume figures and an initialized flag.
 */
package com.torderel.openplatform.util;

public class AppState {
	public static String token = "";
	public static String userId = "";
	public static int maxVolume;
	public static int currentVolume;
	public static int volumeSteps;
	public static boolean initialized = false;
}
