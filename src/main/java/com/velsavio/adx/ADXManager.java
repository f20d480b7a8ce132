package com.velsavio.adx;

import android.app.Activity;

import com.adxtracking.android.AdXConnect;

/**
 * AD-X install tracking: onCreate notes the launch, and setKey hands AD-X the key that reports it.
 */
public class ADXManager {
	private static Activity mActivity = null;

	public static void onCreate(Activity activity) {
		mActivity = activity;
		AdXConnect.getAdXConnectInstance(mActivity, false, 0);
	}

	public static void setKey(String key) {
		AdXConnect.setKey(mActivity, key);
	}
}
