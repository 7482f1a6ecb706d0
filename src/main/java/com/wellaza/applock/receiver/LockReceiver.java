/*
 * Acts only on boot completion, and only while the app-lock preference is on. If setup has not
 * been recorded it opens password setup; otherwise it starts the background watch service.
 */
package com.wellaza.applock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.wellaza.applock.SetPasswordActivity;
import com.wellaza.applock.constant.Constant;
import com.wellaza.applock.service.WatchAppStartService;
import com.wellaza.applock.utils.PreferenceUtil;

public class LockReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		boolean openAppLock = PreferenceUtil.getBoolean(context, Constant.OPEN_APP_LOCK,true);
		Log.e(Constant.TAG, "lock功能未开启");
		if(openAppLock){
			if(Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())){
				bootUp(context);
			}
		}
	}
	
	/**
	 * 在开机时启动后台服务
	 * @param context
	 */
	private void bootUp(Context context){
		Log.e(Constant.TAG, "开机...");
		boolean isHasInit = PreferenceUtil.getBoolean(context, Constant.IS_HAS_INIT);
		if(!isHasInit){
			Log.e(Constant.TAG, "还没初始化密码和安全问题");
			Intent i = new Intent(context, SetPasswordActivity.class);
			// A receiver's context has no activity task, so starting an activity from it needs
			// FLAG_ACTIVITY_NEW_TASK.
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}else{
			// 启动watch后台服务
			Intent intent = new Intent(context,WatchAppStartService.class);
			context.startService(intent);
			Log.e(Constant.TAG, "开启服务");
		}
	}

}
