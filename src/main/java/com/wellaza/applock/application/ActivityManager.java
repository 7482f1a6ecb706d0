/*
 * Keeps one shared list of open activities so all of them can be finished at once. BaseActivity
 * adds each activity when it is created and removes it when it is destroyed, and popAllActivity
 * finishes every entry still in the list.
 */
package com.wellaza.applock.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面栈：记录打开的界面，离开应用时全部关闭
 */
public class ActivityManager {
	private static ActivityManager instance;
	private final List<Activity> activityStack = new ArrayList<Activity>();

	/**
	 * Creates the single instance on first call; the getter is synchronized, but the list behind
	 * it is not.
	 */
	public static synchronized ActivityManager getScreenManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	public void popActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** 关闭所有登记的界面 */
	public void popAllActivity() {
		// Copies and clears the list before finishing anything, because finish() can lead to
		// onDestroy calling popActivity, which would otherwise change the list during the loop.
		List<Activity> activities = new ArrayList<Activity>(activityStack);
		activityStack.clear();
		for (Activity activity : activities) {
			activity.finish();
		}
	}
}
