/*
 * Writes Android log lines under one tag, each one prefixed with the calling class and method. A
 * static level gates the output: level 0 allows verbose and everything above it, 1 starts at
 * debug, 2 and 3 allow warn and error, 4 allows error only, and 5 or more silences everything.
 */
package com.torderel.openplatform.util;

import android.util.Log;

public class Logger {

	private static final String LOG_TAG = "MiniCashBoxLog";
	private static int level = 0;

	public static void setLevel(int level) {
		Logger.level = level;
	}

	public static void verbose(String message) {
		if (isVerboseEnabled()) {
			Log.v(LOG_TAG, buildLogMessage(message));
		}
	}

	public static void debug(String message) {
		if (level <= 1)
			Log.d(LOG_TAG, buildLogMessage(message));
	}

	public static void debugWithThrowable(String message, Throwable throwable) {
		if (level <= 1)
			Log.d(LOG_TAG, buildLogMessage(message), throwable);
	}

	public static void warn(String message) {
		if (level <= 3)
			Log.w(LOG_TAG, buildLogMessage(message));
	}

	public static void error(String message) {
		if (level <= 4) {
			Log.e(LOG_TAG, buildLogMessage(message));
		}
	}

	public static boolean isVerboseEnabled() {
		return level <= 0;
	}

	protected static String buildLogMessage(String message) {
		// Index 2 skips this method and the public logging method, leaving the frame that called
		// Logger; calling this method directly shifts the reported name by one frame.
		StackTraceElement caller = new Throwable().fillInStackTrace()
				.getStackTrace()[2];
		return caller.getClassName() + "." + caller.getMethodName()
				+ "(): " + message;
	}
}
