/*
 * Unlock version of the pattern view. Every pattern with enough dots is reported through getPass
 * and then compared with the password given to setListener. The drawing is cleared first, so the
 * user can try again at once.
 */
package com.wellaza.applock.lockview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 解锁用的图案视图：每个图案交给getPass，再与保存的密码比较后交给PassIsRight，然后清除绘制以便再试
 */
public class LockPatternViewForUnlock extends LockPatternView {

	public LockPatternViewForUnlock(Context context) {
		super(context);
	}

	public LockPatternViewForUnlock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onPattern(String pattern) {
		clearDrawing();
		mListener.getPass(pattern);
		// A null mPassword makes this false rather than throwing.
		mListener.PassIsRight(pattern.equals(mPassword));
	}
}
