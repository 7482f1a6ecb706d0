/*
 * Helpers that act as the user and the system in tests: they launch activities, follow started
 * intents, type, click, draw patterns, wait on background work and install fake packages. All of
 * them work on the one Robolectric application and its APP_LOCK_SETTING preferences. Every action
 * that posts work idles the main looper afterwards, so callers can assert straight away.
 */
package com.wellaza.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellaza.applock.constant.Constant;
import com.wellaza.applock.lockview.Defaults;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** Drives the app as a user and Android would: launches, taps, typing, drawn patterns, installed apps. */
final class TestSupport {

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The saved state after setup: password type and password. */
	static void setUp(String pwdType, String password) {
		// The question and answer "北京" are what the forgotten-password test matches. commit writes
		// synchronously, so the next activity launched reads these values.
		app().getSharedPreferences(Constant.APP_LOCK_SETTING, 0).edit().putBoolean(Constant.IS_HAS_INIT, true)
				.putString(Constant.PWD_TYPE, pwdType).putString(Constant.PASSWORD, password)
				.putString(Constant.ISSUE_TITLE, "您的出生地是？").putString(Constant.ISSUE_RESULT, "北京").commit();
	}

	static String pref(String key) {
		// The key is read through getAll, so any stored type comes back as text, and a missing key
		// gives the string "null" rather than null.
		return String.valueOf(app().getSharedPreferences(Constant.APP_LOCK_SETTING, 0).getAll().get(key));
	}

	static <T extends Activity> T launch(Class<T> type, Intent intent) {
		// setup runs the activity through create, start, resume and visible, so its views are laid
		// out before draw measures them.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	static Intent launcherIntent() {
		return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
	}

	/** Asserts which screen was started last and starts it as Android would. */
	static <T extends Activity> T follow(Class<T> type) {
		// Taking the next started intent consumes it, so each started screen can be followed only
		// once.
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return launch(type, intent);
	}

	static String nextActivity() {
		Intent intent = shadowOf(app()).getNextStartedActivity();
		return intent == null ? null : intent.getComponent().getClassName();
	}

	static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	static void click(Activity activity, int id) {
		// Idling runs handlers and toasts that the click posted.
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Draws a pattern through the given points of the 3x3 grid with touch events. */
	static void draw(View view, int... points) {
		// Cells are square and the grid is centred on the view's longer side. For example, a
		// 900x1200 view with three cells a side gives cells of 300, left 0 and top 150, so point 5
		// (column 2, row 1) is touched at (750, 600).
		float cell = Math.min(view.getWidth(), view.getHeight()) / (float) Defaults.GRID_LENGTH;
		float left = (view.getWidth() - cell * Defaults.GRID_LENGTH) / 2;
		float top = (view.getHeight() - cell * Defaults.GRID_LENGTH) / 2;
		assertTrue("lock view is laid out", cell > 0);
		long time = SystemClock.uptimeMillis();
		// The loop runs one step more than there are points, and the index is clamped on that last
		// step. Three points give DOWN on the first, MOVE on the second and third, then UP on the
		// third again, 20 ms apart.
		for (int i = 0; i <= points.length; i++) {
			int point = points[Math.min(i, points.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 20, action,
					left + (point % 3 + 0.5f) * cell, top + (point / 3 + 0.5f) * cell, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	static void waitUntil(BooleanSupplier condition) throws InterruptedException {
		// The loop tries up to 500 times with a 10 ms sleep each, about 5 s in all. The sleep
		// gives the background thread time to run, and the final assertion fails the test if the
		// condition never held.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(condition.getAsBoolean());
	}

	/** Installs an app with its size stats; this app's own stats are given too, as Android has them. */
	static void install(String packageName, String label, boolean system, long codeSize) throws Exception {
		PackageManager pm = app().getPackageManager();
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED | (system ? ApplicationInfo.FLAG_SYSTEM : 0);
		shadowOf(pm).addPackage(info, stats(packageName, codeSize));
		// Re-adding this app replaces its entry, so it is read back with its activities, services,
		// receivers and providers so that they are not lost.
		int all = PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS
				| PackageManager.GET_PROVIDERS;
		shadowOf(pm).addPackage(pm.getPackageInfo(app().getPackageName(), all), stats(app().getPackageName(), 1024));
	}

	private static PackageStats stats(String packageName, long codeSize) {
		// Only the code size is set; every other size stays zero.
		PackageStats stats = new PackageStats(packageName);
		stats.codeSize = codeSize;
		return stats;
	}
}
