/*
 * Stand-in for the Umeng analytics SDK (no registry serves a version with online parameters, and
 * its server can't be had here). Only the call the app makes: the online parameters, kept on the
 * device in this stand-in's own preferences file "umeng_online_config". Nothing in the app writes it.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static final String ONLINE_CONFIG = "umeng_online_config";

	/** The online parameter kept for key, "" when there is none. */
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(ONLINE_CONFIG, Context.MODE_PRIVATE).getString(key, "");
	}
}
