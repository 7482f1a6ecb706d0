/*
 * Stand-in for the Umeng update SDK's listener (see UmengUpdateAgent).
 * updateStatus: 0 a newer version, 1 none newer, 2 no wifi while only-wifi is set, 3 no answer.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
