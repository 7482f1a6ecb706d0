/*
 * Robolectric tests of the rules behind the app lock: the lock screen's lockout after wrong
 * passwords, pattern length and repeats, the package content provider, the watch service, the boot
 * receiver, the update check, the security question and password changes. They drive the real
 * activities and services through TestSupport and JobsTest helpers. They share the single test
 * application, its APP_LOCK_SETTING preferences (seeded by setUp) and the latest toast, and they
 * idle the main looper so posted work finishes before each assertion.
 */
package com.wellaza.applock;

import static com.wellaza.applock.JobsTest.bringToFront;
import static com.wellaza.applock.JobsTest.onWifi;
import static com.wellaza.applock.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.umeng.update.UmengUpdateAgent;
import com.wellaza.applock.constant.Constant;
import com.wellaza.applock.db.dao.AppLockDao;
import com.wellaza.applock.lockview.LockPatternView;
import com.wellaza.applock.service.InterfaceService;
import com.wellaza.applock.service.WatchAppStartService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** The rules, branches and error paths that the jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * An empty entry only gives a toast. Each of the MAX_UNLOCK_SIZE wrong tries clears the field
	 * while the count-down panel stays hidden, and the panel shows after the last one. With three
	 * minutes of lockout, 180 s minus the 60 s idled leaves 120, and the pattern accepts 110 to
	 * 129 to allow for timing slack.
	 */
	@Test
	public void fifthWrongPasswordCoversEntryForThreeMinutesAndResumes() {
		setUp("digital_pwd", "1234");
		LockScreenActivity screen = launch(LockScreenActivity.class, launcherIntent());
		View panel = screen.findViewById(R.id.rl_count_down);
		click(screen, R.id.tv_confirm);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		for (int i = 1; i <= Constant.MAX_UNLOCK_SIZE; i++) {
			assertEquals(View.GONE, panel.getVisibility());
			type(screen, R.id.et_app_lock_pwd, "0000");
			click(screen, R.id.tv_confirm);
			assertEquals("", text(screen, R.id.et_app_lock_pwd));
		}
		assertEquals(View.VISIBLE, panel.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(text(screen, R.id.tv_show_count_down).matches("还剩1[12][0-9]秒"));
		type(screen, R.id.et_app_lock_pwd, "1234");
		// A touch routed through the window reaches whatever lies on top at that spot, unlike
		// performClick. No activity starting shows that the right password is not taken while the
		// panel shows.
		tap(screen, screen.findViewById(R.id.tv_confirm));
		assertNull(nextActivity());

		// A fresh lock screen still shows the panel, so the lockout outlives the activity; it
		// hides only after the full WAIT_MINUTE minutes.
		LockScreenActivity reopened = launch(LockScreenActivity.class, launcherIntent());
		assertEquals(View.VISIBLE, reopened.findViewById(R.id.rl_count_down).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(Constant.WAIT_MINUTE));
		assertEquals(View.GONE, reopened.findViewById(R.id.rl_count_down).getVisibility());
	}

	/** A finger's tap on the window where the view lies. */
	private static void tap(LockScreenActivity screen, View view) {
		// The touch lands 5 px inside the view's top-left corner. Down and up share one timestamp,
		// so it reads as a tap rather than a long press, and idling runs the click the view posts.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		View window = screen.getWindow().getDecorView();
		long time = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			window.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + 5, at[1] + 5, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void patternTakesEachPointOnceFromFourToFivePoints() {
		// Three points are refused with a toast. The first six-point draw 0,1,2,5,8,7 is accepted,
		// and the confirming draw 0,1,0,2,5,8 must match it. The saved "01258" shows that the
		// repeated 0 is skipped and that the sixth point 7 of the first draw was not kept;
		// otherwise the two draws would differ and nothing would be saved.
		setPatternPasswordActivity screen = launch(setPatternPasswordActivity.class, new Intent());
		LockPatternView lockView = (LockPatternView) screen.findViewById(R.id.lock_view);
		draw(lockView, 0, 1, 2);
		assertEquals("至少连接4个点，请重新绘制", ShadowToast.getTextOfLatestToast());
		assertNotEquals("请再次输入密码", text(screen, R.id.pass_tv));
		draw(lockView, 0, 1, 2, 5, 8, 7);
		assertEquals("请再次输入密码", text(screen, R.id.pass_tv));
		draw(lockView, 0, 1, 0, 2, 5, 8);
		assertEquals("01258", pref("password"));
	}

	@Test
	public void providerDeletesOnlyTheGivenPackage() {
		// Rows go in through the provider's insert URL. The delete passes the package only as
		// selection argument, and the DAO then shows that just that row went.
		ContentResolver resolver = app().getContentResolver();
		for (String packname : new String[] { "com.example.a", "com.example.b" }) {
			ContentValues values = new ContentValues();
			values.put("packname", packname);
			resolver.insert(Uri.parse(Constant.PROVIDER_INSERT_URL), values);
		}
		resolver.delete(Uri.parse(Constant.PROVIDER_DELETE_URL), null, new String[] { "com.example.a" });
		AppLockDao dao = new AppLockDao(app());
		assertFalse(dao.find("com.example.a"));
		assertEquals(java.util.Collections.singletonList("com.example.b"), dao.getPackName());
	}

	@Test
	public void watchServiceLocksOnlyLockedAppsAndProtectsReleasedAgain() throws Exception {
		// A non-null result from bringToFront is read as the lock screen being started. Notes is
		// not in the list and this app is exempt, so both give null. Bank locks once, and not
		// again while it stays in front. After callAppProtectStop it stays open, but leaving for
		// the launcher and returning locks it again.
		install("com.example.bank", "Bank", false, 2048);
		AppLockDao dao = new AppLockDao(app());
		dao.add("com.example.bank");
		dao.add(app().getPackageName());
		WatchAppStartService service = Robolectric.buildService(WatchAppStartService.class).create().get();
		assertNull(bringToFront("com.example.notes"));
		assertNull(bringToFront(app().getPackageName()));
		assertNotNull(bringToFront("com.example.bank"));
		assertNull(bringToFront("com.example.bank"));
		((InterfaceService) service.onBind(new Intent())).callAppProtectStop("com.example.bank");
		assertNull(bringToFront("com.example.bank"));
		bringToFront("com.android.launcher");
		Intent lockIntent = bringToFront("com.example.bank");
		assertNotNull(lockIntent);

		setUp("digital_pwd", "1234");
		// Back on the lock screen sends the locked package to the background, starts the home
		// screen and finishes, so the user cannot get past it into the app.
		LockScreenActivity screen = launch(LockScreenActivity.class, lockIntent);
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		assertEquals("com.example.bank", shadowOf(am).getBackgroundPackage());
		assertTrue(shadowOf(app()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void bootStartsWatchingAfterSetupAndNothingWhenOff() {
		setUp("digital_pwd", "1234");
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(WatchAppStartService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		app().getSharedPreferences(Constant.APP_LOCK_SETTING, 0).edit().putBoolean(Constant.OPEN_APP_LOCK, false).commit();
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app()).getNextStartedService());
		assertNull(nextActivity());
	}

	@Test
	public void updateCheckTellsNoWifiNoneNewerAndNoAnswer() throws Exception {
		SettingActivity screen = launch(SettingActivity.class, new Intent());
		onWifi(false);
		checkUpdate(screen, "没有wifi连接， 只在wifi下更新");
		onWifi(true);
		checkUpdate(screen, "超时");
		File feed = File.createTempFile("update", ".properties");
		Files.writeString(feed.toPath(), "version_code=1\nversion_name=1.0\nupdate_log=-\npath=http://localhost/app.apk\n");
		System.setProperty(UmengUpdateAgent.FEED_PROPERTY, feed.toURI().toString());
		checkUpdate(screen, "已经是最新版本");
		System.clearProperty(UmengUpdateAgent.FEED_PROPERTY);
		assertNull(ShadowDialog.getLatestDialog());
	}

	private static void checkUpdate(SettingActivity screen, String result) throws InterruptedException {
		// Resetting the toasts keeps an earlier toast from satisfying the wait. The wait is needed
		// because the check runs on its own thread and posts its result to the main looper.
		ShadowToast.reset();
		click(screen, R.id.rl_checkupdate);
		waitUntil(() -> result.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[当前版本：V1.0]", text(screen, R.id.set_version_name_setting));
	}

	@Test
	public void forgottenPasswordRefusesWrongAndEmptyAnswers() {
		setUp("digital_pwd", "1234");
		FindPasswordByIssueActivity screen = launch(FindPasswordByIssueActivity.class, new Intent());
		click(screen, R.id.bt_issue_match);
		assertEquals("你还没有输入问题答案哦", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_issue_key, "上海");
		click(screen, R.id.bt_issue_match);
		assertEquals("答案不正确，请重试！", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(screen, R.id.et_issue_key));
		type(screen, R.id.et_issue_key, "北京");
		click(screen, R.id.bt_issue_match);
		assertEquals(ModifyDigitalPasswordActicity.class.getName(), nextActivity());
	}

	@Test
	public void passwordChangesStartOverOnMismatch() {
		SettingActivity settings = launch(SettingActivity.class, new Intent());
		click(settings, R.id.rl_modify_pwd_type);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.cancle).performClick();
		assertFalse(dialog.isShowing());
		click(settings, R.id.rl_modify_pwd_type);
		((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.pattern).performClick();
		ModifyPatternPasswordActivity pattern = follow(ModifyPatternPasswordActivity.class);
		LockPatternView lockView = (LockPatternView) pattern.findViewById(R.id.lock_view);
		draw(lockView, 0, 1, 2, 5);
		draw(lockView, 0, 3, 6, 7);
		assertEquals("两次密码不一致，请重新设置", text(pattern, R.id.pass_tv));
		draw(lockView, 6, 7, 8, 5);
		draw(lockView, 6, 7, 8, 5);
		assertEquals("6785", pref("password"));
		assertEquals("pattern_pwd", pref("pwd_type"));

		ModifyDigitalPasswordActicity digital = launch(ModifyDigitalPasswordActicity.class, new Intent());
		click(digital, R.id.bt_password_confirm);
		assertEquals("密码不能为空哦", ShadowToast.getTextOfLatestToast());
		type(digital, R.id.et_entry_pwd, "1111");
		click(digital, R.id.bt_password_confirm);
		type(digital, R.id.et_entry_pwd, "2222");
		click(digital, R.id.bt_password_confirm);
		assertEquals("请输入密码：", text(digital, R.id.tv_entry_pwd_hint));
		assertEquals("pattern_pwd", pref("pwd_type"));
	}

	@Test
	public void savedSwitchStateIsShownWithoutSwitching() {
		app().getSharedPreferences(Constant.APP_LOCK_SETTING, 0).edit().putBoolean(Constant.OPEN_APP_LOCK, false).commit();
		SettingActivity screen = launch(SettingActivity.class, new Intent());
		assertFalse(((com.wellaza.applock.lockview.SwitchButton) screen.findViewById(R.id.switchBtton)).isChecked());
		assertNull(shadowOf(app()).getNextStartedService());
		assertNull(shadowOf(app()).getNextStoppedService());
	}
}
