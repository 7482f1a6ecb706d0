/*
 * Callbacks to start or stop protecting one app by package name.
 */
package com.wellaza.applock.service;

public interface InterfaceService {
	public void callAppProtectStart(String packageName);
	public void callAppProtectStop(String packageName);
}
