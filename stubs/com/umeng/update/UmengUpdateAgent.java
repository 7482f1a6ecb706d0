/*
 * Stand-in for the Umeng update SDK (not served by any registry, and its server can't be had here).
 * update() reads an update feed from the address in the system property "umeng.update.url" (a file
 * or a server on this machine), in java.util.Properties form with the keys version_code,
 * version_name, update_log and path (the download address), and compares version_code with the
 * installed versionCode.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

public class UmengUpdateAgent {
	public static final String FEED_PROPERTY = "umeng.update.url";

	private static boolean updateAutoPopup = true;
	private static boolean updateOnlyWifi = true;
	private static UmengUpdateListener updateListener;

	public static void setUpdateAutoPopup(boolean autoPopup) {
		updateAutoPopup = autoPopup;
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
		updateOnlyWifi = onlyWifi;
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/** Checks for a newer version off the main thread and tells the listener on it. */
	public static void update(final Context context) {
		final UmengUpdateListener listener = updateListener;
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				UpdateResponse feed = null;
				int result = 2;
				if (!updateOnlyWifi || onWifi(context)) {
					feed = readFeed();
					result = feed == null ? 3 : feed.versionCode > installedVersionCode(context) ? 0 : 1;
				}
				final UpdateResponse response = feed;
				final int status = result;
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						if (status == 0 && updateAutoPopup) {
							showUpdateDialog(context, response);
						}
						if (listener != null) {
							listener.onUpdateReturned(status, response);
						}
					}
				});
			}
		}.start();
	}

	private static boolean onWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static long installedVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/** The feed's answer, null when no address is set or it can't be read. */
	private static UpdateResponse readFeed() {
		String address = System.getProperty(FEED_PROPERTY);
		if (address == null || address.isEmpty()) {
			return null;
		}
		try (InputStream in = new URL(address).openStream()) {
			Properties feed = new Properties();
			feed.load(in);
			return new UpdateResponse(Long.parseLong(feed.getProperty("version_code").trim()),
					feed.getProperty("version_name"), feed.getProperty("update_log"), feed.getProperty("path"));
		} catch (Exception e) {
			return null;
		}
	}

	/** A dialog with the new version and its log: one button opens the download address, one closes it. */
	public static void showUpdateDialog(final Context context, final UpdateResponse response) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + response.version)
				.setMessage(response.updateLog)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(response.path)));
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}
}
