/*
 * Data holder for one installed app: package name, label, icon, size and system flag, all filled
 * through setters. The one-argument constructor makes a section title row instead. In that case
 * only typeTitle is set and the other fields stay null, zero or false, so a non-null getTypeTitle
 * is what marks a row as a title.
 */
package com.wellaza.applock.model;

import android.graphics.drawable.Drawable;

/**
 * 应用信息；typeTitle不为空时是列表中的分类标题行
 */
public class AppInfo {
	private String packname;
	private String appname;
	private Drawable icon;
	/**
	 * Size in bytes, 0 until set; the list formats it with Formatter.formatFileSize.
	 */
	private long appsize;
	private boolean systemApp;
	private String typeTitle;

	public AppInfo() {
	}

	public AppInfo(String typeTitle) {
		this.typeTitle = typeTitle;
	}

	public String getPackname() {
		return packname;
	}

	public void setPackname(String packname) {
		this.packname = packname;
	}

	public String getAppname() {
		return appname;
	}

	public void setAppname(String appname) {
		this.appname = appname;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public long getAppsize() {
		return appsize;
	}

	public void setAppsize(long appsize) {
		this.appsize = appsize;
	}

	public boolean isSystemApp() {
		return systemApp;
	}

	public void setSystemApp(boolean systemApp) {
		this.systemApp = systemApp;
	}

	public String getTypeTitle() {
		return typeTitle;
	}
}
