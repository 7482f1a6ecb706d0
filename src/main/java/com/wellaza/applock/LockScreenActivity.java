/*
 * Asks for the saved digital or pattern password before an app is let through. Opened from the
 * launcher with ACTION_MAIN, it guards this app itself, starts WatchAppStartService and, once
 * unlocked, opens AppLockListActivity. Opened with a packname extra, it binds to that service;
 * once unlocked it asks the service through InterfaceService to stop protecting that package,
 * while cancelling kills the package's background processes and returns to the home screen. Wrong
 * attempts are counted, and at Constant.MAX_UNLOCK_SIZE a countdown starts whose start time is
 * saved in start_timing, so a recreated screen resumes it. The isEntryAppListActivity flag keeps
 * onPause from calling popAllActivity once the user has interacted.
 */
package com.wellaza.applock;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaza.applock.base.BaseActivity;
import com.wellaza.applock.constant.Constant;
import com.wellaza.applock.lockview.LockPatternViewForUnlock;
import com.wellaza.applock.service.InterfaceService;
import com.wellaza.applock.service.WatchAppStartService;
import com.wellaza.applock.utils.PreferenceUtil;
import com.wellaza.applock.utils.TaskUtil;
import com.umeng.analytics.MobclickAgent;

public class LockScreenActivity extends BaseActivity
		implements LockPatternViewForUnlock.InterfaceGetPass, View.OnClickListener {

	private ImageView mAppIconImg;
	private TextView mAppNameTv;
	private TextView mAppSizeTv;
	private EditText mAppLockPwdEt;
	private ActivityManager mActivityManager;
	private MyConn mServiceConn;
	private InterfaceService Iservice;
	private String mSelectedPackageName;
	private LockPatternViewForUnlock lockView;
	private String mRealPwd;
	/**
	 * True only when started with ACTION_MAIN; set in startService and read by every exit path.
	 */
	private boolean mIsEntrance;
	private TimeCount mTimeCount;
	private TextView mShowCountDownTv;
	private RelativeLayout mCountDownRl;
	/**
	 * Kept per instance and never reset, so a new lock screen counts from zero again.
	 */
	private int mHasTryNumber = 0;
	/**
	 * Set by any password attempt or by the find-password link. It stops onPause from calling
	 * popAllActivity and, in entrance mode, lets a successful unlock open the list.
	 */
	private boolean isEntryAppListActivity = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkInit();
	}

	private void checkInit() {
		boolean isInit = PreferenceUtil.getBoolean(this, "is_has_init");
		// Until a password has been set up, the setup screen is shown instead; initView is
		// skipped, so this instance sets up no views or service.
		if (!isInit) {
			startSetPatternPasswordActivity();
			finish();
		} else {
			initView();
		}
	}

	private void initView() {

		String password_type = PreferenceUtil.getString(this, "pwd_type",
				"digital_pwd");
		// The pattern view is given this stored value and reports matches through PassIsRight.
		mRealPwd = PreferenceUtil.getString(this, "password", "");
		if (password_type.equals("digital_pwd")) {
			setContentView(R.layout.activity_lockscreen_digital_pwd);
			mAppLockPwdEt = (EditText) findViewById(R.id.et_app_lock_pwd);

			findViewById(R.id.tv_confirm).setOnClickListener(this);
		} else {
			setContentView(R.layout.activity_lockscreen_pattern_pwd);
			lockView = (LockPatternViewForUnlock) findViewById(R.id.lock_view);
			lockView.setPracticeMode(true);
			lockView.setListener(mRealPwd, this);
			lockView.invalidate();
		}
		mAppIconImg = (ImageView) findViewById(R.id.iv_app_lock_icon);
		mAppNameTv = (TextView) findViewById(R.id.tv_app_lock_pwd_name);
		mAppSizeTv = (TextView) findViewById(R.id.app_size);
		mCountDownRl = (RelativeLayout) findViewById(R.id.rl_count_down);
		mShowCountDownTv = (TextView) findViewById(R.id.tv_show_count_down);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				exit();
			}
		});
		// Runs after the countdown views are found, because startCountDown makes mCountDownRl
		// visible.
		determineOpenCountDown();
		// Runs last because showLockAppInfo fills the icon and name views found above.
		startService();
	}

	protected void exit() {
		// In entrance mode the screen just closes. Otherwise it uses mActivityManager, which only
		// bindService sets, and an empty package name does nothing.
		if (mIsEntrance) {
			finish();
		} else {
			if (!mSelectedPackageName.equals("")) {
				System.out.println("要kill掉的包名是:" + mSelectedPackageName);
				mActivityManager.killBackgroundProcesses(mSelectedPackageName);
				Intent backhome = new Intent(Intent.ACTION_MAIN);
				backhome.addCategory(Intent.CATEGORY_HOME);
				backhome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(backhome);
				animationForOld();
				finish();
			}
		}
	}

	/**
	 * 启动了服务，去获取锁的包名，显示界面
	 */
	private void startService() {
		// Must run before showLockAppInfo, because both branches set mSelectedPackageName, which
		// that method looks up.
		if (getIntent() != null && Intent.ACTION_MAIN.equals(getIntent().getAction())) {
			mIsEntrance = true;
		}
		if (!mIsEntrance) {
			bindService();
		} else {
			Intent i = new Intent(this, WatchAppStartService.class);
			startService(i);
			mSelectedPackageName = getPackageName();
		}
		showLockAppInfo();
	}

	private void determineOpenCountDown() {

		// The remaining lockout is the saved start plus WAIT_MINUTE minutes minus now. For
		// example, a 60000 ms window saved 20000 ms ago leaves 40000 ms; an expired window gives
		// zero or less, and no countdown starts.
		long reminderTimeMillis = PreferenceUtil.getLong(this,
				"start_timing")
				+ Constant.WAIT_MINUTE * 60 * 1000 - System.currentTimeMillis();
		if (reminderTimeMillis > 0) {
			startCountDown(reminderTimeMillis);
		}
    }

	private void bindService() {

		mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		mServiceConn = new MyConn();
		Intent serviceIntent = new Intent(this, WatchAppStartService.class);
		// Binding completes asynchronously, so Iservice is only available after
		// onServiceConnected.
		bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);
		mSelectedPackageName = getIntent().getStringExtra("packname");
	}


	private class MyConn implements ServiceConnection {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// ReleaseApp uses this reference to release the guarded package.
			Iservice = (InterfaceService) service;
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {

		}

	}

	/**
	 * 根据包名获取app相关信息
	 */
	private void showLockAppInfo() {
		try {
			PackageInfo packageInfo = getPackageManager().getPackageInfo(
					mSelectedPackageName, 0);
			ApplicationInfo info = packageInfo.applicationInfo;
			Drawable icon = info.loadIcon(getPackageManager());
			String appName = info.loadLabel(getPackageManager()).toString();
			mAppIconImg.setImageDrawable(icon);
			mAppNameTv.setText(appName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 用密码形式解锁
	 * 
	 * @param view
	 */
	public void confirm(View view) {
		// Makes the same checks as the tv_confirm case in onClick, with a signature usable as a
		// layout click handler. The stored password is re-read on every attempt, and the input is
		// trimmed, so " 1234 " matches a stored "1234". The value MobclickAgent.getConfigParams
		// returns for default_pass is accepted as well.
		isEntryAppListActivity = true;
		mRealPwd = PreferenceUtil.getString(this, "password", "");
		String password = mAppLockPwdEt.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
		} else {
			String netPassword = MobclickAgent.getConfigParams(this,
					"default_pass");
			if (password.equals(mRealPwd) || password.equals(netPassword)) {
				throughValid();
			} else {
				mAppLockPwdEt.setText("");
				countInputPwdError();
			}
		}
	}

	/**
	 * 通过问题找回密码
	 */
	public void findPassword(View view) {
		// Set so the pause caused by opening the recovery screen does not call popAllActivity.
		isEntryAppListActivity = true;
		Intent intent = new Intent(this, FindPasswordByIssueActivity.class);
		startActivity(intent);
		animationForNew();
	}

	/**
	 * 关闭当前锁定Activity，不解锁往下执行
	 */
	public void noconfirm(View view) {

		// Behaves the same as exit.
		if (mIsEntrance) {
			finish();
		} else {
			if (!mSelectedPackageName.equals("")) {
				System.out.println("要kill掉的包名是:" + mSelectedPackageName);
				mActivityManager.killBackgroundProcesses(mSelectedPackageName);
				Intent backhome = new Intent(Intent.ACTION_MAIN);
				backhome.addCategory(Intent.CATEGORY_HOME);
				backhome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(backhome);
				animationForOld();
				finish();
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// In entrance mode closeCurrentActivity does nothing, so only the default back handling
		// applies.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			closeCurrentActivity();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 用户按下back键时，关闭当前app，回到home界面
	 */
	public void closeCurrentActivity() {

		// Only the non-entrance path kills the guarded package and goes home; mActivityManager
		// exists only in that mode.
		if (!mIsEntrance) {
			mActivityManager.killBackgroundProcesses(mSelectedPackageName);
			Intent backhome = new Intent(Intent.ACTION_MAIN);
			backhome.addCategory(Intent.CATEGORY_HOME);
			backhome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(backhome);
			animationForOld();
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving before any attempt, for example with the home key, calls popAllActivity; after
		// an attempt or the recovery link this is skipped.
		if (!isEntryAppListActivity) {
			com.wellaza.applock.application.ActivityManager.getScreenManager().popAllActivity();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mServiceConn is set only in bindService, so only an instance that bound the service
		// unbinds it.
		if (mServiceConn != null) {
			unbindService(mServiceConn);
		}
	}

	@Override
	public void getPass(String pass) {

		// Any drawn pattern counts as interaction, so onPause no longer calls popAllActivity.
		isEntryAppListActivity = true;
	}

	@Override
	public void PassIsRight(boolean isright) {
		isEntryAppListActivity = true;
		if (isright) {
			throughValid();
		} else {
			countInputPwdError();
		}
	}

	public void countInputPwdError(){

		mHasTryNumber++;
		// The test uses >=, so once the limit is reached every further failure saves a new
		// start_timing and starts a fresh full countdown.
		if (mHasTryNumber >= Constant.MAX_UNLOCK_SIZE) {
			PreferenceUtil.putLong(this, "start_timing",
					System.currentTimeMillis());
			startCountDown(Constant.WAIT_MINUTE * 60 * 1000);
		}
	}

	private void startCountDown(long reminderTimeMillis) {
		TaskUtil.hideInputMethod(this);
		// 按剩余时长倒计时，每次1秒
		mTimeCount = new TimeCount(reminderTimeMillis, 1000);
		mTimeCount.start();
		mCountDownRl.setVisibility(View.VISIBLE);
	}

	/**
	 * 后续验证通过
	 */
	private void throughValid() {

		// Every caller sets isEntryAppListActivity first, so in practice entrance mode alone
		// decides between opening the list and releasing the package.
		if (mIsEntrance && isEntryAppListActivity) {
			startAppLockListActivity();
		} else {
			ReleaseApp();
		}
	}

	private void ReleaseApp() {
		// Iservice is set asynchronously by MyConn; this path is reached only outside entrance
		// mode, where the service was bound.
		Iservice.callAppProtectStop(mSelectedPackageName);

		finish();
		com.wellaza.applock.application.ActivityManager.getScreenManager().popAllActivity();
	}

	/**
	 * 打开applist的Activity
	 */
	public void startAppLockListActivity() {
		Intent i = new Intent(this, AppLockListActivity.class);
		startActivity(i);
		finish();
		animationForNew();
	}

	/**
	 * 打开图案密码设置界面
	 */
	public void startSetPatternPasswordActivity() {
		Intent i = new Intent(this, setPatternPasswordActivity.class);
		startActivity(i);
		animationForNew();
		finish();
	}

	@Override
	public void finish() {
		// finish can be reached before initView runs, so the timer may be null; cancelling it
		// stops onTick from writing to a closed screen.
		if (mTimeCount != null) {
			mTimeCount.cancel();
		}
		super.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_confirm:
			isEntryAppListActivity = true;
			mRealPwd = PreferenceUtil.getString(this, "password", "");
			String password = mAppLockPwdEt.getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(this, "密码不能为空", Toast.LENGTH_SHORT).show();
			} else {
				String netPassword = MobclickAgent.getConfigParams(this,
						"default_pass");
				if (password.equals(mRealPwd) || password.equals(netPassword)) {
					throughValid();
				} else {
					mAppLockPwdEt.setText("");
					countInputPwdError();
				}
			}
			break;
		default:
			break;
		}

	}

	private class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Hides the panel that startCountDown made visible.
			mCountDownRl.setVisibility(View.GONE);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// Integer division floors, so 59999 ms left shows as 59 seconds.
			long time = millisUntilFinished / 1000;
			mShowCountDownTv.setText("还剩" + time + "秒");
		}

	}
}
