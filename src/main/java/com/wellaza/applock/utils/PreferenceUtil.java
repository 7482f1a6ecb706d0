/*
 * Static helpers over one private SharedPreferences file named by Constant.APP_LOCK_SETTING. Every
 * call gets the file from the Context again, and every put commits synchronously before it
 * returns.
 */
package com.wellaza.applock.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellaza.applock.constant.Constant;

/**
 * 读写AppLockSetting配置文件
 */
public class PreferenceUtil {

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(Constant.APP_LOCK_SETTING, Context.MODE_PRIVATE);
	}

	public static boolean getBoolean(Context context, String key) {
		// A missing boolean reads as false.
		return getBoolean(context, key, false);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getPreferences(context).getBoolean(key, defValue);
	}

	public static String getString(Context context, String key) {
		// A missing string reads as null.
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defValue) {
		return getPreferences(context).getString(key, defValue);
	}

	public static long getLong(Context context, String key) {
		// A missing long reads as 0.
		return getPreferences(context).getLong(key, 0);
	}

	public static void putString(Context context, String key, String value) {
		// commit writes on the calling thread and returns only after the write; its boolean result
		// is dropped here and in the other puts.
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void putBoolean(Context context, String key, boolean value) {
		getPreferences(context).edit().putBoolean(key, value).commit();
	}

	public static void putLong(Context context, String key, long value) {
		getPreferences(context).edit().putLong(key, value).commit();
	}
}
