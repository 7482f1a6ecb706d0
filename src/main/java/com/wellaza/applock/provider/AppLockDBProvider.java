/*
 * Lets other components lock and unlock apps through a ContentResolver. An insert on the insert
 * path adds a package name through AppLockDao, and a delete on the delete path removes one. Both
 * paths sit under the authority in Constant.PROVIDER_URL. query, getType and update do nothing and
 * return null or 0.
 */
package com.wellaza.applock.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.wellaza.applock.constant.Constant;
import com.wellaza.applock.db.dao.AppLockDao;

/**
 * 加锁应用的内容提供者：content://com.wellaza.applockprovider/insert 加锁，/delete 解锁
 */
public class AppLockDBProvider extends ContentProvider {
	private static final int INSERT = 1;
	private static final int DELETE = 2;
	private static final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		// Paths match exactly, so any other path, including an id appended after insert, matches
		// neither code and makes insert and delete throw.
		matcher.addURI(Constant.PROVIDER_URL, "insert", INSERT);
		matcher.addURI(Constant.PROVIDER_URL, "delete", DELETE);
	}

	private AppLockDao dao;

	@Override
	public boolean onCreate() {
		// The DAO is built here rather than in a field initialiser, because getContext is only
		// available once the provider is attached and onCreate runs.
		dao = new AppLockDao(getContext());
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (matcher.match(uri) != INSERT) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// Reads the "packname" value; when the key is missing, add receives null.
		long id = dao.add(values.getAsString("packname"));
		// Returns the request URI with the new row id appended; the id is -1 when the insert
		// failed.
		return Uri.withAppendedPath(uri, String.valueOf(id));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (matcher.match(uri) != DELETE) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		// The package name comes from the first selection argument, and the selection string
		// itself is ignored. It returns how many rows were removed.
		return dao.delete(selectionArgs[0]);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
