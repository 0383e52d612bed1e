/*
 * Keeps one process-wide DatabaseHelper behind a synchronized lazy singleton; the helper keeps the
 * Context from the first getInstance call, and later contexts are ignored.
 */
package com.torderel.openplatform.db;

import android.content.Context;

import com.torderel.openplatform.util.Logger;

public class DatabaseManager {
	private static DatabaseManager instance = null;
	private static DatabaseHelper dbHelper = null;

	private DatabaseManager(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	public synchronized static DatabaseManager getInstance(Context context) {
		if (instance == null) {
			Logger.debug("getInstance.");
			instance = new DatabaseManager(context);
		}
		return instance;
	}

}
