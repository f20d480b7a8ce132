// Stand-in for the Omniata analytics SDK (an analytics service, not rebuilt): keeps its settings and
// logs each event here instead of sending it.
package com.omniata.android.sdk;

import android.app.Activity;
import android.util.Log;

public class Omniata {
	private static String apiKey = null;
	private static String userId = null;

	public static void initialize(Activity activity, String apiKey, String userId, String org) {
		Omniata.apiKey = apiKey;
		Omniata.userId = userId;
		Log.i("Omniata", "initialized for " + org + " in " + activity.getPackageName());
	}

	public static void trackLoad() {
		if (apiKey == null) {
			throw new IllegalStateException("Omniata is not initialized");
		}
		Log.i("Omniata", "om_load uid=" + userId);
	}
}
