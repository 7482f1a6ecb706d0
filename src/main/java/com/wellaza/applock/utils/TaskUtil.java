/*
 * Provides a static helper that closes the soft keyboard for an activity's window.
 */
package com.wellaza.applock.utils;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class TaskUtil {

	/** 隐藏软键盘 */
	public static void hideInputMethod(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so it works whichever view in the window has focus;
		// the flags value 0 adds no conditions.
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}
}
