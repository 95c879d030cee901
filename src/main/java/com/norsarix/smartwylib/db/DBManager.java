/*
 * Wraps the shared helper's writable database with simple write and query calls. The constructor
 * opens the database once, execSQL and queryTheCursor reuse it, and close or closeDBhelp release
 * it.
 */
package com.norsarix.smartwylib.db;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DBManager {

	private static Logger logger = LoggerFactory.getLogger(DBManager.class);

	private DBHelper helper = null;
	private SQLiteDatabase db = null;

	public DBManager(Context context) {
		try{
			helper = DBHelper.getInstance(context);
			db = helper.getWritableDatabase();
		}catch(Exception e){
			logger.error(e.getMessage(), e);
		}
	}

	public void closeDBhelp() {
		try {
			if (db != null)
				db.close();
			if (helper != null)
				helper.close();
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * Runs one statement in its own transaction and returns 1 on success or 0 when an SQLException
	 * is caught; endTransaction in finally commits only if setTransactionSuccessful was reached,
	 * otherwise it rolls back.
	 */
	public int execSQL(String sql, Object[] args) {
		int Pass = 1;
		db.beginTransaction();
		try {
			db.execSQL(sql, args);
			db.setTransactionSuccessful();
		} catch (SQLException e) {
			Pass = 0;
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return Pass;
	}

	/**
	 * Returns null when the query throws; otherwise the caller owns the cursor and must close it.
	 */
	public Cursor queryTheCursor(String sql, String[] selectionArgs) {
		Cursor c = null;
		try {
			c = db.rawQuery(sql, selectionArgs);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
		return c;
	}

	public void close() {
		try {
			if (db != null) {
				db.close();
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
		}
	}
}
