/*
 * Builds AppInfo records for installed packages, filtered to all apps, system apps only or
 * third-party apps only. For each package it fills in the name, icon and label from the
 * PackageManager. It then blocks until a reflective getPackageSizeInfo call reports the code size
 * through a PkgSizeObserver latch. filterApp sets the category, counting updated system apps as
 * third-party alongside user installs.
 */
package com.wellaza.applock.provider;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.util.Log;

import com.wellaza.applock.model.AppInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class AppInfoProvider {
	/**
	 * Type codes for getAppsByType; ALL_APP lets a package through either branch of the
	 * classification.
	 */
	public static final int ALL_APP = 0;
	public static final int SYSTEM_APP = 1;
	public static final int THIRD_PARTY_APP = 2;
	private PackageManager packManager;
	
	public AppInfoProvider(Context context) {
		packManager = context.getPackageManager();
	}
	
	public List<AppInfo> getAllApps() {
		return getAppsByType(ALL_APP);
	}
	
	public List<AppInfo> getAllSystemApps() {
		return getAppsByType(SYSTEM_APP);
	}
	
	public List<AppInfo> getAllThirdPartyApps() {
		return getAppsByType(THIRD_PARTY_APP);
	}
	
	private List<AppInfo> getAppsByType(int type) {
		List<AppInfo> appinfos = new ArrayList<AppInfo>();
		// 返回所有已经安装应用程序的包信息
		List<PackageInfo> packinfos = packManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
		for (PackageInfo info : packinfos) {
			AppInfo myApp = new AppInfo();
			// 获取应用程序的包名
			String packname = info.packageName;
			myApp.setPackname(packname);
			// A failed size query is only printed, so the app is still listed with whatever size
			// AppInfo holds by default.
			try {
				queryPackageSize(packname, myApp);
			} catch (Exception e) {
				e.printStackTrace();
			}
			ApplicationInfo appinfo = info.applicationInfo;
			// 获取应用程序的图像
			Drawable icon = appinfo.loadIcon(packManager);
			myApp.setIcon(icon);
			// 获取应用程序的应用名称
			String appname = appinfo.loadLabel(packManager).toString(); 
			myApp.setAppname(appname);
			// 判断是否是第三方的应用程序 或者是系统的应用
			if (filterApp(appinfo) && (type == ALL_APP || type == THIRD_PARTY_APP)) {
				myApp.setSystemApp(false);
				// This check comes after the category is set but before the add, so the lock app
				// itself is left out of ALL_APP and THIRD_PARTY_APP results whenever it is classed
				// as third-party.
				if("com.wellaza.applock".equals(appinfo.packageName)){ // 排除本身应用程序
					continue;
				}
				appinfos.add(myApp);
			} else {
				if(!filterApp(appinfo) && (type == ALL_APP || type == SYSTEM_APP)){
					myApp.setSystemApp(true);
					appinfos.add(myApp);
				}
			}
		}
		return appinfos;
	}

	/** 处理得到为系统的应用程序，得到自己安装上去的第三方的应用程序 
	 * @param info
	 * @return
	 */
	public boolean filterApp(ApplicationInfo info) {
		// 更新过的系统应用，或FLAG_SYSTEM为0的用户自行安装的应用，表达式值都为true
		if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) return true;
		else return (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
	}
	
	/**
	 * A null name does nothing. The size arrives through PkgSizeObserver, into appInfo, before this returns.
	 */
	public void queryPackageSize(String pkgName, AppInfo appInfo) throws Exception {
		if (pkgName != null) {
			// 得到该方法和类的反射
			try {
				// The method is looked up by reflection on the runtime PackageManager class; a
				// failed lookup or invoke is logged and rethrown to the caller.
				Method getPackageSizeInfo = packManager.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
				PkgSizeObserver observer = new PkgSizeObserver(appInfo);
				getPackageSizeInfo.invoke(packManager, pkgName, observer);
				// The stats callback is asynchronous, and the latch makes this call wait until
				// onGetStatsCompleted counts it down.
				observer.completed.await();
			} catch (Exception ex) {
				Log.e("provider", "NoSuchMethodException");
				ex.printStackTrace();
				throw ex;
			}
		}
	}

	public class PkgSizeObserver extends IPackageStatsObserver.Stub {
		private AppInfo appInfo;
		/**
		 * A latch of one makes each observer good for a single query.
		 */
		private CountDownLatch completed = new CountDownLatch(1);

		public PkgSizeObserver(AppInfo appInfo) {
			this.appInfo = appInfo;
		}

		@Override
		public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
			// Only the code size is stored, not the data or cache sizes.
			appInfo.setAppsize(pStats.codeSize);
			completed.countDown();
		}
	}
}
