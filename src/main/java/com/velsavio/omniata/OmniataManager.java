/*
 * Starts Omniata analytics with the device's ANDROID_ID as the user id, along with the class's API
 * key and organisation. It then tracks one load event for each call to Init.
 */
package com.velsavio.omniata;

import android.app.Activity;
import android.provider.Settings;

import com.omniata.android.sdk.Omniata;

/**
 * Starts Omniata analytics for the device and tracks the game's load.
 */
public class OmniataManager {
	private static final String OMNIATA_API_KEY = "YOUR_OMNIATA_API_KEY";
	private static final String OMNIATA_ORG = "YOUR_OMNIATA_ORG";

	private static Activity mActivity = null;

	public static void Init(Activity activity) {
		mActivity = activity;
		String userId = Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		Omniata.initialize(mActivity, OMNIATA_API_KEY, userId, OMNIATA_ORG);
		Omniata.trackLoad();
	}
}
