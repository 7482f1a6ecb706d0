/*
 * Checks the foreground task every WATCH_INTERVAL milliseconds through a Handler and starts
 * LockScreenActivity when a locked package comes to the front. mTopPackageName makes sure each
 * switch is handled only once. mReleasedPackageName lets one unlocked package stay open until
 * another app comes forward. Bound clients set or clear that release through WatchBinder.
 */
package com.wellaza.applock.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.wellaza.applock.LockScreenActivity;
import com.wellaza.applock.constant.Constant;
import com.wellaza.applock.db.dao.AppLockDao;

import java.util.List;

/**
 * 后台监视前台应用：切换到加锁应用时打开锁屏界面
 */
public class WatchAppStartService extends Service {
	private static final long WATCH_INTERVAL = 500; // 查看前台应用的间隔（毫秒）

	private ActivityManager mActivityManager;
	private AppLockDao mAppLockDao;
	/**
	 * The no-argument Handler posts to the looper of the thread that creates the service.
	 */
	private Handler mHandler = new Handler();
	private String mTopPackageName; // 上次查看时的前台应用
	private String mReleasedPackageName; // 密码正确后放行的应用

	private Runnable mWatchTask = new Runnable() {
		@Override
		public void run() {
			watchTopApp();
			// Reposts itself after each check, so the loop runs until onDestroy removes it.
			mHandler.postDelayed(this, WATCH_INTERVAL);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		mAppLockDao = new AppLockDao(this);
		mHandler.post(mWatchTask);
		Log.e(Constant.TAG, "开始监视应用");
	}

	@Override
	public void onDestroy() {
		// Removing the callback ends the loop; otherwise the Runnable would keep running after the
		// service is destroyed.
		mHandler.removeCallbacks(mWatchTask);
		super.onDestroy();
	}

	private void watchTopApp() {
		// Asks only for the single top task.
		List<ActivityManager.RunningTaskInfo> tasks = mActivityManager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty() || tasks.get(0).topActivity == null) {
			return;
		}
		String packageName = tasks.get(0).topActivity.getPackageName();
		// Same package as at the last check means nothing changed, so the lock screen is not
		// started again while that app stays in front.
		if (packageName.equals(mTopPackageName)) {
			return;
		}
		mTopPackageName = packageName;
		// The released package coming back to the front is let through, and its release stays set.
		if (packageName.equals(mReleasedPackageName)) {
			return;
		}
		// 其他应用到了前台，放行的应用重新受保护
		mReleasedPackageName = null;
		// This app's own package is never locked, so its lock screen coming forward does not start
		// another one.
		if (!packageName.equals(getPackageName()) && mAppLockDao.find(packageName)) {
			Intent intent = new Intent(this, LockScreenActivity.class);
			intent.putExtra("packname", packageName);
			// Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new WatchBinder();
	}

	private class WatchBinder extends Binder implements InterfaceService {
		@Override
		public void callAppProtectStart(String packageName) {
			// Clears the release only when it is for the same package; any other name leaves it
			// unchanged.
			if (packageName.equals(mReleasedPackageName)) {
				mReleasedPackageName = null;
			}
		}

		@Override
		public void callAppProtectStop(String packageName) {
			// Marks the package as unlocked, so watchTopApp skips it while it comes to the front,
			// until some other package does.
			mReleasedPackageName = packageName;
		}
	}
}
