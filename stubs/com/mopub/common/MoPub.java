// Stand-in for the MoPub SDK (an ad service, not rebuilt): it follows the host activity's lifecycle
// and shows no ads.
package com.mopub.common;

import android.app.Activity;
import android.util.Log;

public class MoPub {
	private static Activity hostActivity = null;

	public static void onCreate(Activity activity) {
		hostActivity = activity;
		Log.i("MoPub", "started in " + activity.getPackageName());
	}

	public static void onResume(Activity activity) {
		Log.i("MoPub", "resumed: " + (activity == hostActivity));
	}

	public static void onPause(Activity activity) {
		Log.i("MoPub", "paused: " + (activity == hostActivity));
	}

	public static void onDestroy(Activity activity) {
		if (activity == hostActivity) {
			hostActivity = null;
		}
		Log.i("MoPub", "destroyed");
	}
}
