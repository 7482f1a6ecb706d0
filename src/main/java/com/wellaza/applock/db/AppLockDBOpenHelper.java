/*
 * Opens applock.db at schema version 1. The first time the database is used, it creates the single
 * applock table of package names. onUpgrade does nothing.
 */
package com.wellaza.applock.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 加锁应用数据库：applock表记录加锁应用的包名
 */
public class AppLockDBOpenHelper extends SQLiteOpenHelper {

	public AppLockDBOpenHelper(Context context) {
		super(context, "applock.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// There is no unique constraint on packname, so the same package can be stored more than
		// once.
		db.execSQL("create table applock (_id integer primary key autoincrement, packname varchar(50))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
