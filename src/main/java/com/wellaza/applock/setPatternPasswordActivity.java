/*
 * Records a new pattern password by asking for it twice; on a match it stores the pattern and
 * moves on to security-question setup. LockPatternView drives the flow: getPass hands over the
 * first pattern and PassIsRight reports whether the repeat matched.
 */
package com.wellaza.applock;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.wellaza.applock.base.BaseActivity;
import com.wellaza.applock.lockview.LockPatternView;
import com.wellaza.applock.utils.PreferenceUtil;

/**
 * 设置图案密码的界面
 */
public class setPatternPasswordActivity extends BaseActivity implements LockPatternView.InterfaceGetPass {
	private TextView pass_tv;

	LockPatternView lockview;

	private String firstPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_set_pattern_pwd);

		pass_tv = (TextView) findViewById(R.id.pass_tv);

		lockview = (LockPatternView) findViewById(R.id.lock_view);
		// Configured and redrawn before the user draws, with this activity registered to receive
		// both callbacks.
		lockview.setPracticeMode(true);
		lockview.setListener("", this);
		lockview.invalidate();
	}

	@Override
	public void getPass(String pass) {
		firstPassword = pass;
		pass_tv.setText("请再次输入密码");
	}

	// 验证两次输入的密码是否一致
	@Override
	public void PassIsRight(boolean isright) {
		if (isright) {
			// pwd_type records that the stored password is a pattern; firstPassword is what gets
			// saved once the second entry matched it.
			PreferenceUtil.putString(setPatternPasswordActivity.this, "pwd_type", "pattern_pwd");
			PreferenceUtil.putString(setPatternPasswordActivity.this, "password", firstPassword);
			pass_tv.setText("设置密码成功");
			Intent it = new Intent(setPatternPasswordActivity.this, SetSecurityActivity.class);
			startActivityForNew(it);
			finish();
		} else {
			lockview.clearPas();
			// The drawn path and the kept first pattern are both discarded before the user starts
			// again.
			firstPassword = null;
			pass_tv.setText("两次密码不一致，请重新设置");
		}

	}
}
