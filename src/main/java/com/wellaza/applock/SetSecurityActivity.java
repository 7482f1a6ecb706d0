/*
 * Collects a security question and answer, stores them in preferences, then fills the lock
 * database and hands off to the lock list. The question is picked from a drop-down list that
 * initPop builds once and showPopWindow opens and closes, or it is typed directly. confirmIssue
 * checks both fields and writes the preferences, then initData starts InitTask, whose
 * onPostExecute starts WatchAppStartService and AppLockListActivity. The isexit flag is shared by
 * the back handlers, onKeyDown and onPause: any pause while it is false calls popAllActivity, so
 * every in-app leaving path must set it first.
 */
package com.wellaza.applock;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaza.applock.adapter.IssuesAdapter;
import com.wellaza.applock.application.ActivityManager;
import com.wellaza.applock.base.BaseActivity;
import com.wellaza.applock.db.dao.AppLockDao;
import com.wellaza.applock.model.AppInfo;
import com.wellaza.applock.provider.AppInfoProvider;
import com.wellaza.applock.service.WatchAppStartService;
import com.wellaza.applock.utils.PreferenceUtil;

import java.util.List;

/**
 * 设置安全问题的页面，设置完成后初始化加锁应用数据
 */
public class SetSecurityActivity extends BaseActivity implements View.OnClickListener {

	private ImageView mIssuesSelectedImg;
	private EditText mEntryIssueEt, mEntryIssueKeyEt;
	private Button mConfirmIssueBtn;
	private ProgressBar mWaitPb;
	private LinearLayout mPopViewLl;
	private PopupWindow mPopupWindow;
	private InputMethodManager mInputMethodManager;
	private View mIssueLl;

	/**
	 * True when the next pause is an expected leave; onPause reads it and then resets it to false,
	 * and the "isexit" intent extra can preset it.
	 */
	private boolean isexit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_security);
		isexit = getIntent().getBooleanExtra("isexit", false);
		((TextView) findViewById(R.id.title_tv)).setText("设置安全问题");
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Set before finish so the pause that follows does not call popAllActivity.
				isexit = true;
				finish();
			}
		});
		mIssuesSelectedImg = (ImageView) this.findViewById(R.id.img_issue_selected);
		mEntryIssueEt = (EditText) this.findViewById(R.id.et_issue_input);
		mEntryIssueKeyEt = (EditText) this.findViewById(R.id.et_issue_key);
		mConfirmIssueBtn = (Button) this.findViewById(R.id.bt_issue_confirm);
		mWaitPb = (ProgressBar) this.findViewById(R.id.pb_wait);
		mIssueLl = this.findViewById(R.id.ll_issue);

		mIssuesSelectedImg.setOnClickListener(this);
		mConfirmIssueBtn.setOnClickListener(this);

		initPop();
	}

	/**
	 * 初始化弹出列表布局
	 */
	private void initPop() {
		// Inflated with a null parent, so the width and height given to the PopupWindow in
		// showPopWindow decide its size.
		mPopViewLl = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.pop_selected_issues, null);
		ListView issuesLv = (ListView) mPopViewLl.findViewById(R.id.selected_history_account_lv);
		final String[] issues = getResources().getStringArray(R.array.security_issues);
		IssuesAdapter issuesAdapter = new IssuesAdapter(SetSecurityActivity.this, issues);
		issuesLv.setAdapter(issuesAdapter);
		issuesLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			//点击安全问题
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) { 
				String selectedIssue = issues[position];
				mEntryIssueEt.setText(selectedIssue);
				// The list is open when an item is tapped, so this call closes it; focus then
				// moves to the answer field.
				showPopWindow();
				requestFocusForEt(mEntryIssueKeyEt);
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.img_issue_selected://选择下拉安全问题
			// Hides the keyboard first so it does not cover the drop-down list.
			mInputMethodManager.hideSoftInputFromWindow(mEntryIssueEt.getWindowToken(), 0);
			showPopWindow();
			break;
		case R.id.bt_issue_confirm://确定安全问题
			confirm();
			break;
		default:
			break;
		}
	}

	private void confirm() {
		if (mEntryIssueEt.getText() != null && mEntryIssueKeyEt.getText() != null) {
			confirmIssue();
		} else {
			Toast.makeText(this, "您还没有完成密码设置哦", Toast.LENGTH_SHORT).show();
		}
	}

	// 确定安全问题
	private void confirmIssue() {
		String issueTitle = mEntryIssueEt.getText().toString();
		if (issueTitle == null || "".equals(issueTitle)) {
			Toast.makeText(SetSecurityActivity.this, "您还没有选择或输入安全问题哦", Toast.LENGTH_SHORT).show();
			return;
		}
		String issueResult = mEntryIssueKeyEt.getText().toString();
		if (issueResult == null || "".equals(issueResult)) {
			Toast.makeText(SetSecurityActivity.this, "您还没有输入安全问题答案哦", Toast.LENGTH_SHORT).show();
			return;
		}
		// 设置和存储安全问题
		PreferenceUtil.putString(this, "issue", issueTitle);
		PreferenceUtil.putString(this, "issue_result", issueResult);
		// is_has_init marks setup as done; all three values are written before initData starts the
		// database work.
		PreferenceUtil.putBoolean(this, "is_has_init", true);
		initData();
	}

	// showPopupWindow
	public void showPopWindow() {
		if (mPopupWindow == null) {
			// Created on first use and reused afterwards; the dismiss override clears the arrow
			// image's selected state on every close, including taps outside the list.
			mPopupWindow = new PopupWindow(mPopViewLl, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) {
				@Override
				public void dismiss() {
					mIssuesSelectedImg.setSelected(false);
					super.dismiss();
				}
			};
			mPopupWindow.setFocusable(true);
			mPopupWindow.setOutsideTouchable(true);
			mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
			mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
					| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
			mPopupWindow.setAnimationStyle(R.style.PopMenuAnimation);
		}
		// Toggles the list: a call while it is showing closes it, otherwise it is refreshed,
		// anchored below the question row and the arrow is marked selected.
		if (mPopupWindow.isShowing()) {
			mPopupWindow.dismiss();
		} else {
			mPopupWindow.update();
			mPopupWindow.showAsDropDown(mIssueLl);
			mIssuesSelectedImg.setSelected(true);
		}
	}

	private void initData() {
		mWaitPb.setVisibility(View.VISIBLE);
		// Disabling the button stops a second tap from starting another InitTask while the first
		// one runs.
		mConfirmIssueBtn.setEnabled(false);
		new InitTask().execute();
		Toast.makeText(SetSecurityActivity.this, "正在初始化数据，请稍等！", Toast.LENGTH_SHORT).show(); 
	}

	/**
	 * Does the database seeding off the UI thread; doInBackground touches no views, and the UI is
	 * updated only in onPostExecute.
	 */
	class InitTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			// 获取所有应用
			AppInfoProvider appInfoProvider = new AppInfoProvider(SetSecurityActivity.this);
			AppLockDao dao = new AppLockDao(SetSecurityActivity.this);
			String[] white_list = getResources().getStringArray(R.array.white_list);
			List<AppInfo> appInfoList = appInfoProvider.getAllApps();
			// One ContentValues object is reused; each put replaces the previous packname, so
			// every insert carries exactly one package.
			ContentValues values = new ContentValues();
			int i = 0;
			for (i = 0; i < appInfoList.size(); i++) {
				String packname = appInfoList.get(i).getPackname(); 
				
				// Only system apps are added, skipping those already stored and
				// com.android.settings; with three system apps, one already stored and one being
				// settings, a single insert is made.
				if (appInfoList.get(i).isSystemApp()) { // 系统应用
					if (!dao.find(packname)) { // 数据库不存在该应用
						if (!"com.android.settings".equals(packname)) { // 跳过"设置"
							values.put("packname", packname);
							getContentResolver().insert(Uri.parse("content://com.wellaza.applockprovider/insert"), values); 
						}
					}
				}
			}

			// White-list packages are added whether or not they are installed, again only when
			// dao.find reports them absent.
			for (i = 0; i < white_list.length; i++) {
				String packname = white_list[i];
				if (!dao.find(packname)) { // 数据库不存在该应用

					values.put("packname", packname);
					getContentResolver().insert(Uri.parse("content://com.wellaza.applockprovider/insert"), values);
				}
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mWaitPb.setVisibility(View.GONE);
			// Runs on the UI thread after seeding, so the service and the list screen start only
			// once both loops have finished.
			startServiceAndActivity();
			super.onPostExecute(result);
		}

	}

	private void startServiceAndActivity() {
		Intent service = new Intent(this, WatchAppStartService.class);
		startService(service);
		Intent intent = new Intent(SetSecurityActivity.this, AppLockListActivity.class);
		startActivity(intent);
		animationForNew();
		finish();
	}
 

	// 让输入框获取焦点
	private void requestFocusForEt(EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
	}  

	// 退出应用程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
		// The first non-repeated back press only sets isexit, so the pause caused by leaving skips
		// popAllActivity; if isexit was already true, popAllActivity is called first.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (isexit) {
				ActivityManager.getScreenManager().popAllActivity();
			}
			isexit = true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A pause without isexit set calls popAllActivity; resetting the flag afterwards means
		// every later leave must set it again.
		if (!isexit) {
			ActivityManager.getScreenManager().popAllActivity();
		}
		isexit = false;
	}

}
