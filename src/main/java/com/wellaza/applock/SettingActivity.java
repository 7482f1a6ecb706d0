/*
 * Runs the settings screen: a switch that turns the lock service on or off, entries that open the
 * digital or pattern password editors and the security-question editor, and a manual update check.
 * onCreate reads the installed version name into oldVersionText, which the update listener puts
 * back into the version label after every result. isexit works as in the other screens: paths that
 * open another screen or go back set it, and onPause calls popAllActivity when it is still false,
 * then clears it.
 */
package com.wellaza.applock;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.wellaza.applock.application.ActivityManager;
import com.wellaza.applock.base.BaseActivity;
import com.wellaza.applock.lockview.SwitchButton;
import com.wellaza.applock.service.WatchAppStartService;
import com.wellaza.applock.utils.PreferenceUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 * 设置主页面
 * 
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout mModifyPwdType, mModifyIssueRl;
	private SwitchButton switchButton; 
	private RelativeLayout checkUpdate;
	private ImageView back;
	private TextView set_version_name; 
	private boolean isexit;
	/**
	 * Guards the update row so repeated taps do not register a new listener and start a second
	 * check before the first returns.
	 */
	private boolean isCheckingUpdate = false;
	private String oldVersionText;
	/**
	 * Passed to setUpdateOnlyWifi and never changed here, so checks are always limited to Wi-Fi.
	 */
	private boolean is_only_wifi = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_setting);
		isexit = getIntent().getBooleanExtra("isexit", false);
		initView();

		PackageInfo packageInfo;
		try {
			// Looks up this app's own package; if the lookup throws, the label keeps its layout
			// text and oldVersionText stays null.
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		String versionName = packageInfo.versionName;
		oldVersionText = "[当前版本：V" + versionName + "]";
		this.set_version_name.setText(oldVersionText);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	
	} 

	private void initView() {
		switchButton = (SwitchButton) findViewById(R.id.switchBtton);
		mModifyPwdType = (RelativeLayout) findViewById(R.id.rl_modify_pwd_type);
		mModifyIssueRl = getViewById(R.id.rl_modify_issue);
		checkUpdate = (RelativeLayout) findViewById(R.id.rl_checkupdate);
		set_version_name = (TextView) findViewById(R.id.set_version_name_setting);

		back = (ImageView) findViewById(R.id.back);
		((TextView) findViewById(R.id.title_tv)).setText(R.string.setting);

		back.setOnClickListener(this);
		// Every check change goes through switchLock, which reads the new state from the button
		// itself.
		switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(SwitchButton view, boolean isChecked) {
				switchLock();
			}
		});

		mModifyPwdType.setOnClickListener(this); 
		mModifyIssueRl.setOnClickListener(this); 
		checkUpdate.setOnClickListener(this);

		// The starting state comes from open_app_lock, with true passed as the default for a key
		// never written.
		switchButton.setChecked(PreferenceUtil.getBoolean(this, "open_app_lock", true));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.rl_modify_pwd_type:
			selectPwdType(); 
			break;
		case R.id.rl_modify_issue:
			startModifyIssueActivity();
			break;
		case R.id.rl_checkupdate:
			if (!isCheckingUpdate) {
				isCheckingUpdate = true;
				// The label shows progress text until the listener puts oldVersionText back.
				set_version_name.setText("正在检测新版本...");
				UmengUpdateAgent.setUpdateAutoPopup(false);// 关闭自动更新弹窗 
				UmengUpdateAgent.setUpdateOnlyWifi(is_only_wifi); // 设置是否只在wifi环境下更新
				// The listener is replaced on each check; it resets isCheckingUpdate after any
				// status, unknown ones included, so the row can be tapped again.
				UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
					@Override
					public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
						switch (updateStatus) {
						case 0: // has update
							UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
							set_version_name.setText(oldVersionText);
							break;
						case 1: // has no update
							Toast.makeText(SettingActivity.this, "已经是最新版本", Toast.LENGTH_SHORT).show();
							set_version_name.setText(oldVersionText);
							break;
						case 2: // none wifi
							Toast.makeText(SettingActivity.this, "没有wifi连接， 只在wifi下更新", Toast.LENGTH_SHORT).show();
							set_version_name.setText(oldVersionText);
							break;
						case 3: // time out
							Toast.makeText(SettingActivity.this, "超时", Toast.LENGTH_SHORT).show();
							set_version_name.setText(oldVersionText);
							break;
						default:
							set_version_name.setText(oldVersionText);
							break;
						}
						isCheckingUpdate = false;
					}
				});
				UmengUpdateAgent.update(this);
			}
			break;
		case R.id.back:
			isexit = true;
			finish();
			break;
		default:
			break;
		}
	} 

	private void startModifyPasswordActivity() {
		Intent it = new Intent(SettingActivity.this, FindPasswordByIssueActivity.class);
		startActivityForNew(it);
	}

	/**
	 * Called after the switch has already changed, so checked means the user just turned the lock
	 * on.
	 */
	private void switchLock() {
		if (switchButton.isChecked()) {
			startLockService();
		} else {
			stopLockService();
		}
	}

	// 修改密码方式
	private void selectPwdType() {
		// Set before the dialog opens so the pause caused by starting either password editor skips
		// popAllActivity.
		isexit = true;
		getResources().getStringArray(R.array.password_type);
		final AlertDialog dialog = new AlertDialog.Builder(SettingActivity.this).create();

		View dialogView = LayoutInflater.from(SettingActivity.this).inflate(R.layout.dialog, null);
		dialogView.findViewById(R.id.digital).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startModifyPwdActivity(dialog);
			}
		});
		dialogView.findViewById(R.id.pattern).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startModifyPatternPwdActivity(dialog);
			}
		});

		dialogView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setView(dialogView);
		Window window = dialog.getWindow();
		// Anchored to the bottom with its own animation, so the choices slide up from the screen
		// edge.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.mystyle); // 添加动画
		dialog.show();
	}

	public void startModifyPwdActivity(final AlertDialog dialog) {
		isexit = true;
		Intent intent = new Intent(this, ModifyDigitalPasswordActicity.class);
		startActivity(intent);
		animationForNew();
		// The dialog is dismissed after the editor is started, so one tap both opens it and closes
		// the choices.
		dialog.dismiss();
	}

	public void startModifyPatternPwdActivity(final AlertDialog dialog) {
		isexit = true;
		Intent intent = new Intent(this, ModifyPatternPasswordActivity.class);
		startActivity(intent);
		animationForNew();
		dialog.dismiss();
	}

	public void stopLockService() {
		// Writes open_app_lock as false, which initView reads to restore the switch next time,
		// then stops WatchAppStartService.
		PreferenceUtil.putBoolean(this, "open_app_lock", false);
		Intent service = new Intent(this, WatchAppStartService.class);
		stopService(service);
		Log.e("appLock", "停止服务");
	}

	public void startLockService() {
		PreferenceUtil.putBoolean(this, "open_app_lock", true);
		Intent service = new Intent(this, WatchAppStartService.class);
		startService(service);
		Log.e("appLock", "开启服务");
	}

	private void startModifyIssueActivity() {
		// The settings screen stays underneath; isexit keeps its pause from calling
		// popAllActivity.
		isexit = true;
		Intent intent = new Intent(SettingActivity.this, ModifyIssueActivity.class);
		startActivity(intent);
		animationForNew();
	}

	// 退出应用程序
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press only sets isexit so leaving skips popAllActivity; if it was already
		// set, popAllActivity runs first.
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
		// Any pause without the flag set calls popAllActivity; the flag is then cleared for the
		// next leave.
		if (!isexit) {
			ActivityManager.getScreenManager().popAllActivity();
		}
		isexit = false;
	}
}
