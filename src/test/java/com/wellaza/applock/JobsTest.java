/*
 * Robolectric tests that each drive one job the user sees through the real activities. Each test
 * then checks the result in preferences, the applock table, toasts, or the next started activity
 * or service. launch, follow, draw, type, click, text, pref, install, setUp, app and waitUntil
 * come from TestSupport through the static import. The helpers defined here read list row text,
 * fake a foreground task for the watch service and fake the active network.
 */
package com.wellaza.applock;

import static com.wellaza.applock.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.wellaza.applock.db.dao.AppLockDao;
import com.wellaza.applock.lockview.LockPatternView;
import com.wellaza.applock.lockview.LockPatternViewForUnlock;
import com.wellaza.applock.lockview.SwitchButton;
import com.wellaza.applock.provider.AppInfoProvider;
import com.wellaza.applock.service.WatchAppStartService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/** One short test for each thing the app does, from the first launch to leaving it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

	/**
	 * The first drawing asks for a repeat, and a different second drawing is rejected. The screen
	 * then accepts a matching pair; dots 0, 1, 2 and 5 are stored as "0125".
	 */
	@Test
	public void firstLaunchSetsPatternPassword() {
		launch(LockScreenActivity.class, launcherIntent());
		setPatternPasswordActivity screen = follow(setPatternPasswordActivity.class);
		LockPatternView lockView = (LockPatternView) screen.findViewById(R.id.lock_view);
		draw(lockView, 0, 1, 2, 5);
		assertEquals("请再次输入密码", text(screen, R.id.pass_tv));
		draw(lockView, 0, 3, 6, 7);
		assertEquals("两次密码不一致，请重新设置", text(screen, R.id.pass_tv));
		// After a mismatch the screen starts over, so this drawing is a new first pattern and the
		// next one confirms it.
		draw(lockView, 0, 1, 2, 5);
		draw(lockView, 0, 1, 2, 5);
		assertEquals("pattern_pwd", pref("pwd_type"));
		assertEquals("0125", pref("password"));
		// nextActivity gives the class name of the next started activity, or null when nothing was
		// started, as the pattern unlock test relies on.
		assertEquals(SetSecurityActivity.class.getName(), nextActivity());
	}

	@Test
	public void securityQuestionSavesAndLocksSystemApps() throws Exception {
		// Installs two system apps and one third-party app, all 2048 bytes. Finishing setup should
		// lock system apps except Settings.
		install("com.example.clock", "Clock", true, 2048);
		install("com.android.settings", "Settings", true, 2048);
		install("com.example.notes", "Notes", false, 2048);
		SetSecurityActivity screen = launch(SetSecurityActivity.class, new Intent());
		click(screen, R.id.img_issue_selected);
		// The question picker opens as a PopupWindow whose list shows the questions from
		// R.array.security_issues.
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		ListView issues = (ListView) popup.getContentView().findViewById(R.id.selected_history_account_lv);
		String[] questions = screen.getResources().getStringArray(R.array.security_issues);
		TextView firstRow = (TextView) issues.getAdapter().getView(0, null, issues);
		// Rows are numbered from 1, so row 0 reads "1、" followed by the first question.
		assertEquals("1、" + questions[0], firstRow.getText().toString());
		// Choosing position 2 copies the third question, without its number, into the question
		// field.
		issues.performItemClick(null, 2, 2);
		assertEquals(questions[2], text(screen, R.id.et_issue_input));
		click(screen, R.id.bt_issue_confirm);
		// Confirming without an answer only shows a toast and stays on the screen.
		assertEquals("您还没有输入安全问题答案哦", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_issue_key, "北京");
		click(screen, R.id.bt_issue_confirm);
		// Waits until the screen finishes before reading what it saved.
		waitUntil(screen::isFinishing);
		assertEquals(questions[2], pref("issue"));
		assertEquals("北京", pref("issue_result"));
		assertEquals("true", pref("is_has_init"));
		AppLockDao dao = new AppLockDao(screen);
		assertTrue(dao.find("com.example.clock"));
		// A package that is not installed is also expected in the table, so setup adds that one by
		// name rather than from the installed list.
		assertTrue(dao.find("com.tencent.mm"));
		// Settings is a system app but is expected to stay unlocked.
		assertFalse(dao.find("com.android.settings"));
		assertFalse(dao.find("com.example.notes"));
		// Setup also starts the watch service and opens the lock list.
		assertEquals(WatchAppStartService.class.getName(),
				shadowOf(app()).getNextStartedService().getComponent().getClassName());
		assertEquals(AppLockListActivity.class.getName(), nextActivity());
	}

	@Test
	public void digitalPasswordIsAskedTwice() {
		// An empty confirm only shows a toast. The first entry changes the hint to ask again, and
		// a matching second entry stores the password.
		SetPasswordActivity screen = launch(SetPasswordActivity.class, new Intent());
		click(screen, R.id.bt_password_confirm);
		assertEquals("您还没有输入密码哦", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.et_entry_pwd, "1234");
		click(screen, R.id.bt_password_confirm);
		assertEquals("请再次输入密码：", text(screen, R.id.tv_entry_pwd_hint));
		type(screen, R.id.et_entry_pwd, "1234");
		click(screen, R.id.bt_password_confirm);
		assertEquals("1234", pref("password"));
		assertEquals(SetSecurityActivity.class.getName(), nextActivity());
	}

	@Test
	public void launcherUnlocksWithDigitalPassword() {
		setUp("digital_pwd", "1234");
		LockScreenActivity screen = launch(LockScreenActivity.class, launcherIntent());
		// Opened from the launcher, the lock screen shows this app's own name and icon.
		assertEquals("应用锁", text(screen, R.id.tv_app_lock_pwd_name));
		assertNotNull(((android.widget.ImageView) screen.findViewById(R.id.iv_app_lock_icon)).getDrawable());
		type(screen, R.id.et_app_lock_pwd, "1234");
		click(screen, R.id.tv_confirm);
		assertEquals(AppLockListActivity.class.getName(), nextActivity());
	}

	@Test
	public void launcherUnlocksWithPattern() {
		// The stored pattern is "01258". Drawing 0, 1, 2, 5 does not match and starts nothing,
		// while adding dot 8 unlocks.
		setUp("pattern_pwd", "01258");
		LockScreenActivity screen = launch(LockScreenActivity.class, launcherIntent());
		LockPatternViewForUnlock lockView = (LockPatternViewForUnlock) screen.findViewById(R.id.lock_view);
		draw(lockView, 0, 1, 2, 5);
		assertNull(nextActivity());
		draw(lockView, 0, 1, 2, 5, 8);
		assertEquals(AppLockListActivity.class.getName(), nextActivity());
	}

	@Test
	public void onlineDefaultPasswordUnlocks() {
		setUp("digital_pwd", "1234");
		// A "default_pass" value in the online configuration preferences unlocks as well as the
		// stored password.
		app().getSharedPreferences(MobclickAgent.ONLINE_CONFIG, 0).edit().putString("default_pass", "8888").commit();
		LockScreenActivity screen = launch(LockScreenActivity.class, launcherIntent());
		type(screen, R.id.et_app_lock_pwd, "8888");
		click(screen, R.id.tv_confirm);
		assertEquals(AppLockListActivity.class.getName(), nextActivity());
	}

	@Test
	public void lockListShowsAppsAndSwitchesLock() throws Exception {
		// Installs one personal app and one system app and locks only the system one beforehand.
		install("com.example.notes", "Notes", false, 4096);
		install("com.example.clock", "Clock", true, 2048);
		AppLockDao dao = new AppLockDao(app());
		dao.add("com.example.clock");
		AppLockListActivity screen = launch(AppLockListActivity.class, new Intent());
		ListView list = (ListView) screen.findViewById(R.id.lv_app_lock);
		// The adapter is only set after the apps are loaded, so the test waits for it.
		waitUntil(() -> list.getAdapter() != null);
		// Each group gets a title row before its apps, personal first and then system, so two apps
		// give four rows.
		assertEquals(4, list.getAdapter().getCount());
		assertEquals("个人应用", rowText(list, 0, R.id.app_style_name));
		assertEquals("Notes", rowText(list, 1, R.id.tv_app_name));
		assertEquals(android.text.format.Formatter.formatFileSize(screen, 4096), rowText(list, 1, R.id.appsize));
		// Android reports each size later, on another thread: the apps are listed with theirs in.
		Future<Long> size = Executors.newSingleThreadExecutor()
				.submit(() -> new AppInfoProvider(screen).getAllThirdPartyApps().get(0).getAppsize());
		// Gives the delayed size reports time to arrive, then waits for the loader on another
		// thread. The first third-party app must carry the installed 4096 bytes.
		Thread.sleep(500);
		waitUntil(size::isDone);
		assertEquals(4096L, (long) size.get());
		assertEquals("系统应用", rowText(list, 2, R.id.app_style_name));
		assertEquals("Clock", rowText(list, 3, R.id.tv_app_name));
		// Each row's switch shows whether its package is in the table, and clicking it flips both
		// the switch and the table row.
		SwitchButton notes = (SwitchButton) list.getAdapter().getView(1, null, list).findViewById(R.id.switchBtton);
		SwitchButton clock = (SwitchButton) list.getAdapter().getView(3, null, list).findViewById(R.id.switchBtton);
		assertFalse(notes.isChecked());
		assertTrue(clock.isChecked());
		notes.performClick();
		clock.performClick();
		assertTrue(dao.find("com.example.notes"));
		assertFalse(dao.find("com.example.clock"));
		// The settings icon opens SettingActivity, and back finishes the list.
		click(screen, R.id.setting_img);
		assertEquals(SettingActivity.class.getName(), nextActivity());
		click(screen, R.id.back);
		assertTrue(screen.isFinishing());
	}

	static String rowText(ListView list, int position, int id) {
		// Builds a fresh row view for the position with no view to reuse, then reads one TextView
		// from it.
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void watchServiceLocksAndReleasesApp() throws Exception {
		install("com.example.bank", "Bank", false, 2048);
		new AppLockDao(app()).add("com.example.bank");
		setUp("digital_pwd", "1234");
		// create() runs onCreate, which posts the first check to the main looper.
		WatchAppStartService service = Robolectric.buildService(WatchAppStartService.class).create().get();
		Intent lockIntent = bringToFront("com.example.bank");
		assertEquals("com.example.bank", lockIntent.getStringExtra("packname"));
		assertTrue((lockIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		// Binding returns the service's own binder, so the lock screen can release the package
		// through it.
		shadowOf(app()).setComponentNameAndServiceForBindService(
				new ComponentName(app(), WatchAppStartService.class), service.onBind(lockIntent));
		LockScreenActivity screen = launch(LockScreenActivity.class, lockIntent);
		// Puts this app in front, as happens when the lock screen appears.
		bringToFront(app().getPackageName());
		assertEquals("Bank", text(screen, R.id.tv_app_lock_pwd_name));
		type(screen, R.id.et_app_lock_pwd, "1234");
		click(screen, R.id.tv_confirm);
		assertTrue(screen.isFinishing());
		// Once released, the bank app can return to the front without a lock screen starting.
		assertNull(bringToFront("com.example.bank"));
	}

	/** Puts the package in front, lets the watch service look, and gives the screen it started. */
	static Intent bringToFront(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
		// Sets only one fake task, which becomes the top task the service reads.
		shadowOf(am).setTasks(Collections.singletonList(task));
		// Idling for one second lets the 500 ms watch loop run its checks on the new top task.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// Null when the service started nothing.
		return shadowOf(app()).getNextStartedActivity();
	}

	@Test
	public void settingsShowsVersionAndSwitchesLocking() {
		SettingActivity screen = launch(SettingActivity.class, new Intent());
		// The switch starts checked, so the first click turns locking off and stops the service,
		// and the second click turns it back on and starts it.
		assertEquals("[当前版本：V1.0]", text(screen, R.id.set_version_name_setting));
		click(screen, R.id.switchBtton);
		assertEquals("false", pref("open_app_lock"));
		assertEquals(WatchAppStartService.class.getName(), shadowOf(app()).getNextStoppedService().getComponent().getClassName());
		click(screen, R.id.switchBtton);
		assertEquals("true", pref("open_app_lock"));
		assertEquals(WatchAppStartService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void passwordTypeChangesToDigital() {
		setUp("pattern_pwd", "01258");
		SettingActivity settings = launch(SettingActivity.class, new Intent());
		// Changing the password type opens a dialog. Choosing digital closes it and leads to the
		// two-step digital entry, and the type changes to digital once the new password is stored.
		click(settings, R.id.rl_modify_pwd_type);
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.digital).performClick();
		assertFalse(dialog.isShowing());
		ModifyDigitalPasswordActicity screen = follow(ModifyDigitalPasswordActicity.class);
		type(screen, R.id.et_entry_pwd, "4321");
		click(screen, R.id.bt_password_confirm);
		type(screen, R.id.et_entry_pwd, "4321");
		click(screen, R.id.bt_password_confirm);
		assertEquals("4321", pref("password"));
		assertEquals("digital_pwd", pref("pwd_type"));
	}

	@Test
	public void securityQuestionChanges() {
		setUp("digital_pwd", "1234");
		ModifyIssueActivity screen = launch(ModifyIssueActivity.class, new Intent());
		click(screen, R.id.img_issue_selected);
		ListView issues = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.selected_history_account_lv);
		// Position 1 selects the second question, which is copied into the question field.
		issues.performItemClick(null, 1, 1);
		String question = screen.getResources().getStringArray(R.array.security_issues)[1];
		assertEquals(question, text(screen, R.id.et_issue_input));
		type(screen, R.id.et_issue_key, "张三");
		click(screen, R.id.bt_issue_confirm);
		assertEquals(question, pref("issue"));
		assertEquals("张三", pref("issue_result"));
	}

	@Test
	public void forgottenPasswordOpensModifyScreen() {
		setUp("pattern_pwd", "01258");
		LockScreenActivity lock = launch(LockScreenActivity.class, launcherIntent());
		click(lock, R.id.tv_forget_pwd);
		FindPasswordByIssueActivity screen = follow(FindPasswordByIssueActivity.class);
		// The title shows the stored question, and the matching answer opens the modify screen for
		// the pattern type that setUp stored.
		assertEquals("您的出生地是？", text(screen, R.id.tv_issue_title));
		type(screen, R.id.et_issue_key, "北京");
		click(screen, R.id.bt_issue_match);
		assertEquals(ModifyPatternPasswordActivity.class.getName(), nextActivity());
	}

	@Test
	public void updateCheckShowsNewerVersion() throws Exception {
		// The update feed is a properties file whose URI is passed through a system property. It
		// offers a version newer than the installed one, so a dialog is expected.
		File feed = File.createTempFile("update", ".properties");
		Files.writeString(feed.toPath(), "version_code=2\nversion_name=2.0\nupdate_log=fixes\npath=http://localhost/app.apk\n");
		System.setProperty(UmengUpdateAgent.FEED_PROPERTY, feed.toURI().toString());
		// Reports an active Wi-Fi connection before the check is run.
		onWifi(true);
		SettingActivity screen = launch(SettingActivity.class, new Intent());
		click(screen, R.id.rl_checkupdate);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("[当前版本：V1.0]", text(screen, R.id.set_version_name_setting));
		// Clears the property so later tests do not read this feed.
		System.clearProperty(UmengUpdateAgent.FEED_PROPERTY);
	}

	static void onWifi(boolean wifi) {
		// Fakes a connected active network of Wi-Fi or mobile type.
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
	}

	@Test
	public void bootOpensSetupBeforeInit() {
		// A boot broadcast before setup is finished should open SetPasswordActivity in a new task.
		app().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Idling the main looper delivers the broadcast to the receiver.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(app()).getNextStartedActivity();
		assertEquals(SetPasswordActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	@Test
	public void practiceSureButtonStartsOver() {
		LoadingActivity screen = launch(LoadingActivity.class, new Intent());
		LockPatternView lockView = (LockPatternView) screen.findViewById(R.id.lock_view);
		// In practice mode the sure button forgets the first pattern, so the second drawing is
		// again a first pattern. Both drawings are logged under the getPass tag, and no comparison
		// is logged.
		draw(lockView, 0, 1, 2, 5);
		click(screen, R.id.sure);
		draw(lockView, 3, 4, 5, 8);
		assertEquals(2, ShadowLog.getLogsForTag("pass word is-------").size());
		assertTrue(ShadowLog.getLogsForTag("pass word isRight-------").isEmpty());
	}

	@Test
	public void leavingClosesEveryScreen() {
		setUp("digital_pwd", "1234");
		FindPasswordByIssueActivity find = launch(FindPasswordByIssueActivity.class, new Intent());
		// Pausing a second screen while the first is still open finishes both, the earlier one
		// included.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().pause().get();
		assertTrue(settings.isFinishing());
		assertTrue(find.isFinishing());
	}
}
