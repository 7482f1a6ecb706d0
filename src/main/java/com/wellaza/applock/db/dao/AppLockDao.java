/*
 * Reads and writes the applock table through AppLockDBOpenHelper: find checks one package,
 * getPackName lists them all, and add and delete change rows. Each call gets the database from the
 * helper again, so callers need no open or close order.
 */
package com.wellaza.applock.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.wellaza.applock.db.AppLockDBOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 加锁应用表的增删查
 */
public class AppLockDao {
	private AppLockDBOpenHelper helper;

	public AppLockDao(Context context) {
		helper = new AppLockDBOpenHelper(context);
	}

	/** 该应用是否已加锁 */
	public boolean find(String packname) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select packname from applock where packname=?", new String[] { packname });
		// Any returned row counts as a match. moveToNext is true as soon as one row exists,
		// including when the same name is stored twice.
		boolean result = cursor.moveToNext();
		cursor.close();
		return result;
	}

	/** 所有加锁应用的包名 */
	public List<String> getPackName() {
		List<String> packnames = new ArrayList<String>();
		SQLiteDatabase db = helper.getReadableDatabase();
		// Returns names in table order, with duplicates. An empty table gives an empty list, never
		// null.
		Cursor cursor = db.rawQuery("select packname from applock", null);
		while (cursor.moveToNext()) {
			packnames.add(cursor.getString(0));
		}
		cursor.close();
		return packnames;
	}

	public long add(String packname) {
		ContentValues values = new ContentValues();
		values.put("packname", packname);
		// Returns the new row id, or -1 when the insert fails.
		return helper.getWritableDatabase().insert("applock", null, values);
	}

	public int delete(String packname) {
		// Removes every row with that name, so repeated adds all go at once. Returns the number of
		// rows removed, which is 0 when the package was not locked.
		return helper.getWritableDatabase().delete("applock", "packname=?", new String[] { packname });
	}
}
