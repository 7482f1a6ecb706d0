/*
 * Shared keys and limits for the app: content-provider URIs for inserting and deleting records,
 * database field names, lockout thresholds, SharedPreferences names and the uninstaller activity's
 * class name.
 */
package com.wellaza.applock.constant;

public class Constant {
		public static final String TAG = "appLock";
	
		// DB URI 
		public static final String PROVIDER_URL = "com.wellaza.applockprovider";
		
		/** 插入一条记录到数据库中  */
		public static final String PROVIDER_INSERT_URL = "content://" + PROVIDER_URL + "/insert";
		
		/** 删除包名为PACKNAME的一条记录 */
		public static final String PROVIDER_DELETE_URL = "content://" + PROVIDER_URL + "/delete";
		
		// DB field 
		public static final String PWD_TYPE = "pwd_type";
		public static final String DIGITAL_PWD = "digital_pwd";
		public static final String PATTERN_PWD = "pattern_pwd";
		public static final String PASSWORD = "password";
		public static final String ISSUE_TITLE = "issue";
		public static final String ISSUE_RESULT = "issue_result";
		/**
		 * Although it is grouped with the database fields, LockReceiver reads this key through
		 * PreferenceUtil to decide at boot whether setup has finished.
		 */
		public static final String IS_HAS_INIT = "is_has_init";
		
		// 锁屏状态
		public static final int MAX_UNLOCK_SIZE = 5; 	// 连续解锁失败的最大次数
		public static final int WAIT_MINUTE = 3; 		// 连续解锁失败达到最大次数后，解锁键被禁用的分钟数
		
		// SharedPreferences field 
		public static final String APP_LOCK_SETTING = "AppLockSetting";
		/**
		 * LockReceiver reads OPEN_APP_LOCK with a default of true, so the lock counts as on until
		 * the preference is written false.
		 */
		public static final String KILL_PROCESS 	= "kill_process";
		public static final String OPEN_APP_LOCK 	= "open_app_lock";
		public static final String START_TIMING 	= "start_timing";
		
		//  拆卸界面类名
		public static final String UNSTALL_ACTIVITY_NAME = "com.android.packageinstaller.UninstallerActivity";
	
}
