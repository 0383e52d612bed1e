/*
 * Opens the SDK's SQLite database, named torderel_sdk_db at version 1 unless a caller passes
 * another name and version. On first creation it builds userInfoTable, with one row per member
 * keyed by memberId. Closing, opening and upgrading are logged through Logger, and a downgrade is
 * handed to the base class.
 */
package com.torderel.openplatform.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.torderel.openplatform.util.Logger;

class DatabaseHelper extends SQLiteOpenHelper {

	private Context context;
	private String dbName;

	public DatabaseHelper(Context context) {
		this(context, "torderel_sdk_db", 1);
	}

	public DatabaseHelper(Context context, String name, int version) {
		this(context, name, null, version);
	}

	public DatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		// A null factory from the two shorter constructors leaves cursor creation to SQLite's
		// default.
		super(context, name, factory, version);
		this.context = context;
		this.dbName = name;
	}

	@Override
	public synchronized void close() {
		Logger.debug("Close Database.");
		super.close();
	}

	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		Logger.debug("Create Database.");
		// Runs only when the database file does not exist yet; name must be set, while every
		// column other than memberId accepts null.
		sqLiteDatabase
				.execSQL("CREATE TABLE userInfoTable (memberId integer primary key not null, name text not null, token text null, o2oToken text null, rank text null, countryIp text null, workkey text null, boxSn text null, mobile text null, email text null, passwd text null, primaryFlag text null, logoUrl text null,spStatus text null)");
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper's default downgrade throws, so opening with a version lower than the
		// stored one fails.
		super.onDowngrade(db, oldVersion, newVersion);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		Logger.debug("Open Database.");
		super.onOpen(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion,
			int newVersion) {
		Logger.debug("Upgrade Database.");
	}
}
