/*
 * Base class for the app's screens. Each activity is registered with the shared ActivityManager
 * list for its whole lifetime, so leaving the app can close them all. It also provides the slide
 * animations and a start helper that pairs startActivity with the forward slide.
 */
package com.wellaza.applock.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.wellaza.applock.R;
import com.wellaza.applock.application.ActivityManager;

/**
 * 所有界面的基类：创建时登记到界面栈，销毁时移出
 */
public class BaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers only after super.onCreate, so popAllActivity can later finish this screen.
		ActivityManager.getScreenManager().pushActivity(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters after super.onDestroy, so a destroyed screen is never finished a second
		// time.
		ActivityManager.getScreenManager().popActivity(this);
	}

	/** 打开新界面的动画：新界面从右边进入 */
	public void animationForNew() {
		overridePendingTransition(R.anim.main_translatex100to0, R.anim.main_translatex0tof100);
	}

	/** 返回旧界面的动画：旧界面从左边回来 */
	public void animationForOld() {
		overridePendingTransition(R.anim.main_translatexf100to0, R.anim.main_translatex0to100);
	}

	public void startActivityForNew(Intent intent) {
		startActivity(intent);
		// The animation call must come after startActivity, because overridePendingTransition
		// applies to the transition just requested.
		animationForNew();
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T getViewById(int id) {
		// This cast is unchecked: a wrong T fails with ClassCastException at the caller's
		// assignment, not here.
		return (T) findViewById(id);
	}
}
