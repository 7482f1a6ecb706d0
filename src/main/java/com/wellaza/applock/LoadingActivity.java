/*
 * Hosts a LockPatternView in practice mode and logs what it reports; the sure button clears the
 * drawn pattern and redraws it.
 */
package com.wellaza.applock;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.wellaza.applock.base.BaseActivity;
import com.wellaza.applock.lockview.LockPatternView;

public class LoadingActivity extends BaseActivity  implements LockPatternView.InterfaceGetPass{

	LockPatternView lockview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading);
		findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This uses the lockview field assigned further down, which works because clicks
				// only arrive after onCreate has set it.
				lockview.resetPractice();
				lockview.invalidate();
			}
		});
		
		lockview = (LockPatternView) findViewById(R.id.lock_view);
		lockview.setPracticeMode(true);
		lockview.setListener("", this);
		lockview.invalidate();
		
	}
	
	@Override
	public void getPass(String pass) {
		// only the length is logged, never the pattern itself
		Log.e("pass word is-------", (pass == null ? 0 : pass.length())+"-----");
	}

	@Override
	public void PassIsRight(boolean isright) {
		// Logs only whether the pattern matched.
		Log.e("pass word isRight-------", isright+"-----");
	}
}
