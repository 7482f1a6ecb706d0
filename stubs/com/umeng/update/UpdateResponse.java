/*
 * Stand-in for the Umeng update SDK's answer (see UmengUpdateAgent): what the update feed gave.
 */
package com.umeng.update;

public class UpdateResponse {
	public final long versionCode;
	public final String version;
	public final String updateLog;
	public final String path;

	public UpdateResponse(long versionCode, String version, String updateLog, String path) {
		this.versionCode = versionCode;
		this.version = version;
		this.updateLog = updateLog;
		this.path = path;
	}
}
